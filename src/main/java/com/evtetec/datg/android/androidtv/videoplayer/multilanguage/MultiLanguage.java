package com.evtetec.datg.android.androidtv.videoplayer.multilanguage;

import com.evtetec.datg.walkman.model.AudioTrack;
import com.evtetec.datg.walkman.model.BaseTrack;
import com.evtetec.datg.walkman.model.TextTrack;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Contract of the audio and caption language picker shown over the player.
 */
public interface MultiLanguage {

    interface View {
        /** Hands the view the presenter that takes its clicks. */
        void load(Presenter presenter);

        boolean isShowing();

        void setShowing(boolean showing);

        /** The audio tracks on offer, in the order they are listed; null when there are none. */
        List<AudioTrack> getAudios();

        /** The caption entries, "off" first; null when there are none. */
        List<TextTrack> getSubtitles();

        /** Closes the picker once a choice took effect. */
        void close();
    }

    interface Presenter {
        /** True when the press closed the picker. */
        boolean backPressed();

        /** A track was picked at this position of its list; the caller owns the subscription. */
        Disposable onClick(BaseTrack element, int position);

        void onPause();
    }
}
