/*
 * A Dagger factory for the DetailSettings presenter binding. It keeps the module instance and one
 * provider per dependency. Each get() pulls a value from all five providers and passes them, in
 * the module method's parameter order, to the static provideDetailSettingPresenter. That method
 * calls the module and rejects a null result, so users of the binding never receive null.
 */
package com.evtetec.datg.android.androidtv.account.detail.news;

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenManager;
import com.evtetec.datg.android.androidtv.content.action.ActionHandler;
import com.evtetec.datg.android.androidtv.localstation.LocalStation;
import com.evtetec.datg.android.androidtv.notification.Notification;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the detail settings presenter from the module and the five values it needs.
 */
public final class DetailSettingsModule_ProvideDetailSettingPresenterFactory implements Factory<DetailSettings.Presenter> {
  /**
   * The module carries the view and items, so this factory serves only the screen whose module it
   * was given.
   */
  private final DetailSettingsModule module;

  /**
   * Providers are kept instead of values so that each dependency is resolved only when get() runs,
   * not when the factory is built.
   */
  private final Provider<Notification.Repository> notificationRepositoryProvider;

  private final Provider<LocalStation.Repository> localStationRepositoryProvider;

  private final Provider<ActionHandler> actionHandlerProvider;

  private final Provider<NielsenManager> nielsenManagerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public DetailSettingsModule_ProvideDetailSettingPresenterFactory(DetailSettingsModule module, Provider<Notification.Repository> notificationRepositoryProvider, Provider<LocalStation.Repository> localStationRepositoryProvider, Provider<ActionHandler> actionHandlerProvider, Provider<NielsenManager> nielsenManagerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.module = module;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.localStationRepositoryProvider = localStationRepositoryProvider;
    this.actionHandlerProvider = actionHandlerProvider;
    this.nielsenManagerProvider = nielsenManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public DetailSettings.Presenter get() {
    // Java evaluates the arguments left to right, so the notification repository is resolved first
    // and the analytics tracker last. If a provider throws, the module method is never reached.
    return provideDetailSettingPresenter(module, notificationRepositoryProvider.get(), localStationRepositoryProvider.get(), actionHandlerProvider.get(), nielsenManagerProvider.get(), analyticsTrackerProvider.get());
  }

  /**
   * Does the same as the constructor; it is the static entry point used to wire the factory.
   */
  public static DetailSettingsModule_ProvideDetailSettingPresenterFactory create(DetailSettingsModule module, Provider<Notification.Repository> notificationRepositoryProvider, Provider<LocalStation.Repository> localStationRepositoryProvider, Provider<ActionHandler> actionHandlerProvider, Provider<NielsenManager> nielsenManagerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new DetailSettingsModule_ProvideDetailSettingPresenterFactory(module, notificationRepositoryProvider, localStationRepositoryProvider, actionHandlerProvider, nielsenManagerProvider, analyticsTrackerProvider);
  }

  public static DetailSettings.Presenter provideDetailSettingPresenter(DetailSettingsModule instance, Notification.Repository notificationRepository, LocalStation.Repository localStationRepository, ActionHandler actionHandler, NielsenManager nielsenManager, AnalyticsTracker analyticsTracker) {
    // The binding is not marked @Nullable, so Preconditions.checkNotNull throws
    // NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideDetailSettingPresenter(notificationRepository, localStationRepository, actionHandler, nielsenManager, analyticsTracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
