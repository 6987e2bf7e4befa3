/*
 * Contract for holding an optional private key with a validity flag.
 */
package com.evtetec.datg.novacorps.auth.crypto

import java.security.PrivateKey

interface KeyInfo {
    val isValid: Boolean
    var privateKey: PrivateKey?
}
