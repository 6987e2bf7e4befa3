package com.evtetec.id.android;

/**
 * The states the OneID SDK can be in.
 */
public enum OneIDState {

    /**
     * Declaration order fixes each ordinal, so reordering changes ordinal() and compareTo results.
     */
    Initializing,

    Ready,

    Renewing,

    PermanentFailure

}
