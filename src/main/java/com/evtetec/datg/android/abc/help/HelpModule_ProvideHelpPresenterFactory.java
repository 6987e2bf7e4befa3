/*
 * Dagger factory that builds a Help.Presenter from four dependencies: a content manager, a
 * navigator, a context and an analytics tracker. get() resolves each provider and passes the
 * results to the static provideHelpPresenter. That method calls HelpModule.provideHelpPresenter
 * and rejects a null result, so calls through the factory instance and direct static calls share
 * one null check.
 */
package com.evtetec.datg.android.abc.help;

import android.content.Context;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.content.Content;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HelpModule_ProvideHelpPresenterFactory implements Factory<Help.Presenter> {
  private final HelpModule module;

  private final Provider<Content.Manager> contentManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public HelpModule_ProvideHelpPresenterFactory(
      HelpModule module,
      Provider<Content.Manager> contentManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<Context> contextProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.module = module;
    this.contentManagerProvider = contentManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.contextProvider = contextProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public Help.Presenter get() {
    // Every get() resolves all four providers in argument order and calls the module again,
    // because this factory keeps no instance of its own.
    return provideHelpPresenter(
        module,
        contentManagerProvider.get(),
        navigatorProvider.get(),
        contextProvider.get(),
        analyticsTrackerProvider.get());
  }

  /**
   * Static creator used by generated component code, equivalent to calling the constructor with
   * the same providers in the same order.
   */
  public static HelpModule_ProvideHelpPresenterFactory create(
      HelpModule module,
      Provider<Content.Manager> contentManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<Context> contextProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new HelpModule_ProvideHelpPresenterFactory(
        module,
        contentManagerProvider,
        navigatorProvider,
        contextProvider,
        analyticsTrackerProvider);
  }

  public static Help.Presenter provideHelpPresenter(
      HelpModule instance,
      Content.Manager contentManager,
      Navigator navigator,
      Context context,
      AnalyticsTracker analyticsTracker) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message,
    // because the binding is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideHelpPresenter(contentManager, navigator, context, analyticsTracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
