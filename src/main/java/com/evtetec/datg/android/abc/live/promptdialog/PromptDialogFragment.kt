package com.evtetec.datg.android.abc.live.promptdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evtetec.datg.android.abc.R

/**
 * Bundle keys for the prompt dialog's arguments. They share one prefix, which keeps them apart
 * from keys used by other screens.
 */
private const val TITLE_EXTRA = "com.evtetec.datg.android.androidtv.common.prompt.title"
private const val MESSAGE_EXTRA = "com.evtetec.datg.android.androidtv.common.prompt.message"
private const val PRIMARY_BUTTON_EXTRA = "com.evtetec.datg.android.androidtv.common.prompt.primary"
private const val SECONDARY_BUTTON_EXTRA = "com.evtetec.datg.android.androidtv.common.prompt.secondary"
private const val DIALOG_RES_EXTRA = "com.evtetec.datg.android.androidtv.common.prompt.dialogRes"
private const val BOTTOM_PADDING_EXTRA = "com.evtetec.datg.android.androidtv.common.prompt.bottomPadding"

/**
 * Fallback bottom padding. Zero adds no extra space below the dialog.
 */
private const val DEFAULT_BOTTOM_PADDING = 0
private const val INSTRUMENTATION_CODE_EXTRA = "com.evtetec.datg.android.androidtv.common.prompt.code"
private const val BACK_BUTTON_EXTRA = "com.evtetec.datg.android.androidtv.common.prompt.back"

/**
 * A prompt placed inside a screen's container (not a window of its own): a title, a message and
 * up to three buttons. A text left null hides its view. The actions are set on the instance after
 * creation and default to doing nothing; they are not kept across recreation.
 */
class PromptDialogFragment : Fragment() {

    var primaryAction: () -> Unit = PromptDialogFragmentPrimaryAction
    var secondaryAction: () -> Unit = PromptDialogFragmentSecondaryAction
    var backAction: () -> Unit = PromptDialogFragmentBackAction

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutRes = arguments?.getInt(DIALOG_RES_EXTRA, R.layout.dialog_prompt_vertical) ?: R.layout.dialog_prompt_vertical
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: Bundle()
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight,
            view.paddingBottom + args.getInt(BOTTOM_PADDING_EXTRA, DEFAULT_BOTTOM_PADDING))
        bindText(view.findViewById(R.id.promptTitle), args.getString(TITLE_EXTRA))
        bindText(view.findViewById(R.id.promptMessage), args.getString(MESSAGE_EXTRA))
        bindText(view.findViewById(R.id.promptDialogError), args.getString(INSTRUMENTATION_CODE_EXTRA)?.let {
            getString(R.string.instrumentation_code, it)
        })
        bindButton(view.findViewById(R.id.promptPrimaryButton), args.getString(PRIMARY_BUTTON_EXTRA)) { primaryAction() }
        bindButton(view.findViewById(R.id.promptSecondaryButton), args.getString(SECONDARY_BUTTON_EXTRA)) { secondaryAction() }
        bindButton(view.findViewById(R.id.promptBackButton), args.getString(BACK_BUTTON_EXTRA)) { backAction() }
    }

    private fun bindText(textView: TextView?, text: String?) {
        textView ?: return
        textView.text = text
        textView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun bindButton(button: Button?, text: String?, action: () -> Unit) {
        bindText(button, text)
        button?.setOnClickListener { action() }
    }

    companion object {
        /**
         * [promptType] is the layout of the prompt; [bottomPadding] is added below it (the live
         * page passes the peek height of its schedule sheet).
         */
        fun newInstance(
            promptType: Int = R.layout.dialog_prompt_vertical,
            title: String? = null,
            message: String? = null,
            button: String? = null,
            secondaryButton: String? = null,
            backButton: String? = null,
            bottomPadding: Int = DEFAULT_BOTTOM_PADDING,
            instrumentationCode: String? = null
        ): PromptDialogFragment = PromptDialogFragment().apply {
            arguments = Bundle().apply {
                putInt(DIALOG_RES_EXTRA, promptType)
                putString(TITLE_EXTRA, title)
                putString(MESSAGE_EXTRA, message)
                putString(PRIMARY_BUTTON_EXTRA, button)
                putString(SECONDARY_BUTTON_EXTRA, secondaryButton)
                putString(BACK_BUTTON_EXTRA, backButton)
                putInt(BOTTOM_PADDING_EXTRA, bottomPadding)
                putString(INSTRUMENTATION_CODE_EXTRA, instrumentationCode)
            }
        }
    }
}
