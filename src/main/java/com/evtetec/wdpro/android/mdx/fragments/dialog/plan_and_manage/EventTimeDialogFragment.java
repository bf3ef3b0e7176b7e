/*
 * Shows the available times from its arguments as a single-choice list and, on a tap, reports the
 * chosen string to the target fragment and closes. newInstance stores the list and the current
 * selection in the arguments, and onCreateDialog reads them back each time the dialog is built, so
 * they survive re-creation.
 */
package com.evtetec.wdpro.android.mdx.fragments.dialog.plan_and_manage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.evtetec.mdx.wdw.google.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
@SuppressWarnings({ "unused", "unchecked" }) public class EventTimeDialogFragment extends DialogFragment {

  public static final String TAG = EventTimeDialogFragment.class.getSimpleName();

  private final static String AVAILABLE_TIMES = "availableTimes";
  private final static String SELECTED_TIME = "selectedTime";

  private String selectedTime;
  private List<String> times;

  public static DialogFragment newInstance(ArrayList<String> times, String selectedTime) {
    Bundle args = new Bundle();
    args.putStringArrayList(AVAILABLE_TIMES, times);
    args.putString(SELECTED_TIME, selectedTime);
    EventTimeDialogFragment dialog = new EventTimeDialogFragment();
    dialog.setArguments(args);
    return dialog;
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {

    // Use the Builder class for convenient dialog construction
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

    String[] items = null;
    int selectedIndex = 0;

    Bundle args = getArguments();
    if (args != null) {
      selectedTime = args.getString(SELECTED_TIME);
      times = args.getStringArrayList(AVAILABLE_TIMES);
      if (times != null) {
        items = times.toArray(new String[0]);
        // indexOf gives -1 when selectedTime is null or absent from the list, and a single-choice
        // list given -1 shows no row checked.
        selectedIndex = times.indexOf(selectedTime);
      }
    }

    builder.setTitle(R.string.select_an_item);

    // A null or empty list shows a message instead of choices, so the click handler below never
    // indexes into an empty list.
    if ((times != null) && !times.isEmpty()) {
      // Set a list of items to be displayed in the dialog as the content, you will be notified of the selected item via the supplied listener.
      builder.setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int position) {
          selectedTime = times.get(position);

          // The result reaches only a target fragment implementing SelectedEventTimeListener; any
          // other target, or none, gets nothing.
          if (getTargetFragment() instanceof SelectedEventTimeListener) {
            ((SelectedEventTimeListener) getTargetFragment()).onSelectedTime(selectedTime);
          }
          // The state-loss variant dismisses without throwing even if a tap arrives after the host
          // has saved its state.
          dismissAllowingStateLoss();
        }
      });
    } else {
      builder.setMessage(R.string.schedule_not_available);
    }

    return builder.create();
  }

  public interface SelectedEventTimeListener {
    public void onSelectedTime(String selectedTime);
  }
}
