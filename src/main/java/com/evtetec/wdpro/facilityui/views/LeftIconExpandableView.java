/*
 * A custom FrameLayout that inflates a tappable header row, holding a status icon and a title,
 * above a content container, and toggles that container on each tap. Opening fades the content in
 * over 600 ms and shows the expanded icon. Closing hides it at once and restores the collapsed
 * icon. The title and both icons come from XML attributes, and an optional listener hears each
 * state change.
 */
package com.evtetec.wdpro.facilityui.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.facilityui.R;

public class LeftIconExpandableView extends FrameLayout {
    private static final int ANIMATION_DURATION = 600;
    private FrameLayout contentView;
    private int closedDrawableId;
    private int expandedDrawableId;
    private OnExpandListener onExpandListener;
    private ImageView statusIconView;
    private boolean isExpanded;

    public LeftIconExpandableView(Context context) {
        this(context, null);
    }

    public LeftIconExpandableView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The layout is inflated before the findViewById calls, so those lookups depend on the layout
     * defining these ids. The icon ids are read after the listener is set, which works because the
     * listener reads them only at click time.
     */
    public LeftIconExpandableView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        LayoutInflater layoutInflaterService = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflaterService.inflate(R.layout.view_left_expandable, this, true);
        this.statusIconView = (ImageView) this.findViewById(R.id.expandable_view_icon);
        this.contentView = (FrameLayout) this.findViewById(R.id.expandable_view_content);
        TextView textView = (TextView) this.findViewById(R.id.expandable_view_text);

        this.findViewById(R.id.left_expandable_view).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (isExpanded) {
                    contentView.setVisibility(View.GONE);
                    statusIconView.setImageResource(closedDrawableId);
                } else {
                    // Visibility is set before the fade starts, so the alpha animates from 0 to 1
                    // on a view that is already shown.
                    ValueAnimator alphaAnimation = ObjectAnimator.ofFloat(contentView, "alpha", 0.0f, 1.0f);
                    alphaAnimation.setDuration(ANIMATION_DURATION);
                    contentView.setVisibility(View.VISIBLE);
                    alphaAnimation.start();
                    statusIconView.setImageResource(expandedDrawableId);
                }

                // The flag flips after the branch, so the listener receives the new state: true
                // just after opening.
                isExpanded = !isExpanded;

                if (onExpandListener != null) {
                    onExpandListener.onViewExpandStateChanged(isExpanded);
                }
            }
        });

        TypedArray styledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.LeftIconExpandableView);
        textView.setText(styledAttributes.getString(R.styleable.LeftIconExpandableView_expanded_title));
        // Falls back to the right-arrow drawable when colapsedIcon is not set; the expanded icon
        // likewise defaults to the down arrow.
        closedDrawableId = styledAttributes.getResourceId(R.styleable.LeftIconExpandableView_colapsedIcon, R.drawable.arrowright_icon);
        expandedDrawableId = styledAttributes.getResourceId(R.styleable.LeftIconExpandableView_expandedIcon, R.drawable.arrowdown_icon);
        // Recycling returns the TypedArray for reuse, so it must not be read after this point.
        styledAttributes.recycle();

        // Initial icon
        statusIconView.setImageResource(closedDrawableId);
    }

    /**
     * Adds to the content container rather than replacing it, so repeated calls stack views.
     */
    public void setContent(View view) {
        contentView.addView(view);
    }

    public void setOnExpandListener(OnExpandListener onExpandListener) {
        this.onExpandListener = onExpandListener;
    }

    /**
     * Called after each tap with the state the view has just entered.
     */
    public interface OnExpandListener {
        void onViewExpandStateChanged(boolean expanded);
    }
}
