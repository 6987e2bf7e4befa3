/*
 * Default handling shows the view's generic error for every TypedError; subclasses may override.
 */
package com.evdarix.error

import com.evdarix.ui.base.BaseView

open class ErrorHandler<View: BaseView>{

    internal open fun handleError(view: View, typedError: TypedError) {
        view.showGenericError()
    }
}
