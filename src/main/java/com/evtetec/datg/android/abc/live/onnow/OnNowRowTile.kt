/*
 * Holds the data for one tile in an on-now row: a title and logo with fallbacks, the current
 * program and its duration, thumbnail fallbacks, brand, and access settings.
 */
package com.evtetec.datg.android.abc.live.onnow

import com.evtetec.datg.nebula.config.model.AccessLevel
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Program

/**
 * accessTags is the only var, so it can change after creation, and like every constructor property
 * it counts in equals, hashCode and copy.
 */
data class OnNowRowTile(
        val id: String,
        val title: String,
        val logoUrl: String?,
        val logoFallback: String,
        val program: Program?,
        val duration: Int?,
        val genericProgrammingTitle: String,
        val thumbnailFallback: String?,
        val thumbnailBackground: String?,
        val brand: Brand,
        val hasLBSAccess: LBS = LBS.NO_REQUIRED,
        val affiliateId: String?,
        val accessLevel: AccessLevel?,
        var accessTags: List<String>?
)
