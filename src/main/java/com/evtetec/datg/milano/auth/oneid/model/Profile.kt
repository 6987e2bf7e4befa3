/*
 * Models profile details as seven optional strings, parsed from a flat JSON object or restored
 * from a Parcel. Guest gives it the profile sub-object of its response and parcels it as a nested
 * Parcelable. Both constructors set every field, and equals, hashCode, toString and writeToParcel
 * cover all seven, so adding a field means updating each of them.
 */
package com.evtetec.datg.milano.auth.oneid.model

import android.os.Parcel
import android.os.Parcelable

import com.evtetec.datg.drax.JsonUtils

import org.json.JSONObject

/**
 * With no primary constructor, a Profile is created only through one of the two constructors
 * below, and each one assigns all seven fields.
 */
class Profile : Parcelable {

  companion object {
    private const val KEY_USERNAME = "username"
    private const val KEY_FIRST_NAME = "firstName"
    private const val KEY_LAST_NAME = "lastName"
    private const val KEY_EMAIL = "email"
    private const val KEY_PARENT_EMAIL = "parentEmail"
    private const val KEY_GENDER = "gender"
    private const val KEY_DATE_OF_BIRTH = "dateOfBirth"

    /**
     * Guest's Parcel constructor reaches this through readParcelable with Profile's class loader.
     */
    @JvmField val CREATOR: Parcelable.Creator<Profile> = object : Parcelable.Creator<Profile> {
      override fun createFromParcel(source: Parcel): Profile {
        return Profile(source)
      }

      override fun newArray(size: Int): Array<Profile?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * Setters are private, so the fields stay fixed once a constructor finishes.
   */
  var username: String? = null
    private set
  var firstName: String? = null
    private set
  var lastName: String? = null
    private set
  var email: String? = null
    private set
  var parentEmail: String? = null
    private set
  var gender: String? = null
    private set
  var dateOfBirth: String? = null
    private set

  /**
   * Keys are read from the top level of the given object, and any value JsonUtils.jsonString
   * cannot supply leaves that field null.
   */
  constructor(json: JSONObject) {
    username = JsonUtils.jsonString(json, KEY_USERNAME)
    firstName = JsonUtils.jsonString(json, KEY_FIRST_NAME)
    lastName = JsonUtils.jsonString(json, KEY_LAST_NAME)
    email = JsonUtils.jsonString(json, KEY_EMAIL)
    parentEmail = JsonUtils.jsonString(json, KEY_PARENT_EMAIL)
    gender = JsonUtils.jsonString(json, KEY_GENDER)
    dateOfBirth = JsonUtils.jsonString(json, KEY_DATE_OF_BIRTH)
  }

  /**
   * Reads the seven strings in the same order writeToParcel writes them. No presence bytes are
   * needed because writeString and readString carry null themselves.
   */
  constructor(parcel: Parcel) {
    username = parcel.readString()
    firstName = parcel.readString()
    lastName = parcel.readString()
    email = parcel.readString()
    parentEmail = parcel.readString()
    gender = parcel.readString()
    dateOfBirth = parcel.readString()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (javaClass != other?.javaClass) {
      return false
    }
    other as Profile
    if (username != other.username) {
      return false
    }
    if (firstName != other.firstName) {
      return false
    }
    if (lastName != other.lastName) {
      return false
    }
    if (email != other.email) {
      return false
    }
    if (parentEmail != other.parentEmail) {
      return false
    }
    if (gender != other.gender) {
      return false
    }
    return dateOfBirth == other.dateOfBirth
  }

  override fun hashCode(): Int {
    // Combines fields with a multiplier of 31, counting null as 0. The field order feeds the
    // result, so swapping the firstName and lastName values generally changes the hash.
    var result = username?.hashCode() ?: 0
    result = 31 * result + (firstName?.hashCode() ?: 0)
    result = 31 * result + (lastName?.hashCode() ?: 0)
    result = 31 * result + (email?.hashCode() ?: 0)
    result = 31 * result + (parentEmail?.hashCode() ?: 0)
    result = 31 * result + (gender?.hashCode() ?: 0)
    result = 31 * result + (dateOfBirth?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "Profile(username=$username, firstName=$firstName, lastName=$lastName, " +
      "email=$email, parentEmail=$parentEmail, gender=$gender, dateOfBirth=$dateOfBirth)"
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(username)
    dest.writeString(firstName)
    dest.writeString(lastName)
    dest.writeString(email)
    dest.writeString(parentEmail)
    dest.writeString(gender)
    dest.writeString(dateOfBirth)
  }

  override fun describeContents() = 0

}
