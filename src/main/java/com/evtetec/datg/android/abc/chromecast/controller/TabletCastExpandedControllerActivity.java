package com.evtetec.datg.android.abc.chromecast.controller;

/**
 * Expanded Chromecast controller activity for tablets.
 */
public final class TabletCastExpandedControllerActivity extends CastExpandedControllerActivity {
}
