/*
 * Merges the auth, navigation and video trackers into one object by delegating each interface to
 * the instance passed in.
 */
package com.evtetec.datg.android.abc.analytics.kochava

class KochavaTracker(
    authTracker: Kochava.AuthTracker,
    navigationTracker: Kochava.NavigationTracker,
    videoTracker: Kochava.VideoTracker
) : Kochava.AuthTracker by authTracker,
    Kochava.NavigationTracker by navigationTracker,
    Kochava.VideoTracker by videoTracker
