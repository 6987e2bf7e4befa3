/*
 * Sets the dependencies of an EventTilePresenter after it exists. Five providers are held from
 * construction, and injectMembers pulls one value from each and hands it to a static setter that
 * writes the matching field. The static setters can also be called alone to fill a single field.
 * Nothing is fetched until injectMembers runs, so the providers may be wired before their values
 * can be built.
 */
package com.evtetec.datg.android.androidtv.content.event;

import com.evtetec.datg.android.androidtv.activation.ActivationRouter;
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck;
import com.evtetec.datg.android.androidtv.live.ChannelRepository;
import com.evtetec.datg.android.androidtv.proxy.ApiProxy;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 5 injected fields EventTilePresenter declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class EventTilePresenter_MembersInjector implements MembersInjector<EventTilePresenter> {
  /**
   * Each provider field is final and only read, with one get() per injectMembers call.
   */
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<ApiProxy> apiProxyProvider;

  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

  private final Provider<ActivationRouter> activationRouterProvider;

  /**
   * Keeps the providers without calling them; a null provider fails only later, with a
   * NullPointerException when injectMembers calls get() on it.
   */
  public EventTilePresenter_MembersInjector(Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<ApiProxy> apiProxyProvider, Provider<ChannelRepository> channelRepositoryProvider, Provider<EarlyAuthCheck> earlyAuthCheckProvider, Provider<ActivationRouter> activationRouterProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.apiProxyProvider = apiProxyProvider;
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
    this.activationRouterProvider = activationRouterProvider;
  }

  /**
   * Does the same as the constructor, but returns the MembersInjector interface type so callers
   * depend only on that.
   */
  public static MembersInjector<EventTilePresenter> create(Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<ApiProxy> apiProxyProvider, Provider<ChannelRepository> channelRepositoryProvider, Provider<EarlyAuthCheck> earlyAuthCheckProvider, Provider<ActivationRouter> activationRouterProvider) {
    return new EventTilePresenter_MembersInjector(analyticsTrackerProvider, apiProxyProvider, channelRepositoryProvider, earlyAuthCheckProvider, activationRouterProvider);
  }

  @Override
  public void injectMembers(EventTilePresenter instance) {
    // Fields are filled in this order; if a provider throws, the fields before it stay set and
    // those after it keep their old values, leaving the instance half filled.
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectApiProxy(instance, apiProxyProvider.get());
    injectChannelRepository(instance, channelRepositoryProvider.get());
    injectEarlyAuthCheck(instance, earlyAuthCheckProvider.get());
    injectActivationRouter(instance, activationRouterProvider.get());
  }

  /**
   * The annotation names the exact field this setter writes. The value is stored with no null
   * check, and a null instance throws a NullPointerException.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.event.EventTilePresenter.analyticsTracker")
  public static void injectAnalyticsTracker(EventTilePresenter instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.event.EventTilePresenter.apiProxy")
  public static void injectApiProxy(EventTilePresenter instance, ApiProxy apiProxy) {
    instance.apiProxy = apiProxy;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.event.EventTilePresenter.channelRepository")
  public static void injectChannelRepository(EventTilePresenter instance, ChannelRepository channelRepository) {
    instance.channelRepository = channelRepository;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.event.EventTilePresenter.earlyAuthCheck")
  public static void injectEarlyAuthCheck(EventTilePresenter instance, EarlyAuthCheck earlyAuthCheck) {
    instance.earlyAuthCheck = earlyAuthCheck;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.event.EventTilePresenter.activationRouter")
  public static void injectActivationRouter(EventTilePresenter instance, ActivationRouter activationRouter) {
    instance.activationRouter = activationRouter;
  }
}
