/*
 * Publishes SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES, the mode that stores recent
 * queries, without the two-line flag.
 */
package com.evtetec.datg.android.abc.search;

import android.content.SearchRecentSuggestionsProvider;

public final class SearchInjectionKt {
    public static final int SUGGESTION_PROVIDER_MODE = SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES;
}
