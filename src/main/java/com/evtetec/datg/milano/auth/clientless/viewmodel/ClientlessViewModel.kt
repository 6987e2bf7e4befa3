package com.evtetec.datg.milano.auth.clientless.viewmodel

import androidx.lifecycle.y_2

import com.evtetec.datg.milano.auth.clientless.ClientlessAuthentication
import com.evtetec.datg.novacorps.auth.models.Authentication
import com.evtetec.datg.novacorps.auth.models.RegistrationCode

import o8.o_2

/**
 * Clientless ViewModel. Responsible for retrieving the regcode and the authentication.
 *      Acts as a bridge between Novacorps and View Layer.
 */
class ClientlessViewModel(private val authManager: ClientlessAuthentication.Manager) : y_2() {

    /**
     * Polling is handed straight to the manager, and its stream reaches the view unchanged.
     */
    fun requestAuthentication(): o_2<Authentication> {
        return authManager.pollAuthentication()
    }

    fun requestRegCode(): o_2<RegistrationCode> {
        // The manager's code request passes through X() and o0() before the view receives it.
        return authManager.requestCode().X().o0()
    }
}
