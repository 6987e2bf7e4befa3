// Written in place of the kotlin-android-extensions compiler plugin, which no longer runs
// with Kotlin 1.9: the view properties it made for layout/fragment_shows.xml, each looking the view up
// by its id on every read (in the given view).
@file:JvmName("FragmentShowsViewSynthetics")
package kotlinx.android.synthetic.main.fragment_shows.view

import com.evtetec.datg.android.abc.R

val android.view.View.modulesViewPager: androidx.viewpager.widget.ViewPager
    get() = findViewById(R.id.modulesViewPager)

val android.view.View.fallbackMessage: android.widget.LinearLayout
    get() = findViewById(R.id.fallbackMessage)

val android.view.View.tabLayout: com.google.android.material.tabs.TabLayout
    get() = findViewById(R.id.tabLayout)

val android.view.View.fallbackMessageHeader: android.widget.TextView
    get() = findViewById(R.id.fallbackMessageHeader)

val android.view.View.fallbackMessageCopy: android.widget.TextView
    get() = findViewById(R.id.fallbackMessageCopy)

val android.view.View.fallbackMessageCode: android.widget.TextView
    get() = findViewById(R.id.fallbackMessageCode)

val android.view.View.abcToolbar: androidx.appcompat.widget.Toolbar
    get() = findViewById(R.id.abcToolbar)

val android.view.View.actionBar: com.google.android.material.appbar.AppBarLayout
    get() = findViewById(R.id.actionBar)

val android.view.View.progressIndicator: android.widget.ProgressBar
    get() = findViewById(R.id.progressIndicator)
