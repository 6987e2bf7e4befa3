// Written in place of the kotlin-android-extensions compiler plugin, which no longer runs
// with Kotlin 1.9: the view properties it made for layout/item_more_providers.xml, each looking the view up
// by its id on every read (in the given view).
@file:JvmName("ItemMoreProvidersViewSynthetics")
package kotlinx.android.synthetic.main.item_more_providers.view

import com.evtetec.datg.android.abc.R

val android.view.View.name: android.widget.TextView
    get() = findViewById(R.id.name)
