/*
 * Reads and writes the signed-in profile's video watch history through Profile, keyed by
 * lower-cased video id. Every call first checks that Guardians has both a profile id and a JWT.
 * Without them, writes are skipped silently, clearing and bulk reads return an error, and a single
 * read falls back to unwatched. Writes are fire-and-forget on the injected schedulers, and their
 * outcome is only logged. saveProgress and saveAllProgress both go through postVideoProgress.
 */
package com.evtetec.datg.novacorps.player.videoprogress

import android.annotation.SuppressLint

import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.profile.Profile
import com.evtetec.datg.nebula.profile.model.UserProfile
import com.evtetec.datg.nebula.profile.model.UserProfileElement
import com.evtetec.datg.nebula.profile.param.ProfileParams
import com.evtetec.datg.novacorps.player.videoprogress.di.ObserveOn
import com.evtetec.datg.novacorps.player.videoprogress.di.SubscribeOn

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single

import java.util.Date
import java.util.HashMap
import java.util.Locale

import javax.inject.Singleton

@Singleton
open class VideoProgressRemoteDataSource(
    @ObserveOn private val observeOn: Scheduler,
    @SubscribeOn private val subscribeOn: Scheduler)
    : VideoProgressDataSource {

    /**
     * The Disposable is discarded, which is why CheckResult is suppressed. Callers cannot observe
     * or cancel the request; success and failure only reach the log.
     */
    @SuppressLint("CheckResult")
    private fun postVideoProgress(videoId: String, progress: Int, isComplete: Boolean, parentId: String?) {
        // The JWT value itself is not used here. It is only checked, and a missing id or JWT
        // returns before anything is posted.
        var profileId = Guardians.getProfileId() ?: return
        Guardians.getProfileJwt() ?: return

        // Locale.ROOT keeps the lower-casing independent of the device locale, matching the reads
        // below.
        val formattedVideoId = videoId.toLowerCase(Locale.ROOT)
        val params = ProfileParams.Builder(profileId)
            .type(UserProfileElement.Type.VIDEO)
            .isComplete(isComplete)
            .videoId(formattedVideoId)
            .progress(progress)
            .parentId(parentId)
            .build()

        Profile.add(ProfileParams.Operation.ADD_VIDEO_TO_HISTORY, params)
            .subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe({
                Groot.debug(TAG, "Progress saved for video $formattedVideoId at position $progress.")
            }, {
                Groot.error(TAG, it.message ?: "", it)
            })
    }

    override fun clearAllProgress(): Completable {
        // Unlike getProgress, a missing id or JWT here is reported as an error rather than a
        // fallback value.
        if (Guardians.getProfileId() == null || Guardians.getProfileJwt() == null) {
            return Completable.error(Throwable("Error clearing video progress, profile id or jwt was null."))
        }

        val params = ProfileParams.Builder(Guardians.getProfileId())
            .build()
        // ignoreElement drops the returned value, so only completion or failure reaches the
        // caller.
        return Profile.clear(ProfileParams.Operation.CLEAR_HISTORY, params)
            .ignoreElement()
    }

    override fun getAllProgress(): Single<Map<String, VideoProgress>> {
        if (Guardians.getProfileId() == null || Guardians.getProfileJwt() == null) {
            return Single.error(Throwable("Error requesting video progress, profile id or jwt was null."))
        }

        val params = ProfileParams.Builder(Guardians.getProfileId())
            .build()
        return Profile.get(ProfileParams.Operation.GET_HISTORY, params)
            .map { profile ->
                val progressMap = HashMap<String, VideoProgress>()
                // Null elements yield an empty map. Elements that are not VIDEO or have no id are
                // skipped.
                profile.elements?.filter {
                    it.type == UserProfileElement.Type.VIDEO && it.id != null
                }?.forEach {
                    // Kotlin's lowercase() uses the invariant locale. If two elements lower-case
                    // to the same id, the later one overwrites the earlier one.
                    val videoId = it.id!!.lowercase()
                    // A missing lastWatchTimestamp becomes the current time, and parentId is
                    // always null on read.
                    val videoProgress = VideoProgress(videoId, it.progress, it.isCompleted,
                        it.lastWatchTimestamp ?: Date(), null)
                    progressMap[videoId] = videoProgress
                }
                progressMap
            }
    }

    override fun getProgress(video: Video): Single<VideoProgress> {
        val videoId = video.id.lowercase()

        if (Guardians.getProfileId() == null || Guardians.getProfileJwt() == null) {
            Groot.warn(TAG, "Error retrieving progress, profile id or jwt was null.")
            // Returns unwatched rather than an error, so callers can treat it as a fresh video.
            return Single.just(VideoProgress.unwatched(videoId))
        }

        val params = ProfileParams.Builder(Guardians.getProfileId())
                .videoId(videoId)
                .build()
        // The request is narrowed by videoId, yet getProgressForVideo still searches the returned
        // elements for the matching id.
        return Profile.get(ProfileParams.Operation.GET_HISTORY, params)
                .map { profile ->
                    getProgressForVideo(profile, videoId)
                }
            .onErrorReturn { error ->
                Groot.warn(TAG, "Error retrieving progress for video $videoId: $error")
                // Any failure of the request or the mapping becomes unwatched, so this Single
                // never errors on that path.
                VideoProgress.unwatched(videoId)
            }
    }

    override fun saveAllProgress(progressMap: Map<String, VideoProgress>) {
        // Each entry becomes its own request, using the map key as the id. An empty map posts
        // nothing.
        progressMap.forEach {
            postVideoProgress(it.key, it.value.progress, it.value.isComplete, it.value.parentId)
        }
    }

    private fun getProgressForVideo(profile: UserProfile?, videoId: String): VideoProgress {
        val formattedVideoId = videoId.lowercase()
        // Matching ignores case and takes the first hit, with no check of the element type. A null
        // profile, null elements or no match all give unwatched.
        val element = profile?.elements?.firstOrNull { it.id.equals(formattedVideoId, ignoreCase = true) }
        return element?.let {
            VideoProgress(formattedVideoId, it.progress, it.isCompleted, it.lastWatchTimestamp ?: Date(), null)
        } ?: VideoProgress.unwatched(formattedVideoId)
    }

    override fun saveProgress(video: Video,
                              progress: Int,
                              isComplete: Boolean,
                              lastWatchTimestamp: Date,
                              parentId: String?) {
        // Lower-cased here and again in postVideoProgress, so the id sent is the same either way.
        val videoId = video.id.lowercase(Locale.ROOT)
        postVideoProgress(videoId, progress, isComplete, parentId)
    }

    companion object {
        private const val TAG = "VideoProgressRemoteDataSource"
    }
}
