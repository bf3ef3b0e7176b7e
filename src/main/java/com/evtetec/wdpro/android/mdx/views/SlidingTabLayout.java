package com.evtetec.wdpro.android.mdx.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.evtetec.wdpro.support.R;

/**
 * Horizontal row of tabs kept in step with a ViewPager, with one tab per adapter page. tabStrip is
 * its only child.
 */
public class SlidingTabLayout extends HorizontalScrollView {

	private final SlidingTabStrip tabStrip;

	private ViewPager viewPager;

	private final InternalViewPagerListener pageChangeListener = new InternalViewPagerListener();

	private int titleOffset;

	private SparseArray<String> contentDescriptions = new SparseArray<String>();
	private int tabViewLayoutId;

	private int tabViewTextViewId;

	public SlidingTabLayout(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);

		// hide the horizontal scroll bar
		setHorizontalScrollBarEnabled(false);

		// Make sure that the Tab Strips fills this View
		setFillViewport(true);
		// Without attrs the title offset falls back to the same margin_xlarge default that the
		// styled attribute uses.
		if (attrs != null) {
			TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
					R.styleable.Loader,
					0, 0);
			titleOffset = a.getDimensionPixelSize(0,
					getResources().getDimensionPixelSize(
							com.evtetec.wdpro.park.R.dimen.margin_xlarge));
			a.recycle();
		} else {
			titleOffset = getResources().getDimensionPixelSize(
					com.evtetec.wdpro.park.R.dimen.margin_xlarge);
		}

		tabStrip = new SlidingTabStrip(context, attrs);
		addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// onTabSelected finds each tab's title by textViewId, so it must be the same id that
		// populateTabStrip reads with tabViewTextViewId.
		tabStrip.textViewId = com.evtetec.wdpro.park.R.id.tab_title;
		tabViewTextViewId = com.evtetec.wdpro.park.R.id.tab_title;
		// The inflated tab layout must contain a TextView with tabViewTextViewId. populateTabStrip
		// casts it and sets its text without a null check.
		tabViewLayoutId = R.layout.item_sliding_tab;
	}

	public SlidingTabLayout(final Context context) {
		this(context, null);
	}

	public SlidingTabLayout(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Set the custom {@link TabColorizer} to be used.
	 * 
	 * If you only require simple custmisation then you can use
	 * {@link #setSelectedIndicatorColors(int...)} to achieve similar effects.
	 */
	public void setCustomTabColorizer(final TabColorizer tabColorizer) {
		tabStrip.setCustomTabColorizer(tabColorizer);
	}

	/**
	 * Sets the colors to be used for indicating the selected tab. These colors
	 * are treated as a circular array. Providing one color will mean that all
	 * tabs are indicated with the same color.
	 */
	public void setSelectedIndicatorColors(final int... colors) {
		tabStrip.setSelectedIndicatorColors(colors);
	}

	/**
	 * Attaches the given {@link ViewPager}, builds one tab per page and keeps
	 * the strip in sync with page changes.
	 */
	public void setViewPager(final ViewPager viewPager) {
		// Old tabs are always dropped. A null pager leaves the strip empty.
		tabStrip.removeAllViews();

		if (this.viewPager != null) {
			this.viewPager.removeOnPageChangeListener(pageChangeListener);
		}
		this.viewPager = viewPager;
		if (viewPager != null) {
			viewPager.addOnPageChangeListener(pageChangeListener);
			populateTabStrip();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Brings the current page's tab into view once the layout is attached.
		if (viewPager != null) {
			scrollToTab(viewPager.getCurrentItem(), 0);
		}
	}

	/**
	 * Requires a non-null viewPager with a non-null adapter. Tab order matches page order, which
	 * TabClickListener relies on to map a click back to a page.
	 */
	private void populateTabStrip() {
		final PagerAdapter adapter = viewPager.getAdapter();
		final OnClickListener tabClickListener = new TabClickListener();

		for (int pos = 0, numTabs = adapter.getCount(); pos < numTabs; pos++) {
			View tabView = null;
			CharSequence tabTitle = adapter.getPageTitle(pos);

			
			LayoutInflater inflater = LayoutInflater.from(getContext());
			tabView = inflater.inflate(tabViewLayoutId, tabStrip, false);
			TextView textView = (TextView) tabView.findViewById(tabViewTextViewId);
			
			textView.setText(tabTitle);
			
			tabView.setOnClickListener(tabClickListener);

			// Set the content description if one has been set
			String desc = contentDescriptions.get(pos, null);
			if (desc != null) {
				tabView.setContentDescription(desc);
			}

			tabStrip.addView(tabView);
		}
		// Applies the selected and unselected text styles and content descriptions to the tabs
		// that were just added.
		tabStrip.onTabSelected(viewPager.getCurrentItem());
	}

	/**
	 * Indexes outside the strip are ignored. Worked example: a tab at left 300 with positionOffset
	 * 40 and titleOffset 48 scrolls to 292. The first tab at rest is not shifted by titleOffset.
	 */
	private void scrollToTab(final int tabIndex, final int positionOffset) {
		final int tabStripChildCount = tabStrip.getChildCount();
		if ((tabStripChildCount == 0) || (tabIndex < 0) || (tabIndex >= tabStripChildCount)) {
			return;
		}

		View selectedChild = tabStrip.getChildAt(tabIndex);
		if (selectedChild != null) {
			int targetScrollX = selectedChild.getLeft() + positionOffset;

			if ((tabIndex > 0) || (positionOffset > 0)) {
				// If we're past the first child or mid-scroll, make sure
				// we obey the offset
				targetScrollX -= titleOffset;
			}

			scrollTo(targetScrollX, 0);
		}
	}

	/**
	 * Allows complete control over the colors drawn in the tab layout. Set with
	 * {@link #setCustomTabColorizer(TabColorizer)}.
	 */
	public interface TabColorizer {

		/**
		 * @return return the color of the indicator used when
		 * {@code position} is selected.
		 */
		int getIndicatorColor(int position);

	}

	private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
		private int mScrollState;

		@Override
		public void onPageScrolled(final int position, final float positionOffset,
				final int positionOffsetPixels) {
			int tabStripChildCount = tabStrip.getChildCount();
			if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
				return;
			}

			tabStrip.onViewPagerPageChanged(position, positionOffset);

			View selectedTitle = tabStrip.getChildAt(position);
			// Converts the page fraction into pixels of the current tab's width. For example, 0.5
			// of a 200 px tab gives 100.
			int extraOffset = ((selectedTitle != null) ? (int) (positionOffset * selectedTitle.getWidth()) : 0);
			scrollToTab(position, extraOffset);
		}

		@Override
		public void onPageScrollStateChanged(final int state) {
			// Kept so onPageSelected can tell whether a drag or settle is still running.
			mScrollState = state;

		}

		@Override
		public void onPageSelected(final int position) {
			// Only when idle. While scrolling, onPageScrolled already moves the indicator and the
			// scroll position.
			if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
				tabStrip.onViewPagerPageChanged(position, 0f);
				scrollToTab(position, 0);
			}
			tabStrip.onTabSelected(position);
		}

	}

	private class TabClickListener implements OnClickListener {
		@Override
		public void onClick(final View v) {
			// Tabs are matched by identity. The child index equals the page index because
			// populateTabStrip adds tabs in page order.
			for (int i = 0; i < tabStrip.getChildCount(); i++) {
				if (v == tabStrip.getChildAt(i)) {
					viewPager.setCurrentItem(i);

					break;
				}
			}
		}
	}

}
