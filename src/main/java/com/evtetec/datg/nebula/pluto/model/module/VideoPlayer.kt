/*
 * Player module that LayoutModule.create builds for the VIDEO_PLAYER type. It can carry a single
 * video and a list of videos, and a single channel and a list of channels. Each is read from its
 * own key and is null when that key yields none, and the code leaves it to callers which ones to
 * use. An autoplay flag and a network logo URL complete it, and Parcel restoration reads every
 * value again from the JSON.
 */
package com.evtetec.datg.nebula.pluto.model.module

import android.os.Parcel
import com.evtetec.datg.nebula.pluto.model.Airing
import com.evtetec.datg.nebula.pluto.model.Button
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.DropdownField
import com.evtetec.datg.nebula.pluto.model.HelpIssue
import com.evtetec.datg.nebula.pluto.model.Image
import com.evtetec.datg.nebula.pluto.model.ImageBundle
import com.evtetec.datg.nebula.pluto.model.Link
import com.evtetec.datg.nebula.pluto.model.MenuItem
import com.evtetec.datg.nebula.pluto.model.PlutoModel
import com.evtetec.datg.nebula.pluto.model.Program
import com.evtetec.datg.nebula.pluto.model.TextField
import com.evtetec.datg.nebula.pluto.model.Theme
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.enumFrom
import com.evtetec.datg.nebula.pluto.model.jsonCreator
import com.evtetec.datg.nebula.pluto.model.model
import com.evtetec.datg.nebula.pluto.model.modelList
import com.evtetec.datg.nebula.pluto.model.readJson
import com.evtetec.datg.nebula.pluto.model.str
import com.evtetec.datg.nebula.pluto.model.strList
import com.evtetec.datg.nebula.pluto.model.strMap
import org.json.JSONObject

/**
 * The player module of a video or live layout.
 */
class VideoPlayer(json: JSONObject) : LayoutModule(json) {

    val video: Video? = json.model("video") { Video(it) }
    val videos: List<Video>? = json.modelList("videos") { Video(it) }
    val channel: Channel? = json.model("channel") { Channel(it) }
    val channels: List<Channel>? = json.modelList("channels") { Channel(it) }
    /**
     * optBoolean gives false when "autoplay" is missing or not a boolean, so the flag is true only
     * when the JSON holds true.
     */
    val autoplay: Boolean = json.optBoolean("autoplay")
    /** URL of the logo of the network the player plays. */
    val networkLogo: String? = json.str("networkLogo")

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        @JvmField
        val CREATOR = jsonCreator { VideoPlayer(it) }
    }
}
