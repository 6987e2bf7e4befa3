// Written in place of the kotlin-android-extensions compiler plugin, which no longer runs
// with Kotlin 1.9: the view properties it made for layout/fragment_live_expanded_controls.xml, each looking the view up
// by its id on every read (in the fragment's view).
@file:JvmName("FragmentLiveExpandedControlsSynthetics")
package kotlinx.android.synthetic.main.fragment_live_expanded_controls

import com.evtetec.datg.android.abc.R

val androidx.fragment.app.Fragment.expandedChannelImageView: android.widget.ImageView
    get() = requireView().findViewById(R.id.expandedChannelImageView)

val androidx.fragment.app.Fragment.expandedChannelTextView: android.widget.TextView
    get() = requireView().findViewById(R.id.expandedChannelTextView)

val androidx.fragment.app.Fragment.castCaptionsButton: android.widget.ImageButton
    get() = requireView().findViewById(R.id.castCaptionsButton)
