/*
 * Runs the sign-in step of onboarding: the user types an identity id, and the continue button
 * hands it to an injected presenter, which calls back through the View methods to show or hide
 * loading, the complete view and the success dialog. onCreate must set the layout, then inject,
 * then set up the view, since setup touches both the synthetic views and the presenter. Each
 * button press is reported to the presenter for tracking before its action runs.
 */
package com.evtetec.datg.android.abc.onboarding

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.extensions.hideKeyboard
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.ui.BaseActivity
import com.evtetec.datg.android.uicomponents.extentions.disable
import com.evtetec.datg.android.uicomponents.extentions.enable
import kotlinx.android.synthetic.main.activity_onboarding.*
import javax.inject.Inject

class OnboardingActivity : BaseActivity(), Onboarding.View {

    @Inject
    lateinit var presenter: Onboarding.Presenter

    private fun inject() {
        getApplicationComponent()
            .plus(OnboardingModule(this))
            .inject(this)
    }

    private fun setUpView() {
        presenter.trackSignInScreen()

        // Only the starting state is checked here; the text watcher below handles later edits, so
        // an empty field keeps the button disabled until something is typed.
        if (onboardingEditTextView.text.toString().isEmpty()) {
            onboardingButton.isEnabled = false
            onboardingButton.disable()
        }

        onboardingButton.setOnClickListener {
            presenter.trackOnContinueButtonClicked()

            val identityId = onboardingEditTextView.text.toString()
            presenter.goToIdentityFlow(identityId)
        }

        onboardingCloseButton.setOnClickListener {
            presenter.trackOnCloseButtonClicked()
            finish()
        }

        onboardingEditTextView.addTextWatcher {
            if (it) {
                onboardingButton.enable()
            } else {
                onboardingButton.disable()
            }
        }

        // Gaining focus clears the hint; losing focus hides the keyboard for the field.
        onboardingEditTextView.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                onboardingEditTextView.hint = ""
            }
            else hideKeyboard(view)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        inject()
        setUpView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter release its own resources once the activity is going away.
        presenter.destroy()
    }

    override fun showSuccessDialog() {
        val title: String = getString(R.string.onboarding_dialog_text_title)
        val description: String = getString(R.string.onboarding_dialog_text_description)
        val textButton: String = getString(R.string.onboarding_dialog_text_button)

        OnboardingDialogFragment(title, description, textButton).show(supportFragmentManager, "")
    }

    /**
     * Reduces a TextWatcher to one callback telling whether the field is non-empty after each
     * edit, e.g. typing "a" gives true and deleting it again gives false.
     */
    private fun EditText.addTextWatcher(function: (Boolean) -> Unit) {
        this.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                val hasText = editable.isNotEmpty()
                function(hasText)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) { }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {}
        })
    }

    override fun hideLoading(){
        onboadringProgressBar.setVisible(false)
    }

    override fun showCompleteView(visible: Boolean) {
        onboardingCompleteScreenContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showLoading(){
        onboadringProgressBar.setVisible(true)
    }
}
