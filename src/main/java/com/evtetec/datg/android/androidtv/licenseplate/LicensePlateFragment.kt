/*
 * Base dialog fragment that shows a sign-in activation code as a horizontal row of characters,
 * together with a header, three steps, a footer, a refresh button, and loading, expired and error
 * states. Subclasses implement inject(), which must set presenter; onViewCreated then initializes
 * the presenter and starts sign-in, and from then on the presenter drives the screen through the
 * LicensePlate.View callbacks. The layout can be chosen per instance through the
 * FRAGMENT_RES_EXTRA argument that newBundle builds. Every view field is nullable and used with
 * ?., so a custom layout that lacks some ids simply skips those updates.
 */
package com.evtetec.datg.android.androidtv.licenseplate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.setVisible
import com.evtetec.datg.android.androidtv.common.view.DialogInnerFragment
import com.evtetec.datg.android.androidtv.licenseplate.adapter.LicensePlateAdapter
import com.evtetec.datg.android.uicomponents.extentions.removeLinkUnderlines
import io.reactivex.subjects.CompletableSubject
import javax.inject.Inject
import io.reactivex.Completable

abstract class LicensePlateFragment : DialogInnerFragment(), LicensePlate.View {

    private var codeLoadingView: ProgressBar? = null

    private var codeView: RecyclerView? = null

    private var errorTextView: TextView? = null

    private var expiredTextView: TextView? = null

    private var footerTextView: TextView? = null

    private var headerTextView: TextView? = null

    private var licensePlateContainer: ViewGroup? = null

    private var loadingView: ProgressBar? = null

    @Inject
    lateinit var presenter: LicensePlate.Presenter

    private var refreshButton: Button? = null

    private var step1ImageView: ImageView? = null

    private var step1TextView: TextView? = null

    private var step2TextView: TextView? = null

    private var step3ImageView: ImageView? = null

    private var step3TextView: TextView? = null

    /**
     * Set in onDestroyView and cleared in onViewCreated; close() reads it to avoid dismissing
     * after the view is torn down.
     */
    private var viewDestroyed = false

    /**
     * Starts as the standard layout; onCreate replaces it with the argument value whenever
     * arguments are present.
     */
    private var fragmentRes: Int = R.layout.fragment_license_plate

    /**
     * Completes once, in close(). It is exposed through hide() so observers cannot cast it back
     * and complete it themselves.
     */
    private val activationSubject = CompletableSubject.create()
    override fun getActivationCompletable(): Completable =
        activationSubject.hide()

    /**
     * Used for the footer and the steps so their text loses link underlines; the header text is
     * set without this step.
     */
    private fun setupTextView(
        view: TextView,
        content: String
    ) {
        view.text = content
        view.removeLinkUnderlines()
    }

    abstract fun inject()

    override fun close() {
        // Completes before the dismiss check, so activation observers are notified even when the
        // view is already gone.
        activationSubject.onComplete()
        if (!viewDestroyed) {
            dismiss()
        }
    }

    override fun loadButton(button: String) {
        refreshButton?.text = button
    }

    /**
     * Builds a new adapter and layout manager on every call, placing one character per item in a
     * horizontal row. context!! throws if the fragment is detached.
     */
    override fun loadCode(code: CharArray) {
        codeView?.setVisible(true)
        expiredTextView?.setVisible(false)
        errorTextView?.setVisible(false)
        val adapter = LicensePlateAdapter(code)
        val layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.HORIZONTAL, false)
        codeView?.layoutManager = layoutManager
        codeView?.adapter = adapter
    }

    override fun loadExpirationMessage(message: String) {
        expiredTextView?.setVisible(true)
        expiredTextView?.text = message
    }

    override fun loadFooter(footer: String) {
        footerTextView?.let { setupTextView(it, footer) }
    }

    override fun loadHeader(header: String) {
        headerTextView?.text = header
    }

    override fun loadSteps(
        step1: String,
        step2: String,
        step3: String,
        resId1: Int,
        resId3: Int
    ) {
        step1TextView?.let { setupTextView(it, step1) }
        step2TextView?.let { setupTextView(it, step2) }
        step3TextView?.let { setupTextView(it, step3) }

        step1ImageView?.setBackgroundResource(resId1)
        step3ImageView?.setBackgroundResource(resId3)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The default is kept only when arguments is null; when arguments exist, the stored int is
        // used.
        fragmentRes = arguments?.getInt(FRAGMENT_RES_EXTRA) ?: fragmentRes
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each view is found by id; an id missing from the chosen layout leaves that field null.
        val view = inflater.inflate(fragmentRes, container, false)

        licensePlateContainer = view?.findViewById(R.id.licensePlateContainer)
        headerTextView = view?.findViewById(R.id.licensePlateHeaderTextView)
        step1TextView = view?.findViewById(R.id.licensePlateStep1TextView)
        step2TextView = view?.findViewById(R.id.licensePlateStep2TextView)
        step3TextView = view?.findViewById(R.id.licensePlateStep3TextView)
        step1ImageView = view?.findViewById(R.id.licensePlateStep1ImageView)
        step3ImageView = view?.findViewById(R.id.licensePlateStep3ImageView)
        codeView = view?.findViewById(R.id.licensePlateCodeView)
        refreshButton = view?.findViewById(R.id.licensePlateRefreshButton)
        footerTextView = view?.findViewById(R.id.licensePlateFooterTextView)
        expiredTextView = view?.findViewById(R.id.licensePlateExpiredTextView)
        errorTextView = view?.findViewById(R.id.licensePlateErrorTextView)
        loadingView = view?.findViewById(R.id.licensePlateContainerLoadingView)
        codeLoadingView = view?.findViewById(R.id.licensePlateCodeLoadingView)

        return view
    }

    override fun onDestroy() {
        // The presenter is released in onDestroy, which runs after the view lifecycle, and not in
        // onDestroyView.
        presenter.destroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        viewDestroyed = true
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewDestroyed = false

        // Order matters: inject must set presenter before initialize uses it, and onSignIn runs
        // only after initialization.
        inject()
        presenter.initialize(context)
        presenter.onSignIn()

        refreshButton?.setOnClickListener {
            // Tells the presenter about the click and then asks for a new code; the base
            // presenter's onRefreshClick does nothing.
            presenter.onRefreshClick()
            presenter.refreshCode()
        }
        refreshButton?.requestFocus()
    }

    override fun setButtonVisible(visible: Boolean) {
        refreshButton?.setVisible(visible)
        if (visible) {
            // Focus returns to the button whenever it is shown again, for example after the
            // presenter reports an expired code or an error.
            refreshButton?.requestFocus()
        }
    }

    /**
     * The error state hides the code and the expired text and shows the refresh button directly,
     * without going through setButtonVisible.
     */
    override fun showError(error: String) {
        codeView?.setVisible(false)
        expiredTextView?.setVisible(false)
        errorTextView?.setVisible(true)
        errorTextView?.text = error
        refreshButton?.setVisible(true)
    }

    /**
     * Only starting a load hides the error text. Ending a load makes the code row visible again;
     * setupCode then calls showError for a blank code, which hides the row once more.
     */
    override fun toggleCodeLoading(loading: Boolean) {
        codeLoadingView?.setVisible(loading)
        codeView?.setVisible(!loading)
        if (loading) {
            errorTextView?.setVisible(false)
        }
    }

    override fun toggleLoading(loading: Boolean) {
        // The content container and the full-screen spinner are always shown one at a time, never
        // together.
        licensePlateContainer?.setVisible(!loading)
        loadingView?.setVisible(loading)
    }

    companion object {

        const val FRAGMENT_RES_EXTRA = "com.evtetec.datg.android.androidtv.licenseplate.fragmentRes"

        /**
         * JvmOverloads gives Java callers a no-argument version that uses the standard layout.
         */
        @JvmStatic
        @JvmOverloads
        fun newBundle(@LayoutRes layoutRes: Int = R.layout.fragment_license_plate): Bundle {
            val bundle = Bundle()
            bundle.putInt(FRAGMENT_RES_EXTRA, layoutRes)
            return bundle
        }
    }
}
