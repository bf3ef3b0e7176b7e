/*
 * Draws the tab row used by SlidingTabLayout. It is a LinearLayout of tab views with a bottom
 * border across its whole width and a selection indicator under the current tab. SlidingTabLayout
 * reports the page scroll position through onViewPagerPageChanged, and onDraw uses it to slide the
 * indicator between two tabs and blend their colors. Page selection arrives through onTabSelected,
 * which restyles every tab's text and rebuilds its spoken description. Indicator colors come from
 * the custom colorizer when one is set, and from the default colorizer otherwise.
 */
package com.evtetec.wdpro.android.mdx.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

final class SlidingTabStrip extends LinearLayout {

    private final int bottomBorderThickness;
    private final Paint bottomBorderPaint;

    private final int selectedIndicatorThickness;
    private final Paint selectedIndicatorPaint;

    private final int selectedTabTextStyle;
    private final int unSelectedTabTextStyle;

    final SimpleTabColorizer defaultTabColorizer;
    private SlidingTabLayout.TabColorizer customTabColorizer;
    /**
     * Id of the title TextView inside each tab view. SlidingTabLayout assigns it after
     * construction, and onTabSelected depends on it to find and cast each title.
     */
    int textViewId;

    /**
     * Holds the page index and the fraction of the way toward the next page, as last reported by
     * the pager. Only onDraw reads them.
     */
    private int selectedPosition;
    private float selectionOffset;

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default, so without this call the border and indicator
        // would never be drawn.
        setWillNotDraw(false);

        defaultTabColorizer = new SimpleTabColorizer();
        // The default colorizer starts with a single color, so every tab's indicator gets that
        // color.
        defaultTabColorizer.setIndicatorColors(getResources().getColor(R.color.disney_blue));

        bottomBorderPaint = new Paint();
        selectedIndicatorPaint = new Paint();

        // Values come from indices 1 to 5 of the styled attributes. Each one falls back to the
        // same resource default that the no-attributes branch uses.
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                    com.evtetec.wdpro.support.R.styleable.Loader, 0, 0);
            bottomBorderThickness = a.getDimensionPixelSize(1,
                    getResources().getDimensionPixelSize(R.dimen.margin_xsmall));
            bottomBorderPaint.setColor(a.getColor(2,
                    getResources().getColor(R.color.panel_gray)));
            selectedIndicatorThickness = a
                    .getDimensionPixelSize(3,
                    getResources().getDimensionPixelSize(R.dimen.margin_xsmall));
            selectedTabTextStyle = a.getResourceId(4,
                    R.style.Avenir_Heavy_B1_D_Bold);
            unSelectedTabTextStyle = a.getResourceId(5,
                    R.style.Avenir_Roman_B2_B);
            // The TypedArray must be recycled once all values have been read.
            a.recycle();
        } else {
            bottomBorderThickness = getResources().getDimensionPixelSize(R.dimen.margin_xsmall);
            bottomBorderPaint.setColor(getResources().getColor(R.color.panel_gray));
            selectedIndicatorThickness = getResources().getDimensionPixelSize(
                    R.dimen.margin_xsmall);
            selectedTabTextStyle = R.style.Avenir_Heavy_B1_D_Bold;
            unSelectedTabTextStyle = R.style.Avenir_Roman_B2_B;
        }

    }

    void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
        this.customTabColorizer = customTabColorizer;
        invalidate();
    }

    /**
     * Passing colors clears any custom colorizer, so onDraw falls back to the default colorizer
     * with these colors.
     */
    void setSelectedIndicatorColors(int... colors) {
        // Falls back to the default colorizer with the given colors
        customTabColorizer = null;
        defaultTabColorizer.setIndicatorColors(colors);
        invalidate();
    }

    void onViewPagerPageChanged(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    /**
     * Works on every child, so the previously selected tab is restyled as unselected. With 3 tabs
     * and position 1, the second tab's description is built from its title, the tab label, "2",
     * the "of" suffix, "3" and the selected marker. A position outside 0..count-1 leaves every tab
     * unselected.
     */
    public void onTabSelected(int position) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            boolean selected = position == i;
            View tabView = getChildAt(i);

            TextView textView = (TextView) tabView.findViewById(textViewId);
            ContentDescriptionBuilder cb = new ContentDescriptionBuilder(getContext());

            cb.append(textView.getText().toString());
            cb.append(R.string.content_description_tab);
            cb.appendWithSeparator(String.valueOf(i + 1));
            cb.append(R.string.accessibility_of_suffix);
            cb.append(String.valueOf(count));
            if (selected) {
                textView.setTextAppearance(getContext(), selectedTabTextStyle);
            } else {
                textView.setTextAppearance(getContext(), unSelectedTabTextStyle);
            }
            if (selected) {
                cb.appendWithSeparator(R.string.accessibility_selected);
            }

            textView.setContentDescription(cb.toString());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        // A custom colorizer takes priority over the default one.
        final SlidingTabLayout.TabColorizer tabColorizer = customTabColorizer != null ? customTabColorizer
                : defaultTabColorizer;

        // Bottom border across the whole strip
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);

        // The selected child is used without a null check, so selectedPosition must be a valid
        // child index whenever tabs exist.
        if (childCount > 0) {
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = tabColorizer.getIndicatorColor(selectedPosition);

            // The indicator moves only while a scroll is in progress toward an existing next tab.
            // On the last tab, or at offset 0, it sits exactly under the selected tab.
            if (selectionOffset > 0.f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // blendColors weights its first argument by the ratio. At offset 0.25 the
                    // color is one quarter the next tab's color and three quarters the current
                    // tab's.
                    color = blendColors(nextColor, color, selectionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                // Both edges are interpolated linearly. With the current left edge at 0, the next
                // tab's left edge at 200 and an offset of 0.25, the left edge becomes 50.
                left = (int) (selectionOffset * nextTitle.getLeft() + (1.0f - selectionOffset)
                        * left);
                right = (int) (selectionOffset * nextTitle.getRight() + (1.0f - selectionOffset)
                        * right);
            }

            selectedIndicatorPaint.setColor(color);

            canvas.drawRect(left, height - selectedIndicatorThickness, right, height,
                    selectedIndicatorPaint);
        }
    }

    /**
     * Blend {@code color1} and {@code color2} using the given ratio.
     * 
     * @param ratio
     *            of which to blend. 1.0 will return {@code color1}, 0.5 will give
     *            an even blend, 0.0 will return {@code color2}.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        // Alpha is dropped because Color.rgb returns an opaque color. Channels are truncated, so a
        // 0.5 blend of 255 and 0 gives 127.
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * Simple colorizer that cycles through a fixed list of indicator colors.
     */
    private static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
        private int[] mIndicatorColors;

        @Override
        public final int getIndicatorColor(int position) {
            // The position wraps around the color array, so with two colors position 3 gets
            // colors[1]. At least one color must be set.
            return mIndicatorColors[position % mIndicatorColors.length];
        }

        void setIndicatorColors(int... colors) {
            // The array is stored by reference, so later changes to it also change the indicator
            // colors.
            mIndicatorColors = colors;
        }
    }
}
