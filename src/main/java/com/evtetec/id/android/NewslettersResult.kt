/*
 * Wraps a list of strings, and that list may itself be null.
 */
package com.evtetec.id.android

import androidx.annotation.Keep

@Keep
data class NewslettersResult(val data: List<String>?)
