/*
 * Shows a show's seasons and episodes in a modal, through a CollectionListingViewController that
 * onCreateView builds over collection_listing_layout. newInstance supplies the show, the launcher
 * and the title; onCreateView wires them into the controller, with this fragment as its close
 * listener. When the controller reports a close, onCloseModal removes the fragment.
 */
package co.dorrilia.abc.view.listing;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.dorrilia.abc.R;
import co.dorrilia.abc.view.show.OnModalCloseListener;
import co.dorrilia.abc.view.video.VideoOnDemandActivity;

import com.go.freeform.models.api.FFShow;

/**
 * The show page's episode list modal: the show's seasons and their episodes, under the title the
 * page shows. Picking an episode hands it to the video launcher; closing removes the modal.
 */
public class CollectionListingFragment extends Fragment implements OnModalCloseListener {

    /**
     * These fields are set only by newInstance and are not put in the arguments, so a fragment
     * made any other way has them null and onCreateView leaves out the title and seasons.
     */
    private FFShow _show;
    private VideoOnDemandActivity.VideoItemLauncher _videoLauncher;
    private String _title;
    private CollectionListingViewController _controller;

    public static CollectionListingFragment newInstance(FFShow show, VideoOnDemandActivity.VideoItemLauncher videoLauncher, String title) {
        CollectionListingFragment fragment = new CollectionListingFragment();
        fragment._show = show;
        fragment._videoLauncher = videoLauncher;
        fragment._title = title;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new controller and view are built on each onCreateView, replacing any earlier one.
        _controller = new CollectionListingViewController(inflater, container, R.layout.collection_listing_layout);
        // The controller calls back onCloseModal on this fragment when the modal is closed.
        _controller.setCloseListener(this);
        _controller.setFeedItemLauncher(_videoLauncher);
        if (_title != null) {
            _controller.updateTitle(_title);
        }
        if (_show != null) {
            // Seasons come straight from the show; the controller builds the list from them.
            _controller.setSeasonList(_show.getSeasons());
        }
        return _controller.getView();
    }

    @Override
    public void onCloseModal(String customMessage) {
        // The null check covers a close that arrives after the fragment is detached; the custom
        // message is not used.
        if (getFragmentManager() != null) {
            // Allowing state loss lets the removal go through even after the activity has saved
            // its state.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
