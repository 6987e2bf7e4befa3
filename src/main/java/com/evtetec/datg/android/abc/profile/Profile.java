/*
 * Declares three contracts for user profiles. Manager mixes reactive calls with synchronous access
 * to the current profile, group and favorites. Repository stores the current profile, profile
 * lists, a profile cache and a recovered flag. Service has calls that return profile data or a
 * Response. Many Manager members share names and parameters with Service members, but
 * createProfile differs: Manager's returns Single<UserProfile>, while Service's returns
 * Single<User>.
 */
package com.evtetec.datg.android.abc.profile;

import android.content.Context;

import com.evtetec.datg.nebula.pluto.model.module.UserProfile;
import com.evtetec.datg.nebula.profile.model.AnonymousBind;
import com.evtetec.datg.nebula.profile.model.ProfilePreference;
import com.evtetec.datg.nebula.profile.model.User;
import com.evtetec.datg.nebula.profile.model.UserList;
import com.evtetec.datg.rocket.Response;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Single;

import java.util.List;
import java.util.Set;

/**
 * Groups the three profile contracts. Every Service member returns Single or Completable, while
 * most Repository members return plain values directly.
 */
public interface Profile {
    interface Manager {
        Single<UserProfile> createProfile(UserProfile profile);

        Single<UserProfile> postProfile(UserProfile profile);

        Single<Response> editProfile(UserProfile profile);

        Single<Response> deleteProfile(UserProfile profile);

        Single<Response> validate(String genericPin);

        Single<Response> validateDevice(Context context);

        Single<Response> bindDevice(Context context);

        Single<Response> clearSearchHistory();

        Single<Response> clearFavoriteList();

        /**
         * Takes a Set, so each show id appears at most once in the update.
         */
        Single<Response> updateFavoriteShows(Set<String> favoriteShows);

        User.Group getCurrentGroup();

        UserProfile getCurrentProfile();

        void saveCurrentProfile(UserProfile profile);

        void removeCurrentProfile();

        /**
         * Only the read side is exposed here; Repository holds the matching
         * setRecoveredCurrentProfile.
         */
        boolean recoveredCurrentProfile();

        /**
         * Emits User.Group values; Repository exposes the same element type as a PublishSubject.
         */
        Observable<User.Group> getProfileGroupObservable();

        Set<String> getFavoritesList();

        /**
         * This check answers synchronously; isFavoriteShow is the Single-returning counterpart for
         * the same show id.
         */
        boolean isLocalFavoriteShow(String showId);

        Single<Boolean> isFavoriteShow(String showId);

        Single<Response> addFavoriteShow(String showId);

        Single<Response> removeFavoriteShow(String showId);

        /**
         * Signals only completion or an error and carries no favorites itself.
         */
        Completable loadRemoteFavoriteList();

        Completable updateLocalVideoProgress();

        Completable syncVideoHistory();

        Completable bindWithOneId();

        /**
         * Takes a plain boolean, while Service's setPreference takes a ProfilePreference object.
         */
        Completable setNotificationPreference(boolean optedIn);

        List<UserProfile> getProfileCache();

        Single<Response> resetParentalPin(String profileId);
    }

    interface Repository {
        /**
         * A PublishSubject replays nothing, so a subscriber receives only groups emitted after it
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

        boolean getRecoveredCurrentProfile();

        /**
         * Pairs with getRecoveredCurrentProfile to hold a single boolean flag.
         */
        void setRecoveredCurrentProfile(boolean restored);

        void saveEditProfile(UserProfile profile);

        void saveProfileToCache(UserProfile profile);

        void deleteProfileFromCache(UserProfile profile);

        void replaceProfileInCache(UserProfile oldProfile, UserProfile newProfile);

        void clearProfileCache();
    }

    /**
     * bindMvpd, anonymousBind, requestFavorites, getProfiles and setPreference have no same-named
     * member in Manager.
     */
    interface Service {
        Single<UserList> getProfiles();

        Single<User> createProfile(UserProfile profile);

        Single<Response> editProfile(UserProfile profile);

        Single<Response> deleteProfile(UserProfile profile);

        Single<Response> updateFavoriteShows(Set<String> favoriteShows);

        /**
         * Returns a List of show ids, while Manager's favorites members use Set, so order and
         * repeated ids are not collapsed here.
         */
        Single<List<String>> requestFavorites();

        Single<Response> addFavoriteShow(String showId);

        Single<Response> removeFavoriteShow(String showId);

        Single<Response> validate(String genericPin);

        Single<Response> bindDevice(Context context);

        Single<Response> validateDevice(Context context);

        Single<Response> resetParentalPin(String profileId);

        Single<Response> clearSearchHistory();

        Single<Response> clearFavoriteList();

        Single<Response> bindMvpd(String mvpd);

        Single<AnonymousBind> anonymousBind();

        Completable bindWithOneId();

        Completable setPreference(ProfilePreference profilePreference);
    }
}
