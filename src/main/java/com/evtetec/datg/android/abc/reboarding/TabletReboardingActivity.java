/*
 * Subclass of ReboardingActivity that adds no members and inherits all its behavior.
 */
package com.evtetec.datg.android.abc.reboarding;

public final class TabletReboardingActivity extends ReboardingActivity {
}
