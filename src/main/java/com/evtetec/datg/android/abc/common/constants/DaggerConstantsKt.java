/*
 * Holds two distinct string keys, one for the Chromecast live loader and one for the expanded
 * chooser.
 */
package com.evtetec.datg.android.abc.common.constants;

public final class DaggerConstantsKt {

    // Chromecast
    public static final String CAST_LIVE_LOADER = "castLiveLoader";
    public static final String CAST_EXPANDED_CHOOSER = "castExpandedChooser";


}
