// Written in place of the kotlin-android-extensions compiler plugin, which no longer runs
// with Kotlin 1.9: the view properties it made for layout/activity_reboarding.xml, each looking the view up
// by its id on every read (in the activity).
@file:JvmName("ActivityReboardingSynthetics")
package kotlinx.android.synthetic.main.activity_reboarding

import com.evtetec.datg.android.abc.R

/**
 * Each read searches the activity's current content view; on a layout without this id the lookup
 * finds nothing and the non-null getter throws NullPointerException.
 */
val android.app.Activity.reboardingCloseButton: android.widget.ImageButton
    get() = findViewById(R.id.reboardingCloseButton)

/**
 * Kotlin infers the findViewById type from the property type, so a view of another class under
 * this id fails with ClassCastException.
 */
val android.app.Activity.reboardingBrandLogo: android.widget.ImageView
    get() = findViewById(R.id.reboardingBrandLogo)

val android.app.Activity.reboardingWelcomeContentContainer: android.widget.LinearLayout
    get() = findViewById(R.id.reboardingWelcomeContentContainer)

val android.app.Activity.reboardingWelcomeHeader: android.widget.TextView
    get() = findViewById(R.id.reboardingWelcomeHeader)

val android.app.Activity.reboardingWelcomeSubMessage: android.widget.TextView
    get() = findViewById(R.id.reboardingWelcomeSubMessage)

/**
 * Because nothing is cached, callers that touch a view many times can hold it in a local val.
 */
val android.app.Activity.reboardingWelcomeMessage: android.widget.TextView
    get() = findViewById(R.id.reboardingWelcomeMessage)

val android.app.Activity.reboardingWelcomeFooter: android.widget.TextView
    get() = findViewById(R.id.reboardingWelcomeFooter)

/**
 * Being an extension on any Activity, this compiles in activities with other layouts too, where
 * reading it fails as above.
 */
val android.app.Activity.reboardingWelcomePrimaryButton: android.widget.Button
    get() = findViewById(R.id.reboardingWelcomePrimaryButton)

val android.app.Activity.reboardingWelcomeSecondaryButton: android.widget.Button
    get() = findViewById(R.id.reboardingWelcomeSecondaryButton)

/**
 * Any subclass of LinearLayout under this id also satisfies the declared type.
 */
val android.app.Activity.reboardingSuccessContentContainer: android.widget.LinearLayout
    get() = findViewById(R.id.reboardingSuccessContentContainer)

val android.app.Activity.reboardingSuccessHeader: android.widget.TextView
    get() = findViewById(R.id.reboardingSuccessHeader)

val android.app.Activity.reboardingSuccessMessage: android.widget.TextView
    get() = findViewById(R.id.reboardingSuccessMessage)

val android.app.Activity.reboardingSuccessPrimaryButton: android.widget.Button
    get() = findViewById(R.id.reboardingSuccessPrimaryButton)

/**
 * Reading before setContentView has run finds no view and throws like any other property here.
 */
val android.app.Activity.reboardingProgressBar: android.widget.ProgressBar
    get() = findViewById(R.id.reboardingProgressBar)
