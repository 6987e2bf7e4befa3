// Written in place of the kotlin-android-extensions compiler plugin, which no longer runs
// with Kotlin 1.9: the view properties it made for layout/fragment_vod_expanded_controls.xml, each looking the view up
// by its id on every read (in the fragment's view).
@file:JvmName("FragmentVodExpandedControlsSynthetics")
package kotlinx.android.synthetic.main.fragment_vod_expanded_controls

import com.evtetec.datg.android.abc.R

val androidx.fragment.app.Fragment.timeElapsedSeekBar: com.evtetec.datg.android.abc.common.ui.player.SeekBarWithMarks
    get() = requireView().findViewById(R.id.timeElapsedSeekBar)

val androidx.fragment.app.Fragment.timeElapsedView: android.widget.TextView
    get() = requireView().findViewById(R.id.timeElapsedView)

val androidx.fragment.app.Fragment.totalTimeView: android.widget.TextView
    get() = requireView().findViewById(R.id.totalTimeView)

val androidx.fragment.app.Fragment.playPauseButton: android.widget.ImageButton
    get() = requireView().findViewById(R.id.playPauseButton)

val androidx.fragment.app.Fragment.rewindButton: android.widget.ImageButton
    get() = requireView().findViewById(R.id.rewindButton)

val androidx.fragment.app.Fragment.castCaptionsButton: android.widget.ImageButton
    get() = requireView().findViewById(R.id.castCaptionsButton)

val androidx.fragment.app.Fragment.castAdIndexTextView: android.widget.TextView
    get() = requireView().findViewById(R.id.castAdIndexTextView)

val androidx.fragment.app.Fragment.castAdDurationTextView: android.widget.TextView
    get() = requireView().findViewById(R.id.castAdDurationTextView)

val androidx.fragment.app.Fragment.castTheme: android.widget.ImageView
    get() = requireView().findViewById(R.id.castTheme)
