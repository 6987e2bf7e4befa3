/*
 * Draws an error row for a ModuleErrorItem, with the title from the item's module and the message
 * text from the injected MessageHandler. Items of any other type are bound by the base presenter
 * only.
 */
package com.evtetec.datg.android.androidtv.content.error

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.leanback.widget.RowPresenter

import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.inflate
import com.evtetec.datg.android.androidtv.common.extensions.setTextOrHide
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.content.ModuleErrorItem

import javax.inject.Inject

/**
 * Presents the row of a favorites or history module that came back with an error (and has no
 * cached copy): the module's title over the generic error message.
 */
class ModuleErrorPresenter(val activity: Activity) : RowPresenter() {

    @Inject
    lateinit var messageHandler: MessageHandler

    init {
        // With no header presenter, the row draws no header above it.
        headerPresenter = null
        // Injected in init, so messageHandler is set before the first bind reads it.
        AndroidTvApplication.get(activity).applicationComponent.inject(this)
    }

    /**
     * Leanback's built-in select effect is not applied to these rows.
     */
    override fun isUsingDefaultSelectEffect() = false

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder =
        ViewHolder(parent.inflate(R.layout.module_error_row))

    override fun onBindRowViewHolder(vh: RowPresenter.ViewHolder, item: Any?) {
        super.onBindRowViewHolder(vh, item)
        if (vh is ViewHolder && item is ModuleErrorItem) {
            vh.title.setTextOrHide(item.module.title)
            // The message is the same for every module; only the title varies from row to row.
            vh.message.text = messageHandler.genericErrorMessage
        }
    }

    class ViewHolder(view: View) : RowPresenter.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.moduleErrorTitle)
        val message: TextView = view.findViewById(R.id.moduleErrorMessage)
    }
}
