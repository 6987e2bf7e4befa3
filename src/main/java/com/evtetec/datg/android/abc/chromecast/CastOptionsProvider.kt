/*
 * Supplies the cast framework with its options. These cover the receiver application id, the
 * notification actions, the expanded controller activity and an image picker. It also handles the
 * case where another application class starts the app. The same activity class name serves as both
 * the notification's tap target and the expanded controller.
 */
package com.evtetec.datg.android.abc.chromecast

import android.content.Context
import com.evtetec.datg.android.abc.BaseApplication
import com.evtetec.datg.android.abc.chromecast.controller.CastExpandedControllerActivity
import com.evtetec.datg.nebula.config.Guardians
import com.go.freeform.cast.FFCastOptionsProvider
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.google.android.gms.common.images.WebImage

class CastOptionsProvider : OptionsProvider {

    /**
     * Returning null registers no extra session providers.
     */
    override fun getAdditionalSessionProviders(context: Context): MutableList<SessionProvider>? {
        return null
    }

    /**
     * Picks the artwork for each cast surface from the media metadata's image list.
     */
    object ImagePickerImpl : ImagePicker() {
        override fun onPickImage(mediaMetadata: MediaMetadata, imageHints: ImageHints): WebImage? {
            if (!mediaMetadata.hasImages()) {
                return null
            }
            // A single image serves every surface, which avoids reading index 1 on a one-element
            // list.
            return if (mediaMetadata.images.size == 1) {
                mediaMetadata.images[0]
            } else {
                val smallIndex = 0
                val largeIndex = 1

                // The route controller dialog and expanded controller backgrounds take the first
                // image, all others the second
                when (imageHints.type) {
                    ImagePicker.IMAGE_TYPE_MEDIA_ROUTE_CONTROLLER_DIALOG_BACKGROUND,
                    ImagePicker.IMAGE_TYPE_EXPANDED_CONTROLLER_BACKGROUND -> mediaMetadata.images[smallIndex]
                    else -> mediaMetadata.images[largeIndex]
                }

            }
        }
    }

    companion object {
        /**
         * Positions in the actions list shown in the compact notification: the playback toggle at
         * 0 and stop casting at 1.
         */
        private const val SHOW_PLAYBACK_FIRST_FOR_SMALL_NTF = 0
        private const val SHOW_CASTING_SECOND_FOR_SMALL_NTF = 1
    }

    override fun getCastOptions(context: Context): CastOptions {
        // The programs share one manifest, which names this provider: the older app's start
        // (ABCFamily, no BaseApplication) gets its own provider's options.
        if (context.applicationContext !is BaseApplication) return FFCastOptionsProvider().getCastOptions(context)
        val expandedControllerActivityClassName = CastExpandedControllerActivity.getClass(context).name

        val buttonState = NotificationOptions
            .Builder()
            .setActions(
                listOf(
                    MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
                    MediaIntentReceiver.ACTION_STOP_CASTING
                ), intArrayOf(
                    SHOW_PLAYBACK_FIRST_FOR_SMALL_NTF,
                    SHOW_CASTING_SECOND_FOR_SMALL_NTF
                )
            )
            .setTargetActivityClassName(expandedControllerActivityClassName)
            .setSkipStepMs(10000)
            .build()

        val mediaOptions = CastMediaOptions.Builder()
            .setImagePicker(ImagePickerImpl)
            .setNotificationOptions(buttonState)
            .setExpandedControllerActivityClassName(expandedControllerActivityClassName)
            .build()

        val videoplayerApi = Guardians.videoPlayer
        // Prefers the receiver id from Guardians.videoPlayer. When that is null, it falls back to
        // the application component's castReceiverId. The cast is safe here because
        // non-BaseApplication contexts returned earlier.
        val appId = videoplayerApi?.castReceiverId ?: (context.applicationContext as BaseApplication).applicationComponent.castReceiverId()

        return CastOptions.Builder()
            .setReceiverApplicationId(appId)
            .setCastMediaOptions(mediaOptions)
            .build()
    }

}
