/*
 * Fragment-scoped Dagger subcomponent, built from PlaylistModule, that injects the members of a
 * PlaylistFragment.
 */
package com.evtetec.datg.android.abc.playlists;

import com.evtetec.datg.android.abc.common.di.FragmentScope;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(modules = PlaylistModule.class)
public interface PlaylistComponent {

    void inject(PlaylistFragment playlistFragment);
}
