package com.evtetec.datg.android.androidtv.content.product.di

/**
 * Something that holds the content graph of one rows screen, so the rows, holders and adapters it
 * creates can be injected from the same graph.
 */
interface ContentComponentProvider {
    val contentComponent: ContentComponent
}
