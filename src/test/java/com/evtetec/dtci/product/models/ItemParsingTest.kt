/*
 * Parses one item JSON with Item.fromJson and checks the template, the title and its spoken text,
 * the click and auto actions, the focused icon and the analytics entries. It then writes the Item
 * to a Parcel, rewinds, reads it back through CREATOR and requires the copy to equal the original.
 * The JSON includes an unknown action type and an analytics entry with no data, to cover those
 * cases.
 */
package com.evtetec.dtci.product.models

import android.app.Application
import android.os.Parcel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * How the screens' item JSON becomes Items (the actions, icons and analytics the TV rows act on)
 * and how an Item survives a trip through a Parcel.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ItemParsingTest {

    private val json = JSONObject("""
        {
          "id": "item-1",
          "itemTemplate": "video-16x9",
          "labels": {"title": {"text": "Pilot", "accessibility": {"spokenText": "Pilot episode"}}},
          "images": {"mainImage": {"href": "http://127.0.0.1/pilot.jpg"}, "selectedInFocusImage": {"name": "icon-plus-focused"}},
          "actions": {"onClick": {"type": "showVideo", "value": "http://127.0.0.1/video/1"},
                      "auto": {"type": "somethingNew", "value": "x"}},
          "analytics": [{"suite": "nielsen", "data": {"assetid": "a1", "length": 1320}}, {"suite": "empty"}],
          "informativeFlags": ["new"]
        }
    """.trimIndent())

    @Test
    fun itemJsonGivesActionsLabelsAndAnalytics() {
        val item = Item.fromJson(json)
        assertEquals(ItemTemplate.VIDEO_16X9, item.template)
        // getTitle pairs the shown text with its accessibility spoken text.
        assertEquals("Pilot" to "Pilot episode", item.getTitle())
        assertEquals(ActionType.SHOW_VIDEO, item.onClickAction?.type)
        assertEquals("http://127.0.0.1/video/1", item.onClickAction?.value)
        // An unknown action type becomes UNSUPPORTED instead of failing the whole item.
        assertEquals(ActionType.UNSUPPORTED, item.autoAction?.type)
        assertEquals(IconImage.ICON_PLUS_FOCUSED, item.getSelectedInFocusIcon().first)
        assertEquals(listOf("nielsen", "empty"), item.analytics?.map { it.suite })
        // The data keeps its JSON number type, so length compares as the Int 1320.
        assertEquals(1320, item.analytics?.first()?.data?.get("length"))
        assertNull(item.analytics?.get(1)?.data)
    }

    @Test
    fun itemComesBackUnchangedFromAParcel() {
        val item = Item.fromJson(json)
        val parcel = Parcel.obtain()
        item.writeToParcel(parcel, 0)
        // Reading must start from position 0, because writing leaves the position at the end of
        // the data.
        parcel.setDataPosition(0)
        val copy = Item.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        // Equality holds only if every field written is read back in the same order.
        assertEquals(item, copy)
    }
}
