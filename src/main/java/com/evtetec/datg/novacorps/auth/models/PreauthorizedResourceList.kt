/*
 * Wraps a list of PreauthorizedResource items built from the array under the resources key of a
 * JSON object. The list travels through a Parcel as a typed list. writeTypedList and the Parcel
 * constructor's createTypedArrayList work as a pair and use PreauthorizedResource.CREATOR to
 * rebuild each item.
 */
package com.evtetec.datg.novacorps.auth.models

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.novacorps.auth.jsonArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

data class PreauthorizedResourceList(
    var resources: ArrayList<PreauthorizedResource> = ArrayList()
) : Parcelable {
    constructor(json: JSONObject) : this() {
        try {
            val resourceJsonArray = json.jsonArray(KEY_RESOURCES)
            // When jsonArray gives null, the list stays empty. A JSONException thrown mid-loop is
            // logged and stops the loop, and items added before it are kept.
            if (resourceJsonArray != null) {
                for (i in 0 until resourceJsonArray.length()) {
                    // optJSONObject gives null for an element that is not an object, and that null
                    // is passed to the PreauthorizedResource constructor as it is.
                    val resourceJsonObject = resourceJsonArray.optJSONObject(i)
                    resources.add(PreauthorizedResource(resourceJsonObject))
                }
            }
        } catch (e: JSONException) {
            Groot.error("Error parsing Preauthorized Resource List: ${e.message}")
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Map values into any passed in Parcel
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeTypedList(resources)
    }

    companion object {
        private const val KEY_RESOURCES = "resources"

        @JvmField
        val CREATOR: Parcelable.Creator<PreauthorizedResourceList> =
            object : Parcelable.Creator<PreauthorizedResourceList> {
                override fun createFromParcel(source: Parcel): PreauthorizedResourceList =
                    PreauthorizedResourceList(source)

                override fun newArray(size: Int) = arrayOfNulls<PreauthorizedResourceList>(size)
            }
    }

    // Construct object from Parcel
    constructor(source: Parcel) : this(source.createTypedArrayList(PreauthorizedResource.CREATOR))
}
