/*
 * Dagger subcomponent in ActivityScope that uses ProviderSignInModule to inject a
 * ProviderSignInActivity.
 */
package com.evtetec.datg.android.abc.signin;

import com.evtetec.datg.android.abc.common.di.ActivityScope;

import dagger.Subcomponent;

@Subcomponent(
  modules = ProviderSignInModule.class
)
@ActivityScope
public interface ProviderSignInComponent {
  void inject(ProviderSignInActivity activity);
}
