/*
 * Defines a single constant that carries its own text, returned by toString.
 */
package com.evtetec.datg.android.abc.common.extensions;

public enum ShowPrefix {
    DCOM("DCOM");

    private final String prefix;

    ShowPrefix(String prefix) {
        this.prefix = prefix;
    }

    /**
     * Returns the stored prefix rather than the constant name, although here both are "DCOM".
     */
    @Override
    public String toString() {
        return prefix;
    }
}
