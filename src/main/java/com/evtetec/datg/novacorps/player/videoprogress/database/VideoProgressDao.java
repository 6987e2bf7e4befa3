/*
 * Declares the VideoProgress persistence operations: reactive reads of all rows or of one row by
 * video id, plus void inserts and delete-all.
 */
package com.evtetec.datg.novacorps.player.videoprogress.database;

import com.evtetec.datg.novacorps.player.videoprogress.VideoProgress;

import io.reactivex.Single;

import java.util.List;

public interface VideoProgressDao {

  Single<List<VideoProgress>> getAll();

  Single<VideoProgress> getProgressByVideoId(String videoId);

  void insertAll(List<VideoProgress> progressList);

  void insert(VideoProgress progress);

  void deleteAll();

}
