package com.evtetec.datg.groot

/**
 * A SWID is sent without its surrounding braces: "{ABC-123}" becomes "ABC-123".
 */
fun String.formatSwId(): String = trim().removePrefix("{").removeSuffix("}")
