package com.evtetec.datg.nebula.presentation.model

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.nebula.pluto.model.ImageBundle
import com.google.gson.Gson
import org.json.JSONObject

/**
 * A TV provider (MVPD) the user can sign in with, as the distributors service lists it: its id
 * (the sign-in service's provider id), name, type ("mvpd", "isp"...), the affiliates it carries,
 * its logos and links.
 */
class Distributor(json: JSONObject) : Parcelable {

    val id: String = json.optString("id")
    val name: String = json.optString("name")
    val type: String? = json.optString("type").ifEmpty { null }
    /** The provider's id with the TV provider sign-in service. */
    val mvpdId: String? = json.optString("mvpdId").ifEmpty { null } ?: id.ifEmpty { null }
    /** "0" for the providers listed first, "1" for the others. */
    val tier: String = json.optString("tier", "1")
    /** Whether the provider is shown at the top of the picker. */
    val preferred: Boolean = json.optBoolean("preferred")
    /** The distributor's id with the ad server, sent with video analytics. */
    val fwId: String? = json.optString("fwId").ifEmpty { null }
    val affiliate: List<String>? = json.optJSONArray("affiliate")?.let { a -> (0 until a.length()).map { a.optString(it) } }
    val images: ImageBundle? = ImageBundle.from(json)
    val links: List<Link>? = json.optJSONArray("links")?.let { a -> (0 until a.length()).mapNotNull { a.optJSONObject(it)?.let { o -> Link(o) } } }

    /** Where the distributor's live streams may be watched: one entry per affiliate. */
    val availabilities: List<Availability>? = json.optJSONArray("availabilities")
            ?.let { a -> (0 until a.length()).mapNotNull { a.optJSONObject(it)?.let { o -> Availability(o) } } }

    /** Whether the distributor carries [affiliate]'s live stream. */
    class Availability(json: JSONObject) {
        val affiliate: String? = json.optString("affiliate").ifEmpty { null }
        val isLiveAvailable: Boolean = json.optBoolean("live")
    }

    /** The first link, null when there is none. */
    val link: Link?
        get() = links?.firstOrNull()

    override fun equals(other: Any?): Boolean = other is Distributor && other.id == id && other.name == name && other.type == type

    override fun hashCode(): Int = (id?.hashCode() ?: 0) * 31 + (name?.hashCode() ?: 0)

    override fun toString(): String = "Distributor(id=$id, name=$name, type=$type)"

    override fun describeContents(): Int = 0

    /** Parceled in its Gson form, the form the signed-in distributor is stored in. */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Distributor> {
            override fun createFromParcel(source: Parcel): Distributor = Gson().fromJson(source.readString(), Distributor::class.java)
            override fun newArray(size: Int): Array<Distributor?> = arrayOfNulls(size)
        }
    }
}
