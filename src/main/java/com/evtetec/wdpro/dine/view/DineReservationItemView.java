/*
 * Displays one reservation row: a restaurant name, a two-part styled "for" line, a styled "at"
 * line, an optional experience label and an image. Each setter for the name, the time or the party
 * refreshes the view's content description, which joins those three texts so that a screen reader
 * reads the row as one item. The styled lines come from getFormattedText, which gives the leading
 * label and the trailing value separate text appearances and, when one is available, separate
 * fonts.
 */
package com.evtetec.wdpro.dine.view;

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
import com.evtetec.wdpro.dine.util.FontUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

public class DineReservationItemView extends RelativeLayout {
    /**
     * Kept from init so that the string and resource lookups in the setters use the constructor's
     * context.
     */
    private Context mContext = null;

    public TextView mRestaurantNameTextView;
    public TextView mReservationForTextView;
    public TextView mReservationAtTextView;
    public TextView mReservationExperienceTextView;
    public ImageView mRestaurantImageView;

    public DineReservationItemView(Context context) {
        super(context);
        init(context);
    }

    public DineReservationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DineReservationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor ends here, so the child views exist before any setter runs.
     */
    private void init(Context context) {
        mContext = context;

        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, inflate returns this view itself, so the lookups below
        // search this layout's children.
        View initializedView = layoutInflater.inflate(R.layout.dine_ui_view_item_reservation_detail_conflict, this, true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.margin_medium) ;
        int verticalPadding = getResources().getDimensionPixelSize(R.dimen.margin_normal) ;
        // The right padding is 0, so only the left, top and bottom edges get spacing.
        setPadding(horizontalPadding, verticalPadding, 0, verticalPadding);

        mRestaurantNameTextView = (TextView) initializedView.findViewById(R.id.tv_conflict_restaurant_name);
        mReservationForTextView = (TextView) initializedView.findViewById(R.id.tv_conflict_reservation_for);
        mReservationAtTextView = (TextView) initializedView.findViewById(R.id.tv_conflict_reservation_at);
        mReservationExperienceTextView = (TextView) initializedView.findViewById(R.id.textview_reservation_experience);
        mRestaurantImageView = (ImageView) initializedView.findViewById(R.id.iv_conflict_reservation_image);
    }

    public void setRestaurantName(String restaurantName) {
        mRestaurantNameTextView.setText(restaurantName);

        updateContentDescription();
    }

    public void setReservationAt(String strReservationTime) {
        String part1 = mContext.getString(R.string.dine_conflict_reservation_at);
        SpannableString formattedText = getFormattedText(part1, strReservationTime);
        mReservationAtTextView.setText(formattedText, TextView.BufferType.SPANNABLE);

        updateContentDescription();
    }

    public final void setReservationFor(int partySize, String mealPeriodName) {
        String part1 = mContext.getString(R.string.dine_ui_conflict_reservation_for_part1, mealPeriodName);
        // partySize both picks the plural form and fills the count placeholder.
        String part2 = mContext.getResources().getQuantityString(R.plurals.dine_ui_conflict_reservation_for_plurals, partySize, partySize);
        SpannableString formattedText = getFormattedText(part1, part2);
        mReservationForTextView.setText(formattedText, TextView.BufferType.SPANNABLE);

        updateContentDescription();
    }

    /**
     * The experience text is not part of the content description, and once shown the view is never
     * hidden again.
     */
    public void setExperienceType(String experienceType) {
        mReservationExperienceTextView.setText(experienceType);
        mReservationExperienceTextView.setVisibility(VISIBLE);
    }

    /**
     * If not all three setters have run, the description uses whatever text the unset views
     * currently hold.
     */
    private void updateContentDescription() {
        String contentDescription = mContext.getString(R.string.dine_ui_conflict_content_description,
                mRestaurantNameTextView.getText(), mReservationAtTextView.getText(), mReservationForTextView.getText()) ;
        setContentDescription(contentDescription);
    }

    /**
     * For example, a 3-character part1 and a 7-character part2 give a 10-character string, with
     * the B2D style on 0 to 3 and the B1D style on 3 to 10.
     */
    private SpannableString getFormattedText(String part1, String part2) {
        String fullText = part1 + part2;
        SpannableString formattedText = new SpannableString(part1 + part2);

        // Exclusive-exclusive spans do not grow over text inserted at their edges.
        formattedText.setSpan(new TextAppearanceSpan(mContext, R.style.sb_B2D), 0, part1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setCalligraphySpan(formattedText, R.style.sb_B2D, 0, part1.length());

        formattedText.setSpan(new TextAppearanceSpan(mContext, R.style.sb_B1D), part1.length(), fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setCalligraphySpan(formattedText, R.style.sb_B1D, part1.length(), fullText.length());
        return formattedText;
    }

    private void setCalligraphySpan(SpannableString formattedText, int styleResId, int start, int end) {
        CalligraphyTypefaceSpan calligraphyTypefaceSpan = FontUtils.getCalligraphyTypefaceSpan(mContext, styleResId);
        // When FontUtils returns null, no typeface span is added and that range keeps only its
        // text appearance.
        if (calligraphyTypefaceSpan != null)
            formattedText.setSpan(calligraphyTypefaceSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public ImageView getRestaurantImageView() {
        return mRestaurantImageView;
    }
}
