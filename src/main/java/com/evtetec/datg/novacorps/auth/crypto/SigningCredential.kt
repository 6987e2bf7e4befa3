/*
 * Loads a PKCS12 stream with one password, picks a key entry, and exposes its private key,
 * certificate and chain through CertificateInfo and KeyInfo. All of the work happens once, in
 * init. Any failure leaves all three properties null and isValid false rather than throwing.
 * ClientSignatureGenerator then signs with privateKey.
 */
package com.evtetec.datg.novacorps.auth.crypto

import com.evtetec.datg.groot.Groot
import java.io.InputStream
import java.security.KeyStore
import java.security.PrivateKey
import java.security.cert.Certificate

class SigningCredential internal constructor(inPKCSFile: InputStream, inPassword: String) : CertificateInfo, KeyInfo {

    // CertificateInfo
    override var certificate: Certificate? = null
    override var certificateChain: Array<Certificate>? = null

    // KeyInfo
    override var privateKey: PrivateKey? = null

    /**
     * isValid reads only this field, so reassigning the public properties later does not change
     * it.
     */
    private val keyEntry: KeyStore.PrivateKeyEntry?

    init {
        // keyEntry must be assigned first because the three properties below are copied from it.
        keyEntry = extractPrivateKeyEntry(inPKCSFile, inPassword)
        privateKey = keyEntry?.privateKey
        certificate = keyEntry?.certificate
        certificateChain = keyEntry?.certificateChain
    }

    /**
     * Extracts the first found private key entry (and it's associated certificate information) from
     * the supplied pkcs IS file.
     *
     * @param inPKCSFile A PKCS12 input stream.
     */
    private fun extractPrivateKeyEntry(inPKCSFile: InputStream?, inPassword: String): KeyStore.PrivateKeyEntry? {
        if (inPKCSFile == null) return null

        try {
            val keyStore = KeyStore.getInstance(CertificateInfo.KEYSTORE_PKCS12)
            Groot.debug("SigningCredential KS provider : " + keyStore.provider)
            // The same password opens the store and, below, the entry itself.
            keyStore.load(inPKCSFile, inPassword.toCharArray())
            var alias: String? = null
            val aliases = keyStore.aliases()
            // The loop stops at the first key entry. If no entry is a key entry, alias is left
            // holding the last alias seen. That entry then fails the PrivateKeyEntry cast below,
            // and the method returns null. An empty store leaves alias null.
            while (aliases.hasMoreElements()) {
                alias = aliases.nextElement()
                if (keyStore.isKeyEntry(alias)) {
                    break
                }
            }

            if (alias != null) {
                val password = inPassword.toCharArray()
                // A secret-key entry also fails this cast with ClassCastException, which the catch
                // turns into a null result.
                val entry = keyStore.getEntry(alias,
                        KeyStore.PasswordProtection(password)) as KeyStore.PrivateKeyEntry
                return entry
            }
        } catch (e: Exception) {
            Groot.error("SigningCredential: error on extract private key entry " + e.message)
        }

        return null
    }

    override val isValid: Boolean
        get() = keyEntry != null
}
