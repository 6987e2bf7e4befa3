package com.evtetec.datg.android.abc.details.about;

/**
 * The tablet Show Details About screen.
 */
public final class TabletContentDetailsAboutActivity extends ContentDetailsAboutActivity {
}
