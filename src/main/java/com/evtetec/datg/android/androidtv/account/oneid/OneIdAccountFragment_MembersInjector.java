/*
 * Fills OneIdAccountFragment's two injected fields. injectMembers resolves the presenter provider
 * and stores the result, then resolves the activation router and stores that. Each value goes
 * through its own static method, which writes the field directly.
 */
package com.evtetec.datg.android.androidtv.account.oneid;

import com.evtetec.datg.android.androidtv.activation.ActivationRouter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 2 injected fields OneIdAccountFragment declares: the presenter, then the activation router.
 */
public final class OneIdAccountFragment_MembersInjector implements MembersInjector<OneIdAccountFragment> {
  private final Provider<OneIdAccount.Presenter> presenterProvider;

  private final Provider<ActivationRouter> activationRouterProvider;

  /**
   * Providers are kept instead of values, so one injector can serve many fragment instances and
   * each gets fresh provider results.
   */
  public OneIdAccountFragment_MembersInjector(Provider<OneIdAccount.Presenter> presenterProvider, Provider<ActivationRouter> activationRouterProvider) {
    this.presenterProvider = presenterProvider;
    this.activationRouterProvider = activationRouterProvider;
  }

  public static MembersInjector<OneIdAccountFragment> create(Provider<OneIdAccount.Presenter> presenterProvider, Provider<ActivationRouter> activationRouterProvider) {
    return new OneIdAccountFragment_MembersInjector(presenterProvider, activationRouterProvider);
  }

  @Override
  public void injectMembers(OneIdAccountFragment instance) {
    // The presenter is set before the router is requested, so if the router's provider throws, the
    // fragment already holds its presenter.
    injectPresenter(instance, presenterProvider.get());
    injectActivationRouter(instance, activationRouterProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.account.oneid.OneIdAccountFragment.presenter")
  public static void injectPresenter(OneIdAccountFragment instance, OneIdAccount.Presenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.account.oneid.OneIdAccountFragment.activationRouter")
  public static void injectActivationRouter(OneIdAccountFragment instance, ActivationRouter activationRouter) {
    instance.activationRouter = activationRouter;
  }
}
