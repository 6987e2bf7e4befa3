package com.evtetec.datg.android.androidtv.content.rowscontent

/**
 * One row of a rows screen: its id (stable across reloads, so an unchanged row keeps its place),
 * what it shows and the text read out for it. Rows compare by value, so a reload that brings the
 * same content changes nothing on screen.
 */
abstract class Row<T> {
    abstract val id: String
    abstract val content: T
    abstract val spokenText: String?
}
