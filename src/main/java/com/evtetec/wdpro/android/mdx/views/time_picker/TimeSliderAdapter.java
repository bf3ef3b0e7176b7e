/*
 * Shows each TimeSliderItem's label on a button and keeps the selection in two places,
 * mSelectedIndex and the items' mSelected flags, which onBindViewHolder rebuilds from the index. A
 * tap on a row or its button runs the holder's listener, which passes the adapter position to
 * selectTime. selectTime moves the selection, redraws every row, scrolls the row into view and
 * hands the listener a copy of the item's time.
 */
package com.evtetec.wdpro.android.mdx.views.time_picker;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtetec.mdx.wdw.google.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Time picker list that keeps at most one time selected, tracked by each item's mSelected flag and
 * by mSelectedIndex. A tap selects the time, scrolls it to the middle of the list and tells the
 * listener.
 */
public final class TimeSliderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Rebinding compares this with positions from zero up, so while it is set no row shows as
	 * selected.
	 */
	private static final int NO_SELECTED_POSITION = -1;

	public interface onTimeClickedListener {
		void onTimeClicked(Calendar time);
	}

	final class TimeHolder extends RecyclerView.ViewHolder {

		final Button mTimeSelector;

		TimeHolder(View itemView) {
			super(itemView);
			final View.OnClickListener onTimeClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					final int position = getAdapterPosition();
					// A row that is being removed or is not yet bound reports NO_POSITION, and its
					// tap is dropped so no stale index is stored.
					if (position == RecyclerView.NO_POSITION) {
						return;
					}
					selectTime(position, itemView);
				}
			};
			mTimeSelector = (Button) itemView.findViewById(R.id.rb_reservation_modify_time);
			itemView.setOnClickListener(onTimeClickListener);
			mTimeSelector.setOnClickListener(onTimeClickListener);
		}
	}

	final Context mContext;
	public final RecyclerView mRecyclerView;
	public List<TimeSliderItem> mItems = new ArrayList<>();
	public int mSelectedIndex = NO_SELECTED_POSITION;
	public onTimeClickedListener mTimeClickedListener;

	public TimeSliderAdapter(Context context, RecyclerView recyclerView) {
		this.mContext = context;
		this.mRecyclerView = recyclerView;
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new TimeHolder(LayoutInflater.from(mContext).inflate(R.layout.view_dine_ui_reservation_modify_time, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final TimeHolder timeHolder = (TimeHolder) holder;
		final TimeSliderItem item = mItems.get(position);
		timeHolder.mTimeSelector.setText(item.mLabel);
		// A new list starts with mSelectedIndex at -1, so only the flag of the chosen index counts.
		item.mSelected = position == mSelectedIndex;
		timeHolder.mTimeSelector.setSelected(item.mSelected);
	}

	private void selectTime(int position, View itemView) {
		// The size check skips clearing the old flag when mItems has been replaced by a shorter
		// list.
		if (mSelectedIndex != NO_SELECTED_POSITION && mSelectedIndex < mItems.size()) {
			mItems.get(mSelectedIndex).mSelected = false;
		}
		mSelectedIndex = position;
		final TimeSliderItem item = mItems.get(position);
		item.mSelected = true;
		// A full refresh makes the old row rebind too, so its button loses the selected state.
		notifyDataSetChanged();

		// Centres the chosen time in the list.
		final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
		if (layoutManager instanceof LinearLayoutManager) {
			// Example: a 1000 px list with 20 px padding on each side and a 200 px row gives (1000
			// - 40 - 200) / 2 = 380 px; a row wider than the space is clamped to 0.
			final int offset = (mRecyclerView.getWidth() - mRecyclerView.getPaddingLeft()
					- mRecyclerView.getPaddingRight() - itemView.getWidth()) / 2;
			((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, Math.max(0, offset));
		}
		if (mTimeClickedListener != null) {
			// The listener gets a clone, so changing it leaves the item's stored time as it was.
			mTimeClickedListener.onTimeClicked((Calendar) item.mCalendar.clone());
		}
	}
}
