/*
 * Extends VpaidCallback with an onAdFreePod callback that page JavaScript can call through
 * @JavascriptInterface, plus a getter for its Observable.
 */
package com.evtetec.datg.novacorps.player.ad.interactive;

import android.webkit.JavascriptInterface;

import io.reactivex.Observable;

import kotlin.Unit;

public interface TrueXCallback extends VpaidCallback {

  String AD_FREE_POD = "onAdFreePod";

  @JavascriptInterface void onAdFreePod();

  Observable<Unit> getOnAdFreePodObservable();

  /**
   * Static constants.
   */
  Companion companion = Companion.INSTANCE;

  final class Companion {
    private Companion() {
    }

    private static final Companion INSTANCE = new Companion();

    /**
     * Holds the same "onAdFreePod" value as the interface constant, reachable through Companion.
     */
    public static final String AD_FREE_POD = "onAdFreePod";
  }
}
