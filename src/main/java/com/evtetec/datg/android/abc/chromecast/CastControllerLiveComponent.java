/*
 * Activity-scoped Dagger subcomponent, built from CastControllerLiveModule, that performs field
 * injection into a CastControllerLiveFragment through its single inject method.
 */
package com.evtetec.datg.android.abc.chromecast;

import com.evtetec.datg.android.abc.chromecast.controller.CastControllerLiveFragment;
import com.evtetec.datg.android.abc.common.di.ActivityScope;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = CastControllerLiveModule.class)
public interface CastControllerLiveComponent {

  void inject(CastControllerLiveFragment castControllerLiveFragment);
}
