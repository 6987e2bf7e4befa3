/*
 * Controls a modal screen that lists saga rows in a vertical container and closes through a
 * left-bar trigger. The constructor wires the trigger to call the listener set by
 * setCloseableModalListener with an empty string, so that listener has to be set before the
 * trigger is tapped. addSagaRow inflates one row per call and appends it, so rows show in call
 * order.
 */
package co.dorrilia.abc.view.show.saga.collection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.view.show.OnModalCloseListener;
import co.dorrilia.utility.ViewController;

public class SagaCollectionViewController extends ViewController {

    private OnModalCloseListener _onModalCloseListener;
    /**
     * Instance initializers run after the super constructor returns, so this lookup happens once
     * ViewController's constructor has finished and before the rest of this constructor's body.
     */
    private LinearLayout _listContainer = (LinearLayout)findViewById(R.id.show_page_saga_collection_list_container);

    public SagaCollectionViewController(LayoutInflater inflater, ViewGroup parent, int layout) {
        super(inflater, parent, layout);
        findViewById(R.id.left_bar_trigger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so one set after construction is still used.
                _onModalCloseListener.onCloseModal("");
            }
        });
    }

    private void addSagaRow(String contentType,
                             String contentText,
                             String dateRatingExpiration,
                             int contentImage,
                             boolean last)
    {
        // attachToRoot is false so that the row is added once, by the addView call at the end.
        View row = LayoutInflater.from(getContext()).inflate(R.layout.saga_row, _listContainer, false);
        ((TextView)row.findViewById(R.id.show_page_saga_collection_content_type)).setText(contentType);
        ((TextView)row.findViewById(R.id.show_page_saga_collection_content_text)).setText(contentText);
        ((TextView)row.findViewById(R.id.show_page_saga_collection_content_date_rating_expiration)).setText(dateRatingExpiration);
        ((ImageView)row.findViewById(R.id.show_page_saga_collection_image)).setImageResource(contentImage);
        View divider = row.findViewById(R.id.show_page_saga_collection_row_divider);
        // The divider is shown only for the row marked last; on the other rows it keeps whatever
        // visibility the row layout gives it.
        if(last) {
            divider.setVisibility(View.VISIBLE);
        }
        _listContainer.addView(row);
    }

    public void setCloseableModalListener(OnModalCloseListener listener) {
        _onModalCloseListener = listener;
    }

}
