/*
 * Hosts the reboarding screen. It reads the layout from its intent, builds a ReboardingComponent
 * around that layout and itself, and then lets the presenter drive the screen through the
 * Reboarding.View calls. The welcome and success states reuse the same title, message and
 * primary-button views. The welcome state makes the secondary message and button visible, and the
 * success state hides them again. Back presses and the presenter's close() both go through
 * close(), which hands the user on to MainActivity before this activity ends.
 */
package com.evtetec.datg.android.androidtv.reboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.evtetec.datg.android.androidtv.MainActivity
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.activation.ActivationRouter
import com.evtetec.datg.android.androidtv.common.BaseActivity
import com.evtetec.datg.android.androidtv.common.extensions.applicationComponent
import com.evtetec.datg.android.androidtv.oneid.RequestAuthType
import com.evtetec.datg.nebula.pluto.model.Layout

import javax.inject.Inject

/**
 * Shown once at startup to a returning user: invites them to sign in with OneID, then confirms.
 * Closing it opens the main screen.
 */
class ReboardingActivity : BaseActivity(), Reboarding.View {

    @Inject
    lateinit var reboardingPresenter: Reboarding.Presenter

    @Inject
    lateinit var activationRouter: ActivationRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tv_activity_reboarding)
        // A missing extra throws IllegalArgumentException before injection, because the module
        // cannot build a presenter without the layout. newIntent is the way to supply it.
        val layout: Layout = requireNotNull(intent.getParcelableExtra(EXTRA_LAYOUT)) {
            "ReboardingActivity needs the reboarding layout"
        }
        // Injection must come before initConfigurations, because the presenter is a lateinit
        // field. setContentView must also run first, because the presenter's calls into the view
        // use findViewById.
        applicationComponent.plus(ReboardingModule(layout, this)).inject(this)
        reboardingPresenter.initConfigurations()
    }

    override fun onBackPressed() {
        // The presenter hears of the back press first. super.onBackPressed is not called, so
        // close() replaces the default back behaviour.
        reboardingPresenter.onBackPressed()
        close()
    }

    override fun showWelcome(
        title: String,
        primaryMessage: String,
        secondaryMessage: String,
        primaryButton: String,
        primaryAction: () -> Unit,
        secondaryButton: String,
        secondaryAction: () -> Unit
    ) {
        findViewById<TextView>(R.id.tv_reboarding_title).text = title
        findViewById<TextView>(R.id.tv_reboarding_primary_message).text = primaryMessage
        // Made visible here because showSuccess hides it, and the same views serve both states.
        findViewById<TextView>(R.id.tv_reboarding_secondary_message).apply {
            text = secondaryMessage
            visibility = View.VISIBLE
        }
        findViewById<Button>(R.id.tv_reboarding_primary_button).apply {
            text = primaryButton
            setOnClickListener { primaryAction() }
            // Focus goes to the primary button so the remote's D-pad lands on it first.
            requestFocus()
        }
        findViewById<Button>(R.id.tv_reboarding_secondary_button).apply {
            text = secondaryButton
            visibility = View.VISIBLE
            // Each call replaces the click listeners, so the lambdas from the presenter's latest
            // call are the ones that run.
            setOnClickListener { secondaryAction() }
        }
    }

    override fun showSuccess(title: String, message: String, primaryButton: String, primaryAction: () -> Unit) {
        findViewById<TextView>(R.id.tv_reboarding_title).text = title
        findViewById<TextView>(R.id.tv_reboarding_primary_message).text = message
        findViewById<View>(R.id.tv_reboarding_secondary_message).visibility = View.GONE
        findViewById<View>(R.id.tv_reboarding_secondary_button).visibility = View.GONE
        findViewById<Button>(R.id.tv_reboarding_primary_button).apply {
            text = primaryButton
            setOnClickListener { primaryAction() }
            requestFocus()
        }
    }

    /**
     * The OneID sign-in runs in the activation screen; the presenter hears of the sign-in and
     * shows the success message here.
     */
    override fun showOneIdLicensePlate(layout: Layout) {
        activationRouter.startActivationActivity(this, requestAuthType = RequestAuthType.LOGIN)
    }

    override fun close() {
        // MainActivity is started before finish(). Calling finish() alone would only drop this
        // screen and return to whatever lay beneath it.
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    companion object {
        /**
         * onCreate reads the extra under this key and newIntent writes it, so both must use the
         * same string.
         */
        private const val EXTRA_LAYOUT = "REBOARDING_LAYOUT"

        /**
         * The layout goes in as a Parcelable extra, which matches the getParcelableExtra read in
         * onCreate.
         */
        fun newIntent(context: Context, layout: Layout): Intent =
            Intent(context, ReboardingActivity::class.java).putExtra(EXTRA_LAYOUT, layout)
    }
}
