// Written in place of the kotlin-android-extensions compiler plugin, which no longer runs
// with Kotlin 1.9: the view properties it made for layout/activity_more_providers.xml, each looking the view up
// by its id on every read (in the activity).
@file:JvmName("ActivityMoreProvidersSynthetics")
package kotlinx.android.synthetic.main.activity_more_providers

import com.evtetec.datg.android.abc.R

val android.app.Activity.toolbar: androidx.appcompat.widget.Toolbar
    get() = findViewById(R.id.toolbar)

val android.app.Activity.searchView: androidx.appcompat.widget.SearchView
    get() = findViewById(R.id.searchView)

val android.app.Activity.noResults: android.widget.TextView
    get() = findViewById(R.id.noResults)

val android.app.Activity.providerList: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.providerList)

val android.app.Activity.progressBarOverlay: android.widget.FrameLayout
    get() = findViewById(R.id.progressBarOverlay)
