/*
 * Supplies OmnitureErrorHandler from providers for VideoProgressManager, EarlyAuthCheck and Brand,
 * resolved in constructor order on each get(). The handler is unscoped, so each injection of it
 * builds a new handler. The providers themselves decide whether the dependencies inside that
 * handler are shared.
 */
package com.evtetec.datg.android.androidtv.analytics.omniture;

import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck;
import com.evtetec.datg.nebula.config.model.Brand;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds OmnitureErrorHandler from its 3 providers, in the order of its constructor.
 */
public final class OmnitureErrorHandler_Factory implements Factory<OmnitureErrorHandler> {
  private final Provider<VideoProgressManager> videoProgressManagerProvider;
  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;
  /**
   * The Brand supplied here becomes the handler's last fallback for the network id when neither
   * the event info nor the video names a brand.
   */
  private final Provider<Brand> brandProvider;

  public OmnitureErrorHandler_Factory(Provider<VideoProgressManager> videoProgressManagerProvider, Provider<EarlyAuthCheck> earlyAuthCheckProvider, Provider<Brand> brandProvider) {
    this.videoProgressManagerProvider = videoProgressManagerProvider;
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
    this.brandProvider = brandProvider;
  }

  @Override
  public OmnitureErrorHandler get() {
    return newInstance(videoProgressManagerProvider.get(), earlyAuthCheckProvider.get(), brandProvider.get());
  }

  public static OmnitureErrorHandler_Factory create(Provider<VideoProgressManager> videoProgressManagerProvider, Provider<EarlyAuthCheck> earlyAuthCheckProvider, Provider<Brand> brandProvider) {
    return new OmnitureErrorHandler_Factory(videoProgressManagerProvider, earlyAuthCheckProvider, brandProvider);
  }

  public static OmnitureErrorHandler newInstance(VideoProgressManager videoProgressManager, EarlyAuthCheck earlyAuthCheck, Brand brand) {
    return new OmnitureErrorHandler(videoProgressManager, earlyAuthCheck, brand);
  }
}
