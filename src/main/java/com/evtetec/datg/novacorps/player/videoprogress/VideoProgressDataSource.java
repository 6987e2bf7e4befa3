package com.evtetec.datg.novacorps.player.videoprogress;

import com.evtetec.datg.nebula.pluto.model.Video;

import io.reactivex.a;
import io.reactivex.w;

import java.util.Date;
import java.util.Map;

public interface VideoProgressDataSource {
    w<Map<String, VideoProgress>> getAllProgress();
    w<VideoProgress> getProgress(Video video);
    /**
     * Returns void, so callers get no success or failure signal from a save.
     */
    void saveProgress(Video video, int progress, boolean markedAsCompleteByResume, Date watchTimestamp, String parentId);
    void saveAllProgress(Map<String, VideoProgress> progressMap);
    a clearAllProgress();
}
