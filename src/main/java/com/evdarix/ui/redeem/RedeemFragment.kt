/*
 * Shows a code-redeem screen for a TV layout: an upper-cased text field whose Done action sends
 * the text to RedeemPresenter, which answers through the RedeemView callbacks below. Views are
 * looked up in onViewCreated, so the lateinit view fields can be used only from then on. onStart
 * then installs the text watcher and the unfocused style. hasErrored links the error callback to
 * the styling, because the focus handler reapplies the error look while the flag is set. A layout
 * listener compares the root height with the first measured height to tell whether the keyboard is
 * open, and hides the help texts while it is.
 */
package com.evdarix.ui.redeem

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.evdarix.R
import com.evdarix.analytics.AmplitudeEvent
import com.evdarix.analytics.AmplitudeProperties
import com.evdarix.analytics.AmplitudeService
import com.evdarix.api.NonstopHomeActionSource
import com.evdarix.api.RedeemBranding
import com.evdarix.ui.base.MvpFragment
import com.evdarix.ui.home.BaseHomeActivity

class RedeemFragment : MvpFragment<RedeemPresenter, RedeemView>(), RedeemView {

    override val layoutResId: Int by lazy { R.layout.activity_redeem_tv }
    override val presenter: RedeemPresenter by lazy { RedeemPresenter() }

    lateinit var parentActivity: BaseHomeActivity
    lateinit var codeInputFieldTV: AppCompatEditText
    lateinit var codeErrorMessageTV: AppCompatTextView
    override lateinit var root: View
    var actionSource: NonstopHomeActionSource? = null

    /**
     * Last text seen by the watcher, used to drop callbacks that report no real change; it is not
     * reset when the field is cleared.
     */
    private var lastCodeInputText: String = ""
    /**
     * Set by onCodeSubmitError and cleared on success or on tab activation; the focus handler
     * reads it to keep the error styling across focus changes.
     */
    private var hasErrored = false
    /**
     * Null until the first post on root runs; the layout listener treats null as keyboard open.
     */
    private var defaultRootHeight: Int? = null
    private var codeWatcher: TextWatcher? = null

    lateinit var helpTitleText: AppCompatTextView
    lateinit var helpDescriptionText: AppCompatTextView

    override fun onCloseButtonPressed(view: View) {
    }

    override fun onEnterButtonPressed(view: View) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        root = view.findViewById(R.id.redeem_root)
        codeInputFieldTV = view.findViewById(R.id.redeem_codeInput)
        codeErrorMessageTV = view.findViewById(R.id.redeem_error_message)

        helpTitleText = view.findViewById(R.id.redeem_help_title)
        helpDescriptionText = view.findViewById(R.id.redeem_help_description)

        parentActivity = activity as BaseHomeActivity

        // A missing argument, or one of another type, leaves actionSource null, and the success
        // event then carries a null source.
        actionSource = arguments?.getSerializable(ARG_STARTING_ACTION) as? NonstopHomeActionSource

        // Assigning the array replaces any filters set in the layout with only the caps filter.
        codeInputFieldTV.filters = arrayOf(InputFilter.AllCaps())

        codeInputFieldTV.setOnFocusChangeListener(this::applyCodeInputViewFocusStyle)

        codeInputFieldTV.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    presenter.submitCode(codeInputFieldTV.text.toString())
                }

                // Returning false leaves the Done action unconsumed, so the default handling still
                // runs after the submit.
                return false
            }
        })

        // Store the root height for checking if the keyboard is open later
        root.post {
            // Posted so the height is read after the view has been laid out.
            defaultRootHeight = root.height
        }

        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val newRootHeight = root.height
            val defaultRootHeight = defaultRootHeight

            // Any difference counts as open: a default of 1080 and a current height of 620 give
            // true and hide the help texts, and a return to 1080 shows them again.
            val isKeyboardOpen = if (defaultRootHeight == null || newRootHeight != defaultRootHeight) {
                true  // keyboard is open
            } else {
                false // keyboard is not open
            }

            onKeyboardLayoutChanged(isKeyboardOpen)
        }

        root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onStart() {
        super.onStart()

        codeErrorMessageTV.visibility = View.INVISIBLE

        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // start 0 with count 0 means nothing was inserted at the start, as when clear()
                // empties the field, so such changes keep the error styling.
                if (start == 0 && count == 0) return
                if (s.toString() == lastCodeInputText) return

                lastCodeInputText = s.toString()

                // New change - remove error styling
                toggleCodeInputErrorStyle(false)
            }
        }

        // onStart can run again after onStop, so the previous watcher is removed first to keep a
        // single watcher on the field.
        codeWatcher?.let { codeInputFieldTV.removeTextChangedListener(it) }
        codeWatcher = watcher
        codeInputFieldTV.addTextChangedListener(watcher)

        // Starts from the unfocused look: scale 1, dim hint and the disabled background.
        applyCodeInputViewFocusStyle(codeInputFieldTV, false)
    }

    override fun toggleEnterButton(isEnabled: Boolean) {}

    override fun setRedeemBranding(brandingData: RedeemBranding) {
        view?.findViewById<AppCompatTextView>(R.id.redeem_codeInput_title)?.text = brandingData.textBoxTitle
        helpTitleText.text = brandingData.footerTitle
        helpDescriptionText.text = brandingData.footerDescription
    }

    private fun applyCodeInputViewFocusStyle(view: View, isFocused: Boolean) {
        if (view != codeInputFieldTV) return

        // A focused field grows by 10 percent in each direction over 150 ms, and losing focus
        // animates it back to scale 1.
        val scale = if (isFocused) 1.1f else 1f

        view.animate().scaleX(scale).duration = 150
        view.animate().scaleY(scale).duration = 150

        if (isFocused) {
            // Remove and re-add the key listener on the scaled-up field
            val cachedKeyListener = codeInputFieldTV.keyListener
            codeInputFieldTV.keyListener = null
            codeInputFieldTV.keyListener = cachedKeyListener
        }

        // Posted so the colours apply after the focus event is handled. When hasErrored is true,
        // the error background replaces the focus background just set, and the message stays
        // visible.
        view.post {
            codeInputFieldTV.setHintTextColor(ContextCompat.getColor(parentActivity, if (isFocused) android.R.color.white else R.color.white_alpha_20))
            codeInputFieldTV.background = ContextCompat.getDrawable(parentActivity, if (isFocused) R.drawable.background_code_input_tv else R.drawable.background_code_input_tv_disabled)
            if (hasErrored) toggleCodeInputErrorStyle(hasError = true) else codeErrorMessageTV.visibility = View.INVISIBLE
        }
    }

    override fun onCodeSubmitSuccess(codeUsed: String) {
        // Clearing reaches onTextChanged with start 0 and count 0, which the watcher ignores.
        codeInputFieldTV.text?.clear()

        // The code is upper-cased before tracking, and the source may be null.
        val eventProperties = hashMapOf<AmplitudeProperties.Event, Any?>(
            AmplitudeProperties.Event.SOURCE to actionSource?.serializedValue,
            AmplitudeProperties.Event.CODE to codeUsed.toUpperCase()
        )
        AmplitudeService.trackEvent(AmplitudeEvent.REDEEM_CODE_SUCCESS, eventProperties)

        hasErrored = false
    }

    override fun onCodeSubmitError(message: String) {
        // Sets only the text and the flag; the message becomes visible when
        // toggleCodeInputErrorStyle(true) runs, which the focus handler calls while the flag is
        // set.
        codeErrorMessageTV.text = message
        hasErrored = true
    }

    override fun toggleCodeInputErrorStyle(hasError: Boolean) {
        codeInputFieldTV.background = ContextCompat.getDrawable(parentActivity, if (hasError) R.drawable.background_code_input_error else R.drawable.background_code_input)
        codeErrorMessageTV.visibility = if (hasError) View.VISIBLE else View.INVISIBLE
    }

    override fun onTabbedActive() {
        super.onTabbedActive()

        // Resets the field and the error flag each time the tab becomes active, so an old code or
        // error does not carry over.
        codeInputFieldTV.text?.clear()
        hasErrored = false
    }

    private fun onKeyboardLayoutChanged(isKeyboardOpen: Boolean) {
        // INVISIBLE keeps the help texts' space in the layout, so hiding them does not shift the
        // other views.
        val visibility = if (isKeyboardOpen) View.INVISIBLE else View.VISIBLE
        helpTitleText.visibility = visibility
        helpDescriptionText.visibility = visibility
    }

    companion object {
        private const val ARG_STARTING_ACTION = "ARG_STARTING_ACTION"

        /**
         * A null startingAction is stored as is and read back as null.
         */
        fun newInstance(startingAction: NonstopHomeActionSource?): RedeemFragment {
            val bundle = Bundle()
            bundle.putSerializable(ARG_STARTING_ACTION, startingAction)
            return RedeemFragment().apply {
                arguments = bundle
            }
        }
    }
}
