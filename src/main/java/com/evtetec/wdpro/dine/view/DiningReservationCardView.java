/*
 * Fills a card with one dining reservation's details and builds one spoken description for the
 * whole card. The constructor inflates the card layout into this view and caches its child views.
 * setReservationItem then writes text into those views from the presenter's dining item and, when
 * there is one, its facility. Each shown piece is also appended to a ContentDescriptionBuilder in
 * reading order, and the result becomes the card's content description.
 */
package com.evtetec.wdpro.dine.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.dine.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.model.DiningFacility;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.util.DineUtils;
import com.evtetec.wdpro.dine.util.DineViewUtils;
import com.evtetec.wdpro.dine.util.TimeUtility;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.google.common.base.Strings;

/**
 * A custom view for a {@link com.evtetec.wdpro.dine.model.DineReservationItemPresenter} in the Dining Card look.
 */
public final class DiningReservationCardView extends CardView {

  /**
   * Child views looked up once in the constructor; setReservationItem only writes to them and
   * never looks them up again.
   */
  private TextView mReservationCardRestaurantNameView;
  private ImageView mReservationCardRestaurantAvatarView;
  private TextView mReservationCardRestaurantParkView;
  private TextView mReservationCardRestaurantLocationView;
  private TextView mReservationCardPartySizeView;
  private TextView mReservationCardTimeView;
  private TextView mReservationCardPartySizeLabelView;

  public DiningReservationCardView(Context context) {
    // A null attribute set and zero default style mean no XML attributes or style reach CardView
    // through this constructor.
    super(context, null, 0);

    final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // With attachToRoot true the layout's views become children of this card, and root is the card
    // itself, so the lookups below search those new children.
    final View root = inflater.inflate(R.layout.row_dine_booking_reservation_card_view, this, true);

    mReservationCardRestaurantAvatarView = (ImageView) root.findViewById(R.id.iv_dine_reservation_image);
    mReservationCardRestaurantNameView = (TextView) root.findViewById(R.id.tv_dine_restaurant_name);
    mReservationCardRestaurantParkView = (TextView) root.findViewById(R.id.tv_dine_restaurant_park);
    mReservationCardRestaurantLocationView = (TextView) root.findViewById(R.id.tv_dine_restaurant_location);
    mReservationCardPartySizeLabelView = (TextView) root.findViewById(R.id.tv_dine_meal_period_detail_header);
    mReservationCardPartySizeView = (TextView) root.findViewById(R.id.tv_dine_lunch_members_size);
    mReservationCardTimeView = (TextView) root.findViewById(R.id.tv_dine_lunch_time);

    // Compat padding makes CardView reserve room for its shadow on every API level, so the card
    // keeps the same size across versions.
    setUseCompatPadding(true);
    setCardBackgroundColor(getResources().getColor(R.color.white));
  }

  /**
   * Precondition: diningItemData and its mDiningItem must be non-null, since both are dereferenced
   * without checks; mDineFacility may be null.
   */
  public final void setReservationItem(DineReservationItemPresenter diningItemData) {
    Context context = getContext();

    DiningItem diningReservationItem = diningItemData.mDiningItem;
    DiningFacility diningFacility = diningItemData.mDineFacility;

    ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(getContext());
    String reservationTime = null;
    // The name is always set. The time is set only when a start time exists; otherwise the time view
    // is cleared and reservationTime stays null.
    String name = diningReservationItem.getFacilityName();
    mReservationCardRestaurantNameView.setText(name);
    contentDescriptionBuilder.append(name);
    if (diningReservationItem.getStartDateTime() != null) {
      reservationTime = TimeUtility.getShortTimeFormatterBasedOnSystemSettingsDestination(getContext())
          .format(diningReservationItem.getStartDateTime());
      mReservationCardTimeView.setText(reservationTime);
    } else {
      mReservationCardTimeView.setText(null);
    }

    // With a facility, the image and both place lines come from the facility; without one, a
    // default avatar and the item's own land and location fill the same two lines.
    if (diningFacility != null) {

      DineViewUtils.loadRoundedImageFromUrl(diningFacility.detailImageUrl, context,
          mReservationCardRestaurantAvatarView);

      // ancestorResortArea is passed to both DineUtils.either calls, so the park and location
      // lines can draw on the same field.
      String facilityPark =
          DineUtils.either(diningFacility.ancestorEntertainmentVenue, diningFacility.ancestorThemePark,
              diningFacility.ancestorResortArea);
      mReservationCardRestaurantParkView.setText(facilityPark);
      String facilityLocation =
          DineUtils.either(diningFacility.ancestorLand, diningFacility.ancestorResort,
              diningFacility.ancestorResortArea);
      mReservationCardRestaurantLocationView.setText(facilityLocation);
      // Appended right after the name, so the description reads name, park, location, and then the
      // time.
      contentDescriptionBuilder.append(facilityPark).append(facilityLocation);
    } else {

      DineViewUtils.loadRoundedImageFromDrawable(R.drawable.default_avatar, context,
          mReservationCardRestaurantAvatarView);
      String facilityPark = diningReservationItem.getLand();
      mReservationCardRestaurantParkView.setText(facilityPark);
      String location = diningReservationItem.getLocation();
      mReservationCardRestaurantLocationView.setText(location);
      contentDescriptionBuilder.append(facilityPark).append(location);
    }

    // Uses the time string built above, so a missing start time adds neither the "reservation at"
    // phrase nor a time to the description.
    if (!Strings.isNullOrEmpty(reservationTime)) {
      contentDescriptionBuilder.append(R.string.reservation_at).append(reservationTime);
    }

    // The meal period fills the reservation_for format string; for example, "Lunch" is placed into
    // that string's placeholder, and the result is both shown and spoken.
    if (!Strings.isNullOrEmpty(diningReservationItem.getMealPeriod())) {
      String mealPeriodLabel = String.
          format(context.getResources().getString(R.string.reservation_for), diningReservationItem.getMealPeriod());
      mReservationCardPartySizeLabelView.setText(mealPeriodLabel);
      contentDescriptionBuilder.append(mealPeriodLabel);
    }

    if (diningReservationItem.getPartyMix() != null) {
      int numberOfGuests = diningReservationItem.getPartyMix().getNumberOfGuests();
      String numberOfGuestsString = DineUtils.getGuestString(context, numberOfGuests);
      mReservationCardPartySizeView.setText(numberOfGuestsString);
      contentDescriptionBuilder.append(numberOfGuestsString);

      // INVISIBLE rather than GONE keeps the party-size view's space in the layout when there is
      // no party mix, so neighbouring views do not shift.
      mReservationCardPartySizeView.setVisibility(View.VISIBLE);
    } else {
      mReservationCardPartySizeView.setVisibility(View.INVISIBLE);
    }

    // The card-button phrase goes last, after every detail, just before the whole text is set as
    // the card's content description.
    contentDescriptionBuilder.appendWithSeparator(context.getString(R.string.accessibility_reservation_card_button));
    setContentDescription(contentDescriptionBuilder.toString());
  }

}
