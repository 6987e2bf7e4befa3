/*
 * Handles a failed code submission by reading the error body as JSON and passing its result text
 * to the view. It then re-enables the enter button and switches the input to its error style.
 */
package com.evdarix.ui.redeem

import com.google.gson.GsonBuilder
import com.evdarix.api.ApiResponse
import com.evdarix.error.ApiError

import io.reactivex.functions.Consumer

internal class SubmitCodeErrorConsumer(val presenter: RedeemPresenter) : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        val errorBody = (t as ApiError).errorBody?.string()
        val gson = GsonBuilder().create()
        val errorResult: ApiResponse<*>? = gson.fromJson(errorBody, ApiResponse::class.java)
        if (errorResult != null) presenter.view?.onCodeSubmitError(errorResult.result as String)
        presenter.view?.toggleEnterButton(true)
        // The error style is applied 50 ms later through the root view's handler; if the view or
        // root is null, nothing is posted.
        presenter.view?.root?.postDelayed({
            presenter.view?.toggleCodeInputErrorStyle(true)
        }, 50)
    }
}
