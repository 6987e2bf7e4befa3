/*
 * Holds one marketing option; all fields are fixed except subscribed, a var that can change after
 * construction.
 */
package com.evtetec.id.android

import androidx.annotation.Keep

@Keep
data class MarketingDetail(val code: String,
                           val displayCheckbox: Boolean,
                           val preselected: Boolean,
                           var subscribed: Boolean,
                           val text: String,
                           val textId: String,
                           val links: List<PlainTextLink>)
