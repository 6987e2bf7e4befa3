// Written in place of the kotlin-android-extensions compiler plugin, which no longer runs
// with Kotlin 1.9: the view properties it made for layout/fragment_shows_category.xml, each looking the view up
// by its id on every read (in the fragment's view).
@file:JvmName("FragmentShowsCategorySynthetics")
package kotlinx.android.synthetic.main.fragment_shows_category

import com.evtetec.datg.android.abc.R

val androidx.fragment.app.Fragment.showsList: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.showsList)

val androidx.fragment.app.Fragment.showsListFallback: android.widget.TextView
    get() = requireView().findViewById(R.id.showsListFallback)

val androidx.fragment.app.Fragment.showsListNoResults: android.widget.TextView
    get() = requireView().findViewById(R.id.showsListNoResults)

val androidx.fragment.app.Fragment.progressBarContainer: android.widget.FrameLayout
    get() = requireView().findViewById(R.id.progressBarContainer)
