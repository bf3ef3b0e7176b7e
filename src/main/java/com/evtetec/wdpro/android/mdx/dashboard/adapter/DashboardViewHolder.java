/*
 * Base view holder for dashboard cards. It gives subclasses helpers to show a circular remote
 * image, build a small two-text row, collapse empty text inside a Loader and attach the card's
 * click handling. The click path reads the subclass's navigation entry and analytics model and
 * sends both to the hosting context, which has to implement DashboardItemsListener.
 */
package com.evtetec.wdpro.android.mdx.dashboard.adapter;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.dashboard.DashboardItemsListener;
import com.evtetec.wdpro.android.mdx.dashboard.comons.AnalyticsModelProvider;
import com.evtetec.wdpro.android.mdx.dashboard.comons.NavigationProvider;
import com.evtetec.wdpro.android.mdx.dashboard.model.AnalyticsTrackModel;
import com.evtetec.wdpro.android.mdx.utils.snowball.SnowballAnimationUtils;
import com.evtetec.wdpro.android.mdx.views.RoundedAvatarDrawable;
import com.evtetec.wdpro.friendsservices.utils.TextUtils;
import com.evtetec.wdpro.support.widget.Loader;
import com.google.common.base.Preconditions;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.squareup.picasso.Picasso;

public abstract class DashboardViewHolder extends RecyclerView.ViewHolder implements AnalyticsModelProvider, NavigationProvider {

    public DashboardViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The default facility bitmap, wrapped in a rounded drawable, shows at once and also serves as
     * Picasso's placeholder. Meanwhile the image at imageUrl loads with a center-crop circle
     * transform.
     */
    public final void setRoundedImage(ImageView target, String imageUrl) {
        Bitmap icon = BitmapFactoryInstrumentation.decodeResource(itemView.getResources(),
                R.drawable.default_facility);
        RoundedAvatarDrawable roundedDrawable = new RoundedAvatarDrawable(icon);
        target.setImageDrawable(roundedDrawable);
        Picasso.with(itemView.getContext())
                .load(imageUrl)
                .transform(SnowballAnimationUtils.getCropCenterCircleTransform())
                .placeholder(roundedDrawable)
                .into(target);
    }

    public final View createCardExtraItem(String category, String time) {
        // Inflated with a null parent, so the caller has to attach the returned view, and layout
        // params declared on the XML root are not applied.
        View extraTime = LayoutInflater.from(itemView.getContext()).inflate(R.layout.dashboard_item_extra, null);
        TextView titleExtra = (TextView) extraTime.findViewById(R.id.title_extra);
        TextView textExtra = (TextView) extraTime.findViewById(R.id.text_extra);
        titleExtra.setText(category);
        textExtra.setText(time);
        return extraTime;
    }

    /**
     * Sets the height of each empty TextView child to 0 in its existing layout params. No layout
     * is requested here, so the change shows on the loader's next layout pass.
     */
    public static void hackLoader(Loader loader) {
        for(int i = 0; i < loader.getChildCount(); i++) {
            if(loader.getChildAt(i) instanceof TextView && TextUtils.isEmpty(((TextView) loader.getChildAt(i)).getText())) {
                loader.getChildAt(i).getLayoutParams().height = 0;
            }
        }
    }

    public final void handleClickListener() {
        Context context = itemView.getContext();
        // Unwraps one ContextWrapper level when the view's context is not itself the listener.
        if (!(context instanceof DashboardItemsListener) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Fails with IllegalArgumentException when neither context implements
        // DashboardItemsListener.
        Preconditions.checkArgument(context instanceof DashboardItemsListener,
                "The Activity should implement DashboardItemsListener");
        final DashboardItemsListener dashboardItemsListener = (DashboardItemsListener) context;

        final NavigationEntry navigationEntry = getNavigationEntry();
        // A null navigation entry clears any listener left from an earlier bind of this holder.
        if (navigationEntry == null) {
            itemView.setOnClickListener(null);
        } else {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    dashboardItemsListener.onItemClicked(navigationEntry);
                    // The analytics model is read at click time, after the navigation call, and
                    // tracking is skipped when it is null.
                    final AnalyticsTrackModel analyticsTrackModel = getAnalyticsTrackModel();
                    if (analyticsTrackModel != null) {
                        dashboardItemsListener.fireAnalyticsTrack(analyticsTrackModel);
                    }
                }
            });
        }
    }
}
