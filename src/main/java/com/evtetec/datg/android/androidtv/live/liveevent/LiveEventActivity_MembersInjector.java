package com.evtetec.datg.android.androidtv.live.liveevent;

import com.evtetec.datg.android.androidtv.activation.ActivationRouter;
import com.evtetec.datg.milano.auth.Authentication;
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow;
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 5 injected fields LiveEventActivity declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class LiveEventActivity_MembersInjector implements MembersInjector<LiveEventActivity> {
  private final Provider<LiveEvent.Presenter> presenterProvider;

  private final Provider<ActivationRouter> activationRouterProvider;

  private final Provider<Authentication.Manager> authenticationManagerProvider;

  private final Provider<AuthenticationWorkflow> authenticationWorkflowProvider;

  private final Provider<AuthorizationWorkflow> authorizationWorkflowProvider;

  public LiveEventActivity_MembersInjector(Provider<LiveEvent.Presenter> presenterProvider, Provider<ActivationRouter> activationRouterProvider, Provider<Authentication.Manager> authenticationManagerProvider, Provider<AuthenticationWorkflow> authenticationWorkflowProvider, Provider<AuthorizationWorkflow> authorizationWorkflowProvider) {
    this.presenterProvider = presenterProvider;
    this.activationRouterProvider = activationRouterProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.authenticationWorkflowProvider = authenticationWorkflowProvider;
    this.authorizationWorkflowProvider = authorizationWorkflowProvider;
  }

  public static MembersInjector<LiveEventActivity> create(Provider<LiveEvent.Presenter> presenterProvider, Provider<ActivationRouter> activationRouterProvider, Provider<Authentication.Manager> authenticationManagerProvider, Provider<AuthenticationWorkflow> authenticationWorkflowProvider, Provider<AuthorizationWorkflow> authorizationWorkflowProvider) {
    return new LiveEventActivity_MembersInjector(presenterProvider, activationRouterProvider, authenticationManagerProvider, authenticationWorkflowProvider, authorizationWorkflowProvider);
  }

  @Override
  public void injectMembers(LiveEventActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectActivationRouter(instance, activationRouterProvider.get());
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
    injectAuthenticationWorkflow(instance, authenticationWorkflowProvider.get());
    injectAuthorizationWorkflow(instance, authorizationWorkflowProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.liveevent.LiveEventActivity.presenter")
  public static void injectPresenter(LiveEventActivity instance, LiveEvent.Presenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.liveevent.LiveEventActivity.activationRouter")
  public static void injectActivationRouter(LiveEventActivity instance, ActivationRouter activationRouter) {
    instance.activationRouter = activationRouter;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.liveevent.LiveEventActivity.authenticationManager")
  public static void injectAuthenticationManager(LiveEventActivity instance, Authentication.Manager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.liveevent.LiveEventActivity.authenticationWorkflow")
  public static void injectAuthenticationWorkflow(LiveEventActivity instance, AuthenticationWorkflow authenticationWorkflow) {
    instance.authenticationWorkflow = authenticationWorkflow;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.liveevent.LiveEventActivity.authorizationWorkflow")
  public static void injectAuthorizationWorkflow(LiveEventActivity instance, AuthorizationWorkflow authorizationWorkflow) {
    instance.authorizationWorkflow = authorizationWorkflow;
  }
}
