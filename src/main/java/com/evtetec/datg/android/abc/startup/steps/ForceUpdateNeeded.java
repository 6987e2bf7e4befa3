/*
 * A Throwable subclass with no message, cause or extra fields.
 */
package com.evtetec.datg.android.abc.startup.steps;

public final class ForceUpdateNeeded extends Throwable {
    public ForceUpdateNeeded() {
    }
}
