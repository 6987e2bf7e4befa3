/*
 * Implements the clientless service by forwarding each call to an authentication or authorization
 * workflow, passing along the stored Android context. The workflows default to the
 * ClientlessAuthenticationWorkflow and ClientlessAuthorizationWorkflow objects but can be replaced
 * through the constructor. Every result comes back as an RxJava Single.
 */
package com.evtetec.datg.milano.auth.clientless

import android.content.Context

import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.novacorps.auth.AuthenticationStatus
import com.evtetec.datg.novacorps.auth.ClientlessAuthenticationWorkflow
import com.evtetec.datg.novacorps.auth.ClientlessAuthorizationWorkflow
import com.evtetec.datg.novacorps.auth.models.Authentication
import com.evtetec.datg.novacorps.auth.models.Metadata
import com.evtetec.datg.novacorps.auth.models.PreauthorizedResource
import com.evtetec.datg.novacorps.auth.models.RegistrationCode

import io.reactivex.Single

class ClientlessAuthenticationService(

        private val context: Context,
        private val authNWorkflow: ClientlessAuthenticationWorkflow = ClientlessAuthenticationWorkflow,
        private val authZWorkflow: ClientlessAuthorizationWorkflow = ClientlessAuthorizationWorkflow) : ClientlessAuthentication.Service {

    override fun checkAuthenticationStatus(): Single<out AuthenticationStatus> {
        return authNWorkflow.checkStatus(context)
    }

    override fun checkPreauthorizedResources(): Single<List<PreauthorizedResource>> {
        // Guardians.auth is read again on each call, so a config change shows up on the next
        // check. The local copy lets the smart cast hold after the null check.
        val auth = Guardians.auth
        if (auth != null) {
            auth.preAuthChannels?.let {
                return authZWorkflow.checkPreauthorizedResources(context, it, auth.preAuthTimeout, auth.preAuthPassThrough)
            }
        }

        // Reached when the auth config is null or has no preAuthChannels. The caller then gets an
        // empty list instead of an error.
        return Single.just(listOf())
    }

    override fun getMetadata(): Single<Metadata?> {
        return authNWorkflow.getMetadata(context).map { it }
    }

    override fun pollAuthentication(sequenceNumber: Long): Single<Authentication> {
        // This calls authNWorkflow, so a workflow passed to the
        // constructor is used here and in requestRegCode.
        return authNWorkflow.pollAuthentication(context, sequenceNumber)
    }

    override fun requestRegCode(): Single<RegistrationCode> {
        return authNWorkflow.getRegistrationCode(context)
    }

    override fun signOut(): Single<Boolean?> {
        return authNWorkflow.signOut(context).map { it }
    }
}
