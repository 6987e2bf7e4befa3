/*
 * Shows the titles of a movie or collection in a modal, through a MovieListingViewController that
 * onCreateView builds over movie_listing_layout. newInstance supplies the content, its videos and
 * the launcher; onCreateView passes them on, titles the list with the content's name and makes
 * this fragment the close listener. When the controller reports a close, onCloseModal removes the
 * fragment.
 */
package co.dorrilia.abc.view.listing.movie;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.dorrilia.abc.R;
import co.dorrilia.abc.view.show.OnModalCloseListener;
import co.dorrilia.abc.view.video.VideoOnDemandActivity;

import com.go.freeform.models.api.FFContent;
import com.go.freeform.models.api.FFVideo;

import java.util.List;

/**
 * The show page's "browse titles" modal of a movie or collection: the content's titles in a list,
 * titled with the content's name. Picking a title hands it to the video launcher; closing removes
 * the modal.
 */
public class MovieListingFragment extends Fragment implements OnModalCloseListener {

    /**
     * These fields are set only by newInstance and are not kept in the arguments, so a fragment
     * created another way sees them all as null.
     */
    private FFContent _content;
    private List<FFVideo> _videos;
    private VideoOnDemandActivity.VideoItemLauncher _videoLauncher;
    private MovieListingViewController _controller;

    public static MovieListingFragment newInstance(FFContent content, List<FFVideo> videos, VideoOnDemandActivity.VideoItemLauncher videoLauncher) {
        MovieListingFragment fragment = new MovieListingFragment();
        fragment._content = content;
        fragment._videos = videos;
        fragment._videoLauncher = videoLauncher;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each onCreateView builds a fresh controller and view, dropping the previous ones.
        _controller = new MovieListingViewController(inflater, container, R.layout.movie_listing_layout);
        _controller.setCloseListener(this);
        _controller.setFeedItemLauncher(_videoLauncher);
        // Without content the list keeps no title, but the videos are still handed over.
        if (_content != null) {
            _controller.setTitle(_content.name);
        }
        // The videos are passed as given, null included; the controller handles the list.
        _controller.setMovieItems(_videos);
        return _controller.getView();
    }

    @Override
    public void onCloseModal(String customMessage) {
        // The null check covers a close after the fragment has been detached; customMessage is
        // ignored.
        if (getFragmentManager() != null) {
            // commitAllowingStateLoss lets the removal run even once the activity has saved its
            // state.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
