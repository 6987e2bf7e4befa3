/*
 * Shows the OneID account section and implements the view its presenter drives. onCreate builds a
 * OneIdAccountModule from the layout argument and this fragment and injects the presenter and
 * activation router. onViewCreated then calls initialize(), onResume calls resume() and onDestroy
 * calls destroy(). View references exist only between onCreateView and onDestroyView, so presenter
 * calls outside that span do nothing. Sign-in and registration either go to the activation screen
 * or show the license plate as a child fragment. When the plate closes, the section is cleared and
 * initialize() runs again.
 */
package com.evtetec.datg.android.androidtv.account.oneid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.activation.ActivationRouter
import com.evtetec.datg.android.androidtv.common.BaseActivity
import com.evtetec.datg.android.androidtv.common.extensions.authRequiresOneId
import com.evtetec.datg.android.androidtv.common.extensions.setTextOrHide
import com.evtetec.datg.android.androidtv.common.extensions.setVisible
import com.evtetec.datg.android.androidtv.common.view.DialogInnerFragment
import com.evtetec.datg.android.androidtv.oneid.RequestAuthType
import com.evtetec.datg.android.androidtv.oneid.view.OneIdLicensePlateFragment
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Layout
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * The OneID section of the account screen: the account's state, a description and the buttons to
 * register, sign in or sign out. The OneID license plate opens over the section.
 */
class OneIdAccountFragment : Fragment(), OneIdAccount.View {

    @Inject
    lateinit var presenter: OneIdAccount.Presenter

    @Inject
    lateinit var activationRouter: ActivationRouter

    /**
     * Each view field is set only in onCreateView and nulled in onDestroyView. Every draw method
     * reaches these fields through ?. or an early return.
     */
    private var headerTextView: TextView? = null
    private var messageTextView: TextView? = null
    private var descriptionContainer: LinearLayout? = null
    private var providerHeadlineTextView: TextView? = null
    private var providerNameTextView: TextView? = null
    private var primaryButton: Button? = null
    private var secondaryButton: Button? = null
    private var loadingView: ProgressBar? = null
    private var licensePlateContainer: View? = null

    /**
     * Holds the subscriptions to the current plate's dismiss and replace streams. They are cleared
     * when a new plate is shown, when a plate closes, and in onDestroyView. clear() is used rather
     * than dispose(), so the container stays usable for the next view.
     */
    private val licensePlateDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout read back from arguments is null when newInstance got null or there are no
        // arguments, and the module accepts null.
        AndroidTvApplication[requireContext()]
            .applicationComponent
            .plus(OneIdAccountModule(arguments?.getParcelable(ARG_LAYOUT), this))
            .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_account_one_id, container, false)
        headerTextView = view.findViewById(R.id.oneIdAccountHeader)
        messageTextView = view.findViewById(R.id.oneIdAccountMessage)
        descriptionContainer = view.findViewById(R.id.oneIdAccountDescriptionContainer)
        providerHeadlineTextView = view.findViewById(R.id.oneIdAccountProviderHeadline)
        providerNameTextView = view.findViewById(R.id.oneIdAccountProviderName)
        primaryButton = view.findViewById(R.id.oneIdAccountPrimaryButton)
        secondaryButton = view.findViewById(R.id.oneIdAccountSecondaryButton)
        loadingView = view.findViewById(R.id.oneIdAccountLoadingView)
        licensePlateContainer = view.findViewById(R.id.oneIdAccountLicensePlateContainer)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initialize() runs once per view creation, and again from closeInnerFragment after the
        // license plate closes.
        presenter.initialize()
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
    }

    override fun onDestroyView() {
        // Drops the plate subscriptions first, so a dismiss that arrives later no longer triggers
        // closeInnerFragment and another initialize().
        licensePlateDisposables.clear()
        headerTextView = null
        messageTextView = null
        descriptionContainer = null
        providerHeadlineTextView = null
        providerNameTextView = null
        primaryButton = null
        secondaryButton = null
        loadingView = null
        licensePlateContainer = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The presenter lives as long as the fragment, not the view, so it is released here rather
        // than in onDestroyView.
        presenter.destroy()
        super.onDestroy()
    }

    /**
     * Clears what the previous state drew, so the presenter can draw the section again.
     */
    private fun clearSection() {
        // addDescription only appends, so without this a redraw would show every description row
        // twice. The header and provider views are not touched here.
        descriptionContainer?.removeAllViews()
        messageTextView?.setVisible(false)
        primaryButton?.setVisible(false)
        secondaryButton?.setVisible(false)
    }

    override fun loadHeader(header: String) {
        headerTextView?.setTextOrHide(header)
    }

    override fun loadMessage(message: String) {
        messageTextView?.setTextOrHide(message)
    }

    override fun addDescription(imageId: Int?, text: String) {
        val parent = descriptionContainer ?: return
        val row = layoutInflater.inflate(R.layout.item_account_one_id_description, parent, false) as TextView
        // Surrounding whitespace is trimmed, so "  Watch live\n" shows as "Watch live".
        row.text = text.trim()
        // Passing 0 means no drawable in that slot, so a null imageId gives a row without an icon.
        // The icon sits on the start edge, which flips in right-to-left layouts.
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(imageId ?: 0, 0, 0, 0)
        parent.addView(row)
    }

    override fun loadPrimaryButton(text: String, action: () -> Unit) {
        primaryButton?.let {
            it.setTextOrHide(text)
            // Setting the listener replaces the previous one, so only the latest action runs on
            // click.
            it.setOnClickListener { action() }
            // The primary button takes focus each time it is loaded, so D-pad navigation starts
            // there after every redraw.
            it.requestFocus()
        }
    }

    override fun loadSecondaryButton(text: String, action: () -> Unit) {
        secondaryButton?.let {
            it.setTextOrHide(text)
            it.setOnClickListener { action() }
        }
    }

    override fun showProviderInfo(headline: String, providerName: String?) {
        providerHeadlineTextView?.setTextOrHide(headline)
        // The cast lets the nullable providerName reach setTextOrHide as a CharSequence?.
        providerNameTextView?.setTextOrHide(providerName as CharSequence?)
    }

    override fun hideProviderInfo() {
        providerHeadlineTextView?.setVisible(false)
        providerNameTextView?.setVisible(false)
    }

    override fun toggleLoading(show: Boolean) {
        loadingView?.setVisible(show)
    }

    /**
     * When the provider sign-in needs OneID, the activation screen runs both sign-ins; otherwise
     * the OneID license plate opens over this section and, once closed, the section is drawn again
     * for the new state.
     */
    override fun showLicensePlate(requestAuthType: RequestAuthType) {
        // With no context, neither route can start, so the call does nothing.
        val context = context ?: return
        if (Guardians.authRequiresOneId) {
            activationRouter.startActivationActivity(context, requestAuthType = requestAuthType)
        } else {
            showInnerFragment(OneIdLicensePlateFragment.newInstance(requestAuthType))
        }
    }

    private fun showInnerFragment(fragment: DialogInnerFragment) {
        // A transaction needs the fragment to be added and its state not yet saved. Otherwise the
        // plate is not shown and the old subscriptions stay in place.
        if (!isAdded || isStateSaved) return
        // Only one plate is tracked at a time, so the previous plate's subscriptions are dropped
        // before the new ones are added.
        licensePlateDisposables.clear()
        licensePlateDisposables.add(fragment.dismissObservable().subscribe { closeInnerFragment(fragment) })
        // A plate can ask to be replaced by another inner fragment. That fragment goes through
        // this same method, which swaps it into the container and rewires both streams to it.
        licensePlateDisposables.add(fragment.updateFragmentObservable().subscribe { showInnerFragment(it) })
        licensePlateContainer?.setVisible(true)
        // replace removes any plate already in the container. commitNow applies the change at
        // once, so the plate is in place when this method returns.
        childFragmentManager.beginTransaction()
            .replace(R.id.oneIdAccountLicensePlateContainer, fragment)
            .commitNowAllowingStateLoss()
    }

    private fun closeInnerFragment(fragment: DialogInnerFragment) {
        // Clearing first stops any further emission from this plate from running the close again.
        licensePlateDisposables.clear()
        // If the state is already saved, the plate is not removed, but the container is still
        // hidden and the section is redrawn.
        if (isAdded && !isStateSaved) {
            childFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
        }
        licensePlateContainer?.setVisible(false)
        clearSection()
        // The plate may have changed the sign-in state, so after clearSection the presenter draws
        // the whole section again.
        presenter.initialize()
    }

    /**
     * The dialog appears only when the host is a BaseActivity. In any other activity, or when
     * detached, nothing is shown and neither callback runs. The dialog can be cancelled.
     */
    override fun showSignOutDialog(
        modalView: Int,
        headerText: String,
        messageText: String,
        btnTextPrimary: String,
        btnTextSecondary: String,
        onPositiveClick: () -> Unit,
        onNegativeClick: () -> Unit,
        logo: Int
    ) {
        (activity as? BaseActivity)?.showPromptDialog(
            layoutResourceId = modalView,
            title = headerText,
            message = messageText,
            confirmText = btnTextPrimary,
            rejectText = btnTextSecondary,
            confirm = onPositiveClick,
            reject = onNegativeClick,
            isCancelable = true
        )
    }

    companion object {
        /**
         * The key for the layout in the arguments bundle; newInstance writes it and onCreate reads
         * it.
         */
        private const val ARG_LAYOUT = "com.evtetec.datg.android.androidtv.account.oneid.layout"

        @JvmStatic
        fun newInstance(layout: Layout?): OneIdAccountFragment = OneIdAccountFragment().apply {
            // Kept in arguments so the layout survives the system recreating the fragment.
            arguments = Bundle().apply { putParcelable(ARG_LAYOUT, layout) }
        }
    }
}
