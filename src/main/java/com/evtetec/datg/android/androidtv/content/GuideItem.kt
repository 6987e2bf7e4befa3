/*
 * Wraps a layout's guide module and optional conditional module as a list item, and reports
 * whether another item changes the guide's channels or programs.
 */
package com.evtetec.datg.android.androidtv.content

import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Program
import com.evtetec.datg.nebula.pluto.model.module.Guide
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule

data class GuideItem(
    override var layout: Layout,
    var guide: Guide,
    var conditionalModule: LayoutModule?
) : ModuleItem(layout) {
    /**
     * True only for a different GuideItem whose channel or program count differs, or whose channel
     * id or program tmsid differs at some index; each let { false } keeps a finished loop from
     * counting as a change.
     */
    override fun diff(item: ModuleItem): Boolean = if (this == item || (item !is GuideItem))
        false
    else guide.channels?.size != item.guide.channels?.size ||
        guide.programs?.size != item.guide.programs?.size ||
        (
            guide.channels?.forEachIndexed { index, channel ->
                if (channelsDiff(channel, item.guide.channels?.get(index))) {
                    // Ends diff at the first mismatch; the equal sizes keep get(index) in range.
                    return@diff true
                }
            }
            ).let { false } ||
        guide.programs?.forEachIndexed { index, program ->
            if (programsDiff(program, item.guide.programs?.get(index))) {
                return@diff true
            }
        }.let { false }

    private fun channelsDiff(channel: Channel, channel1: Channel?): Boolean = channel.id != channel1?.id

    private fun programsDiff(program: Program, program1: Program?): Boolean = program.tmsid != program1?.tmsid
}
