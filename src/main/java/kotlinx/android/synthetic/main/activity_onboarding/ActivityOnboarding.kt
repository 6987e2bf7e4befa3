// Written in place of the kotlin-android-extensions compiler plugin, which no longer runs
// with Kotlin 1.9: the view properties it made for layout/activity_onboarding.xml, each looking the view up
// by its id on every read (in the activity).
@file:JvmName("ActivityOnboardingSynthetics")
package kotlinx.android.synthetic.main.activity_onboarding

import com.evtetec.datg.android.abc.R

val android.app.Activity.onboardingCloseButton: android.widget.ImageButton
    get() = findViewById(R.id.onboardingCloseButton)

val android.app.Activity.onboardingEditTextView: android.widget.EditText
    get() = findViewById(R.id.onboardingEditTextView)

val android.app.Activity.onboardingButton: android.widget.Button
    get() = findViewById(R.id.onboardingButton)

val android.app.Activity.onboadringProgressBar: android.widget.ProgressBar
    get() = findViewById(R.id.onboadringProgressBar)

val android.app.Activity.onboardingCompleteScreenContainer: android.widget.FrameLayout
    get() = findViewById(R.id.onboardingCompleteScreenContainer)
