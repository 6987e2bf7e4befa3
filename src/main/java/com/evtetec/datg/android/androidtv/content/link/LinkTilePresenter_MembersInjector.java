/*
 * Hands a LinkTilePresenter its deeplink handler, navigator and analytics tracker. The providers
 * are stored when this injector is built, and each injectMembers call fetches one value per
 * provider and writes it to the field through the matching static setter.
 */
package com.evtetec.datg.android.androidtv.content.link;

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler;
import com.evtetec.datg.android.androidtv.navigation.Navigator;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 3 injected fields LinkTilePresenter declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class LinkTilePresenter_MembersInjector implements MembersInjector<LinkTilePresenter> {
  private final Provider<DeeplinkHandler> deeplinkHandlerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers.
   */
  public LinkTilePresenter_MembersInjector(Provider<DeeplinkHandler> deeplinkHandlerProvider, Provider<Navigator> navigatorProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.deeplinkHandlerProvider = deeplinkHandlerProvider;
    this.navigatorProvider = navigatorProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Returns a new injector on each call, typed as the interface.
   */
  public static MembersInjector<LinkTilePresenter> create(Provider<DeeplinkHandler> deeplinkHandlerProvider, Provider<Navigator> navigatorProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new LinkTilePresenter_MembersInjector(deeplinkHandlerProvider, navigatorProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(LinkTilePresenter instance) {
    // Deeplink handler first, then navigator, then tracker; a provider that throws leaves the
    // fields after it unset.
    injectDeeplinkHandler(instance, deeplinkHandlerProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * Public and static, so a single field can be set without the others; the value is stored
   * unchecked, null included.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.link.LinkTilePresenter.deeplinkHandler")
  public static void injectDeeplinkHandler(LinkTilePresenter instance, DeeplinkHandler deeplinkHandler) {
    instance.deeplinkHandler = deeplinkHandler;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.link.LinkTilePresenter.navigator")
  public static void injectNavigator(LinkTilePresenter instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.link.LinkTilePresenter.analyticsTracker")
  public static void injectAnalyticsTracker(LinkTilePresenter instance, AnalyticsTracker analyticsTracker) {
    // Each setter of this class works the same way: one direct field write with no other effect.
    instance.analyticsTracker = analyticsTracker;
  }
}
