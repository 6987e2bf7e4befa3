/*
 * Defines the contracts for the help page: the presenter owns the issue list and the current
 * selection, and calls the view to refresh the list or show a topic.
 */
package com.evtetec.datg.android.abc.help

import com.evtetec.datg.android.abc.common.Lifecycle
import com.evtetec.datg.android.abc.common.ui.PagePresenterWithData
import com.evtetec.datg.android.abc.common.ui.PageView
import com.evtetec.datg.nebula.pluto.model.HelpIssue

interface Help {
    interface View : PageView {
        fun onDataSetChanged()
        fun showTopic(topic: HelpIssue, hideList: Boolean)
    }

    interface Presenter : PagePresenterWithData, Lifecycle.Presenter {
        var selectedIssue: HelpIssue?
        val issues: List<HelpIssue>

        /**
         * HelpAdapter calls this on each row tap, passing only the issue, so hideTopicList takes
         * its default of true.
         */
        fun selectIssue(issue: HelpIssue, hideTopicList: Boolean = true)
        fun init()
        fun navigateToFeedbackForm()
    }
}
