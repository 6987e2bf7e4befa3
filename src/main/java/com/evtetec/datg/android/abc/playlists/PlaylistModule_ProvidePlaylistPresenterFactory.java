/*
 * Dagger factory that yields a Playlist.Presenter by calling PlaylistModule's
 * providePlaylistPresenter method. It holds the module plus six providers. get() resolves each
 * provider and passes the values on in the module method's parameter order: content manager,
 * authentication manager, video progress manager, navigator, analytics tracker, early auth check.
 * The static providePlaylistPresenter lets callers supply ready values instead of providers.
 */
package com.evtetec.datg.android.abc.playlists;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.content.Content;
import com.evtetec.datg.android.abc.common.ui.playlist.Playlist;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlaylistModule_ProvidePlaylistPresenterFactory implements Factory<Playlist.Presenter> {
  /**
   * The module instance whose providePlaylistPresenter method builds the presenter; any state it
   * holds is shared by every call through this factory.
   */
  private final PlaylistModule module;

  private final Provider<Content.Manager> contentManagerProvider;

  private final Provider<AuthenticationManager> authManagerProvider;

  private final Provider<VideoProgressManager> videoProgressManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

  public PlaylistModule_ProvidePlaylistPresenterFactory(PlaylistModule module,
      Provider<Content.Manager> contentManagerProvider,
      Provider<AuthenticationManager> authManagerProvider,
      Provider<VideoProgressManager> videoProgressManagerProvider,
      Provider<Navigator> navigatorProvider, Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<EarlyAuthCheck> earlyAuthCheckProvider) {
    this.module = module;
    this.contentManagerProvider = contentManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.videoProgressManagerProvider = videoProgressManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
  }

  /**
   * Static creator equivalent to the constructor, taking the same seven arguments in the same
   * order.
   */
  public static PlaylistModule_ProvidePlaylistPresenterFactory create(PlaylistModule module,
      Provider<Content.Manager> contentManagerProvider,
      Provider<AuthenticationManager> authManagerProvider,
      Provider<VideoProgressManager> videoProgressManagerProvider,
      Provider<Navigator> navigatorProvider, Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<EarlyAuthCheck> earlyAuthCheckProvider) {
    return new PlaylistModule_ProvidePlaylistPresenterFactory(module, contentManagerProvider, authManagerProvider, videoProgressManagerProvider, navigatorProvider, analyticsTrackerProvider, earlyAuthCheckProvider);
  }

  public static Playlist.Presenter providePlaylistPresenter(PlaylistModule instance,
      Content.Manager contentManager, AuthenticationManager authManager,
      VideoProgressManager videoProgressManager, Navigator navigator,
      AnalyticsTracker analyticsTracker, EarlyAuthCheck earlyAuthCheck) {
    // If the module method returns null, Preconditions.checkNotNull throws a NullPointerException
    // with this message, so a caller never receives null from here.
    return Preconditions.checkNotNull(instance.providePlaylistPresenter(contentManager, authManager, videoProgressManager, navigator, analyticsTracker, earlyAuthCheck), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Playlist.Presenter get() {
    // Every call resolves all six providers again and runs the module method anew, so this factory
    // caches nothing; any reuse comes from the providers or the scope around it.
    return providePlaylistPresenter(module, contentManagerProvider.get(), authManagerProvider.get(), videoProgressManagerProvider.get(), navigatorProvider.get(), analyticsTrackerProvider.get(), earlyAuthCheckProvider.get());
  }
}
