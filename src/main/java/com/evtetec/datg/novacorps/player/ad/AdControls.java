package com.evtetec.datg.novacorps.player.ad;

import com.evtetec.datg.novacorps.player.MediaPlayer;

import io.reactivex.Single;

/**
 * The interface which defines the expected actions for playing any ads.
 */
public interface AdControls {

  /**
   * Basic start method.
   */
  void startAt(int streamIndex, boolean fromMultiview);

  /**
   * Method to resume a paused ad.
   */
  void resume();

  /**
   * The method to stop any ads.
   */
  void stop();

  /**
   * Whether an ad is currently playing.
   */
  boolean isInAd();

  /**
   * Lets the implementation know that the underlying player is attempting to pause, giving the implementation
   * a chance to halt the pause and let the ad continue to play.
   */
  boolean canPause();

  /**
   * Method to pause an ad.
   */
  void pause();

  /**
   * Method for seeking while playing an ad.
   */
  Single<MediaPlayer> seekToSingle(int desiredPosition);
}
