/*
 * Dagger module that carries the feedback view and provides a FeedbackPresenter built from it, the
 * injected content manager and the analytics tracker, under FragmentScope.
 */
package com.evtetec.datg.android.abc.help.feedback

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.di.FragmentScope
import dagger.Module
import dagger.Provides

@Module
class FeedbackModule(private val view: Feedback.View) {

    @FragmentScope
    @Provides
    fun provideFeedbackPresenter(
        contentManager: Content.Manager,
        analyticsTracker: AnalyticsTracker
    ): Feedback.Presenter =
        FeedbackPresenter(contentManager, view, analyticsTracker)
}
