/*
 * Provides the Braze SDK's IBrazeDeeplinkHandler, built by the module's provideIAppboyNavigator
 * from a DeeplinkHandler, a Navigator and an ActivationRouter. get() fetches all three from their
 * providers, passes them on, and returns the module's handler after a null check. The method name
 * and the bound interface differ, so search by the IBrazeDeeplinkHandler type when tracing where
 * the handler is injected.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.braze.IBrazeDeeplinkHandler;
import com.evtetec.datg.android.androidtv.activation.ActivationRouter;
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler;
import com.evtetec.datg.android.androidtv.navigation.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * ApplicationModule's provideIAppboyNavigator(), as Dagger calls it.
 */
public final class ApplicationModule_ProvideIAppboyNavigatorFactory implements Factory<IBrazeDeeplinkHandler> {
  private final ApplicationModule module;

  private final Provider<DeeplinkHandler> deeplinkHandlerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<ActivationRouter> activationRouterProvider;

  public ApplicationModule_ProvideIAppboyNavigatorFactory(ApplicationModule module, Provider<DeeplinkHandler> deeplinkHandlerProvider, Provider<Navigator> navigatorProvider, Provider<ActivationRouter> activationRouterProvider) {
    this.module = module;
    this.deeplinkHandlerProvider = deeplinkHandlerProvider;
    this.navigatorProvider = navigatorProvider;
    this.activationRouterProvider = activationRouterProvider;
  }

  @Override
  public IBrazeDeeplinkHandler get() {
    // Providers run left to right: deeplink handler, then navigator, then activation router. If an
    // earlier one throws, the later ones are not called and no handler is made.
    return provideIAppboyNavigator(module, deeplinkHandlerProvider.get(), navigatorProvider.get(), activationRouterProvider.get());
  }

  public static ApplicationModule_ProvideIAppboyNavigatorFactory create(ApplicationModule module, Provider<DeeplinkHandler> deeplinkHandlerProvider, Provider<Navigator> navigatorProvider, Provider<ActivationRouter> activationRouterProvider) {
    return new ApplicationModule_ProvideIAppboyNavigatorFactory(module, deeplinkHandlerProvider, navigatorProvider, activationRouterProvider);
  }

  /**
   * A null handler from the module throws NullPointerException with the quoted message.
   */
  public static IBrazeDeeplinkHandler provideIAppboyNavigator(ApplicationModule instance, DeeplinkHandler deeplinkHandler, Navigator navigator, ActivationRouter activationRouter) {
    return Preconditions.checkNotNull(instance.provideIAppboyNavigator(deeplinkHandler, navigator, activationRouter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
