/*
 * Callback payload that passes success and error on to OneIDCallbackData; error and result default
 * to null when omitted.
 */
package com.evtetec.id.android

import androidx.annotation.Keep

@Keep
data class NewslettersCallbackData(override val success: Boolean,
                                   override val error: OneIDError? = null,
                                   val result: NewslettersResult? = null) : OneIDCallbackData(success, error)
