// Written in place of the kotlin-android-extensions compiler plugin, which no longer runs
// with Kotlin 1.9: the view properties it made for layout/activity_provider_sign_in.xml, each looking the view up
// by its id on every read (in the activity).
@file:JvmName("ActivityProviderSignInSynthetics")
package kotlinx.android.synthetic.main.activity_provider_sign_in

import com.evtetec.datg.android.abc.R

val android.app.Activity.providerLoginText: android.widget.TextView
    get() = findViewById(R.id.providerLoginText)

val android.app.Activity.progressBar: android.widget.ProgressBar
    get() = findViewById(R.id.progressBar)

val android.app.Activity.providerWebView: android.webkit.WebView
    get() = findViewById(R.id.providerWebView)

val android.app.Activity.preflightProgressBar: android.widget.ProgressBar
    get() = findViewById(R.id.preflightProgressBar)
