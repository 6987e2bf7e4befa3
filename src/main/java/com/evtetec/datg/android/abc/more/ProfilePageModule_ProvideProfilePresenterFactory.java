/*
 * Supplies the profile screen's Profile.Presenter by delegating to
 * ProfilePageModule.provideProfilePresenter. The factory holds the module instance plus eight
 * providers. On every call, get() resolves all eight in constructor order and forwards them with
 * the module to the static provideProfilePresenter, which calls the module and rejects a null
 * result. create and the constructor only store their arguments, so no dependency is looked up
 * until get().
 */
package com.evtetec.datg.android.abc.more;

import android.content.Context;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate;
import com.evtetec.datg.android.abc.common.repository.DistributorRepository;
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfilePageModule_ProvideProfilePresenterFactory implements Factory<Profile.Presenter> {
  /**
   * The module whose provideProfilePresenter method builds the presenter; it is called directly,
   * not through a provider.
   */
  private final ProfilePageModule module;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<DistributorRepository> distributorRepositoryProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<OneIdSessionDelegate> sessionDelegateProvider;

  private final Provider<ProfileMessagesRepository> repositoryProvider;

  private final Provider<Context> contextProvider;

  /**
   * Arguments are stored as given, without null checks.
   */
  public ProfilePageModule_ProvideProfilePresenterFactory(ProfilePageModule module,
      Provider<Navigator> navigatorProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<DistributorRepository> distributorRepositoryProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<OneIdSessionDelegate> sessionDelegateProvider,
      Provider<ProfileMessagesRepository> repositoryProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.navigatorProvider = navigatorProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.distributorRepositoryProvider = distributorRepositoryProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.sessionDelegateProvider = sessionDelegateProvider;
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Profile.Presenter get() {
    // Each call asks every provider for a value and calls the module again, so two get() calls
    // give two presenters unless the module returns the same object.
    return provideProfilePresenter(module, navigatorProvider.get(), authenticationManagerProvider.get(), distributorRepositoryProvider.get(), userConfigRepositoryProvider.get(), analyticsTrackerProvider.get(), sessionDelegateProvider.get(), repositoryProvider.get(), contextProvider.get());
  }

  public static ProfilePageModule_ProvideProfilePresenterFactory create(ProfilePageModule module,
      Provider<Navigator> navigatorProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<DistributorRepository> distributorRepositoryProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<OneIdSessionDelegate> sessionDelegateProvider,
      Provider<ProfileMessagesRepository> repositoryProvider, Provider<Context> contextProvider) {
    return new ProfilePageModule_ProvideProfilePresenterFactory(module, navigatorProvider, authenticationManagerProvider, distributorRepositoryProvider, userConfigRepositoryProvider, analyticsTrackerProvider, sessionDelegateProvider, repositoryProvider, contextProvider);
  }

  /**
   * The static form lets callers that already hold the module and all eight dependencies build the
   * presenter directly. Argument order must match the module method: navigator, authentication
   * manager, distributor repository, user config repository, analytics tracker, session delegate,
   * repository, context.
   */
  public static Profile.Presenter provideProfilePresenter(ProfilePageModule instance,
      Navigator navigator, AuthenticationManager authenticationManager,
      DistributorRepository distributorRepository, UserConfigRepository userConfigRepository,
      AnalyticsTracker analyticsTracker, OneIdSessionDelegate sessionDelegate,
      ProfileMessagesRepository repository, Context context) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returns null, so callers never receive a null presenter.
    return Preconditions.checkNotNull(instance.provideProfilePresenter(navigator, authenticationManager, distributorRepository, userConfigRepository, analyticsTracker, sessionDelegate, repository, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
