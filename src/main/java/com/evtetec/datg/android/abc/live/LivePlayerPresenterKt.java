package com.evtetec.datg.android.abc.live;

public final class LivePlayerPresenterKt {
   /**
    * Both constants are private, so only this class can read them.
    */
   private static final String MVPD = "%MVPD%";
   private static final String METADATA_IMAGE_TYPE = "overlay-left";
}
