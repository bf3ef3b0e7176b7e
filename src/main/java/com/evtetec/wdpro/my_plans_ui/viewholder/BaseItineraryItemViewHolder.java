/*
 * Base RecyclerView row holder for itinerary items. It inflates the given layout, finds the
 * section text view and passes row clicks to the listener. The click carries whatever item the
 * holder is bound to when the click happens. Static helpers show or hide a TextView depending on
 * its text. Other helpers load images into ImageViews through Picasso, cropped to a circle.
 */
package com.evtetec.wdpro.my_plans_ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.my_plans_ui.adapter.BaseItineraryDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.model.UIItineraryItem;
import com.evtetec.wdpro.support.widget.CropCircleTransformation;
import com.google.common.base.Strings;
import com.squareup.picasso.Picasso;

public class BaseItineraryItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * This is read at click time, not at construction, so binding code must set it for each row.
     * If it is never set, the listener receives null.
     */
    public UIItineraryItem item;
    public final TextView tvItinerarySection;

    public BaseItineraryItemViewHolder(ViewGroup parent, int layoutId,
                                       final BaseItineraryDelegateAdapter.ItineraryItemClickListener onClickListener) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        // This is null if the inflated layout has no view with this id.
        tvItinerarySection = (TextView) itemView.findViewById(R.id.tv_itinerary_section);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // With a null listener the row still takes clicks but does nothing with them.
                if (onClickListener != null)
                    onClickListener.onItineraryItemClick(item);
            }
        });
    }

    public static void setText(TextView textView, String text) {
        // Null or empty text makes the view GONE rather than INVISIBLE, so it takes no space in
        // the layout.
        if (!Strings.isNullOrEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    public static void setRoundedImage(ImageView imageView, String imageUrl, int defaultPlaceholder) {
        // The same placeholder is shown while the image loads and when loading fails.
        Picasso.with(imageView.getContext()).load(imageUrl).placeholder(defaultPlaceholder).error(defaultPlaceholder)
                .transform(new CropCircleTransformation()).into(imageView);
    }

    public static void setMultipleExperiencesImage(ImageView imageView) {
        // fit() defers loading until the view has a size, and centerCrop fills that size before
        // the circular crop.
        Picasso.with(imageView.getContext()).load(R.drawable.my_plans_multiple_experiences).fit().centerCrop()
                .transform(new CropCircleTransformation()).into(imageView);
    }
}
