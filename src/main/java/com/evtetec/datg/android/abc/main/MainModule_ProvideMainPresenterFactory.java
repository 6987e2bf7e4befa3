/*
 * Supplies Main.Presenter to Dagger from eleven dependencies: six services and repositories plus
 * five startup step objects. The steps are messages retrieval, the analytics initializer, the
 * distributors requester, the auth manager initializer and the authentication checker, and each of
 * these types has its own MainModule factory in this package. The constructor and create store the
 * module and the eleven providers. get() resolves all of them and hands them to
 * MainModule.provideMainPresenter, and the static provideMainPresenter wraps that call in a null
 * check. Main.Presenter is the type that MainActivity_MembersInjector writes into
 * MainActivity.presenter.
 */
package com.evtetec.datg.android.abc.main;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.chromecast.CastManager;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.repository.DistributorRepository;
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;
import com.evtetec.datg.android.abc.startup.steps.AnalyticsInitializer;
import com.evtetec.datg.android.abc.startup.steps.AuthManagerInitializer;
import com.evtetec.datg.android.abc.startup.steps.AuthenticationChecker;
import com.evtetec.datg.android.abc.startup.steps.GlobalDistributorsRequester;
import com.evtetec.datg.android.abc.startup.steps.MessagesRetrieval;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideMainPresenterFactory implements Factory<Main.Presenter> {
  /**
   * Module whose provideMainPresenter method builds the presenter; this class adds only provider
   * resolution and the null check.
   */
  private final MainModule module;

  /**
   * Each field holds a provider rather than a value, so dependencies are resolved when get() runs,
   * not at construction.
   */
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<DistributorRepository> distributorRepositoryProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<CastManager> castManagerProvider;

  private final Provider<MessagesRetrieval> messagesLoaderProvider;

  /**
   * The step objects from here down are passed through unchanged; this factory neither runs nor
   * orders them.
   */
  private final Provider<AnalyticsInitializer> analyticsInitializerProvider;

  private final Provider<GlobalDistributorsRequester> distributorsRequesterProvider;

  private final Provider<AuthManagerInitializer> authManagerInitializerProvider;

  private final Provider<AuthenticationChecker> authenticationCheckerProvider;

  /**
   * Only stores the module and providers; none of them is called here, so building this factory
   * does not touch the dependencies.
   */
  public MainModule_ProvideMainPresenterFactory(MainModule module,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<DistributorRepository> distributorRepositoryProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CastManager> castManagerProvider,
      Provider<MessagesRetrieval> messagesLoaderProvider,
      Provider<AnalyticsInitializer> analyticsInitializerProvider,
      Provider<GlobalDistributorsRequester> distributorsRequesterProvider,
      Provider<AuthManagerInitializer> authManagerInitializerProvider,
      Provider<AuthenticationChecker> authenticationCheckerProvider) {
    this.module = module;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.distributorRepositoryProvider = distributorRepositoryProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.castManagerProvider = castManagerProvider;
    this.messagesLoaderProvider = messagesLoaderProvider;
    this.analyticsInitializerProvider = analyticsInitializerProvider;
    this.distributorsRequesterProvider = distributorsRequesterProvider;
    this.authManagerInitializerProvider = authManagerInitializerProvider;
    this.authenticationCheckerProvider = authenticationCheckerProvider;
  }

  @Override
  public Main.Presenter get() {
    return provideMainPresenter(module, authenticationManagerProvider.get(), navigatorProvider.get(),
        distributorRepositoryProvider.get(), userConfigRepositoryProvider.get(),
        analyticsTrackerProvider.get(), castManagerProvider.get(),
        messagesLoaderProvider.get(), analyticsInitializerProvider.get(),
        distributorsRequesterProvider.get(), authManagerInitializerProvider.get(),
        authenticationCheckerProvider.get());
  }

  /**
   * Takes the same arguments in the same order as the constructor and adds no checks.
   */
  public static MainModule_ProvideMainPresenterFactory create(MainModule module,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<DistributorRepository> distributorRepositoryProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CastManager> castManagerProvider,
      Provider<MessagesRetrieval> messagesLoaderProvider,
      Provider<AnalyticsInitializer> analyticsInitializerProvider,
      Provider<GlobalDistributorsRequester> distributorsRequesterProvider,
      Provider<AuthManagerInitializer> authManagerInitializerProvider,
      Provider<AuthenticationChecker> authenticationCheckerProvider) {
    return new MainModule_ProvideMainPresenterFactory(module, authenticationManagerProvider, navigatorProvider, distributorRepositoryProvider, userConfigRepositoryProvider, analyticsTrackerProvider, castManagerProvider, messagesLoaderProvider, analyticsInitializerProvider, distributorsRequesterProvider, authManagerInitializerProvider, authenticationCheckerProvider);
  }

  /**
   * Usable without providers when the caller already holds the eleven instances. A null result
   * from MainModule.provideMainPresenter raises a NullPointerException with the fixed message, so
   * this path never yields a null presenter.
   */
  public static Main.Presenter provideMainPresenter(MainModule module,
      AuthenticationManager authenticationManager, Navigator navigator,
      DistributorRepository distributorRepository, UserConfigRepository userConfigRepository,
      AnalyticsTracker analyticsTracker, CastManager castManager,
      MessagesRetrieval messagesLoader, AnalyticsInitializer analyticsInitializer,
      GlobalDistributorsRequester distributorsRequester,
      AuthManagerInitializer authManagerInitializer,
      AuthenticationChecker authenticationChecker) {
    return Preconditions.checkNotNull(
        module.provideMainPresenter(authenticationManager, navigator, distributorRepository,
            userConfigRepository, analyticsTracker, castManager, messagesLoader,
            analyticsInitializer, distributorsRequester, authManagerInitializer,
            authenticationChecker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
