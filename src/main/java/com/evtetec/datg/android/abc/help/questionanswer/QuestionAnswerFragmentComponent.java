/*
 * Activity-scoped Dagger subcomponent whose QuestionAnswerFragmentModule bindings fill a
 * QuestionAnswerFragment's injected fields.
 */
package com.evtetec.datg.android.abc.help.questionanswer;

import com.evtetec.datg.android.abc.common.di.ActivityScope;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = QuestionAnswerFragmentModule.class)
public interface QuestionAnswerFragmentComponent {
    void inject(QuestionAnswerFragment fragment);
}
