/*
 * Fills the two injected fields of a LiveControlsFragment, the schedule expand adapter factory and
 * the analytics tracker, from Dagger Providers stored at construction. A caller builds the
 * injector through create or the constructor and then calls injectMembers on each fragment. The
 * static inject methods can also set one field directly with a value the caller already holds.
 */
package com.evtetec.datg.android.androidtv.live.view;

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.live.schedule.ScheduleViewExpandAdapter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class LiveControlsFragment_MembersInjector implements MembersInjector<LiveControlsFragment> {
  private final Provider<ScheduleViewExpandAdapter.Factory> scheduleViewExpandAdapterFactoryProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public LiveControlsFragment_MembersInjector(
      Provider<ScheduleViewExpandAdapter.Factory> scheduleViewExpandAdapterFactoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.scheduleViewExpandAdapterFactoryProvider = scheduleViewExpandAdapterFactoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public void injectMembers(LiveControlsFragment instance) {
    // The adapter factory is fetched and set before the tracker. Every injectMembers call asks
    // both providers again, so whether fragments share one object depends on how each provider is
    // bound.
    injectScheduleViewExpandAdapterFactory(
        instance, scheduleViewExpandAdapterFactoryProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static MembersInjector<LiveControlsFragment> create(
      Provider<ScheduleViewExpandAdapter.Factory> scheduleViewExpandAdapterFactoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new LiveControlsFragment_MembersInjector(
        scheduleViewExpandAdapterFactoryProvider, analyticsTrackerProvider);
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.view.LiveControlsFragment.analyticsTracker")
  public static void injectAnalyticsTracker(
      LiveControlsFragment instance, AnalyticsTracker analyticsTracker) {
    // This assigns the field directly, so the field must stay non-private in LiveControlsFragment.
    // A null instance throws NullPointerException here, while a null tracker is stored as it is.
    instance.analyticsTracker = analyticsTracker;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.view.LiveControlsFragment.scheduleViewExpandAdapterFactory")
  public static void injectScheduleViewExpandAdapterFactory(
      LiveControlsFragment instance,
      ScheduleViewExpandAdapter.Factory scheduleViewExpandAdapterFactory) {
    instance.scheduleViewExpandAdapterFactory = scheduleViewExpandAdapterFactory;
  }
}
