/*
 * Sets the earlyAuthCheck field on an already built OnNowInteractor. It does so either from its
 * own provider via injectMembers, or from a supplied value via the static injectEarlyAuthCheck,
 * which OnNowInteractor_Factory also calls.
 */
package com.evtetec.datg.android.abc.common.rows.onnow;

import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class OnNowInteractor_MembersInjector implements MembersInjector<OnNowInteractor> {
  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

  public OnNowInteractor_MembersInjector(Provider<EarlyAuthCheck> earlyAuthCheckProvider) {
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
  }

  public static MembersInjector<OnNowInteractor> create(
      Provider<EarlyAuthCheck> earlyAuthCheckProvider) {
    return new OnNowInteractor_MembersInjector(earlyAuthCheckProvider);
  }

  @Override
  public void injectMembers(OnNowInteractor instance) {
    injectEarlyAuthCheck(instance, earlyAuthCheckProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.common.rows.onnow.OnNowInteractor.earlyAuthCheck")
  public static void injectEarlyAuthCheck(OnNowInteractor instance,
      EarlyAuthCheck earlyAuthCheck) {
    // Direct field write from another class, so earlyAuthCheck must not be private; any existing
    // value is overwritten and a null argument is stored as is.
    instance.earlyAuthCheck = earlyAuthCheck;
  }
}
