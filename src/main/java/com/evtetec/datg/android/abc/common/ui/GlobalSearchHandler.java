/*
 * Declares a marker interface with no methods; implementing it adds no behaviour.
 */
package com.evtetec.datg.android.abc.common.ui;

public interface GlobalSearchHandler {
}
