/*
 * Fills a help screen from one HelpIssue: init() calls trackPageView() first, then gives the view
 * the issue's title and questions; analytics names both page views and exits "help".
 */
package com.evtetec.datg.android.abc.help.questionanswer

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.nebula.pluto.model.HelpIssue

class QuestionAnswerPresenter(
        override val view: QuestionAnswer.View,
        private val issue: HelpIssue,
        override val analyticsTracker: AnalyticsTracker
) : QuestionAnswer.Presenter {

    override var shouldTrackPageView: Boolean = true

    override fun init() {
        trackPageView()
        view.displayTitle(issue.title)
        // A null question list reaches the view as an empty list.
        view.displayQuestions(issue.questions.orEmpty())
    }

    override fun onTrackPageView() {
        analyticsTracker.trackSimplePageView("help")
    }

    override fun onTrackPageExit() {
        analyticsTracker.trackSimplePageExit("help")
    }
}
