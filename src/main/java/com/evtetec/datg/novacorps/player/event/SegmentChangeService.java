/*
 * Exposes a segment change as a Maybe that emits at most one Media.
 */
package com.evtetec.datg.novacorps.player.event;

import com.evtetec.datg.novacorps.player.model.Media;

import io.reactivex.Maybe;

public interface SegmentChangeService {

  Maybe<Media> getSegmentChange();
}
