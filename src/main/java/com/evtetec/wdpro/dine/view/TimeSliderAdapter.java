/*
 * Adapter for a list of time buttons in which one item can be selected. Selection lives in two
 * places kept in step: each item's mSelected flag and mSelectedIndex, which setItems and
 * onBindViewHolder derive from the flags and a click sets directly. A click clears the old flag,
 * sets the new one, rebinds every row, and scrolls the tapped row toward the screen centre when
 * the layout manager is linear. It then reports the item to the optional listener. The context
 * must be an Activity for the constructor cast and the display lookup.
 */
package com.evtetec.wdpro.dine.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtetec.wdpro.dine.model.TimeSliderItem;
import com.evtetec.wdpro.dine.ui.R;

import java.util.ArrayList;
import java.util.List;

public final class TimeSliderAdapter extends RecyclerView.Adapter {

	/**
	 * Sentinel for no selection; valid positions start at 0.
	 */
	private static final int NO_SELECTED_POSITION = -1;

	public interface OnTimeClickedListener {
		void onTimeClicked(TimeSliderItem item);
	}

	final class TimeHolder extends RecyclerView.ViewHolder {

		public Button mTimeSelector;

		public TimeHolder(View itemView) {
			super(itemView);

			  /* Simple click listener that will update the view to the selected item */
			final View.OnClickListener mOnTimeClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The previous item's flag is cleared first, so the click leaves at most one
					// item flagged.
					if (mSelectedIndex != NO_SELECTED_POSITION) {
						mItems.get(mSelectedIndex).mSelected = false;
					}
					mSelectedIndex = getPosition();
					TimeSliderItem result = mItems.get(mSelectedIndex);
					result.mSelected = true;
					// Rebinding the whole range refreshes both the old and the new button's
					// selected state, wherever they are.
					notifyItemRangeChanged(0, mItems.size());

					/* Scroll the selected item to the center */
					RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
					if (layoutManager instanceof LinearLayoutManager) {
						final Display mDisplay;
						mDisplay = mContext.getWindowManager().getDefaultDisplay();
						final Point mDisplaySize = new Point();
						mDisplay.getSize(mDisplaySize);
						// The list's layout params must be margin params for this cast to succeed.
						ViewGroup.MarginLayoutParams rv_mlp = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
						// real items width
						final int cardWidth = ((layoutManager.getLeftDecorationWidth(view))
								+ (view.getWidth() + layoutManager.getRightDecorationWidth(view)));
						final int margins = rv_mlp.leftMargin + rv_mlp.rightMargin;
						// With a 1080 px display, a 200 px item including decorations, 40 px of
						// margins and no padding, the offset is (1080 - 200 - 40 - 0) / 2 = 420,
						// so the item's left edge lands 420 px from the list start. The display
						// width is used, so this centres the item only when the list spans the
						// screen minus its margins.
						final int paddings = mRecyclerView.getPaddingLeft() + mRecyclerView.getPaddingRight();
						// lets calculate width fo remained space...
						int offset = (((mDisplaySize.x - cardWidth) - margins - paddings) / 2);
						((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(mSelectedIndex, offset);
					}
					// The listener is optional and is called only after the selection and scroll
					// have been applied.
					if(mTimeClickedListener != null) {
						mTimeClickedListener.onTimeClicked(result);
					}
				}
			};

			mTimeSelector = (Button) itemView.findViewById(R.id.rb_reservation_modify_time);
			// The row and its button share one listener, so a tap on either selects the row.
			itemView.setOnClickListener(mOnTimeClickListener);
			mTimeSelector.setOnClickListener(mOnTimeClickListener);
		}
	}

	Activity mContext;
	public RecyclerView mRecyclerView;
	public List<TimeSliderItem> mItems = new ArrayList<>();
	public int mSelectedIndex = NO_SELECTED_POSITION;
	private boolean isNumericHourUsed = true;
	public OnTimeClickedListener mTimeClickedListener;
	private int mTimeHolderResourceId = R.layout.view_dine_ui_reservation_modify_time;

	public TimeSliderAdapter(Context context, RecyclerView view) {
		this(context, view, true);
	}

	public TimeSliderAdapter(Context context, RecyclerView view, boolean isNumericHourUsed) {
		// The cast requires an Activity; the click handler uses its window manager to read the
		// display size.
		this.mContext = ((Activity) context);
		this.mRecyclerView = view;
		this.isNumericHourUsed = isNumericHourUsed;
	}

	@Override
	public int getItemCount() {
		// setItems may store null, so a null list counts as empty.
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder vh, final int pos) {
		TimeHolder behaviorHolder = (TimeHolder) vh;
		final TimeSliderItem result = mItems.get(pos);

		if (isNumericHourUsed) {
			behaviorHolder.mTimeSelector.setText(result.mDineTime.getFormattedTime(mContext));
		}	else {
			behaviorHolder.mTimeSelector.setText(result.mDineTime.getFormattedTime(mContext));
		}

		behaviorHolder.mTimeSelector.setSelected(result.mSelected);
		// Binding a flagged item also resyncs mSelectedIndex to that position.
		if (result.mSelected) {
			mSelectedIndex = pos;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(mTimeHolderResourceId, parent, false);
		return new TimeHolder(view);
	}

	public final void setItems(final List<TimeSliderItem> items) {
		// The index is reset for the new list and restored from the items' mSelected flags.
		mSelectedIndex = NO_SELECTED_POSITION;
		if (items != null) {
			// If several items are flagged, the last one wins: flags false, true, true give index
			// 2. With none flagged, the index stays -1.
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).mSelected) {
					mSelectedIndex = i;
				}
			}
		}
		this.mItems = items;
		notifyDataSetChanged();
	}

}
