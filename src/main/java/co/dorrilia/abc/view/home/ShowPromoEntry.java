/*
 * Binds an FFFeedItem to a promo list cell used as an adapter view holder, filling in its label,
 * title, image and a lock badge taken from the content's access level. Taps go through a
 * TouchClickListener that is never disabled, calling the launcher and then queuing a telemetry
 * click.
 */
package co.dorrilia.abc.view.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.data.feed.content.base.VideoItem;
import co.dorrilia.abc.data.feed.items.base.FeedItem;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.ViewController;
import co.dorrilia.widgets.ClearableImageView;
import co.dorrilia.widgets.listview.ViewHolderArrayAdapter;

import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.models.api.FFContent;
import com.go.freeform.models.api.FFFeedItem;
import com.go.freeform.util.FFUtil;

public class ShowPromoEntry extends ViewController implements ViewHolderArrayAdapter.ViewHolder<FFFeedItem> {
    private ClearableImageView _image;
    private TextView _episodeName;
    private TextView _showTitle;
    private ImageView _lockedImage;
    private TextView _lockedText;
    
    @Deprecated
    private VideoItem _episodeInfo;
    
    FFContent mEpisodeInfo;
    @Deprecated
    private FeedItem _data;
    FFFeedItem mData;
    
    private boolean _isPromoInfo;

    private TouchClickListener _clickListener;

    public ShowPromoEntry(View viewSource) {
        super(viewSource);

        _image = (ClearableImageView)findViewById(R.id.promo_show_image);
        _episodeName = (TextView) findViewById(R.id.promo_view_ep_name);
        
        // The label and title are dimmed, more strongly on tablets (0.6 rather than 0.8).
        float alpha = 0.8f;
        if (Display.isTablet()) {
            alpha = 0.6f;    
        }
        _episodeName.setAlpha(alpha);

        _showTitle = (TextView) findViewById(R.id.promo_view_title);
        _showTitle.setAlpha(alpha);

        _lockedImage = (ImageView) findViewById(R.id.promo_view_locked_image);
        _lockedText = (TextView) findViewById(R.id.promo_view_locked_text);

        _clickListener = new TouchClickListener();
        // The listener starts enabled, so every tap on the cell runs the callback once one is set.
        getView().setOnTouchListener(_clickListener);
    }

    public void setClickCallback(final HomeView.FeedItemLauncher onSelectShow) {
        _clickListener.setCallback(new Runnable() {
            @Override
            public void run() {
                // The launcher runs first; the telemetry then names the content, or the display
                // label when the content is null.
                onSelectShow.selectFeedItem(mData);
                
    		      TelemetryManager.getInstance().addToQueue(new EventPage("click", "Home").setClick("cell", mData.content != null ? mData.content.name : mData.display_label));
            }
        });
    }

    @Override
    public void setData(FFFeedItem data, int position) {
    	// A reference check lets a recycled holder given the same item keep its current state.
    	if(mData == data)
    		return;
    	
        mData = data;

        // A null label uses GONE, so the label takes no space.
        if (mData.display_label != null) {
            _episodeName.setText(mData.display_label);
            _episodeName.setVisibility(View.VISIBLE);
        } else {
            _episodeName.setVisibility(View.GONE);
        }

        _showTitle.setText(mData.content != null ? mData.content.name : null);
        String imageUrl = FFUtil.getURLFromVisualAssetForWidth(_image.getWidth(), mData.feature_image);
        _image.setImageUrl(imageUrl);
        // This must be assigned before setupLockedPromoElementsView, which reads it.
        mEpisodeInfo = mData.content;
        setupLockedPromoElementsView();
    }

    private void setupLockedPromoElementsView() {
        if(mEpisodeInfo != null){
            // Both views are hidden first. Access level "0" sets the unlocked icon and text but
            // leaves them invisible, "1" shows the locked badge, and any other value, including
            // null, leaves them hidden with their previous content.
            _lockedImage.setVisibility(View.INVISIBLE);
            _lockedText.setVisibility(View.INVISIBLE);
            if ("0".equals(mEpisodeInfo.accesslevel)) {
                _lockedImage.setImageResource(R.drawable.ui_icon_android_unlocked);
                _lockedText.setText(getContext().getString(R.string.unlocked_access));
            }else if ("1".equals(mEpisodeInfo.accesslevel)){
                _lockedImage.setVisibility(View.VISIBLE);
                _lockedText.setVisibility(View.VISIBLE);
                _lockedImage.setImageResource(R.drawable.ui_icon_android_locked);
                _lockedText.setText(getContext().getString(R.string.locked_access));
            }
        }else{
            _lockedImage.setVisibility(View.INVISIBLE);
            _lockedText.setVisibility(View.INVISIBLE);
        }
    }
}
