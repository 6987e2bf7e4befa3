/*
 * Supplies OmnitureAppEventHandler by holding providers for the Context, the VideoProgressManager
 * and the Brand. It resolves all three on each get() and calls the constructor in that order. The
 * Brand resolved here becomes the handler's fallback network id when an event's video carries no
 * brand of its own.
 */
package com.evtetec.datg.android.androidtv.analytics.omniture;

import android.content.Context;
import com.evtetec.datg.nebula.config.model.Brand;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds OmnitureAppEventHandler from its 3 providers, in the order of its constructor.
 */
public final class OmnitureAppEventHandler_Factory implements Factory<OmnitureAppEventHandler> {
  private final Provider<Context> contextProvider;
  private final Provider<VideoProgressManager> videoProgressManagerProvider;
  private final Provider<Brand> brandProvider;

  public OmnitureAppEventHandler_Factory(Provider<Context> contextProvider, Provider<VideoProgressManager> videoProgressManagerProvider, Provider<Brand> brandProvider) {
    this.contextProvider = contextProvider;
    this.videoProgressManagerProvider = videoProgressManagerProvider;
    this.brandProvider = brandProvider;
  }

  @Override
  public OmnitureAppEventHandler get() {
    // Each call builds a new handler; only the handler's @Singleton scope keeps one instance
    // across the app, not this method.
    return newInstance(contextProvider.get(), videoProgressManagerProvider.get(), brandProvider.get());
  }

  public static OmnitureAppEventHandler_Factory create(Provider<Context> contextProvider, Provider<VideoProgressManager> videoProgressManagerProvider, Provider<Brand> brandProvider) {
    return new OmnitureAppEventHandler_Factory(contextProvider, videoProgressManagerProvider, brandProvider);
  }

  public static OmnitureAppEventHandler newInstance(Context context, VideoProgressManager videoProgressManager, Brand brand) {
    return new OmnitureAppEventHandler(context, videoProgressManager, brand);
  }
}
