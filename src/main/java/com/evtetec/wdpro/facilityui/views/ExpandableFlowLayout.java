/*
 * Arranges children left to right in wrapped rows and can hide every row past a collapse limit,
 * growing back to full height on demand. onMeasure and onLayout each walk the visible children
 * with their own row counter: measuring decides the height and which rows count, and layout
 * positions children and stops at the first one past the limit. The limit is either a fixed row
 * count or the row on which a chosen child falls. toggle flips the expanded flag and then either
 * requests a layout or animates the height, after which newly shown children fade in together.
 */
package com.evtetec.wdpro.facilityui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facilityui.R;

import java.util.ArrayList;
import java.util.List;

public class ExpandableFlowLayout extends FrameLayout {

    private static final float DEFAULT_SPACING = 12;
    private static final int DEFAULT_COLLAPSED_LINES = 2;

    /**
     * Whether rows past the limit are measured and laid out; flipped by toggle or set directly by
     * setExpanded.
     */
    boolean isExpanded;
    /**
     * Index of the first child that did not fit in the collapsed rows, recorded by onLayout; it
     * stays -1 until a collapsed layout passes the limit.
     */
    int firstCollapsedChildIndex = -1;
    /**
     * Set true by onMeasure once content exceeds the limit or the chosen view is reached; nothing
     * in this class sets it back to false.
     */
    boolean canBeExpanded;

    private float spacingHorizontal;
    private float spacingVertical;

    /**
     * Configured row limit, 2 by default; 0 means no limit.
     */
    private int notCollapsibleLines;
    /**
     * Limit actually used by measure and layout: either a copy of notCollapsibleLines or, when a
     * first collapsible view is set, the row on which that view was met; it starts at 0, which
     * means no limit until that view is found.
     */
    private int notCollapsibleCalculatedLines;
    private View firstCollapsibleView;
    private boolean isAnimating;

    /**
     * Fade-in animators that onLayout queues while expanding and that toggle's end listener plays.
     */
    private List<ObjectAnimator> animations = new ArrayList<>();

    public ExpandableFlowLayout(Context context) {
        super(context);
        init(null);
    }

    public ExpandableFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Reads item and row spacing from the FlowLayout attributes, falling back to 12dp converted to
     * pixels; the TypedArray must be recycled after reading.
     */
    private void init(AttributeSet attrs) {

        float defaultSpacingPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SPACING,
                getResources().getDisplayMetrics());

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FlowLayout);

        this.spacingHorizontal = a.getDimension(R.styleable.FlowLayout_item_spacing, defaultSpacingPx);
        this.spacingVertical = a.getDimension(R.styleable.FlowLayout_row_spacing, defaultSpacingPx);

        a.recycle();

        isExpanded = false;
        isAnimating = false;
        notCollapsibleLines = DEFAULT_COLLAPSED_LINES;

    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int xpos = getPaddingLeft();
        int ypos = getPaddingTop();

        int lineHeight = 0;
        // Under an UNSPECIFIED width the current width is reused, which is 0 before the first
        // layout.
        int measuredWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int lines = 1;
        // Without a chosen view, the limit is reset from the configured count on every pass; with
        // one, the value found in the previous pass is kept until the view is met again.
        if(!isCollapsibleByView()) {
            notCollapsibleCalculatedLines = notCollapsibleLines;
        }

        for (int i = 0; i < getChildCount(); i++) {

            View child = getChildAt(i);

            if (child.getVisibility() != View.GONE) {

                child.measure(
                        getChildMeasureSpec(
                                widthMeasureSpec, 0, child.getLayoutParams().width),
                        getChildMeasureSpec(
                                heightMeasureSpec, 0, child.getLayoutParams().height));

                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                // MATCH_PARENT children are counted as a full row wide, so any child before them
                // on the row forces a wrap.
                if (child.getLayoutParams().width == LayoutParams.MATCH_PARENT) {
                    DLog.w("a child width of MATCH_PARENT not supported in FlowLayout");
                    childWidth = measuredWidth;
                }

                // The first row's height comes from its first child; later rows take theirs from
                // the child that starts them, so a taller child later in a row does not raise it.
                if (lineHeight == 0 && ypos == getPaddingTop()) {
                    lineHeight = childHeight;
                }

                boolean newLine = xpos + childWidth + getPaddingRight() > measuredWidth;

                // Reaching the chosen view fixes the limit at the current row, so rows after it
                // are hidden while collapsed; while collapsed, the view itself adds no width.
                if (firstCollapsibleView == child) {
                    notCollapsibleCalculatedLines = lines;
                    canBeExpanded = true;
                }

                if (isExpanded || firstCollapsibleView != child) {

                    if (newLine) {

                        xpos = getPaddingLeft();
                        lines++;

                        // rows beyond the collapsed limit add no height unless expanded
                        if (isExpanded || lines <= notCollapsibleCalculatedLines || notCollapsibleCalculatedLines == 0) {
                            // ypos is an int, so this compound assignment drops the fractional
                            // part of the float sum.
                            ypos += spacingVertical + lineHeight;
                            lineHeight = childHeight;
                        }

                    }

                    xpos += childWidth + spacingHorizontal;

                }
                // While collapsed, the first child past the limit ends measuring, so later
                // children are neither measured nor counted.
                if (notCollapsibleCalculatedLines > 0 && lines > notCollapsibleCalculatedLines) {
                    canBeExpanded = true;
                    if (!isExpanded) {
                        break;
                    }
                }
            }
        }

        // Example with no padding, 12px row spacing, three rows of 40px children and a limit of 2:
        // collapsed, row 2 starts at 52 and row 3 adds nothing, giving 52 + 40 = 92; expanded, row
        // 3 starts at 104, giving 144.
        int newHeight = ypos + lineHeight + getPaddingBottom();

        // resolveSize lets an EXACTLY or AT_MOST height spec replace or cap the computed height.
        setMeasuredDimension(measuredWidth, resolveSize(newHeight, heightMeasureSpec));
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int xpos = getPaddingLeft();
        int ypos = getPaddingTop();

        int lineHeight = 0;
        // Layout keeps its own row count, and here every wrap advances ypos; while collapsed it
        // stops at the limit before placing the hidden row, so both passes agree on the rows
        // shown.
        int width = r - l;
        int lines = 1;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (child.getVisibility() != View.GONE) {

                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                boolean newLine = xpos + childWidth + getPaddingRight() > width;

                if (newLine) {
                    xpos = getPaddingLeft();
                    ypos += spacingVertical + lineHeight;
                    lines++;
                }

                lineHeight = childHeight;

                // The child that would open the first hidden row is recorded and positioning
                // stops, so it and the children after it are not positioned in this pass.
                if (!isExpanded && notCollapsibleCalculatedLines > 0 && lines > notCollapsibleCalculatedLines) {
                    firstCollapsedChildIndex = i;
                    break;
                }

                // During an expanding animation, each child in a row past the limit starts
                // transparent and gets a queued fade to full opacity.
                if (isAnimating && isExpanded && lines > notCollapsibleCalculatedLines ) {
                    child.setAlpha(0);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(child, View.ALPHA, 0, 1);
                    animations.add(animator);
                }

                child.layout(xpos, ypos, xpos + childWidth, ypos + childHeight);

                xpos += childWidth + spacingHorizontal;
            }
        }
    }

    /**
     * With animation, the new height is found by re-measuring at once, then LayoutParams.height is
     * stepped to it, so afterwards the view keeps that fixed height rather than wrapping its
     * content.
     */
    public final void toggle(boolean animate) {

        isExpanded = !isExpanded; // toggle value

        if (animate) {
            int measuredHeight = getMeasuredHeight();

            // AT_MOST at the current width makes onMeasure use that width, and the UNSPECIFIED
            // height lets the content report its full height.
            int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST);
            int heightSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.UNSPECIFIED);
            this.measure(widthSpec, heightSpec);
            // Animates from the old height to the new one. Without animation a layout is requested
            // below instead.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(measuredHeight, getMeasuredHeight());

            valueAnimator.addUpdateListener(new LayoutHeightUpdateListener(this));

            if (isExpanded) {
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    // isAnimating makes the layouts that run during the height animation queue
                    // fades for the newly shown rows.
                    @Override public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        isAnimating = true;
                    }

                    // Once the height settles, all queued fades play together over 200 ms and the
                    // queue is emptied; when they end, the first previously hidden child gets a
                    // focus accessibility event, which is skipped when that index is 0 or still
                    // -1.
                    @Override public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        AnimatorSet animSetXY = new AnimatorSet();
                        ObjectAnimator[] animationsArray = animations.toArray(new ObjectAnimator[animations.size()]);
                        isAnimating = false;
                        if (!animations.isEmpty()) {
                            animSetXY.playTogether(animationsArray);
                            animSetXY.setDuration(200L);
                            animSetXY.start();
                            animations.clear();
                            animSetXY.addListener(new AnimatorListenerAdapter() {
                                @Override public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    if (firstCollapsedChildIndex > 0) {
                                        getChildAt(firstCollapsedChildIndex).sendAccessibilityEvent(
                                                AccessibilityEvent.TYPE_VIEW_FOCUSED);
                                    }
                                }
                            });
                        }
                    }
                });

            }
            valueAnimator.start();
        } else {
            requestLayout();
        }
    }

    private static final class LayoutHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final View view;

        public LayoutHeightUpdateListener(final View view) {
            this.view = view;
        }

        /**
         * Setting the layout params on each frame requests a new layout at the animated height;
         * the view must already have layout params by then.
         */
        @Override public void onAnimationUpdate(ValueAnimator animationUpdate) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = (Integer) animationUpdate.getAnimatedValue();
            view.setLayoutParams(lp);
        }
    }

    /**
     * Only sets the flag; a layout must be requested separately for the change to show.
     */
    public void setExpanded(boolean value) {
        isExpanded = value;
    }

    /**
     * Used only while no first collapsible view is set; 0 removes the limit.
     */
    public void setNotCollapsibleLines(int notCollapsibleLines) {
        this.notCollapsibleLines = notCollapsibleLines;
    }

    /**
     * Replaces the fixed row limit with the row on which this view falls, and makes measuring skip
     * its width while collapsed.
     */
    public void setFirstCollapsibleView(View firstCollapsibleView) {
        this.firstCollapsibleView = firstCollapsibleView;
    }

    public final boolean isCollapsibleByView() {
        return firstCollapsibleView != null;
    }

}
