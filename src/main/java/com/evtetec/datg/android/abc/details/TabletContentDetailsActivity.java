package com.evtetec.datg.android.abc.details;

/**
 * The tablet Show Details screen.
 */
public final class TabletContentDetailsActivity extends ContentDetailsActivity {
}
