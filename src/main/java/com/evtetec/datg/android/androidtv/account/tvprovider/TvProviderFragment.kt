/*
 * Shows the TV provider status as one account section whose presenter lives from onCreate to
 * onDestroy. onCreate builds TvProviderModule from the host activity, this view and the layout
 * argument, then injects the presenter. onCreateView finds the section's views. Every onResume
 * calls initialize again, and the presenter fills the views through the load, loading and focus
 * calls. The view references are cleared in onDestroyView while the presenter lives until
 * onDestroy, so presenter calls in that gap reach null fields and are ignored.
 */
package com.evtetec.datg.android.androidtv.account.tvprovider

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.BaseActivity
import com.evtetec.datg.android.androidtv.common.extensions.setTextOrHide
import com.evtetec.datg.android.androidtv.common.extensions.setVisible
import com.evtetec.datg.nebula.pluto.model.Layout
import javax.inject.Inject

/**
 * The TV provider section of the account screen: who the signed-in provider is and a button to
 * sign out, or how to sign in and a button that starts the activation.
 */
class TvProviderFragment : Fragment(), TvProvider.View {

    /**
     * Set in onCreate, before the first onResume reads it.
     */
    @Inject
    lateinit var presenter: TvProvider.Presenter

    private var headerTextView: TextView? = null
    private var messageTextView: TextView? = null
    private var subMessageTextView: TextView? = null
    private var button: Button? = null
    private var loadingView: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidTvApplication[requireContext()]
            .applicationComponent
            .plus(TvProviderModule(requireActivity(), this, arguments?.getParcelable(ARG_LAYOUT)))
            .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The whole fragment is a single account section, unlike the Settings screen, which holds
        // one per header.
        val view = inflater.inflate(R.layout.item_account_section, container, false)
        headerTextView = view.findViewById(R.id.accountSectionHeader)
        messageTextView = view.findViewById(R.id.accountSectionMessage)
        subMessageTextView = view.findViewById(R.id.accountSectionSubMessage)
        button = view.findViewById(R.id.accountSectionButton)
        loadingView = view.findViewById(R.id.accountSectionLoadingView)
        // Lets link spans in the sub-message respond to clicks, which is why loadSubMessage
        // accepts a CharSequence.
        subMessageTextView?.movementMethod = LinkMovementMethod.getInstance()
        return view
    }

    /**
     * Drawn on every resume, so coming back from the activation screen shows the new sign-in
     * state.
     */
    override fun onResume() {
        super.onResume()
        // Because this runs again on every return, the setters below replace text and listeners
        // rather than add to them, so repeated loads leave one state.
        presenter.initialize()
    }

    /**
     * The presenter is not destroyed here, so the null-safe calls below absorb any of its loads
     * until onDestroy.
     */
    override fun onDestroyView() {
        headerTextView = null
        messageTextView = null
        subMessageTextView = null
        button = null
        loadingView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Pairs with the injection in onCreate, so one presenter lives through every resume.
        presenter.destroy()
        super.onDestroy()
    }

    override fun loadHeader(header: String) {
        headerTextView?.setTextOrHide(header)
    }

    override fun loadMessage(message: String?) {
        // The cast selects the CharSequence form of setTextOrHide, the same one loadSubMessage
        // uses.
        messageTextView?.setTextOrHide(message as CharSequence?)
    }

    override fun loadSubMessage(subMessage: CharSequence?) {
        subMessageTextView?.setTextOrHide(subMessage)
    }

    override fun loadButton(text: String, action: () -> Unit) {
        button?.let {
            it.setTextOrHide(text)
            // setOnClickListener replaces the previous listener, so re-initializing leaves only
            // the latest action attached.
            it.setOnClickListener { action() }
        }
    }

    override fun toggleLoading(show: Boolean) {
        loadingView?.setVisible(show)
    }

    /**
     * Does nothing unless the host activity is a BaseActivity. The left button maps to confirm,
     * the right button to reject and dismissAction to back. isCancelable is true, so the prompt
     * can be closed.
     */
    override fun showPromptDialog(
        dialogLayoutResId: Int,
        title: String?,
        message: String?,
        leftButtonText: String?,
        rightButtonText: String?,
        buttonMessage: String?,
        leftButtonAction: () -> Unit,
        rightButtonAction: () -> Unit,
        hasMinorButton: Boolean,
        dismissAction: () -> Boolean
    ) {
        // The prompt layouts have no image slot, so the provider logo ([buttonMessage]) is not
        // shown.
        (activity as? BaseActivity)?.showPromptDialog(
            layoutResourceId = dialogLayoutResId,
            title = title,
            message = message,
            confirmText = leftButtonText,
            rejectText = rightButtonText,
            confirm = leftButtonAction,
            reject = rightButtonAction,
            back = dismissAction,
            isCancelable = true
        )
    }

    override fun handleBackButtonFocus() {
        // Focus returns to the section's single button, which is the same target
        // requestSignButtonFocus uses.
        button?.requestFocus()
    }

    override fun requestSignButtonFocus() {
        button?.requestFocus()
    }

    companion object {
        private const val ARG_LAYOUT = "com.evtetec.datg.android.androidtv.account.tvprovider.layout"

        @JvmStatic
        fun newInstance(layout: Layout?): TvProviderFragment = TvProviderFragment().apply {
            // The layout is stored even when null, and onCreate then reads null back.
            arguments = Bundle().apply { putParcelable(ARG_LAYOUT, layout) }
        }
    }
}
