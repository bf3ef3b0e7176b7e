/*
 * Lists the FastPass experiences booked for the user and their family-and-friends IDs, sorted,
 * below the session's display date, and passes a tapped one to the hosting activity.
 * onActivityCreated casts the activity to the actions interface and to FastPassManageActivity,
 * builds the list views, then fills the list from the itinerary calendar held in the inherited
 * session. A missing or empty calendar shows an error dialog. An empty booking result instead puts
 * a "all redeemed" message in the list's empty view. Rows are drawn by an inner adapter that
 * reuses row views through a holder stored in each view's tag.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.XPassItem;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

public class FastPassChangeExperienceListFragment extends BaseFragment {

	public interface FastPassChangeExperienceListActions {
		void showChangeExperienceOrTimeScreen(MagicPassSchedule experience);
	}

	private FastPassChangeExperienceListActions actionListener;
	private ListView listView;

	private FastPassSession fastPassSession;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_fastpass_change_experience_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The hosting activity must implement FastPassChangeExperienceListActions, or this cast
		// throws ClassCastException.
		actionListener = (FastPassChangeExperienceListActions) baseActivity;

		// This must be set before createUI, which reads the display date from it.
		fastPassSession = ((FastPassManageActivity) getActivity()).getFastPassSession();

		setTitle(getString(R.string.fast_pass_change_item));

		// This builds listView and attaches its empty view; the branch below uses both, so it has
		// to run first.
		createUI();

		if (session.getItineraryCalendar() == null || session.getItineraryCalendar().getEntries().isEmpty()) {
			showErrorDialog(getString(R.string.common_error_title), getString(R.string.fast_pass_error_loading_experiences));
		} else {
			List<MagicPassSchedule> bookedExperiences = fastPassSession.getBookedMagicPassesForGuests(session.getItineraryCalendar(), session.getFamilyAndFriendsPlusMeIds(), false);
			// A null or empty result leaves the list with no adapter, so the empty view shows with
			// the redeemed message; the cast there assumes android.R.id.empty in the layout is a
			// TextView.
			if ((bookedExperiences != null) && !bookedExperiences.isEmpty()) {
                // This sorts the returned list in place by MagicPassSchedule's natural ordering,
                // so that type must be Comparable.
                Collections.sort(bookedExperiences);
				MagicPassScheduleListAdapter adapter = new MagicPassScheduleListAdapter(bookedExperiences);
				listView.setAdapter(adapter);
			} else {
				((TextView) listView.getEmptyView()).setText(R.string.fast_pass_all_experiences_have_been_redeemed);
			}
		}
	}

	private void createUI() {
		View view = getView();

		listView = (ListView) view.findViewById(android.R.id.list);
		listView.setEmptyView(view.findViewById(android.R.id.empty));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row comes from the adapter set in onActivityCreated; when nothing was booked
				// no adapter exists, but then there are no rows to click.
				MagicPassSchedule experience = ((MagicPassScheduleListAdapter)listView.getAdapter()).getItem(position);
				actionListener.showChangeExperienceOrTimeScreen(experience);
			}
		});

		TextView date = (TextView) view.findViewById(R.id.date);
		date.setText(fastPassSession.getDisplayDate());
	}

	private List<XPassItem> getXPassItems (List<ItineraryItem> itineraryItems) {
		List<XPassItem>xpasses = Lists.newArrayList();
		for (ItineraryItem item : itineraryItems) {
			if (item instanceof XPassItem) {
				xpasses.add((XPassItem) item);
			}
		}
		return xpasses;
	}

	/**
	 * The adapter keeps its own list and overrides getCount and getItem, so ArrayAdapter's
	 * internal storage stays empty and these methods never read it.
	 */
	private class MagicPassScheduleListAdapter extends ArrayAdapter<MagicPassSchedule> {

		private List<MagicPassSchedule> items;

		public MagicPassScheduleListAdapter(List<MagicPassSchedule> items) {
			super(getActivity(), R.layout.fastpass_change_select_experience_list_item);
			this.items = items;
		}

		public int getCount() {
			return items.size();
		}

		public MagicPassSchedule getItem(int position) {
			return items.get(position);
		}

		/**
		 * The holder is cached in the row's tag so recycled rows skip the findViewById lookups.
		 */
		private class ViewWrapper {
			TextView time;
			TextView attraction;
			TextView land;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewWrapper wrapper = null;

			MagicPassSchedule item = getItem(position);

			if (view == null) {
				view = View.inflate(getActivity(), R.layout.fastpass_change_select_experience_list_item, null);
				wrapper = new ViewWrapper();
				wrapper.time = (TextView) view.findViewById(R.id.time);
				wrapper.attraction = (TextView) view.findViewById(R.id.attraction);
				wrapper.land = (TextView) view.findViewById(R.id.land);
				view.setTag(wrapper);
			} else {
				wrapper = (ViewWrapper) view.getTag();
			}

			// Start and end go on two lines: a start of "9:00" and an end of "9:30" render as
			// "9:00 -" above "9:30".
			wrapper.time.setText(item.getStart() + " - \n" + item.getEnd());
			wrapper.attraction.setText(item.getAttractionName());
			wrapper.land.setText(item.getLand());
			// The icon is cleared in the else branch because a recycled row may still carry the
			// dining icon from a restaurant it showed earlier.
			if (item.getTypeCode() == MagicPassSchedule.TypeCode.Restaurant) {
				wrapper.attraction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dining_dining, 0, 0, 0);
			} else {
				wrapper.attraction.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}

			return view;
		}

	}

	@Override
	public String getAnalyticsPageName() {
		return "tools/gxp/fastpassplus/modify/landing";
	}
}
