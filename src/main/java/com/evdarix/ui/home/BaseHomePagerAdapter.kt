/*
 * Creates one fragment per NonstopHomeTab, chosen by pager position, and takes the page count from
 * the enum size. earnAction must be set before the Earn page is created for it to reach
 * EarnFragment.
 */
package com.evdarix.ui.home

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.evdarix.api.NonstopHomeAction
import com.evdarix.api.NonstopHomeTab
import com.evdarix.ui.home.earn.EarnFragment
import com.evdarix.ui.home.history.HistoryFragment
import com.evdarix.ui.home.howItWorks.HowItWorksFragment

/**
 * A null manager throws at construction.
 */
open class BaseHomePagerAdapter(val context: Context, fm: FragmentManager?): FragmentPagerAdapter(fm!!) {
	var earnAction: NonstopHomeAction? = null

	override fun getItem(position: Int): Fragment =
		when(NonstopHomeTab(position)) {
			NonstopHomeTab.EARN -> EarnFragment.newInstance(earnAction)
			NonstopHomeTab.HISTORY -> HistoryFragment.newInstance()
			NonstopHomeTab.HOW_IT_WORKS -> HowItWorksFragment.newInstance()
		}

	override fun getCount() = NonstopHomeTab.values().size

	override fun getPageTitle(position: Int): CharSequence? =
		NonstopHomeTab(position).toString().replace("_", " ")
}
