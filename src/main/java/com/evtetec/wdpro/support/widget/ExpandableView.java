/*
 * Shows a header with an icon, a title and an arrow above a content area that a header click
 * toggles. Expanding makes the content VISIBLE with a 600 ms fade-in and swaps in the expanded
 * arrow image. Collapsing hides the content at once and restores the collapsed image. Each toggle
 * tells the listener the new state and, 600 ms later, moves focus to the content if it is still
 * shown. setValues fills the header and content and stores the two arrow images. Until it is
 * called, both image ids are 0.
 */
package com.evtetec.wdpro.support.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.util.AccessibilityUtil;

public class ExpandableView extends FrameLayout {

    /**
     * The same value serves as the fade length and the focus delay, so focus moves once the fade
     * has finished.
     */
    public static final int ANIMATION_DURATION = 600;

    LinearLayout content;
    private View header;
    private ImageView icon, arrow;
    private LinearLayout viewContainer;
    private TextView tvTitle;

    /**
     * Read by the accessibility delegate when an event fires, so later calls to
     * setTitleContentDescription change what is announced.
     */
    String titleText;
    boolean expanded;

    private int expandedResId;
    private int collapsedResId;

    private OnExpandableViewToggleListener listener;

    /**
     * Kept apart from View's own tag, and only read and written through getTagString and
     * setTagString.
     */
    private String tag;
    LayoutInflater inflater;

    public ExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated views become children of this view, and the
        // findViewById calls below search them.
        this.inflater.inflate(R.layout.finder_detail_expandable_view, this, true);

        this.header = findViewById(R.id.expandable_view_header);
        this.icon = (ImageView) findViewById(R.id.expandable_view_icon);
        this.tvTitle = (TextView) findViewById(R.id.expandable_view_title);
        this.arrow = (ImageView) findViewById(R.id.expandable_view_arrow);
        this.content = (LinearLayout) findViewById(R.id.expandable_view_expanded_view);
        this.viewContainer = (LinearLayout) findViewById(R.id.expandable_view);
        // Starts collapsed, so the first header click takes the expand branch whatever the
        // content's initial visibility.
        this.expanded = false;
        this.header.setOnClickListener(getOnClickListener());
    }

    public void setOnExpandableViewToggleListener(OnExpandableViewToggleListener listener) {
        this.listener = listener;
    }

    /**
     * An iconId below 0 hides the icon; the overload without an icon passes -1. A null layout
     * hides the arrow and leaves the content untouched, but header clicks still toggle it. A
     * titleColor of 0 keeps the current color, so the color value 0 itself cannot be applied.
     */
    public final void setValues(int iconId, String title, int arrowColId, int arrowExpandedId, int titleColor, View layout) {
        viewContainer.setVisibility(View.VISIBLE);
        this.titleText = title;
        tvTitle.setText(this.titleText);
        tvTitle.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onPopulateAccessibilityEvent(host, event);
                // The announcement is built only when the title gains accessibility focus. The
                // expandable suffix is added only while collapsed.
                if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                    ContentDescriptionBuilder builder = new ContentDescriptionBuilder(getContext());
                    builder.appendWithSeparator(titleText);
                    if (!expanded) {
                        builder.appendWithSeparator(R.string.accessibility_expandable_suffix);
                    }
                    AccessibilityUtil.addButtonSuffix(host, builder.toString(), -1);
                }
            }
        });
        if (iconId < 0) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageResource(iconId);
        }
        arrow.setImageResource(arrowColId);

        if (layout != null) {
            // Old content is cleared first, so repeated calls replace the layout rather than
            // stacking it.
            content.removeAllViews();
            content.addView(layout);

        } else {
            arrow.setVisibility(View.GONE);
        }

        collapsedResId = arrowColId;
        expandedResId = arrowExpandedId;
        if (titleColor != 0) {
            this.tvTitle.setTextColor(titleColor);
        }
    }

    public final void setValues(String title, int arrowColId, int arrowExpandedId, int titleColor, View layout) {
        setValues(-1, title, arrowColId, arrowExpandedId, titleColor, layout);
    }

    private OnClickListener getOnClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (expanded) {
                    content.setVisibility(View.GONE);
                    arrow.setImageResource(collapsedResId);
                } else {
                    // Visibility is set before the alpha animation starts, so the fade from 0 to 1
                    // can be seen.
                    ValueAnimator fadeAnim = ObjectAnimator.ofFloat(content, "alpha", 0f, 1f);
                    fadeAnim.setDuration(ANIMATION_DURATION);
                    content.setVisibility(View.VISIBLE);
                    fadeAnim.start();
                    arrow.setImageResource(expandedResId);
                }
                if (listener != null) {
                    // The listener receives the new state, but expanded is only flipped
                    // afterwards, so isExpanded called inside the callback still returns the old
                    // value.
                    listener.onExpandableViewToggled(!expanded);
                }
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Visibility is checked when the runnable runs, so a collapse within the
                        // 600 ms skips the focus request.
                        if (content.getVisibility() == View.VISIBLE) {
                            content.requestFocus();
                        }
                    }
                }, ANIMATION_DURATION);
                expanded = !expanded;

            }
        };
    }

    public String getTagString() {
        return this.tag;
    }

    public void setTagString(String tag) {
        this.tag = tag;
    }

    /**
     * Replaces titleText as well, so the accessibility announcement uses this text while the
     * visible title stays the same.
     */
    public void setTitleContentDescription(final String text) {
        this.titleText = text;
        tvTitle.setContentDescription(text);
    }

    public void setTitleContentDescription(final int resId) {
        setTitleContentDescription(getContext().getString(resId));
    }

    /**
     * The sections whose opening is tracked.
     */
    public enum TapEvent {
        DISCOUNTS_ANNUAL_PASS, DISNEY_FASTPASS_SERVICE
    }

    /**
     * @return true while the content is shown
     */
    public boolean isExpanded() {
        return expanded;
    }

    public interface OnExpandableViewToggleListener {
        void onExpandableViewToggled(boolean expanded);
    }
}
