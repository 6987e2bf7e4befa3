/*
 * Holds two private string constants, a screen name and a tag, readable only inside this class.
 */
package com.evtetec.datg.android.abc.settings;

public final class SettingsPresenterKt {
    private static final String SCREEN_NAME = "settings";
    private static final String TAG = "SettingsPresenter";
}
