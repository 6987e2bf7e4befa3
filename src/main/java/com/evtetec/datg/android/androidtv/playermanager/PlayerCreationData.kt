package com.evtetec.datg.android.androidtv.playermanager

/**
 * What MediaPlayerManager needs to build a player. Each loader checks for the kind it supports
 * and fails the playback with any other kind.
 */
sealed class PlayerCreationData
