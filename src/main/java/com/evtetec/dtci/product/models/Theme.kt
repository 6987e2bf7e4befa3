/*
 * Collects a theme's named images, audio, videos, animations and colors, parsed from JSON and
 * carried through Android Parcels. fromJson fills each media map through parseObjectMap with the
 * matching type's parser. Colors get their own parser, which turns red/green/blue/alpha objects
 * into packed ARGB ints. The getters look up fixed keys in those maps. writeToParcel and
 * ThemeCreator.createFromParcel share one order (images, audio, videos, animations, colors), each
 * section preceded by a 0/1 presence flag and a size.
 */
package com.evtetec.dtci.product.models

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.drax.JsonUtils
import com.evtetec.datg.groot.Groot
import com.evtetec.dtci.product.extensions.parseObjectMap
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import java.util.LinkedHashMap

data class Theme(
        private val images: Map<String, Image>? = null,
        private val audio: Map<String, Audio>? = null,
        private val videos: Map<String, Video>? = null,
        private val animations: Map<String, Animation>? = null,
        private val colors: Map<String, Int>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Theme> = ThemeCreator()

        /**
         * All five maps are read in one try, so a JSONException from one leaves that map and every
         * map after it null while earlier ones are kept. For example, a failure in animations
         * still returns images, audio and videos.
         */
        fun fromJson(json: JSONObject): Theme {
            var images: Map<String, Image>? = null
            var audio: Map<String, Audio>? = null
            var videos: Map<String, Video>? = null
            var animations: Map<String, Animation>? = null
            var colors: Map<String, Int>? = null
            try {
                images = json.parseObjectMap(
                        "images",
                        Image.ImageParser::parse
                )
                audio = json.parseObjectMap(
                        "audio",
                        Audio.AudioParser::parse
                )
                // The JSON key is "video" in the singular, although the field is videos.
                videos = json.parseObjectMap(
                        "video",
                        Video.VideoParser::fromJson
                )
                animations = json.parseObjectMap(
                        "animations",
                        Animation.AnimationParser::parse
                )
                colors = parseColors(json, "colors")
            } catch (e: JSONException) {
                Groot.error(Companion::class.java.simpleName, "Error parsing Theme", e)
            }
            return Theme(
                images,
                audio,
                videos,
                animations,
                colors
            )
        }

        /**
         * Returns null when the colors key holds no object. Each entry maps a color name to an
         * object. An entry that isn't an object is skipped, and one whose fields throw is reported
         * and left out while the rest are kept.
         */
        private fun parseColors(json: JSONObject, key: String): Map<String, Int>? {
            val colorsJson = JsonUtils.jsonObject(json, key) ?: return null
            // A HashMap, so the parsed colors have no fixed order.
            val colors = HashMap<String, Int>()
            colorsJson.keys()?.forEach { key ->
                JsonUtils.jsonObject(colorsJson, key)?.let { colorJson ->
                    val color: Int? = try {
                        val red = JsonUtils.jsonInt(colorJson, "red")
                        val green = JsonUtils.jsonInt(colorJson, "green")
                        val blue = JsonUtils.jsonInt(colorJson, "blue")
                        // Alpha is a float scaled to 0–255 and truncated: alpha 0.5 gives 127.5,
                        // which toInt makes 127. Color.argb then packs it with red, green and blue
                        // into one int.
                        Color.argb((JsonUtils.jsonFloat(colorJson, "alpha") * 255).toInt(), red, green, blue)
                    } catch (e: JSONException) {
                        Groot.error(Companion::class.java.simpleName, "Error parsing Theme Color", e)
                        null
                    }
                    color?.let { colors[key] = it }
                }
            }
            return colors
        }
    }

    /**
     * Returns hrefOrName of the image stored under backgroundImage, or null when images is null or
     * lacks that key.
     */
    val backgroundImage: String?
        get() = images?.get("backgroundImage")?.hrefOrName

    /**
     * The color getters read fixed names from colors and return null when the map or the name is
     * absent.
     */
    val focusColor: Int?
        get() = colors?.get("focusColor")

    val textColor: Int?
        get() = colors?.get("textColor")

    val backgroundColor: Int?
        get() = colors?.get("backgroundColor")

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each map writes 0 when null, otherwise 1, its size and then its key/value pairs. Media
     * values write themselves, and colors write their raw ARGB int. An empty map still writes 1
     * and 0, so it comes back empty rather than null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (images == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(images.size)
            images.forEach {
                out.writeString(it.key)
                it.value.writeToParcel(out, flags)
            }
        }
        if (audio == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(audio.size)
            audio.forEach {
                out.writeString(it.key)
                it.value.writeToParcel(out, flags)
            }
        }
        if (videos == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(videos.size)
            videos.forEach {
                out.writeString(it.key)
                it.value.writeToParcel(out, flags)
            }
        }
        if (animations == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(animations.size)
            animations.forEach {
                out.writeString(it.key)
                it.value.writeToParcel(out, flags)
            }
        }
        if (colors == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(colors.size)
            colors.forEach {
                out.writeString(it.key)
                out.writeInt(it.value)
            }
        }
    }

    class ThemeCreator : Parcelable.Creator<Theme> {
        /**
         * Must read the five sections in exactly the order writeToParcel writes them; reading one
         * out of step misaligns every field after it.
         */
        override fun createFromParcel(parcel: Parcel): Theme {
            var images: MutableMap<String, Image>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()

                images = LinkedHashMap(size)
                for (i in 0 until size) {
                    val key = parcel.readString()
                    val value = Image.CREATOR.createFromParcel(parcel)
                    images[key] = value
                }
            }

            var audio: MutableMap<String, Audio>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                audio = LinkedHashMap(size)
                for (i in 0 until size) {
                    audio[parcel.readString()] = Audio.CREATOR.createFromParcel(parcel)
                }
            }

            var videos: MutableMap<String, Video>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                videos = LinkedHashMap(size)
                for (i in 0 until size) {
                    videos[parcel.readString()] = Video.CREATOR.createFromParcel(parcel)
                }
            }

            var animations: MutableMap<String, Animation>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                animations = LinkedHashMap(size)
                for (i in 0 until size) {
                    animations[parcel.readString()] =  Animation.CREATOR.createFromParcel(parcel)
                }
            }

            // Colors come back as a LinkedHashMap in write order, not as the HashMap that fromJson
            // builds.
            var colors: MutableMap<String, Int>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                colors = LinkedHashMap(size)
                for (i in 0 until size) {
                    colors[parcel.readString()] = parcel.readInt()
                }
            }

            return Theme(
                images,
                audio,
                videos,
                animations,
                colors
            )
        }

        override fun newArray(size: Int): Array<Theme?> {
            return arrayOfNulls(size)
        }
    }
}
