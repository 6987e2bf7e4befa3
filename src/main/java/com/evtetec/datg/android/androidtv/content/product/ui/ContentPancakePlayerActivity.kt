package com.evtetec.datg.android.androidtv.content.product.ui

import android.content.Intent
import android.os.Bundle

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.model.ErrorContent

import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.account.AccountSettingsActivity
import com.evtetec.datg.android.androidtv.content.product.di.ContentPancakePlayerModule
import com.evtetec.datg.android.androidtv.pancakeplayer.PancakePlayerActivity

/**
 * The product screens over the Pancake player: the home rows screen first, interior screens on the
 * back stack above it.
 */
class ContentPancakePlayerActivity : PancakePlayerActivity<ContentPancakePlayer.Presenter>(), ContentPancakePlayer.View {

    private var isPaused = false

    override fun inject() {
        AndroidTvApplication.get(this).applicationComponent
            .plus(ContentPancakePlayerModule(this))
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh start shows the first screen; a recreated activity keeps its fragments.
        if (savedInstanceState == null) {
            presenter.init(intent?.data)
        }
    }

    override fun onResume() {
        isPaused = false
        super.onResume()
    }

    override fun onPause() {
        isPaused = true
        super.onPause()
    }

    override fun showContentFragment(
        resource: String?,
        parentLayoutTitle: String?,
        addToBackStack: Boolean,
        isDeepLink: Boolean
    ) {
        val fragment = ProductRowsFragment.newInstance(
            resource,
            parentLayoutTitle,
            isInteriorPage = addToBackStack,
            isDeepLink = isDeepLink
        )
        // Every screen goes on the back stack; Back closes the app once only the first is left.
        replaceFragment(fragment, if (addToBackStack) "${ProductRowsFragment.PRODUCT_ROW_TAG}-$resource" else ProductRowsFragment.PRODUCT_ROW_TAG)
    }

    override fun showSettingsScreen(resource: String) {
        AccountSettingsActivity.newIntent(this, resource)
    }

    override fun refreshSession() {
        val restart = Intent(this, ContentPancakePlayerActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(restart)
        finish()
    }

    override fun isActivityPaused(): Boolean = isPaused

    /**
     * Shows a failed video over the screen: retry runs the primary action, cancel the secondary
     * one.
     */
    override fun showPromptDialog(error: ErrorContent) {
        showPromptDialog(
            R.layout.dialog_prompt_vertical,
            error.title,
            error.message,
            getString(R.string.retry),
            getString(R.string.cancel),
            error.instrumentationCode,
            confirm = error.primaryButtonAction,
            reject = error.secondaryButtonAction
        )
    }
}
