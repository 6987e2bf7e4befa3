// Written in place of the kotlin-android-extensions compiler plugin, which no longer runs
// with Kotlin 1.9: the view properties it made for layout/activity_content_details_about.xml, each looking the view up
// by its id on every read (in the activity).
@file:JvmName("ActivityContentDetailsAboutSynthetics")
package kotlinx.android.synthetic.main.activity_content_details_about

import com.evtetec.datg.android.abc.R

val android.app.Activity.toolbar: androidx.appcompat.widget.Toolbar
    get() = findViewById(R.id.toolbar)

val android.app.Activity.imageViewShowBackground: android.widget.ImageView
    get() = findViewById(R.id.imageViewShowBackground)

val android.app.Activity.contentDetailsAboutLogo: android.widget.ImageView
    get() = findViewById(R.id.contentDetailsAboutLogo)

val android.app.Activity.contentDetailsAboutTitle: android.widget.TextView
    get() = findViewById(R.id.contentDetailsAboutTitle)

val android.app.Activity.brandImageView: android.widget.ImageView
    get() = findViewById(R.id.brandImageView)

val android.app.Activity.contentDetailsAboutDescription: android.widget.TextView
    get() = findViewById(R.id.contentDetailsAboutDescription)

val android.app.Activity.viewRatingDetails: android.widget.LinearLayout
    get() = findViewById(R.id.viewRatingDetails)

val android.app.Activity.ratingDetailsIcon: android.widget.ImageView
    get() = findViewById(R.id.ratingDetailsIcon)

val android.app.Activity.ratingDetailsTitle: android.widget.TextView
    get() = findViewById(R.id.ratingDetailsTitle)
