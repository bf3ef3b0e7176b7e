/*
 * Shows the FastPass management screen: a date button, a learn-more link and a list of four menu
 * actions. onCreateView wires the clicks and builds the list; onActivityCreated then takes the
 * host activity as the ManageFastPassActions listener and fills the button from the activity's
 * FastPass session. Each menu row is a FastPassMenuItem that gives its own text and icon and, on
 * click, runs execute, which checks session state where needed and calls the matching screen
 * method on the host.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.FastPassManageActivity;
import com.evtetec.wdpro.android.mdx.business.FastPassSession;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * This Screen shows the main operations with an existing FastPass reservation like Change, Reserve, etc
 *
 *
 */
public class ManageFastPassFragment extends BaseFragment {

	/**
	 * Must be implemented by the host activity; it opens the screens that the buttons and menu
	 * rows lead to.
	 */
	public interface ManageFastPassActions {
		public void showChangeExperienceScreen();

		public void showFAQScreen();

		public void showCreatePartyScreen();

		public void showCopyCancelScreen(FastPassFlowType type);

		public void showSelectDateScreen();
	}

	private Button selectDate;
	private ManageFastPassActions actionListener;
	private FastPassSession fastPassSession;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(getString(R.string.manage_fast_pass));
		// The host must both implement ManageFastPassActions and be a FastPassManageActivity, or
		// these casts throw ClassCastException.
		actionListener = (ManageFastPassActions) baseActivity;
		fastPassSession = ((FastPassManageActivity) getActivity()).getFastPassSession();
		if (fastPassSession != null) {
			// Shows the selected date as full weekday, full month name, two-digit day and
			// four-digit year; the button keeps its layout text when there is no session.
			selectDate.setText(TimeUtility.formatDate(fastPassSession.getSelectedDate(), "EEEE, MMMM dd, yyyy"));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_manage_fastpass, container, false);

		selectDate = (Button) view.findViewById(R.id.select_date);
		view.findViewById(R.id.select_date).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read when clicked, so it is set by then from onActivityCreated.
				actionListener.showSelectDateScreen();
			}
		});

		view.findViewById(R.id.learn_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				actionListener.showFAQScreen();
			}
		});

		final ListView listView = (ListView) view.findViewById(android.R.id.list);
		// The list has no header rows, so the clicked position is the index of the menu item.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				((FastPassMenuListAdapter) listView.getAdapter()).getItem(i).execute();
			}
		});
		listView.setAdapter(buildAdapter());
		return view;
	}

	/**
	 * Rows appear in the order added: reserve, change, copy, cancel.
	 */
	private FastPassMenuListAdapter buildAdapter() {
		FastPassMenuListAdapter adapter = new FastPassMenuListAdapter();

		adapter.addItem(new ReserveReplaceFastPass());
		adapter.addItem(new ChangeFastPass());
		adapter.addItem(new CopyFastPass());
		adapter.addItem(new CancelFastPass());

		return adapter;
	}

	/**
	 * Adapter to provide the data
	 *
	 *
	 */
	private class FastPassMenuListAdapter extends ArrayAdapter<FastPassMenuItem> {

		/**
		 * Count and items come from this list, not from the base adapter's own storage.
		 */
		private List<FastPassMenuItem> data = new ArrayList<FastPassMenuItem>();

		public FastPassMenuListAdapter() {
			super(getActivity(), R.layout.generic_list_item2);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			FastPassMenuItem menuItem = getItem(i);
			TextView view = null;
			// A recycled row is reused as is; the layout's root must be a TextView for the cast to
			// hold.
			if (convertView == null) {
				view = (TextView) View.inflate(getActivity(), R.layout.generic_list_item2, null);
			} else {
				view = (TextView) convertView;
			}

			view.setText(Html.fromHtml(menuItem.getText()));
			// Item icon on the left, gray arrow on the right.
			view.setCompoundDrawablesWithIntrinsicBounds(menuItem.getIcon(), 0, R.drawable.arrow_gray, 0);

			return view;
		}

		public void addItem(FastPassMenuItem fastPassMenuItem) {
			data.add(fastPassMenuItem);
		}

		@Override
		public FastPassMenuItem getItem(int i) {
			return data.get(i);
		}
	}

	/**
	 * Abstraction for a FastPass Menu
	 *
	 *
	 */
	private interface FastPassMenuItem {
		String getText();

		int getIcon();

		void execute();
	}

	/**
	 * FastPass reserve option
	 *
	 *
	 */
	public class ReserveReplaceFastPass implements FastPassMenuItem {

		@Override
		public int getIcon() {
			return R.drawable.ic_fastpass_replace;
		}

		@Override
		public String getText() {
			return getString(R.string.fast_pass_reserve);
		}

		@Override
		public void execute() {
			// A party screen opens only when the session has at least one member; otherwise a
			// short toast is shown.
			if (fastPassSession != null && fastPassSession.getFastPassMembers() != null
					&& !fastPassSession.getFastPassMembers().isEmpty()) {

				actionListener.showCreatePartyScreen();
			} else {
				Toast.makeText(ManageFastPassFragment.this.getActivity(),
						"Can not make FastPass+ reservation at the moment.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * FastPass change option
	 *
	 *
	 */
	public class ChangeFastPass implements FastPassMenuItem {

		@Override
		public int getIcon() {
			return R.drawable.ic_fastpass;
		}

		@Override
		public String getText() {
			return getString(R.string.fast_pass_change);
		}

		@Override
		public void execute() {
			// Uses the session inherited from BaseFragment; a missing or empty itinerary calendar
			// shows an error dialog instead of the change screen.
			if (session.getItineraryCalendar() == null
					|| session.getItineraryCalendar().getEntries().isEmpty()) {
				showErrorDialog(getString(R.string.common_error_title),
						getString(R.string.fast_pass_error_loading_experiences));
			} else {
				actionListener.showChangeExperienceScreen();
			}
		}
	}

	/**
	 * FastPass cancel option
	 *
	 *
	 */
	public class CancelFastPass implements FastPassMenuItem {

		@Override
		public int getIcon() {
			return R.drawable.ic_fastpass_cancel;
		}

		@Override
		public String getText() {
			return getString(R.string.fast_pass_cancel);
		}

		@Override
		public void execute() {
			// Cancel and copy share one screen, told apart by the flow type.
			actionListener.showCopyCancelScreen(FastPassFlowType.CANCEL);
		}
	}

	/**
	 * FastPass copy option
	 *
	 *
	 */
	public class CopyFastPass implements FastPassMenuItem {

		@Override
		public int getIcon() {
			return R.drawable.ic_fastpass_copy;
		}

		@Override
		public String getText() {
			return getString(R.string.fast_pass_copy);
		}

		@Override
		public void execute() {
			actionListener.showCopyCancelScreen(FastPassFlowType.COPY_FROM);
		}
	}

	@Override
	public String getAnalyticsPageName() {
		return "tools/fge/fastpassplus/manage/managegxp";
	}
}
