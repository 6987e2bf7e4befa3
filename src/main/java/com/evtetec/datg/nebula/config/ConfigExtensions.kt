package com.evtetec.datg.nebula.config

import com.evtetec.datg.nebula.config.model.BaseParams
import java.net.URLEncoder

/** [value] encoded for a URL, with a space as "%20". */
private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8").replace("+", "%20")

/**
 * Replaces each "%KEY%" of this URL with the mapped value, URL-encoded. Keys without a placeholder
 * are ignored.
 */
fun String.urlMap(mapping: Map<String, String>): String {
    var url = this
    for ((key, value) in mapping) {
        url = url.replace("%$key%", encode(value))
    }
    return url
}

/**
 * Appends "key=value" (value URL-encoded) with "?" when the URL has no query yet and "&" after
 * one. A null key or value leaves the URL as it is.
 */
fun String.appendParameter(key: String?, value: String?): String {
    if (key == null || value == null) return this
    val separator = if (contains("?")) "&" else "?"
    return "$this$separator$key=${encode(value)}"
}

/** The URL of a service with the params' placeholders filled in. */
fun BaseParams.mapUrl(url: String): String = urlMapping?.let { url.urlMap(it) } ?: url
