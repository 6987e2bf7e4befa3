/*
 * Dagger members injector that sets OneIdUpsellFragment's presenter and activation router fields
 * from two providers. injectMembers reads one value from each provider and assigns it straight to
 * the field, so both fields must be reachable from this package. The static inject methods let
 * other generated code set a single field.
 */
package com.evtetec.datg.android.androidtv.oneid.view;

import com.evtetec.datg.android.androidtv.activation.ActivationRouter;
import com.evtetec.datg.android.androidtv.oneid.OneIdUpsell;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 2 injected fields OneIdUpsellFragment declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class OneIdUpsellFragment_MembersInjector implements MembersInjector<OneIdUpsellFragment> {
  private final Provider<OneIdUpsell.Presenter> presenterProvider;

  private final Provider<ActivationRouter> activationRouterProvider;

  public OneIdUpsellFragment_MembersInjector(Provider<OneIdUpsell.Presenter> presenterProvider, Provider<ActivationRouter> activationRouterProvider) {
    this.presenterProvider = presenterProvider;
    this.activationRouterProvider = activationRouterProvider;
  }

  public static MembersInjector<OneIdUpsellFragment> create(Provider<OneIdUpsell.Presenter> presenterProvider, Provider<ActivationRouter> activationRouterProvider) {
    return new OneIdUpsellFragment_MembersInjector(presenterProvider, activationRouterProvider);
  }

  @Override
  public void injectMembers(OneIdUpsellFragment instance) {
    // The presenter is set before the activation router, and each provider is queried once per
    // injection.
    injectPresenter(instance, presenterProvider.get());
    injectActivationRouter(instance, activationRouterProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.oneid.view.OneIdUpsellFragment.presenter")
  public static void injectPresenter(OneIdUpsellFragment instance, OneIdUpsell.Presenter presenter) {
    // Overwrites any earlier value, so injecting the same fragment twice replaces both fields.
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.oneid.view.OneIdUpsellFragment.activationRouter")
  public static void injectActivationRouter(OneIdUpsellFragment instance, ActivationRouter activationRouter) {
    instance.activationRouter = activationRouter;
  }
}
