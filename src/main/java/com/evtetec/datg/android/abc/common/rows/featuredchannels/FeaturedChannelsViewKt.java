/*
 * Empty final class that declares no members.
 */
package com.evtetec.datg.android.abc.common.rows.featuredchannels;

public final class FeaturedChannelsViewKt {
}
