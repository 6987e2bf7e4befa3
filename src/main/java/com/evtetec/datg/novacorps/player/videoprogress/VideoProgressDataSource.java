/*
 * Defines access to per-video watch progress. Reads come back as Singles, either all entries in a
 * map or one entry per Video. Writes save one entry or a whole map, and clearing everything
 * returns a Completable.
 */
package com.evtetec.datg.novacorps.player.videoprogress;

import com.evtetec.datg.nebula.pluto.model.Video;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Date;
import java.util.Map;

public interface VideoProgressDataSource {
    Single<Map<String, VideoProgress>> getAllProgress();
    Single<VideoProgress> getProgress(Video video);
    void saveProgress(Video video, int progress, boolean markedAsCompleteByResume, Date watchTimestamp, String parentId);
    void saveAllProgress(Map<String, VideoProgress> progressMap);
    Completable clearAllProgress();
}
