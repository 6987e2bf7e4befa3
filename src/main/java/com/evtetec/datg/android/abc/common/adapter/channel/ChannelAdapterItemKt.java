/*
 * Holds two private constants, a log tag string and an alpha of 1.0 meaning full opacity.
 */
package com.evtetec.datg.android.abc.common.adapter.channel;

public final class ChannelAdapterItemKt {

    private static final String TAG = "ChannelAdapterItem";

    private static final float FULL_ALPHA = 1.0f;
}
