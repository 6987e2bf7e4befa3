/*
 * Shows one tappable icon for each social account of a single cast member in a RecyclerView, with
 * one row per entry of the cast's social account list. Each bind picks a drawable from the account
 * type. A tap records an analytics click and a telemetry event, then opens the account URL in
 * whatever app handles a view intent. The telemetry page, module and sub-module titles are shared
 * fields that setTelemetryInformation can replace at any time.
 */
package com.go.freeform.data.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.R;

import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaCast;

public class SocialAccountsAdapter extends RecyclerView.Adapter<SocialAccountsAdapter.SocialAccountsViewHolder> {


    private Context _context;

    private FFStormIdeaCast _cast;

    /**
     * These telemetry labels are read when an icon is tapped, not when it is bound.
     */
    private String pageTile, moduleTitle, subModuleTitle;


    public SocialAccountsAdapter(Context context, FFStormIdeaCast cast, String pageTile, String moduleTitle, String subModuleTitle) {
        this._context = context;
        this._cast = cast;
        this.pageTile = pageTile;
        this.moduleTitle = moduleTitle;
        this.subModuleTitle = subModuleTitle;
    }

    @Override
    public @NonNull
    SocialAccountsAdapter.SocialAccountsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_social_account, parent, false);
        return new SocialAccountsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SocialAccountsViewHolder holder, final int position) {
        // getItemCount keeps position within the list size.
        final FFStormIdeaCast.SocialAccounts socialAccount = _cast.getSocialAccounts().get(position);
        // Type matching ignores case, so "Instagram" and "INSTAGRAM" both get the Instagram icon;
        // any other type leaves img null and hides the icon.
        Drawable img = null;
        if (socialAccount.type.equalsIgnoreCase("instagram")) {
            img = ContextCompat.getDrawable(_context, R.drawable.ic_instagram);
        } else if (socialAccount.type.equalsIgnoreCase("facebook")) {
            img = ContextCompat.getDrawable(_context, R.drawable.ic_facebook);
        } else if (socialAccount.type.equalsIgnoreCase("twitter")) {
            img = ContextCompat.getDrawable(_context, R.drawable.ic_twitter);
        }else{
            holder.icImg.setVisibility(View.GONE);
        }
        if (img != null) {
            // Rows are recycled, so visibility is set on both paths; without VISIBLE here, an icon
            // hidden for an unknown type would stay hidden when the holder is reused for a known
            // one.
            holder.icImg.setVisibility(View.VISIBLE);
            holder.icImg.setBackground(img);
            holder.icImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label is the cast name, a colon and the account type as given, and the
                    // row position is passed along with it.
                    AnalyticsManager.trackSimpleClick("Show:cast",
                            _cast.getName() + ":" + socialAccount.getType(), position);


                    TelemetryManager.getInstance().addToQueue(new EventPage("click", pageTile, moduleTitle, subModuleTitle)
                            .setClick("button",_cast.getName() + ":" + socialAccount.getType()));

                    // The stored URL is parsed as is and launched through the context given to the
                    // constructor.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(socialAccount.url));
                    _context.startActivity(browserIntent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        // A null account list gives zero rows, so onBindViewHolder is never called and never
        // dereferences it.
        return _cast.getSocialAccounts() != null ? _cast.getSocialAccounts().size() : 0;
    }

    /**
     * Replaces the labels for later taps, and rows that are already bound pick them up too,
     * because their listeners read these fields when clicked.
     */
    public void setTelemetryInformation(String pageTile,String moduleTitle,String subModuleTitle){

        this.pageTile = pageTile;
        this.moduleTitle = moduleTitle;
        this.subModuleTitle = subModuleTitle;



    }


    public class SocialAccountsViewHolder extends RecyclerView.ViewHolder {

        private ImageView icImg;

        public SocialAccountsViewHolder(View itemView) {
            super(itemView);

            icImg = (ImageView) itemView.findViewById(R.id.social_account);

        }
    }

    /**
     * The id is the row position, so it stays the same only while the account order does.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
