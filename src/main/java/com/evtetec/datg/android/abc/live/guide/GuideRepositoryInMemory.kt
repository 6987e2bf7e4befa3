/*
 * Keeps a single Guide in memory and, for a channel id, finds the airing that is live now, then
 * its program, its show tile and a background image URL. Each lookup builds on the one before it:
 * airing, then program, then tile, then image. A null at any step, including an unknown channel id
 * or an unset guide, yields null.
 */
package com.evtetec.datg.android.abc.live.guide

import com.evtetec.datg.nebula.pluto.model.Airing
import com.evtetec.datg.nebula.pluto.model.Program
import com.evtetec.datg.nebula.pluto.model.ShowTile
import com.evtetec.datg.nebula.pluto.model.module.Guide
import java.util.Calendar

class GuideRepositoryInMemory : GuideRepository {
    private var guide: Guide? = null
    override fun getGuide(): Guide? = guide
    override fun setGuide(guide: Guide?) { this.guide = guide }

    private fun isCurrentlyLive(airing: Airing): Boolean {
        val now = Calendar.getInstance()
        // A missing displayAirTime counts as 0, the epoch, so such an airing only matches if
        // airTime plus its duration reaches the current time in milliseconds.
        val airTime = airing.displayAirTime?.time ?: 0
        val airTimeEnds = airTime + airing.duration
        // Both bounds are inclusive, so at the exact instant one airing ends and the next begins,
        // both count as live.
        return airTime <= now.timeInMillis && now.timeInMillis <= airTimeEnds
    }

    override fun getCurrentAiringForChannel(channelId: String?): Airing? {
        val channel = guide?.channels?.find { it.id == channelId }
        val airings = channel?.airings
        // Returns the first live airing in list order, so at a shared boundary instant the
        // earlier-listed airing wins.
        return airings?.find {
           isCurrentlyLive(it)
        }
    }

    override fun getCurrentProgramForChannel(channelId: String?): Program? {
        val airing = getCurrentAiringForChannel(channelId)
        return airing?.program
    }

    override fun getCurrentShowTileForChannel(channelId: String?): ShowTile? {
        val program = getCurrentProgramForChannel(channelId)
        // A program tile of any type other than ShowTile yields null here.
        return program?.tile as? ShowTile
    }

    override fun getCurrentFallbackImageForChannel(channelId: String?): String? {
        val showTile = getCurrentShowTileForChannel(channelId)
        // The channel is looked up again so its image can still be used when no show tile is
        // found.
        val guideChannel = guide?.channels?.find { it.id == channelId }

        // First try to get the showTile's image, then try to get the guide channel's image if all else fails, else return null
        return showTile?.images?.getFirstImage("background")?.assetUrl ?: guideChannel?.images?.getFirstImage("background")?.assetUrl
    }
}
