package com.evtetec.datg.android.androidtv.analytics.kochava


/**
 * One entry for the Kochava events of the app, handed to the tracker of each group.
 */
class KochavaTracker(
    private val authTracker: Kochava.AuthTracker,
    private val navigationTracker: Kochava.NavigationTracker,
    private val videoTracker: Kochava.VideoTracker
) : Kochava.AuthTracker by authTracker,
    Kochava.NavigationTracker by navigationTracker,
    Kochava.VideoTracker by videoTracker
