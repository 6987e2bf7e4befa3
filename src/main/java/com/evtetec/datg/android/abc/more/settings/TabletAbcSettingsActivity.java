/*
 * Final subclass of AbcSettingsActivity that adds no members and inherits all its behavior.
 */
package com.evtetec.datg.android.abc.more.settings;

public final class TabletAbcSettingsActivity extends AbcSettingsActivity {
}
