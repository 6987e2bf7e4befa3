/*
 * Assigns a SearchFragment's suggestions, presenter and factory fields from three Dagger
 * providers. injectMembers asks each provider for a value in turn and passes it to a static setter
 * that writes the field directly. The fields must therefore be reachable from this package. The
 * static setters can also be called alone, without building an injector instance.
 */
package com.evtetec.datg.android.abc.search;

import android.provider.SearchRecentSuggestions;

import com.evtetec.datg.android.abc.common.adapter.AdapterItem;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Each provider is stored as given and is only asked for a value when injectMembers runs.
 */
public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<SearchRecentSuggestions> suggestionsProvider;

  private final Provider<Search.Presenter> presenterProvider;

  private final Provider<AdapterItem.Factory> factoryProvider;

  public SearchFragment_MembersInjector(
      Provider<SearchRecentSuggestions> suggestionsProvider,
      Provider<Search.Presenter> presenterProvider,
      Provider<AdapterItem.Factory> factoryProvider) {
    this.suggestionsProvider = suggestionsProvider;
    this.presenterProvider = presenterProvider;
    this.factoryProvider = factoryProvider;
  }

  /**
   * Values are fetched and written in a fixed order: suggestions, presenter, then factory. Each
   * get() may build a new object or return a shared one, depending on how that provider was bound.
   * Calling this twice on the same fragment overwrites all three fields.
   */
  @Override
  public void injectMembers(SearchFragment instance) {
    injectSuggestions(instance, suggestionsProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectFactory(instance, factoryProvider.get());
  }

  /**
   * Same as calling the constructor; no provider is invoked here.
   */
  public static MembersInjector<SearchFragment> create(
      Provider<SearchRecentSuggestions> suggestionsProvider,
      Provider<Search.Presenter> presenterProvider,
      Provider<AdapterItem.Factory> factoryProvider) {
    return new SearchFragment_MembersInjector(
        suggestionsProvider, presenterProvider, factoryProvider);
  }

  /**
   * The annotation names the exact field this setter writes, SearchFragment.factory, so the link
   * between setter and field is recorded beside the code.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.abc.search.SearchFragment.factory")
  public static void injectFactory(SearchFragment instance, AdapterItem.Factory factory) {
    instance.factory = factory;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.search.SearchFragment.presenter")
  public static void injectPresenter(SearchFragment instance, Search.Presenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.search.SearchFragment.suggestions")
  public static void injectSuggestions(SearchFragment instance, SearchRecentSuggestions suggestions) {
    instance.suggestions = suggestions;
  }
}
