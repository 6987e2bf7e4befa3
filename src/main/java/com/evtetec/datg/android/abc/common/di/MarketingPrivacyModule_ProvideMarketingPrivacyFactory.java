/*
 * Supplies a MarketingPrivacy object from MarketingPrivacyModule.provideMarketingPrivacy, fed
 * OneTrustParams and an Android Context. Both inputs sit behind Providers and are resolved on each
 * get, params first. They are handed to the static provideMarketingPrivacy, which rejects a null
 * result. The static create takes the same three arguments as the constructor.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import com.evtetec.datg.android.abc.privacy.MarketingPrivacy;
import com.evtetec.datg.android.abc.privacy.onetrust.OneTrustParams;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MarketingPrivacyModule_ProvideMarketingPrivacyFactory implements Factory<MarketingPrivacy> {
  private final MarketingPrivacyModule module;

  private final Provider<OneTrustParams> paramsProvider;

  private final Provider<Context> contextProvider;

  public MarketingPrivacyModule_ProvideMarketingPrivacyFactory(MarketingPrivacyModule module,
      Provider<OneTrustParams> paramsProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MarketingPrivacy get() {
    // The arguments are evaluated left to right, so the params Provider is asked before the
    // Context Provider. Both are asked again on every call.
    return provideMarketingPrivacy(module, paramsProvider.get(), contextProvider.get());
  }

  public static MarketingPrivacyModule_ProvideMarketingPrivacyFactory create(
      MarketingPrivacyModule module, Provider<OneTrustParams> paramsProvider,
      Provider<Context> contextProvider) {
    return new MarketingPrivacyModule_ProvideMarketingPrivacyFactory(module, paramsProvider, contextProvider);
  }

  public static MarketingPrivacy provideMarketingPrivacy(MarketingPrivacyModule instance,
      OneTrustParams params, Context context) {
    // Only the module's result is null-checked, throwing NullPointerException with this message.
    // The params and Context reach the module unchecked.
    return Preconditions.checkNotNull(instance.provideMarketingPrivacy(params, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
