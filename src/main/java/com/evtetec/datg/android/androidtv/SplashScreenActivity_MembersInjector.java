/*
 * Sets SplashScreenActivity's injected fields from four Dagger providers kept since construction.
 * injectMembers asks each provider once per call and assigns through one public static setter per
 * field; the activity's onCreate calls controller right after its subcomponent's inject call, so
 * the fields must be set by then. All four fields are declared on the activity itself, so no base
 * injector is called.
 */
package com.evtetec.datg.android.androidtv;

import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.androidtv.main.MenuRepository;
import com.evtetec.datg.android.androidtv.startup.SplashScreenController;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the splash screen's four injected fields: messages, build config, controller and menu
 * repository, in that order.
 */
public final class SplashScreenActivity_MembersInjector implements MembersInjector<SplashScreenActivity> {
  private final Provider<MessageHandler> messageHandlerProvider;

  private final Provider<AppBuildConfig> buildConfigProvider;

  private final Provider<SplashScreenController> controllerProvider;

  private final Provider<MenuRepository> menuRepositoryProvider;

  /**
   * Providers are stored as given; a null one fails only when injectMembers calls get on it.
   */
  public SplashScreenActivity_MembersInjector(Provider<MessageHandler> messageHandlerProvider,
      Provider<AppBuildConfig> buildConfigProvider,
      Provider<SplashScreenController> controllerProvider,
      Provider<MenuRepository> menuRepositoryProvider) {
    this.messageHandlerProvider = messageHandlerProvider;
    this.buildConfigProvider = buildConfigProvider;
    this.controllerProvider = controllerProvider;
    this.menuRepositoryProvider = menuRepositoryProvider;
  }

  public static MembersInjector<SplashScreenActivity> create(
      Provider<MessageHandler> messageHandlerProvider,
      Provider<AppBuildConfig> buildConfigProvider,
      Provider<SplashScreenController> controllerProvider,
      Provider<MenuRepository> menuRepositoryProvider) {
    return new SplashScreenActivity_MembersInjector(messageHandlerProvider, buildConfigProvider, controllerProvider, menuRepositoryProvider);
  }

  /**
   * Each value comes from its own get call, so whether the controller is shared with other screens
   * depends on how its provider is bound, not on this class.
   */
  @Override
  public void injectMembers(SplashScreenActivity instance) {
    injectMessageHandler(instance, messageHandlerProvider.get());
    injectBuildConfig(instance, buildConfigProvider.get());
    injectController(instance, controllerProvider.get());
    injectMenuRepository(instance, menuRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.SplashScreenActivity.messageHandler")
  public static void injectMessageHandler(SplashScreenActivity instance,
      MessageHandler messageHandler) {
    instance.messageHandler = messageHandler;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.SplashScreenActivity.buildConfig")
  public static void injectBuildConfig(SplashScreenActivity instance, AppBuildConfig buildConfig) {
    instance.buildConfig = buildConfig;
  }

  /**
   * The controller is a plain field write; a call to controller before injectMembers hits an
   * uninitialized lateinit field and throws.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.SplashScreenActivity.controller")
  public static void injectController(SplashScreenActivity instance,
      SplashScreenController controller) {
    instance.controller = controller;
  }

  /**
   * Assigns directly, so the field must stay visible to this package; the annotation names the
   * field it fills.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.SplashScreenActivity.menuRepository")
  public static void injectMenuRepository(SplashScreenActivity instance,
      MenuRepository menuRepository) {
    instance.menuRepository = menuRepository;
  }
}
