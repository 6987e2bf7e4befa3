/*
 * Static helpers that report whether the device ringer is silenced and which language the default
 * locale uses.
 */
package com.evtetec.datg.android.abc.utils;

import android.media.AudioManager;

import java.util.Locale;

public final class EntitlementsUtilsKt {
    public static final boolean isMuted(AudioManager audioManager) {
        if (audioManager == null) return false;
        int ringerMode = audioManager.getRingerMode();
        // Vibrate mode counts as muted as well as silent, and a null manager is treated as not
        // muted rather than throwing.
        return ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE;
    }

    public static final String getDeviceLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
