/*
 * Declares the contract between the feedback form screen and its presenter. The view renders a
 * layout module, shows errors by message id and closes itself. The presenter initializes, submits
 * the topic, email, email confirmation and message, and handles item clicks.
 */
package com.evtetec.datg.android.abc.help.feedback

import com.evtetec.datg.android.abc.common.ui.PagePresenterWithData
import com.evtetec.datg.android.abc.common.ui.PageView
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule

interface Feedback {
    interface View : PageView {
        fun updateScreen(module: LayoutModule?)
        fun displayError(messageId: Int)
        fun close()
    }

    interface Presenter : PagePresenterWithData {
        fun init()
        fun submitFeedback(topicId: String, email: String, emailConfirmation: String, message: String)
        fun destroy()
        fun handleFeedbackItemClick(feedbackItem: String?)
    }
}
