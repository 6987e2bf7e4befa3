package co.dorrilia.abc.view.controllers;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public class FeedModalViewControllerFactory {

    /**
     * deviceType 0 gives Twitter, 1 Instagram and 2 the gallery; any other value returns null.
     */
    public static FeedModalViewController getModalViewController(LayoutInflater inflater, int deviceType, ViewGroup container) {

        FeedModalViewController controller = null;

        switch( deviceType ) {
            case 0:
                controller = new TwitterModalViewController(inflater, container);
                break;
            case 1:
                controller = new  InstagramModalViewController(inflater, container);
                break;
            case 2:
                controller = new GalleryModalViewController(inflater, container);
                break;
        }

        return controller;
    }
}
