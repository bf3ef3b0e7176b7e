package com.evtetec.wdpro.ticket_sales_ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.evtetec.wdpro.base_sales_ui_lib.fragments.ProgressDialogFragment;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.ProgressHost;
import com.evtetec.wdpro.ticket_sales_ui.R;
import com.evtetec.wdpro.ticket_sales_ui.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.wdpro.ticket_sales_ui.checkout.errors.Formatters;
import com.evtetec.wdpro.ticket_sales_ui.di.TicketSalesUIComponent;
import com.evtetec.wdpro.ticket_sales_ui.di.TicketSalesUIComponentProvider;
import com.evtetec.wdpro.ticket_sales_ui.manager.ProfileManager;
import com.evtetec.wdpro.ticket_sales_ui.message_controller.MessageController;
import com.evtetec.wdpro.ticket_sales_ui.message_controller.MessageControllerBuilder;
import com.evtetec.wdpro.ticket_sales_ui.product.manager.TicketSalesConfigManager;
import com.evtetec.wdpro.ticket_sales_ui.utils.NetworkUtils;
import com.evtetec.wdpro.base_sales_ui_lib.views.ProgressLoader;
import com.evtetec.wdpro.base_sales_ui_lib.views.ProgressLoaderBlocking;
import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;

import java.util.Map;

/**
 * All sales flow screens should extend this class.
 *
 */
public abstract class SalesBaseFragment extends BaseFragment implements ProgressHost {

    private static final int STACK_SKIP_DEPTH = 3;
    private static final String STICKY_LISTENER_ID = "STICKY_LISTENER_ID";

    private ProgressLoaderBlocking defaultProgressLoaderBlocking;

    public TicketSalesAnalyticsHelper ticketSalesAnalyticsHelper;
    private View baseView;
    private DialogFragment fragDialog;
    protected ProgressDialogFragment.ProgressDialogManager progressManager;
    private CommonFragmentActions actionListener;
    protected Formatters formatters;
    protected AuthenticationManager authenticationManager;
    private MessageController messageController;
    protected NetworkUtils networkUtils;
    protected TicketSalesConfigManager ticketSalesConfigManager;
    protected TicketSalesUIComponent ticketSalesUIComponent;
    protected ProfileManager profileManager;
    private String stickyListenerId;

    @Override
    public abstract String getAnalyticsPageName();

    protected abstract CharSequence getTitle();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        logLifeCycleEvent("activity[%s]", activity);
        try {
            // The activity must implement both interfaces. A failure of either cast is rethrown
            // with a message naming the activity.
            actionListener = (CommonFragmentActions) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement CommonFragmentActions");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logLifeCycleEvent("savedInstanceState[%s]", savedInstanceState);
        // The application must implement TicketSalesUIComponentProvider, or this cast fails in
        // onCreate. Every dependency below comes from that component.
        ticketSalesUIComponent = ((TicketSalesUIComponentProvider) getActivity().getApplication()).getTicketSalesUiComponent();
        ticketSalesAnalyticsHelper = ticketSalesUIComponent.getTicketSalesAnalyticsHelper();
        progressManager = ticketSalesUIComponent.getProgressDialogManager();
        networkUtils = ticketSalesUIComponent.getNetworkUtils();
        authenticationManager = ticketSalesUIComponent.getAuthenticationManager();
        ticketSalesConfigManager = ticketSalesUIComponent.getTicketSalesConfigManager();
        profileManager = ticketSalesUIComponent.getProfileManager();
        // A new id is built from the concrete subclass name and the creation time, e.g.
        // "<SimpleName>:<millis>". It is saved in onSaveInstanceState so a recreated fragment
        // keeps the same id.
        if (savedInstanceState == null) {
            stickyListenerId = this.getClass().getSimpleName() + ":" + System.currentTimeMillis();
        } else {
            stickyListenerId = savedInstanceState.getString(STICKY_LISTENER_ID);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logLifeCycleEvent("savedInstanceState[%s]", savedInstanceState);
        baseView = view;
        setTitle(getTitle());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logLifeCycleEvent("savedInstanceState[%s]", savedInstanceState);
        formatters = actionListener.getMessageFormatter();
    }

    @Override
    public void onResume() {
        super.onResume();
        logLifeCycleEvent();
        requestHideSoftKeyboard();

        // baseView is set only in onViewCreated, so a fragment without a view never receives
        // onVisible.
        if (baseView != null) {
            baseView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressLint({"NewApi"})
                @SuppressWarnings("deprecation")
                @Override
                public final void onGlobalLayout() {
                    // The observer is fetched again instead of reusing the one the listener was
                    // added to, because a view can hand out a new ViewTreeObserver and removal
                    // must go to the live one.
                    ViewTreeObserver obs = baseView.getViewTreeObserver();
                    // The listener removes itself on the first layout, so onVisible runs once per
                    // onResume. The removal method was renamed in API 16, hence the version split.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        obs.removeOnGlobalLayoutListener(this);
                    } else {
                        obs.removeGlobalOnLayoutListener(this);
                    }
                    SalesBaseFragment.this.onVisible();
                }
            });
        }
    }

    /**
     * This hook runs after the first layout that follows each onResume. Overrides should call
     * super to keep lifecycle logging.
     */
    protected void onVisible() {
        logLifeCycleEvent();
    }

    @Override
    public void onPause() {
        super.onPause();
        MessageController.MessageControllerUtil.dismissMessageController(messageController, true);
        logLifeCycleEvent();
        requestHideSoftKeyboard();

        if (fragDialog != null) {
            // false means the dismissal is not allowed to lose state. That is acceptable here
            // because onPause runs before state is saved.
            fragDialog.dismiss();
        }
        hideProgressLoaderBlocking();
        hideProgressDialogBlocking();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        MessageController.MessageControllerUtil.dismissMessageController(messageController, true);
        super.onSaveInstanceState(outState);
        outState.putString(STICKY_LISTENER_ID, stickyListenerId);
        logLifeCycleEvent("outState[%s]", outState);
    }

    @Override
    public void onDestroyView() {
        logLifeCycleEvent();
        defaultProgressLoaderBlocking = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        logLifeCycleEvent();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        logLifeCycleEvent();
        super.onDetach();
    }

    public String getStickyListenerId() {
        return stickyListenerId;
    }

    protected final void sendErrorDialogTrackingAnalytics(String title, String message) {
        Map<String, Object> contextData = ticketSalesAnalyticsHelper.getDefaultContext();
        contextData.put("alert.title", title);
        contextData.put("alert.message", message);
        ticketSalesAnalyticsHelper.trackAction("User Alert", contextData);
    }

    /**
     * Sets the title bar text for the current screen
     */
    protected final void setTitle(CharSequence title) {
        // The title is ignored when it is null or when no activity is attached yet.
        if (actionListener != null && title != null) {
            actionListener.setTitle(title, baseView);
        }
    }

    protected final MessageControllerBuilder getMessageControllerBuilder() {
        return actionListener.getMessageControllerBuilder();
    }

    /**
     * Displays a loading indicator.
     */
    public final void showProgressDialogBlocking() {
        progressManager.showProgressDialog(getFragmentManager(), R.string.ticket_sales_loading);
    }

    /**
     * Displays a loading indicator with message.
     */
    public final void showProgressDialogBlocking(int messageResourceId) {
        progressManager.showProgressDialog(getFragmentManager(), messageResourceId);
    }

    /**
     * This will hide any loading indicators that may currently be visible.
     */
    public final void hideProgressDialogBlocking() {
        if (progressManager.mDialog != null) {
            // true lets the dismissal go through even after state has been saved, since this is
            // also called from onPause. Clearing mDialog makes repeated calls do nothing.
            progressManager.mDialog.dismissAllowingStateLoss();
            progressManager.mDialog = null;
        }
    }


    public final void showProgressLoaderBlocking(Integer messageResourceId) {
        Activity activity = getActivity();
        if (activity != null) {
            ProgressLoader progressLoaderBlocking = getProgressLoaderBlocking();
            // The pull-down button is disabled only when the loader actually became visible and
            // re-enabled only when it was visible, so repeated show or hide calls do not toggle it
            // twice.
            if (showProgressLoader(progressLoaderBlocking, messageResourceId)) {
                actionListener.setPullDownButtonEnabled(false);
            }
        }
    }

    public final void hideProgressLoaderBlocking() {
        Activity activity = getActivity();
        if (activity != null) {
            if (hideProgressLoader(getProgressLoaderBlocking())) {
                actionListener.setPullDownButtonEnabled(true);
            }
        }
    }

    public final void showProgressLoaderNonBlocking(Integer messageResourceId) {
        Activity activity = getActivity();
        if (activity != null) {
            ProgressLoader progressLoaderNonBlocking = getProgressLoaderNonBlocking();
            // Unless overridden, this shares the default blocking loader, but it never touches the
            // pull-down button.
            showProgressLoader(progressLoaderNonBlocking, messageResourceId);
        }
    }

    public final void hideProgressLoaderNonBlocking() {
        Activity activity = getActivity();
        if (activity != null) {
            hideProgressLoader(getProgressLoaderNonBlocking());
        }
    }

    /**
     * Hides a {@link ProgressLoader}
     * @param progressLoader The {@link ProgressLoader}
     * @return Return true if progressLoader was visible and false if progressLoader is
     * null or progressLoader was not visible
     */
    private static boolean hideProgressLoader(ProgressLoader progressLoader) {
        boolean success = false;
        if (progressLoader != null && progressLoader.getVisibility() == View.VISIBLE) {
            progressLoader.setVisibility(View.GONE);
            success = true;
        }
        return success;
    }

    /**
     * Shows a {@link ProgressLoader}
     * @param progressLoader The {@link ProgressLoader}
     * @param messageResourceId The message to be shown
     * @return Return true if progressLoader become visible and false if progressLoader is
     * null or progressLoader was already visible
     */
    private boolean showProgressLoader(ProgressLoader progressLoader, Integer messageResourceId) {
        boolean success = false;
        if (progressLoader != null) {
            // A null message id keeps whatever message the loader already shows.
            if (messageResourceId != null) {
                String message = getString(messageResourceId);
                progressLoader.setMessage(message);
            }
            if (progressLoader.getVisibility() != View.VISIBLE) {
                progressLoader.setVisibility(View.VISIBLE);
                success = true;
            }
        }
        return success;
    }

    /**
     * Gets or creates a {@link ProgressLoaderBlocking}
     * @return The progressLoaderBlocking
     */
    private ProgressLoaderBlocking getDefaultProgressLoaderBlocking() {
        // The loader is created once per view and added to the fragment's root view. The root must
        // be a ViewGroup and the activity attached, otherwise null is returned and show and hide do
        // nothing.
        if (defaultProgressLoaderBlocking == null) {
            Activity activity = getActivity();
            View view = getView();
            if (activity != null && view instanceof ViewGroup) {
                defaultProgressLoaderBlocking = new ProgressLoaderBlocking(activity, null);
                ((ViewGroup)view).addView(defaultProgressLoaderBlocking);
            }
        }
        return defaultProgressLoaderBlocking;
    }

    /**
     * Intended to be overridden by subclasses in order to return a custom non blocking
     * {@link ProgressLoader}. Will default to a {@link ProgressLoaderBlocking}
     * @return The ProgressLoader to be used
     */
    protected ProgressLoader getProgressLoaderNonBlocking() {
        return getDefaultProgressLoaderBlocking();
    }

    /**
     * Intended to be overridden by subclasses in order to return a custom blocking
     * {@link ProgressLoader}. Will default to a {@link ProgressLoaderBlocking}
     * @return The ProgressLoader to be used
     */
    protected ProgressLoader getProgressLoaderBlocking() {
        return getDefaultProgressLoaderBlocking();
    }

    protected void showGenericErrorDialogAndClose() {

        // Both buttons step back one screen, so the user always leaves after a generic error.
        // Passing null as the negative name keeps the builder's default.
        showAlert(getString(R.string.ticket_sales_try_again_title),
                  formatters.helpDeskPhoneNumberFormatter.format(
                        getString(getCommonErrorMessageResource())), false, false, getString(R.string.common_ok),
                  null, new MessageController.MessageListener() {

                    @Override
                    public final void onPositiveButtonClick() {
                        getFragmentManager().popBackStack();
                    }

                    @Override
                    public final void onNegativeButtonClick() {
                        getFragmentManager().popBackStack();
                    }
                });
    }

    /**
     * Displays an alert.
     *
     * @param title the title to be displayed on the error alert
     * @param message the error message to be displayed on the error alert
     * @param isRetry set true to show an error with retry button
     * @param isTransactional if this is for checkout transactional flow
     * @param negativeButtonName name to be set for the negative button
     * @param positiveButtonName name to be set for the positive button
     * @param messageListener listener attached to the positive and negative buttons
     */
    protected final void showAlert(String title, String message, boolean isRetry, boolean isTransactional,
                              String positiveButtonName, String negativeButtonName, MessageController.MessageListener messageListener) {
        // dismiss the currently shown dialog
        MessageController.MessageControllerUtil.dismissMessageController(messageController, false);
        MessageControllerBuilder builder = getMessageControllerBuilder();
        builder.title = title;
        builder.message = message;
        builder.isRetry = isRetry;
        builder.isTransactional = isTransactional;
        if (negativeButtonName != null) {
            builder.setNegativeButtonName(negativeButtonName);
        }
        builder.messageListener = messageListener;
        // Alerts can never be cancelled, so closing always goes through the listener.
        builder.isCancelable = false;
        builder.setPositiveButtonName(positiveButtonName);
        // Every alert shown through this method is reported to analytics before it is displayed.
        sendErrorDialogTrackingAnalytics(title, message);

        // The reference is replaced so that onPause and onSaveInstanceState dismiss the most
        // recent alert.
        messageController = builder.build();
        messageController.show();
    }

    /**
     * Hides the soft keyboard, trying the focused view, the fragment view and a new view in turn.
     */
    protected final void requestHideSoftKeyboard() {
        // Nothing happens while the fragment is not visible.
        if (isVisible()) {
            Activity activity = getActivity();
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                View currentFocusedView = activity.getCurrentFocus();
                View fragmentView = getView();
                View activityView = new View(activity);
                // Hiding is tried with the focused view's token, then the fragment view's, then a
                // new view's, stopping at the first success. Only if all three fail is the window
                // set to keep the keyboard hidden.
                if ((currentFocusedView == null || !inputMethodManager.hideSoftInputFromWindow(
                        currentFocusedView.getApplicationWindowToken(), 0))
                        && (fragmentView == null || !inputMethodManager.hideSoftInputFromWindow(
                                fragmentView.getApplicationWindowToken(), 0))
                        && !inputMethodManager.hideSoftInputFromWindow(activityView.getApplicationWindowToken(), 0)) {
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            }
        }
    }

    public int getCommonErrorMessageResource() {
        return R.string.ticket_sales_common_error_message;
    }

    private void logLifeCycleEvent() {
        logLifeCycleEvent("");
    }

    private void logLifeCycleEvent(String eventDescription, Object... eventDescriptionArguments) {
        // Formatting and the stack walk run only when verbose logging is on, since building a
        // stack trace on every lifecycle callback is costly.
        if (DLog.isVerboseEnabled()) {
            // With no arguments the description is logged as is, so a '%' in a plain description
            // is never treated as a format specifier.
            if (eventDescriptionArguments.length != 0) {
                eventDescription = String.format(eventDescription, eventDescriptionArguments);
            }
            // The frame is picked by the fixed depth STACK_SKIP_DEPTH, skipping one more frame
            // when the call came through the no-argument overload. Adding or removing any other
            // call between a lifecycle method and this line changes which class and method get
            // logged.
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            int depth = STACK_SKIP_DEPTH;
            if (stackTrace[depth].getClassName().equals(stackTrace[depth - 1].getClassName())
                    && stackTrace[depth].getMethodName().equals(stackTrace[depth - 1].getMethodName())) {
                depth++;
            }
            StackTraceElement stackTraceElement = stackTrace[depth];
            DLog.v(String.format("[LifeCycleEvent] %s:%s %s %s",
                    stackTraceElement.getClassName(), stackTraceElement.getMethodName(), this, eventDescription));
        }
    }
}
