package com.evtetec.wdpro.dine.fragment;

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

import com.evtetec.wdpro.dine.ui.R;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.Arrays;

/**
 * DialogFragment that manages a List created from an array of items.
 * 
 */
@Instrumented
public final class AlertDialogListFragment extends DialogFragment {

  /**
   * The title.
   */
  public static final String TITLE = "title";

  /**
   * Key for titleText suporting Strings.
   */
  public static final String TITLE_TEXT = "titleText";

  /**
   * Key for the list of items.
   */
  public static final String ITEMS_LIST = "items";

  /**
   * The list of items.
   */
  public static final String ITEMS = "items";

  private DialogListListener listener;
  private TextView textTitle;
  private ListView listView;
  private AlertListAdapter adapter;
  private View customAlertView;

  /**
   * This method creates a new instance of the DialogFragment with an array of items for the list.
   * @param titleText the text of the title
   * @param stringArrayIds the array with items
   * @param listener The Listener
   * @return the new instance of AlertDialogListFragment
   */
  public static AlertDialogListFragment newInstanceItems(String titleText, String[] stringArrayIds,
      DialogListListener listener) {

    Bundle bundle = new Bundle();
    if (titleText != null) {
      bundle.putString(TITLE_TEXT, titleText);
    }

    if (stringArrayIds != null) {
      bundle.putStringArray(ITEMS, stringArrayIds);
    }

    // The listener goes straight onto the instance field; only the title text and the items travel
    // in the arguments bundle.
    AlertDialogListFragment alertDialogListFragment = new AlertDialogListFragment();
    alertDialogListFragment.setArguments(bundle);
    alertDialogListFragment.listener = listener;
    return alertDialogListFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A dialog that the system rebuilds (after a rotation) has no listener, so it closes rather
    // than offer items whose choice would go nowhere.
    if (listener == null) {
      dismiss();
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

    Bundle bundle = getArguments();

    // newInstanceItems never writes TITLE, so getInt returns its default 0 here and the title
    // comes from TITLE_TEXT.
    int resTitle = bundle.getInt(TITLE);
    String titleText = bundle.getString(TITLE_TEXT);

    String[] lstItem = null;

    lstItem = bundle.getStringArray(ITEMS);

    // Inflated with a null parent because the AlertDialog, not a view group, takes ownership of
    // this view.
    customAlertView = getActivity().getLayoutInflater().inflate(
        R.layout.custom_alert_dialog_list, null);
    builder.setView(customAlertView);

    textTitle = (TextView) customAlertView.findViewById(R.id.textTitleList);
    listView = (ListView) customAlertView.findViewById(R.id.elements);

    adapter = new AlertListAdapter(getActivity(), R.layout.custom_alert_dialog_list_item, lstItem);

    listView.setAdapter(adapter);
    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> a, View v, int position, long id) {
        // The position is an index into the items array given to newInstanceItems; callers use it
        // to look up their own parallel arrays.
        if (listener != null) {
          listener.onDialogItemSelected(position);
        }
        // Dismisses on every tap, whether or not a listener is set.
        getDialog().dismiss();
      }
    });

    // A positive string resource id wins; 0 (key absent) falls back to the plain title text, which
    // may be null.
    if (resTitle > 0) {
      textTitle.setText(resTitle);
    } else {
      textTitle.setText(titleText);
    }

    return builder.create();
  }

  /**
   * Listener for dispatch the event of user selection.
   */
  public interface DialogListListener {
    /**
     * @param pos position in the list.
     */
    void onDialogItemSelected(int pos);
  }

  /**
   * ListAdapter to store the data of the AlertDialog.
   */
  public final class AlertListAdapter extends ArrayAdapter<String> {

    private Context context;
    private int layoutResourceId;
    private String[] items;

    /**
     * @param context the context
     * @param layoutResourceId the resource
     * @param datos the items
     */
    @SuppressWarnings("unchecked")
    public AlertListAdapter(Context context, int layoutResourceId, String[] datos) {
      super(context, layoutResourceId, Arrays.asList(datos == null ? new String[0] : datos));
      this.context = context;
      this.layoutResourceId = layoutResourceId;
      this.items = datos;
    }

    @Override
    public int getCount() {
      // Counts from the raw array, so a null array yields an empty list.
      return (this.items == null) ? 0 : this.items.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      View row = convertView;
      AlertHolder holder;

      // Rows are recycled. A reused row already carries the AlertHolder tag set below, so only new
      // rows inflate and look up the TextView.
      if (convertView == null) {
        LayoutInflater inflater = LayoutInflater.from(context);
        row = inflater.inflate(layoutResourceId, parent, false);

        holder = new AlertHolder();
        holder.text = (TextView) row.findViewById(R.id.textItem);
        row.setTag(holder);
      } else {
        holder = (AlertHolder) row.getTag();
      }

      String element = items[position];

      holder.text.setText(element);

      return row;
    }

    final class AlertHolder {
      TextView text;
    }

  }

  @Override
  public void onStart() {
    super.onStart();
    // Reports fragment start and stop to the New Relic application state monitor.
    ApplicationStateMonitor.getInstance().activityStarted();
  }

  @Override
  public void onStop() {
    super.onStop();
    ApplicationStateMonitor.getInstance().activityStopped();
  }
}
