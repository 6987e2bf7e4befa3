/*
 * Dagger module for the activity graph that builds the question-answer presenter from the given
 * view, the issue and an injected tracker, one instance per ActivityScope.
 */
package com.evtetec.datg.android.abc.help.questionanswer

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.di.ActivityScope
import com.evtetec.datg.nebula.pluto.model.HelpIssue
import dagger.Module
import dagger.Provides

@Module
class QuestionAnswerModule(private val view: QuestionAnswer.View, private val issue: HelpIssue) {

    @ActivityScope
    @Provides
    fun provideQuestionAnswerPresenter(analyticsTracker: AnalyticsTracker): QuestionAnswer.Presenter {
        return QuestionAnswerPresenter(view, issue, analyticsTracker)
    }
}
