package com.evtetec.datg.android.androidtv.common.extensions

import java.util.Locale

/**
 * Each word with a capital first letter and the rest in lower case ("NEW YORK" -> "New York").
 */
fun String.capitalizeEachWord(): String =
    split(" ").joinToString(" ") { word ->
        word.lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase(Locale.getDefault()) }
    }

/** The same text in lower case with fixed (US) rules ("ABC News" -> "abc news"). */
fun String.getLowerCase(): String = lowercase(Locale.US)
