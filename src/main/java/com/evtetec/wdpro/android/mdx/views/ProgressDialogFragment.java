/*
 * A frameless loading dialog that shows a message from a string resource next to a rotating ring.
 * ProgressDialogManager keeps at most one such dialog at a time. Showing either creates the dialog
 * and adds it under a fixed tag, or reuses it and updates its text. Hiding dismisses the dialog
 * and clears the reference, so the next show builds a new one.
 */
package com.evtetec.wdpro.android.mdx.views;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;

import javax.inject.Inject;

public class ProgressDialogFragment extends DialogFragment {

  private static final String EXTRA_TEXT = "progress_dialog_text";

  private static final String TAG = "progress_dialog";

  private int textResId;

  /**
   * text is a string resource id, not the text itself. onCreateView passes it to setText, so it
   * must name an existing string.
   */
  public static ProgressDialogFragment newInstance(final int text) {
    final ProgressDialogFragment progressDialog = new ProgressDialogFragment();
    Bundle args = new Bundle();
    args.putInt(EXTRA_TEXT, text);
    progressDialog.setArguments(args);
    return progressDialog;
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // remove title bar from this dialog
    setStyle(DialogFragment.STYLE_NO_FRAME, 0);

    Bundle arguments = this.getArguments();
    if (arguments != null) {
      textResId = arguments.getInt(EXTRA_TEXT);
    }
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.progress_dialog, container, false);
    final TextView txtMessage = (TextView) view.findViewById(R.id.txt_message);
    final ImageView imgSpinnerRing = (ImageView) view.findViewById(R.id.img_spinner_ring);

    // add rotation animation to ring image view
    final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_around_center);
    imgSpinnerRing.setAnimation(animation);

    // set loading text resource
    txtMessage.setText(textResId);

    return view;
  }


  /**
   * Holds the current dialog in mDialog, so showing and hiding must go through the same manager
   * instance.
   */
  public static class ProgressDialogManager {

      @Inject
      public ProgressDialogManager() {}

    private DialogFragment mDialog;


    /**
     * Shows progress dialog with default title.
     * 
     * @param fragmentManager
     * @return DialogFragment
     */
    public DialogFragment showProgressDialog(final FragmentManager fragmentManager) {
      return showProgressDialog(fragmentManager, R.string.common_loading);
    }

    /**
     * Shows progress dialog by dialog fragment with given title.
     * 
     * @param fragmentManager
     * @param title
     * @return DialogFragment
     */
    public DialogFragment showProgressDialog(final FragmentManager fragmentManager, final int title) {
      // First show: builds the dialog, stops the user from cancelling it, and adds it with
      // commitAllowingStateLoss so the call does not throw after the activity has saved its state.
      if (mDialog == null) {
        mDialog = ProgressDialogFragment.newInstance(title);
        mDialog.setCancelable(false);
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(mDialog, ProgressDialogFragment.TAG);
        transaction.commitAllowingStateLoss();

      } else {
        // A repeat show changes the message only when the dialog's view exists and contains the
        // text view; otherwise the new title is not applied.
        if (mDialog.getView() != null && mDialog.getView().findViewById(R.id.txt_message) != null) {
          final TextView txtMessage = ((TextView) mDialog.getView().findViewById(R.id.txt_message));
          txtMessage.setText(title);
        }
        final Fragment progressDialogFragment = fragmentManager.findFragmentByTag(ProgressDialogFragment.TAG);
        // Shown again only when it has dropped out of the manager (a pending add already gives it
        // a manager) and no fragment with the tag is found.
        if (!mDialog.isVisible() && !mDialog.isAdded() && mDialog.getFragmentManager() == null
            && progressDialogFragment == null) {
          mDialog.show(fragmentManager, ProgressDialogFragment.TAG);
        }

      }
      return mDialog;
    }
    
    /**
     * Returns the dialog this manager last showed, or null before any show or after a hide.
     */
    public DialogFragment findProgressDialog(final FragmentManager fragmentManager){
    	return mDialog;
    }

    /**
     * Hides progress dialog if it was shown.
     */
    public void hideProgressDialog() {
      if (mDialog != null) {
        // Dismisses with state loss allowed, for the same reason as the add. Clearing mDialog
        // makes the next show create a new dialog instead of reusing this one.
        mDialog.dismissAllowingStateLoss();
        mDialog = null;
      }
    }

  }

}
