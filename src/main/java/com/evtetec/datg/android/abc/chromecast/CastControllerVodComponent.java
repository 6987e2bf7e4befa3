/*
 * Activity-scoped Dagger subcomponent, built from CastControllerVodModule, that performs field
 * injection into a CastControllerVodFragment through its single inject method.
 */
package com.evtetec.datg.android.abc.chromecast;

import com.evtetec.datg.android.abc.chromecast.controller.CastControllerVodFragment;
import com.evtetec.datg.android.abc.common.di.ActivityScope;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = CastControllerVodModule.class)
public interface CastControllerVodComponent {

  void inject(CastControllerVodFragment castControllerVodFragment);
}
