package com.evtetec.datg.android.abc.startup.steps

/**
 * Has the same text as SplashScreenInteractorKt.STARTUP_STEPS_TAG, so change both together to
 * keep one log tag.
 */
internal const val TAG = "StartupSteps"
