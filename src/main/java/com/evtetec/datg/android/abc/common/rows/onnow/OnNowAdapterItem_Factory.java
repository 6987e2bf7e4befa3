/*
 * Builds OnNowAdapterItem objects for Dagger by pulling an OnNow.Presenter and an EarlyAuthCheck
 * from providers and passing them to the item's constructor.
 */
package com.evtetec.datg.android.abc.common.rows.onnow;

import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnNowAdapterItem_Factory implements Factory<OnNowAdapterItem> {
  private final Provider<OnNow.Presenter> presenterProvider;

  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

  public OnNowAdapterItem_Factory(Provider<OnNow.Presenter> presenterProvider,
      Provider<EarlyAuthCheck> earlyAuthCheckProvider) {
    this.presenterProvider = presenterProvider;
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
  }

  @Override
  public OnNowAdapterItem get() {
    // Both providers are asked on every call, presenter first, and each get builds a new
    // OnNowAdapterItem.
    return newInstance(presenterProvider.get(), earlyAuthCheckProvider.get());
  }

  public static OnNowAdapterItem_Factory create(Provider<OnNow.Presenter> presenterProvider,
      Provider<EarlyAuthCheck> earlyAuthCheckProvider) {
    return new OnNowAdapterItem_Factory(presenterProvider, earlyAuthCheckProvider);
  }

  public static OnNowAdapterItem newInstance(OnNow.Presenter presenter,
      EarlyAuthCheck earlyAuthCheck) {
    // Plain constructor call with no null check, unlike the module-backed factories, so null
    // arguments reach OnNowAdapterItem unchanged.
    return new OnNowAdapterItem(presenter, earlyAuthCheck);
  }
}
