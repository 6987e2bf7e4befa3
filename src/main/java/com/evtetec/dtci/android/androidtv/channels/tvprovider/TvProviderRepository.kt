package com.evtetec.dtci.android.androidtv.channels.tvprovider

import android.annotation.TargetApi
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.media.tv.TvContract
import android.net.Uri
import android.os.Build
import com.evtetec.dtci.android.androidtv.channels.model.Channel
import com.evtetec.dtci.android.androidtv.channels.model.ChannelProgram
import javax.inject.Inject

/**
 * The app's rows in the system TV provider (android.media.tv.TvContract): its one default preview
 * channel with the programs on it, and its Watch Next programs. The provider only lets an app see
 * and change its own rows, so every query and delete here is limited to this app's rows. Where no
 * TV provider is installed the queries give nothing and the writes are dropped.
 */
@TargetApi(Build.VERSION_CODES.O)
class TvProviderRepository @Inject constructor(context: Context) {

    private val context = context.applicationContext
    private val contentResolver = context.contentResolver

    /**
     * Adds the default channel, or updates it when the app already has a channel with its internal
     * provider id. A newly added channel is asked to be shown on the home screen when [isEnabled].
     * Gives the channel's id and whether it is browsable (shown on the home screen) now; the id is
     * -1 when the provider did not take the channel.
     */
    fun addDefaultChannel(channel: Channel, isEnabled: Boolean): Pair<Long, Boolean> {
        val values = ContentValues().apply {
            put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_PREVIEW)
            put(TvContract.Channels.COLUMN_DISPLAY_NAME, channel.displayName())
            put(TvContract.Channels.COLUMN_DESCRIPTION, channel.description())
            put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, channel.appLinkIntentUri())
            put(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID, channel.internalProviderId())
        }

        findChannel(channel.internalProviderId())?.let { (channelId, browsable) ->
            contentResolver.update(TvContract.buildChannelUri(channelId), values, null, null)
            return Pair(channelId, browsable)
        }

        val channelId = contentResolver.insert(TvContract.Channels.CONTENT_URI, values)
                ?.let { parseId(it) } ?: return Pair(-1L, false)
        if (isEnabled) {
            try {
                TvContract.requestChannelBrowsable(context, channelId)
            } catch (e: RuntimeException) {
                // No launcher that shows channels: the channel stays unbrowsable.
            }
        }
        return Pair(channelId, findChannel(channel.internalProviderId())?.second ?: false)
    }

    fun addDefaultProgram(channelId: Long, program: ChannelProgram) {
        val values = programValues(program).apply {
            put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId)
        }
        contentResolver.insert(TvContract.PreviewPrograms.CONTENT_URI, values)
    }

    fun addWatchNextProgram(program: ChannelProgram) {
        val values = programValues(program).apply {
            put(TvContract.WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE, program.watchNextType())
            put(TvContract.WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS, program.lastEngagementTimeUtcMillis())
        }
        contentResolver.insert(TvContract.WatchNextPrograms.CONTENT_URI, values)
    }

    /**
     * Puts [program] in Watch Next in place of any Watch Next program of the same internal provider
     * id, so the one program does not stand there twice.
     */
    fun setWatchNextProgram(program: ChannelProgram) {
        query(TvContract.WatchNextPrograms.CONTENT_URI,
                arrayOf(TvContract.WatchNextPrograms._ID, TvContract.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID))
        { cursor -> if (cursor.getString(1) == program.internalProviderId()) cursor.getLong(0) else null }
                .forEach { contentResolver.delete(TvContract.buildWatchNextProgramUri(it), null, null) }
        addWatchNextProgram(program)
    }

    fun clearDefaultChannelPrograms() {
        contentResolver.delete(TvContract.PreviewPrograms.CONTENT_URI, null, null)
    }

    fun clearWatchNextPrograms() {
        contentResolver.delete(TvContract.WatchNextPrograms.CONTENT_URI, null, null)
    }

    /** Removes every program of the app, on its channels and in Watch Next. */
    fun removeAllPrograms() {
        clearDefaultChannelPrograms()
        clearWatchNextPrograms()
    }

    fun getPreviewProgram(programId: Long): ChannelProgram? =
            query(TvContract.buildPreviewProgramUri(programId), PROGRAM_COLUMNS) { readProgram(it, 0, 0L) }.firstOrNull()

    fun getWatchNextProgram(programId: Long): ChannelProgram? =
            query(TvContract.buildWatchNextProgramUri(programId), WATCH_NEXT_COLUMNS) {
                readProgram(it, it.getInt(PROGRAM_COLUMNS.size), it.getLong(PROGRAM_COLUMNS.size + 1))
            }.firstOrNull()

    private fun findChannel(internalProviderId: String?): Pair<Long, Boolean>? =
            query(TvContract.Channels.CONTENT_URI, arrayOf(
                    TvContract.Channels._ID,
                    TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID,
                    TvContract.Channels.COLUMN_BROWSABLE)) { cursor ->
                if (cursor.getString(1) == internalProviderId) Pair(cursor.getLong(0), cursor.getInt(2) == 1) else null
            }.firstOrNull()

    private fun programValues(program: ChannelProgram) = ContentValues().apply {
        put(TvContract.PreviewPrograms.COLUMN_TYPE, program.type())
        put(TvContract.PreviewPrograms.COLUMN_TITLE, program.title())
        put(TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION, program.description())
        put(TvContract.PreviewPrograms.COLUMN_EPISODE_TITLE, program.episodeTitle())
        put(TvContract.PreviewPrograms.COLUMN_SEASON_DISPLAY_NUMBER, program.seasonNumber())
        put(TvContract.PreviewPrograms.COLUMN_EPISODE_DISPLAY_NUMBER, program.episodeNumber())
        put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI, program.posterArtUri())
        put(TvContract.PreviewPrograms.COLUMN_INTENT_URI, program.intentUri())
        put(TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, program.internalProviderId())
        put(TvContract.PreviewPrograms.COLUMN_DURATION_MILLIS, program.durationMillis())
        put(TvContract.PreviewPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, program.lastPlaybackPositionMillis())
    }

    private fun readProgram(cursor: Cursor, watchNextType: Int, lastEngagement: Long) = ChannelProgram(
            cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
            cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7),
            cursor.getInt(8), watchNextType, cursor.getLong(9), cursor.getLong(10), lastEngagement)

    private fun <T> query(uri: Uri, projection: Array<String>, read: (Cursor) -> T?): List<T> {
        val rows = mutableListOf<T>()
        try {
            contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
                while (cursor.moveToNext()) {
                    read(cursor)?.let { rows.add(it) }
                }
            }
        } catch (e: IllegalArgumentException) {
            // No TV provider on this device: there are no rows to read.
        }
        return rows
    }

    private fun parseId(uri: Uri): Long? = uri.lastPathSegment?.toLongOrNull()

    companion object {
        private val PROGRAM_COLUMNS = arrayOf(
                TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID,
                TvContract.PreviewPrograms.COLUMN_TITLE,
                TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION,
                TvContract.PreviewPrograms.COLUMN_EPISODE_TITLE,
                TvContract.PreviewPrograms.COLUMN_SEASON_DISPLAY_NUMBER,
                TvContract.PreviewPrograms.COLUMN_EPISODE_DISPLAY_NUMBER,
                TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI,
                TvContract.PreviewPrograms.COLUMN_INTENT_URI,
                TvContract.PreviewPrograms.COLUMN_TYPE,
                TvContract.PreviewPrograms.COLUMN_DURATION_MILLIS,
                TvContract.PreviewPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS)

        private val WATCH_NEXT_COLUMNS = PROGRAM_COLUMNS + arrayOf(
                TvContract.WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE,
                TvContract.WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS)
    }
}
