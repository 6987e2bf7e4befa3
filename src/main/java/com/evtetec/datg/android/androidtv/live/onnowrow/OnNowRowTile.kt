package com.evtetec.datg.android.androidtv.live.onnowrow

import com.evtetec.datg.nebula.config.model.AccessLevel
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Program

/**
 * One channel tile of the On Now row, built from a channel by toOnNowRowTile. The row's views read
 * it by their own names: [channelId] is the channel's id, [logoFallback] the text shown when the
 * logo fails (the call letters), [program] the airing on now, [genericProgrammingTitle] the title
 * shown when the program has none, and [thumbnailFallback] / [thumbnailBackground] the channel's
 * own images tried after the program's.
 */
data class OnNowRowTile(
    val id: String,
    val title: String,
    val videoId: String?,
    val callLetters: String,
    val onNow: Program?,
    val timeRemaining: Int?,
    val description: String,
    val thumbnailUrl: String?,
    val backgroundUrl: String?,
    val brand: Brand,
    val accessLevel: AccessLevel?,
    val accessTags: List<String>?,
    val logoUrl: String?
) {
    val channelId: String get() = id
    val logoFallback: String get() = callLetters
    val program: Program? get() = onNow
    val genericProgrammingTitle: String get() = description
    val thumbnailFallback: String? get() = thumbnailUrl
    val thumbnailBackground: String? get() = backgroundUrl
}
