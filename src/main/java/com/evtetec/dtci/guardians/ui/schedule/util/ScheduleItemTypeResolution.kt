package com.evtetec.dtci.guardians.ui.schedule.util

import android.content.Context
import com.evtetec.dtci.guardians.ui.schedule.ScheduleItem

/**
 * Builds an item's label (text and spoken description) from rules that depend on what kind of
 * programme it is (see getScheduleItemType).
 */
object ScheduleItemTypeResolver {

    @JvmStatic
    fun of(item: ScheduleItem, context: Context): Resolution = Resolution(item, context)

    /** Generic programming (no show or program type to go by, gap fillers too) is labelled as a movie. */
    @JvmStatic
    fun shouldDisplayAsMovie(item: ScheduleItem): Boolean = item.isGenericProgramming()

    /**
     * Rules given before any ifType apply to every item. After ifType or elseIfType, the rules
     * that follow apply only when that branch is the first one whose types include the item's.
     */
    class Resolution internal constructor(item: ScheduleItem, context: Context) {
        private val type = item.getScheduleItemType()
        private val builder = ScheduleItemMetadataBuilder(item, context, "  |  ")
        private var branchTaken = false
        private var applies = true

        fun ifType(vararg types: ScheduleItemType) = apply {
            applies = type in types
            branchTaken = applies
        }

        fun elseIfType(vararg types: ScheduleItemType) = apply {
            applies = !branchTaken && type in types
            if (applies) branchTaken = true
        }

        /** Season and episode, when the item has both. */
        fun withEpisodeNumber() = apply {
            if (applies) builder.appendSeasonEpisode()
        }

        /** The show's title, or [fallbackTitle] when the item has none. */
        fun withFallbackTitle(fallbackTitle: String?) = apply {
            if (applies) builder.appendShowTitle(fallbackTitle)
        }

        fun build(): Pair<CharSequence, CharSequence> = builder.getTextAndDescription()
    }
}
