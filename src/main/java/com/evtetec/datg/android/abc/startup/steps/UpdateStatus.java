/*
 * Three update levels, declared as NONE, OPTIONAL, FORCED; ordinal() follows that order.
 */
package com.evtetec.datg.android.abc.startup.steps;

public enum UpdateStatus {
    NONE,

    OPTIONAL,

    FORCED
}
