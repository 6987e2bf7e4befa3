/*
 * Declares an empty final class with no members or behavior.
 */
package com.evtetec.datg.android.abc.common.adapter;

public final class AdapterItemKt {
}
