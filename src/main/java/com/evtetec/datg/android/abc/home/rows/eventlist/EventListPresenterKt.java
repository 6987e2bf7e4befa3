/*
 * Holds the private TAG constant, set to the presenter's name.
 */
package com.evtetec.datg.android.abc.home.rows.eventlist;

public final class EventListPresenterKt {
    private static final String TAG = "EventListPresenter";
}
