/*
 * Final subclass of AbcAboutActivity that adds no members and inherits all its behavior.
 */
package com.evtetec.datg.android.abc.more.about;

public final class TabletAbcAboutActivity extends AbcAboutActivity {
}
