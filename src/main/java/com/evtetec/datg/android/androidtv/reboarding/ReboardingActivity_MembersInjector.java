/*
 * Sets the injected fields of a ReboardingActivity from four providers. injectMembers first
 * delegates the fields declared on BaseActivity to BaseActivity_MembersInjector. It then assigns
 * this class's own fields through the static inject methods, which write the lateinit properties
 * directly. Each injectMembers call asks every provider once, so re-injecting an activity gives it
 * new objects wherever the providers build fresh ones.
 */
package com.evtetec.datg.android.androidtv.reboarding;

import com.evtetec.datg.android.androidtv.activation.ActivationRouter;
import com.evtetec.datg.android.androidtv.common.BaseActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the two BaseActivity fields, then the reboarding presenter and the activation router.
 */
public final class ReboardingActivity_MembersInjector implements MembersInjector<ReboardingActivity> {
  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  private final Provider<MessageHandler> messageHandlerProvider;

  /**
   * This provider is fed by ReboardingModule, so the presenter it yields already carries the
   * layout and the activity given to that module.
   */
  private final Provider<Reboarding.Presenter> reboardingPresenterProvider;

  private final Provider<ActivationRouter> activationRouterProvider;

  public ReboardingActivity_MembersInjector(
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<MessageHandler> messageHandlerProvider,
      Provider<Reboarding.Presenter> reboardingPresenterProvider,
      Provider<ActivationRouter> activationRouterProvider) {
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.messageHandlerProvider = messageHandlerProvider;
    this.reboardingPresenterProvider = reboardingPresenterProvider;
    this.activationRouterProvider = activationRouterProvider;
  }

  public static MembersInjector<ReboardingActivity> create(
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<MessageHandler> messageHandlerProvider,
      Provider<Reboarding.Presenter> reboardingPresenterProvider,
      Provider<ActivationRouter> activationRouterProvider) {
    return new ReboardingActivity_MembersInjector(geoStatusRepositoryProvider, messageHandlerProvider, reboardingPresenterProvider, activationRouterProvider);
  }

  @Override
  public void injectMembers(ReboardingActivity instance) {
    // The superclass fields are set before the subclass fields, which follows the member-injection
    // order for class hierarchies.
    BaseActivity_MembersInjector.injectGeoStatusRepository(instance, geoStatusRepositoryProvider.get());
    BaseActivity_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    injectReboardingPresenter(instance, reboardingPresenterProvider.get());
    injectActivationRouter(instance, activationRouterProvider.get());
  }

  /**
   * The annotation names the Kotlin property this method writes. The direct assignment works
   * because a lateinit property exposes its backing field with the setter's public visibility.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.reboarding.ReboardingActivity.reboardingPresenter")
  public static void injectReboardingPresenter(ReboardingActivity instance,
      Reboarding.Presenter reboardingPresenter) {
    instance.reboardingPresenter = reboardingPresenter;
  }

  /**
   * Same direct field write as above, this time for the router that showOneIdLicensePlate uses.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.reboarding.ReboardingActivity.activationRouter")
  public static void injectActivationRouter(ReboardingActivity instance,
      ActivationRouter activationRouter) {
    instance.activationRouter = activationRouter;
  }
}
