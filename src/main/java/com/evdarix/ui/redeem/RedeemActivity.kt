/*
 * Shows a screen where the user types a redeem code, binds its views in onCreate and hands
 * submitted text to a RedeemPresenter. The presenter answers through the RedeemView callbacks:
 * branding text, enabling the enter button, error styling, and the success or error of a
 * submission. onStart relies on the views bound in onCreate, and it swaps out the previous text
 * watcher and layout listener before adding new ones. Analytics events record the screen being
 * selected and a code succeeding, each tagged with the action source.
 */
package com.evdarix.ui.redeem

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.evdarix.R
import com.evdarix.analytics.AmplitudeEvent
import com.evdarix.analytics.AmplitudeProperties.Event
import com.evdarix.analytics.AmplitudeService
import com.evdarix.api.NonstopHomeActionSource
import com.evdarix.api.RedeemBranding
import com.evdarix.data.DataStore
import com.evdarix.ui.base.MvpActivity

class RedeemActivity : MvpActivity<RedeemPresenter, RedeemView>(), RedeemView {
    override lateinit var root: View
    lateinit var codeInputField: AppCompatEditText
    lateinit var codeErrorMessage: AppCompatTextView
    lateinit var codeEnterButton: LinearLayout
    lateinit var closeButton: AppCompatImageView
    /**
     * Set by onCodeSubmitSuccess when maxPointsExceeded is false, so the next onStart calls
     * finish.
     */
    var shouldDismissDeferred = false
    var actionSource: NonstopHomeActionSource? = null
    /**
     * Kept so onStart can remove the previous watcher before adding another; without it each start
     * would stack one more listener on the field.
     */
    private var codeTextWatcher: TextWatcher? = null
    private var scrollLayoutListener: OnGlobalLayoutListener? = null

    companion object {
        const val EXTRA_REDEEM_ACTION_SOURCE = "EXTRA_REDEEM_ACTION_SOURCE"
    }

    override val layoutResId: Int by lazy { R.layout.activity_redeem }

    override val presenter: RedeemPresenter by lazy {
        RedeemPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        root = findViewById(R.id.redeem_root)
        codeInputField = findViewById(R.id.redeem_codeInput)
        codeErrorMessage = findViewById(R.id.redeem_error_message)
        codeEnterButton = findViewById(R.id.redeem_btn_enter)
        closeButton = findViewById(R.id.home_closeBtn)
        // A missing extra falls back to MANUAL, so actionSource is non-null after onCreate even
        // though its type allows null.
        actionSource = intent.getSerializableExtra(EXTRA_REDEEM_ACTION_SOURCE) as NonstopHomeActionSource?
            ?: NonstopHomeActionSource.MANUAL
        // The selection event is sent only when the base activity's isFirstDisplay flag is true.
        if (isFirstDisplay) {
            AmplitudeService.trackEvent(
                AmplitudeEvent.REDEEM_CODE_SELECTED, hashMapOf(
                    Event.SOURCE to actionSource?.serializedValue
                )
            )
        }
    }

    override fun onStart() {
        super.onStart()

        if (shouldDismissDeferred) {
            finish()
        }

        // The error label starts hidden on each start and becomes visible only through
        // toggleCodeInputErrorStyle(true).
        codeErrorMessage.visibility = View.INVISIBLE

        object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit resets the field to its normal background and hides the error label.
                toggleCodeInputErrorStyle(false)
            }
        }.apply { codeTextWatcher?.let { codeInputField.removeTextChangedListener(it) }; codeTextWatcher = this }
            .let { textWatcher -> codeInputField.addTextChangedListener(textWatcher) }

        //Enforce scrolling down
        object : OnGlobalLayoutListener {
            /**
             * Runs on every layout pass, so whenever the root's layout changes the enclosing
             * ScrollView jumps to its bottom; if the parent is not a ScrollView nothing happens.
             */
            override fun onGlobalLayout() {
                (root.parent as? ScrollView)?.fullScroll(View.FOCUS_DOWN)
            }
        }.apply {
            scrollLayoutListener?.let { root.viewTreeObserver.removeOnGlobalLayoutListener(it) }
            scrollLayoutListener = this
        }.let {
            root.viewTreeObserver.addOnGlobalLayoutListener(it)
        }
    }

    override fun setRedeemBranding(brandingData: RedeemBranding) {
        val redeemTitleText = root.findViewById<AppCompatTextView>(R.id.redeem_title)
        val codeInputTitleText = root.findViewById<AppCompatTextView>(R.id.redeem_codeInput_title)
        redeemTitleText.text = brandingData.introText
        codeInputTitleText.text = brandingData.textBoxTitle
    }

    override fun onEnterButtonPressed(view: View) {
        // The text is passed as typed; any trimming or validation is left to the presenter.
        presenter.submitCode(codeInputField.text.toString())
    }

    override fun onCloseButtonPressed(view: View) {
        finish()
    }

    override fun onCodeSubmitSuccess(codeUsed: String) {
        // The code is logged uppercased with the default locale, so "abc12" is sent as "ABC12".
        AmplitudeService.trackEvent(
            AmplitudeEvent.REDEEM_CODE_SUCCESS, hashMapOf(
            Event.SOURCE to actionSource?.serializedValue,
            Event.CODE to codeUsed.toUpperCase()
            )
        )
        finish()
        if (DataStore.instance.maxPointsExceeded) {
            finish()
        } else {
            // Finishing is repeated on the next onStart()
            shouldDismissDeferred = true
        }
    }

    override fun onCodeSubmitError(message: String) {
        // Clearing a non-empty field fires the watcher, which calls
        // toggleCodeInputErrorStyle(false); this method only sets the message text, and its
        // visibility is left to toggleCodeInputErrorStyle.
        codeInputField.text?.clear()
        codeErrorMessage.text = message
    }

    override fun toggleCodeInputErrorStyle(hasError: Boolean) {
        codeInputField.background = if (hasError) {
            ContextCompat.getDrawable(this, R.drawable.background_code_input_error)
        } else {
            ContextCompat.getDrawable(this, R.drawable.background_code_input)
        }
        codeErrorMessage.visibility = if (hasError) View.VISIBLE else View.INVISIBLE
    }

    override fun toggleEnterButton(isEnabled: Boolean) {
        codeEnterButton.isEnabled = isEnabled
        // A disabled button is drawn at 40% opacity, and an enabled one at full opacity.
        codeEnterButton.alpha = if (isEnabled) {
            1f
        } else {
            0.4f
        }
    }
}
