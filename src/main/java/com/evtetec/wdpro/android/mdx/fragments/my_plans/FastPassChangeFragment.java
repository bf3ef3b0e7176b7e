/*
 * Offers a two-entry menu, change experience or change time, for one booked FastPass experience
 * passed in through the fragment arguments. Above the menu sits a header with the selected date,
 * time window, attraction and land. newInstance puts the experience in the argument bundle, and
 * onActivityCreated reads it back. It also takes the FastPassSession from FastPassManageActivity
 * and the session from the application, then calls setupView. Tapping a menu entry runs its
 * execute method, which hands the same argument bundle to the hosting activity through
 * FastPassChangeActions, so the next screen receives the experience under the same key.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.FastPassManageActivity;
import com.evtetec.wdpro.android.mdx.business.FastPassSession;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.fastpass.MagicPassSchedule;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;

import java.util.ArrayList;
import java.util.List;

public class FastPassChangeFragment extends BaseFragment {

	private FastPassChangeActions actionListener;
	private FastPassSession fastPassSession;

	private MagicPassSchedule selectedExperience;

	public static FastPassChangeFragment newInstance(MagicPassSchedule experience) {
		Bundle args = new Bundle();
		// This key must match the one read back in onActivityCreated; the menu actions later pass
		// this same bundle on.
		args.putSerializable("MagicPassScheduleItem", experience);
		FastPassChangeFragment fastPassChangeFragment = new FastPassChangeFragment();
		fastPassChangeFragment.setArguments(args);
		return fastPassChangeFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_fastpass_change, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The hosting activity must implement FastPassChangeActions, or this cast throws
		// ClassCastException.
		actionListener = (FastPassChangeActions) baseActivity;

		fastPassSession = ((FastPassManageActivity) getActivity()).getFastPassSession();
		session = application.getSession();
		
		setTitle(getString(R.string.fast_pass_select_modification));

		Bundle selectedExperienceBundle = getArguments();
		if (selectedExperienceBundle != null) {
			selectedExperience = (MagicPassSchedule) selectedExperienceBundle
					.getSerializable("MagicPassScheduleItem");
		}

		setupView();
	}

	private void setupView () {
		final FastPassMenuListAdapter menuAdapter = new FastPassMenuListAdapter();

		// Insertion order fixes the rows: change experience at position 0, change time at position
		// 1.
		menuAdapter.addItem(new ChangeExperience());
		menuAdapter.addItem(new ChangeTime());

		View view = getView();
		ListView listView = (ListView) view.findViewById(android.R.id.list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (menuAdapter.getItem(position) != null) {
					menuAdapter.getItem(position).execute();
				}
			}
		});

		listView.setAdapter(menuAdapter);

		// top date time attraction land UI element initialization

		String magicPassDate = TimeUtility.formatDate(fastPassSession.getSelectedDate(), "MMMM d");

		TextView date = (TextView) view.findViewById(R.id.date);
		TextView time = (TextView) view.findViewById(R.id.time);
		TextView attraction = (TextView) view.findViewById(R.id.attraction);
		TextView land = (TextView) view.findViewById(R.id.land);

		date.setText(magicPassDate);
		// Start and end are joined on one line here, unlike the two-line format in the experience
		// list.
		time.setText(selectedExperience.getStart() + " - " +  selectedExperience.getEnd());
		attraction.setText(selectedExperience.getAttractionName());
		land.setText(selectedExperience.getLand());

		// swallow move events so the menu list does not scroll
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Returning true only for ACTION_MOVE consumes drags, while down and up events
				// still reach the ListView so item clicks fire.
				return event.getAction() == MotionEvent.ACTION_MOVE;
			}
		});
	}

	/**
	 * Menu entries live in the adapter's own list; getCount and getItem read that list rather than
	 * ArrayAdapter storage.
	 */
	private class FastPassMenuListAdapter extends ArrayAdapter<FastPassMenuItem> {

		private List<FastPassMenuItem> data;

		public FastPassMenuListAdapter() {
			super(getActivity(), R.layout.generic_list_item2);
			data = new ArrayList<FastPassMenuItem>();
		}

		public int getCount() {
			return data.size();
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			TextView item = null;

			FastPassMenuItem menuItem = getItem(position);

			// The generic_list_item2 root must be a TextView; recycled rows are reused as they
			// are, with only their text and drawables reset.
			if (convertView == null) {
				item = (TextView) View.inflate(getActivity(), R.layout.generic_list_item2, null);
			} else {
				item = (TextView) convertView;
			}

			item.setText(menuItem.getText());
			// The entry's icon goes on the left and a gray arrow on the right, with nothing on top
			// or bottom.
			item.setCompoundDrawablesWithIntrinsicBounds(menuItem.getIcon(), 0, R.drawable.arrow_gray, 0);

			return item;
		}

		public void addItem(FastPassMenuItem menuItem) {
			data.add(menuItem);
		}

		public FastPassMenuItem getItem(int position) {
			return data.get(position);
		}
	}

	/**
	 * Each menu entry supplies its label, its left icon and the action run when its row is tapped.
	 */
	private interface FastPassMenuItem {
		String getText();
		int getIcon();
		void execute();
	}

	public class ChangeExperience implements FastPassMenuItem {
		public int getIcon() {
			return R.drawable.ic_fastpass;
		}
		public String getText() {
			return getString(R.string.fast_pass_change_exp);
		}
		public void execute() {
			// This passes the original arguments bundle on, so the next screen finds the
			// experience under "MagicPassScheduleItem".
			actionListener.showSelectNewExperienceScreen(getArguments());
		}
	}

	public class ChangeTime implements FastPassMenuItem {
		public int getIcon() {
			return R.drawable.ic_clock;
		}
		public String getText() {
			return getString(R.string.fast_pass_change_time);
		}
		public void execute() {
			// As with ChangeExperience, the unchanged arguments bundle carries the selected
			// experience to the time-change screen.
			actionListener.showChangeTimeScreen(getArguments());
		}
	}

	/**
	 * The hosting activity implements this; each method receives the bundle built by newInstance.
	 */
	public interface FastPassChangeActions {
		void showChangeTimeScreen(Bundle args);
		void showSelectNewExperienceScreen(Bundle args);
	}

	@Override
	public  String getAnalyticsPageName() {
		return "tools/gxp/fastpassplus/modify/selectmodification";
	}
}
