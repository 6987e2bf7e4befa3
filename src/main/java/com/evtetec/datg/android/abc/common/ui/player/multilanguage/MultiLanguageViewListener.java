package com.evtetec.datg.android.abc.common.ui.player.multilanguage;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

public interface MultiLanguageViewListener {
    /**
     * Audio and subtitle selection each take a track index and return Single<Integer>.
     */
    @NotNull
    Single<Integer> onNewAudioSelection(int selectedAudioTrackIndex);

    @NotNull
    Single<Integer> onNewSubtitleSelection(int selectedSubtitleTrackIndex);

    void finishSubtitleSelection(int position);
}
