/*
 * Dagger factory that yields a Reboarding.Presenter by calling ReboardingModule's
 * provideReboardingPresenter method. It holds the module and five providers. get() resolves them
 * in the module method's parameter order: navigator, oneIdSessionDelegate, reboarding manager,
 * analytics tracker, messages manager. The static provideReboardingPresenter accepts ready values
 * instead of providers.
 */
package com.evtetec.datg.android.abc.reboarding;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReboardingModule_ProvideReboardingPresenterFactory implements Factory<Reboarding.Presenter> {
  /**
   * The module whose method builds the presenter; it is shared by every get() call.
   */
  private final ReboardingModule module;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<OneIdSessionDelegate> oneIdSessionDelegateProvider;

  /**
   * Resolved through a provider like the others, so the ReboardingManager is obtained only when
   * get() runs.
   */
  private final Provider<ReboardingManager> reboardingManagerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Messages.Manager> messagesManagerProvider;

  public ReboardingModule_ProvideReboardingPresenterFactory(ReboardingModule module,
      Provider<Navigator> navigatorProvider,
      Provider<OneIdSessionDelegate> oneIdSessionDelegateProvider,
      Provider<ReboardingManager> reboardingManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Messages.Manager> messagesManagerProvider) {
    this.module = module;
    this.navigatorProvider = navigatorProvider;
    this.oneIdSessionDelegateProvider = oneIdSessionDelegateProvider;
    this.reboardingManagerProvider = reboardingManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.messagesManagerProvider = messagesManagerProvider;
  }

  public static ReboardingModule_ProvideReboardingPresenterFactory create(ReboardingModule module,
      Provider<Navigator> navigatorProvider,
      Provider<OneIdSessionDelegate> oneIdSessionDelegateProvider,
      Provider<ReboardingManager> reboardingManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Messages.Manager> messagesManagerProvider) {
    // Static creator equal to the constructor, with the same six arguments in the same order.
    return new ReboardingModule_ProvideReboardingPresenterFactory(module, navigatorProvider, oneIdSessionDelegateProvider, reboardingManagerProvider, analyticsTrackerProvider, messagesManagerProvider);
  }

  public static Reboarding.Presenter provideReboardingPresenter(ReboardingModule instance,
      Navigator navigator, OneIdSessionDelegate oneIdSessionDelegate,
      ReboardingManager reboardingManager, AnalyticsTracker analyticsTracker,
      Messages.Manager messagesManager) {
    // A null result from the module method makes Preconditions.checkNotNull throw a
    // NullPointerException with this message, so callers never receive null.
    return Preconditions.checkNotNull(instance.provideReboardingPresenter(navigator, oneIdSessionDelegate, reboardingManager, analyticsTracker, messagesManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Reboarding.Presenter get() {
    // Each call resolves every provider and runs the module method again; this factory keeps no
    // presenter between calls.
    return provideReboardingPresenter(module, navigatorProvider.get(), oneIdSessionDelegateProvider.get(), reboardingManagerProvider.get(), analyticsTrackerProvider.get(), messagesManagerProvider.get());
  }
}
