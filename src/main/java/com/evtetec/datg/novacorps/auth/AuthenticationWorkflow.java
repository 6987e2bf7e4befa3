package com.evtetec.datg.novacorps.auth;

import android.content.Context;

import com.evtetec.datg.novacorps.auth.models.Metadata;

import io.reactivex.w;

/**
 * An interface to represent the authentication service.
 */
public interface AuthenticationWorkflow {

  /**
   * Checks the authentication status of a user.
   */
  w<? extends AuthenticationStatus> checkStatus(Context context);

  /**
   * Will return the metadata associated with a user.
   */
  w<Metadata> getMetadata(Context context);

  /**
   * Will log out of the authentication service.
   */
  w<Boolean> signOut(Context context);

}
