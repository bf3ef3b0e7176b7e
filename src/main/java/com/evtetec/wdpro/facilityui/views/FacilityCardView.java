/*
 * Card that inflates its layout into itself when constructed and keeps the image view and two text
 * views it finds there. setFacility fills the name and image from a Facility, setCardText fills
 * the extra line, and getAnimatedImageView gives callers the image view.
 */
package com.evtetec.wdpro.facilityui.views;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.support.views.AnimatedImageView;

/**
 * Card of one facility: its picture, which may be animated, its name and a line of text.
 */
public class FacilityCardView extends CardView {

    private final AnimatedImageView animatedImageView;
    private final TextView nameView;
    private final TextView cardTextView;

    public FacilityCardView(Context context) {
        // Chains to the three-argument constructor so every creation path inflates the layout.
        this(context, null);
    }

    public FacilityCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FacilityCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing true attaches the inflated views to this card, so the lookups below find them;
        // if an id is missing, that field is null and the setters fail.
        LayoutInflater.from(context).inflate(R.layout.facility_card_view, this, true);
        animatedImageView = (AnimatedImageView) findViewById(R.id.facility_card_image);
        nameView = (TextView) findViewById(R.id.facility_card_name);
        cardTextView = (TextView) findViewById(R.id.facility_card_text);
    }

    /**
     * Shows the facility's name and its detail picture.
     */
    public void setFacility(Facility facility) {
        // The facility must not be null.
        nameView.setText(facility.getName());
        animatedImageView.setImage(facility.getDetailImageUrl());
    }

    public void setCardText(String text) {
        cardTextView.setText(text);
    }

    public AnimatedImageView getAnimatedImageView() {
        return animatedImageView;
    }
}
