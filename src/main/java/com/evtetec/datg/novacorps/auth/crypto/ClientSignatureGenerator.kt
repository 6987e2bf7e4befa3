/*
 * Signs the UTF-8 bytes of a string with the credential's private key, using CryptoHelper's
 * signature algorithm, and returns the result as Base64 text.
 */
package com.evtetec.datg.novacorps.auth.crypto

import com.adobe.adobepass.accessenabler.api.AccessEnablerException
import com.evtetec.datg.groot.Groot
import java.security.Signature

internal class ClientSignatureGenerator(private val inCreds: SigningCredential?) {
    fun generateSignature(inData: String?): String? {
        try {
            val sig = Signature.getInstance(CryptoHelper.getSignatureAlgorithm())
            sig.initSign(inCreds?.privateKey)
            sig.update(inData?.toByteArray())
            return CryptoHelper.base64Encode(sig.sign())
        } catch (e: Exception) {
            Groot.error("SignatureGenerator: error generating signature " + e.message)
            throw AccessEnablerException()
        }
    }
}
