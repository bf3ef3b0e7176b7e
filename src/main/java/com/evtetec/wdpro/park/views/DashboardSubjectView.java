/*
 * Inflates one layout into this frame and keeps references to the header title and subtitle and to
 * a card holding an image, title and subtitle. Callers fill these views through the public fields
 * or the getters and attach click handlers to the card or the header subtitle. The view keeps no
 * state beyond these references.
 */
package com.evtetec.wdpro.park.views;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.park.R;

/**
 * Common view to display Plan My Visit/Theme Park subject -- title, subtitle, clickable value
 */
public class DashboardSubjectView extends FrameLayout {

    public final TextView mainTitle;
    public final TextView mainSubTitle;
    public final CardView subjectView;
    /**
     * Unlike the text views this is private, so callers reach the image only through
     * getSubjectImageView.
     */
    private final ImageView subjectImageView;
    public final TextView subjectTitle;
    public final TextView subjectSubTitle;

    /**
     * Both shorter constructors chain into the three-argument one, passing null attributes and
     * default style 0, so each instance inflates the layout exactly once.
     */
    public DashboardSubjectView(Context context) {
        this(context, null);
    }

    public DashboardSubjectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardSubjectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the layout's children to this frame, so the lookups
        // below search them; an ID absent from the layout leaves its field null.
        View rootView = inflater.inflate(R.layout.dashboard_subject_view, this);
        mainTitle = (TextView) rootView.findViewById(R.id.textview_title);
        mainSubTitle = (TextView) rootView.findViewById(R.id.textview_subtitle);
        subjectView = (CardView) rootView.findViewById(R.id.cardview_subject);
        // getDimension returns the resource already converted to pixels; a missing card would fail
        // here.
        subjectView.setCardElevation(getResources().getDimension(R.dimen.facility_card_elevation));
        subjectImageView = (ImageView) rootView.findViewById(R.id.imageview_subject);
        subjectTitle = (TextView) rootView.findViewById(R.id.textview_subject_title);
        subjectSubTitle = (TextView) rootView.findViewById(R.id.textview_subject_subtitle);
    }

    /**
     * The whole card, not only its text, receives the clicks.
     */
    public void setSubjectClickListener(OnClickListener onClickListener) {
        subjectView.setOnClickListener(onClickListener);
    }

    public void setSubTitleClickListener(OnClickListener clickListener) {
        mainSubTitle.setOnClickListener(clickListener);
    }

    public ImageView getSubjectImageView() {
        return subjectImageView;
    }

    public TextView getSubjectTitleView() {
        return subjectTitle;
    }

    public TextView getSubjectSubTitleView() {
        return subjectSubTitle;
    }
}
