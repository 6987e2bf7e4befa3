package com.evtetec.datg.android.abc.common.ui.player.multilanguage;

import io.reactivex.w;

import org.jetbrains.annotations.NotNull;

public interface MultiLanguageViewListener {
    /**
     * Audio and subtitle selection each take a track index and return w<Integer>.
     */
    @NotNull
    w<Integer> onNewAudioSelection(int selectedAudioTrackIndex);

    @NotNull
    w<Integer> onNewSubtitleSelection(int selectedSubtitleTrackIndex);

    void finishSubtitleSelection(int position);
}
