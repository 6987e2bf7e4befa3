/*
 * Fills the presenter and factory fields of a ShowsCategoryFragment from two providers.
 * injectMembers takes one value from each and passes it to a static setter that assigns the field
 * directly, so neither field can be private.
 */
package com.evtetec.datg.android.abc.shows.showscategory;

import com.evtetec.datg.android.abc.common.adapter.AdapterItem;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ShowsCategoryFragment_MembersInjector implements MembersInjector<ShowsCategoryFragment> {
  private final Provider<ShowsCategory.Presenter> presenterProvider;

  private final Provider<AdapterItem.Factory> factoryProvider;

  public ShowsCategoryFragment_MembersInjector(Provider<ShowsCategory.Presenter> presenterProvider, Provider<AdapterItem.Factory> factoryProvider) {
    this.presenterProvider = presenterProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public void injectMembers(ShowsCategoryFragment instance) {
    // The presenter is set before the factory, and each provider is asked once per call. Two
    // injected fragments therefore get whatever their providers return on separate calls, not a
    // value kept here.
    injectPresenter(instance, presenterProvider.get());
    injectFactory(instance, factoryProvider.get());
  }

  public static MembersInjector<ShowsCategoryFragment> create(Provider<ShowsCategory.Presenter> presenterProvider, Provider<AdapterItem.Factory> factoryProvider) {
      return new ShowsCategoryFragment_MembersInjector(presenterProvider, factoryProvider);
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.shows.showscategory.ShowsCategoryFragment.presenter")
  public static void injectPresenter(ShowsCategoryFragment instance, ShowsCategory.Presenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.shows.showscategory.ShowsCategoryFragment.factory")
  public static void injectFactory(ShowsCategoryFragment instance, AdapterItem.Factory factory) {
    instance.factory = factory;
  }
}
