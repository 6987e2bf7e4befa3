// Written in place of the kotlin-android-extensions compiler plugin, which no longer runs
// with Kotlin 1.9: the view properties it made for layout/activity_provider_selection.xml, each looking the view up
// by its id on every read (in the activity).
@file:JvmName("ActivityProviderSelectionSynthetics")
package kotlinx.android.synthetic.main.activity_provider_selection

import com.evtetec.datg.android.abc.R

val android.app.Activity.providerSelectionTextView: android.widget.TextView
    get() = findViewById(R.id.providerSelectionTextView)

val android.app.Activity.providerList: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.providerList)

val android.app.Activity.moreInfoButton: android.widget.Button
    get() = findViewById(R.id.moreInfoButton)

val android.app.Activity.progressBarOverlay: android.widget.FrameLayout
    get() = findViewById(R.id.progressBarOverlay)
