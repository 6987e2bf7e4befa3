/*
 * Keeps the list of user profiles and the current profile in memory and writes both to key-value
 * storage under fixed keys. Each list change (add, remove, replace, clear) ends by rewriting the
 * whole list through saveCurrentProfiles. The current profile is stored under its own key and its
 * ID is copied into Guardians.profileId. The list is read back from storage only when the
 * in-memory list is empty. Saving a profile with an existing ID but a different group emits the
 * new group on profileGroupSubject.
 */
package com.evtetec.datg.android.abc.profile

import com.evtetec.datg.android.abc.common.extensions.getGroupType
import com.evtetec.datg.android.abc.common.extensions.isNullOrEmpty
import com.evtetec.datg.kyln.KylnStorage
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.module.UserProfile
import com.evtetec.datg.nebula.profile.model.User
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject

class ProfileRepository(private val kyln: KylnStorage, private var profileType: User.Group) : Profile.Repository {

    companion object {
        private const val CURRENT_PROFILE = "currentProfile"
        private const val LIST_OF_PROFILES = "listOfProfiles"
        private const val CURRENT_PROFILE_DATA = "currentProfileData"
    }

    /**
     * Set to true by saveCurrentProfile, otherwise only through the setter; saveEditProfile leaves
     * it unchanged.
     */
    private var recoveredCurrentProfile = false
    override fun getRecoveredCurrentProfile() = recoveredCurrentProfile
    override fun setRecoveredCurrentProfile(restored: Boolean) { recoveredCurrentProfile = restored }

    private var profilesCache = UserProfileList()

    private val profileGroupSubject: PublishSubject<User.Group> = PublishSubject.create()
    override fun getProfileGroupSubject() = profileGroupSubject

    /**
     * Read from storage during construction, so it starts non-null (an empty-JSON profile if
     * nothing is stored); only deleteCurrentProfile sets it to null.
     */
    private var currentProfile: UserProfile? = getCurrentProfile()

    override fun clearProfileCache() {
        profilesCache.clear()
        saveCurrentProfiles(profilesCache)
    }

    override fun deleteCurrentProfile() {
        currentProfile?.let {
            deleteProfileFromCache(it)
        }
        currentProfile = null
        kyln.remove(CURRENT_PROFILE_DATA)
        // After deletion the active ID falls back to the parent profile, so later requests that
        // read Guardians.profileId target the parent.
        Guardians.profileId = Guardians.parentProfileId
    }

    override fun deleteProfileFromCache(userProfile: UserProfile) {
        profilesCache.remove(userProfile)
        saveCurrentProfiles(profilesCache)
    }

    override fun getProfilesFromStorage(): UserProfileList {
        // The list is reloaded only when empty. After clearProfileCache the next read reloads from
        // storage, which now holds the empty list that was just saved.
        if (profilesCache.isNullOrEmpty()) {
            profilesCache = kyln.get(LIST_OF_PROFILES, UserProfileList::class.java) ?: UserProfileList()
            currentProfile = getCurrentProfile()
        }
        return profilesCache
    }

    override fun replaceProfileInCache(newProfile: UserProfile, oldProfile: UserProfile) {
        profilesCache.replaceProfile(newProfile, oldProfile)
        saveCurrentProfiles(profilesCache)
    }

    override fun saveCurrentProfile(userProfile: UserProfile) {
        // Notify listeners when the same profile switches to another group
        if (currentProfile != null && currentProfile?.profileId == userProfile.profileId &&
                currentProfile?.group != userProfile.group) {
            profileGroupSubject.onNext(userProfile.group.getGroupType())
        }
        currentProfile = userProfile
        recoveredCurrentProfile = true
        // Only profiles with an ID are added to the list, but the current-profile key is written
        // either way.
        userProfile.profileId?.let {
            saveProfileToCache(userProfile)
        }
        Guardians.profileId = userProfile.profileId

        kyln.put(CURRENT_PROFILE_DATA, userProfile)
    }

    /**
     * Unlike saveCurrentProfile, this emits no group-change event and does not set
     * recoveredCurrentProfile.
     */
    override fun saveEditProfile(userProfile: UserProfile) {
        saveProfileToCache(userProfile)
        currentProfile = userProfile
        Guardians.profileId = userProfile.profileId

        kyln.put(CURRENT_PROFILE_DATA, userProfile)
    }

    override fun saveProfileToCache(userProfile: UserProfile) {
        profilesCache.add(userProfile)
        saveCurrentProfiles(profilesCache)
    }

    override fun saveProfiles(userList: List<UserProfile>) {
        userList.forEach {
            // The profile whose ID matches the active Guardians ID also becomes the current
            // profile; saveCurrentProfile writes back that same ID, so matches for later items are
            // unaffected.
            if (it.profileId == Guardians.profileId) {
                saveCurrentProfile(it)
            }
            saveProfileToCache(it)
        }
    }

    /**
     * Reads the stored current profile rather than the in-memory field.
     */
    override fun getProfile(): User.Group = getCurrentProfile().group.getGroupType()

    override fun getProfiles(): UserProfileList =
        getProfilesFromStorage()

    override fun getCurrentProfile(): UserProfile = kyln.get(CURRENT_PROFILE_DATA, UserProfile::class.java) ?: UserProfile(JSONObject())

    override fun saveCurrentProfiles(userProfiles: UserProfileList) {
        kyln.put(LIST_OF_PROFILES, userProfiles)
    }
}
