/*
 * Binds help topics to rows of settings_help_row. createViewHolder looks up the title and
 * description TextViews once per row view, and setData fills them from a Topic, parsing both
 * strings as HTML so that markup in the feed is shown styled.
 */
package co.dorrilia.abc.settings.help;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.settings.feedback.model.Topic;
import co.dorrilia.widgets.listview.ViewHolderArrayAdapter;

public class IssueViewHolderFactory implements ViewHolderArrayAdapter.ViewHolderFactory<Topic> {

    @Override
    public ViewHolderArrayAdapter.ViewHolder<Topic> createViewHolder(ViewHolderArrayAdapter<Topic> viewHolderArrayAdapter, View view, int position) {
        TopicViewHolder holder = new TopicViewHolder();
        holder.title = (TextView) view.findViewById(R.id.settings_help_row_title);
        holder.description = (TextView) view.findViewById(R.id.settings_help_row_description);
        return holder;
    }

    public static class TopicViewHolder implements ViewHolderArrayAdapter.ViewHolder<Topic>{

        TextView title, description;

        @Override
        public void setData(Topic issue, int position) {
            // Html.fromHtml turns tags such as <b> into styled text instead of showing them
            // literally.
            title.setText(Html.fromHtml(issue.getTitle()));
            description.setText(Html.fromHtml(issue.getDesc()));
        }
    }
}
