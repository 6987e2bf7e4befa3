package com.evtetec.datg.android.abc.profile;

import android.content.Context;

import com.evtetec.datg.nebula.pluto.model.module.UserProfile;
import com.evtetec.datg.nebula.profile.model.AnonymousBind;
import com.evtetec.datg.nebula.profile.model.ProfilePreference;
import com.evtetec.datg.nebula.profile.model.User;
import com.evtetec.datg.nebula.profile.model.UserList;
import com.evtetec.datg.rocket.Response;

import io.reactivex.a;
import io.reactivex.q;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.w;

import java.util.List;
import java.util.Set;

/**
 * Groups the three profile contracts. Every Service member returns w or a, while most Repository
 * members return plain values directly.
 */
public interface Profile {
    interface Manager {
        w<UserProfile> createProfile(UserProfile profile);

        w<UserProfile> postProfile(UserProfile profile);

        w<Response> editProfile(UserProfile profile);

        w<Response> deleteProfile(UserProfile profile);

        w<Response> validate(String genericPin);

        w<Response> validateDevice(Context context);

        w<Response> bindDevice(Context context);

        w<Response> clearSearchHistory();

        w<Response> clearFavoriteList();

        w<Response> updateFavoriteShows(Set<String> favoriteShows);

        User.Group getCurrentGroup();

        UserProfile getCurrentProfile();

        void saveCurrentProfile(UserProfile profile);

        void removeCurrentProfile();

        boolean recoveredCurrentProfile();

        q<User.Group> getProfileGroupObservable();

        Set<String> getFavoritesList();

        /**
         * This check answers synchronously; isFavoriteShow is the w-returning counterpart for the
         * same show id.
         */
        boolean isLocalFavoriteShow(String showId);

        w<Boolean> isFavoriteShow(String showId);

        w<Response> addFavoriteShow(String showId);

        w<Response> removeFavoriteShow(String showId);

        a loadRemoteFavoriteList();

        a updateLocalVideoProgress();

        a syncVideoHistory();

        a bindWithOneId();

        /**
         * Manager takes a plain boolean, whereas Service.setPreference needs a ProfilePreference
         * built by the caller.
         */
        a setNotificationPreference(boolean optedIn);

        List<UserProfile> getProfileCache();

        w<Response> resetParentalPin(String profileId);
    }

    interface Repository {
        /**
         * A PublishSubject replays nothing, so a subscriber only sees groups emitted after it
         * subscribes.
         */
        PublishSubject<User.Group> getProfileGroupSubject();

        User.Group getProfile();

        void saveCurrentProfile(UserProfile profile);

        UserProfile getCurrentProfile();

        void deleteCurrentProfile();

        UserProfileList getProfiles();

        UserProfileList getProfilesFromStorage();

        void saveCurrentProfiles(UserProfileList profiles);

        void saveProfiles(List<UserProfile> list);

        /**
         * Plain flag with a paired setter; Manager exposes it as recoveredCurrentProfile.
         */
        boolean getRecoveredCurrentProfile();

        void setRecoveredCurrentProfile(boolean restored);

        void saveEditProfile(UserProfile profile);

        void saveProfileToCache(UserProfile profile);

        void deleteProfileFromCache(UserProfile profile);

        void replaceProfileInCache(UserProfile oldProfile, UserProfile newProfile);

        void clearProfileCache();
    }

    interface Service {
        w<UserList> getProfiles();

        w<User> createProfile(UserProfile profile);

        w<Response> editProfile(UserProfile profile);

        w<Response> deleteProfile(UserProfile profile);

        w<Response> updateFavoriteShows(Set<String> favoriteShows);

        w<List<String>> requestFavorites();

        w<Response> addFavoriteShow(String showId);

        w<Response> removeFavoriteShow(String showId);

        w<Response> validate(String genericPin);

        w<Response> bindDevice(Context context);

        w<Response> validateDevice(Context context);

        w<Response> resetParentalPin(String profileId);

        w<Response> clearSearchHistory();

        w<Response> clearFavoriteList();

        /**
         * Only Service declares bindMvpd and anonymousBind, and Manager exposes neither.
         */
        w<Response> bindMvpd(String mvpd);

        w<AnonymousBind> anonymousBind();

        a bindWithOneId();

        a setPreference(ProfilePreference profilePreference);
    }
}
