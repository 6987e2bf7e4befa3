/*
 * Names the signature and symmetric cipher algorithms and wraps Android Base64 so that null input
 * or a codec error yields null instead of an exception.
 */
package com.evtetec.datg.novacorps.auth.crypto

import android.util.Base64
import com.evtetec.datg.groot.Groot

object CryptoHelper {
    private val signatureAlgorithm = "SHA256WithRSA"
    private val symmetricEncryptionAlgorithm = "AES/CBC/PKCS5Padding"

    fun getSignatureAlgorithm(): String {
        return signatureAlgorithm
    }

    fun getSymmetricEncryptionAlgorithm(): String {
        return symmetricEncryptionAlgorithm
    }

    fun base64Encode(inData: ByteArray?): String? {
        if (inData == null) return null

        try {
            // With the DEFAULT flag the output is padded and broken into 76-character lines with a
            // trailing newline.
            return String(Base64.encode(inData, Base64.DEFAULT))
        } catch (e: Exception) {
            Groot.error("CryptoHelper: error on base64 encode " + e.message)
        }

        return null
    }

    fun base64Decode(inData: String?): ByteArray? {
        if (inData == null) return null

        try {
            // Malformed input makes decode throw IllegalArgumentException, which is logged here
            // and turned into a null return.
            return Base64.decode(inData.toByteArray(), Base64.DEFAULT)
        } catch (e: Exception) {
            Groot.error("CryptoHelper: error on base64 decode " + e.message)
        }

        return null
    }
}
