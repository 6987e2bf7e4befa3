/*
 * A tablet-named subclass that adds no members and inherits all of MoreProvidersActivity's
 * behavior.
 */
package com.evtetec.datg.android.abc.signin;

public final class TabletMoreProvidersActivity extends MoreProvidersActivity {}
