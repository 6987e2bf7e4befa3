/*
 * Mutable holder for two strings, read and written through public fields.
 */
package com.evtetec.dtss.unid;

public class StringPair {
    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
