/*
 * Keeps a list of UserProfile entries matched by profileId and carries it between Android
 * components as a Parcelable. Adding a profile first drops the first entry with the same profileId
 * and then appends the new one, so the newest value ends up last. The list constructor copies its
 * input as given, without that matching. Rebuilding from a Parcel reads a flag byte before the
 * list and falls back to an empty list.
 */
package com.evtetec.datg.android.abc.profile

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.android.abc.common.extensions.isNotNullOrEmpty
import com.evtetec.datg.drax.ParcelUtils
import com.evtetec.datg.nebula.pluto.model.module.UserProfile

class UserProfileList() : Parcelable {
    private var mutableProfiles: MutableList<UserProfile> = mutableListOf()

    /**
     * Returns the backing list itself, not a copy, so later adds and removes show through to any
     * caller holding it.
     */
    val profiles: List<UserProfile>
        get() = mutableProfiles

    /**
     * Duplicate profileIds in the input are kept as they are here, unlike addProfiles.
     */
    constructor(profiles: List<UserProfile>) : this() {
        mutableProfiles.addAll(profiles)
    }

    constructor(source: Parcel) : this() {
        // A leading byte of 1 marks that a list was written
        val list: MutableList<UserProfile>? = if (source.readByte() == 1.toByte()) {
            // The cast fits readList's untyped list parameter, and the UserProfile class loader is
            // used to rebuild each entry.
            ArrayList<UserProfile>().also { @Suppress("UNCHECKED_CAST") source.readList(it as MutableList<Any?>, UserProfile::class.java.classLoader) }
        } else {
            null
        }
        // Any flag byte other than 1 leaves the list empty rather than null.
        mutableProfiles = list ?: mutableListOf()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelUtils.writeParcelList(dest, mutableProfiles)
    }

    override fun describeContents() = 0

    fun addProfiles(profiles: List<UserProfile>) {
        profiles.forEach(::add)
    }

    fun remove(profile: UserProfile) {
        if (mutableProfiles.isNotNullOrEmpty()) {
            // Only the first entry with a matching profileId is removed, so a second entry with
            // the same id stays.
            mutableProfiles.firstOrNull { it.profileId == profile.profileId }?.let {
                mutableProfiles.remove(it)
            }
        }
    }

    fun replaceProfile(newProfile: UserProfile, oldProfile: UserProfile) {
        // If oldProfile has no match, newProfile is still appended, and a matched entry moves to
        // the end.
        remove(oldProfile)
        mutableProfiles.add(newProfile)
    }

    /**
     * For example, adding B2 with profileId 2 to [A(1), B(2)] gives [A(1), B2(2)].
     */
    fun add(profile: UserProfile) = replaceProfile(newProfile = profile, oldProfile = profile)

    fun clear() {
        mutableProfiles.clear()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserProfileList> {
            override fun createFromParcel(source: Parcel) = UserProfileList(source)
            override fun newArray(size: Int) = arrayOfNulls<UserProfileList>(size)
        }
    }
}
