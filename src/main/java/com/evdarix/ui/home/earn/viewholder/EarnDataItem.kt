/*
 * Wraps one adapter row: an untyped payload, its view type, section title and banner flag.
 */
package com.evdarix.ui.home.earn.viewholder

import com.evdarix.ui.home.earn.EarnAdapter

class EarnDataItem(
    val dataItem: Any? = null,
    val type: EarnAdapter.EarnViewType = EarnAdapter.EarnViewType.UNKNOWN,
    val sectionTitle: String = "",
    val isTopBannerHeader: Boolean = false
)
