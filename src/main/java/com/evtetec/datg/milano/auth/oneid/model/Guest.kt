/*
 * Models a guest record parsed from a JSON response and carried between Android components as a
 * Parcelable. The JSON constructor takes profile, displayName and token from the nested data
 * object and error from the top level. Each one is handed to its own type's JSON constructor.
 * equals and hashCode cover the same four fields, so equal guests hash alike.
 */
package com.evtetec.datg.milano.auth.oneid.model

import android.os.Parcel
import android.os.Parcelable

import com.evtetec.datg.drax.JsonUtils
import com.evtetec.datg.drax.ParcelUtils

import org.json.JSONObject

/**
 * Every field defaults to null, so the secondary constructors can start from an empty guest
 * through this() and then fill fields in.
 */
class Guest(
  profile: Profile? = null,
  displayName: DisplayName? = null,
  token: Token? = null,
  error: ErrorMessages? = null
) : Parcelable {

  companion object {
    private const val KEY_DATA = "data"
    private const val KEY_PROFILE = "profile"
    private const val KEY_DISPLAY_NAME = "displayName"
    private const val KEY_TOKEN = "token"
    private const val KEY_ERROR = "error"

    @JvmField val CREATOR: Parcelable.Creator<Guest> = object : Parcelable.Creator<Guest> {
      override fun createFromParcel(source: Parcel): Guest {
        return Guest(source)
      }

      override fun newArray(size: Int): Array<Guest?> {
        return arrayOfNulls(size)
      }
    }
  }

  var profile: Profile? = profile
    private set
  var displayName: DisplayName? = displayName
    private set
  var token: Token? = token
    private set
  var error: ErrorMessages? = error
    private set

  constructor(json: JSONObject) : this() {
    val data = JsonUtils.jsonObject(json, KEY_DATA)
    // Without data, profile, displayName and token stay null. A top-level error is still read
    // below, so an error-only response yields a guest with just error set.
    if (data != null) {
      val profileData = JsonUtils.jsonObject(data, KEY_PROFILE)
      profile = if (profileData == null) null else Profile(profileData)

      val displayNameData = JsonUtils.jsonObject(data, KEY_DISPLAY_NAME)
      displayName = if (displayNameData == null) null else DisplayName(displayNameData)

      val tokenData = JsonUtils.jsonObject(data, KEY_TOKEN)
      token = if (tokenData == null) null else Token(tokenData)
    }

    val errorData = JsonUtils.jsonObject(json, KEY_ERROR)
    error = if (errorData == null) null else ErrorMessages(errorData)
  }

  constructor(parcel: Parcel) : this() {
    // Each field is a flag byte followed by the value only when that byte is 1, and any other byte
    // gives null. The order must match writeToParcel, or later fields read the wrong bytes.
    profile = if (parcel.readByte() == 1.toByte()) parcel.readParcelable<Profile>(Profile::class.java.classLoader) else null
    displayName = if (parcel.readByte() == 1.toByte()) parcel.readParcelable<DisplayName>(DisplayName::class.java.classLoader) else null
    token = if (parcel.readByte() == 1.toByte()) parcel.readParcelable<Token>(Token::class.java.classLoader) else null
    error = if (parcel.readByte() == 1.toByte()) parcel.readParcelable<ErrorMessages>(ErrorMessages::class.java.classLoader) else null
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (javaClass != other?.javaClass) {
      return false
    }
    other as Guest
    if (profile != other.profile) {
      return false
    }
    if (displayName != other.displayName) {
      return false
    }
    if (token != other.token) {
      return false
    }
    return error == other.error
  }

  override fun hashCode(): Int {
    // Null fields count as 0, so a guest with all four fields null hashes to 0.
    var result = profile?.hashCode() ?: 0
    result = 31 * result + (displayName?.hashCode() ?: 0)
    result = 31 * result + (token?.hashCode() ?: 0)
    result = 31 * result + (error?.hashCode() ?: 0)
    return result
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    ParcelUtils.writeParcelParcelable(dest, profile, flags)
    ParcelUtils.writeParcelParcelable(dest, displayName, flags)
    ParcelUtils.writeParcelParcelable(dest, token, flags)
    ParcelUtils.writeParcelParcelable(dest, error, flags)
  }

  override fun describeContents() = 0

  override fun toString(): String {
    return "Guest(profile=$profile, displayName=$displayName, token=$token, error=$error)"
  }

}
