/*
 * Hosts the schedule screen. It sets the orientation, obtains a ScheduleViewModel, reads a
 * deeplink flag from the intent and resolves the user's geolocation. On a fresh start it places a
 * ScheduleFragment given the time-zone offset and that flag. The title, "Schedule EAST" or
 * "Schedule WEST", is derived from the last space-separated token of the geolocation time string,
 * which falls back to -0600. Closing and going back both queue a page_exit telemetry event.
 */
package com.go.freeform.ui.schedule

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import co.dorrilia.abc.R
import co.dorrilia.abc.analytics.tracking.AppEventConstants
import co.dorrilia.utility.Display

import com.go.freeform.analytics.omniture.AnalyticsManager
import com.go.freeform.analytics.telemetry.EventPage
import com.go.freeform.analytics.telemetry.TelemetryManager
import com.go.freeform.data.viewmodels.ScheduleViewModel
import com.go.freeform.geolocation.GeoLocationData
import com.go.freeform.geolocation.GeoLocationUser
import com.go.freeform.geolocation.GeoLocationValidator

import java.util.regex.Pattern

class ScheduleActivity : AppCompatActivity() {

    lateinit var scheduleFragment: ScheduleFragment
    val TAG = "ScheduleActivity"
    private var fromDeeplink: Boolean = false
    private var scheduleViewModel: ScheduleViewModel? = null
    var geoData: GeoLocationUser? = null

    //Views
    lateinit var ivClose: ImageView
    lateinit var fragmentTitle: TextView

    override fun onCreate(savedInstanceState: Bundle?) {

        // Orientation is requested before super.onCreate and before the layout is inflated;
        // tablets get the full user-controlled set, phones are locked to portrait.
        setOrientation()

        super.onCreate(savedInstanceState)

        // The view model is scoped to this activity and survives configuration changes, so
        // fragmentTitle and onCreateCount persist across rotation.
        initScheduleViewModel()

        setContentView(R.layout.activity_schedule)

        intent?.apply {
            fromDeeplink = getBooleanExtra(ScheduleFragment.SCHEDULE_DEEPLINK, false)
        }

        // If no shared user is cached, geoData stays null unless the validator calls back before
        // returning, and the title and offset below then fall back to -0600, giving WEST.
        loadGeoData()

        setupView()

        setupListener()

        // After recreation the fragment manager restores the existing fragment, so only the title
        // is rebuilt, recomputed from geoData rather than from the view model's stored title.
        if (savedInstanceState == null) {
            setupScheduleFragment()
        }
        else {
            fragmentTitle.text = "Schedule ${getScheduleLocation(getTimezoneOffset())}"
        }
        scheduleViewModel?.onCreateCount!!
    }

    private fun initScheduleViewModel() {
        scheduleViewModel = ViewModelProviders.of(this).get(ScheduleViewModel::class.java)
    }

    private fun setOrientation() {
        if (Display.isTablet()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    private fun loadGeoData() {
        if (GeoLocationValidator.getSharedGeoLocationUser() != null) {
            geoData = GeoLocationValidator.getSharedGeoLocationUser()
        } else {
            GeoLocationValidator.validateGeoLocation(this, object : GeoLocationValidator.OnGeoLocationValidatorListener {
                override fun onGeoLocationValidationSuccess(geoLocationData: GeoLocationData) {
                    // Only geoData is updated here; a title that was already set is not refreshed
                    // when this callback arrives later.
                    geoData = geoLocationData.user
                }

                override fun onGeoLocationValidationNoSuccess(message: String) {
                    Log.i(TAG, message)
                }

                override fun onGeoLocationValidationFailed(e: Exception) {
                    Log.e(TAG, e.message ?: e.toString(), e)
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        com.adobe.mobile.Config.collectLifecycleData(this)
        // The page-appeared event fires only when onCreateCount is 0, and the count is then reset
        // to 0.
        if (scheduleViewModel != null && scheduleViewModel?.onCreateCount == 0) {
            AnalyticsManager.trackPageAppeared(AppEventConstants.kFFPageSchedule)
        }
        scheduleViewModel?.onCreateCount = 0
    }

    override fun onPause() {
        super.onPause()
        com.adobe.mobile.Config.pauseCollectingLifecycleData()
    }

    private fun getTimezoneOffset(): String {
        // find() accepts a sign followed by digits anywhere in the token, not only the whole
        // token.
        val timezonePattern = Pattern.compile("[+-][0-9]+")
        return if (geoData != null) {
            // For example, "12:00:00 -0500" splits into ["12:00:00","-0500"] and yields "-0500". A
            // null time gives "" and a token such as "PST" fails the pattern; both become "-0600".
            val date = geoData?.time?.split(" ")
            var offSet = if (date != null) date.last() else ""
            if (!timezonePattern.matcher(offSet).find()) offSet = "-0600"
            offSet
        } else "-0600"
    }

    private fun getScheduleLocation(timeZoneOffset: String): String {
        // "-0500" parses to -500, which is greater than -700, giving EAST. "-0800" and "-0700"
        // give WEST, because -700 is not greater than -700. "+0100" parses to 100, giving EAST.
        return if (Integer.parseInt(timeZoneOffset) > -700) "EAST" else "WEST"
    }

    fun setupView() {
        ivClose = findViewById(R.id.iv_close)
        fragmentTitle = findViewById(R.id.fragment_title)
    }

    fun setupListener() {
        // The close button logs an analytics click, a telemetry click and a page_exit, then
        // finishes the activity.
        ivClose.setOnClickListener {
            AnalyticsManager.trackSimpleClick(
                AppEventConstants.kFFPageSchedule,
                resources.getString(R.string.close_video), 0)
            TelemetryManager.getInstance().addToQueue(EventPage("click", "Schedule").setClick("button", resources.getString(R.string.close_video)))
            TelemetryManager.getInstance().addToQueue(EventPage("page_exit", "Schedule"))
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Back queues only page_exit, after super has handled the press; no click event is logged,
        // unlike close.
        TelemetryManager.getInstance().addToQueue(EventPage("page_exit", "Schedule"))
    }

    private fun setupScheduleFragment() {
        scheduleViewModel?.fragmentTitle = "Schedule ${getScheduleLocation(getTimezoneOffset())}"
        fragmentTitle.text = scheduleViewModel?.fragmentTitle
        val bundle = Bundle()
        bundle.putString(ScheduleFragment.CURRENT_TIME_ZONE, getTimezoneOffset())
        bundle.putBoolean(ScheduleFragment.SCHEDULE_DEEPLINK, fromDeeplink)
        scheduleFragment = ScheduleFragment()
        scheduleFragment.arguments = bundle
        // The tag is the fragment's simple class name, so the restored instance can be looked up
        // by that tag.
        supportFragmentManager.beginTransaction()
            .replace(R.id.schedule_activity_fragment_container, scheduleFragment, scheduleFragment::class.java.simpleName)
            .commit()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
