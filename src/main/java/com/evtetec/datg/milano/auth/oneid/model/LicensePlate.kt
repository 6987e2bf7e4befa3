/*
 * Holds a pairing code, fast-cast connection details and a local expiry time. It is built three
 * ways: from a response nested under data, which stamps a fresh 15-minute expiry; through fromJson
 * from the flat JSON that toJson writes; or from a Parcel. toJson and fromJson share the same flat
 * keys, so a stored plate keeps its original ttl and type but loses error. isExpired compares the
 * current clock to ttl.
 */
package com.evtetec.datg.milano.auth.oneid.model

import android.os.Parcel
import android.os.Parcelable

import com.evtetec.datg.drax.JsonUtils
import com.evtetec.datg.drax.ParcelUtils
import com.evtetec.datg.groot.Groot

import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

class LicensePlate(
  pairingCode: String? = null, fastCastHost: String? = null, fastCastProfileId: Int = 0,
  fastCastTopic: String? = null, error: ErrorMessages? = null, ttl: Long = 0L, type: String? = null
) : Parcelable {

  companion object {
    private const val TAG = "LicensePlate"
    private const val KEY_DATA = "data"
    private const val KEY_PAIRING_CODE = "pairingCode"
    private const val KEY_FAST_CAST_HOST = "fastCastHost"
    private const val KEY_FAST_CAST_PROFILE_ID = "fastCastProfileId"
    private const val KEY_FAST_CAST_TOPIC = "fastCastTopic"
    private const val KEY_ERROR = "error"
    private const val KEY_TTL = "ttl"
    private const val KEY_TYPE = "type"

    /**
     * Fifteen minutes in milliseconds: 15 * 60 = 900 s, which is 900,000 ms, added to the current
     * time when a response is parsed.
     */
    internal val TTL_EXPIRATION = TimeUnit.SECONDS.toMillis(15 * 60L)

    @JvmField val CREATOR: Parcelable.Creator<LicensePlate> = object : Parcelable.Creator<LicensePlate> {
      override fun createFromParcel(source: Parcel): LicensePlate {
        return LicensePlate(source)
      }

      override fun newArray(size: Int): Array<LicensePlate?> {
        return arrayOfNulls(size)
      }
    }

    /**
     * Reads the flat form written by toJson. getString, getInt and getLong throw JSONException
     * when a key is missing or has the wrong type, so any absent required field makes this log and
     * return null instead of a partial plate. error is always null here because toJson does not
     * write it, and optString lets a missing type fall back to null.
     */
    fun fromJson(json: JSONObject): LicensePlate? {
      return try {
        LicensePlate(
          json.getString(KEY_PAIRING_CODE), json.getString(KEY_FAST_CAST_HOST),
          json.getInt(KEY_FAST_CAST_PROFILE_ID), json.getString(KEY_FAST_CAST_TOPIC),
          null, json.getLong(KEY_TTL), json.optString(KEY_TYPE, null)
        )
      } catch (e: JSONException) {
        Groot.error(TAG, "Failed to parse from storage", e)
        null
      }
    }
  }

  /**
   * The response carries no ttl, so ttl is set locally and only when data is present. Without
   * data, ttl stays 0, toJson returns null, and isExpired is true for any clock past the epoch.
   */
  constructor(json: JSONObject) : this() {
    val data = JsonUtils.jsonObject(json, KEY_DATA)
    if (data != null) {
      pairingCode = JsonUtils.jsonString(data, KEY_PAIRING_CODE)
      fastCastHost = JsonUtils.jsonString(data, KEY_FAST_CAST_HOST)
      fastCastProfileId = JsonUtils.jsonInt(data, KEY_FAST_CAST_PROFILE_ID)
      fastCastTopic = JsonUtils.jsonString(data, KEY_FAST_CAST_TOPIC)
      ttl = System.currentTimeMillis() + TTL_EXPIRATION
    }

    val errorData = JsonUtils.jsonObject(json, KEY_ERROR)
    error = if (errorData == null) null else ErrorMessages(errorData)
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them. Only error is preceded by a
   * presence byte, and it is read only when that byte is 1.
   */
  constructor(parcel: Parcel) : this() {
    pairingCode = parcel.readString()
    fastCastHost = parcel.readString()
    fastCastProfileId = parcel.readInt()
    fastCastTopic = parcel.readString()
    error = if (parcel.readByte() == 1.toByte()) parcel.readParcelable<ErrorMessages>(ErrorMessages::class.java.classLoader) else null
    ttl = parcel.readLong()
    type = parcel.readString()
  }

  /**
   * Although declared after the constructors, these initializers run first, in the primary
   * constructor reached through this(), so the secondary constructors' assignments overwrite them.
   */
  var pairingCode: String? = pairingCode
    internal set
  var fastCastHost: String? = fastCastHost
    internal set
  var fastCastProfileId: Int = fastCastProfileId
    internal set
  var fastCastTopic: String? = fastCastTopic
    internal set
  var error: ErrorMessages? = error
    internal set
  var ttl: Long = ttl
    internal set
  /**
   * Only fromJson, the primary constructor or a Parcel fill type; the response constructor leaves
   * it null.
   */
  internal var type: String? = type

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (javaClass != other?.javaClass) {
      return false
    }
    other as LicensePlate
    if (pairingCode != other.pairingCode) {
      return false
    }
    if (fastCastHost != other.fastCastHost) {
      return false
    }
    if (fastCastProfileId != other.fastCastProfileId) {
      return false
    }
    if (fastCastTopic != other.fastCastTopic) {
      return false
    }
    if (error != other.error) {
      return false
    }
    if (ttl != other.ttl) {
      return false
    }
    return type == other.type
  }

  override fun hashCode(): Int {
    var result = pairingCode?.hashCode() ?: 0
    result = 31 * result + (fastCastHost?.hashCode() ?: 0)
    result = 31 * result + fastCastProfileId
    result = 31 * result + (fastCastTopic?.hashCode() ?: 0)
    result = 31 * result + (error?.hashCode() ?: 0)
    // Long's hashCode folds the high and low 32 bits together instead of truncating.
    result = 31 * result + ttl.hashCode()
    result = 31 * result + (type?.hashCode() ?: 0)
    return result
  }

  @Throws(JSONException::class)
  fun toJson(): JSONObject? {
    // Only a complete plate is serialized: any null string, a zero profile id or a zero ttl
    // returns null. For example, fastCastProfileId = 0 gives null even when every string is set,
    // and a plate built from a response without data has no flat form.
    if (pairingCode != null && fastCastHost != null && fastCastProfileId != 0 && fastCastTopic != null && ttl != 0L) {
      val json = JSONObject()
      json.put(KEY_PAIRING_CODE, pairingCode)
      json.put(KEY_FAST_CAST_HOST, fastCastHost)
      json.put(KEY_FAST_CAST_PROFILE_ID, fastCastProfileId)
      json.put(KEY_FAST_CAST_TOPIC, fastCastTopic)
      json.put(KEY_TTL, ttl)
      json.put(KEY_TYPE, type)
      return json
    } else {
      return null
    }
  }

  override fun toString(): String {
    return "LicensePlate(pairingCode=$pairingCode, fastCastHost=$fastCastHost, " +
      "fastCastProfileId=$fastCastProfileId, fastCastTopic=$fastCastTopic, error=$error, " +
      "ttl=$ttl, type=$type)"
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(pairingCode)
    dest.writeString(fastCastHost)
    dest.writeInt(fastCastProfileId)
    dest.writeString(fastCastTopic)
    ParcelUtils.writeParcelParcelable(dest, error, flags)
    dest.writeLong(ttl)
    dest.writeString(type)
  }

  override fun describeContents() = 0

  /**
   * Expiry is strict, so at ttl itself the plate still counts as valid. For example, a plate
   * parsed at 1,000,000 ms gets ttl 1,900,000, and isExpired turns true from 1,900,001.
   */
  val isExpired: Boolean
    get() = System.currentTimeMillis() > ttl
}
