package com.evtetec.wdpro.android.mdx.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
import com.evtetec.wdpro.android.mdx.apiclient.ApiClientRegistry;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.park.settings.Settings;
import com.evtetec.wdpro.android.mdx.application.di.ApiClientComponent;
import com.evtetec.wdpro.android.mdx.business.DataRegistry;
import com.evtetec.wdpro.android.mdx.profile.ui.fragment.SignInFragment;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.android.mdx.views.ProgressDialogFragment;
import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.dlog.DLog;
import com.squareup.otto.Bus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Base for all fragments in the app.  Contains reference to session, etc.
 * 
 */
public abstract class BaseFragment extends Fragment {
	// Common classes for fragments
	protected MdxApplication application;
	protected Bus bus;
	protected MdxConfig mdxConfig;
	protected MdxSession session;
	protected BaseActivity baseActivity;
	protected ApiClientRegistry apiClientregistry;
	protected DataRegistry dataRegistry;
	protected AnalyticsHelper analyticsHelper;
	protected LocationMonitor locationMonitor;
	protected CrashHelper crashHelper;
	protected Settings mdxSettings;
	protected ApiClientComponent apiClientComponent;

	protected ProgressDialogFragment.ProgressDialogManager progressManager;

	private DialogFragment mFragDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This cast assumes the application is an MdxApplication. All shared helpers below are
		// read from it, so they are null before onCreate.
		application = (MdxApplication) getActivity().getApplication();
		bus = application.bus;
		session = application.session;
		mdxSettings = application.getMdxSettings();
		apiClientregistry = application.getApiClientRegistry();
		dataRegistry = application.getDataRegistry();
		analyticsHelper = application.getAnalyticsHelper();
		locationMonitor = application.getLocationMonitor();
		progressManager = application.progressDialogManager;
		mdxConfig = application.mdxConfig;
		crashHelper = application.crashHelper;
		apiClientComponent = application.getApiClientComponent();
	}

	@Override
	public void onDestroyView() {
		// hide progress dialog if visible when fragment destroyed
		hideProgressDialog();
		// The progress dialog is hidden before the view goes away. The progress manager comes from
		// the application, so it is not tied to this fragment's view.
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// baseActivity is set only here, so it is null before onActivityCreated. setTitle and
		// checkSessionStarted check for that. The cast requires the host to be a BaseActivity.
		baseActivity = (BaseActivity) getActivity();
	}

	public abstract String getAnalyticsPageName();

	@Override
	public void onResume() {
		super.onResume();

		// The fragment registers here and unregisters in onPause, so it gets bus events only while
		// it is resumed.
		bus.register(this);
		// Tracks a page view on every resume, including a return from the back stack.
		analyticsHelper.trackStateWithSTEM(getAnalyticsPageName(), getClass().getSimpleName(), getAnalyticsContext());
	}

	@Override
	public void onPause() {
		// Dismiss the showing dialog before pausing
		if (mFragDialog != null) {
			// Only the most recently shown dialog is kept in mFragDialog, so earlier dialogs are
			// not dismissed here.
			mFragDialog.dismiss();
		}

		super.onPause();
		// Otto throws IllegalArgumentException when asked to unregister an object it does not
		// hold. That case is reported as a handled exception instead of crashing.
		try {
			bus.unregister(this);
		} catch (IllegalArgumentException e) {
			crashHelper.logHandledException(e);
			DLog.e("Class is already unregistered. Exception : %s", e.getMessage());
		}

		hideProgressDialog();
	}

	public Map<String, Object> getAnalyticsContext() {
		return analyticsHelper.getDefaultContext();
	}

	public void showProgressDialog() {
		progressManager.showProgressDialog(getFragmentManager());
	}

	public void hideProgressDialog() {
		progressManager.hideProgressDialog();
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public void showGenericErrorDialog() {
		showConfirmDialog(R.string.common_error_title, R.string.common_error_message);
		sendErrorDialogTrackingAnalytics(R.string.common_error_title, R.string.common_error_message);
	}

	/**
	 * Shows a generic service error dialog and when it is dismissed, it will remove the current fragment.
	 */
	protected void showGenericErrorDialogAndClose() {

		// A positive answer pops the back stack and leaves this fragment. Unlike
		// showGenericErrorDialog, no error analytics are sent.
		AlertDialogFragment.DialogListener listener = new AlertDialogFragment.DialogListener() {

			@Override
			public void onDialogPositiveAnswer() {
				baseActivity.popBackStack(null, false);
			}

			@Override
			public void onDialogNegativeAnswer() {
				// Nothing to do
			}

		};

		showConfirmDialog(R.string.common_error_title, R.string.common_error_message, listener);
	}

	public void showConfirmDialog(int titleId, int messageId) {
		showConfirmDialog(getString(titleId), getString(messageId));
	}

	public void showConfirmDialog(String title, String message) {
		showConfirmDialog(title, message, null);
	}

	/**
	 * Shows a confirm dialog with message and a "Ok" button. Optionally listen for the user's response.
	 * 
	 * @param titleId
	 *            resource id of the title to show to the user.
	 * @param messageId
	 *            resource id of the message to show to the user.
	 * @param listener
	 *            DialogListener will receive an event when the user press any of the buttons in the alert dialog.
	 *            <i>Can be null if no listener is needed</i>
	 */
	public void showConfirmDialog(int titleId, int messageId, AlertDialogFragment.DialogListener listener) {
		showConfirmDialog(getString(titleId), getString(messageId), listener);
	}

	/**
	 * Shows a confirm dialog with message and a "Ok" button. Optionally listen for the user's response.
	 * 
	 * @param strTitle
	 *            title of the message to show to user.
	 * @param message
	 *            message to show to user.
	 * @param listener
	 *            DialogListener will receive an event when the user press any of the buttons in the alert dialog.
	 *            <i>Can be null if no listener is needed</i>
	 */

	public void showConfirmDialog(String strTitle, String message, AlertDialogFragment.DialogListener listener) {
		// The dialog is added through a transaction committed with state loss allowed. This avoids
		// the exception thrown after state is saved, but the dialog can be lost when the activity
		// is restored.
		AlertDialogFragment dialog = AlertDialogFragment.newInstanceOk(strTitle, message, listener);
		mFragDialog = dialog;
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Each call adds a new dialog under the same tag. Earlier ones are not replaced.
		transaction.add(dialog, "confirm_dialog");
		transaction.commitAllowingStateLoss();
	}

	/**
	 * shows an error confirmation dialog, falling back to the generic error title and message when null.
	 * 
	 * @param title
	 * @param message
	 */
	public void showErrorDialog(String title, String message) {

		String shownTitle = title;
		if (shownTitle == null) {
			shownTitle = getResources().getString(R.string.common_error_title);
		}

		String shownMessage = message;
		if (shownMessage == null) {
			shownMessage = getResources().getString(R.string.common_error_message);
		}

		showConfirmDialog(shownTitle, shownMessage);
		// Analytics gets the original arguments, so a null title or message is sent as null even
		// though a default was shown.
		sendErrorDialogTrackingAnalytics(title, message);
	}

	public void showErrorDialog(int title, int message) {
		showErrorDialog(getString(title), getString(message));
	}

	/**
	 * Despite the name, this only shows a confirm dialog with the listener. No error analytics are
	 * sent.
	 */
	public void showErrorDialogListener(int title, int message, AlertDialogFragment.DialogListener listener) {
		showConfirmDialog(title, message, listener);
	}

	public void showConfirmTwoButtonDialog(String title, String message, int positiveTextRes, int negativeTextRes,
			AlertDialogFragment.DialogListener listener) {
		AlertDialogFragment dialog = AlertDialogFragment.newInstanceCustomButtons(title, message, positiveTextRes,
				negativeTextRes, listener);
		mFragDialog = dialog;
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.add(dialog, "confirmtwobutton_dialog");
		transaction.commitAllowingStateLoss();
	}

	/**
	 * shows an alert dialog fragment
	 * 
	 * @param alertDialog
	 */
	public void showAlertDialog(DialogFragment alertDialog) {
		mFragDialog = alertDialog;
		final FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.add(mFragDialog, "alert_dialog");
		transaction.commitAllowingStateLoss();
	}

	/**
	 * setSwipeToRefreshColorScheme
	 * 
	 * @param swipeScrollView
	 */
	public void setSwipeToRefreshColorScheme(SwipeRefreshLayout swipeScrollView) {
		// sets swipe to refresh color scheme
		swipeScrollView.setColorScheme(R.color.swipetoRefresh_color_primary,
				R.color.swipetoRefresh_color_secondary, R.color.swipetoRefresh_color_primary,
				R.color.swipetoRefresh_color_secondary);
	}

	public void setTitle(CharSequence title) {
		if (baseActivity != null) {
			baseActivity.setTitle(title);
		}
	}

	public void setTitle(int titleRes) {
		if (baseActivity != null) {
			baseActivity.setTitle(titleRes);
		}
	}

	protected boolean checkSessionStarted() {
		// Returns whether the user is logged in. When not logged in, it also pushes SignInFragment
		// through pushFragmentNoBackStack, but only if an activity is set.
		boolean returnValue = session.isUserLoggedIn();

		if (!session.isUserLoggedIn()) {
			if (baseActivity != null) {
				baseActivity.pushFragmentNoBackStack(SignInFragment.getInstance());
			}
		}

		return returnValue;
	}

	/**
	 * all last updated dates will show to give user a visual feedback as to when the data was last refreshed.
	 *
	 * @param timeInMillis
	 * @param lastUpdatedTextView
	 */
	protected void updateLastUpdatedView(long timeInMillis, TextView lastUpdatedTextView) {
		// A zero or negative time counts as never updated and clears the text.
		if (timeInMillis > 0) {
			SimpleDateFormat sdf = TimeUtility.getLastUpdatedFormatter();
			String formattedDate = sdf.format(new Date(timeInMillis));

			// The formatted date is substituted into the common_last_updated string resource.
			String newTime = getString(R.string.common_last_updated, formattedDate);

			lastUpdatedTextView.setText(newTime);
		} else {
			lastUpdatedTextView.setText("");
		}
	}

	/* Analytics Helper Methods */

	protected void sendPullToRefreshAnalytics() {
		Map<String, Object> data = analyticsHelper.getDefaultContext();

		// The refresh flag is sent as the string "1", not as a number.
		data.put("page.refresh", "1");
		analyticsHelper.trackAction("pull.refresh", data);
	}

	protected void sendErrorDialogTrackingAnalytics(int title, int message) {
		sendErrorDialogTrackingAnalytics(getString(title), getString(message));
	}

	protected void sendErrorDialogTrackingAnalytics(String title, String message) {
		Map<String, Object> data = analyticsHelper.getDefaultContext();

		data.put("alert.title", title);
		data.put("alert.message", message);
		analyticsHelper.trackAction("User Alert", data);
	}

}
