/*
 * Injects the four field dependencies of a WebViewActivity once the activity object exists. The
 * two fields inherited from BaseActivity are set first, through BaseActivity's injector methods.
 * The two fields declared on WebViewActivity are then set through this class's own static methods.
 * Each injectMembers call asks every provider for one value, and the providers decide whether that
 * value is shared.
 */
package com.evtetec.datg.android.abc.common.ui;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.chromecast.CastManager;
import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.privacy.MarketingPrivacy;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class WebViewActivity_MembersInjector implements MembersInjector<WebViewActivity> {
  private final Provider<Messages.Manager> messagesManagerProvider;

  private final Provider<CastManager> castManagerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<MarketingPrivacy> marketingPrivacyProvider;

  /**
   * Only stores the four providers; nothing is resolved until injectMembers, so creating the
   * injector has no side effects on the dependency graph.
   */
  public WebViewActivity_MembersInjector(Provider<Messages.Manager> messagesManagerProvider,
      Provider<CastManager> castManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<MarketingPrivacy> marketingPrivacyProvider) {
    this.messagesManagerProvider = messagesManagerProvider;
    this.castManagerProvider = castManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.marketingPrivacyProvider = marketingPrivacyProvider;
  }

  public static MembersInjector<WebViewActivity> create(
      Provider<Messages.Manager> messagesManagerProvider,
      Provider<CastManager> castManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<MarketingPrivacy> marketingPrivacyProvider) {
    return new WebViewActivity_MembersInjector(messagesManagerProvider, castManagerProvider, analyticsTrackerProvider, marketingPrivacyProvider);
  }

  @Override
  public void injectMembers(WebViewActivity instance) {
    // Base-class fields are filled first by reusing BaseActivity's static injectors, so every
    // write to those two fields goes through one place.
    BaseActivity_MembersInjector.injectMessagesManager(instance, messagesManagerProvider.get());
    BaseActivity_MembersInjector.injectCastManager(instance, castManagerProvider.get());
    // Subclass fields follow: analytics tracker, then marketing privacy, each taken from its
    // provider at this moment.
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectMarketingPrivacy(instance, marketingPrivacyProvider.get());
  }

  /**
   * Public and static so other code can set this field without holding an instance of this
   * injector.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.abc.common.ui.WebViewActivity.analyticsTracker")
  public static void injectAnalyticsTracker(WebViewActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.common.ui.WebViewActivity.marketingPrivacy")
  public static void injectMarketingPrivacy(WebViewActivity instance,
      MarketingPrivacy marketingPrivacy) {
    // Direct field write, so marketingPrivacy must be visible from this package.
    instance.marketingPrivacy = marketingPrivacy;
  }
}
