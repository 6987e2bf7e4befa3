/*
 * On success, passes the submitted code text to the view and ignores the TaskResult.
 */
package com.evdarix.ui.redeem

import com.evdarix.api.TaskResult

import io.reactivex.functions.Consumer

internal class SubmitCodeSuccessConsumer(
    private val viewInstance: RedeemView?,
    private val codeText: String
) : Consumer<TaskResult> {

    override fun accept(result: TaskResult) {
        viewInstance?.onCodeSubmitSuccess(codeText)
    }
}
