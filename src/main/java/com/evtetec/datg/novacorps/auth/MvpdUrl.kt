package com.evtetec.datg.novacorps.auth

/**
 * The login page of the provider the user chose.
 */
data class MvpdUrl(val mvpdUrl: String) : AccessEnablerResult()
