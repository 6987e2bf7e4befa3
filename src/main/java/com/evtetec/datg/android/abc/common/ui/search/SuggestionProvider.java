package com.evtetec.datg.android.abc.common.ui.search;

import android.content.SearchRecentSuggestionsProvider;

public final class SuggestionProvider extends SearchRecentSuggestionsProvider {
    public SuggestionProvider() {
        super();
        // The authority must match the provider's manifest entry; DATABASE_MODE_QUERIES records
        // query text only.
        setupSuggestions(
                "com.evtetec.datg.android.abc.abcf.recentprovider",
                SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
    }
}
