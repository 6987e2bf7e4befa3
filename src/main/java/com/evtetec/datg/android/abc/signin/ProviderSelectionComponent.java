/*
 * Dagger subcomponent in ActivityScope that uses ProviderSelectionModule to inject a
 * ProviderSelectionActivity.
 */
package com.evtetec.datg.android.abc.signin;

import com.evtetec.datg.android.abc.common.di.ActivityScope;

import dagger.Subcomponent;

@Subcomponent(
  modules = ProviderSelectionModule.class
)
@ActivityScope
public interface ProviderSelectionComponent {
  void inject(ProviderSelectionActivity activity);
}
