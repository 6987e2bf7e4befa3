/*
 * Dagger members injector that fills the presenter and geoStatusRepository fields of a
 * PlaylistFragment. Both providers are captured at construction. Each injectMembers call pulls one
 * value from each provider, presenter first and then the geo status repository, and passes them to
 * the static setters. Those setters are public, so other injection code can set a single field
 * without building an injector.
 */
package com.evtetec.datg.android.abc.playlists;

import com.evtetec.datg.android.abc.common.ui.playlist.Playlist;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PlaylistFragment_MembersInjector implements MembersInjector<PlaylistFragment> {
  private final Provider<Playlist.Presenter> presenterProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  public PlaylistFragment_MembersInjector(Provider<Playlist.Presenter> presenterProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    this.presenterProvider = presenterProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
  }

  public static MembersInjector<PlaylistFragment> create(
      Provider<Playlist.Presenter> presenterProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    return new PlaylistFragment_MembersInjector(presenterProvider, geoStatusRepositoryProvider);
  }

  @Override
  public void injectMembers(PlaylistFragment instance) {
    // The provider decides whether get() returns a fresh or a shared instance; this class keeps no
    // reference to the values it hands out.
    injectPresenter(instance, presenterProvider.get());
    injectGeoStatusRepository(instance, geoStatusRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.playlists.PlaylistFragment.presenter")
  public static void injectPresenter(PlaylistFragment instance, Playlist.Presenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.playlists.PlaylistFragment.geoStatusRepository")
  public static void injectGeoStatusRepository(PlaylistFragment instance,
      GeoStatusRepository geoStatusRepository) {
    instance.geoStatusRepository = geoStatusRepository;
  }
}
