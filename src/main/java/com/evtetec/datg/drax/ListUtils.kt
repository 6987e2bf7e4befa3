/*
 * True for a null collection or for one with no elements.
 */
package com.evtetec.datg.drax

object ListUtils {

    @JvmStatic
    fun isNullOrEmpty(list: Collection<*>?): Boolean = list == null || list.isEmpty()
}
