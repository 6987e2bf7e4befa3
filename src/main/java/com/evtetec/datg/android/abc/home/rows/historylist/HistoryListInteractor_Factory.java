/*
 * Dagger factory that assembles a HistoryListInteractor from five collaborators: the
 * authentication, content, video progress and profile managers plus the early auth check. create()
 * only wraps the providers and resolves no dependency. get() resolves each provider when it is
 * called and hands the results, in constructor order, to newInstance, which calls the constructor
 * directly.
 */
package com.evtetec.datg.android.abc.home.rows.historylist;

import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck;
import com.evtetec.datg.android.abc.common.content.Content;
import com.evtetec.datg.android.abc.profile.Profile;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryListInteractor_Factory implements Factory<HistoryListInteractor> {
  private final Provider<AuthenticationManager> authManagerProvider;

  private final Provider<Content.Manager> contentManagerProvider;

  private final Provider<VideoProgressManager> videoProgressManagerProvider;

  private final Provider<Profile.Manager> profileManagerProvider;

  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

  /**
   * Stores the providers without calling them, so building the factory creates none of the
   * dependencies.
   */
  public HistoryListInteractor_Factory(Provider<AuthenticationManager> authManagerProvider,
      Provider<Content.Manager> contentManagerProvider,
      Provider<VideoProgressManager> videoProgressManagerProvider,
      Provider<Profile.Manager> profileManagerProvider,
      Provider<EarlyAuthCheck> earlyAuthCheckProvider) {
    this.authManagerProvider = authManagerProvider;
    this.contentManagerProvider = contentManagerProvider;
    this.videoProgressManagerProvider = videoProgressManagerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
  }

  @Override
  public HistoryListInteractor get() {
    // Every get() call resolves all five providers again and builds a new interactor; the argument
    // order must match newInstance's parameter list.
    return newInstance(authManagerProvider.get(), contentManagerProvider.get(), videoProgressManagerProvider.get(), profileManagerProvider.get(), earlyAuthCheckProvider.get());
  }

  public static HistoryListInteractor_Factory create(
      Provider<AuthenticationManager> authManagerProvider,
      Provider<Content.Manager> contentManagerProvider,
      Provider<VideoProgressManager> videoProgressManagerProvider,
      Provider<Profile.Manager> profileManagerProvider,
      Provider<EarlyAuthCheck> earlyAuthCheckProvider) {
    return new HistoryListInteractor_Factory(authManagerProvider, contentManagerProvider, videoProgressManagerProvider, profileManagerProvider, earlyAuthCheckProvider);
  }

  /**
   * Static path that skips the providers, for callers that already hold all five dependencies.
   */
  public static HistoryListInteractor newInstance(AuthenticationManager authManager,
      Content.Manager contentManager, VideoProgressManager videoProgressManager,
      Profile.Manager profileManager, EarlyAuthCheck earlyAuthCheck) {
    return new HistoryListInteractor(authManager, contentManager, videoProgressManager, profileManager, earlyAuthCheck);
  }
}
