package com.evtetec.datg.novacorps.auth;

import android.content.Context;

import com.evtetec.datg.novacorps.auth.models.Metadata;

import io.reactivex.Single;

/**
 * An interface to represent the authentication service.
 */
public interface AuthenticationWorkflow {

  /**
   * Checks the authentication status of a user.
   */
  Single<? extends AuthenticationStatus> checkStatus(Context context);

  /**
   * Will return the metadata associated with a user.
   */
  Single<Metadata> getMetadata(Context context);

  /**
   * Will log out of the authentication service.
   */
  Single<Boolean> signOut(Context context);

}
