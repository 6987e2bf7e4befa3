package com.evtetec.datg.android.androidtv.content.tilegroup

import android.app.Activity

/**
 * Presents the continue watching (history) row: a tile row like any other, paged the same way,
 * whose video tiles show how far each video was watched (the row's module type tells the tiles).
 * It has no page view, so selecting one of its tiles does not record a focus position.
 */
class ContinueWatchingPresenter(
    activity: Activity,
    paginationSize: Int
) : TileGroupPresenter(activity, paginationSize, null)
