package com.evtetec.datg.nebula.pluto

/** Joins string lists the way the services take them. */
object StringListUtils {

    /** The non-blank entries joined with "," and no spaces; empty for a null or empty list. */
    @JvmStatic
    fun commaSeparate(list: List<String?>?): String =
            list.orEmpty().filterNotNull().map { it.trim() }.filter { it.isNotEmpty() }.joinToString(",")
}
