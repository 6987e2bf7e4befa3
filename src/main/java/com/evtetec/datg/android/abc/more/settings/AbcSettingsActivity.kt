/*
 * Hosts the settings screen as a single SettingsFragment in frame_content, added in onCreate right
 * after the layout that holds that frame. Back navigation from the home button or the system goes
 * through onBackPressed, which notifies a NavigationItemFragment in the frame before the
 * superclass handles the press. The companion factory returns an intent for the tablet subclass on
 * tablets.
 */
package com.evtetec.datg.android.abc.more.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.isTablet
import com.evtetec.datg.android.abc.common.ui.BaseActivity
import com.evtetec.datg.android.abc.common.ui.NavigationItemFragment
import com.evtetec.datg.android.abc.settings.SettingsFragment

open class AbcSettingsActivity : BaseActivity() {
    private fun addSettingsFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_content, SettingsFragment())
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home press still falls through to the superclass, whose result is returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.frame_content) as? NavigationItemFragment
        currentFragment?.onBackPressed()

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_single_fragment)
        addSettingsFragment()
    }

    companion object {
        fun newIntent(context: Context) = Intent(context,
            if (context.isTablet) TabletAbcSettingsActivity::class.java else AbcSettingsActivity::class.java)
    }
}
