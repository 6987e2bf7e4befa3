/*
 * One step of startup; execute returns a Single that emits a StartupStatus or a subtype.
 */
package com.evtetec.datg.android.abc.startup.steps;

import io.reactivex.Single;

public interface StartupStep {
    Single<? extends StartupStatus> execute();
}
