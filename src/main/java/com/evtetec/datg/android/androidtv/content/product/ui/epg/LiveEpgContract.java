/*
 * Pairs a View and a Presenter for a live EPG row. The presenter is bound to a view and a
 * LiveEpgRow, is given an AudioManager and a Boolean pause stream, and declares player start,
 * stop, click and destroy calls. The view shows loading state, content and EPG items and hands out
 * the ad, caption and surface holders.
 */
package com.evtetec.datg.android.androidtv.content.product.ui.epg;

import android.media.AudioManager;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.evtetec.datg.android.androidtv.content.action.ContentAction;
import com.evtetec.datg.android.androidtv.content.product.ui.error.ErrorContract;
import com.evtetec.datg.android.androidtv.model.AnalyticsData;

import java.util.List;

import io.reactivex.Observable;

public interface LiveEpgContract {

    /**
     * Inherits the members of ErrorContract.View, which every implementor must also provide.
     */
    interface View extends ErrorContract.View {
        void showContent(LiveEpgContent liveEpgContent);
        void showLoading();
        void hideLoading();
        void addEpgItem(EpgItemContent epgItemContent);
        ViewGroup getAdContainer();
        android.view.View getClosedCaptionsContainer();
        SurfaceHolder getSurfaceHolder();
        void hidePlayer();
        void resetSurfaceViewVisibility();
        String getPlayerSize();
    }

    interface Presenter {
        void bind(View view, LiveEpgRow liveEpgRow);
        LiveEpgRow getLiveEpgRow();
        void setUpAudioManager(AudioManager audioManager);
        void setUpPauseDisposable(Observable<Boolean> pauseSubject);
        void startPlayer();
        void stopPlayer();
        void onClick(ContentAction action, List<AnalyticsData> analyticsData);
        void onDestroy();
    }
}
