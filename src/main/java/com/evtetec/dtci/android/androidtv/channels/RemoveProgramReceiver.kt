/*
 * Listens for the TV provider's broadcasts sent when the user removes a preview program or a Watch
 * Next program from the home screen. It looks up that row to get the program's internalProviderId
 * and records the id in RemovedProgramsRepository. The channel workers read that repository and
 * skip those programs on later refreshes. Nothing is recorded when extras are missing, the row is
 * not found, or it has no internal id.
 */
package com.evtetec.dtci.android.androidtv.channels

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.tv.TvContract
import android.os.Build
import com.evtetec.datg.groot.Groot
import com.evtetec.dtci.android.androidtv.channels.tvprovider.RemovedProgramsRepository
import com.evtetec.dtci.android.androidtv.channels.tvprovider.TvProviderRepository

private const val TAG = "PreviewProgramDisabledReceiver"

class RemoveProgramReceiver : BroadcastReceiver() {

    @SuppressLint("RestrictedApi")
    @TargetApi(Build.VERSION_CODES.O)
    override fun onReceive(context: Context, intent: Intent) {
        Groot.debug(TAG, "Removing program received: $intent")
        if (intent.action == TvContract.ACTION_PREVIEW_PROGRAM_BROWSABLE_DISABLED) {
            // Bundle.getLong yields 0 when the extra is absent, so the ?.let only guards against
            // null extras, and an absent id is looked up as 0.
            intent.extras?.getLong(TvContract.EXTRA_PREVIEW_PROGRAM_ID)
                    ?.let { programId ->
                        val tvProviderRepository = TvProviderRepository(context)
                        val channelProgram = tvProviderRepository.getPreviewProgram(programId)
                        Groot.info(TAG, "Marking program $programId / $channelProgram as removed.")
                        channelProgram?.internalProviderId()?.let { internalProviderId ->
                            RemovedProgramsRepository(context).markRemoved(internalProviderId)
                        }
                    }
        }

        if (intent.action == TvContract.ACTION_WATCH_NEXT_PROGRAM_BROWSABLE_DISABLED) {
            intent.extras?.getLong(TvContract.EXTRA_WATCH_NEXT_PROGRAM_ID)
                    ?.let { programId ->
                        val tvProviderRepository = TvProviderRepository(context)
                        val channelProgram = tvProviderRepository.getWatchNextProgram(programId)
                        Groot.info(TAG, "Marking watch next program $programId / $channelProgram as removed.")
                        channelProgram?.internalProviderId()?.let { internalProviderId ->
                            RemovedProgramsRepository(context).markRemoved(internalProviderId)
                        }
                    }
        }
    }
}
