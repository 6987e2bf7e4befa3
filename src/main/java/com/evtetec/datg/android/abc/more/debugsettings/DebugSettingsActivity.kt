package com.evtetec.datg.android.abc.more.debugsettings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.isTablet
import com.evtetec.datg.android.abc.common.ui.BaseActivity
import com.evtetec.dtci.android.debugsettings.DebugSettingsFragment

/**
 * Hosts the shared debug settings screen (environment and other test switches), reached from
 * the profile page.
 */
open class DebugSettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment)
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.frame_content, DebugSettingsFragment())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Picks the tablet subclass on tablets, so callers should start this screen through
         * newIntent.
         */
        fun newIntent(context: Context) = Intent(context,
            if (isTablet(context)) TabletDebugSettingsActivity::class.java else DebugSettingsActivity::class.java)
    }
}
