/*
 * A compound row view that inflates a reservation-conflict layout into itself and shows a
 * restaurant name, a "reservation for" line, a "reservation at" line and an image. Each setter
 * fills one row and then rebuilds the view's accessibility content description from the current
 * text of all three rows. The two styled rows share getFormattedText, which gives the label and
 * value parts different text appearances and, when one is available, a Calligraphy typeface span.
 */
package com.evtetec.wdpro.dine.ui.commons.components;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.ui.util.FontUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

/**
 * Presents a reservation view, containing the reservation conflict info i.e: RestaurantName,
 * Reservation For, Reservation At, Restaurant Image
 */
public class DineReservationItemView extends RelativeLayout {

  /**
   * Set in init, which every constructor calls, and used by the setters for string and style
   * lookups.
   */
  private Context mContext = null;

  public TextView mRestaurantNameTextView;
  public TextView mReservationForTextView;
  public TextView mReservationAtTextView;
  public ImageView mRestaurantImageView;

  public DineReservationItemView(Context context) {
    super(context);
    init(context);
  }

  public DineReservationItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public DineReservationItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  /**
   * The setters depend on the four view fields, so these lookups must follow the inflate call.
   */
  private void init(Context context) {
    mContext = context;

    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // With attachToRoot true, the inflated children are added to this view, and the lookups below
    // search among them.
    View view = inflater.inflate(R.layout.dine_ui_view_item_reservation_detail_conflict, this, true);
    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    int leftPadding = getResources().getDimensionPixelSize(R.dimen.margin_medium);
    int verticalPadding = getResources().getDimensionPixelSize(R.dimen.margin_normal);
    // Padding is medium on the left, normal on top and bottom, and zero on the right.
    setPadding(leftPadding, verticalPadding, 0, verticalPadding);

    mRestaurantNameTextView = (TextView) view.findViewById(R.id.tv_conflict_restaurant_name);
    mReservationForTextView = (TextView) view.findViewById(R.id.tv_conflict_reservation_for);
    mReservationAtTextView = (TextView) view.findViewById(R.id.tv_conflict_reservation_at);
    mRestaurantImageView = (ImageView) view.findViewById(R.id.iv_conflict_reservation_image);
  }

  /**
   * The content description is rebuilt after each setter, so it always reflects the latest text;
   * rows that have not been set yet contribute whatever text they currently hold.
   */
  public void setRestaurantName(String restaurantName) {
    mRestaurantNameTextView.setText(restaurantName);
    updateContentDescription();
  }

  public void setReservationAt(String reservationAt) {
    // The label and value are joined with no separator, so any spacing must come from the string
    // resource.
    String part1 = mContext.getString(R.string.dine_conflict_reservation_at);
    SpannableString spannableString = getFormattedText(part1, reservationAt);
    mReservationAtTextView.setText(spannableString, TextView.BufferType.SPANNABLE);
    updateContentDescription();
  }

  public final void setReservationFor(int numGuest, String mealPeriod) {
    // The meal period fills the placeholder in the first part.
    String part1 = mContext.getString(R.string.dine_ui_conflict_reservation_for_part1, mealPeriod);
    // numGuest both picks the plural form and fills its placeholder, so 1 picks the "one" form in
    // English and 4 picks "other".
    String part2 =
        mContext.getResources().getQuantityString(
            R.plurals.dine_ui_conflict_reservation_for_plurals, numGuest, numGuest);
    SpannableString spannableString = getFormattedText(part1, part2);
    mReservationForTextView.setText(spannableString, TextView.BufferType.SPANNABLE);
    updateContentDescription();
  }

  private void updateContentDescription() {
    // The arguments are passed as name, then "at", then "for", so the placeholders in the resource
    // must follow that order.
    setContentDescription(mContext.getString(R.string.dine_ui_conflict_content_description,
        mRestaurantNameTextView.getText(), mReservationAtTextView.getText(),
        mReservationForTextView.getText()));
  }
  
  /**
   * The label is styled over [0, label.length()) and the value over the rest; for example, label
   * "At " (3 chars) and value "7:00 PM" (7 chars) give B2D on 0–3 and B1D on 3–10, and
   * EXCLUSIVE_EXCLUSIVE keeps text inserted at those edges unstyled.
   */
  private SpannableString getFormattedText(String label, String value) {
    String text = label+value;
    SpannableString spannableString = new SpannableString(label+value);
    spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.sb_B2D), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    setCalligraphySpan(spannableString, R.style.sb_B2D, 0, label.length());
    spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.sb_B1D), label.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    setCalligraphySpan(spannableString, R.style.sb_B1D, label.length(), text.length());
    return spannableString;
  }

  private void setCalligraphySpan(SpannableString spannableString, int resId, int startIndex, int endIndex) {
    CalligraphyTypefaceSpan calligraphyTypefaceSpan = FontUtils.getCalligraphyTypefaceSpan(mContext, resId);
    // When FontUtils yields no span, the range keeps only its TextAppearanceSpan.
    if (calligraphyTypefaceSpan != null) {
      spannableString.setSpan(calligraphyTypefaceSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
  }

  /**
   * @return the restaurantImageView
   */
  public ImageView getRestaurantImageView() {
    return mRestaurantImageView;
  }
}
