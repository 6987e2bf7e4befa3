/*
 * Dagger factory for MyListPopulatedAdapterItem that depends only on the MyListPopulated.Presenter
 * interface, so the binding behind the provider decides which concrete presenter is used.
 */
package com.evtetec.datg.android.abc.home.rows.mylist.populated;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyListPopulatedAdapterItem_Factory implements Factory<MyListPopulatedAdapterItem> {
  private final Provider<MyListPopulated.Presenter> presenterProvider;

  public MyListPopulatedAdapterItem_Factory(
      Provider<MyListPopulated.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public MyListPopulatedAdapterItem get() {
    // A new adapter item is built on every call, each with whatever presenter the provider returns
    // at that moment.
    return newInstance(presenterProvider.get());
  }

  public static MyListPopulatedAdapterItem_Factory create(
      Provider<MyListPopulated.Presenter> presenterProvider) {
    return new MyListPopulatedAdapterItem_Factory(presenterProvider);
  }

  public static MyListPopulatedAdapterItem newInstance(MyListPopulated.Presenter presenter) {
    return new MyListPopulatedAdapterItem(presenter);
  }
}
