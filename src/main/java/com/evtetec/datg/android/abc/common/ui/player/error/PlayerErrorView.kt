/*
 * Shows a player error overlay whose own visibility is the error flag: `showingError` reads and
 * sets it. Both `onError` variants fill the header, message and optional code through
 * `setupErrorViewBase`, configure up to two buttons, then make the view visible. Button and close
 * taps are forwarded to `handler` with the error type and the string resource of the pressed
 * button. The `setupErrorView` hook runs before every fill, so callers can adjust the view first.
 */
package com.evtetec.datg.android.abc.common.ui.player.error

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getString
import com.evtetec.datg.android.abc.common.extensions.getVisible
import com.evtetec.datg.android.abc.common.extensions.setVisible

class PlayerErrorView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), PlayerError.View {

    init {
        // The close listener reads `handler` at tap time, so a handler assigned after construction
        // still receives `close()`.
        init(context)
    }

    override var handler: PlayerErrorHandler? = null

    override var setupErrorView: () -> Unit = { }
    override var restoreFromErrorState: () -> Unit = { }

    // The error state is reflected by this view's visibility
    override var showingError: Boolean
        get() = getVisible()
        set(value) {
            setVisible(value)
        }

    private fun init(context: Context) {
        View.inflate(context, R.layout.view_player_error, this)
        findViewById<ImageView>(R.id.playerErrorClose).setOnClickListener {
            handler?.close()
        }
        // Long messages scroll inside the text view instead of being cut off.
        findViewById<TextView>(R.id.playerErrorMessage).movementMethod = ScrollingMovementMethod()
    }

    private fun setupErrorButton(
            button: Button,
            text: String,
            action: () -> Unit) {
        val container = findViewById<LinearLayout>(R.id.buttonsContainer)
        // The shared container is shown whenever any button is configured, and both `onError`
        // paths hide it first, so it stays hidden when no button applies.
        container.setVisible(true)
        button.setVisible(true)
        button.text = text
        button.setOnClickListener {
            action()
        }
    }

    private fun setupErrorViewBase(message: String, code: String?, headerText: String?) {
        // Runs before the texts are set, so the hook cannot override them.
        setupErrorView()

        // A null header falls back to the generic video error title.
        findViewById<TextView>(R.id.playerErrorHeader)
                .text = headerText ?: getString(R.string.video_error_title)
        findViewById<TextView>(R.id.playerErrorMessage).text = message

        val codeView = findViewById<TextView>(R.id.playerErrorCode)
        // Without a code, the code line is hidden rather than left showing stale text.
        codeView.setVisible(code != null)
        if (code != null) {
            codeView.text = context.getString(R.string.instrumentation_code, code)
        }
    }

    override fun onError(message: String, code: String?, moreInfoUrl: String?, headerText: String?) {
        setupErrorViewBase(message, code, headerText)

        // A repeat call while already showing still refreshes the texts above but keeps the
        // existing buttons.
        if (showingError) return

        val container = findViewById<LinearLayout>(R.id.buttonsContainer)
        container.setVisible(false)
        findViewById<Button>(R.id.playerErrorButton).setVisible(false)

        // Both buttons exist only when a URL is given; both report MORE_INFO and are told apart by
        // the string resource and the URL argument.
        moreInfoUrl?.let {
            findViewById<Button>(R.id.playerErrorButton).let {
                setupErrorButton(it, getString(R.string.more_info)) {
                    handler?.handleErrorPressed(PlayerError.Type.MORE_INFO,
                            R.string.more_info, moreInfoUrl)
                }
            }

            findViewById<Button>(R.id.playerErrorSecondaryButton).let {
                setupErrorButton(it, getString(R.string.dismiss)) {
                    handler?.handleErrorPressed(PlayerError.Type.MORE_INFO,
                            R.string.dismiss)
                }
            }
        }

        showingError = true
    }

    override fun onError(type: PlayerError.Type, code: String?) {
        // The typed variant ignores the whole call while an error is showing, texts included.
        if (showingError) return

        setupErrorViewBase(getString(type.messageRes), code, getString(type.headerRes))

        val container = findViewById<LinearLayout>(R.id.buttonsContainer)
        container.setVisible(false)
        findViewById<Button>(R.id.playerErrorButton).setVisible(false)
        findViewById<Button>(R.id.playerErrorSecondaryButton).setVisible(false)

        // The main action uses the secondary button view, and tapping it hides the overlay before
        // notifying the handler, so a later `onError` can show again.
        type.buttonRes?.let { buttonRes ->
            val retryButton: Button = findViewById(R.id.playerErrorSecondaryButton)
            setupErrorButton(retryButton, getString(buttonRes)) {
                showingError = false
                handler?.handleErrorPressed(type, buttonRes)
            }
        }

        // The optional second action sits on the primary button view and leaves the overlay
        // visible.
        type.secondaryRes?.let { secondaryRes ->
            val button: Button = findViewById(R.id.playerErrorButton)
            setupErrorButton(button, getString(secondaryRes)) {
                handler?.handleErrorPressed(type, secondaryRes)
            }
        }

        // Visibility is set last, so the view appears only once its content is filled.
        showingError = true
    }

    override fun hideCloseButton() {
        findViewById<ImageView>(R.id.playerErrorClose)
                .setVisible(false)
    }
}
