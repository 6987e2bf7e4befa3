/*
 * Declares a Dagger subcomponent, scoped per activity, that injects WebViewActivity using
 * WebViewModule.
 */
package com.evtetec.datg.android.abc.common.ui;

import com.evtetec.datg.android.abc.common.di.ActivityScope;

import dagger.Subcomponent;

@Subcomponent(modules = WebViewModule.class)
@ActivityScope
public interface WebViewComponent {
    void inject(WebViewActivity webViewActivity);
}
