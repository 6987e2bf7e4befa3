/*
 * Renders a mixed search list in which each entry's class picks its row kind. String entries
 * become section headers, FFStormIdeaSearchItem entries become result cards, and RecentSearchModel
 * entries become recent-search rows. getItemViewType maps the class to a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder dispatches to the bind
 * method for that type. onBindViewHolder also shows or hides each divider depending on the next
 * row. Clicks on result cards and recent rows go to an OnSelectSearchItem callback, which is the
 * Context passed to the constructor.
 */
package com.go.freeform.data.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.R;
import co.dorrilia.widgets.ClearableImageView;

import com.bumptech.glide.Glide;
import com.go.freeform.data.models.FFContentType;
import com.go.freeform.data.models.RecentSearchModel;
import com.go.freeform.models.api.FFContent;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaContent;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaSearchItem;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;


    /**
     * Holds entries of the three handled classes and is the caller's own list object, not a copy;
     * getItemCount requires it to be non-null.
     */
    ArrayList<Object> list;

    /**
     * View-type constants returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    final static int HEADER = 0;

    final static int CONTENT = 1;

    final static int RECENT = 2;

    /**
     * Set by casting the constructor's context; setContext later does not change it.
     */
    OnSelectSearchItem listener;

    @Override
    public int getItemCount() {
        return list.size();
    }

    // The class of each list item decides its view type
    @Override
    public int getItemViewType(int position) {

        Object item = list.get(position);
        if (item instanceof String) return HEADER;
        if (item instanceof FFStormIdeaSearchItem) return CONTENT;
        if (item instanceof RecentSearchModel) return RECENT;

        // Any other class yields -1. onCreateViewHolder turns that into a content card, and
        // onBindViewHolder leaves it unbound.
        return -1;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        switch (viewType){
            case HEADER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_search_header, parent, false);
                viewHolder = new HeaderViewHolder(view);
                break;
            case CONTENT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_search_content, parent, false);
                viewHolder = new ContentViewHolder(view);
                break;

            case RECENT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_search_recent, parent, false);
                viewHolder = new RecentViewHolder(view);
                break;

            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_search_content, parent, false);
                viewHolder = new ContentViewHolder(view);

        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Skips a position past the end and null entries, leaving those holders as they were.
        if (position >= getItemCount() || list.get(position) == null) {
            return;
        }
        switch (getItemViewType(position)) {


            case HEADER:
                // Only the header case checks the holder's class; the other cases rely on the
                // holder having been created for the same view type.
                if (holder instanceof HeaderViewHolder) {
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                    bindHeader(headerViewHolder, (String) list.get(position));
                }
                break;

            case CONTENT:
                ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
                // Click callbacks receive the index from getPositionOfContent, not the adapter
                // position.
                bindFFStormIdeaContent(contentViewHolder, (FFStormIdeaSearchItem) list.get(position), getPositionOfContent(position));
                // The divider is hidden when the next entry is a header, so no line sits directly
                // above a section header; the last row of the whole list keeps its divider.
                if (list.size() > position+1 && getItemViewType(position+1) == HEADER) {
                    contentViewHolder.divider.setVisibility(View.INVISIBLE);
                } else {
                    contentViewHolder.divider.setVisibility(View.VISIBLE);
                }
                break;

            case RECENT:
                RecentViewHolder recentViewHolder = (RecentViewHolder) holder;
                bindRecent(recentViewHolder, (RecentSearchModel) list.get(position));
                if (list.size() > position+1 && getItemViewType(position+1) == HEADER) {
                    recentViewHolder.divider.setVisibility(View.INVISIBLE);
                } else {
                    recentViewHolder.divider.setVisibility(View.VISIBLE);
                }

                // This check runs last, so an empty-message row always hides its divider.
                if( ((RecentSearchModel)list.get(position)).isEmptyMessage() ){
                    recentViewHolder.divider.setVisibility(View.INVISIBLE);
                }
                break;

        }
    }


    /**
     * The context must implement OnSelectSearchItem, or this cast throws ClassCastException.
     */
    public SearchAdapter(Context context, ArrayList<Object> list) {
        this.context = context;
        this.list = list;
        this.listener = (OnSelectSearchItem) context;
    }

    /**
     * Returns p minus the number of earlier entries that are not FFContent, clamped at 0. For
     * example, with a header followed by FFContent entries, p = 2 counts only the header and
     * returns 1.
     */
    private int getPositionOfContent(int p) {
        int res = 0;
        for (int i = 0; i < p; i++) {
            if (!(list.get(i) instanceof FFContent)) res++;
        }
        return p - res < 0 ? 0 : p - res;
    }

    private void bindHeader(HeaderViewHolder holder, final String headline){
        holder.tvTitle.setText(headline);
    }

    private void bindFFStormIdeaContent(ContentViewHolder holder, final FFStormIdeaSearchItem data, final int position) {

        holder.tvName.setText(data.getTitle());

        // getBackgroundColor() must be a string Color.parseColor accepts, such as "#RRGGBB";
        // otherwise parseColor throws IllegalArgumentException.
        holder.cl.setBackgroundColor(Color.parseColor(data.getBackgroundColor()));

        // Only top results that are not promos show a type label: "movie" for MOVIE, "show" for
        // any other type.
        if (data.isTopResult() && data.getItemType() != FFContentType.PROMO) {
            holder.tvType.setVisibility(View.VISIBLE);
            holder.tvType.setText(data.getItemType().equals(FFContentType.MOVIE) ? "movie" : "show");
        }else {
            holder.tvType.setVisibility(View.GONE);
        }

        // There are three layouts. Items whose type code is 0 get a season or episode summary.
        // Items with an external URL get a blurred portrait backdrop, a logo and a link icon. All
        // others get year, rating and duration.
        if (data.getItemType().getType() == 0) {
            holder.tvDescription.setVisibility(View.VISIBLE);
            holder.blurImg.setVisibility(View.GONE);
            holder.logo.setVisibility(View.GONE);
            // Image sizes come from the views' current width and height, which are 0 before the
            // first layout pass.
            holder.ivThumbnail.setImageUrl(data.getLandscapeImageUrl(holder.ivThumbnail.getWidth(), holder.ivThumbnail.getHeight()));
            String description = "";
            // The season count is used only when it is above one; otherwise the episode count is
            // shown. For example, 3 seasons, air year "2015" and rating "TV-14" give "2015 - 3
            // Seasons - TV-14". With no seasons and no episodes, only the year and then the rating
            // remain.
            if (data.getNumberOfSeasons() > 1) {
                description = data.getNumberOfSeasons() + " Seasons";
            } else {
                description = data.getNumberOfEpisodes() + " Episodes";
            }
            String airYears = "";
            if (!data.getAirYear().equals("")) {
                airYears = data.getAirYear();
            }
            if (data.getNumberOfEpisodes() > 0 || data.getNumberOfSeasons() > 0) {
                if (airYears.equals("")) {
                    description = description;
                } else {
                    description = airYears + " - " + description;
                }
            } else {
                description = airYears;
            }
            if (!data.getRating().equals("")) {
                if (description.equals("")) {
                    description = data.getRating();
                } else {
                    description += " - " + data.getRating();
                }
            }
            holder.tvDescription.setText(description);

        } else if (!data.getExternalUrl().isEmpty()) {
            holder.tvDescription.setVisibility(View.GONE);
            holder.blurImg.setVisibility(View.VISIBLE);
            holder.logo.setVisibility(View.VISIBLE);
            // Two spaces are appended, and the image span covers only the last one, so one space
            // separates the title from the link icon. For example, title "Abc" gives "Abc  " with
            // the span on index 4 to 5.
            SpannableString str = new SpannableString(data.getTitle()+"  ");
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_external_link);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            str.setSpan(span, data.getTitle().length() + 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvName.setText(str);
            holder.ivThumbnail.setImageUrl(data.getPortraitImageUrl(holder.ivThumbnail.getWidth(), holder.ivThumbnail.getHeight()));
            holder.logo.setImageUrl(data.getLogoImageUrl(holder.logo.getWidth(), holder.logo.getHeight()));
            // The same portrait image is loaded a second time through Glide with a blur of radius
            // 80, and shown as the backdrop behind the card.
            Glide.with(context)
                    .load(data.getPortraitImageUrl(holder.ivThumbnail.getWidth(), holder.ivThumbnail.getHeight()))
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new BlurTransformation(80))).into(holder.blurImg);
        }else {
            holder.tvDescription.setVisibility(View.VISIBLE);
            holder.blurImg.setVisibility(View.GONE);
            holder.logo.setVisibility(View.GONE);
            holder.ivThumbnail.setImageUrl(data.getLandscapeImageUrl(holder.ivThumbnail.getWidth(), holder.ivThumbnail.getHeight()));
            String description = "";
            // Promos get an empty description.
            if (data.getItemType() != FFContentType.PROMO) {
                // The duration is split into whole hours and leftover minutes. For example, 5400
                // gives 1 and 30, shown as "1h 30m", so with a year and a rating the line reads
                // "year - rating - 1h 30m".
                float duration = (float) Math.floor(data.getDuration() / 3600f);
                float min = (float) Math.floor(data.getDuration() % 3600f / 60f);
                if (!data.getAirYear().equals("")) {
                    description = data.getAirYear();
                }
                if (!data.getRating().equals("")) {
                    if (description.equals("")) {
                        description = data.getRating();
                    } else {
                        description += " - " + data.getRating();
                    }
                }
                String dur = String.format("%.0fh %.0fm", duration, min);
                // The formatted duration is never empty, so it is always appended, even as "0h
                // 0m".
                if (!dur.equals("")) {
                    if (description.equals("")) {
                        description = dur;
                    } else {
                        description += " - " + dur;
                    }
                }
            }
            holder.tvDescription.setText(description);
        }
        // The listener is reattached on every bind, so a recycled holder reports this row's item
        // and content index.
        setupOnClickListenerForContent(holder, data, position);
    }

    private void setupOnClickListenerForContent(final ContentViewHolder holder, final FFStormIdeaSearchItem item, final int position) {
        holder.itemView.setOnClickListener(v -> {
            // An item with a non-empty external URL goes to onClickExternalContent; every other
            // item goes to onClickFFStormIdeaContent with playAuto false.
            if(!item.getExternalUrl().isEmpty()) {
                if (listener != null) listener.onClickExternalContent(item, position);
            }else {
                if (listener != null)
                    listener.onClickFFStormIdeaContent(item, position, false);
            }
        });
    }

    private void bindRecent(RecentViewHolder holder, final RecentSearchModel data){
        holder.tvTitle.setText(data.getText());
        // Empty-message rows are centred and use the primary text colour; real recent searches are
        // left-aligned in the recent-search colour.
        holder.tvTitle.setGravity(data.isEmptyMessage() ? Gravity.CENTER : Gravity.LEFT);
        if(data.isEmptyMessage()){
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.primary_text_color));
        }else{
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.recent_search_title));
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onClickRecentSearch(data);
        });
    }

    /**
     * View holder for a search result item view
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout cl;
        ClearableImageView ivThumbnail;
        ImageView blurImg;
        TextView tvType;
        TextView tvDescription;
        TextView tvName;
        View divider;
        ClearableImageView logo;

        public ContentViewHolder(View itemView) {
            super(itemView);
            cl = itemView.findViewById(R.id.cl);
            ivThumbnail = itemView.findViewById(R.id.iv_thumbnail);
            tvType = itemView.findViewById(R.id.tv_type);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDescription = itemView.findViewById(R.id.tv_description);
            divider = itemView.findViewById(R.id.divider);
            logo = itemView.findViewById(R.id.external_search_logo);
            blurImg = itemView.findViewById(R.id.blur_img);
        }
    }

    /**
     * View holder for a recent search item view
     */
    public static class RecentViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        View divider;

        public RecentViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * View holder for a section header view
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        public HeaderViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
        }
    }

    /**
     * Implemented by the context given to the constructor, which receives every click this adapter
     * handles.
     */
    public interface OnSelectSearchItem{
        void onClickFFStormIdeaContent(FFStormIdeaContent item, int position, boolean playAuto);
        void onClickExternalContent(FFStormIdeaSearchItem item, int position);
        void onClickRecentSearch(RecentSearchModel item);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Replaces only the context used for resources and Glide; clicks still go to the listener cast
     * from the constructor's context.
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
