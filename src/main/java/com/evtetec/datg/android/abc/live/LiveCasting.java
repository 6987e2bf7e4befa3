/*
 * Contract for live casting; the view's changeIsPlaying flag carries the Chromecast connection
 * state.
 */
package com.evtetec.datg.android.abc.live;

import com.evtetec.datg.android.abc.common.Lifecycle;

public interface LiveCasting {
  interface View {
    void changeIsPlaying(boolean isChromecastConnected);
  }

  interface Presenter extends Lifecycle.Presenter {

  }
}
