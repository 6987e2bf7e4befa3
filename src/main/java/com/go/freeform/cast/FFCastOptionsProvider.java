/*
 * Supplies the cast framework with its configuration: the receiver application to launch, a media
 * notification with rewind, play/pause, forward and stop-casting buttons, the expanded-controller
 * activity, and an image picker for artwork. getCastOptions builds the media options through
 * getMediaOptions, which creates an ImagePickerImpl; the framework then calls onPickImage when it
 * needs an image from media metadata.
 */
package com.go.freeform.cast;

import android.content.Context;

import co.dorrilia.abc.R;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides the cast options to the cast framework.
 */
public class FFCastOptionsProvider implements OptionsProvider {

    private CastMediaOptions getMediaOptions() {

        // Build your own ImagePicker if you need custom behavior. See ImagePickerImpl below for
        // more information.
        ImagePicker imagePicker = new ImagePickerImpl();

        // The compact-view indices {0,1,2} below refer to this list by position, so reordering it
        // changes which buttons the collapsed notification shows; stop casting, at index 3,
        // appears only in the expanded notification.
        List<String> buttonActions = new ArrayList<>();
        buttonActions.add("com.google.android.gms.cast.framework.action.REWIND");//rewind 10 seconds.
        buttonActions.add("com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK");//pause/play
        buttonActions.add("com.google.android.gms.cast.framework.action.FORWARD");//forward 10 seconds
        buttonActions.add("com.google.android.gms.cast.framework.action.STOP_CASTING");//stop casting

        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setActions(buttonActions, new int[]{0,1,2})//rewind, pause/play and forward in the compact view
                .setSkipStepMs(10000)//forward/rewind for 10 seconds
                .setSmallIconDrawableResId(R.drawable.ff_ic_cast_connected_white_24)//small notification icon
                .setTargetActivityClassName(FFCastExpandedControlsActivity.class.getName())//activity opened when the notification is tapped
                .build();

        return new CastMediaOptions.Builder()
                .setImagePicker(imagePicker)
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(FFCastExpandedControlsActivity.class.getName())
                .build();
    }

    @Override
    public CastOptions getCastOptions(Context context) {
        // The receiver application id selects the app the cast device launches when a session
        // starts.
        return new CastOptions.Builder()
                .setReceiverApplicationId("YOUR_CAST_RECEIVER_APP_ID")
                .setCastMediaOptions(getMediaOptions())
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Null tells the framework that no session types beyond cast are provided.
        return null;
    }

    /**
     * Selects the image according to the requested image type
     */
    private static class ImagePickerImpl extends ImagePicker {
        @Override
        public WebImage onPickImage(MediaMetadata mediaMetadata, int type) {
            // Missing metadata or metadata without images returns null, so no artwork is shown.
            if ((mediaMetadata == null) || !mediaMetadata.hasImages()) {
                return null;
            }
            List<WebImage> images = mediaMetadata.getImages();
            // With one image it serves every type; with two or more, type 0 gets the first and any
            // other type gets the second, e.g. images [a, b, c] with type 2 returns b.
            if (images.size() == 1) {
                return images.get(0);
            } else {
                if (type == 0) {
                    return images.get(0);
                } else {
                    return images.get(1);
                }
            }
        }
    }

}
