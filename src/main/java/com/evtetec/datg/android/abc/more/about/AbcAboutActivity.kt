/*
 * Shows the about screen by putting an AboutFragment into the frame_content slot of a
 * single-fragment layout, and routes back navigation through it. onCreate sets the layout before
 * adding the fragment, because the transaction needs frame_content to exist. The toolbar home
 * button and the system back both go through onBackPressed, which lets a NavigationItemFragment in
 * the frame react before the activity's own back handling runs.
 */
package com.evtetec.datg.android.abc.more.about

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.about.AboutFragment
import com.evtetec.datg.android.abc.common.extensions.isTablet
import com.evtetec.datg.android.abc.common.ui.BaseActivity
import com.evtetec.datg.android.abc.common.ui.NavigationItemFragment

open class AbcAboutActivity : BaseActivity() {
    private fun addAboutFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_content, AboutFragment())
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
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
        addAboutFragment()
    }

    companion object {
        private const val TAG = "AbcAboutActivity"

        /**
         * Returns the tablet subclass when the context reports a tablet, and this class otherwise.
         */
        fun newIntent(context: Context) = Intent(context,
            if (context.isTablet) TabletAbcAboutActivity::class.java else AbcAboutActivity::class.java)
    }
}
