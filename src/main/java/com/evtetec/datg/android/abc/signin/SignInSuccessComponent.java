/*
 * An activity-scoped subcomponent built from SignInSuccessModule that injects a
 * SignInSuccessActivity's fields.
 */
package com.evtetec.datg.android.abc.signin;

import com.evtetec.datg.android.abc.common.di.ActivityScope;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = SignInSuccessModule.class)
public interface SignInSuccessComponent {
    void inject(SignInSuccessActivity activity);
}
