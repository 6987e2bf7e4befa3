package com.evtetec.datg.novacorps.auth

import com.adobe.adobepass.accessenabler.models.Mvpd

/**
 * The providers the user can sign in with.
 */
data class MvpdList(val mvpds: List<Mvpd>) : AccessEnablerResult()
