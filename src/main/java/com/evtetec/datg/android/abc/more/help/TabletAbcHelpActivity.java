/*
 * Final subclass of AbcHelpActivity that adds no members and inherits all its behavior.
 */
package com.evtetec.datg.android.abc.more.help;

public final class TabletAbcHelpActivity extends AbcHelpActivity {
}
