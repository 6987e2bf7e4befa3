/*
 * Backs a RecyclerView of article cells that can end in a loading footer. The footer is not
 * counted separately: a placeholder FFArticle marked PROGRESS is appended to _list, and
 * getItemViewType turns the last position into a footer while isFooterAdded is set. The list, the
 * flag and progressArticle must therefore change together, through addFooter, removeFooter and
 * addArticles. Bound article cells load a landscape image with Glide and, on click, queue
 * telemetry, log a page view and open WebViewActivity on the article's embed URL. None of the
 * list-changing methods notify the adapter, so the caller must.
 */
package com.go.freeform.data.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.view.webview.WebViewActivity;

import com.bumptech.glide.Glide;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.data.models.FFContentType;
import com.go.freeform.models.api.stormIdeasAPI.FFArticle;
import com.go.freeform.util.FFGlobalData;

import java.util.ArrayList;

public class ShowArticlesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder.
     */
    private static int ITEM = 1;
    private static int FOOTER = 2;
    /**
     * Set when progressArticle is appended to _list and cleared when it is taken out;
     * getItemViewType trusts it to mean the last element is the placeholder.
     */
    boolean isFooterAdded;
    FFArticle progressArticle;
    Context _context;
    ArrayList<FFArticle> _list;
    /**
     * Telemetry context. The click listeners read these fields when a click happens, not at bind
     * time, so setTelemetryInformation also affects cells that are already bound.
     */
    private String pageTile;
    private String moduleTitle;
    private String subModuleTitle;

    public ShowArticlesAdapter(Context context, ArrayList<FFArticle> articlesList, String pageTitle, String
            modTitle, String subModTitle) {
        _context = context;
        _list = articlesList;
        this.pageTile = pageTitle;
        this.moduleTitle = modTitle;
        this.subModuleTitle = subModTitle;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 11 entries and the footer added, position 10 gets FOOTER and positions 0
        // to 9 get ITEM. Without the flag, every position is ITEM.
        return (_list.size() - 1 == position && isFooterAdded) ? FOOTER : ITEM;
    }
    public void setTelemetryInformation(String pageTitle, String modTitle, String subModTitle ){
        this.pageTile = pageTitle;
        this.moduleTitle = modTitle;
        this.subModuleTitle = subModTitle;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        // Any viewType other than ITEM is inflated as a footer.
        if (viewType == ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_landing_extra_article, parent, false);
            holder = new ExtraItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_footer, parent, false);
            holder = new FooterViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The footer position also arrives here, because the placeholder is a real list element.
        // It passes the null check and reaches the FooterViewHolder branch, which sets nothing.
        final FFArticle article = _list.get(position);
        if (article == null)
            return;

        if (holder instanceof ExtraItemViewHolder) {
            ExtraItemViewHolder articleViewHolder = (ExtraItemViewHolder) holder;
            articleViewHolder.label.setText(article.getLabel());
            articleViewHolder.publishDate.setText(article.getPublishDisplayDate());
            articleViewHolder.title.setText(article.getTitle());

            if (articleViewHolder.image != null) {

                String imgURL = article.getLandscapeImageUrl(0, 0);
                // The placeholder colour shows while loading and on error; loaded images fade in
                // over 1000 ms.
                Glide.with(_context)
                        .load(imgURL)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000))
                        .error(R.color.image_cell_place_holder)
                        .placeholder(R.color.image_cell_place_holder)
                        .into(articleViewHolder.image);
            }

            // A new listener is set on each bind and captures this row's article, so a recycled
            // cell always opens the article that was bound to it last.
            articleViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TelemetryManager.getInstance().addToQueue(new EventPage("click", pageTile, moduleTitle, subModuleTitle)
                            .setClick("cell","extradetail"));
                    TrackingManager.trackAmplitudePageView(AppEventConstants.kFFPageExtras, FFGlobalData.get().convertToCamelCase(article.getTitle()));
                    Intent intent = new Intent(_context, WebViewActivity.class);
                    intent.putExtra("url", article.getEmbedUrl());
                    intent.putExtra("page_title",pageTile);
                    intent.putExtra("module_title",moduleTitle);
                    // This extra is the fixed value "extradetail", matching the click event's
                    // second argument, rather than subModuleTitle.
                    intent.putExtra("sub_module_title","extradetail");
                    _context.startActivity(intent);
                }
            });
        } else if(holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        }
    }

    @Override
    public int getItemCount() {

        return _list.size();
    }

    /**
     * The flag blocks a second placeholder. Each successful call creates a new progressArticle,
     * which addArticles later reuses.
     */
    public void addFooter() {
        if (!isFooterAdded) {
            isFooterAdded = true;
            progressArticle = new FFArticle();
            progressArticle.setItemType(FFContentType.PROGRESS);
            _list.add(progressArticle);
        }
    }

    public void removeFooter() {
        isFooterAdded = false;
        // Removes the first element equal to progressArticle. The flag is cleared even when
        // nothing is removed, and progressArticle is kept so addArticles can add it back.
        if (_list != null && !_list.isEmpty() && progressArticle != null) {
            _list.remove(progressArticle);
        }
    }

    /**
     * Drops the placeholder, appends the batch, and puts the same placeholder back only for a
     * batch of 10 or more. Example: 20 articles plus footer with a batch of 10 gives 30 articles
     * plus footer (31 items); a batch of 4 gives 24 items and no footer.
     */
    public void addArticles(ArrayList<FFArticle> articles) {
        isFooterAdded = false;
        _list.remove(progressArticle);

        _list.addAll(articles);

        if (articles.size() >= 10) {
            isFooterAdded = true;
            _list.add(progressArticle);
        }
    }

    class ExtraItemViewHolder extends RecyclerView.ViewHolder {
        public View layout;
        public ImageView image;
        public TextView label;
        public TextView title;
        public TextView publishDate;

        public ExtraItemViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.article_layout);
            image = (ImageView) view.findViewById(R.id.article_image);
            label = (TextView) view.findViewById(R.id.article_label);
            title = (TextView) view.findViewById(R.id.article_title);
            publishDate = (TextView) view.findViewById(R.id.article_date);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder{
        public ContentLoadingProgressBar progressBar;
        public Button retryButton;
        public TextView retryMessage;

        public FooterViewHolder(View view) {
            super(view);
            progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.footer_progress);
            // Tints the footer spinner with primary_color. It uses the outer adapter's _context,
            // which is why this holder is an inner class.
            progressBar.getIndeterminateDrawable().setColorFilter(
                    ContextCompat.getColor(_context, R.color.primary_color), PorterDuff.Mode.SRC_IN);
            retryButton = (Button) view.findViewById(R.id.reload_btn);
            retryMessage = (TextView) view.findViewById(R.id.error_tv);
        }
    }
}
