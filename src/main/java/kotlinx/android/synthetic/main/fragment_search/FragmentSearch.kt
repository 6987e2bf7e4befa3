// Written in place of the kotlin-android-extensions compiler plugin, which no longer runs
// with Kotlin 1.9: the view properties it made for layout/fragment_search.xml, each looking the view up
// by its id on every read (in the fragment's view).
@file:JvmName("FragmentSearchSynthetics")
package kotlinx.android.synthetic.main.fragment_search

import com.evtetec.datg.android.abc.R

val androidx.fragment.app.Fragment.searchToolbar: androidx.appcompat.widget.Toolbar
    get() = requireView().findViewById(R.id.searchToolbar)

val androidx.fragment.app.Fragment.searchView: androidx.appcompat.widget.SearchView
    get() = requireView().findViewById(R.id.searchView)

val androidx.fragment.app.Fragment.infoContainer: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.infoContainer)

val androidx.fragment.app.Fragment.infoTextView: android.widget.TextView
    get() = requireView().findViewById(R.id.infoTextView)

val androidx.fragment.app.Fragment.emptyListTextView: android.widget.TextView
    get() = requireView().findViewById(R.id.emptyListTextView)

val androidx.fragment.app.Fragment.searchResultList: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.searchResultList)

val androidx.fragment.app.Fragment.loadingProgressBar: android.widget.ProgressBar
    get() = requireView().findViewById(R.id.loadingProgressBar)
