/*
 * Sets the analyticsTracker and messageHandler fields of a ShowsChannelsViewController from two
 * providers. Each injectMembers call asks both providers once, tracker first, and hands the values
 * to the two static setters, which can also be called alone with ready values. The controller uses
 * the tracker in onChannelSelected and the handler in emptyMessage, so both fields must be set
 * before either is used. Reading a lateinit field before then throws
 * UninitializedPropertyAccessException.
 */
package com.evtetec.datg.android.androidtv.shows;

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.config.MessageHandler;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 2 injected fields ShowsChannelsViewController declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class ShowsChannelsViewController_MembersInjector implements MembersInjector<ShowsChannelsViewController> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<MessageHandler> messageHandlerProvider;

  /**
   * Only the providers are kept, not their values, so every injectMembers call gets its values
   * afresh.
   */
  public ShowsChannelsViewController_MembersInjector(Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<MessageHandler> messageHandlerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.messageHandlerProvider = messageHandlerProvider;
  }

  public static MembersInjector<ShowsChannelsViewController> create(Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<MessageHandler> messageHandlerProvider) {
    return new ShowsChannelsViewController_MembersInjector(analyticsTrackerProvider, messageHandlerProvider);
  }

  @Override
  public void injectMembers(ShowsChannelsViewController instance) {
    // The tracker is set before the handler; if a provider throws, the field after it stays unset.
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectMessageHandler(instance, messageHandlerProvider.get());
  }

  /**
   * Names the controller field this setter writes.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.shows.ShowsChannelsViewController.analyticsTracker")
  public static void injectAnalyticsTracker(ShowsChannelsViewController instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  /**
   * Names the controller field this setter writes; the handler set here supplies the message shown
   * when there are no channels.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.shows.ShowsChannelsViewController.messageHandler")
  public static void injectMessageHandler(ShowsChannelsViewController instance, MessageHandler messageHandler) {
    instance.messageHandler = messageHandler;
  }
}
