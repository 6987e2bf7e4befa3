/*
 * Dagger subcomponent in ActivityScope that uses MoreProvidersModule to inject a
 * MoreProvidersActivity.
 */
package com.evtetec.datg.android.abc.signin;

import com.evtetec.datg.android.abc.common.di.ActivityScope;

import dagger.Subcomponent;

@Subcomponent(
  modules = MoreProvidersModule.class
)
@ActivityScope
public interface MoreProvidersComponent {
  void inject(MoreProvidersActivity activity);
}
