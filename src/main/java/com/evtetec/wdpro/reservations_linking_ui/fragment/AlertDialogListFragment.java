package com.evtetec.wdpro.reservations_linking_ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.wdpro.reservations_linking_ui.R;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.Arrays;

/**
 * The New Relic agent traces this class; onStart and onStop report to its state monitor.
 */
@Instrumented
public final class AlertDialogListFragment extends DialogFragment {
    private View customAlertView;
    private TextView textTitle;

    private ListView listView;
    private AlertListAdapter adapter;

    /**
     * TITLE holds a string resource id and TITLE_TEXT a literal title. newInstanceItems only ever
     * sets TITLE_TEXT.
     */
    public static final String TITLE = "title";
    public static final String TITLE_TEXT = "titleText";

    public static final String ITEMS = "items";
    /**
     * Has the same value as ITEMS, so both constants name the same bundle entry.
     */
    public static final String ITEMS_LIST = "items";

    private DialogListListener listener;

    /**
     * Create an instance of the AlertDialogMenu with a string title.
     * 
     * * The items can be either be this:
     * 
     * Resources res = context.getResources(); String[] titles =
     * res.getStringArray(R.array.strings);
     * 
     * or StringArray of Strings.
     * 
     * @param title the string for the title
     * @param lstItems the string array with the items
     * @param listener notified when an item is selected
     * @return the instance of the dialog
     */
    public static AlertDialogListFragment newInstanceItems(String title, String[] lstItems, DialogListListener listener) {
        final Bundle arguments = new Bundle();

        // Keys are added only for non-null values; a missing title is read back as null in
        // onCreateDialog.
        if (title != null) {
            arguments.putString(TITLE_TEXT, title);
        }

        if (lstItems != null) {
            arguments.putStringArray(ITEMS, lstItems);
        }

        AlertDialogListFragment fragment = new AlertDialogListFragment();
        fragment.setArguments(arguments);

        // The listener is held in a field, not in the arguments. After the system recreates the
        // fragment it is null, and a click then only dismisses the dialog.
        fragment.listener = listener;

        return fragment;
    }

    /**
     * This interface is to use when it implements the listener for the needed activity.
     * 
     */
    public interface DialogListListener {
        public void onDialogItemSelected(int position);
    }

    // ************************************************************************ //
    // This are important methods for the view fragment.
    // ************************************************************************ //

    /**
     * Create the custom view for the dialog.
     * 
     * @param savedInstanceState
     * @return the dialog
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // getInt returns 0 when TITLE was never set, so a title resource id overrides the text
        // only when it is positive.
        int titleId = bundle.getInt(TITLE);
        String title = bundle.getString(TITLE_TEXT);

        String[] lstItem = bundle.getStringArray(ITEMS);

        // Inflated without a root because the dialog that will hold the view does not exist yet.
        customAlertView = getActivity().getLayoutInflater().inflate(R.layout.custom_alert_dialog_list, null);

        builder.setView(customAlertView);

        textTitle = (TextView) customAlertView.findViewById(R.id.textTitleList);
        listView = (ListView) customAlertView.findViewById(R.id.elements);

        adapter = new AlertListAdapter(getActivity(), R.layout.custom_alert_dialog_list_item, lstItem);

        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // The listener is called before the dismiss. Every click dismisses, whether or not
                // a listener is set.
                if (listener != null) {
                    listener.onDialogItemSelected(position);
                }

                getDialog().dismiss();
            }
        });

        // Resource ids are positive, so 0, the default for a missing TITLE, falls through to the
        // text title.
        if (titleId > 0) {
            textTitle.setText(titleId);
        } else {
            textTitle.setText(title);
        }

        return builder.create();
    }

    /**
     * Notifies the application state monitor that the fragment started.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Paired with activityStopped in onStop so each start report has a matching stop.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    /**
     * Notifies the application state monitor that the fragment stopped.
     */
    @Override
    public void onStop() {
        super.onStop();

        ApplicationStateMonitor.getInstance().activityStopped();
    }

    // ************************************************************************ //
    // This are useful objects and classes for this class.
    // ************************************************************************ //

    /***************************************************************************
     * The adapter will take the holder for the items and is going to fill the list with the items.
     */
    public final class AlertListAdapter extends ArrayAdapter<String> {

        /***********************************************************************
         * This class is to help the holder of the list adapter.
         * 
         */
        final class AlertHolder {
            TextView text;
        }

        /**
         * Non-static inner class: each adapter holds a reference to its enclosing dialog fragment.
         */
        private Context context;
        private int layoutResourceId;
        /**
         * getCount and getView read this array rather than the list handed to ArrayAdapter.
         */
        private String[] items = null;

        /*******************************************************************************
         * Constructor for the class with the layout and the context.
         * 
         * @param context of the activity
         * @param layoutResourceId the layout for this adapter
         * @param items the list of items to be put into the view
         ******************************************************************************/
        public AlertListAdapter(Context context, int layoutResourceId, String[] items) {
            super(context, layoutResourceId, Arrays.asList(items == null ? new String[0] : items));
            this.context = context;
            this.layoutResourceId = layoutResourceId;
            this.items = items;
        }

        /**
         * The number of items of the data array.
         * 
         * @return the number of items of this list 0 if the array is null or empty.
         * 
         */
        @Override
        public final int getCount() {
            // A null array counts as 0 rows.
            int length = 0;

            if (items != null) {

                length = items.length;

            }

            return length;
        }

        /**
         * This map is filling the rows with the data for the list.
         * 
         * @see android.widget.Adapter#getView(int, View, ViewGroup)
         * @param position the number of the row of the list.
         * @param convertView the row of the list view.
         * @param parent the parent.
         * @return the actual row with the data.
         */
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            AlertHolder actualHolder;

            // View holder pattern: a recycled row reuses the holder stored in its tag. This relies
            // on every row coming from this method.
            if (row == null) {

                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflate against the parent without attaching so the layout params from the XML are kept.
                row = inflater.inflate(layoutResourceId, parent, false);

                // This is the actual holder created.
                actualHolder = new AlertHolder();

                actualHolder.text = (TextView) row.findViewById(R.id.textItem);
                row.setTag(actualHolder);
            } else {
                actualHolder = (AlertHolder) row.getTag();
            }

            // position runs from 0 to getCount() - 1, so it is always within the array.
            String element = items[position];
            actualHolder.text.setText(element);

            return row;
        }
    }

}
