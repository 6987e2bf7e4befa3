/*
 * Activity-scoped Dagger subcomponent whose QuestionAnswerModule bindings fill a
 * QuestionAnswerActivity's injected fields.
 */
package com.evtetec.datg.android.abc.help.questionanswer;

import com.evtetec.datg.android.abc.common.di.ActivityScope;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = QuestionAnswerModule.class)
public interface QuestionAnswerComponent {
    void inject(QuestionAnswerActivity questionAnswerActivity);
}
