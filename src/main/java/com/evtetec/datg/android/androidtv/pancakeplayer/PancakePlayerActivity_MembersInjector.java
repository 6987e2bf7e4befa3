/*
 * Dagger members injector for the generic PancakePlayerActivity, setting its presenter,
 * connectivity helper and early auth check from three providers. The type parameter T ties the
 * presenter provider to the activity's presenter type, so one injector class serves every concrete
 * presenter. injectMembers reads each provider once and assigns directly to the activity's fields.
 */
package com.evtetec.datg.android.androidtv.pancakeplayer;

import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck;
import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 3 injected fields PancakePlayerActivity declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class PancakePlayerActivity_MembersInjector<T extends PancakePlayer.Presenter> implements MembersInjector<PancakePlayerActivity<T>> {
  /**
   * Typed as T so that injectPresenter can assign the presenter without a cast; a provider of
   * another presenter type does not compile here.
   */
  private final Provider<T> presenterProvider;

  private final Provider<ConnectivityUtil> connectivityUtilProvider;

  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

  public PancakePlayerActivity_MembersInjector(Provider<T> presenterProvider, Provider<ConnectivityUtil> connectivityUtilProvider, Provider<EarlyAuthCheck> earlyAuthCheckProvider) {
    this.presenterProvider = presenterProvider;
    this.connectivityUtilProvider = connectivityUtilProvider;
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
  }

  public static <T extends PancakePlayer.Presenter> MembersInjector<PancakePlayerActivity<T>> create(Provider<T> presenterProvider, Provider<ConnectivityUtil> connectivityUtilProvider, Provider<EarlyAuthCheck> earlyAuthCheckProvider) {
    return new PancakePlayerActivity_MembersInjector<T>(presenterProvider, connectivityUtilProvider, earlyAuthCheckProvider);
  }

  @Override
  public void injectMembers(PancakePlayerActivity<T> instance) {
    // Fields are set in order: presenter, then connectivity, then auth check; if a provider
    // throws, the later fields stay unset.
    injectPresenter(instance, presenterProvider.get());
    injectConnectivityUtil(instance, connectivityUtilProvider.get());
    injectEarlyAuthCheck(instance, earlyAuthCheckProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.pancakeplayer.PancakePlayerActivity.presenter")
  public static <T extends PancakePlayer.Presenter> void injectPresenter(PancakePlayerActivity<T> instance, T presenter) {
    instance.presenter = presenter;
  }

  /**
   * Takes the raw activity type because this field does not depend on T, so it works for any
   * presenter type.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.pancakeplayer.PancakePlayerActivity.connectivityUtil")
  public static void injectConnectivityUtil(PancakePlayerActivity instance, ConnectivityUtil connectivityUtil) {
    instance.connectivityUtil = connectivityUtil;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.pancakeplayer.PancakePlayerActivity.earlyAuthCheck")
  public static void injectEarlyAuthCheck(PancakePlayerActivity instance, EarlyAuthCheck earlyAuthCheck) {
    instance.earlyAuthCheck = earlyAuthCheck;
  }
}
