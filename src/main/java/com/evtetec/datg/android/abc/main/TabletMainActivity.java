/*
 * Subclass of MainActivity with no members, which MainComponent.inject accepts as a MainActivity.
 */
package com.evtetec.datg.android.abc.main;

public final class TabletMainActivity extends MainActivity {
}
