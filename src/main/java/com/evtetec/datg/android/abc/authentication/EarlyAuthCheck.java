/*
 * Declares three checks, each overloaded for Video, Channel and Event: whether authentication is
 * required, whether authentication grants access, and whether authorization grants access.
 */
package com.evtetec.datg.android.abc.authentication;

import com.evtetec.datg.nebula.pluto.model.Channel;
import com.evtetec.datg.nebula.pluto.model.Video;
import com.evtetec.datg.nebula.pluto.model.module.Event;

public interface EarlyAuthCheck {

  boolean requiresAuthN(Video video);
  boolean requiresAuthN(Channel channel);
  boolean requiresAuthN(Event event);

  boolean hasAccessAuthN(Video video);
  boolean hasAccessAuthN(Channel channel);
  boolean hasAccessAuthN(Event event);

  boolean hasAccessAuthZ(Video video);
  boolean hasAccessAuthZ(Channel channel);
  boolean hasAccessAuthZ(Event event);
}
