package com.evtetec.datg.android.androidtv.live.liveevent

import com.evtetec.datg.nebula.pluto.model.module.EventPlayer
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import com.evtetec.datg.nebula.pluto.model.module.TileGroup

/** The event player module of a live event layout's modules, if it has one. */
val List<LayoutModule>.eventPlayer: EventPlayer?
    get() = filterIsInstance<EventPlayer>().firstOrNull()

/** The related events row of a live event layout's modules: its tile group, if it has one. */
val List<LayoutModule>.relatedEvents: TileGroup?
    get() = filterIsInstance<TileGroup>().firstOrNull()
