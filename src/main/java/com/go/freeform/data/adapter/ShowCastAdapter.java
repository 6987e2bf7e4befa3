/*
 * Shows one row per cast member: name, character, a circular profile photo and a horizontal strip
 * of social-account links. Each bind builds a fresh SocialAccountsAdapter for the row and hands it
 * the telemetry titles current at that moment, so setTelemetryInformation reaches only rows bound
 * afterwards. Row views are recycled, so onBindViewHolder sets the nested adapter, the photo's
 * visibility and the separator in both branches. That keeps an earlier bind's state from carrying
 * over to the next member.
 */
package com.go.freeform.data.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaCast;

import java.util.ArrayList;

public class ShowCastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<FFStormIdeaCast> _list;
    private Context _context;
    private String pageTile;
    private String moduleTitle;
    private String subModuleTitle;
    /**
     * Holds only the most recently created SocialAccountsAdapter; each row's nested RecyclerView
     * keeps its own instance.
     */
    private SocialAccountsAdapter adapter;

    public ShowCastAdapter(Context context, ArrayList<FFStormIdeaCast> castsList, String pageTitle, String modTitle, String subModTitle ){
        _list = castsList;
        _context = context;
        this.pageTile = pageTitle;
        this.moduleTitle = modTitle;
        this.subModuleTitle = subModTitle;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_show_cast,parent,false);
        return new ShowCastViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,final int position) {
        // Only one view type is created, so this check passes for every row.
        if (holder instanceof ShowCastViewHolder) {
            FFStormIdeaCast cast = _list.get(position);
            if (cast == null)
                return;
            final ShowCastViewHolder castViewHolder = (ShowCastViewHolder) holder;
            castViewHolder.castName.setText(cast.getName());
            castViewHolder.castCharacter.setText(cast.getCharacter());
            if (cast.getSocialAccounts() != null && cast.getSocialAccounts().size() > 0) {
                // The nested adapter and a horizontal LinearLayoutManager are rebuilt on every
                // bind, using the titles as they are now.
                adapter = new SocialAccountsAdapter(_context,cast,this.pageTile, this.moduleTitle, this.subModuleTitle);
                LinearLayoutManager layoutManager = new LinearLayoutManager(_context, LinearLayoutManager.HORIZONTAL,false);
                castViewHolder.recyclerView.setLayoutManager(layoutManager);
                castViewHolder.recyclerView.setAdapter(adapter);
            } else {
                // Clears the nested list so a recycled row does not keep showing the previous
                // member's accounts.
                castViewHolder.recyclerView.setAdapter(null);
            }

            if (castViewHolder.profileImg != null) {
                if (cast.getProfileMobileImage() != null) {
                    // Visibility is set explicitly because a recycled row may have been hidden by
                    // the else branch.
                    castViewHolder.profileImg.setVisibility(View.VISIBLE);
                    String imgURL = cast.getProfileImageUrl(0,0);

                    // asBitmap makes setResource receive a Bitmap, which can then be wrapped in a
                    // RoundedBitmapDrawable; icon_user shows until the load completes.
                    Glide.with(_context)
                            .asBitmap()
                            .load(imgURL)
                            .centerCrop()
                            .placeholder(R.drawable.icon_user)
                            .into(new BitmapImageViewTarget(castViewHolder.profileImg) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(_context.getResources(), resource);
                                    // Clips the center-cropped photo to a circle before it is put
                                    // into the row's ImageView.
                                    circularBitmapDrawable.setCircular(true);
                                    castViewHolder.profileImg.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                } else {
                    castViewHolder.profileImg.setVisibility(View.GONE);
                }
            }
            // Example: with 5 members, position 4 hides its separator and positions 0 to 3 show
            // theirs.
            castViewHolder.rowSeparator.setVisibility(position == _list.size() - 1 ? View.GONE : View.VISIBLE);
        }
    }

    public void setTelemetryInformation(String pageTitle, String moduleTitle, String subModuleTitle){
        this.pageTile = pageTitle;
        this.moduleTitle = moduleTitle;
        this.subModuleTitle = subModuleTitle;
    }

    @Override
    public int getItemCount() {
        return _list != null ? _list.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The ID is just the position, so it follows the slot and not the cast member in it.
        return position;
    }

    private class ShowCastViewHolder extends RecyclerView.ViewHolder {
        public ImageView profileImg;
        public TextView castName;
        public TextView castCharacter;
        public RecyclerView recyclerView;
        public View rowSeparator;

        public ShowCastViewHolder(View view) {
            super(view);
            profileImg = (ImageView) view.findViewById(R.id.cast_profile_img);
            castName = (TextView)view.findViewById(R.id.cast_name);
            castCharacter = (TextView) view.findViewById(R.id.cast_character);
            recyclerView = (RecyclerView) view.findViewById(R.id.social_account_recycler_view);
            rowSeparator = view.findViewById(R.id.row_separator);


        }
    }
}
