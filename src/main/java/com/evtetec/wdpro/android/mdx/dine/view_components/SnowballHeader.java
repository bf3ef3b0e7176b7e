package com.evtetec.wdpro.android.mdx.dine.view_components;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evtetec.wdpro.park.R;

/**
 * This class represents the custom toolbar header.
 */
public class SnowballHeader extends FrameLayout {
    private Toolbar mToolbar;
    private TextSwitcher mHeaderViewTitle;
    /**
     * Holds any views placed on the right side of the header; it is reachable directly and through
     * getRightViewContainer.
     */
    public RelativeLayout mRightViewContainer;

    public SnowballHeader(Context context) {
        super(context);
        initializeHeaderView(context);
    }

    public SnowballHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeHeaderView(context);
    }

    public SnowballHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeHeaderView(context);
    }
    

    // inflate the snowball header layout
    // initialize all the header components and set the title for the header components.
    private void initializeHeaderView(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View toolbarContainer = inflater.inflate(R.layout.view_snowball_header_toolbar, this, true);

        mToolbar = (Toolbar) toolbarContainer.findViewById(R.id.dine_toolbar);
        mHeaderViewTitle = (TextSwitcher) toolbarContainer.findViewById(R.id.ts_dine_header_screen_name);
        // The factory must be set before any setText; ViewSwitcher calls makeView for both of its
        // two children, so each gets the same centered style.
        mHeaderViewTitle.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView view = new TextView(context);

                view.setGravity(Gravity.CENTER);
                view.setTextAppearance(context, R.style.Avenir_Black_H2_D_Bold_ExtraBold);

                return view;
            }
        });

        // With both animations set, each title change cross-fades from the old text to the new.
        mHeaderViewTitle.setInAnimation(context, com.ixrerex.bam.R.anim.abc_fade_in);
        mHeaderViewTitle.setOutAnimation(context, com.ixrerex.bam.R.anim.abc_fade_out);

        mRightViewContainer = (RelativeLayout) toolbarContainer.findViewById(R.id.dine_header_right_container);
    }

    // Getters and Setters

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Only replaces the field; the inflated toolbar stays in the layout.
     */
    public void setToolbar(Toolbar mToolbar) {
        this.mToolbar = mToolbar;
    }

    public TextSwitcher getHeaderViewTitle() {
        return mHeaderViewTitle;
    }

    /**
     * Only replaces the field; setHeaderTitle then writes to the given switcher, not the inflated
     * one.
     */
    public void setHeaderViewTitle(TextSwitcher mHeaderViewTitle) {
        this.mHeaderViewTitle = mHeaderViewTitle;
    }

    public RelativeLayout getRightViewContainer() {
        return mRightViewContainer;
    }

    /**
     * Goes through the switcher, so every call plays the fade animations.
     */
    public void setHeaderTitle(String title) {
        this.mHeaderViewTitle.setText(title);
    }

    /**
     * Interface definition for a callback to be invoked when {@link SnowballHeader}'s operations occur.
     */
    public interface SnowballHeaderActions{

        /**
         * To integrate a view to the right side of the custom toolbar
         *
         * @param rightHeaderView view to be inserted on the right side of the custom toolbar
         */
        void addRightView(View rightHeaderView);

        /**
         * To set the header title of the custom toolbar
         *
         * @param headerTitle string to be set in the header title of the custom toolbar
         */
        void setHeaderTitle(String headerTitle);

        /**
         * Show/Hide the standard toolbar
         *
         * @param show {@code true} when the standard toolbar should be visible, {@code false} otherwise
         */
        void toggleToolbarVisibility(boolean show);

        /**
         * Show/Hide the custom toolbar
         *
         * @param show {@code true} when the custom toolbar should be visible, {@code false} otherwise
         */
        void showHeader(boolean show);
    }
}
