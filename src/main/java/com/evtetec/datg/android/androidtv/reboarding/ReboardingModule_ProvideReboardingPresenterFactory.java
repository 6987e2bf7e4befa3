/*
 * Turns ReboardingModule's provider method into a factory the component can call. get() resolves
 * the four providers and passes them, along with the held module, to the static
 * provideReboardingPresenter. That method calls the module and rejects a null result. The module
 * is held as an instance rather than provided, because its layout and view come from the activity
 * at runtime.
 */
package com.evtetec.datg.android.androidtv.reboarding;

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.milano.auth.oneid.OneIdManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the reboarding presenter from the module and its four dependencies.
 */
public final class ReboardingModule_ProvideReboardingPresenterFactory implements Factory<Reboarding.Presenter> {
  /**
   * Tied to the one screen whose layout and view this module holds. Every presenter from this
   * factory reports to that view.
   */
  private final ReboardingModule module;

  private final Provider<ReboardingManager> reboardingManagerProvider;

  private final Provider<OneIdManager> oneIdManagerProvider;

  private final Provider<MessageHandler> messageHandlerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public ReboardingModule_ProvideReboardingPresenterFactory(ReboardingModule module, Provider<ReboardingManager> reboardingManagerProvider, Provider<OneIdManager> oneIdManagerProvider, Provider<MessageHandler> messageHandlerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.module = module;
    this.reboardingManagerProvider = reboardingManagerProvider;
    this.oneIdManagerProvider = oneIdManagerProvider;
    this.messageHandlerProvider = messageHandlerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public Reboarding.Presenter get() {
    // Every get() builds a new presenter, and nothing is cached between calls.
    return provideReboardingPresenter(module, reboardingManagerProvider.get(), oneIdManagerProvider.get(), messageHandlerProvider.get(), analyticsTrackerProvider.get());
  }

  public static ReboardingModule_ProvideReboardingPresenterFactory create(ReboardingModule module, Provider<ReboardingManager> reboardingManagerProvider, Provider<OneIdManager> oneIdManagerProvider, Provider<MessageHandler> messageHandlerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new ReboardingModule_ProvideReboardingPresenterFactory(module, reboardingManagerProvider, oneIdManagerProvider, messageHandlerProvider, analyticsTrackerProvider);
  }

  public static Reboarding.Presenter provideReboardingPresenter(ReboardingModule instance, ReboardingManager reboardingManager, OneIdManager oneIdManager, MessageHandler messageHandler, AnalyticsTracker analyticsTracker) {
    // checkNotNull throws NullPointerException with this message if the module method returns
    // null. This keeps the binding's non-null contract.
    return Preconditions.checkNotNull(instance.provideReboardingPresenter(reboardingManager, oneIdManager, messageHandler, analyticsTracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
