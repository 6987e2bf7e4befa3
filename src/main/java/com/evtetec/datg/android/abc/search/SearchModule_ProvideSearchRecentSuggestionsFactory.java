/*
 * Produces the SearchRecentSuggestions object by passing a Context and a String to
 * SearchModule.provideSearchRecentSuggestions. Both providers are read on every get(), the Context
 * first. A null returned by the module fails with a NullPointerException rather than reaching the
 * injected field.
 */
package com.evtetec.datg.android.abc.search;

import android.content.Context;
import android.provider.SearchRecentSuggestions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchModule_ProvideSearchRecentSuggestionsFactory
    implements Factory<SearchRecentSuggestions> {
  private final SearchModule module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the String that the module receives as its second argument, searchContentProvider;
   * what it holds is decided by its own binding.
   */
  private final Provider<String> searchContentProvider;

  public SearchModule_ProvideSearchRecentSuggestionsFactory(
      SearchModule module,
      Provider<Context> contextProvider,
      Provider<String> searchContentProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.searchContentProvider = searchContentProvider;
  }

  /**
   * One module call per get(), fed with freshly fetched values, so repeated calls may return
   * distinct objects.
   */
  @Override
  public SearchRecentSuggestions get() {
    return provideSearchRecentSuggestions(
        module, contextProvider.get(), searchContentProvider.get());
  }

  public static SearchModule_ProvideSearchRecentSuggestionsFactory create(
      SearchModule module,
      Provider<Context> contextProvider,
      Provider<String> searchContentProvider) {
    return new SearchModule_ProvideSearchRecentSuggestionsFactory(
        module, contextProvider, searchContentProvider);
  }

  /**
   * Static entry point with the same null check; callers that already hold a Context and the
   * String can skip the factory.
   */
  public static SearchRecentSuggestions provideSearchRecentSuggestions(
      SearchModule module, Context context, String searchContentProvider) {
    return Preconditions.checkNotNull(
        module.provideSearchRecentSuggestions(context, searchContentProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
