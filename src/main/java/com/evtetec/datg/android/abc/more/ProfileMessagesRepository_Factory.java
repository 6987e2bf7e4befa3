/*
 * Builds a ProfileMessagesRepository from a Context, a Content.Manager and an
 * AuthenticationManager supplied by providers. get() asks each provider once per call and passes
 * the three values, in that order, to newInstance, so each call constructs a new repository rather
 * than reusing one.
 */
package com.evtetec.datg.android.abc.more;

import android.content.Context;

import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.common.content.Content;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileMessagesRepository_Factory implements Factory<ProfileMessagesRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<Content.Manager> contentManagerProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public ProfileMessagesRepository_Factory(Provider<Context> contextProvider,
      Provider<Content.Manager> contentManagerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.contextProvider = contextProvider;
    this.contentManagerProvider = contentManagerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public ProfileMessagesRepository get() {
    return newInstance(contextProvider.get(), contentManagerProvider.get(), authenticationManagerProvider.get());
  }

  /**
   * create only stores the providers, and no provider is consulted until get() runs.
   */
  public static ProfileMessagesRepository_Factory create(Provider<Context> contextProvider,
      Provider<Content.Manager> contentManagerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new ProfileMessagesRepository_Factory(contextProvider, contentManagerProvider, authenticationManagerProvider);
  }

  /**
   * Lets callers that already hold the three dependencies build the repository without going
   * through providers.
   */
  public static ProfileMessagesRepository newInstance(Context context, Content.Manager contentManager,
      AuthenticationManager authenticationManager) {
    return new ProfileMessagesRepository(context, contentManager, authenticationManager);
  }
}
