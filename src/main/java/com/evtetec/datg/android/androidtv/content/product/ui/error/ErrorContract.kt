package com.evtetec.datg.android.androidtv.content.product.ui.error

import com.evtetec.datg.android.androidtv.model.ErrorContent

interface ErrorContract {

    /** A screen or row that can show a failed request as an error prompt in its own layout. */
    interface View {
        fun showPromptDialog(error: ErrorContent)
    }
}
