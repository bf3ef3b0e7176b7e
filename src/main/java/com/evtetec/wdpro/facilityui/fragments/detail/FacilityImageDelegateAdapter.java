/*
 * Shows the hero image row of a facility's detail list. A bind sets the facility type's icon on
 * the placeholder text, then uses Picasso to load the large image URL into the static image view.
 * After a successful load it can start a looping animation, and the injected FacilityConfig
 * decides whether that animation is used. A failed load or a missing URL puts a "no image" message
 * on the placeholder instead.
 */
package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.model.FacilityFinderItem;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.support.views.AnimatedImageView;
import com.google.common.base.Strings;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public final class FacilityImageDelegateAdapter implements DelegateAdapter {
    private final Context context;
    final FacilityConfig facilityConfig;

    @Inject
    public FacilityImageDelegateAdapter(Context context, FacilityConfig facilityConfig) {
        this.context = context;
        this.facilityConfig = facilityConfig;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        final FacilityImageViewHolder viewHolder = (FacilityImageViewHolder) holder;
        FinderDetailViewModel model = (FinderDetailViewModel) item;
        final FinderItem finderItem = model.finderDetailModel.finderItem;

        // The icon goes above the placeholder text; the zeros leave the other three sides without
        // a drawable.
        viewHolder.placeHolderTextView.setCompoundDrawablesWithIntrinsicBounds(0, finderItem.getFacilityType()
                .getFinderDetailDefaultIcon(), 0, 0);

        // Both a null URL and an empty URL skip loading and go straight to the no-image text.
        if (!Strings.isNullOrEmpty(finderItem.getLargeImageUrl())) {
            Picasso.with(context).load(finderItem.getLargeImageUrl())
                    .into(viewHolder.facilityAnimatedImageView.getStaticImageView(), new Callback() {
                        @Override
                        public void onSuccess() {
                            // The animation starts only after the static image has loaded, and
                            // only when the config enables it and the item is a
                            // FacilityFinderItem. The instanceof check is what makes the cast used
                            // to reach its facility valid.
                            if (facilityConfig.isDistinctlyEnabled() && finderItem instanceof FacilityFinderItem) {
                                String detailHeroAnimationUrl = ((FacilityFinderItem)finderItem).facility.getDetailHeroAnimationUrl();
                                AnimatedImageView.Options options = new AnimatedImageView.Options();
                                // The animation repeats rather than stopping after one pass.
                                options.looping = true;
                                viewHolder.facilityAnimatedImageView.setAnimationUrl(detailHeroAnimationUrl, options);
                            }
                        }

                        @Override
                        public void onError() {
                            viewHolder.placeHolderTextView.setText(R.string.finder_no_image_available);
                        }
                    });
        } else {
            viewHolder.placeHolderTextView.setText(R.string.finder_no_image_available);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FacilityImageViewHolder(parent);
    }

    public final class FacilityImageViewHolder extends RecyclerView.ViewHolder {
        public final TextView placeHolderTextView;
        public final AnimatedImageView facilityAnimatedImageView;
        public final TextView detailResortHeaderTextView;

        public FacilityImageViewHolder(ViewGroup groupParent) {
            super(LayoutInflater.from(groupParent.getContext()).inflate(R.layout.finderitem_row_image, groupParent,
                    false));
            placeHolderTextView = (TextView) itemView.findViewById(R.id.finder_detail_image_placeholder_text);
            facilityAnimatedImageView = (AnimatedImageView) itemView.findViewById(R.id.finder_detail_image);
            detailResortHeaderTextView = (TextView) itemView.findViewById(R.id.finder_detail_resort_header);
        }
    }
}
