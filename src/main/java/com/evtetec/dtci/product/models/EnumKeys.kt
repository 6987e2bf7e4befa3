package com.evtetec.dtci.product.models

/**
 * Turns a value from the service ("showVideo", "show-video", "show_video", "SHOW_VIDEO") into the
 * constant name it stands for ("SHOW_VIDEO"), so the enums below can match it by name.
 */
internal fun enumKey(value: String?): String? {
    if (value.isNullOrBlank()) return null
    val out = StringBuilder(value.length + 4)
    value.trim().forEachIndexed { i, c ->
        when {
            c == '-' || c == ' ' || c == '.' -> out.append('_')
            c.isUpperCase() && i > 0 && value[i - 1].isLowerCase() -> out.append('_').append(c)
            else -> out.append(c.uppercaseChar())
        }
    }
    return out.toString()
}

internal inline fun <reified T : Enum<T>> enumFromValue(value: String?, fallback: T): T {
    val key = enumKey(value) ?: return fallback
    return enumValues<T>().firstOrNull { it.name == key } ?: fallback
}
