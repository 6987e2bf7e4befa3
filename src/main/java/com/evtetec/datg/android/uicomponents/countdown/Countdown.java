/*
 * Pairs a view that shows days, hours, minutes and seconds as separate strings with a presenter
 * that starts a counter from an event start epoch and is cleared and destroyed by its owner.
 */
package com.evtetec.datg.android.uicomponents.countdown;

import android.content.Context;

import io.reactivex.Single;

import kotlin.Unit;

public interface Countdown {

  interface View {

    Context getContext();

    void updateView(final String days, final String hours, final String mins, final String seconds);
  }

  interface Presenter {

    Single<Unit> startCounter(final long eventStartEpoch);

    void clear();

    void onDestroy();
  }
}
