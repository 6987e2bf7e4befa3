/*
 * Activity-scoped Dagger subcomponent, built from CastMenuModule, whose single method injects a
 * CastMenuView.
 */
package com.evtetec.datg.android.abc.chromecast;

import com.evtetec.datg.android.abc.common.di.ActivityScope;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = CastMenuModule.class)
public interface CastMenuComponent {

  void inject(CastMenuView castMenuView);

}
