// Stand-in for the IMA PAL SDK (com.google.ads.interactivemedia.pal), which no registry serves: only the members this project calls, written from its callers.
package com.google.ads.interactivemedia.pal;

/** Holds the nonce made for one request. */
public final class NonceManager {

    private final String nonce;

    NonceManager(String nonce) {
        this.nonce = nonce;
    }

    public String getNonce() {
        return nonce;
    }
}
