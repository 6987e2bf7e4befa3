package com.evtetec.datg.milano.auth.clientless.viewmodel

import androidx.lifecycle.ViewModel

import com.evtetec.datg.milano.auth.clientless.ClientlessAuthentication
import com.evtetec.datg.novacorps.auth.models.Authentication
import com.evtetec.datg.novacorps.auth.models.RegistrationCode

import io.reactivex.Observable

/**
 * Clientless ViewModel. Responsible for retrieving the regcode and the authentication.
 *      Acts as a bridge between Novacorps and View Layer.
 */
class ClientlessViewModel(private val authManager: ClientlessAuthentication.Manager) : ViewModel() {

    /**
     * Polling is handed straight to the manager, and its stream reaches the view unchanged.
     */
    fun requestAuthentication(): Observable<Authentication> {
        return authManager.pollAuthentication()
    }

    fun requestRegCode(): Observable<RegistrationCode> {
        // The manager's code request passes through toObservable() and share() before the view receives it.
        return authManager.requestCode().toObservable().share()
    }
}
