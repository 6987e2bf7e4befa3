/*
 * Subclass of LiveEventActivity that declares no members, so it inherits every behavior unchanged.
 */
package com.evtetec.datg.android.abc.live.liveevent;

public final class TabletLiveEventActivity extends LiveEventActivity {
}
