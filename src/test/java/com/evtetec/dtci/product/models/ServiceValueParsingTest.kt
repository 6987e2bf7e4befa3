/*
 * Calls each parser on the service's spelling of a value and checks the constant it returns,
 * including unknown, null or empty input for some of them. ActionType, ItemTemplate and LayoutType
 * fall back to UNSUPPORTED and PlaybackType to UNKNOWN, AssetDeliveryType gives NONE for drm, and
 * IconImage.parse gives null for a name it doesn't know.
 */
package com.evtetec.dtci.product.models

import com.evtetec.dtci.product.models.videoplayer.AdsType
import com.evtetec.dtci.product.models.videoplayer.AssetDeliveryType
import com.evtetec.dtci.product.models.videoplayer.PlaybackType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The service names templates, actions and playback kinds in camelCase, kebab-case or
 * snake_case; each maps to its constant, and anything unknown to the fallback the screens skip.
 */
class ServiceValueParsingTest {

    @Test
    fun serviceValuesMapToConstantsAndUnknownOnesToTheFallback() {
        assertEquals(ActionType.SHOW_VIDEO, ActionType.fromValue("showVideo"))
        assertEquals(ActionType.ENABLE_UP_NEXT_NOTIFICATION, ActionType.fromValue("enable-up-next-notification"))
        assertEquals(ActionType.UNSUPPORTED, ActionType.fromValue("somethingNew"))
        // null is accepted and gives the same fallback as an unknown name.
        assertEquals(ActionType.UNSUPPORTED, ActionType.fromValue(null))
        assertEquals(ItemTemplate.VIDEO_16X9, ItemTemplate.parse("video-16x9"))
        assertEquals(ItemTemplate.TILE_SEE_ALL, ItemTemplate.parse("tile_see_all"))
        assertEquals(ItemTemplate.UNSUPPORTED, ItemTemplate.parse("carousel"))
        assertEquals(ModuleTemplate.LIVE_EPG, ModuleTemplate.fromString("liveEpg"))
        // An empty string is handled as unknown, not as an error.
        assertEquals(LayoutType.UNSUPPORTED, LayoutType.fromString(""))
        assertEquals(PlaybackType.LONG_FORM, PlaybackType.parse("longForm"))
        assertEquals(PlaybackType.UNKNOWN, PlaybackType.parse(null))
        assertEquals(AdsType.SSAI, AdsType.parse("ssai"))
        assertEquals(AssetDeliveryType.NONE, AssetDeliveryType.parse("drm"))
        assertEquals(IconImage.ICON_CHECKMARK_FOCUSED, IconImage.parse("icon-checkmark-focused"))
        // IconImage has no fallback constant, so an unknown name comes back as null and callers
        // have to check for it.
        assertNull(IconImage.parse("icon-star"))
    }
}
