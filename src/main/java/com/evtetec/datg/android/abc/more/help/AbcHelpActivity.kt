/*
 * Shows the help screen by placing a HelpFragment into frame_content of a generic single-fragment
 * layout, which must be set before the fragment transaction runs. Home and system back share
 * onBackPressed, which first gives a NavigationItemFragment in the frame its own back call and
 * then runs the normal activity back handling. The factory chooses the tablet subclass on tablets.
 */
package com.evtetec.datg.android.abc.more.help

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.isTablet
import com.evtetec.datg.android.abc.common.ui.BaseActivity
import com.evtetec.datg.android.abc.common.ui.NavigationItemFragment
import com.evtetec.datg.android.abc.help.HelpFragment

open class AbcHelpActivity : BaseActivity() {
    private fun addHelpFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_content, HelpFragment())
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
        addHelpFragment()
    }

    companion object {
        /**
         * On a tablet context the intent targets TabletAbcHelpActivity, otherwise this class.
         */
        fun newIntent(context: Context) = Intent(context,
            if (context.isTablet) TabletAbcHelpActivity::class.java else AbcHelpActivity::class.java)
    }
}
