/*
 * Models one error entry of a service response, built from JSON or restored from a Parcel. The
 * JSON constructor maps the category string through Category.fromValue and parses the timestamp
 * text into a Date. The Parcel path instead reads the category back by enum ordinal and the date
 * through ParcelUtils. writeToParcel and the Parcel constructor must handle the seven fields in
 * the same order.
 */
package com.evtetec.datg.milano.auth.oneid.model

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.drax.JsonUtils
import com.evtetec.datg.drax.ParcelUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class Error : Parcelable {
    var code: String? = null
        private set
    var category: Category? = null
        private set
    var inputName: String? = null
        private set
    var data: String? = null
        private set
    var timestamp: Date? = null
        private set
    var errorId: String? = null
        private set
    var developerMessage: String? = null
        private set

    constructor(json: JSONObject) {
        code = JsonUtils.jsonString(json, KEY_CODE)
        // A missing category becomes the empty string, which matches no constant, so fromValue
        // yields UNKNOWN_ERROR and an Error built from JSON never has a null category.
        category = Category.fromValue(JsonUtils.jsonString(json, KEY_CATEGORY) ?: "")
        inputName = JsonUtils.jsonString(json, KEY_INPUT_NAME)
        data = JsonUtils.jsonString(json, KEY_DATA)
        timestamp = JsonUtils.jsonString(json, KEY_TIMESTAMP)?.let {
            // A new formatter is made for each parse. An absent timestamp skips parsing and stays
            // null, while text that does not fit the pattern makes parse throw ParseException,
            // which escapes this constructor.
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).parse(it)
        }
        errorId = JsonUtils.jsonString(json, KEY_ERROR_ID)
        developerMessage = JsonUtils.jsonString(json, KEY_DEVELOPER_MESSAGE)
    }

    /**
     * Gives the Parcel constructor a delegate that runs only the property initializers, so every
     * field starts as null before the reads.
     */
    private constructor()

    constructor(source: Parcel) : this() {
        code = source.readString()
        val categoryOrdinal = source.readInt()
        // A negative ordinal stands for no category, and any other value indexes
        // Category.values(), so reordering or removing constants changes what a stored ordinal
        // decodes to.
        category = if (categoryOrdinal < 0) null else Category.values()[categoryOrdinal]
        inputName = source.readString()
        data = source.readString()
        timestamp = ParcelUtils.readDate(source)
        errorId = source.readString()
        developerMessage = source.readString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Error) return false

        if (code != other.code) return false
        if (category != other.category) return false
        if (inputName != other.inputName) return false
        if (data != other.data) return false
        if (timestamp != other.timestamp) return false
        if (errorId != other.errorId) return false
        return developerMessage == other.developerMessage
    }

    override fun hashCode(): Int {
        var result = code?.hashCode() ?: 0
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (inputName?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (timestamp?.hashCode() ?: 0)
        result = 31 * result + (errorId?.hashCode() ?: 0)
        result = 31 * result + (developerMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Error(code=$code, category=$category, inputName=$inputName, data=$data, timestamp=$timestamp, " +
                "errorId=$errorId, developerMessage=$developerMessage)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        ParcelUtils.writeParcelEnum(dest, category)
        dest.writeString(inputName)
        dest.writeString(data)
        ParcelUtils.writeDate(dest, timestamp)
        dest.writeString(errorId)
        dest.writeString(developerMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Error> = object : Parcelable.Creator<Error> {
            override fun createFromParcel(parcel: Parcel): Error {
                return Error(parcel)
            }

            override fun newArray(size: Int): Array<Error?> {
                return arrayOfNulls(size)
            }
        }

        private const val KEY_CODE = "code"
        private const val KEY_CATEGORY = "category"
        private const val KEY_INPUT_NAME = "inputName"
        private const val KEY_DATA = "data"
        private const val KEY_TIMESTAMP = "timestamp"
        private const val KEY_ERROR_ID = "errorId"
        private const val KEY_DEVELOPER_MESSAGE = "developerMessage"
    }

    /**
     * Each constant carries its wire string, and fromValue matches it exactly and
     * case-sensitively, so "ADVISORY" maps to ADVISORY while "advisory" falls through to
     * UNKNOWN_ERROR.
     */
    enum class Category(private val value: String) {
        GC_CODE_OR_CONFIG_ERROR("GC_CODE_OR_CONFIG_ERROR"),
        SYSTEM_UNAVAILABLE("SYSTEM_UNAVAILABLE"),
        FAILURE_BY_DESIGN("FAILURE_BY_DESIGN"),
        FAILURE_BY_CONTACT_CSR("FAILURE_BY_CONTACT_CSR"),
        PPU_ACTIONABLE_INPUT("PPU_ACTIONABLE_INPUT"),
        ACTIONABLE_INPUT("ACTIONABLE_INPUT"),
        ADVISORY("ADVISORY"),
        UNKNOWN_ERROR("UNKNOWN_ERROR");

        companion object {
            fun fromValue(value: String): Category {
                // A linear scan over the eight constants that returns at the first match.
                values().forEach {
                    if (it.value == value) return it
                }
                return UNKNOWN_ERROR
            }
        }
    }
}
