/*
 * Sets BaseSearchFragment's presenter when the search component injects a fragment. injectMembers
 * asks the provider once per call and writes the field through the static injectPresenter. Callers
 * that already hold a presenter can also call injectPresenter directly.
 */
package com.evtetec.datg.android.androidtv.search.view;

import com.evtetec.datg.android.androidtv.search.Search;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 1 injected field BaseSearchFragment declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class BaseSearchFragment_MembersInjector implements MembersInjector<BaseSearchFragment> {
  private final Provider<Search.Presenter> presenterProvider;

  public BaseSearchFragment_MembersInjector(Provider<Search.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BaseSearchFragment> create(Provider<Search.Presenter> presenterProvider) {
    return new BaseSearchFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BaseSearchFragment instance) {
    // Each call fetches a new presenter from the provider, replacing any presenter set earlier.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The annotation names the Kotlin property written below. The write goes to that property's
   * public lateinit backing field.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.search.view.BaseSearchFragment.presenter")
  public static void injectPresenter(BaseSearchFragment instance, Search.Presenter presenter) {
    instance.presenter = presenter;
  }
}
