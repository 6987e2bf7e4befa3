/*
 * Hosts the expanded cast controls screen. The companion picks this class on phones and the tablet
 * subclass elsewhere. onCreate builds the layout, then waits for the cast context before it gets a
 * fragment from the injected chooser and adds it to the container. The Up button and Back both
 * close the screen through finishActivityWithAnimation, which returns a result carrying a
 * position. A fragment is removed on save only while finishing.
 */
package com.evtetec.datg.android.abc.chromecast.controller

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.chromecast.CastButton
import com.evtetec.datg.android.abc.chromecast.initializeChromeCast
import com.evtetec.datg.android.abc.chromecast.setupCastMenuItemForCasting
import com.evtetec.datg.android.abc.common.di.CastComponent
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.extensions.isPhone
import com.evtetec.datg.android.abc.common.extensions.setupActionBar
import com.evtetec.datg.android.abc.common.ui.BaseActivity
import com.evtetec.datg.android.abc.common.ui.appbar.AbcActionBar
import com.google.android.gms.cast.framework.CastContext

/**
 * An activity for displaying media playback on a cast device
 */
open class CastExpandedControllerActivity : BaseActivity() {
    companion object {
        fun newIntent(context: Context): Intent = Intent(context, getClass(context))

        /**
         * The choice rests only on isPhone, so newIntent opens this class on phones and
         * TabletCastExpandedControllerActivity on other devices.
         */
        fun getClass(context: Context): Class<out CastExpandedControllerActivity> =
                if (context.isPhone()) CastExpandedControllerActivity::class.java
                else TabletCastExpandedControllerActivity::class.java
    }

    /**
     * This stays null until the cast context is ready, or if the chooser returns no fragment, so
     * every use is null-guarded.
     */
    private var fragment: Fragment? = null

    private fun setupToolbar() {
        setupActionBar()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The expand-less icon replaces the default Up arrow, and its click reaches
        // onOptionsItemSelected as android.R.id.home.
        findViewById<AbcActionBar>(R.id.abcActionBar).setNavigationIcon(R.drawable.ic_expand_less)
    }

    //default param values for Java calls
    @Suppress("ReplaceJavaStaticMethodWithKotlinAnalog", "MemberVisibilityCanPrivate")
    fun finishActivityWithAnimation(resultCode: Int = CastButton.RESULT_CODE_USER_BACKED, position: Int? = 0) {
        // The result always carries the position extra, with defaults of the user-backed result
        // code and position 0.
        val resultIntent = Intent().apply { putExtra(CastButton.RESULT_INTENT_POSITION_EXTRA, position) }
        setResult(resultCode, resultIntent)
        finish()
        // Set after finish so the closing screen slides out with no enter animation for the screen
        // below.
        overridePendingTransition(0, R.anim.slide_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The incoming screen slides in while the one below it stays put.
        overridePendingTransition(R.anim.slide_in, R.anim.no_change)
        setContentView(R.layout.activity_expanded_controller)

        //Create fragment once the cast context is ready
        initializeChromeCast(onSuccess = { castContext: CastContext ->
            (getApplicationComponent() as CastComponent).castExpandedChooser().let {
                // A null fragment means nothing is added to the container.
                fragment = it.getExpandedFragment(castContext)
                // The chooser's hook runs before the fragment transaction is committed.
                it.performOnActivityCreate(this)
                fragment?.let { supportFragmentManager.beginTransaction().add(R.id.controlsContainerView, it).commit() }
            }
        })

        // The toolbar is set up without waiting for the cast callback.
        setupToolbar()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.chromecast, menu)
        // The empty callbacks and null leave the cast item with no extra behaviour.
        setupCastMenuItemForCasting(menu, R.id.chromecast_menu_item, {}, {}, null)
        return true
    }

    override fun onDestroy() {
        overridePendingTransition(0, R.anim.slide_out)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finishActivityWithAnimation()
            return true
        }

        return super.onOptionsItemSelected(item)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The fragment is removed only when the activity is finishing, and this happens before
        // super saves state.
        if (isFinishing) {
            fragment?.let {
                supportFragmentManager.beginTransaction().remove(it).commit()
            }
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Default Back handling is bypassed, so the result uses the user-backed code and position 0.
     */
    override fun onBackPressed() {
        finishActivityWithAnimation()
    }

    fun updateToolbarTitle(title: String) {
        findViewById<AbcActionBar>(R.id.abcActionBar).title = title
    }

}
