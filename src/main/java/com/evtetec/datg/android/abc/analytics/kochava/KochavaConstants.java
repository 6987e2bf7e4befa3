/*
 * Holds three public string key constants for Kochava-related code.
 */
package com.evtetec.datg.android.abc.analytics.kochava;

final public class KochavaConstants {
    public final static String BAPP_ID = "bappid";
    public final static String C_ID = "cid";
    public final static String REF_ID = "refid";
}
