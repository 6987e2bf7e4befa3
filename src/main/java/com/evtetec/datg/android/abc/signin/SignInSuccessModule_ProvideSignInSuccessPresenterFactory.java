/*
 * Supplies SignInSuccess.Presenter objects by passing six dependencies to
 * SignInSuccessModule.provideSignInSuccessPresenter. The constructor or create stores the module
 * and one Provider per dependency. get reads every Provider and passes the values to the static
 * provideSignInSuccessPresenter, which calls the module and rejects a null result. Compared with
 * the provider sign-in factory, it takes a messages manager instead of a geo status repository,
 * and it puts user config ahead of navigator.
 */
package com.evtetec.datg.android.abc.signin;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;
import com.evtetec.datg.android.abc.startup.DeepLinkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignInSuccessModule_ProvideSignInSuccessPresenterFactory implements Factory<SignInSuccess.Presenter> {
  /**
   * The module instance whose method builds the presenter; it is kept and reused on every later
   * get.
   */
  private final SignInSuccessModule module;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Messages.Manager> messagesManagerProvider;

  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  public SignInSuccessModule_ProvideSignInSuccessPresenterFactory(SignInSuccessModule module,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<Navigator> navigatorProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Messages.Manager> messagesManagerProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider) {
    this.module = module;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.messagesManagerProvider = messagesManagerProvider;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
  }

  @Override 
  public SignInSuccess.Presenter get() {  
    // Each Provider is read once per call, in parameter order: authentication, user config,
    // navigator, analytics, messages, deep link. Nothing is stored, so each get returns whatever
    // the module builds from the current values.
    return provideSignInSuccessPresenter(module, authenticationManagerProvider.get(), userConfigRepositoryProvider.get(), navigatorProvider.get(), analyticsTrackerProvider.get(), messagesManagerProvider.get(), deepLinkManagerProvider.get());
  }

  /**
   * Static equivalent of the constructor with no checks of its own; a null Provider only fails
   * when get reads it.
   */
  public static SignInSuccessModule_ProvideSignInSuccessPresenterFactory create(SignInSuccessModule module,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<Navigator> navigatorProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Messages.Manager> messagesManagerProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider) {  
    return new SignInSuccessModule_ProvideSignInSuccessPresenterFactory(module, authenticationManagerProvider, userConfigRepositoryProvider, navigatorProvider, analyticsTrackerProvider, messagesManagerProvider, deepLinkManagerProvider);
  }

  /**
   * Can be called without a factory when the dependencies are already in hand.
   * Preconditions.checkNotNull throws NullPointerException carrying this message if the module
   * returns null.
   */
  public static SignInSuccess.Presenter provideSignInSuccessPresenter(SignInSuccessModule instance, AuthenticationManager authenticationManager, UserConfigRepository userConfigRepository, Navigator navigator, AnalyticsTracker analyticsTracker, Messages.Manager messagesManager, DeepLinkManager deepLinkManager) {  
    return Preconditions.checkNotNull(instance.provideSignInSuccessPresenter(authenticationManager, userConfigRepository, navigator, analyticsTracker, messagesManager, deepLinkManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
