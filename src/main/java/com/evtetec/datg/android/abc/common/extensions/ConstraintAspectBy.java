/*
 * Lists three options: constrain by width, by height, or not at all.
 */
package com.evtetec.datg.android.abc.common.extensions;

public enum ConstraintAspectBy {
        WIDTH,
        HEIGHT,
        NONE
}
