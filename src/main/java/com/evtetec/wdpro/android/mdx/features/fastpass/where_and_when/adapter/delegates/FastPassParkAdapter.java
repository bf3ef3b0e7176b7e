/*
 * Binds one park tile per FastPassPark item in a delegate-based RecyclerView list; each item
 * supplies a name resource, an image resource and an availability flag. onBindViewHolder sets the
 * name and its accessibility text, and loads the image through Picasso into the holder's Target,
 * which wraps it in a rounded drawable. It also dims unavailable parks and forwards taps on
 * available ones to FastPassParkAdapterListener. A row fades in the first time a position beyond
 * any earlier one is bound.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.where_and_when.adapter.delegates;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPark;
import com.evtetec.wdpro.android.mdx.features.fastpass.utils.ResourcesUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.views.RoundedCornerDrawable;
import com.evtetec.wdpro.my_plans_ui.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Park Adapter
 */
public final class FastPassParkAdapter implements ViewTypeDelegateAdapter {

    public final static int VIEW_TYPE = 10000;

    final Context context;
    final FastPassParkAdapterListener listener;
    /**
     * Starts at -1 so the row at position 0 fades in on its first bind.
     */
    private int lastPosition = -1;


    public FastPassParkAdapter(Context context, FastPassParkAdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        return new ParkViewHolder(parent);
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, ViewType item) {

        ParkViewHolder holder = (ParkViewHolder) viewHolder;
        final FastPassPark park = (FastPassPark) item;

        String parkName = context.getString(park.resName);
        holder.parkName.setText(parkName);

        // The accessibility text is the postfix string formatted with the park name as its
        // argument.
        String contentDescription = context.getString(R.string.fp_accessibility_postfix_button, parkName);
        holder.parkName.setContentDescription(contentDescription);

        // The bitmap goes to roundParkImageTarget instead of straight into the ImageView, so it
        // can be wrapped in a rounded drawable first.
        Picasso.with(context)
                .load(park.resId)
                .into(holder.roundParkImageTarget);

        boolean parkAvailable = park.available;

        // Both alphas are dimension resources read as floats, so the dimming level is set in
        // resources, not in code.
        final float alphaOpaque = ResourcesUtils.getFloat(context.getResources(), R.dimen.fp_alpha_opaque);
        final float alphaMedium = ResourcesUtils.getFloat(context.getResources(), R.dimen.fp_alpha_medium);

        holder.parkItem.setAlpha(parkAvailable ? alphaOpaque : alphaMedium);

        // Unavailable parks get a null listener. This also removes a listener that a recycled
        // holder kept from an available park bound earlier.
        if (parkAvailable) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    listener.onParkSelected(park);
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }

        View view = holder.itemView;
        int position = holder.getLayoutPosition();
        // Only a position above every one bound before animates, so scrolling back shows rows
        // without the fade.
        if (position > lastPosition) {
            view.startAnimation(AnimationUtils
                    .loadAnimation(context, com.ixrerex.bam.R.anim.abc_fade_in));
            lastPosition = position;
        }
    }


    /**
     * Interface used to communicate park events
     */
    public interface FastPassParkAdapterListener {

        /**
         * A park has been selected
         *
         * @param selectedPark The park selected
         */
        void onParkSelected(FastPassPark selectedPark);
    }


    public final class ParkViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout parkItem;
        private final ImageView mainImage;
        private final TextView parkName;
        /**
         * Kept in a field for the holder's lifetime because Picasso holds Targets only weakly; an
         * unreferenced Target could be collected before the image arrives.
         */
        private final Target roundParkImageTarget;


        public ParkViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_park_item, parent, false));

            parkName = (TextView) itemView.findViewById(R.id.park_name);
            parkItem = (RelativeLayout) itemView.findViewById(R.id.fp_park_item);
            mainImage = (ImageView) itemView.findViewById(R.id.park_main_image);

            roundParkImageTarget =  new Target() {

                @Override
                public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // The loaded bitmap is wrapped in RoundedCornerDrawable, with squareBottom
                    // set, before it reaches mainImage.
                    RoundedCornerDrawable drawable = new RoundedCornerDrawable(
                            context.getResources(), bitmap);
                    drawable.squareBottom = true;
                    mainImage.setImageDrawable(drawable);
                }


                @Override
                public final void onBitmapFailed(Drawable errorDrawable) {
                    // no-op
                }


                @Override
                public final void onPrepareLoad(Drawable placeHolderDrawable) {
                    // no-op
                }
            };
        }
    }

}
