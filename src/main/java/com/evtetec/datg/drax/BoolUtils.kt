package com.evtetec.datg.drax

object BoolUtils {

    /**
     * true is 1, false and null are 0.
     */
    @JvmStatic
    fun toInteger(value: Boolean?): Int = if (value == true) 1 else 0
}
