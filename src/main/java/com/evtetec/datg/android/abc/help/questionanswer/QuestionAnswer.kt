/*
 * Pairs a question-and-answer page view, which shows help questions and a title, with a presenter
 * that init() starts.
 */
package com.evtetec.datg.android.abc.help.questionanswer

import com.evtetec.datg.android.abc.common.ui.PagePresenter
import com.evtetec.datg.android.abc.common.ui.PageView
import com.evtetec.datg.nebula.pluto.model.HelpQuestion

interface QuestionAnswer {

    interface View : PageView {
        fun displayQuestions(questions: List<HelpQuestion>)
        fun displayTitle(title: String)
    }

    interface Presenter : PagePresenter {
        fun init()
    }
}
