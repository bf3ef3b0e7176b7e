/*
 * Binds a FastPassOffer to an experience card in a delegate-based RecyclerView. The holder
 * inflates the card and caches its views, and onBindViewHolder fills the image, name, location,
 * time slots and status messages from the offer. Taps go to ExperienceOfferAdapterActions. Each of
 * the three time slots reports the offer together with the time at the matching index of
 * offer.times, and a tap on the card itself reports the whole offer. On Lollipop and later, the
 * info container gets a transition name built from the offer, so the receiver can use it as a
 * shared element.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.adapter;

import android.content.Context;
import android.graphics.Color;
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

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.PicassoUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOffer;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOfferTime;
import com.evtetec.wdpro.my_plans_ui.R;
import com.google.common.collect.FluentIterable;

import java.util.List;

/**
 * Class that sets data in an experience offer details card
 *
 * @see ViewTypeDelegateAdapter
 */
public final class FastPassExperienceOfferAdapter implements ViewTypeDelegateAdapter {

  /***
   * Prefix of the transition name given to the shared container of each card
   */
  public static final String KEY_SHARED_CONTAINER = "sharedContainer";

  /**
   * Used on every bind to resolve string resources and to load the card image.
   */
  private final Context context;
  /**
   * Receives every tap on a card. It is package-private, while the other field is private.
   */
  final ExperienceOfferAdapterActions actions;

  public FastPassExperienceOfferAdapter(Context context, ExperienceOfferAdapterActions actions) {
    this.context = context;
    this.actions = actions;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    // Each call inflates a fresh card. Data is set later, in onBindViewHolder, and may be set
    // again when the holder is recycled.
    return new ExperienceOfferViewHolder(parent);
  }

  /***
   * Binds an experience offer to a details card
   *
   * @param holder generic class
   * @param viewType item paired with the view holder
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, ViewType viewType) {
    // Both casts assume this delegate only gets holders it created and items that are
    // FastPassOffer. Any other type throws ClassCastException.
    final ExperienceOfferViewHolder viewHolder = (ExperienceOfferViewHolder) holder;
    final FastPassOffer offer = (FastPassOffer) viewType;

    final String experienceName = offer.experienceName;
    // experienceParkRes is a string resource id, resolved here and used only in the spoken
    // description.
    final String experiencePark = context.getString(offer.experienceParkRes);
    // An offer spanning several locations shows a generic multiple-location text, both on screen
    // and in the content description, instead of its own location.
    final String experienceLocation =
        offer.multipleLocations ? context.getString(R.string.fp_multiple_location_text) : offer.experienceLocation;

    PicassoUtils.loadImageExperience(context, offer.experienceUri, viewHolder.attractionImage);
    viewHolder.attractionName.setText(experienceName);
    viewHolder.attractionLocation.setText(experienceLocation);

    // The offer decides the text and visibility of the three slot views itself.
    offer.configureTimesView(viewHolder.experienceTimeLeft, viewHolder.experienceTimeCenter,
        viewHolder.experienceTimeRight);
    // The overlap notice is visible if at least one time of the offer has an overlap conflict, and
    // gone otherwise.
    viewHolder.overlapTimeText.setVisibility(FluentIterable.from(offer.times)
        .anyMatch(FastPassOfferTime.getHasOverlapConflictsFunction()) ? View.VISIBLE : View.GONE);

    // Slots map by position: left reports times index 0, center index 1 and right index 2.
    // Listeners are set again on each bind, so a recycled holder reports its current offer and not
    // an earlier one.
    viewHolder.experienceTimeLeft.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        actions.offerSelected(offer, offer.times.get(0), viewHolder.attractionContainer);
      }
    });

    viewHolder.experienceTimeCenter.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        actions.offerSelected(offer, offer.times.get(1), viewHolder.attractionContainer);
      }
    });

    viewHolder.experienceTimeRight.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        actions.offerSelected(offer, offer.times.get(2), viewHolder.attractionContainer);
      }
    });

    // Transition APIs exist only from API 21. The name is KEY_SHARED_CONTAINER followed by the
    // offer's hashCode, so the receiving screen must build the same string to match the shared
    // element.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Assign a unique name to this element
      viewHolder.attractionContainer.setTransitionName(KEY_SHARED_CONTAINER + offer.hashCode());
      // As a transition group, the container and its children move as one unit during the shared
      // transition.
      viewHolder.attractionContainer.setTransitionGroup(true);
      viewHolder.attractionContainer.setBackgroundColor(Color.WHITE);
    }

    // The offer fills the conflict container and the hour selector with whatever status messages
    // apply to it.
    offer.configureStatusMessagesView(context, viewHolder.timeConflictsContainer,
        viewHolder.hourSelectorContainer);

    final String dotSeparatorReplace = context.getString(R.string.fp_accessibility_dot_separator);
    final String dotSeparatorPark = context.getString(R.string.fp_accessibility_dot_separator);
    final String dotSeparatorLocation = context.getString(R.string.fp_accessibility_dot_separator);
    // Holds the conflict text or the generic prompt, followed by the listed times.
    final String description = getTimesAvailableContentDescription(offer, context);

    // A tap on the card outside the slot views opens the experience without choosing a time.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        actions.experienceSelected(offer);
      }
    });

    // Spoken text is name, park, location and then the times part, with a separator after each of
    // the first three. The whole string is inserted into the double-tap-for-details sentence.
    holder.itemView.setContentDescription(context.getString(R.string.fp_accessibility_double_tap_for_more_details,
        experienceName + dotSeparatorReplace + experiencePark + dotSeparatorPark + experienceLocation +
            dotSeparatorLocation + description));

  }

  /**
   * Starts with the offer's conflict text, or with the generic select-available-times label when
   * that text is empty. Each time then follows, with a separator after it. For example, with no
   * conflict text and times 9:00 and 10:00, the result is label, 9:00, separator, 10:00,
   * separator. A null or empty list yields only the label.
   */
  private static String getTimesAvailableContentDescription(FastPassOffer item, Context context) {
    final StringBuilder times = new StringBuilder();
    final List<FastPassOfferTime> hours = item.times;
    final String mainAccessibilityLabel = item.getConflictText(context);

    times.append(TextUtils.isEmpty(mainAccessibilityLabel) ? context.getString(
        R.string.fp_accessibility_time_and_experience_select_available_times) : mainAccessibilityLabel);
    if (hours != null && !hours.isEmpty()) {
      for (FastPassOfferTime hour : hours) {
        times.append(hour.time);
        times.append(context.getString(R.string.fp_accessibility_dot_separator));
      }
    }
    return times.toString();
  }

  /**
   * Implemented by whoever hosts the list. sharedView is always the card's info container.
   */
  public interface ExperienceOfferAdapterActions {
    void offerSelected(FastPassOffer type, FastPassOfferTime selectedTime, View sharedView);

    void experienceSelected(FastPassOffer offer);
  }

  /***
   * Class to hold references for each of the card fields
   */
  public static final class ExperienceOfferViewHolder extends RecyclerView.ViewHolder {
    final RelativeLayout attractionContainer;
    private final ImageView attractionImage;
    private final TextView attractionName;
    private final TextView attractionLocation;
    private final LinearLayout experienceTimeLeft;
    private final LinearLayout experienceTimeRight;
    private final LinearLayout experienceTimeCenter;
    private final LinearLayout hourSelectorContainer;
    private final View timeConflictsContainer;
    private final LinearLayout cardView;
    private View overlapTimeText;

    public ExperienceOfferViewHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.fp_experience_time_item, parent, false));
      attractionContainer = (RelativeLayout) itemView.findViewById(R.id.fp_attraction_info);
      attractionImage = (ImageView) itemView.findViewById(R.id.fp_main_image);
      attractionName = (TextView) itemView.findViewById(R.id.fp_attraction_name);
      attractionLocation = (TextView) itemView.findViewById(R.id.fp_attraction_location);
      experienceTimeLeft = (LinearLayout) itemView.findViewById(R.id.fp_experience_time_left);
      experienceTimeRight = (LinearLayout) itemView.findViewById(R.id.fp_experience_time_right);
      experienceTimeCenter = (LinearLayout) itemView.findViewById(R.id.fp_experience_time_center);
      hourSelectorContainer = (LinearLayout) itemView.findViewById(R.id.fp_time_experience_hour_available);
      timeConflictsContainer = itemView.findViewById(R.id.fp_conflict_time_container);
      cardView = (LinearLayout) itemView.findViewById(com.evtetec.wdpro.apcommerce.R.id.card_view);
      overlapTimeText = itemView.findViewById(R.id.fp_overlap_time);

      // All four sides get the card's original bottom padding plus the padding_extra dimension,
      // whatever the layout set on the other sides. For example, a bottom padding of 8px and an
      // extra of 16px give 24px on every side.
      int paddingCard =
          cardView.getPaddingBottom() + (int) parent.getContext().getResources().getDimension(R.dimen.padding_extra);
      cardView.setPadding(paddingCard, paddingCard, paddingCard, paddingCard);
    }
  }
}
