// Stand-in for the IAB Open Measurement (OMID) Android SDK (not served by any registry): only the members this app calls.
package com.iab.omid.library.disney.adsession;

public enum Owner {
    NATIVE,
    JAVASCRIPT,
    NONE
}
