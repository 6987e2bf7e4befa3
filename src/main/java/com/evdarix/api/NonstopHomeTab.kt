/*
 * Phone home screen tabs, each identified by an integer position.
 */
package com.evdarix.api

import java.util.NoSuchElementException

enum class NonstopHomeTab(val value: Int) {
    EARN(0),
    HISTORY(1),
    HOW_IT_WORKS(2);

    companion object {
        /**
         * Maps a position back to its tab, so NonstopHomeTab(1) gives HISTORY; any other number
         * than 0 to 2 throws.
         */
        operator fun invoke(findValue: Int) = values().firstOrNull { it.value == findValue }
            ?: throw NoSuchElementException("Array contains no element matching the predicate.")
    }
}
