/*
 * Pins the section headers of a scroll view. When a header's Y falls above the current scroll
 * offset, the header is moved out of its parent into a separate container, and a blank substitute
 * of equal height holds its place so the content below does not jump. Scrolling back above the
 * substitute returns the header to its original parent, index and layout params. Headers are
 * ranked by their order in the constructor's ID array, only one is pinned at a time, and the
 * listener hears each change of pinned index, with -1 meaning none.
 */
package co.dorrilia.utility;

import android.view.View;
import android.view.ViewGroup;

import co.dorrilia.widgets.ObservableScrollView;

public class StickyHeaderController implements ObservableScrollView.OnScroll {
    private View _currentStickyView;
    private ObservableScrollView _view;
    private ViewGroup _stickyContainer, _originalParent;
    private boolean _slideItems;
    private View _substituteView;
    private ViewGroup.LayoutParams _originalLP;
    /**
     * An entry is null when its ID is not found under the scroll view, and such entries are
     * skipped during scrolling.
     */
    private View[] _stickyViews;
    /**
     * _stickyViewIndex indexes _stickyViews for the pinned header, and is -1 when no header is
     * pinned.
     */
    private int _originalIndex, _stickyViewIndex = -1;
    private OnHeaderChangedListener _listener;

    public interface OnHeaderChangedListener {
        public void contentChanged(int stickyHeaderIndex);
    }

    public StickyHeaderController(ObservableScrollView view, ViewGroup container, int[] headers) {
        _view = view;
        _stickyContainer = container;
        _view.setScrollListener(this);
        _stickyViews = new View[headers.length];
        _slideItems = false;
        _substituteView = new View(_view.getContext());

        for (int i = 0; i < headers.length; i++) {
            _stickyViews[i] = _view.findViewById(headers[i]);
        }
    }

    public void setOnHeaderChangedListener(OnHeaderChangedListener listener) {
        _listener = listener;
    }

    private void replaceOriginalView() {
        if (_currentStickyView != null) {
            _stickyContainer.setY(0);
            _stickyContainer.removeView(_currentStickyView);
            // The header goes back in front of the substitute, and then the substitute is removed.
            _originalParent.addView(_currentStickyView, _originalIndex, _originalLP);
            _originalParent.removeView(_substituteView);
            _currentStickyView = null;
        }
    }

    /**
     * Adding the substitute at the header's index first shifts the header down one place, so
     * removing the header leaves the substitute exactly where it was. The header must already be
     * laid out, or the substitute gets height 0 and the content jumps.
     */
    private void makeViewSticky(View i_header) {
        _currentStickyView = i_header;
        _originalParent = (ViewGroup)_currentStickyView.getParent();
        _originalIndex = _originalParent.indexOfChild(_currentStickyView);
        _originalLP = _currentStickyView.getLayoutParams();

        _originalParent.addView(_substituteView, _originalIndex);
        ViewGroup.LayoutParams lp = _substituteView.getLayoutParams();
        lp.width = 0;
        lp.height = _currentStickyView.getHeight();

        _originalParent.removeView(_currentStickyView);
        _stickyContainer.addView(_currentStickyView);
        // The container gives the header fresh layout params, so the original width and height are
        // copied onto them.
        lp = _currentStickyView.getLayoutParams();
        lp.height = _originalLP.height;
        lp.width = _originalLP.width;
    }

    @Override
    public void onScrollChange(int i_t, int i_l, int i_oldT, int i_oldL) {
        boolean scrolled = false, contentChanged = false;
        int oldIndex = _stickyViewIndex, stickyHeight;
        float coordY = Float.NaN;

        if (_currentStickyView != null) {
            coordY = _substituteView.getY();
            if (coordY > i_t) {
                contentChanged = true;
                replaceOriginalView();
                _stickyViewIndex = -1;
            }
        }

        stickyHeight = _currentStickyView == null ? -1 : _currentStickyView.getHeight();

        // Scans from the last header down and stops at the first one above the offset, so the
        // deepest passed header wins; while a header is pinned, only later headers are checked.
        for (int i = _stickyViews.length - 1; i > _stickyViewIndex; i--) {
            // Skipping oldIndex keeps the header just put back from being pinned again in the same
            // pass.
            if (_stickyViews[i] == null || oldIndex == i) { continue; }
            float headerY = _stickyViews[i].getY();
            if (headerY < i_t) {
                replaceOriginalView();
                _stickyViewIndex = i;
                makeViewSticky(_stickyViews[i]);
                break;
            }
            else if (_slideItems && i == _stickyViewIndex + 1 && headerY < i_t + stickyHeight) {
                headerY -= (i_t + stickyHeight);
                _stickyContainer.setY(headerY);
                scrolled = true;
            }
        }

        if (_currentStickyView == null) {
            _stickyViewIndex = -1;
        }
        else if (_slideItems) {
            if (contentChanged) {
                _stickyContainer.setY(coordY - i_t - _currentStickyView.getHeight() + 1);
            }
            else if (!scrolled) {
                _stickyContainer.setY(0);
            }
        }

        if (_listener != null && oldIndex != _stickyViewIndex) {
            _listener.contentChanged(_stickyViewIndex);
        }
    }

    @Override
    public void onScrollStart() { }

    @Override
    public void onScrollStop() { }
}
