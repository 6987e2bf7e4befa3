package com.evtetec.datg.novacorps.auth

import android.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Signs the clientless sign-in requests: the HMAC-SHA1 of the request text under the private key,
 * in Base64 without line breaks.
 */
internal object SignatureGenerator {

    private const val ALGORITHM = "HmacSHA1"

    fun generateSignature(privateKey: String, data: String): String {
        val mac = Mac.getInstance(ALGORITHM)
        mac.init(SecretKeySpec(privateKey.toByteArray(Charsets.UTF_8), ALGORITHM))
        return Base64.encodeToString(mac.doFinal(data.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
