/*
 * Builds a ProfileStep for Dagger from six providers: video progress, analytics, the Android
 * context, the OneId manager, the app lifecycle callback and the profile manager. Each get() call
 * resolves all six in the order the fields are declared and passes them to newInstance, which
 * calls the constructor. The factory keeps no step, so every call yields a new one. create builds
 * the factory from providers, and newInstance builds the step from values already in hand.
 */
package com.evtetec.datg.android.androidtv.startup;

import android.content.Context;

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.lifecycle.AppLifecycleCallback;
import com.evtetec.datg.android.androidtv.profile.ProfileManager;
import com.evtetec.datg.milano.auth.oneid.OneIdManager;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ProfileStep from its six providers.
 */
public final class ProfileStep_Factory implements Factory<ProfileStep> {
  private final Provider<VideoProgressManager> videoProgressManagerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * The Context sits third, between the analytics tracker and the OneId manager. The constructor,
   * create and newInstance all keep this position.
   */
  private final Provider<Context> contextProvider;

  private final Provider<OneIdManager> oneIdManagerProvider;

  private final Provider<AppLifecycleCallback> lifecycleCallbackProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public ProfileStep_Factory(Provider<VideoProgressManager> videoProgressManagerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<Context> contextProvider, Provider<OneIdManager> oneIdManagerProvider, Provider<AppLifecycleCallback> lifecycleCallbackProvider, Provider<ProfileManager> profileManagerProvider) {
    this.videoProgressManagerProvider = videoProgressManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.contextProvider = contextProvider;
    this.oneIdManagerProvider = oneIdManagerProvider;
    this.lifecycleCallbackProvider = lifecycleCallbackProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public ProfileStep get() {
    // Each type appears only once, so reordering these arguments fails to compile instead of
    // passing a value into the wrong slot.
    return newInstance(videoProgressManagerProvider.get(), analyticsTrackerProvider.get(), contextProvider.get(), oneIdManagerProvider.get(), lifecycleCallbackProvider.get(), profileManagerProvider.get());
  }

  public static ProfileStep_Factory create(Provider<VideoProgressManager> videoProgressManagerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<Context> contextProvider, Provider<OneIdManager> oneIdManagerProvider, Provider<AppLifecycleCallback> lifecycleCallbackProvider, Provider<ProfileManager> profileManagerProvider) {
    return new ProfileStep_Factory(videoProgressManagerProvider, analyticsTrackerProvider, contextProvider, oneIdManagerProvider, lifecycleCallbackProvider, profileManagerProvider);
  }

  /**
   * No argument is checked for null here; each value goes to the ProfileStep constructor as given.
   */
  public static ProfileStep newInstance(VideoProgressManager videoProgressManager, AnalyticsTracker analyticsTracker, Context context, OneIdManager oneIdManager, AppLifecycleCallback lifecycleCallback, ProfileManager profileManager) {
    return new ProfileStep(videoProgressManager, analyticsTracker, context, oneIdManager, lifecycleCallback, profileManager);
  }
}
