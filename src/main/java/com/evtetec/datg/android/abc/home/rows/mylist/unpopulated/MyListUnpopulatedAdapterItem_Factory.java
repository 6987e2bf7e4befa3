/*
 * Dagger factory for MyListUnpopulatedAdapterItem; it depends only on the
 * MyListUnpopulated.Presenter interface, so the concrete presenter comes from the binding behind
 * the provider.
 */
package com.evtetec.datg.android.abc.home.rows.mylist.unpopulated;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyListUnpopulatedAdapterItem_Factory implements Factory<MyListUnpopulatedAdapterItem> {
  private final Provider<MyListUnpopulated.Presenter> presenterProvider;

  public MyListUnpopulatedAdapterItem_Factory(
      Provider<MyListUnpopulated.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public MyListUnpopulatedAdapterItem get() {
    // Builds a fresh item on each call with the presenter the provider returns; newInstance skips
    // the provider when a presenter is already at hand.
    return newInstance(presenterProvider.get());
  }

  public static MyListUnpopulatedAdapterItem_Factory create(
      Provider<MyListUnpopulated.Presenter> presenterProvider) {
    return new MyListUnpopulatedAdapterItem_Factory(presenterProvider);
  }

  public static MyListUnpopulatedAdapterItem newInstance(MyListUnpopulated.Presenter presenter) {
    return new MyListUnpopulatedAdapterItem(presenter);
  }
}
