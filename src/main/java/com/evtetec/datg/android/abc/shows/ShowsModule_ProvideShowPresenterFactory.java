/*
 * Dagger factory for Shows.Presenter. It gets a Content.Manager, a Navigator, a Messages.Manager,
 * an AnalyticsTracker and an OmnitureTracker from its providers and passes them to
 * ShowsModule.provideShowPresenter. Its get() matches the Provider<Shows.Presenter> that
 * ShowsFragment_MembersInjector takes, so it can be what runs each time a fragment is injected.
 * The static provideShowPresenter lets a caller reach the module method with values already in
 * hand, still under the non-null check.
 */
package com.evtetec.datg.android.abc.shows;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.analytics.omniture.OmnitureTracker;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.content.Content;
import com.evtetec.datg.android.abc.common.messages.Messages;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShowsModule_ProvideShowPresenterFactory implements Factory<Shows.Presenter> {
  private final ShowsModule module;

  private final Provider<Content.Manager> contentManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<Messages.Manager> messagesManagerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<OmnitureTracker> omnitureTrackerProvider;

  public ShowsModule_ProvideShowPresenterFactory(ShowsModule module, Provider<Content.Manager> contentManagerProvider, Provider<Navigator> navigatorProvider, Provider<Messages.Manager> messagesManagerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<OmnitureTracker> omnitureTrackerProvider) {
    this.module = module;
    this.contentManagerProvider = contentManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.messagesManagerProvider = messagesManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.omnitureTrackerProvider = omnitureTrackerProvider;
  }

  @Override
  public Shows.Presenter get() {
    // Providers are read in constructor order, and the module method runs on every call. No
    // instance is kept in this class, so one shared presenter needs scoping applied outside this
    // class.
    return provideShowPresenter(module, contentManagerProvider.get(), navigatorProvider.get(), messagesManagerProvider.get(), analyticsTrackerProvider.get(), omnitureTrackerProvider.get());
  }

  public static ShowsModule_ProvideShowPresenterFactory create(ShowsModule module, Provider<Content.Manager> contentManagerProvider, Provider<Navigator> navigatorProvider, Provider<Messages.Manager> messagesManagerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<OmnitureTracker> omnitureTrackerProvider) {
    return new ShowsModule_ProvideShowPresenterFactory(module, contentManagerProvider, navigatorProvider, messagesManagerProvider, analyticsTrackerProvider, omnitureTrackerProvider);
  }

  /**
   * A null from the module method becomes a NullPointerException here instead of a null presenter
   * reaching the fragment.
   */
  public static Shows.Presenter provideShowPresenter(ShowsModule instance, Content.Manager contentManager, Navigator navigator, Messages.Manager messagesManager, AnalyticsTracker analyticsTracker, OmnitureTracker omnitureTracker) {
    return Preconditions.checkNotNull(
        instance.provideShowPresenter(contentManager, navigator, messagesManager, analyticsTracker, omnitureTracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
