/*
 * Contract for holding a certificate and its chain, with a validity flag and the PKCS12 keystore
 * type name.
 */
package com.evtetec.datg.novacorps.auth.crypto

import java.security.cert.Certificate

interface CertificateInfo {
    val isValid: Boolean
    var certificate: Certificate?
    var certificateChain: Array<Certificate>?

    companion object {
        const val KEYSTORE_PKCS12 = "PKCS12"
    }
}
