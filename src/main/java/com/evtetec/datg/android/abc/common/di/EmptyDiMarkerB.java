/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.evtetec.datg.android.abc.common.di;

public final class EmptyDiMarkerB {
}
