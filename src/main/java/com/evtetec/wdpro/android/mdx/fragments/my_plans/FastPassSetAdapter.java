/*
 * Shows a date-sorted list of magic passes, each row with a radio button, the pass's date and
 * park, and the number of scheduled experiences for that pass. The constructor takes a map from
 * pass to schedules, copies its keys into a list sorted by date, and the list sets row order.
 * getView reads that list by position and looks the schedule count up in the map. Calling
 * setSelectedMagicPass stores one pass and redraws the list so that only that row shows as
 * checked.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.models.fastpass.MagicPass;
import com.evtetec.wdpro.android.mdx.models.fastpass.MagicPassSchedule;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class FastPassSetAdapter extends BaseAdapter {

	private int resourceId;

	private HashMap<MagicPass, List<MagicPassSchedule>> sharedFastPassSet;
	private List<MagicPass> magicPasses;
	private MagicPass selectedMagicPass;

	private Context context;

	public FastPassSetAdapter(Context context, int resourceId, HashMap<MagicPass, List<MagicPassSchedule>> sharedFastPassSet) {
		this.context = context;
		this.resourceId = resourceId;
		this.sharedFastPassSet = sharedFastPassSet;
		// The keys are copied into a list so each pass has a fixed row position. The map is kept
		// to look up each pass's schedules in getView.
		magicPasses = Lists.newArrayList(sharedFastPassSet.keySet());
		Collections.sort(magicPasses, new MagicPassComparator());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FastPassSetHolder holder;

		View view = convertView;
		if (view == null) {
			view = View.inflate(context, resourceId, null);
			holder = new FastPassSetHolder(view);
			view.setTag(holder);
		} else {
			holder = (FastPassSetHolder) view.getTag();
		}
		MagicPass magicPass = magicPasses.get(position);
		// Stores the row index on the radio button so it can be read back from the button itself.
		holder.rbFastPassSet.setTag(position);
		// The checked state is set on every bind because a recycled row would otherwise keep the
		// check of the pass it showed before.
		holder.rbFastPassSet.setChecked(magicPass.equals(selectedMagicPass));
		holder.txtDate.setText(magicPass.getFormattedDate());
		holder.txtParkName.setText(magicPass.getParkName());
		// The count is the size of the pass's schedule list. With 3 schedules, the quantity string
		// picks the plural form and fills in 3.
		int count = sharedFastPassSet.get(magicPass).size();
		holder.txtExperiences
				.setText(context.getResources().getQuantityString(R.plurals.number_of_experiences, count, count));

		return view;
	}

	@Override
	public int getCount() {
		return magicPasses.size();
	}

	@Override
	public MagicPass getItem(int position) {
		return magicPasses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectedMagicPass(int position) {
		// The adapter holds one selection at a time. notifyDataSetChanged rebinds all visible
		// rows, so the check moves to the new row.
		selectedMagicPass = getItem(position);
		notifyDataSetChanged();
	}

	public MagicPass getSelectedMagicPass() {
		return selectedMagicPass;
	}

	private class MagicPassComparator implements Comparator<MagicPass> {

		@Override
		public int compare(MagicPass one, MagicPass another) {
			// Sorts ascending, so the earliest pass comes first.
			return one.getDate().compareTo(another.getDate());
		}
	}

	static class FastPassSetHolder {
		RadioButton rbFastPassSet;
		TextView txtDate;
		TextView txtParkName;
		TextView txtExperiences;

		public FastPassSetHolder(View view) {
			rbFastPassSet = (RadioButton) view.findViewById(R.id.rb_fastpass_set);
			txtDate = (TextView) view.findViewById(R.id.txt_date);
			txtParkName = (TextView) view.findViewById(R.id.txt_park_name);
			txtExperiences = (TextView) view.findViewById(R.id.txt_experiences);
		}

	}
}
