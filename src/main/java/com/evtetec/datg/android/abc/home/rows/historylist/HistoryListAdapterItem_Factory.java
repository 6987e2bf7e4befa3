/*
 * Builds HistoryListAdapterItem instances for Dagger by taking a presenter from the provider and
 * passing it straight to the constructor.
 */
package com.evtetec.datg.android.abc.home.rows.historylist;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryListAdapterItem_Factory implements Factory<HistoryListAdapterItem> {
  private final Provider<HistoryListPresenter> presenterProvider;

  public HistoryListAdapterItem_Factory(Provider<HistoryListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public HistoryListAdapterItem get() {
    // Each call reads the provider again, so whether items share one presenter depends on how that
    // provider is scoped.
    return newInstance(presenterProvider.get());
  }

  public static HistoryListAdapterItem_Factory create(
      Provider<HistoryListPresenter> presenterProvider) {
    return new HistoryListAdapterItem_Factory(presenterProvider);
  }

  public static HistoryListAdapterItem newInstance(HistoryListPresenter presenter) {
    return new HistoryListAdapterItem(presenter);
  }
}
