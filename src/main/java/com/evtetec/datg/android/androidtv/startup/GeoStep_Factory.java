/*
 * Builds a GeoStep for Dagger. The three providers are stored at construction, and each get() call
 * resolves a Context, a GeoStatusRepository and an AnalyticsTracker and passes them to
 * newInstance, which calls the constructor. No step is cached here, so every get() yields a new
 * one.
 */
package com.evtetec.datg.android.androidtv.startup;

import android.content.Context;

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds GeoStep from its three providers.
 */
public final class GeoStep_Factory implements Factory<GeoStep> {
  private final Provider<Context> contextProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public GeoStep_Factory(Provider<Context> contextProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.contextProvider = contextProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public GeoStep get() {
    // Argument order must match the GeoStep constructor. The three types differ, so a mismatch
    // fails to compile rather than passing a value into the wrong slot.
    return newInstance(contextProvider.get(), geoStatusRepositoryProvider.get(), analyticsTrackerProvider.get());
  }

  public static GeoStep_Factory create(Provider<Context> contextProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new GeoStep_Factory(contextProvider, geoStatusRepositoryProvider, analyticsTrackerProvider);
  }

  public static GeoStep newInstance(Context context, GeoStatusRepository geoStatusRepository, AnalyticsTracker analyticsTracker) {
    return new GeoStep(context, geoStatusRepository, analyticsTracker);
  }
}
