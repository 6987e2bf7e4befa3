/*
 * Chooses the concrete modal controller subclass for a feed data type and builds it with the given
 * inflater and container.
 */
package co.dorrilia.abc.view.controllers;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.dorrilia.abc.view.show.feed.ModalDataSource;

public class FeedModalViewControllerFactory {

    /**
     * dataType 0 gives Twitter, 1 Instagram and 2 the gallery; any other value returns null.
     */
    public static FeedModalViewController getModalViewController(LayoutInflater inflater, int dataType, ViewGroup container) {

        // Stays null for any unmatched type, so callers must check the result before using it.
        FeedModalViewController controller = null;

        switch( dataType ) {
            case 0:
                controller = new TwitterModalViewController(inflater, container);
                break;
            case ModalDataSource.TYPE_INSTAGRAM:
                controller = new  InstagramModalViewController(inflater, container);
                break;
            case ModalDataSource.TYPE_GALLERY:
                controller = new GalleryModalViewController(inflater, container);
                break;
        }

        return controller;
    }
}
