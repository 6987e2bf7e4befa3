// Written in place of the kotlin-android-extensions compiler plugin, which no longer runs
// with Kotlin 1.9: the view properties it made for layout/activity_sign_in_success.xml, each looking the view up
// by its id on every read (in the activity).
@file:JvmName("ActivitySignInSuccessSynthetics")
package kotlinx.android.synthetic.main.activity_sign_in_success

import com.evtetec.datg.android.abc.R

val android.app.Activity.signInSuccessTitle: android.widget.TextView
    get() = findViewById(R.id.signInSuccessTitle)

val android.app.Activity.signInSuccessMessage: android.widget.TextView
    get() = findViewById(R.id.signInSuccessMessage)

val android.app.Activity.signInSuccessSubMessage: android.widget.TextView
    get() = findViewById(R.id.signInSuccessSubMessage)

val android.app.Activity.signInSuccessChannelsRecyclerView: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.signInSuccessChannelsRecyclerView)

val android.app.Activity.signInSuccessButton: android.widget.Button
    get() = findViewById(R.id.signInSuccessButton)
