/*
 * Kinds of home action; each value repeats its constant's name as a string.
 */
package com.evdarix.api

enum class NonstopHomeActionType(val value: String) {
    REDEEM_CODE("REDEEM_CODE"),
    OPEN_PROMO("OPEN_PROMO"),
    NONE("NONE")
}
