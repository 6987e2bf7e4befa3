package com.evtetec.datg.android.androidtv.parentalcontrol

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.BaseActivity
import com.evtetec.datg.android.androidtv.common.extensions.setVisible
import com.evtetec.datg.android.androidtv.profile.Profile
import com.evtetec.datg.groot.Groot
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Asks for the parental control PIN of a protected video. The PIN entered goes back to the player
 * in the "PIN" result extra, which plays the video with it; leaving without a PIN closes the
 * player. [EXTRA_INVALID_PIN] says the PIN given before was refused. "Forgot PIN" asks the
 * profile service to send a reset.
 */
class ParentalControlActivity : BaseActivity() {

    @Inject
    lateinit var profileService: Profile.Service

    private lateinit var pinEditText: EditText
    private lateinit var errorTextView: TextView

    private var resetDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidTvApplication[this].applicationComponent.inject(this)
        setContentView(R.layout.activity_parental_control)

        pinEditText = findViewById(R.id.parentalControlPin)
        errorTextView = findViewById(R.id.parentalControlError)
        val submitButton = findViewById<Button>(R.id.parentalControlSubmit)
        val forgotPinButton = findViewById<Button>(R.id.parentalControlForgotPin)

        errorTextView.setVisible(intent.getBooleanExtra(EXTRA_INVALID_PIN, false))

        submitButton.setOnClickListener { submitPin() }
        pinEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitPin()
                true
            } else {
                false
            }
        }
        forgotPinButton.setOnClickListener { resetPin() }
        pinEditText.requestFocus()
    }

    override fun onDestroy() {
        resetDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * An empty PIN is not sent; the screen stays open.
     */
    private fun submitPin() {
        val pin = pinEditText.text?.toString().orEmpty().trim()
        if (pin.isEmpty()) {
            errorTextView.setVisible(true)
            return
        }
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_PIN, pin))
        finish()
    }

    private fun resetPin() {
        // One reset request at a time.
        if (resetDisposable?.isDisposed == false) {
            toast(R.string.parental_control_reset_in_progress)
            return
        }
        resetDisposable = profileService.resetParentalPin(geoStatusRepository.defaultLanguage)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { toast(R.string.parental_control_reset_sent) },
                {
                    Groot.error(TAG, "Error when sending the request to reset the parental pin", it)
                    toast(R.string.parental_control_reset_failed)
                }
            )
    }

    private fun toast(messageRes: Int) {
        Toast.makeText(this, messageRes, Toast.LENGTH_LONG).show()
    }

    companion object {
        private const val TAG = "ParentalControlActivity"
        const val EXTRA_INVALID_PIN = "INVALID_PARENTAL_CONTROL_PIN"
        const val EXTRA_PIN = "PIN"
    }
}
