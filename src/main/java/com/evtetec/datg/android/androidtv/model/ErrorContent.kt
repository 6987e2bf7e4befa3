package com.evtetec.datg.android.androidtv.model

/**
 * What an error prompt inside a screen shows: its [title], [message] and the [instrumentationCode]
 * support asks for, with the actions of its buttons.
 */
data class ErrorContent(
    val title: String,
    val message: String,
    val instrumentationCode: String,
    val errorType: ErrorType?,
    val primaryButtonAction: () -> Unit,
    val secondaryButtonAction: () -> Unit
)
