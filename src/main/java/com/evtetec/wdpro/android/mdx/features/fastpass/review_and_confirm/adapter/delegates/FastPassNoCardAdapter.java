/*
 * Fills the full review card for one experience. The card shows the image, name, park, location,
 * return-time window, optional show window, evening notice and party size. It also shows a
 * modified-title banner when the model has one. On API 21 and later, it names the detail container
 * and the offer container as shared-element transition targets. The detail container's name
 * includes the public fastPassPartyModelIdentifier, read at every bind. The Time source from the
 * application component drives the evening check, and onBindViewHolder casts its arguments to
 * FastPassViewHolder and FastPassPartyModel.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.adapter.delegates;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.PicassoUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.utils.FastPassUtilities;
import com.evtetec.wdpro.android.mdx.features.fastpass.utils.FastPassViewUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.views.FastPassHourView;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.my_plans_ui.R;

import java.text.SimpleDateFormat;

public final class FastPassNoCardAdapter implements ViewTypeDelegateAdapter {
    /**
     * Read on each bind to build the detail container's transition name. Its value at bind time,
     * default 0, is what ends up in the name.
     */
    public int fastPassPartyModelIdentifier;
    private Time time;
    final Context context;

    public FastPassNoCardAdapter(final Context context) {
        this.context = context;
        // Throws ClassCastException unless the application context is an MdxApplication.
        this.time = ((MdxApplication) context.getApplicationContext()).mdxComponent.getTime();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new FastPassViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final ViewType viewType) {
        FastPassViewHolder fastPassViewHolder = (FastPassViewHolder) viewHolder;
        // Any other row type throws ClassCastException here.
        FastPassPartyModel model = (FastPassPartyModel) viewType;

        PicassoUtils.loadImageExperience(context, model.experienceUri, fastPassViewHolder.attractionImage);
        FastPassViewUtils.setText(fastPassViewHolder.attractionName, model.experienceName);
        // experienceParkRes is a string resource id, resolved here to text before being passed on.
        FastPassViewUtils.setText(fastPassViewHolder.attractionPark, context.getString(model.experienceParkRes));
        FastPassViewUtils.setText(fastPassViewHolder.attractionLocation, model.experienceLocation);

        // setTransitionName and setTransitionGroup exist only from Lollipop (API 21). On older
        // devices the views get no transition names.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // With identifier 3, for example, the name becomes "sharedContainer3". Marking the
            // container as a transition group makes it move as one unit rather than child by
            // child.
            fastPassViewHolder.detailContainer.setTransitionName("sharedContainer" + fastPassPartyModelIdentifier);
            fastPassViewHolder.detailContainer.setTransitionGroup(true);
            // Unlike the detail container, this name is the same fixed string for every card bound
            // here.
            fastPassViewHolder.containerOfferShare.setTransitionName("card_offer_to_confirm");
            fastPassViewHolder.containerOfferShare.setTransitionGroup(true);
        }

        final SimpleDateFormat simpleDateFormat = TimeUtility.getShortTimeFormatter();
        fastPassViewHolder.attractionTime.initHourValues(simpleDateFormat.format(model.getStartDateTime()), simpleDateFormat.format(model.getEndDateTime()));

        // The show time and its label are shown or hidden together, which also resets recycled
        // holders. The wrapped show times are unwrapped only after hasShowTimes is true.
        int visibility = model.hasShowTimes() ? View.VISIBLE : View.GONE;
        fastPassViewHolder.attractionStartTime.setVisibility(visibility);
        fastPassViewHolder.attractionStartTimeLabel.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            fastPassViewHolder.attractionStartTime.initHourValues(simpleDateFormat.format(model.getShowStartTime().get()), simpleDateFormat.format(model.getShowEndTime().get()));
        }

        // The notice and its placeholder share one visibility, decided by the start time and the
        // injected Time.
        int eveningVisibility = FastPassUtilities.isHourInEvening(model.getStartDateTime(), time) ? View.VISIBLE : View.GONE;
        fastPassViewHolder.eveningNotification.setVisibility(eveningVisibility);
        fastPassViewHolder.eveningNotificationPlaceHolder.setVisibility(eveningVisibility);

        // The party size chooses the plural form and is also inserted as a string, so 1 yields the
        // singular form with "1".
        fastPassViewHolder.partyMembers.setText(context.getResources().getQuantityString(R.plurals.fps_landing_guest_for, model.getPartySize(), Integer.toString(model.getPartySize())));

        // TextUtils.isEmpty treats null and "" alike, so either one hides the banner. The text is
        // set in every case, and only the container's visibility changes.
        String modifiedTitle = model.modifiedTitle;
        int modifyTitleVisibility =  !TextUtils.isEmpty( modifiedTitle )
                ? View.VISIBLE
                : View.GONE;
        fastPassViewHolder.tvModifiedTitle.setText( modifiedTitle );
        fastPassViewHolder.containerModifiedTitle.setVisibility( modifyTitleVisibility );
    }

    /**
     * The views are looked up once after super() inflates the layout. detailContainer's id comes
     * from the apcommerce module's R, the rest from this module's.
     */
    public final class FastPassViewHolder extends RecyclerView.ViewHolder {
        final ImageView attractionImage = (ImageView) itemView.findViewById(R.id.fp_review_and_confirm_main_image);
        final TextView attractionName = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_attraction_name);
        final TextView attractionPark = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_attraction_park);
        final TextView attractionLocation = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_attraction_location);
        final FastPassHourView attractionTime = (FastPassHourView) itemView.findViewById(R.id.fp_review_and_confirm_attraction_hour);
        final FastPassHourView attractionStartTime = (FastPassHourView) itemView.findViewById(R.id.fp_review_and_confirm_show_hour);
        final TextView attractionStartTimeLabel = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_show_text);
        final TextView partyMembers = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_party_members);
        final RelativeLayout detailContainer = (RelativeLayout) itemView.findViewById(com.evtetec.wdpro.apcommerce.R.id.attraction_info);
        final LinearLayout containerOfferShare = (LinearLayout) itemView.findViewById(R.id.fps_item_container_review_and_confirm);
        final LinearLayout containerModifiedTitle = (LinearLayout) itemView.findViewById(R.id.fp_container_modified_title);
        final TextView tvModifiedTitle = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_modified_title);
        TextView eveningNotification = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_evening_notification);
        TextView eveningNotificationPlaceHolder = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_time_notification_place_holder);

        public FastPassViewHolder(final ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_review_card_holder, parent, false));
        }
    }
}
