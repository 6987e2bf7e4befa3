/*
 * Groups the View and Presenter contracts for the cast menu, plus a two-state enum that the
 * presenter receives when the controller dialog is shown or dismissed.
 */
package com.evtetec.datg.android.abc.chromecast;

import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.common.ui.ErrorDialogView;
import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.ParentalControl;

public interface CastMenu {

  /**
   * Through the three interfaces it extends, the view also acts as an error dialog view and as a
   * parental-control listener and input presenter.
   */
  interface View extends ErrorDialogView, ParentalControl.ViewListener, ParentalControl.InputPresenter {
    void prepareCastMenu(Menu menu,
      AppCompatActivity appCompatActivity);

    void removeCastMenu(Menu menu, AppCompatActivity appCompatActivity);

    void showCastOverlay();

    void safeToShowCastOverlay();

    void hideCastOverlay();

    void resetMiniController();

    void showMiniController();

    void hideMiniController();

    void onResume();

    void onPause();

  }

  interface Presenter {
    void startCastListeners();

    void stopCastListeners();

    AnalyticsTracker getAnalyticsTracker();

    void safeToShowOverlay();

    void retryParentalPin(String pin);

    /**
     * Takes one of the two CastDialogState values declared below.
     */
    void castControllerDialogStateChanged(CastDialogState state);
  }

  public enum CastDialogState {
    SHOWN, DISMISSED
  }
}
