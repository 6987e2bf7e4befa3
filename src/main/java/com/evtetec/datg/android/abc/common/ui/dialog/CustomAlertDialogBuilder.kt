/*
 * Builds an AlertDialog whose title and message go into a custom inflated layout instead of the
 * platform's own title and message areas. The layout is inflated once per builder and set as the
 * dialog view at construction, so each setter writes straight into it and returns this for
 * chaining.
 */
package com.evtetec.datg.android.abc.common.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.evtetec.datg.android.abc.R

class CustomAlertDialogBuilder(context: Context) : AlertDialog.Builder(context, R.style.AlertDialog) {
    /**
     * The view is inflated with no parent because the dialog attaches it itself through setView.
     */
    @SuppressLint("InflateParams")
    private val customAlertDialog: View = LayoutInflater.from(context).inflate(R.layout.custom_alert_dialog, null)

    init {
        setView(customAlertDialog)
    }

    override fun setMessage(message: CharSequence?): AlertDialog.Builder {
        customAlertDialog.findViewById<TextView>(R.id.textViewDescription).text = message
        return this
    }

    override fun setTitle(title: CharSequence?): AlertDialog.Builder {
        customAlertDialog.findViewById<TextView>(R.id.textViewTitle).text = title
        return this
    }

    override fun setTitle(resId: Int): AlertDialog.Builder {
        customAlertDialog.findViewById<TextView>(R.id.textViewTitle).setText(resId)
        return this
    }

    override fun setMessage(messageResId: Int): AlertDialog.Builder {
        customAlertDialog.findViewById<TextView>(R.id.textViewDescription).setText(messageResId)
        return this
    }

    /**
     * A non-null title takes precedence; otherwise the title comes from the resource id.
     */
    fun setTitle(title: CharSequence?, titleResId: Int): AlertDialog.Builder {
        return if (title != null) setTitle(title) ?: setTitle(titleResId)
        else setTitle(titleResId)
    }
}
