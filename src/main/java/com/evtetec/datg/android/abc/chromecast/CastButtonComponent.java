/*
 * Activity-scoped Dagger subcomponent, built from CastButtonModule, that injects fields into a
 * CastButtonView.
 */
package com.evtetec.datg.android.abc.chromecast;

import com.evtetec.datg.android.abc.common.di.ActivityScope;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = CastButtonModule.class)
public interface CastButtonComponent {

  void inject(CastButtonView castButtonView);
}
