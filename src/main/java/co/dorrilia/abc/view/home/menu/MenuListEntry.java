/*
 * Binds one row of the menu list and styles it by item type. A FFMenuItem becomes a large heading
 * without forced caps, with an arrow when it has children. A FFItem becomes a small, indented,
 * uppercase sub-entry. Any other object only hides the arrow. Sizes are given in dp and turned
 * into pixels with the screen density, rounded to the nearest pixel.
 */
package co.dorrilia.abc.view.home.menu;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.dorrilia.abc.R;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.ViewController;
import co.dorrilia.widgets.listview.ViewHolderArrayAdapter;

import com.go.freeform.models.api.FFItem;
import com.go.freeform.models.api.FFMenuItem;

@Deprecated
public class MenuListEntry extends ViewController implements ViewHolderArrayAdapter.ViewHolder<Object> {
    /**
     * Pixels are dp * scale + 0.5, truncated; for example, 58 dp at density 2.0 gives (int) 116.5
     * = 116 px.
     */
    final float scale = Resource.getResources().getDisplayMetrics().density;
    private TextView _title;
    private ImageView ivIcon;

    public MenuListEntry(View view) {
        super(view);
        // cache ui
        _title = (TextView) findViewById(R.id.menu_entry_title);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
    }

    @Override
    public void setData(Object item, int position) {
        if (item instanceof FFMenuItem) {
            FFMenuItem fItem = (FFMenuItem) item;
            _title.setText(fItem.getDisplayLabel());
            _title.setAllCaps(false);
            _title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            _title.setPadding(0, 0, 0, 0);
            ivIcon.setPadding(0, 0, 0, (int) (scale * 10 + 0.5f));
            _view.getLayoutParams().height = (int) (scale * 58 + 0.5f);

            // The arrow shows only for expandable items with at least one child. Expanded headings
            // grow to 70 dp, with extra bottom padding and an up arrow; collapsed ones stay at 58
            // dp with a down arrow.
            if (fItem.isExpandable() && fItem.getItems().size() > 0) {
                ivIcon.setVisibility(View.VISIBLE);
                if (fItem.isExpandedUser()) {
                    _title.setPadding(0, 0, 0, (int) (scale * 10 + 0.5f));
                    ivIcon.setPadding(0, 0, 0, (int) (scale * 22 + 0.5f));
                    _view.getLayoutParams().height = (int) (scale * 70 + 0.5f);
                    ivIcon.setImageResource(R.drawable.ic_arrow_up);
                } else
                    ivIcon.setImageResource(R.drawable.ic_arrow_down);
            } else {
                ivIcon.setVisibility(View.GONE);
            }
            // The height is changed through the layout params, which needs requestLayout to take
            // effect.
            _view.requestLayout();
        } else if (item instanceof FFItem) {
            FFItem fItem = (FFItem) item;
            _title.setText(fItem.getName());
            _title.setAllCaps(true);
            _title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            _title.setPadding((int) (scale * 20 + 0.5f), 0, 0, (int) (scale * 8 + 0.5f));
            ivIcon.setVisibility(View.GONE);
            ivIcon.setPadding(0, 0, 0, (int) (scale * 12 + 0.5f));
            _view.getLayoutParams().height = (int) (scale * 50 + 0.5f);
            _view.requestLayout();
        } else {
            // Other types only hide the arrow; the title, padding and height stay as the previous
            // bind left them.
            ivIcon.setVisibility(View.GONE);
        }
    }
}
