/*
 * Common base for the profile fragments that wires app-wide dependencies, dialogs and analytics.
 * onCreate builds the alert helper, and onActivityCreated pulls the progress manager, API client
 * component, manager component, clock and session from MdxApplication. Subclasses can therefore
 * use those fields only from onActivityCreated onward. The error helpers store the dialog they
 * show in confirmationDialog so that onPause can dismiss it along with any progress dialog. Each
 * error dialog also sends a "User Alert" analytics action, and getDateString turns a timestamp
 * into a today, yesterday or dated label.
 */
package com.evtetec.wdpro.android.mdx.profile.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.application.di.ApiClientComponent;
import com.evtetec.wdpro.android.mdx.application.di.MdxManagerComponent;
import com.evtetec.wdpro.android.mdx.utils.AlertHelper;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.views.ProgressDialogFragment;
import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.profile_ui.ui.fragments.ProfileBaseFragment;

import java.util.Date;
import java.util.Map;

public class MdxProfileBaseFragment extends ProfileBaseFragment {
    protected AlertHelper alertHelper;
    protected MdxManagerComponent mdxManagerComponent;
    protected MdxSession session;
    protected Time time;
    /**
     * Holds only the most recent error dialog, because each error helper overwrites it. onPause
     * dismisses whatever dialog it holds.
     */
    protected DialogFragment confirmationDialog;
    /**
     * Package-private so that subclasses in this package, such as the guest picker, can hide the
     * progress dialog when their results arrive.
     */
    ProgressDialogFragment.ProgressDialogManager progressManager;
    protected ApiClientComponent apiClientComponent;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onActivityCreated, so alertHelper exists before any subclass can show an
        // error from that point onward.
        alertHelper = new AlertHelper(getFragmentManager(), getContext());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the application class to be MdxApplication, and a ClassCastException
        // is thrown otherwise.
        MdxApplication mdxApplication = (MdxApplication) getActivity().getApplication();
        this.progressManager = mdxApplication.progressDialogManager;
        // Lazily create the shared API client component on first use
        if (mdxApplication.apiClientComponent == null) {
            mdxApplication.apiClientComponent = mdxApplication.mdxComponent.getApiClientComponent();
        }
        this.apiClientComponent = mdxApplication.apiClientComponent;
        this.mdxManagerComponent = mdxApplication.getMdxManagerComponent();
        this.time = mdxApplication.mdxComponent.getTime();
        this.session = mdxApplication.session;
    }

    @Override
    public void onPause() {
        super.onPause();
        if(confirmationDialog != null) confirmationDialog.dismiss();
        // Called on every pause, even when no progress dialog was shown, so a spinner never
        // outlives the screen.
        progressManager.hideProgressDialog();
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.reset_pin_title;
    }

    public final void showProgressDialog() {
        progressManager.showProgressDialog(getFragmentManager());
    }

    public final void showGenericErrorDialog() {
        confirmationDialog = alertHelper.showConfirmDialog(getString(R.string.common_error_title), getString(R.string.common_error_message), null);
        sendErrorDialogTrackingAnalytics(getString(R.string.common_error_title), getString(R.string.common_error_message));
    }

    protected final void showErrorDialog (String title, String message) {
        // A null or empty title or message falls back to the generic error text. The analytics
        // call below still receives the original values, so an empty title is tracked as empty.
        String errorTitle = TextUtils.isEmpty(title) ? getResources().getString(R.string.common_error_title) : title;
        String errorMessage = TextUtils.isEmpty(message) ? getResources().getString(R.string.common_error_message) : message;
        confirmationDialog = alertHelper.showConfirmDialog(errorTitle, errorMessage, null);
        sendErrorDialogTrackingAnalytics(title, message);
    }

    protected final void showErrorDialog (int title, int message) {
        // Resolves both resource ids, then delegates to the String overload so the same fallbacks
        // and tracking apply.
        showErrorDialog(getString(title), getString(message));
    }

    final String getDateString(long lastUpdatedTime) {
        // Both strings are formatted up front, but the "MMM d" date is used only in the final
        // branch. For example, a timestamp from yesterday produces profile_yesterday_at_time
        // filled with the time text alone.
        String dateString = (time.createFormatter("MMM d")).format(new Date(lastUpdatedTime));
        String timeString = TimeUtility.getLastUpdatedTimeFormatter().format(new Date(lastUpdatedTime));

        if (TimeUtility.isToday(lastUpdatedTime)) {
            dateString = getString(R.string.profile_today_at_time, timeString);
        } else if (TimeUtility.isYesterday(lastUpdatedTime)) {
            dateString = getString(R.string.profile_yesterday_at_time, timeString);
        } else {
            dateString = getString(R.string.profile_date_at_time, dateString, timeString);
        }
        return dateString;
    }

    public final Map<String, Object> getAnalyticsContext() {
        return analyticsHelper.getDefaultContext();
    }

    private void sendErrorDialogTrackingAnalytics(String title, String message) {
        Map<String, Object> contextData = this.getAnalyticsContext();
        // The title and message are added to the default analytics context under the keys
        // "alert.title" and "alert.message".
        contextData.put("alert.title", title);
        contextData.put("alert.message", message);
        analyticsHelper.trackAction("User Alert", contextData);
    }

    protected final void sendPullToRefreshAnalytics() {
        Map<String, Object> contextData = getAnalyticsContext();
        // Marks the tracked action as a refresh with page.refresh set to "1".
        contextData.put("page.refresh", "1");
        analyticsHelper.trackAction("pull.refresh", contextData);
    }

    @Override
    public String getAnalyticsPageName() {
        // Defaults to the simple class name, and subclasses override it with their own page name.
        return MdxProfileBaseFragment.class.getSimpleName();
    }
}
