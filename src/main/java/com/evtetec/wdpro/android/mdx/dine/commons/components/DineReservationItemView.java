/*
 * Renders one dining reservation as a padded row whose layout is inflated into the view itself,
 * caching its text and image children once in init. Callers then fill the row through the setters.
 * The reservation-at and reservation-for lines join a plain prefix and a bold-styled value through
 * getFormattedText, and each line is made visible when it is set.
 */
package com.evtetec.wdpro.android.mdx.dine.commons.components;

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

import com.evtetec.wdpro.park.R;

public class DineReservationItemView extends RelativeLayout {

    private View mView;
    /**
     * Kept from construction so the setters can read string resources and build text appearance
     * spans after init.
     */
    private Context mContext = null;

    public TextView mRestaurantNameTextView;
    public TextView mReservationForTextView;
    public TextView mReservationAtTextView;
    public TextView mReservationExperienceTextView;
    public ImageView mRestaurantImageView;

    /**
     * All three constructors end in init, so a view built from code or from XML has its children
     * cached before any setter runs.
     */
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

    private void init(Context context) {
        mContext = context;
        LayoutInflater layoutInflater = 
        		(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate adds the layout's children to this view and returns this
        // view, so mView and the lookups below refer to the same hierarchy.
        mView = layoutInflater.inflate(R.layout.view_dine_reservation_item, this, true);
        
        // set layout params and padding
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width and content height; a parent that adds the view with explicit params replaces
        // these.
        setLayoutParams(layoutParams);
        // One dimension resource, converted to whole pixels, pads all four sides equally.
        int padding  = getResources().getDimensionPixelSize(R.dimen.dine_snowball_padding);
        setPadding(padding, padding, padding, padding);

        // cache items
        mRestaurantNameTextView 		= (TextView)	mView.findViewById(R.id.tv_conflict_restaurant_name);
        mReservationForTextView 		= (TextView) 	mView.findViewById(R.id.tv_conflict_reservation_for);
        mReservationAtTextView 			= (TextView) 	mView.findViewById(R.id.tv_conflict_reservation_at);
        mReservationExperienceTextView	= (TextView) 	mView.findViewById(R.id.tv_conflict_reservation_experience);
        mRestaurantImageView 			= (ImageView) 	mView.findViewById(R.id.iv_conflict_reservation_image);
    }
    
    public void setRestaurantName(String restaurantName){
        mRestaurantNameTextView.setText(restaurantName);  
    }

    public void setReservationAt(String reservationAt) {
        String part1 = mContext.getString(R.string.dine_conflict_reservation_at);
        SpannableString formattedText = getFormattedText(part1, reservationAt);
        mReservationAtTextView.setText(formattedText, TextView.BufferType.SPANNABLE);
        mReservationAtTextView.setVisibility(View.VISIBLE);
    }

    public final void setReservationFor(String mealPeriod, int numGuest) {
        String textPart1 = String.format(mContext.getString(R.string.dine_reservation_meal_period_for), mealPeriod);
        // numGuest picks the plural form and is also passed as the format argument, so a count of
        // 1 and a count of 4 can use different wording.
        String textPart2 = mContext.getResources().getQuantityString(2131427338, numGuest, numGuest);
        SpannableString formattedText = getFormattedText(textPart1, textPart2);
        mReservationForTextView.setText(formattedText, TextView.BufferType.SPANNABLE);
        mReservationForTextView.setVisibility(View.VISIBLE);
    }    
    
    public void setExperienceType(String experienceType) {
        mReservationExperienceTextView.setText(experienceType);
        mReservationExperienceTextView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Joins the two strings and styles the first part with one text appearance and the second with
     * the Bold style. For text1 "Dinner for " (11 chars) and text2 "4 Guests", the spans cover 0
     * to 11 and 11 to 19. Exclusive-exclusive flags keep the spans from growing when text is
     * inserted at their edges.
     */
    private SpannableString getFormattedText(String text1, String text2) {
        String text = text1 + text2;
        SpannableString formattedText = new SpannableString(text1 + text2);
        formattedText.setSpan(
                new TextAppearanceSpan(mContext, R.style.Avenir_Heavy_B1_D), 0, 
                text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        formattedText.setSpan(
                new TextAppearanceSpan(mContext, R.style.Avenir_Heavy_B1_D_Bold), 
                text1.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);        
        return formattedText;
    }

    /**
     * Exposes the cached image child so callers can load the restaurant picture into it.
     */
    public ImageView getRestaurantImageView() {
        return mRestaurantImageView;
    }    
}
