package com.evtetec.datg.walkman.exoplayer.model

/**
 * Where a track sits in the player's mapped track info: renderer (groupsIndex), track group
 * (groupIndex) and track within the group (trackIndex).
 */
data class Track(val groupsIndex: Int, val groupIndex: Int = 0, val trackIndex: Int = 0)
