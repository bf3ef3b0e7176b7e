/*
 * Renders the one header row of the experience list, showing the image and name of the park picked
 * by the id given at construction. All content is bound once, in the view holder constructor,
 * because it depends only on that fixed id; onBindViewHolder therefore does nothing.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.adapter.time_adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.DisneyPark;
import com.evtetec.wdpro.my_plans_ui.R;
import com.squareup.picasso.Picasso;

/**
 * Experience header showing the selected park's image and name.
 */
public final class FastPassExperienceImageHeaderDelegateAdapter implements ViewTypeDelegateAdapter {

    public static final int VIEW_TYPE = 10022;

    final Context context;
    final int layoutId;
    final String parkId;

    public FastPassExperienceImageHeaderDelegateAdapter(Context context, String parkId) {
        this.context = context;
        this.layoutId = R.layout.fp_time_and_experience_time_header;

        this.parkId = parkId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LayoutOnlyViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ViewType item) {
        // Do nothing.
    }

    public final class LayoutOnlyViewHolder extends RecyclerView.ViewHolder {
        public LayoutOnlyViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));

            ImageView parkImage = (ImageView) itemView.findViewById(R.id.fp_experience_time_header_img);
            TextView parkNameTitle = (TextView) itemView.findViewById(R.id.fastPassParkNameTitle);

            // These are the defaults when the id matches none of the four known ids: the first
            // drawable and an empty name.
            int parkImageRes = R.drawable.fp_experiences_disney_epcot;
            StringBuilder accessibility = new StringBuilder();
            String parkNameStr = "";

            // Each known id picks one drawable and the name string resource of one park enum
            // constant.
            if ("80007838".equals(parkId)) {
                parkImageRes = R.drawable.fp_experiences_disney_epcot;
                parkNameStr = context.getString(DisneyPark.EPCOT.resName);
            } else if ("80007944".equals(parkId)) {
                parkImageRes = R.drawable.fp_experiences_disney_magic_kingdom;
                parkNameStr = context.getString(DisneyPark.MAGIC_KINGDOM.resName);
            } else if ("80007823".equals(parkId)) {
                parkImageRes = R.drawable.fp_experiences_disney_animal_kingdom;
                parkNameStr = context.getString(DisneyPark.ANIMAL_KINGDOM.resName);
            } else if ("80007998".equals(parkId)) {
                parkImageRes = R.drawable.fp_experiences_disney_hollywood_studio;
                parkNameStr = context.getString(DisneyPark.HOLLYWOOD_STUDIO.resName);
            }

            accessibility.append(parkNameStr);
            parkNameTitle.setText(parkNameStr);

            // Picasso loads the drawable resource into the image view.
            Picasso.with(context)
                    .load(parkImageRes)
                    .into(parkImage);

            // For an unknown id the name is empty, so no content description is set. Otherwise the
            // description is the park name followed by the image suffix string.
            if (accessibility.length() > 0) {
                accessibility.append(context.getString(R.string.fp_accessibility_image_text));
                parkImage.setContentDescription(accessibility.toString());
            }
        }
    }
}
