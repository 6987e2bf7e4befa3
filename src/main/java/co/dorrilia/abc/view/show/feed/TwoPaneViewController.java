/*
 * Base for feed cards that show an image pane beside a text pane. The constructor inflates the
 * base layout, inflates the text pane separately and inserts it at index 1 or 0, so cards can
 * alternate which side the text is on. Subclasses fill it through setImage, setTextContent and
 * showSignatureText, and call update and clearContent when the card is reused. The signature views
 * come from the base layout, not from the text pane.
 */
package co.dorrilia.abc.view.show.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.dorrilia.abc.R;
import co.dorrilia.utility.ViewController;
import co.dorrilia.widgets.ClearableImageView;

public class TwoPaneViewController extends ViewController
{
    protected LinearLayout _linearLayout;
    protected ClearableImageView _image;
    protected View _textContents;
    protected TextView _title;
    protected TextView _description;
    protected ImageView _icon;
    protected TextView _signatureBold;
    protected TextView _signatureLight;

    public TwoPaneViewController(ViewGroup parent, boolean isEvenDate)
    {
        super(parent.getContext(), parent, R.layout.show_page_feed_item_base);

        _linearLayout = (LinearLayout)findViewById(R.id.show_page_feed_item);
        _image = (ClearableImageView)findViewById(R.id.show_page_feed_item_image);
        // attachToRoot is false so the pane can be added at a chosen index on the next lines.
        _textContents = LayoutInflater.from(getContext()).inflate(R.layout.show_page_text_feed_item, _linearLayout, false);
        _title = (TextView)_textContents.findViewById(R.id.show_page_feed_item_title);
        _description = (TextView)_textContents.findViewById(R.id.show_page_feed_item_description);
        _icon = (ImageView)_textContents.findViewById(R.id.show_page_feed_item_icon);

        _signatureBold = (TextView)findViewById(R.id.show_page_feed_item_signature_bold);
        _signatureLight = (TextView)findViewById(R.id.show_page_feed_item_signature_light);

        // Example: isEvenDate true adds the text pane at index 1, after the first child of the
        // base layout; false puts it first.
        _linearLayout.addView(_textContents, isEvenDate ? 1 : 0);
    }

    public void setImage(String url) {
        _image.setImageUrl(url);
    }

    public void setImage(int resId){
        _image.setImageResource(resId);
    }

    public void setTextContent(String title, String description, int iconRes) {
        _title.setText(title);
        _description.setText(description);
        _icon.setImageResource(iconRes);
    }

    public void showSignatureText(String bold, String light) {
        _signatureBold.setText(bold);
        _signatureLight.setText(light);
        // Both are made visible here; clearContent later empties the text but leaves them visible.
        _signatureBold.setVisibility(View.VISIBLE);
        _signatureLight.setVisibility(View.VISIBLE);
    }

    protected void update(boolean isEven) {
        // It is removed first because a view can have only one parent, and adding it while it is
        // still attached throws IllegalStateException.
        _linearLayout.removeView(_textContents);
        _linearLayout.addView(_textContents, isEven ? 1 : 0);
    }

    /**
     * Blanks the title, description, icon and both signature texts, but leaves the main image and
     * the pane position unchanged.
     */
    protected void clearContent() {

        if(_title != null){
            _title.setText("");
        }

        if(_description != null){
            _description.setText("");
        }

        if(_icon != null){
            _icon.setImageBitmap(null);
        }

        if(_signatureBold != null){
            _signatureBold.setText("");
        }

        if(_signatureLight != null){
            _signatureLight.setText("");
        }
    }
}
