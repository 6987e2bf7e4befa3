package com.evtetec.datg.android.abc.startup.steps;

public final class StepsKt {
  /**
   * Has the same text as SplashScreenInteractorKt.STARTUP_STEPS_TAG, so change both together to
   * keep one log tag.
   */
  private static final String TAG = "StartupSteps";
}
