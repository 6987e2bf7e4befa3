/*
 * A TabLayout that gives the text in each newly added tab the Subhead2 type ramp font. After the
 * base class adds the tab, every TextView child of that tab's view is restyled.
 */
package com.evtetec.datg.android.abc.shows.showscategory

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getListOfChildren
import com.evtetec.datg.android.abc.common.extensions.setTypeRampFont
import com.google.android.material.tabs.TabLayout

class ShowsTabLayout(context: Context, attrs: AttributeSet) : TabLayout(context, attrs) {

    override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
        super.addTab(tab, position, setSelected)
        ((getChildAt(0) as ViewGroup).getChildAt(tab.position) as ViewGroup).let {
            it.getListOfChildren().forEach {
                if (it is TextView) {
                    it.setTypeRampFont(R.style.AppTextAppearance_Subhead2)
                }
            }
        }
    }
}
