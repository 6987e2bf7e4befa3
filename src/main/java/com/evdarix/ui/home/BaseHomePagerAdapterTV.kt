/*
 * Builds the pages of the TV home pager, one per NonstopHomeTabTV value, picking each fragment by
 * the tab at that position. The inherited earnAction decides two things. A REDEEM_CODE action is
 * kept off the earn tab, and it makes the redeem tab report a deep-link source. Page titles come
 * from the tab's string form.
 */
package com.evdarix.ui.home

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.evdarix.api.NonstopHomeActionSource
import com.evdarix.api.NonstopHomeActionType
import com.evdarix.api.NonstopHomeTabTV
import com.evdarix.ui.home.earn.EarnFragment
import com.evdarix.ui.home.history.HistoryFragment
import com.evdarix.ui.home.howItWorks.HowItWorksFragmentTV
import com.evdarix.ui.redeem.RedeemFragment

class BaseHomePagerAdapterTV(context: Context, manager: FragmentManager?) : BaseHomePagerAdapter(context, manager) {

  override fun getCount(): Int {
    return NonstopHomeTabTV.values().count()
  }

  override fun getItem(position: Int): Fragment {
    return when (NonstopHomeTabTV(position)) {
      NonstopHomeTabTV.EARN -> when (earnAction?.type) {
        NonstopHomeActionType.REDEEM_CODE -> {
          // In TV mode redeem has its own tab, so the earn tab gets no redeem action.
          EarnFragment.newInstance(null)
        }
        else -> EarnFragment.newInstance(earnAction)
      }
      NonstopHomeTabTV.REDEEM_CODE -> {
        // The redeem tab is told DEEP_LINK only when earnAction is a REDEEM_CODE action; a null
        // action or any other type gives MANUAL.
        RedeemFragment.newInstance(when (earnAction?.type) {
          NonstopHomeActionType.REDEEM_CODE -> NonstopHomeActionSource.DEEP_LINK
          else -> NonstopHomeActionSource.MANUAL
        })
      }
      NonstopHomeTabTV.HISTORY -> HistoryFragment.newInstance()
      NonstopHomeTabTV.HOW_IT_WORKS -> HowItWorksFragmentTV.newInstance()
    }
  }

  override fun getPageTitle(position: Int): CharSequence? {
    // If the tab's toString gives "HOW_IT_WORKS", the title becomes "HOW IT WORKS".
    return NonstopHomeTabTV(position).toString().replace("_", " ")
  }

}
