package com.evtetec.datg.android.abc.startup.steps;

import io.reactivex.w;

public interface StartupStep {
    /**
     * The result is some subtype of StartupStatus, so callers cannot assume which one.
     */
    w<? extends StartupStatus> execute();
}
