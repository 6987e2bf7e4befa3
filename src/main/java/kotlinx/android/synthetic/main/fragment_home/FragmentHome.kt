// Written in place of the kotlin-android-extensions compiler plugin, which no longer runs
// with Kotlin 1.9: the view properties it made for layout/fragment_home.xml, each looking the view up
// by its id on every read (in the fragment's view).
@file:JvmName("FragmentHomeSynthetics")
package kotlinx.android.synthetic.main.fragment_home

import com.evtetec.datg.android.abc.R

/**
 * requireView throws IllegalStateException when the fragment has no view, so reads before the view
 * is created or after it is destroyed fail.
 */
val androidx.fragment.app.Fragment.appBarLayout: com.google.android.material.appbar.AppBarLayout
    get() = requireView().findViewById(R.id.appBarLayout)

/**
 * The search covers only the fragment's own view tree, not the hosting activity's toolbar or other
 * views.
 */
val androidx.fragment.app.Fragment.homeToolbar: androidx.appcompat.widget.Toolbar
    get() = requireView().findViewById(R.id.homeToolbar)

val androidx.fragment.app.Fragment.mvpdlogo: android.widget.ImageView
    get() = requireView().findViewById(R.id.mvpdlogo)

val androidx.fragment.app.Fragment.heroFrameLayout: android.widget.FrameLayout
    get() = requireView().findViewById(R.id.heroFrameLayout)

/**
 * Each access repeats the tree search; adapters and scroll listeners that read this often can keep
 * it in a local val.
 */
val androidx.fragment.app.Fragment.heroRecyclerView: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.heroRecyclerView)

/**
 * Declared as a RecyclerView, so the id must name one; another view class fails the inferred cast.
 */
val androidx.fragment.app.Fragment.heroPageIndicator: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.heroPageIndicator)

val androidx.fragment.app.Fragment.heroInformativeFlag: android.widget.TextView
    get() = requireView().findViewById(R.id.heroInformativeFlag)

/**
 * The cast targets RoundedButton, so the layout must inflate that class or a subclass under this
 * id.
 */
val androidx.fragment.app.Fragment.primaryButton: com.evtetec.datg.android.abc.common.ui.button.RoundedButton
    get() = requireView().findViewById(R.id.primaryButton)

val androidx.fragment.app.Fragment.secondaryButton: com.evtetec.datg.android.abc.common.ui.button.RoundedButton
    get() = requireView().findViewById(R.id.secondaryButton)

val androidx.fragment.app.Fragment.homeRowsRecyclerView: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.homeRowsRecyclerView)

/**
 * A null lookup, when the fragment's layout lacks the id, throws NullPointerException at the
 * non-null getter.
 */
val androidx.fragment.app.Fragment.fallbackMessage: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.fallbackMessage)

val androidx.fragment.app.Fragment.fallbackMessageHeader: android.widget.TextView
    get() = requireView().findViewById(R.id.fallbackMessageHeader)

val androidx.fragment.app.Fragment.fallbackMessageCopy: android.widget.TextView
    get() = requireView().findViewById(R.id.fallbackMessageCopy)

val androidx.fragment.app.Fragment.fallbackMessageCode: android.widget.TextView
    get() = requireView().findViewById(R.id.fallbackMessageCode)

/**
 * progressIndicator and homeProgressIndicator read different ids and can be shown or hidden
 * independently.
 */
val androidx.fragment.app.Fragment.progressIndicator: android.widget.ProgressBar
    get() = requireView().findViewById(R.id.progressIndicator)

val androidx.fragment.app.Fragment.homeProgressIndicator: android.widget.ProgressBar
    get() = requireView().findViewById(R.id.homeProgressIndicator)
