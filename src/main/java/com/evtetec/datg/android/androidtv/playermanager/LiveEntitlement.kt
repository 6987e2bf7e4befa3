package com.evtetec.datg.android.androidtv.playermanager

import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.Layout

/** A live entitlement: the channel to play and the layout it was chosen in. */
class LiveEntitlement(
    val layout: Layout,
    val channel: Channel
) : PlayerCreationData()
