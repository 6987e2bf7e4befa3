/*
 * Declares an activity-scoped subcomponent, configured by LivePlayerModule, whose inject fills a
 * LivePlayerFragment's injected members.
 */
package com.evtetec.datg.android.abc.live;

import com.evtetec.datg.android.abc.common.di.ActivityScope;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(
  modules = LivePlayerModule.class
)
public interface LivePlayerComponent {

  void inject(LivePlayerFragment fragment);

}
