/*
 * Declares an empty Dagger module; it contributes no bindings to its component.
 */
package com.evtetec.datg.android.abc.common.ui;

@dagger.Module
public final class WebViewModule {
}
