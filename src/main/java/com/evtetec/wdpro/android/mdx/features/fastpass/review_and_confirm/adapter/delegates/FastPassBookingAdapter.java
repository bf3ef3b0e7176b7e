/*
 * Fills a review-and-confirm card for one booked experience. The card shows the image, name, park,
 * location, return-time window, an optional show window, an evening notice and the party size. The
 * constructor gets a Time source from the application component, and the evening check uses it at
 * every bind. Each card inflated in onCreateViewHolder forwards clicks on its card view to the
 * actions callback. onBindViewHolder casts both arguments, so this delegate may only receive its
 * own holder and FastPassPartyModel rows.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.adapter.delegates;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.PicassoUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.utils.FastPassUtilities;
import com.evtetec.wdpro.android.mdx.features.fastpass.views.FastPassHourView;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.my_plans_ui.R;

import java.text.SimpleDateFormat;

public final class FastPassBookingAdapter implements ViewTypeDelegateAdapter {

  /**
   * Receives card taps, one callback per click, with no row data passed along.
   */
  private final FastPassBookingAdapterActions actions;
  private Context context;
  private Time time;

  public FastPassBookingAdapter(final Context context, final FastPassBookingAdapterActions actions) {
    this.context = context;
    this.actions = actions;
      // Throws ClassCastException unless the application context is an MdxApplication. The Time
      // kept here is used only by the evening check in onBindViewHolder.
      this.time = ((MdxApplication) context.getApplicationContext()).mdxComponent.getTime();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
    return new CardBookingViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final ViewType viewType) {
    // Both casts throw ClassCastException if the list routes another holder or row type here.
    CardBookingViewHolder cardBookingViewHolder = (CardBookingViewHolder) viewHolder;
    FastPassPartyModel model = (FastPassPartyModel) viewType;

    PicassoUtils.loadImageExperience(context, model.experienceUri, cardBookingViewHolder.attractionImage);
    cardBookingViewHolder.attractionName.setText(model.experienceName);
    // experienceParkRes is a string resource id, so setText(int) looks the text up itself.
    cardBookingViewHolder.attractionPark.setText(model.experienceParkRes);
    cardBookingViewHolder.attractionLocation.setText(model.experienceLocation);
    // One short-time formatter serves all four timestamps in this bind, so the return window and
    // the show window share one format.
    final SimpleDateFormat simpleDateFormat = TimeUtility.getShortTimeFormatter();
    cardBookingViewHolder.attractionTime.initHourValues(simpleDateFormat.format(model.getStartDateTime()), simpleDateFormat.format(model.getEndDateTime()));
    // The show time and its label are shown or hidden together. Hiding them in the GONE case also
    // clears a recycled holder that last showed a row with show times.
    int visibility = model.hasShowTimes() ? View.VISIBLE : View.GONE;
    cardBookingViewHolder.attractionStartTime.setVisibility(visibility);
    cardBookingViewHolder.attractionStartTimeLabel.setVisibility(visibility);
    if (visibility == View.VISIBLE) {
      // The getShowStartTime and getShowEndTime values are unwrapped only in this branch, where
      // hasShowTimes has just been true.
      cardBookingViewHolder.attractionStartTime.initHourValues(simpleDateFormat.format(model.getShowStartTime().get()), simpleDateFormat.format(model.getShowEndTime().get()));
    }

    // The notice and its placeholder always share one visibility, decided from the start time
    // against the injected Time.
    int eveningVisibility = FastPassUtilities.isHourInEvening(model.getStartDateTime(), time) ? View.VISIBLE : View.GONE;
    cardBookingViewHolder.eveningNotification.setVisibility(eveningVisibility);
    cardBookingViewHolder.eveningNotificationPlaceHolder.setVisibility(eveningVisibility);

    // The party size picks the plural form and also fills the text as a string. In English, 1
    // selects the singular form and 4 the other form, with "4" inserted.
    cardBookingViewHolder.partyMembers.setText(context.getResources().getQuantityString(R.plurals.fps_landing_guest_for,model.getPartySize() ,Integer.toString(model.getPartySize())));
  }

  /**
   * The view fields resolve their ids in field initializers. These run right after super() has set
   * itemView, so every lookup searches the freshly inflated card.
   */
  public final class CardBookingViewHolder extends RecyclerView.ViewHolder {

    ImageView attractionImage = (ImageView) itemView.findViewById(R.id.fp_review_and_confirm_main_image);
    TextView attractionName = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_attraction_name);
    TextView attractionPark = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_attraction_park);
    TextView attractionLocation = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_attraction_location);
    FastPassHourView attractionTime = (FastPassHourView) itemView.findViewById(R.id.fp_review_and_confirm_attraction_hour);
    TextView partyMembers = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_party_members);
    FastPassHourView attractionStartTime = (FastPassHourView) itemView.findViewById(R.id.fp_review_and_confirm_show_hour);
    TextView attractionStartTimeLabel = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_show_text);
    TextView eveningNotification = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_evening_notification);
    TextView eveningNotificationPlaceHolder = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_time_notification_place_holder);

    public CardBookingViewHolder(final ViewGroup parent) {
      // attachToRoot is false because RecyclerView attaches the item view itself, while parent
      // still supplies the layout params.
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_item_descriptor_review_and_confirm_card, parent, false));
      // card_view comes from the apcommerce module's R, not this module's. Each click calls
      // actions.onCardClicked with no row data.
      itemView.findViewById(com.evtetec.wdpro.apcommerce.R.id.card_view).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          actions.onCardClicked();
        }
      });
    }
  }

  /**
   * The host implements this to react when any booking card is tapped.
   */
  public interface FastPassBookingAdapterActions {

    public void onCardClicked();

  }
}
