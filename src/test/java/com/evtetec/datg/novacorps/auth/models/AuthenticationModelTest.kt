/*
 * Checks that an Authentication built from a sign-in JSONObject exposes the optional country,
 * level and access-tag fields, and that writing it to a Parcel and reading it back through CREATOR
 * gives an equal object. A second test checks that an answer without those keys leaves all three
 * null while the required fields are still read.
 */
package com.evtetec.datg.novacorps.auth.models

import android.app.Application
import android.os.Parcel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The sign-in read from the service's answer keeps the provider country, the tier and the access tags the analytics report. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthenticationModelTest {

    @Test
    fun readsCountryTierAndTagsFromTheAnswerAndKeepsThemThroughAParcel() {
        val json = JSONObject(
            """{"mvpd":"cablebox","userId":"u1","requestor":"r","expires":5,
               "mvpdCountry":"us","authLevel":"2","accessTags":["a:b:c","x"]}"""
        )
        val authentication = Authentication(json)
        assertEquals("us", authentication.mvpdCountry)
        assertEquals("2", authentication.authLevel)
        // The comparison is against an ordered list, so the tags must come out in the same order
        // as the JSON array.
        assertEquals(listOf("a:b:c", "x"), authentication.accessTags)

        val parcel = Parcel.obtain()
        authentication.writeToParcel(parcel, 0)
        // writeToParcel leaves the read position at the end of the data, so it is rewound to 0;
        // without this, CREATOR would start reading past everything written.
        parcel.setDataPosition(0)
        assertEquals(authentication, Authentication.CREATOR.createFromParcel(parcel))
        // The parcel taken from the pool by obtain is returned here once it has been read.
        parcel.recycle()
    }

    @Test
    fun anAnswerWithoutThemLeavesThemNull() {
        val authentication = Authentication(JSONObject("""{"mvpd":"cablebox","userId":"u1"}"""))
        assertEquals("cablebox", authentication.mvpd)
        assertNull(authentication.mvpdCountry)
        assertNull(authentication.authLevel)
        assertNull(authentication.accessTags)
    }
}
