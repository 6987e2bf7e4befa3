package com.evtetec.datg.android.abc.common.ui.player.parentalcontrol

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.groot.Groot
import javax.inject.Inject

private const val TAG = "ParentalControlDialog"

/**
 * Asks for the parental-control PIN before restricted content plays and hands the PIN to its
 * listener, which retries playback with it. A user who must first sign in with a TV provider gets
 * a sign-in button instead. "Forgot PIN" asks the profile service to send a reset.
 * The listener and navigator are held by the instance, so the dialog is dismissed rather than
 * restored after recreation.
 */
class ParentalControlDialogFragment : DialogFragment(), ParentalControl.View {

    @Inject
    lateinit var presenter: ParentalControl.Presenter

    private var listener: ParentalControl.ViewListener? = null
    private var navigator: Navigator? = null
    private var shouldAuthenticate = false
    private var backAction: () -> Boolean = NoBackAction

    /** Runs when the dialog's screen pauses; by default nothing. */
    var pauseDialog: () -> Unit = EmptyPauseDialogAction

    fun setBackAction(backAction: () -> Boolean) {
        this.backAction = backAction
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getApplicationComponent().plus(ParentalControlModule(this)).inject(this)
        if (listener == null) {
            // Recreated by the system without its listener: nothing could use the PIN.
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val builder = AlertDialog.Builder(context).setTitle(R.string.parental_control_title)
        if (shouldAuthenticate) {
            builder.setMessage(R.string.parental_control_sign_in_message)
                .setPositiveButton(R.string.parental_control_sign_in) { _, _ ->
                    navigator?.goToSignIn()?.subscribe({}, { Groot.error(TAG, "Could not open sign in", it) })
                }
        } else {
            val pinInput = EditText(context).apply {
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            }
            builder.setMessage(R.string.parental_control_message)
                .setView(pinInput)
                .setPositiveButton(R.string.parental_control_submit) { _, _ ->
                    listener?.parentalControlPin(pinInput.text.toString())
                }
                .setNeutralButton(R.string.parental_control_forgot_pin) { _, _ -> presenter.resetParentalPin() }
        }
        return builder.create()
    }

    override fun onPause() {
        super.onPause()
        pauseDialog()
    }

    /**
     * Back (or a tap outside) runs the back action; the dialog stays only when that action
     * reports the press as not handled and it has not dismissed the dialog itself.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        backAction()
    }

    override fun showResetPinSentConfirmation() = toast(R.string.parental_control_reset_sent)

    override fun errorResetPinInProgress() = toast(R.string.parental_control_reset_in_progress)

    override fun errorResetPinRequest() = toast(R.string.parental_control_reset_failed)

    private fun toast(message: Int) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
    }

    companion object {
        fun newInstance(
            listener: ParentalControl.ViewListener,
            shouldAuthenticate: Boolean,
            navigator: Navigator
        ): ParentalControlDialogFragment = ParentalControlDialogFragment().also {
            it.listener = listener
            it.shouldAuthenticate = shouldAuthenticate
            it.navigator = navigator
        }
    }
}
