package com.evtetec.datg.android.androidtv.model

import android.os.Parcelable

/**
 * An entry of a settings screen, handed to the screen's fragment in its arguments.
 */
interface ParcelableItem : Parcelable
