/*
 * Groups newsletter details; campaignId may be omitted since it defaults to null, and email stays
 * reassignable.
 */
package com.evtetec.id.android

import androidx.annotation.Keep

@Keep
data class NewsletterDetails(val campaignId: String? = null,
                             var email: String?,
                             val legal: List<LegalDetail>?,
                             val marketing: List<MarketingDetail>)
