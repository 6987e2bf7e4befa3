/*
 * Final subclass of DebugSettingsActivity that adds no members and inherits all its behavior.
 */
package com.evtetec.datg.android.abc.more.debugsettings;

public final class TabletDebugSettingsActivity extends DebugSettingsActivity { }
