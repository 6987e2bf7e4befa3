/*
 * TV home screen tabs, ordered differently from the phone tabs and adding a redeem tab.
 */
package com.evdarix.api

import java.util.NoSuchElementException

enum class NonstopHomeTabTV(val value: Int) {
    EARN(0),
    HOW_IT_WORKS(1),
    REDEEM_CODE(2),
    HISTORY(3);

    companion object {
        /**
         * NonstopHomeTabTV(1) gives HOW_IT_WORKS; any number outside 0 to 3 throws
         * NoSuchElementException.
         */
        operator fun invoke(findValue: Int) = values().firstOrNull { it.value == findValue }
            ?: throw NoSuchElementException("Array contains no element matching the predicate.")
    }
}
