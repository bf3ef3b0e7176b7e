/*
 * Shows dialog fragments through an injected FragmentManager and reports error alerts to
 * analytics. The constructor takes the progress-dialog manager and analytics helper from the
 * application object, so all instances in one app share those two. Each show method begins a
 * transaction, adds the fragment under a fixed tag and commits it. showGenericErrorDialog pairs an
 * error dialog with a "User Alert" tracking event built from the same string resources.
 */
package com.evtetec.wdpro.android.mdx.utils;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.android.mdx.views.ProgressDialogFragment;
import com.evtetec.wdpro.apcommerce.R;

import java.util.Map;

import javax.inject.Inject;

public final class AlertHelper {
    private Context context;
    private FragmentManager fragmentManager;
    public ProgressDialogFragment.ProgressDialogManager progressDialogManager;
    private AnalyticsHelper analyticsHelper;
    public static final String TAG_ALERT_DIALOG = "alert_dialog";
    public static final String TAG_CONFIRM_DIALOG = "confirm_dialog";
    public static final String TAG_CONFIRM_TWO_BUTTON_DIALOG = "confirmtwobutton_dialog";

    @Inject
    public AlertHelper(FragmentManager fm, Context context) {
        fragmentManager = fm;
        this.context = context;
        // The application context must be an MdxApplication, or this cast throws
        // ClassCastException.
        MdxApplication app = (MdxApplication) context.getApplicationContext();
        progressDialogManager = app.progressDialogManager;
        analyticsHelper = app.analyticsHelper;
    }

    public final DialogFragment showAlertDialog(DialogFragment dialogFragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(dialogFragment, TAG_ALERT_DIALOG);
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state, though the dialog can then be lost if that state is restored.
        ft.commitAllowingStateLoss();
        return dialogFragment;
    }

    public final DialogFragment showConfirmDialog(String title, String message,
            AlertDialogFragment.DialogListener listener) {
        AlertDialogFragment fragment = AlertDialogFragment.newInstanceOk(title, message, listener);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(fragment, TAG_CONFIRM_DIALOG);
        ft.commitAllowingStateLoss();
        return fragment;
    }

    /**
     * Uses the common error title and no listener, and sends no analytics; showGenericErrorDialog
     * adds the tracking.
     */
    public final DialogFragment showConfirmDialog(int messageId) {
        DialogFragment fragment = showConfirmDialog(context.getString(R.string.common_error_title),
                context.getString(messageId), null);
        return fragment;
    }

    public final DialogFragment showConfirmTwoButtonDialog(String title, String message, int button1, int button2,
            AlertDialogFragment.DialogListener listener) {
        AlertDialogFragment fragment = AlertDialogFragment.newInstanceCustomButtons(title, message, button1, button2,
                listener);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(fragment, TAG_CONFIRM_TWO_BUTTON_DIALOG);
        ft.commitAllowingStateLoss();
        return fragment;
    }

    public final void showProgressDialog() {
        progressDialogManager.showProgressDialog(fragmentManager);
    }

    public final void showGenericErrorDialog() {
        showConfirmDialog(R.string.common_error_message);
        sendErrorDialogTrackingAnalytics(R.string.common_error_title, R.string.common_error_message);
    }

    public final void sendErrorDialogTrackingAnalytics(int titleId, int messageId) {
        sendErrorDialogTrackingAnalytics(context.getString(titleId), context.getString(messageId));
    }

    public final void sendErrorDialogTrackingAnalytics(String title, String message) {
        // The title and message are added to the default context map under "alert.title" and
        // "alert.message" before the action is tracked.
        Map<String, Object> data = analyticsHelper.getDefaultContext();
        data.put("alert.title", title);
        data.put("alert.message", message);
        analyticsHelper.trackAction("User Alert", data);
    }
}
