/*
 * A tablet-named subclass that adds no members and inherits all of ProviderSignInActivity's
 * behavior.
 */
package com.evtetec.datg.android.abc.signin;

public final class TabletProviderSignInActivity extends ProviderSignInActivity {}
