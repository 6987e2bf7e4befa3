/*
 * Content provider that keeps recent search queries for suggestions; its constructor sets it up.
 */
package com.evtetec.datg.android.abc.common.ui.search;

import android.content.SearchRecentSuggestionsProvider;

import com.evtetec.datg.android.abc.BuildConfig;

public final class SuggestionProvider extends SearchRecentSuggestionsProvider {
    public SuggestionProvider() {
        super();
        // Registers the authority from BuildConfig, which has to match the provider's declared
        // authority, and uses DATABASE_MODE_QUERIES, so only the query text is stored.
        setupSuggestions(
                BuildConfig.SEARCH_CONTENT_PROVIDER,
                SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
    }
}
