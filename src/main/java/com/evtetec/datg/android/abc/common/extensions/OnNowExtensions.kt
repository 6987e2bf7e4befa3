package com.evtetec.datg.android.abc.common.extensions

import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.live.onnow.OnNowRowTile
import com.evtetec.datg.nebula.pluto.model.Channel
import org.json.JSONObject

/**
 * Whether the user's provider carries the tile's channel: the same rule as a featured channel's,
 * the early auth check's AuthZ test on the channel's brand and access level.
 */
fun isTileAccessible(tile: OnNowRowTile, earlyAuthCheck: EarlyAuthCheck): Boolean =
    earlyAuthCheck.hasAccessAuthZ(tile.toAccessChannel())

/**
 * Whether the tile's channel may play as the user is signed in now: a channel that needs
 * authentication is locked until the user signs in.
 */
fun isTileUnlocked(tile: OnNowRowTile, earlyAuthCheck: EarlyAuthCheck): Boolean =
    earlyAuthCheck.hasAccessAuthN(tile.toAccessChannel())

/**
 * The channel fields the access checks read (id, brand, access level), taken from the tile.
 */
private fun OnNowRowTile.toAccessChannel(): Channel =
    Channel(
        JSONObject()
            .put("id", id)
            .put("brand", brand.name)
            .put("accessLevel", accessLevel?.value)
    )
