// Stand-in for Adobe Pass AccessEnabler (com.adobe.adobepass), which no registry serves: only the members this project calls, written from its callers.
package com.adobe.adobepass.crypto;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;

/** The app's signing key, read from a PKCS12 file. */
public class SigningCredential {
    private final PrivateKey privateKey;

    /** A file that can not be read leaves the credential without a key; signing then fails. */
    public SigningCredential(InputStream pkcs12, String password) {
        privateKey = readKey(pkcs12, password);
    }

    private static PrivateKey readKey(InputStream pkcs12, String password) {
        try {
            return loadKey(pkcs12, password);
        } catch (Exception e) {
            return null;
        }
    }

    private static PrivateKey loadKey(InputStream pkcs12, String password) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(pkcs12, password == null ? null : password.toCharArray());
        PrivateKey key = null;
        for (String alias : java.util.Collections.list(keyStore.aliases())) {
            if (keyStore.isKeyEntry(alias)) {
                key = (PrivateKey) keyStore.getKey(alias, password == null ? null : password.toCharArray());
                break;
            }
        }
        return key;
    }

    public PrivateKey getPrivateKey() {
        return privateKey;
    }
}
