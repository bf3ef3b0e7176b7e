/*
 * Shows a titled list of strings in a dialog and reports the tapped row's index to a listener.
 * newInstanceItems puts the title and items into the argument Bundle and keeps the listener in a
 * field. onCreate dismisses the fragment if there is no listener. onCreateDialog inflates the
 * layout, fills a ListView through AlertListAdapter, and makes each tap call the listener and then
 * dismiss. onStart and onStop report to the NewRelic ApplicationStateMonitor.
 */
package com.evtetec.wdpro.android.mdx.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.adapters.BaseArrayAdapter;
import com.evtetec.wdpro.apcommerce.R;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.Arrays;

/**
 * Alert Dialog List
 * 
 */
@Instrumented
public final class AlertDialogListFragment extends DialogFragment {

	/**
	 * TITLE is read as a string resource id, but the factory only writes TITLE_TEXT, so it reads
	 * 0. ITEMS and ITEMS_LIST share the key "items", and only ITEMS is used here.
	 */
	public static final String TITLE = "title";
	public static final String TITLE_TEXT = "titleText";
	public static final String ITEMS = "items";
	public static final String ITEMS_LIST = "items";

	/**
	 * Listener for the item selected (this will return the index of the item selected)
	 */
	public interface DialogListListener {
		/**
		 * The index is the row's position, which equals the index in the items array passed to
		 * newInstanceItems.
		 */
		void onDialogItemSelected(int index);
	}

	public static AlertDialogListFragment newInstanceItems(String titleString, String[] items,
			DialogListListener listener) {

		Bundle args = new Bundle();

		if (titleString != null) {
			args.putString(TITLE_TEXT, titleString);
		}

		// A null array is not stored; it reads back as null, and the adapter then shows no rows.
		if (items != null) {
			args.putStringArray(ITEMS, items);
		}

		AlertDialogListFragment fragment = new AlertDialogListFragment();
		fragment.setArguments(args);
		fragment.listener = listener;
		return fragment;
	}

	private DialogListListener listener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A dialog that the system rebuilds (after a rotation) has no listener, so it closes rather
		// than offer items whose choice would go nowhere.
		if (listener == null) {
			// This also closes a fresh instance made with a null listener, so it is never shown.
			dismiss();
		}
	}

	/**
	 * The title falls back to TITLE_TEXT because TITLE reads 0, and lstItem may be null when no
	 * items were given.
	 */
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

		final Bundle args = getArguments();

		final int t = args.getInt(TITLE);
		String titleString = args.getString(TITLE_TEXT);
		final String[] lstItem = args.getStringArray(ITEMS);

		customAlertView = getActivity().getLayoutInflater().inflate(R.layout.custom_alert_dialog_list, null);

		dialogBuilder.setView(customAlertView);

		textTitle = (TextView) customAlertView.findViewById(R.id.textTitleList);
		listView = (ListView) customAlertView.findViewById(R.id.elements);
		adapter = new AlertListAdapter(getActivity(), lstItem);
		listView.setAdapter(adapter);
		// Single-choice mode marks the tapped row, though the dialog closes on the same tap.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

				if (listener != null) {
					listener.onDialogItemSelected(position);
				}

				/** Dialog instance is only available after passed off to the DialogFragment */
				getDialog().dismiss();
			}

		});

		if (t > 0) {
			textTitle.setText(t);
		} else {
			textTitle.setText(titleString);
		}

		return dialogBuilder.create();
	}

	/*
	 * UI items
	 */
	private View customAlertView;
	private TextView textTitle;
	private ListView listView;
	private AlertListAdapter adapter;

	/**
	 * Adapts the items array to rows of custom_alert_dialog_list_item, each holding a single
	 * TextView.
	 */
	public final class AlertListAdapter extends BaseArrayAdapter<String> {

		private Context context;
		private int layoutResourceId;
		private String[] items;

		public AlertListAdapter(Context context, String[] data) {
			// Passes an empty list to the superclass when data is null, so it never receives null.
			super(context, R.layout.custom_alert_dialog_list_item, Arrays.asList(data == null ? new String[0] : data));
			this.context = context;
			this.layoutResourceId = R.layout.custom_alert_dialog_list_item;
			// Keeps the raw array, which may be null, for getCount and getView.
			this.items = data;
		}

		/**
		 * Reports 0 rows for a null array, so getView is not asked for any position.
		 */
		public final int getCount() {
			return (this.items == null ? 0 : this.items.length);
		}

		/**
		 * Reuses a recycled row and its AlertHolder from the tag, and inflates a new row only when
		 * convertView is null.
		 */
		public final View getView(final int position, View convertView, ViewGroup parent) {
			View row = convertView;
			AlertHolder holder = null;

			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(this.context);
				// Inflates with the parent so the row's layout params resolve, but with false so
				// it is not attached twice.
				row = inflater.inflate(layoutResourceId, parent, false);
				holder = new AlertHolder();
				holder.text = (TextView) row.findViewById(R.id.textItem);

				row.setTag(holder);
			} else {
				holder = (AlertHolder) row.getTag();
			}

			// Position stays below items.length because getCount bounds it.
			final String e = items[position];

			holder.text.setText(e);

			return row;
		}

		final class AlertHolder {
			TextView text;
		}

	}

	/*
	 * NewRelic (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onStart()
	 */
	@Override
	public void onStart() {
		// Reports a start to the monitor after the fragment's own start.
		super.onStart();

		/** Notify NewRelic that Activity started */
		ApplicationStateMonitor.getInstance().activityStarted();
	}

	/*
	 * NewRelic (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onStop()
	 */
	@Override
	public void onStop() {
		// Reports a stop to the monitor after the fragment's own stop.
		super.onStop();

		/** Notify NewRelic that Activity stopped */
		ApplicationStateMonitor.getInstance().activityStopped();
	}
}
