/*
 * Holds a private log tag string for the content manager.
 */
package com.evtetec.datg.android.abc.common.content;

public final class ContentManagerKt {

    private static final String TAG = "ContentManager";

}
