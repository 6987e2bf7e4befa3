/*
 * Flattens seasons into one list for a ListView: each season adds a header row, then one row per
 * episode. Cells are built in two kinds, keyed by each item's type. Episode cells show a number, a
 * name, the air date with rating, a thumbnail and a watch-progress bar from VideoDataManager.
 * Header cells show "Season N". Static helpers turn air, availability and expiry dates into a
 * status string. setupLockedItems keeps the lock icon and text hidden whatever the access state.
 */
package co.dorrilia.abc.view.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import co.dorrilia.abc.R;
import co.dorrilia.abc.data.feed.items.season.Season;
import co.dorrilia.abc.utility.DateUtility;
import co.dorrilia.abc.utility.VideoDataInfo;
import co.dorrilia.abc.utility.VideoDataManager;
import co.dorrilia.abc.view.listing.model.EntertainmentItem;
import co.dorrilia.utility.Display;
import co.dorrilia.widgets.ClearableImageView;

import com.go.freeform.models.api.FFEntertainmentItem;
import com.go.freeform.models.api.FFHeaderRow;
import com.go.freeform.models.api.FFSeason;
import com.go.freeform.models.api.FFVideo;
import com.go.freeform.models.api.FFVideoRow;
import com.go.freeform.util.FFUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CollectionListingListAdapter extends BaseAdapter {

    /**
     * Two cell kinds: season header and episode row.
     */
    private static int VIEW_TYPES_COUNT = 2;
    Context _context;

    /**
     * Flattened rows, rebuilt by reload; positions index straight into this list.
     */
    List<FFEntertainmentItem> _list = new ArrayList<FFEntertainmentItem>();
    @Deprecated
    public CollectionListingListAdapter(Context context, Season[] seasons) {
        _context = context;
        this.init(seasons);
    }

    public CollectionListingListAdapter(Context context, List<FFSeason> seasons) {
        _context = context;
        this.init(seasons);
    }

    @Deprecated
    public void init(Season[] seasons) {
        throw new RuntimeException("This method should not be called");
    }

    /**
     * init only appends, and reload clears first. Seasons 1 (two episodes) and 2 (one episode)
     * give [H1, E, E, H2, E], so the count is 5. A null or empty list adds nothing.
     */
    public void init(List<FFSeason> seasons){
            if(seasons != null && seasons.isEmpty() == false){
            for(FFSeason s : seasons){
                _list.add(new FFHeaderRow(s));
                for(FFVideo episode : s.getEpisodes()){
                    _list.add(new FFVideoRow(episode));
                }
            }
        }
    }

    @Deprecated
    public void reload(Season[]seasons){
        _list.clear();
        this.init(seasons);
    }
    public void reload(List<FFSeason> seasons){
        _list.clear();
        this.init(seasons);
    }

    public int getCount() {
        return _list.size();
    }

    public Object getItem(int position) {
        return _list.get(position);
    }

    public long getItemId(int position) {
        // Row ids are simply positions, so they change whenever the list is rebuilt.
        return position;
    }

    public View getView(int position, View view, ViewGroup parentGroup) {
        // A recycled view is reused as is, and a new one is inflated only when the ListView has
        // none to offer; both layouts store a ViewHolder tag.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parentGroup.getContext());
            // The inflate branch checks EntertainmentItem.ROW, while the binding branch below
            // checks FFEntertainmentItem.ROW.
            if(EntertainmentItem.ROW == _list.get(position).getType()) {
                view = inflater.inflate(R.layout.schedule_episode_list_cell, parentGroup, false);

                ViewHolder holder = new ViewHolder();
                holder.image = (ClearableImageView)view.findViewById(R.id.schedule_item_cell_image);
                holder.episodeNumber = (TextView)view.findViewById(R.id.schedule_item_cell_episode_number);
                holder.title = (TextView)view.findViewById(R.id.schedule_item_cell_episode_title);
                holder.expiration = (TextView)view.findViewById(R.id.schedule_item_cell_episode_date);
                holder.lockedIcon = (ImageView)view.findViewById(R.id.schedule_item_cell_episode_locked_image);
                holder.lockedText = (TextView)view.findViewById(R.id.schedule_item_cell_episode_locked_text);
                holder.progressBar = (ProgressBar) view.findViewById(R.id.schedule_item_cell_progress);
                view.setTag(holder);
            }
            else {
                view = inflater.inflate(R.layout.schedule_section_title_list_cell, parentGroup, false);

                ViewHolder holder = new ViewHolder();
                holder.title = (TextView)view.findViewById(R.id.schedule_item_cell_episode_section_title);
                if (Display.isTablet()) {
                    // Tablets hide the underline beneath section titles.
                    view.findViewById(R.id.schedule_item_cell_episode_section_underline_title).setVisibility(View.GONE);
                }
                view.setTag(holder);
            }

        }

        ViewHolder holder = (ViewHolder)view.getTag();

        if(_list.get(position).getType() == FFEntertainmentItem.ROW) {
            setEpisodeContent(position, holder);
        }
        else {
            // A season num of 3 yields "Season 3".
            String sectionTitle = "Season " + ((FFHeaderRow)_list.get(position))._season.num;
            holder.title.setText(sectionTitle);
        }

        return view;
    }

    private void setEpisodeContent(int position, ViewHolder holder) {
        FFVideo episode = ((FFVideoRow)_list.get(position))._episode;

        // Episode 5 shows as "E5." on tablets and "5." on phones.
        String episodeNumber = (Display.isTablet() ? "E" : "") + episode.num + ".";
        holder.episodeNumber.setText(episodeNumber);
        String episodeTitle = episode.name;
        holder.title.setText(episodeTitle);
        // Presence is checked with getFormattedAirdate, but the text comes from getStringAirDate.
        // With a rating the text is "<date> | <rating>".
        if (episode.getFormattedAirdate() != null) {
            String airDate = episode.getStringAirDate();
            if (episode.tvrating != null) {
                String expirationString = (airDate + " | " + episode.tvrating);
                holder.expiration.setText(expirationString);
            } else {
                holder.expiration.setText(airDate);
            }
        } else {
            holder.expiration.setText("");
        }

        // Hides the lock views on every bind.
        setupLockedItems(((FFVideo) episode).accesslevel, holder);

        // The URL is picked for the view's current width, which is 0 before the cell has been laid
        // out.
        holder.image.setImageUrl(FFUtil.getURLFromVisualAssetForWidth(holder.image.getWidth(),
                ((FFVideo) episode).thumbnail));



        // set progress bar using video data local database
        VideoDataInfo videoDataInfo = VideoDataManager.getVideoData(((FFVideo) episode).partner_api_id);

        if (videoDataInfo == null) {
            holder.progressBar.setVisibility(View.GONE);
        } else {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            // A finished video shows a full bar, since max and progress are both set to the
            // duration.
            if (videoDataInfo.videoFinished) {
                holder.progressBar.setMax(videoDataInfo.videoDuration);
                holder.progressBar.setProgress(videoDataInfo.videoDuration);
                holder.progressBar.setProgressDrawable(ResourcesCompat.getDrawable(_context.getResources(),
                        R.drawable.progress_bar_done, null));
            } else {
                // A partial bar needs both a duration and a position. Duration 1200 with position
                // 300 shows 25%; otherwise the bar is hidden, so recycled cells never keep a stale
                // bar.
                if(videoDataInfo.videoDuration != 0 && videoDataInfo.videoPosition != 0){
                    holder.progressBar.setMax(videoDataInfo.videoDuration);
                    holder.progressBar.setProgress(videoDataInfo.videoPosition);
                    holder.progressBar.setProgressDrawable(ResourcesCompat.getDrawable(_context.getResources(),
                            R.drawable.progress_bar, null));
                }else{
                    holder.progressBar.setVisibility(View.GONE);
                }
            }

        }

    }

    @Override
    public int getItemViewType(int position) {
        // ListView requires this value to be below getViewTypeCount(), so item types must be 0 or
        // 1.
        return _list.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPES_COUNT;
    }

    /**
     * A past air date starts the text with "Aired ...". A future availability date replaces the
     * whole text. Otherwise any expiry suffix is appended, for example "Aired … | Expires in 3
     * days".
     */
    public static String resolveDates(String airDate, String availabilityDate, String expiresDate) {

        //today
        Date today = new Date();
        String availabilityText = "";

        //Has the episode already aired? If so show that, if not show nothing.
        Date airDateParsedDate = DateUtility.parseDate(airDate, "yyyy-MM-dd'T'HH:mm:ss'Z'");
        if (airDateParsedDate != null) {
            if (today.after(airDateParsedDate)) {
                availabilityText += String.format(Locale.US, "Aired %s", DateUtility.getDateMMDDYY(airDateParsedDate));
            }
        }

        //Is this video currently available? If not, when will it be available? (also, when does the currently available one expire? )
        if (availabilityDate != null) {
            Date availableDate = DateUtility.parseDate(availabilityDate, "yyyy-MM-dd'T'HH:mm:ssX");
            if (today.before(availableDate)) {
                availabilityText = resolveAvailabilityDate(availableDate);
            } else if (expiresDate != null) {
                Date expireDate = DateUtility.parseDate(expiresDate, "yyyy-MM-dd'T'HH:mm:ssX");
                availabilityText += resolveExpiresDate(expireDate);
            }
        }

        return availabilityText;
    }

    public static String resolveAvailabilityDate(Date availabilityDate) {
        String availabilityText = "";
        Date todayDate = new Date();
        // Whole days are truncated: 36 hours gives "Available in 1 day", 60 hours "Available in 2
        // days", and under 24 hours "Available today".
        long diff = Math.abs(availabilityDate.getTime() - todayDate.getTime());
        if (TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) > 0) {
            long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            availabilityText += String.format(Locale.US, "Available in %d day%s", days, days > 1 ? "s" : "");
        } else {
            availabilityText += "Available today";
        }
        return availabilityText;
    }

    public static String resolveExpiresDate(Date expiresDate) {
        String expiresText = "";
        Date todayDate = new Date();
        // An already expired date gives an empty suffix.
        if (todayDate.after(expiresDate)){
            return expiresText;
        }
        long diff = Math.abs(expiresDate.getTime() - todayDate.getTime());
        // Days are truncated the same way: 50 hours gives " | Expires in 2 days", and under a day
        // gives the lowercase " | expires today".
        if (TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) > 0) {
            long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            expiresText += String.format(Locale.US, " | Expires in %d day%s", days, days > 1 ? "s" : "");
        } else {
            expiresText += " | expires today";
        }
        return expiresText;
    }

    public FFVideoRow getEpisodeByPosition(int position) {
        FFEntertainmentItem item = _list.get(position);
        // Header positions return null, which lets callers ignore taps on section titles.
        return item instanceof FFVideoRow ? (FFVideoRow)item : null;
    }

    /**
     * Header cells fill only title; every other field stays null for them.
     */
    private static class ViewHolder {
        ClearableImageView image;
        TextView episodeNumber;
        TextView title;
        TextView expiration;
        ImageView lockedIcon;
        TextView lockedText;
        ProgressBar progressBar;
    }

    /**
     * state is ignored here.
     */
    public void setupLockedItems(String state, ViewHolder holder) {
        setLockedViewsVisibility(false, holder);
    }

    public void setupLockedResourcesItems(String state, ViewHolder holder) {
        // A null or empty state leaves the views unchanged. "0" sets the unlocked icon and text
        // and hides them, "1" sets the locked ones without changing visibility, and any other
        // value hides them.
        if(state != null && !"".equals(state)) {
            if ("0".equals(state)) {
                holder.lockedIcon.setImageResource(R.drawable.ui_icon_android_unlocked_grey);
                holder.lockedText.setText(_context.getString(R.string.unlocked_access));
                setLockedViewsVisibility(false, holder);
            } else if ("1".equals(state)) {
                holder.lockedIcon.setImageResource(R.drawable.ui_icon_android_locked_grey);
                holder.lockedText.setText(_context.getString(R.string.locked_access));
            } else {
                setLockedViewsVisibility(false, holder);
            }
        }
    }

    private void setLockedViewsVisibility(boolean visibility, ViewHolder holder) {
        if(visibility) {
            holder.lockedIcon.setVisibility(View.VISIBLE);
            holder.lockedText.setVisibility(View.VISIBLE);
        } else {
            holder.lockedIcon.setVisibility(View.GONE);
            holder.lockedText.setVisibility(View.GONE);
        }
    }
}
