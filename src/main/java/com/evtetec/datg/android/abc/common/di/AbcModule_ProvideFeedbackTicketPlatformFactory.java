/*
 * Dagger factory that picks the FeedbackTicketParams.Platform through AbcModule from a boolean
 * Kindle flag supplied by a provider, and refuses a null platform.
 */
package com.evtetec.datg.android.abc.common.di;

import com.evtetec.datg.nebula.pluto.param.FeedbackTicketParams;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcModule_ProvideFeedbackTicketPlatformFactory implements Factory<FeedbackTicketParams.Platform> {
  private final AbcModule module;

  /**
   * Unboxing this Boolean in get() throws NullPointerException when the provider returns null.
   */
  private final Provider<Boolean> isKindleProvider;

  public AbcModule_ProvideFeedbackTicketPlatformFactory(AbcModule module,
      Provider<Boolean> isKindleProvider) {
    this.module = module;
    this.isKindleProvider = isKindleProvider;
  }

  @Override
  public FeedbackTicketParams.Platform get() {
    // The flag is read on every call, so the platform follows the provider's current value.
    return provideFeedbackTicketPlatform(module, isKindleProvider.get());
  }

  public static AbcModule_ProvideFeedbackTicketPlatformFactory create(AbcModule module,
      Provider<Boolean> isKindleProvider) {
    return new AbcModule_ProvideFeedbackTicketPlatformFactory(module, isKindleProvider);
  }

  public static FeedbackTicketParams.Platform provideFeedbackTicketPlatform(AbcModule instance, boolean isKindle) {
    // A null platform from the module fails here with NullPointerException and this message.
    return Preconditions.checkNotNull(instance.provideFeedbackTicketPlatform(isKindle), "Cannot return null from a non-@Nullable @Provides method");
  }
}
