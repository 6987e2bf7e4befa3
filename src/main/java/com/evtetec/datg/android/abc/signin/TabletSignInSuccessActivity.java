/*
 * A tablet-named subclass that adds no members and inherits all of SignInSuccessActivity's
 * behavior.
 */
package com.evtetec.datg.android.abc.signin;

public final class TabletSignInSuccessActivity extends SignInSuccessActivity {}
