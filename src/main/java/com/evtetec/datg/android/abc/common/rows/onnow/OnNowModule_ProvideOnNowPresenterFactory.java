/*
 * Supplies OnNow.Presenter to Dagger. get resolves eight dependencies: resources, an
 * OnNowInteractor, navigation, analytics, authentication, user config, hardware location and the
 * guide repository. It hands them with the OnNowModule to the static provideOnNowPresenter, which
 * calls the module and throws on a null result. The presenter produced is the type
 * OnNowAdapterItem_Factory requests through its presenter provider.
 */
package com.evtetec.datg.android.abc.common.rows.onnow;

import android.content.res.Resources;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;
import com.evtetec.datg.android.abc.live.HardwareLocationManager;
import com.evtetec.datg.android.abc.live.guide.GuideRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OnNowModule_ProvideOnNowPresenterFactory implements Factory<OnNow.Presenter> {
  /**
   * Module that builds the presenter; every get call goes through this same instance.
   */
  private final OnNowModule module;

  private final Provider<Resources> resourcesProvider;

  /**
   * When this provider is an OnNowInteractor_Factory, each resolution builds a new interactor with
   * earlyAuthCheck already injected.
   */
  private final Provider<OnNowInteractor> interactorProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<HardwareLocationManager> hardwareLocationManagerProvider;

  private final Provider<GuideRepository> guideRepositoryProvider;

  /**
   * Only stores the providers; nothing is resolved until get, so constructing this factory has no
   * effect on the dependencies.
   */
  public OnNowModule_ProvideOnNowPresenterFactory(OnNowModule module,
      Provider<Resources> resourcesProvider, Provider<OnNowInteractor> interactorProvider,
      Provider<Navigator> navigatorProvider, Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<HardwareLocationManager> hardwareLocationManagerProvider,
      Provider<GuideRepository> guideRepositoryProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
    this.interactorProvider = interactorProvider;
    this.navigatorProvider = navigatorProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.hardwareLocationManagerProvider = hardwareLocationManagerProvider;
    this.guideRepositoryProvider = guideRepositoryProvider;
  }

  @Override
  public OnNow.Presenter get() {
    // Providers are called left to right in the listed order, from resources to the guide
    // repository, on each get; no result is cached by this class.
    return provideOnNowPresenter(module, resourcesProvider.get(), interactorProvider.get(), navigatorProvider.get(), analyticsTrackerProvider.get(), authenticationManagerProvider.get(), userConfigRepositoryProvider.get(), hardwareLocationManagerProvider.get(), guideRepositoryProvider.get());
  }

  /**
   * Equivalent to the constructor; the order of the eight providers after module mirrors both the
   * constructor and the module method.
   */
  public static OnNowModule_ProvideOnNowPresenterFactory create(OnNowModule module,
      Provider<Resources> resourcesProvider, Provider<OnNowInteractor> interactorProvider,
      Provider<Navigator> navigatorProvider, Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<HardwareLocationManager> hardwareLocationManagerProvider,
      Provider<GuideRepository> guideRepositoryProvider) {
    return new OnNowModule_ProvideOnNowPresenterFactory(module, resourcesProvider, interactorProvider, navigatorProvider, analyticsTrackerProvider, authenticationManagerProvider, userConfigRepositoryProvider, hardwareLocationManagerProvider, guideRepositoryProvider);
  }

  public static OnNow.Presenter provideOnNowPresenter(OnNowModule instance, Resources resources,
      OnNowInteractor interactor, Navigator navigator, AnalyticsTracker analyticsTracker,
      AuthenticationManager authenticationManager, UserConfigRepository userConfigRepository,
      HardwareLocationManager hardwareLocationManager, GuideRepository guideRepository) {
    // The module method gets the same eight values in the same order; a null return becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideOnNowPresenter(resources, interactor, navigator, analyticsTracker, authenticationManager, userConfigRepository, hardwareLocationManager, guideRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
