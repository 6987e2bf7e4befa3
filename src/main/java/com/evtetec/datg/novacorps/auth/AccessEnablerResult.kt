package com.evtetec.datg.novacorps.auth

/**
 * What a step of the provider sign-in gives back: the list of providers (MvpdList), the login
 * page of the chosen provider (MvpdUrl) or the resulting sign-in status (AuthStatus).
 */
abstract class AccessEnablerResult
