/*
 * Holds the private TAG constant, set to the adapter's name.
 */
package com.evtetec.datg.android.abc.home.rows.eventlist;

public final class EventListAdapterKt {
    private static final String TAG = "EventListAdapter";
}
