/*
 * Sets the five dependency fields of a BaseVideoPlayerActivity through Dagger's MembersInjector
 * contract. Providers are stored at construction and called only inside injectMembers. Each value
 * is then handed to a static method that makes one assignment on the activity. Because those
 * assignments are direct, the activity's fields must be visible from this package.
 */
package com.evtetec.datg.android.androidtv.videoplayer.view;

import com.evtetec.datg.android.androidtv.activation.ActivationRouter;
import com.evtetec.datg.android.androidtv.ads.brightline.InteractiveAdsManager;
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck;
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;
import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 5 injected fields BaseVideoPlayerActivity declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class BaseVideoPlayerActivity_MembersInjector implements MembersInjector<BaseVideoPlayerActivity> {
  /**
   * Kept for the injector's lifetime, and each injectMembers call asks every provider again.
   */
  private final Provider<InteractiveAdsManager> brightlineInteractiveAdsManagerProvider;

  private final Provider<ActivationRouter> activationRouterProvider;

  private final Provider<AppBuildConfig> buildConfigProvider;

  private final Provider<ConnectivityUtil> connectivityUtilProvider;

  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

  /**
   * Stores the five providers without calling them. Their type arguments all differ, so a swapped
   * pair of arguments fails to compile.
   */
  public BaseVideoPlayerActivity_MembersInjector(Provider<InteractiveAdsManager> brightlineInteractiveAdsManagerProvider, Provider<ActivationRouter> activationRouterProvider, Provider<AppBuildConfig> buildConfigProvider, Provider<ConnectivityUtil> connectivityUtilProvider, Provider<EarlyAuthCheck> earlyAuthCheckProvider) {
    this.brightlineInteractiveAdsManagerProvider = brightlineInteractiveAdsManagerProvider;
    this.activationRouterProvider = activationRouterProvider;
    this.buildConfigProvider = buildConfigProvider;
    this.connectivityUtilProvider = connectivityUtilProvider;
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
  }

  /**
   * A static wrapper around the constructor with the same parameter order; it adds no checks.
   */
  public static MembersInjector<BaseVideoPlayerActivity> create(Provider<InteractiveAdsManager> brightlineInteractiveAdsManagerProvider, Provider<ActivationRouter> activationRouterProvider, Provider<AppBuildConfig> buildConfigProvider, Provider<ConnectivityUtil> connectivityUtilProvider, Provider<EarlyAuthCheck> earlyAuthCheckProvider) {
    return new BaseVideoPlayerActivity_MembersInjector(brightlineInteractiveAdsManagerProvider, activationRouterProvider, buildConfigProvider, connectivityUtilProvider, earlyAuthCheckProvider);
  }

  /**
   * Assigns in a fixed order, each get() running just before its write. If one throws, the earlier
   * fields stay set and the later ones keep their old values. A null activity throws on the first
   * assignment.
   */
  @Override
  public void injectMembers(BaseVideoPlayerActivity instance) {
    injectBrightlineInteractiveAdsManager(instance, brightlineInteractiveAdsManagerProvider.get());
    injectActivationRouter(instance, activationRouterProvider.get());
    injectBuildConfig(instance, buildConfigProvider.get());
    injectConnectivityUtil(instance, connectivityUtilProvider.get());
    injectEarlyAuthCheck(instance, earlyAuthCheckProvider.get());
  }

  /**
   * A single field write with no null check. The annotation records the full field name and has to
   * change with it.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.videoplayer.view.BaseVideoPlayerActivity.brightlineInteractiveAdsManager")
  public static void injectBrightlineInteractiveAdsManager(BaseVideoPlayerActivity instance, InteractiveAdsManager brightlineInteractiveAdsManager) {
    instance.brightlineInteractiveAdsManager = brightlineInteractiveAdsManager;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.videoplayer.view.BaseVideoPlayerActivity.activationRouter")
  public static void injectActivationRouter(BaseVideoPlayerActivity instance, ActivationRouter activationRouter) {
    instance.activationRouter = activationRouter;
  }

  /**
   * buildConfig takes whatever AppBuildConfig the provider gives; this method does not read it.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.videoplayer.view.BaseVideoPlayerActivity.buildConfig")
  public static void injectBuildConfig(BaseVideoPlayerActivity instance, AppBuildConfig buildConfig) {
    instance.buildConfig = buildConfig;
  }

  /**
   * Public and static, so the activity's connectivityUtil can be set alone, without the other four
   * providers.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.videoplayer.view.BaseVideoPlayerActivity.connectivityUtil")
  public static void injectConnectivityUtil(BaseVideoPlayerActivity instance, ConnectivityUtil connectivityUtil) {
    instance.connectivityUtil = connectivityUtil;
  }

  /**
   * This is the last write of injectMembers; once it returns, all five declared fields have been
   * set.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.videoplayer.view.BaseVideoPlayerActivity.earlyAuthCheck")
  public static void injectEarlyAuthCheck(BaseVideoPlayerActivity instance, EarlyAuthCheck earlyAuthCheck) {
    instance.earlyAuthCheck = earlyAuthCheck;
  }
}
