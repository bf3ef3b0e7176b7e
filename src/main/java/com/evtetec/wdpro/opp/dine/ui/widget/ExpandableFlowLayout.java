/*
 * Flow layout that places visible children left to right and wraps to a new row when a child would
 * pass the right padding. It can also collapse to a limited number of rows. onMeasure picks the
 * row limit, either notCollapsibleLines or the row where firstCollapsibleView falls, and while
 * collapsed it stops adding height at the first row past that limit. onLayout repeats the same
 * wrapping and stops placing children at that row. Both passes read isExpanded and the limit that
 * onMeasure computes.
 */
package com.evtetec.wdpro.opp.dine.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facilityui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A custom layout that aligns its child views from left to right,
 * top to bottom. Spacing is specified in Density.
 */
public class ExpandableFlowLayout extends FrameLayout {

    private List<ObjectAnimator> animations = new ArrayList<>();

    private static final float DEFAULT_SPACING = 12f;
    private static final int DEFAULT_COLLAPSED_LINES = 2;

    /**
     * Row limit used while collapsed when no firstCollapsibleView is set. A value of 0 disables
     * collapsing, because every limit check needs a value above zero.
     */
    private int notCollapsibleLines;
    /**
     * Limit actually applied, set in onMeasure and read in onLayout. It starts at 0, and while a
     * collapsible view is set it keeps the last pass's value until the loop reaches that view.
     */
    private int notCollapsibleCalculatedLines;

    private boolean isExpanded;
    private boolean isAnimating;

    private float spacingHorizontal;
    private float spacingVertical;

    private boolean canBeExpanded;

    private View firstCollapsibleView;
    private int firstCollapsedChildIndex = -1;

    public ExpandableFlowLayout(Context context) {
        super(context);
        init(null);
    }

    public ExpandableFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {

        // setup default spacing
        float defaultSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                DEFAULT_SPACING, getResources().getDisplayMetrics());

        // Both gaps default to 12dp converted to pixels, for example 24px at density 2.0, when
        // their attribute is missing or attrs is null. recycle must come after both reads.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.FlowLayout);
        spacingHorizontal = typedArray.getDimension(1,
                defaultSpacing);
        spacingVertical = typedArray.getDimension(0,
                defaultSpacing);

        typedArray.recycle();

        isExpanded = false;
        isAnimating = false;
        notCollapsibleLines = DEFAULT_COLLAPSED_LINES;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthPadding = getPaddingLeft();
        final int heightPadding = getPaddingTop();

        int left = widthPadding;
        int top = heightPadding;
        int rowHeight = 0;

        int width = MeasureSpec.getSize(widthMeasureSpec);

        int linesOfTags = 1;

        boolean hasCollapsibleTags = (firstCollapsibleView != null);

        if (!hasCollapsibleTags) {
            notCollapsibleCalculatedLines = notCollapsibleLines;
        }

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                child.measure(
                        getChildMeasureSpec(widthMeasureSpec, 0, child.getLayoutParams().width),
                        getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
                int childW = child.getMeasuredWidth();
                int childH = child.getMeasuredHeight();

                if (child.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    // We don't support MATCH_PARENT width for children of FlowLayout.
                    DLog.w("a child width of MATCH_PARENT not supported in FlowLayout");
                    // A MATCH_PARENT child counts as the full width, so it starts a new row unless
                    // it is the first child and the horizontal padding is zero.
                    childW = width;
                }
                int spacingVert = 0;
                // Only the first visible child adds vertical spacing to the first row. Each later
                // row's height is the height of the child that opened it. Example with 40px
                // children and 24px spacing over two rows: 40+24, then 64+24 for top, plus 40,
                // gives 128.
                if (rowHeight == 0 && top == heightPadding) {
                    spacingVert = (int) spacingVertical;
                    rowHeight += childH + spacingVert;
                }

                int requiredWidthForCurChild = left + childW + getPaddingRight();
                boolean preemtiveNewLine = requiredWidthForCurChild > width;

                // lines before the first collapsible view stay visible when collapsed
                if (hasCollapsibleTags && firstCollapsibleView == child) {
                    // Example: if the view lands on row 2, the limit becomes 2, so row 2 stays
                    // visible and the check below stops at row 3.
                    notCollapsibleCalculatedLines = linesOfTags;
                    canBeExpanded = true;
                }

                // While collapsed, the collapsible view takes no width and opens no row. When
                // expanded it is placed like any other child.
                if (isExpanded || !(hasCollapsibleTags && firstCollapsibleView == child)) {
                    if (preemtiveNewLine) {
                        left = getPaddingLeft();
                        linesOfTags++;

                        // A row beyond the limit adds no height while collapsed, and += truncates
                        // the float sum to int. Example: limit 2, three children per row, eight
                        // children. Child 7 opens row 3, top stays at row 2's offset, and the
                        // check below ends the loop.
                        if (isExpanded || !(linesOfTags > notCollapsibleCalculatedLines) || notCollapsibleCalculatedLines == 0) {
                            top += (rowHeight + spacingVertical);
                            rowHeight = childH;
                        }
                    }

                    left += childW + spacingHorizontal;
                }

                // While collapsed, the loop ends after the first child beyond the limit is
                // measured, so later children are not measured in this pass.
                if (notCollapsibleCalculatedLines > 0 && linesOfTags > notCollapsibleCalculatedLines) {
                    canBeExpanded = true;
                    if (!isExpanded) {
                        break;
                    }
                }
            }
        }

        int wantedHeight = top + rowHeight + getPaddingBottom();

        int measuredWidth = width;
        int measuredHeight = resolveSize(wantedHeight, heightMeasureSpec);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        final int widthPadding = getPaddingLeft();
        final int heightPadding = getPaddingTop();

        int childLeft = widthPadding;
        int childTop = heightPadding;
        int rowH = 0;

        int w = r - l;

        int linesOfTags = 1;

        // Repeats onMeasure's wrapping with the measured sizes. Here each child sets rowH, so the
        // next row's offset follows the height of the previous row's last child.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int childW = child.getMeasuredWidth();
                int childH = child.getMeasuredHeight();

                int requiredWidthForCurChild = childLeft + childW + getPaddingRight();
                boolean preemtiveNewLine = requiredWidthForCurChild > w;

                if (preemtiveNewLine) {
                    childLeft = getPaddingLeft();
                    childTop += rowH + spacingVertical;

                    linesOfTags++;
                }

                rowH = childH;

                // verify if the the view is still in the collapsible part
                if (!isExpanded && notCollapsibleCalculatedLines > 0 && linesOfTags > notCollapsibleCalculatedLines) {
                    firstCollapsedChildIndex = i;
                    return;
                }

                if (isAnimating && isExpanded && linesOfTags > notCollapsibleCalculatedLines) {
                    child.setAlpha(0);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat
                            (child, View.ALPHA, 0, 1);
                    animations.add(objectAnimator);
                }

                child.layout(childLeft, childTop, childLeft + childW, childTop + childH);
                childLeft += childW + spacingHorizontal;
            }
        }
    }

    /**
     * Only stores the flag. Call requestLayout afterwards, because measure and layout read it only
     * when they run.
     */
    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public void setNotCollapsibleLines(int notCollapsibleLines) {
        this.notCollapsibleLines = notCollapsibleLines;
    }

    /**
     * Matched by identity against the children. If the view is not a child, the limit stays at its
     * last computed value, which is 0 at first and so disables collapsing.
     */
    public void setFirstCollapsibleView(View firstCollapsibleView) {
        this.firstCollapsibleView = firstCollapsibleView;
    }
}
