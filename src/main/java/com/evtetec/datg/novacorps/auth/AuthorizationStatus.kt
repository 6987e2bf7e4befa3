package com.evtetec.datg.novacorps.auth

/**
 * Whether the signed-in user may watch a resource: Authorized or NotAuthorized.
 */
abstract class AuthorizationStatus
