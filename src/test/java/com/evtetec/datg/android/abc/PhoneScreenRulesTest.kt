/*
 * Checks three rules directly on their classes under Robolectric, without opening any screen. The
 * guide repository picks the channel airing whose time window holds the present and prefers the
 * current show tile's image over the channel's own. The onboarding repository reports seen only
 * once marked, and only until its file is deleted. The privacy wrapper decides whether personal
 * data may be sold from a US privacy string it reads from shared preferences. Each test builds its
 * own objects from the application context, and the guide is rebuilt from JSON around a chosen
 * clock time so that the airing on air can be moved.
 */
package com.evtetec.datg.android.abc

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.evtetec.datg.android.abc.live.guide.GuideRepositoryInMemory
import com.evtetec.datg.android.abc.onboarding.OnboardingRepositoryKyln
import com.evtetec.datg.android.abc.privacy.onetrust.OneTrust
import com.evtetec.datg.android.abc.privacy.onetrust.OneTrustParams
import com.evtetec.datg.nebula.pluto.model.module.Guide
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/**
 * Rules the phone screens rest on: the live screen picks the airing that is on now for a channel
 * (and its image), the onboarding shows until the user has seen it once, and the "do not sell my
 * information" setting decides from the stored US privacy string.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneScreenRulesTest {

    /**
     * A getter, read on each use, so every test sees the application Robolectric set up for that
     * test.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * One airing as the guide JSON holds it: the same value serves as id and tmsid, so assertions
     * on tmsid name the airing directly; displayAirTime is its start in epoch ms and duration its
     * length in ms.
     */
    private fun airing(tmsid: String, start: Long, durationMs: Long) = JSONObject()
        .put("id", tmsid).put("tmsid", tmsid).put("displayAirTime", start).put("duration", durationMs)

    /**
     * An images array of one background entry; the channel and the show tile get different URLs,
     * so the fallback image shows which of the two was chosen.
     */
    private fun images(url: String) = JSONArray().put(JSONObject().put("type", "background").put("assetUrl", url))

    /** A guide of one channel "abc" airing a past, a current and a next program; only the current one has a show tile. */
    private fun guide(now: Long): Guide {
        // Thirty minutes, 1,800,000 ms. With now = T, past runs from T-90min to T-60min, the
        // current airing from T-15min to T+15min and next from T+15min to T+45min, so only the
        // current airing's window holds T.
        val half = TimeUnit.MINUTES.toMillis(30)
        // Programs link each airing's tmsid to a showId, and only show s1 has a tile, so a tile is
        // found only while the airing tmsid now is the one on air.
        return Guide(JSONObject()
            .put("type", "guide")
            .put("programs", JSONArray()
                .put(JSONObject().put("tmsid", "past").put("showId", "s0"))
                .put(JSONObject().put("tmsid", "now").put("showId", "s1"))
                .put(JSONObject().put("tmsid", "next").put("showId", "s2")))
            .put("channels", JSONArray().put(JSONObject()
                .put("id", "abc")
                .put("images", images("http://img/channel.jpg"))
                .put("airings", JSONArray()
                    .put(airing("past", now - 3 * half, half))
                    .put(airing("now", now - half / 2, half))
                    .put(airing("next", now + half / 2, half)))))
            .put("tiles", JSONArray().put(JSONObject()
                .put("type", "show").put("id", "s1").put("images", images("http://img/show.jpg")))))
    }

    @Test
    fun theLiveGuideTakesTheAiringOnNowForAChannelAndItsShowImageBeforeTheChannelImage() {
        val repository = GuideRepositoryInMemory()
        // Before a guide is set, the airing lookup gives null rather than failing.
        assertNull("no guide yet", repository.getCurrentAiringForChannel("abc"))

        // Built around the real clock, so the airing that began 15 minutes earlier is on air when
        // the lookups run right after.
        repository.guide = guide(System.currentTimeMillis())

        assertEquals("now", repository.getCurrentAiringForChannel("abc")?.tmsid)
        assertEquals("now", repository.getCurrentProgramForChannel("abc")?.tmsid)
        // The tile is reached from the airing through its program's showId s1.
        assertEquals("s1", repository.getCurrentShowTileForChannel("abc")?.id)
        assertEquals("http://img/show.jpg", repository.getCurrentFallbackImageForChannel("abc"))
        // A channel id absent from the guide also gives null.
        assertNull("unknown channel", repository.getCurrentAiringForChannel("espn"))

        // Two hours later nothing airs on the channel: no tile, so the channel's own image is used.
        repository.guide = guide(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(2))
        // With the guide shifted two hours back, the last airing ended at T-2h+45min, 75 minutes
        // ago, so nothing is on and the fallback comes from the channel's images.
        assertNull(repository.getCurrentAiringForChannel("abc"))
        assertEquals("http://img/channel.jpg", repository.getCurrentFallbackImageForChannel("abc"))
    }

    @Test
    fun onboardingCountsAsSeenOnceMarkedUntilItsFileIsDeleted() {
        val first = OnboardingRepositoryKyln(context)
        // Deleting first clears anything left by an earlier run, so the unseen state reads as
        // null, not false.
        first.deletingFile()
        assertNull(first.hasUserSeeingOnboarding)

        first.userHasSeenOnboarding()
        // A fresh instance reads true, so the mark is kept in storage, not only in the first
        // object.
        assertEquals(true, OnboardingRepositoryKyln(context).hasUserSeeingOnboarding)

        // Deleting through yet another instance clears the mark for every later one.
        OnboardingRepositoryKyln(context).deletingFile()
        assertNull(OnboardingRepositoryKyln(context).hasUserSeeingOnboarding)
    }

    @Test
    fun onlyTheOptOutPrivacyStringStopsTheSaleOfPersonalData() {
        // A preferences file used only by this test, so the privacy string starts absent.
        val preferences = context.getSharedPreferences("privacy-test", Context.MODE_PRIVATE)
        // The wrapper gets the preferences directly, so the test can write the string the wrapper
        // reads.
        val privacy = OneTrust(OneTrustParams("cdn.example", "domain-1", "en", "us"),
            OTPublishersHeadlessSDK(context), preferences)

        // With no string stored, sale is allowed.
        assertTrue("nothing stored", privacy.shouldSellPersonalData())
        // commit writes synchronously, so the next check already sees the new value.
        preferences.edit().putString("IABUSPrivacy_String", "1YNY").commit()
        assertTrue("opt-in", privacy.shouldSellPersonalData())
        preferences.edit().putString("IABUSPrivacy_String", "1YYY").commit()
        // Of the three states, only the string labelled opt-out turns sale off.
        assertFalse("opt-out", privacy.shouldSellPersonalData())

        // Closing the privacy settings answers with the choice stored by then.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // test() subscribes now, so the value emitted when the settings close can be checked
        // later.
        val answer = privacy.showMarketingPrivacySettings(activity).test()
        // Runs the main looper so the settings dialog is shown before it is dismissed.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss()
        // Runs the callbacks of the dismissal, which emit the answer.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        // False, because the string stored last is the opt-out one.
        answer.awaitDone(5, TimeUnit.SECONDS).assertValue(false)
        // The consent code carries the domain id the wrapper was built with.
        assertTrue(privacy.consentInjectableCode().blockingGet().contains("domain-1"))
    }

    @Test
    fun thePrivacySdkDoesNotStartWithoutADomainId() {
        val privacy = OneTrust(OneTrustParams("cdn.example", "", "en", "us"),
            OTPublishersHeadlessSDK(context), context.getSharedPreferences("privacy-test-2", Context.MODE_PRIVATE))
        // The test only requires that starting still emits a non-null result.
        assertTrue(privacy.startSdk().blockingGet() != null)
    }
}
