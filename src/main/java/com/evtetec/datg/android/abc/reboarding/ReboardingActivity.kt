/*
 * Runs the reboarding screen as a passive view driven by a Reboarding.Presenter. onCreate inflates
 * the layout, reads the Layout extra that newIntent stored, and builds the injection graph with
 * ReboardingModule, so the presenter receives this view and that layout. The presenter then drives
 * the screen through showWelcome, showSuccess, showError, the loading calls, loadLogo and close.
 * The back key and the click handlers set here disable all buttons before calling into the
 * presenter. Buttons are enabled again on resume or when new content is shown, which keeps one
 * user action in flight at a time. Presenter state goes through the save and restore
 * instance-state callbacks.
 */
package com.evtetec.datg.android.abc.reboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.extensions.isTablet
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.ui.BaseActivity
import com.evtetec.datg.android.abc.live.promptdialog.PromptDialogFragment
import com.evtetec.datg.nebula.pluto.model.Layout
import kotlinx.android.synthetic.main.activity_reboarding.*
import javax.inject.Inject

open class ReboardingActivity : BaseActivity(), Reboarding.View {

    @Inject
    lateinit var reboardingPresenter: Reboarding.Presenter

    companion object {

        private const val REBOARDING_LAYOUT = "com.evtetec.datg.android.abc.reboarding.layout"

        fun newIntent(context: Context, layout: Layout): Intent {
            // Tablets launch TabletReboardingActivity and phones launch this class, but both
            // receive the same extra key.
            val activityToLaunch = if (context.isTablet()) {
                TabletReboardingActivity::class.java
            } else {
                ReboardingActivity::class.java
            }
            // The Layout goes in as a Parcelable extra under REBOARDING_LAYOUT, which onCreate
            // reads back with getParcelableExtra.
            return Intent(context, activityToLaunch).putExtra(REBOARDING_LAYOUT, layout)
        }
    }

    private fun inject(layout: Layout) {
        // This adds a ReboardingModule subcomponent that carries this view and the layout, then
        // fills the @Inject presenter field. It must run before any call on reboardingPresenter.
        getApplicationComponent().plus(ReboardingModule(this, layout)).inject(this)
    }

    /**
     * The close button is used without a safe call, so the layout must contain it. The other
     * buttons are null-safe, so layouts that lack them still work.
     */
    private fun toggleButtons(enabled: Boolean) {
        reboardingCloseButton.isEnabled = enabled
        reboardingWelcomePrimaryButton?.isEnabled = enabled
        reboardingWelcomeSecondaryButton?.isEnabled = enabled
        reboardingSuccessPrimaryButton?.isEnabled = enabled
    }

    override fun loadLogo(imageUrl: String) {
        // Returns without loading anything when the layout has no logo view.
        val logoImage = reboardingBrandLogo ?: return
        Glide.with(this).load(imageUrl).into(logoImage)
    }

    override fun onBackPressed() {
        // The close button's enabled state acts as the busy flag. Once a click or back press has
        // disabled the buttons, further back presses are ignored until something enables them
        // again.
        if (!reboardingCloseButton.isEnabled) {
            return
        }
        // Disabling before forwarding stops a second quick press from reaching the presenter
        // twice.
        toggleButtons(enabled = false)
        reboardingPresenter.backPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reboarding)

        intent.getParcelableExtra<Layout>(REBOARDING_LAYOUT)?.let {
            inject(it)
        }

        setupCloseButton()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Hands the restored bundle to the presenter, which pairs with the write in
        // onSaveInstanceState.
        reboardingPresenter.restoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Enables the buttons again when the screen returns to the foreground, for example after
        // an action left them disabled and opened another screen.
        toggleButtons(enabled = true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The presenter writes its state into the bundle before super saves it.
        reboardingPresenter.saveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun showError(title: String, button: String, buttonAction: () -> Unit) {
        val dialogFragment =
            PromptDialogFragment.newInstance(
                title = title,
                button = button
            )
        dialogFragment.primaryAction = buttonAction
        // Using replace swaps out any earlier error dialog in the container instead of stacking a
        // second one.
        supportFragmentManager.beginTransaction()
            .replace(R.id.reboardingErrorContainer, dialogFragment)
            .commit()
    }

    override fun showSuccess(
        title: String,
        message: String,
        button: String,
        buttonAction: () -> Unit
    ) {
        // Enables the buttons that the triggering click disabled, then switches from welcome
        // content to success content and hides the progress bar.
        toggleButtons(enabled = true)
        reboardingWelcomeContentContainer?.setVisible(false)
        reboardingSuccessContentContainer?.setVisible(true)
        reboardingProgressBar?.setVisible(false)
        reboardingSuccessHeader?.text = title
        reboardingSuccessMessage?.text = message
        reboardingSuccessPrimaryButton?.text = button
        reboardingSuccessPrimaryButton?.setDisableAllClickListener(action = buttonAction)
    }

    override fun showWelcome(
        title: String,
        messagePrimary: String,
        messageSecondary: String,
        messageTertiary: String,
        primaryButton: String,
        primaryAction: () -> Unit,
        secondaryButton: String,
        secondaryAction: () -> Unit
    ) {
        toggleButtons(enabled = true)
        reboardingWelcomeContentContainer?.setVisible(true)
        reboardingSuccessContentContainer?.setVisible(false)
        reboardingProgressBar?.setVisible(false)
        reboardingWelcomeHeader?.text = title
        // messagePrimary fills the sub-message view and messageSecondary fills the main message
        // view. Keep this mapping in mind when changing the presenter's arguments.
        reboardingWelcomeSubMessage?.text = messagePrimary
        reboardingWelcomeMessage?.text = messageSecondary
        reboardingWelcomeFooter?.text = messageTertiary
        reboardingWelcomePrimaryButton?.text = primaryButton
        reboardingWelcomeSecondaryButton?.text = secondaryButton
        reboardingWelcomePrimaryButton?.setDisableAllClickListener(action = primaryAction)
        reboardingWelcomeSecondaryButton?.setDisableAllClickListener(action = secondaryAction)
    }

    private fun View.setDisableAllClickListener(action: () -> Unit) {
        // Each click disables every button first and then runs the action. The buttons stay
        // disabled until showWelcome, showSuccess or onResume enables them.
        setOnClickListener({
            // Disable all buttons
            toggleButtons(enabled = false)
            action()
        })
    }

    private fun setupCloseButton() {
        // The close button makes the same presenter call as the system back key, so both end the
        // flow the same way.
        reboardingCloseButton.setDisableAllClickListener {
            reboardingPresenter.backPressed()
        }
    }

    override fun close() {
        finish()
    }

    override fun hideLoading() {
        reboardingProgressBar.setVisible(false)
    }

    override fun showLoading() {
        reboardingProgressBar.setVisible(true)
    }
}
