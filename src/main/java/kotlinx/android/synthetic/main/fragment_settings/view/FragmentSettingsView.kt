// Written in place of the kotlin-android-extensions compiler plugin, which no longer runs
// with Kotlin 1.9: the view properties it made for layout/fragment_settings.xml, each looking the view up
// by its id on every read (in the given view).
@file:JvmName("FragmentSettingsViewSynthetics")
package kotlinx.android.synthetic.main.fragment_settings.view

import com.evtetec.datg.android.abc.R

val android.view.View.pushNotificationContainer: android.widget.LinearLayout
    get() = findViewById(R.id.pushNotificationContainer)

val android.view.View.pushNotificationTitle: android.widget.TextView
    get() = findViewById(R.id.pushNotificationTitle)

val android.view.View.pushNotificationSubtitle: android.widget.TextView
    get() = findViewById(R.id.pushNotificationSubtitle)

val android.view.View.pushNotificationSwitch: androidx.appcompat.widget.SwitchCompat
    get() = findViewById(R.id.pushNotificationSwitch)

val android.view.View.videoPlaybackTitle: android.widget.TextView
    get() = findViewById(R.id.videoPlaybackTitle)

val android.view.View.videoPlaybackSubtitle: android.widget.TextView
    get() = findViewById(R.id.videoPlaybackSubtitle)

val android.view.View.videoPlaybackSwitch: androidx.appcompat.widget.SwitchCompat
    get() = findViewById(R.id.videoPlaybackSwitch)

val android.view.View.qualitySubtitle: android.widget.TextView
    get() = findViewById(R.id.qualitySubtitle)

val android.view.View.qualitySeekBar: android.widget.SeekBar
    get() = findViewById(R.id.qualitySeekBar)

val android.view.View.searchHistoryTitle: android.widget.TextView
    get() = findViewById(R.id.searchHistoryTitle)

val android.view.View.searchHistorySubtitle: android.widget.TextView
    get() = findViewById(R.id.searchHistorySubtitle)

val android.view.View.frameLayoutLoading: android.widget.FrameLayout
    get() = findViewById(R.id.frameLayoutLoading)
