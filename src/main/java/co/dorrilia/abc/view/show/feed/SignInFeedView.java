/*
 * Shows a sign-in prompt card with a given message, and as modal data it hands over the card
 * itself, not a separate data object.
 */
package co.dorrilia.abc.view.show.feed;

import android.view.ViewGroup;
import android.widget.TextView;

import co.dorrilia.abc.R;
import co.dorrilia.utility.ViewController;

public class SignInFeedView extends ViewController implements ModalDataSource{

    TextView _title;

    public SignInFeedView(ViewGroup parent, String message) {
        super(parent.getContext(), parent, R.layout.show_page_sign_in_feed_item);

        _title =  (TextView)findViewById(R.id.storm_idea_feed_item_title);
        _title.setText(message);
    }

    @Override
    public int getDataType() {
        // Returns -1, the same type value the short-form card returns.
        return -1;
    }

    @Override
    public void requestData(ModalDataSource.Callback callback) {
        callback.setData(this);
    }


}
