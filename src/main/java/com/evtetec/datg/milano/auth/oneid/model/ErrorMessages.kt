/*
 * Groups a list of Error entries with the key category and the conversation and correlation
 * identifiers of one response. JSON input is turned into Error objects through JsonUtils. The
 * Parcel form carries the three strings followed by the list, and the Parcel constructor reads
 * them back in that same order.
 */
package com.evtetec.datg.milano.auth.oneid.model

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.drax.JsonUtils
import com.evtetec.datg.drax.ParcelUtils
import org.json.JSONObject

class ErrorMessages : Parcelable {
    var keyCategory: String? = null
        private set
    var conversationId: String? = null
        private set
    var correlationId: String? = null
        private set
    var errors: List<Error>? = null
        private set

    constructor(json: JSONObject) {
        keyCategory = JsonUtils.jsonString(json, KEY_CATEGORY)
        conversationId = JsonUtils.jsonString(json, KEY_CONVERSATION_ID)
        correlationId = JsonUtils.jsonString(json, KEY_CORRELATION_ID)
        errors = JsonUtils.getTypedListFromJsonObject(json, KEY_ERRORS, Error::class.java)
    }

    private constructor()

    constructor(source: Parcel) : this() {
        keyCategory = source.readString()
        conversationId = source.readString()
        correlationId = source.readString()
        // A leading byte of 1 marks a non-null list
        errors = if (source.readByte() == 1.toByte()) {
            // readList rebuilds each element through Error's CREATOR, and Error's class loader is
            // passed so that the Parcelable type can be resolved.
            ArrayList<Error>().also { source.readList(it as MutableList<Any?>, Error::class.java.classLoader) }
        } else {
            null
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorMessages) return false

        if (keyCategory != other.keyCategory) return false
        if (conversationId != other.conversationId) return false
        if (correlationId != other.correlationId) return false
        // List equality compares element by element in order using Error.equals, so the same
        // errors in a different order are not equal.
        return errors == other.errors
    }

    override fun hashCode(): Int {
        // On a nullable String, Kotlin's hashCode extension returns 0 for null, so these lines act
        // like the ?: 0 form used for errors.
        var result = keyCategory.hashCode()
        result = 31 * result + conversationId.hashCode()
        result = 31 * result + correlationId.hashCode()
        result = 31 * result + (errors?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ErrorMessages(keyCategory=$keyCategory, conversationId=$conversationId, correlationId=$correlationId, " +
                "errors=$errors)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(keyCategory)
        dest.writeString(conversationId)
        dest.writeString(correlationId)
        // What ParcelUtils.writeParcelList emits here must be the marker byte followed by list
        // items that readList in the Parcel constructor can decode.
        ParcelUtils.writeParcelList(dest, errors)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorMessages> = object : Parcelable.Creator<ErrorMessages> {
            override fun createFromParcel(parcel: Parcel): ErrorMessages {
                return ErrorMessages(parcel)
            }

            override fun newArray(size: Int): Array<ErrorMessages?> {
                return arrayOfNulls(size)
            }
        }

        private const val KEY_CATEGORY = "keyCategory"
        private const val KEY_CONVERSATION_ID = "conversationId"
        private const val KEY_CORRELATION_ID = "correlationId"
        private const val KEY_ERRORS = "errors"
    }
}
