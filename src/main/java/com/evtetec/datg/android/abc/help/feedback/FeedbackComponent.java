/*
 * Fragment-scoped Dagger subcomponent whose FeedbackModule bindings fill a FeedbackActivity's
 * injected fields.
 */
package com.evtetec.datg.android.abc.help.feedback;

import com.evtetec.datg.android.abc.common.di.FragmentScope;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(modules = FeedbackModule.class)
public interface FeedbackComponent {
    void inject(FeedbackActivity feedbackActivity);
}
