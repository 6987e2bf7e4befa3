/*
 * Inflates the about section of a show page and fills its heading and description from the show's
 * content. The heading is a string resource format with the show name inserted, formatted with the
 * US locale; a null show leaves both text views as the layout defines them.
 */
package co.dorrilia.abc.view.show.feed;

import android.view.ViewGroup;
import android.widget.TextView;

import co.dorrilia.abc.R;
import co.dorrilia.utility.ViewController;

import com.go.freeform.models.api.FFContent;

import java.util.Locale;

public class AboutShowFeedView extends ViewController
{
    public TextView _title;         // Title of this section
    public TextView _description;   // Show description
    private FFContent _show;          // Show FFContent

    /**
     * AboutShowFeedView Constructor
     */
    public AboutShowFeedView(ViewGroup parent, FFContent show)
    {
        super(parent.getContext(), parent, R.layout.show_page_about_feed_item);

        _title = (TextView)findViewById(R.id.show_about_title);
        _description = (TextView)findViewById(R.id.show_about_description);
        _show = show;

        setupContent();
    }

    // Populate the items in this section
    private void setupContent()
    {
        if (_show != null)
        {
            _title.setText(String.format(Locale.US, getContext().getString(R.string.show_page_about_title),_show.name));
            _description.setText(_show.description);
        }
    }

}
