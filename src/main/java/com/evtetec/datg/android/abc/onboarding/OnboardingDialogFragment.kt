/*
 * Shows the blocking dialog at the end of onboarding: its title, description and button label come
 * from the arguments bundle, and the button reports to an injected presenter and then finishes the
 * host activity. onCreateDialog inflates and fills the layout first and injects afterwards; this
 * order works because the presenter is only read when the button is clicked. The New Relic trace
 * field is kept for the TraceFieldInterface hook.
 */
package com.evtetec.datg.android.abc.onboarding

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import javax.inject.Inject

private const val EXTRA_TITLE = "com.evtetec.datg.android.abc.onboarding.title"
private const val EXTRA_DESCRIPTION = "com.evtetec.datg.android.abc.onboarding.description"
private const val EXTRA_TEXT_BUTTON = "com.evtetec.datg.android.abc.onboarding.textButton"

@Instrumented
class OnboardingDialogFragment(): DialogFragment(), OnboardingDialog.View,
    TraceFieldInterface {

    /**
     * The texts go into the arguments, so the fragment manager can make the dialog again (after a
     * rotation or a restored process) through the constructor without arguments.
     */
    constructor(title: String, description: String, textButton: String) : this() {
        arguments = Bundle().apply {
            putString(EXTRA_TITLE, title)
            putString(EXTRA_DESCRIPTION, description)
            putString(EXTRA_TEXT_BUTTON, textButton)
        }
    }

    /**
     * Each getter reads the arguments on every access; requireArguments throws when the fragment
     * has none, and a missing key yields an empty string.
     */
    val title: String get() = requireArguments().getString(EXTRA_TITLE).orEmpty()
    val description: String get() = requireArguments().getString(EXTRA_DESCRIPTION).orEmpty()
    private val textButton: String get() = requireArguments().getString(EXTRA_TEXT_BUTTON).orEmpty()

    @JvmField
    var _nr_trace: Trace? = null

    @Inject
    lateinit var presenter: OnboardingDialog.Presenter

    override fun _nr_setTrace(trace: Trace?) {
        _nr_trace = trace
    }

    private fun inject() {
        getApplicationComponent()
            .plus(OnboardingDialogModule(this))
            .inject(this)
    }

    private fun setUI(view: View):View{
        val includeTextDialog = view.findViewById<View>(R.id.includeTextDialog)
        includeTextDialog.findViewById<TextView>(R.id.textViewTitle).text = title
        includeTextDialog.findViewById<TextView>(R.id.textViewTitle).gravity = Gravity.CENTER
        includeTextDialog.findViewById<TextView>(R.id.textViewDescription).text = description
        includeTextDialog.findViewById<TextView>(R.id.textViewDescription).gravity = Gravity.CENTER

        // Back presses and outside taps cannot close the dialog, so the button is the only way
        // out.
        this.isCancelable = false

        val button = view.findViewById<Button>(R.id.onboarding_modal_button)
        button.text = textButton

        button.setOnClickListener {
            presenter.close(textButton)
            activity?.finish()
        }

        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A fragment with no activity attached has nothing to build the dialog with, so this
        // throws IllegalStateException instead.
        return activity?.let {
            val builder = AlertDialog.Builder(it)
            val inflater = requireActivity().layoutInflater
            val view = inflater.inflate(R.layout.fragment_onboarding_dialog, null)

            builder.setView(setUI(view))

            inject()

        builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    override fun dismissDialog() {
        dialog?.dismiss()
    }
}
