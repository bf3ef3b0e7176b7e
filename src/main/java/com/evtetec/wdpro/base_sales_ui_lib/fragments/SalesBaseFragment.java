/*
 * Base class for sales-flow screens that wires each screen to its host activity, its shared
 * collaborators and the sales remote config. onAttach casts the activity to two callback
 * interfaces. onCreate and onActivityCreated pull services from the application's component, in
 * that order, before subclasses use them. A sticky listener id and the remote config are kept
 * across recreation through the saved-state Bundle, and the config is also persisted to shared
 * preferences. navigateDownScreenAsPerRemoteConfig reads per-flow flags and version codes to
 * decide whether to replace the screen with a sales-down screen. The rest manages blocking and
 * non-blocking progress indicators, alerts with analytics tracking, keyboard hiding and verbose
 * lifecycle logging.
 */
package com.evtetec.wdpro.base_sales_ui_lib.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.evtetec.wdpro.base_sales_ui_lib.PurchaseFlowType;
import com.evtetec.wdpro.base_sales_ui_lib.R;
import com.evtetec.wdpro.base_sales_ui_lib.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.wdpro.base_sales_ui_lib.checkout.errors.Formatters;
import com.evtetec.wdpro.base_sales_ui_lib.di.TicketSalesUIComponent;
import com.evtetec.wdpro.base_sales_ui_lib.di.TicketSalesUIComponentProvider;
import com.evtetec.wdpro.base_sales_ui_lib.interfaces.BaseSalesActions;
import com.evtetec.wdpro.base_sales_ui_lib.manager.ProfileManager;
import com.evtetec.wdpro.base_sales_ui_lib.message_controller.MessageController;
import com.evtetec.wdpro.base_sales_ui_lib.message_controller.MessageControllerBuilder;
import com.evtetec.wdpro.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.wdpro.base_sales_ui_lib.utils.AnalyticsManager;
import com.evtetec.wdpro.base_sales_ui_lib.utils.NetworkUtils;
import com.evtetec.wdpro.base_sales_ui_lib.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.base_sales_ui_lib.views.ProgressLoader;
import com.evtetec.wdpro.base_sales_ui_lib.views.ProgressLoaderBlocking;
import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.vendomatic.model.RemoteConfig;

import java.util.Map;

/**
 * All sales flow screens should extend this class.
 *
 */
public abstract class SalesBaseFragment extends BaseFragment implements ProgressHost {

    /**
     * Index into the current thread's stack trace at which logLifeCycleEvent looks for the calling
     * lifecycle method.
     */
    private static final int STACK_SKIP_DEPTH = 3;
    /**
     * Used as the key both in the saved-state Bundle and for the shared-preferences entry written
     * by setRemoteConfig and read by getPersistedConfig.
     */
    private static final String KEY_REMOTE_CONFIG_RESPONSE = "key_remote_config_response";
    private static final String STICKY_LISTENER_ID = "STICKY_LISTENER_ID";
    /**
     * Result used when the config has no per-flow enable flag; navigateDownScreenAsPerRemoteConfig
     * also compares the flag against it.
     */
    private static final boolean ENABLE_SALES_FLOW = true;
    private static final boolean RETRY_ALLOWED = true;
    private static final boolean IS_TRANSACTIONAL = true;

    /**
     * Created lazily on first use and attached to the current root view; cleared in onDestroyView
     * so the next view hierarchy gets its own instance.
     */
    private ProgressLoaderBlocking defaultProgressLoaderBlocking;

    public TicketSalesAnalyticsHelper ticketSalesAnalyticsHelper;
    /**
     * Root view saved in onViewCreated; setTitle passes it to the host, and onResume hangs a
     * one-shot layout listener on it.
     */
    private View baseView;
    /**
     * Dismissed in onPause when set.
     */
    private DialogFragment fragDialog;
    protected ProgressDialogFragment.ProgressDialogManager progressManager;
    /**
     * Host activity cast in onAttach; supplies the title, formatters, message builder, pull-down
     * button state and the sales-down screen.
     */
    private CommonFragmentActions actionListener;
    private BaseSalesActions baseSalesActions;
    protected Formatters formatters;
    protected AuthenticationManager authenticationManager;
    /**
     * Last alert built by showAlert; it is dismissed before a new one is shown, on pause and
     * before state is saved.
     */
    private MessageController messageController;
    protected NetworkUtils networkUtils;
    protected TicketSalesConfigManager ticketSalesConfigManager;
    /**
     * Restored from the Bundle or set through setRemoteConfig; navigateDownScreenAsPerRemoteConfig
     * reads its values field, so it must be non-null by then.
     */
    protected RemoteConfig remoteConfig;
    /**
     * Built in onActivityCreated; its purchase flow type selects which config fields the version
     * and enable checks read.
     */
    private RemoteConfigReader remoteConfigReader;
    protected PurchaseFlowType purchaseFlowType;
    protected TicketSalesUIComponent ticketSalesUIComponent;
    protected AnalyticsManager analyticsManager;
    /**
     * Read in onActivityCreated; stays null when the package lookup fails, which disables the
     * version comparison.
     */
    private   PackageInfo appPackageInfo;
    protected ProfileManager profileManager;
    /**
     * Built as the simple class name, a colon and the current time in milliseconds, e.g.
     * "CartFragment:12345", and saved so the same id survives recreation.
     */
    private String stickyListenerId;

    @Override
    public abstract String getAnalyticsPageName();

    protected abstract CharSequence getTitle();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        logLifeCycleEvent("activity[%s]", activity);
        try {
            // Both casts run in one try, so a host that implements only one interface also fails
            // with the combined message.
            actionListener = (CommonFragmentActions) activity;
            baseSalesActions = (BaseSalesActions) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement CommonFragmentActions and BaseSalesActions");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logLifeCycleEvent("savedInstanceState[%s]", savedInstanceState);
        // The application object must implement TicketSalesUIComponentProvider, otherwise this
        // cast throws; every later collaborator comes from this component.
        ticketSalesUIComponent = ((TicketSalesUIComponentProvider) getActivity().getApplication()).getTicketSalesUIComponent();
        ticketSalesAnalyticsHelper = ticketSalesUIComponent.getTicketSalesAnalyticsHelper();
        progressManager = ticketSalesUIComponent.getProgressDialogManager();
        networkUtils = ticketSalesUIComponent.getNetworkUtils();
        authenticationManager = ticketSalesUIComponent.getAuthenticationManager();
        ticketSalesConfigManager = ticketSalesUIComponent.getTicketSalesConfigManager();
        profileManager = ticketSalesUIComponent.getProfileManager();
        // A fresh id is made only on first creation; on restore the saved id and saved remote
        // config are reused.
        if (savedInstanceState == null) {
            stickyListenerId = this.getClass().getSimpleName() + ":" + System.currentTimeMillis();
        } else {
            stickyListenerId = savedInstanceState.getString(STICKY_LISTENER_ID);
            remoteConfig = (RemoteConfig) savedInstanceState.getSerializable(KEY_REMOTE_CONFIG_RESPONSE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logLifeCycleEvent("savedInstanceState[%s]", savedInstanceState);
        // Stored before setTitle, which hands baseView to the host together with the title.
        baseView = view;
        setTitle(getTitle());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Looked up here, after the activity exists; getAppPackageInfo can show the generic error
        // dialog when the package is not found.
        appPackageInfo = getAppPackageInfo();
        logLifeCycleEvent("savedInstanceState[%s]", savedInstanceState);
        formatters = actionListener.getMessageFormatter();
        // The flow type must be read before the reader is built, because the reader keeps it for
        // the version and enable checks.
        purchaseFlowType = ticketSalesUIComponent.getPurchaseFlowTypeProvider().getPurchaseFlowType();
        remoteConfigReader = new RemoteConfigReader(purchaseFlowType);
        analyticsManager = ticketSalesUIComponent.getAnalyticsManager();
    }

    @Override
    public void onResume() {
        super.onResume();
        logLifeCycleEvent();
        // Hides any keyboard left open by the previous screen; the call does nothing unless the
        // fragment is visible.
        requestHideSoftKeyboard();

        // Without a view no listener is added and onVisible is not called for this resume.
        if (baseView != null) {
            baseView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressLint({"NewApi"})
                @SuppressWarnings("deprecation")
                @Override
                public final void onGlobalLayout() {
                    // The listener removes itself on the first layout pass, so onVisible runs once
                    // per resume, after the view has been laid out.
                    ViewTreeObserver obs = baseView.getViewTreeObserver();
                    // removeOnGlobalLayoutListener exists only from API 16 (JELLY_BEAN); older
                    // devices use the deprecated name with the same effect.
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
     * Hook that subclasses override to act once the view is laid out after each resume; the base
     * version only logs.
     */
    protected void onVisible() {
        logLifeCycleEvent();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tears down the visible alert so it does not outlive the paused screen.
        MessageController.MessageControllerUtil.dismissMessageController(messageController, true);
        logLifeCycleEvent();
        requestHideSoftKeyboard();

        if (fragDialog != null) {
            fragDialog.dismiss();
        }
        // Both indicator kinds are hidden so no blocking spinner stays over a paused screen.
        hideProgressLoaderBlocking();
        hideProgressDialogBlocking();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Dismissed before super so the alert is not saved with the fragment state.
        MessageController.MessageControllerUtil.dismissMessageController(messageController, true);
        super.onSaveInstanceState(outState);
        outState.putString(STICKY_LISTENER_ID, stickyListenerId);
        // RemoteConfig goes into the Bundle as a Serializable and is read back in onCreate; a null
        // config is saved as null.
        outState.putSerializable(KEY_REMOTE_CONFIG_RESPONSE, remoteConfig);
        logLifeCycleEvent("outState[%s]", outState);
    }

    @Override
    public void onDestroyView() {
        logLifeCycleEvent();
        // The loader belongs to the view being destroyed, so the reference is dropped and rebuilt
        // on the next view.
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

    /**
     * Copies the default analytics context, adds alert.title and alert.message, and tracks a "User
     * Alert" action; showAlert calls it for every alert.
     */
    protected final void sendErrorDialogTrackingAnalytics(String title, String message) {
        Map<String, Object> contextData = ticketSalesAnalyticsHelper.getDefaultContext();
        contextData.put("alert.title", title);
        contextData.put("alert.message", message);
        ticketSalesAnalyticsHelper.trackAction("User Alert", contextData);
    }

    /**
     * Passed to showSalesDownScreen; force upgrade takes priority when both conditions hold.
     */
    public enum DownScreenReasons {
        TICKET_SALES_DISABLED, FORCE_UPGRADE_REQUIRED;
    }

    /**
     * Sets the title bar text for the current screen
     */
    protected final void setTitle(CharSequence title) {
        // Does nothing before onAttach or when a subclass returns a null title.
        if (actionListener != null && title != null) {
            actionListener.setTitle(title, baseView);
        }
    }

    protected final MessageControllerBuilder getMessageControllerBuilder() {
        // Needs actionListener, so it can be called only after onAttach.
        return actionListener.getMessageControllerBuilder();
    }

    /**
     * If we have an updated {@link RemoteConfig} instance, use it.
     * Otherwise we will use the previously persisted remote config.
     * The resulting config is persisted.
     * @param updatedRConfig updated Remote config instance.
     */
    protected final void setRemoteConfig(RemoteConfig updatedRConfig) {
        // Falls back from the updated config to the persisted one, and then to a new empty
        // RemoteConfig only when package info is known. The result, null included, is written back
        // to shared preferences.
        remoteConfig = updatedRConfig != null ? updatedRConfig : getPersistedConfig();
        if (remoteConfig == null && appPackageInfo != null) {
            remoteConfig = new RemoteConfig();
        }
        SharedPreferenceUtility.putObject(getActivity(), KEY_REMOTE_CONFIG_RESPONSE, remoteConfig);
    }

    /**
     * Compare the min app version for android.
     * @return true for force upgrade is enabled.
     */
    private boolean isForceUpgradeRequired() {
        // Returns false when the config has no values or when either version string fails to
        // parse; an unknown flow type throws instead.
        boolean forceUpgradeRequired = false;
        RemoteConfig.Values values = remoteConfig.values;
        if (values != null) {
            String versionCode = null;
            String versionCodeForceUpgrade = values.minAppVersionForceUpgradeAndroid;
            PurchaseFlowType flowType = remoteConfigReader.purchaseFlowType;
            // Admission tickets and annual pass renewal share the ticket-sales minimum version;
            // the other two flows have their own fields.
            if (flowType == PurchaseFlowType.PURCHASE_ADMISSION_TICKET) {
                versionCode = values.minAppVersionCodeForTicketSalesAndroid;
            } else if (flowType == PurchaseFlowType.PURCHASE_STANDALONE_FP) {
                versionCode = values.minAppVersionCodeForMaxPassSalesAndroid;
            } else if (flowType == PurchaseFlowType.PURCHASE_ANNUAL_PASS_RENEWAL) {
                versionCode = values.minAppVersionCodeForTicketSalesAndroid;
            } else if (flowType == PurchaseFlowType.PURCHASE_PHOTO_PASS_MEMORY_MAKER) {
                versionCode = values.minAppVersionCodeForPhotoPassCommerceAndroid;
            } else {
                throw new IllegalStateException("Undefined purchase flow type = " + flowType);
            }

            try {
                // Both minimums must parse: a null or non-numeric string throws, the catch logs
                // it, and the result stays false. Example: installed versionCode 150, flow minimum
                // "160" and force-upgrade "140.0" give true, because 150 < 160.
                int versionCodeResult = Integer.parseInt(versionCode);
                double versionCodeForceUpgradeResult = Double.parseDouble(versionCodeForceUpgrade);
                if (appPackageInfo != null) {
                    if (appPackageInfo.versionCode < versionCodeResult
                            || appPackageInfo.versionCode < versionCodeForceUpgradeResult)
                        forceUpgradeRequired = true;
                }
            } catch (Exception e) {
                DLog.e(e, "Exception while returning the version code");
            }
        }
        return forceUpgradeRequired;
    }

    /**
     * Checks the Remote Config and the Force Upgrade and Navigates to SalesDown screen accordingly
     * @return <b>true</b>: Sales Down screen is shown and the screen should be exited.
     *         <b>false</b>: Ticket Sales can continue on this screen.
     */
    protected final boolean navigateDownScreenAsPerRemoteConfig() {
        // Returns true only when it has shown the sales-down screen, telling the caller to leave
        // this screen.
        boolean navigateDown = false;
        boolean remoteConfigResult = ENABLE_SALES_FLOW;
        RemoteConfig.Values values = remoteConfig.values;
        // With no values the default of enabled stands, but the force-upgrade check below still
        // runs.
        if (values != null) {
            Boolean remoteConfigValue;
            PurchaseFlowType flowType = remoteConfigReader.purchaseFlowType;
            if (flowType == PurchaseFlowType.PURCHASE_ADMISSION_TICKET) {
                remoteConfigValue = values.enableTicketSales;
            } else if (flowType == PurchaseFlowType.PURCHASE_STANDALONE_FP) {
                remoteConfigValue = values.enableMaxPassSales;
            } else if (flowType == PurchaseFlowType.PURCHASE_ANNUAL_PASS_RENEWAL) {
                remoteConfigValue = values.enableTicketSales;
            } else if (flowType == PurchaseFlowType.PURCHASE_PHOTO_PASS_MEMORY_MAKER) {
                remoteConfigValue = values.enablePhotoPassCommerce;
            } else {
                throw new IllegalStateException("Undefined purchase flow type = " + flowType);
            }
            // A missing flag keeps the default, so only an explicit false disables sales for the
            // flow.
            if (remoteConfigValue != null) {
                remoteConfigResult = remoteConfigValue;
            }
        }
        // Runs even when sales are disabled, because its result also picks the reason shown.
        boolean isForceUpgradedEnabled = isForceUpgradeRequired();
        // Example: flag false and no upgrade needed gives TICKET_SALES_DISABLED; flag true but
        // installed version below the minimum gives FORCE_UPGRADE_REQUIRED; flag true with no
        // upgrade returns false and shows nothing.
        if (remoteConfigResult == ENABLE_SALES_FLOW && !isForceUpgradedEnabled) {
            navigateDown = false;
        } else {
            actionListener.showSalesDownScreen((isForceUpgradedEnabled ? DownScreenReasons.FORCE_UPGRADE_REQUIRED
                    : DownScreenReasons.TICKET_SALES_DISABLED), purchaseFlowType);
            navigateDown = true;
        }
        return navigateDown;
    }

    /**
     * Retrieves the Package Info
     *
     * @return Package info
     */
    protected final PackageInfo getAppPackageInfo() {
        // Returns null after showing the generic error dialog when the package manager cannot find
        // this app's own package.
        PackageInfo appPackageInfo = null;
        try {
            appPackageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            showGenericErrorDialogAndClose();
        }
        return appPackageInfo;
    }

    /**
     * Used  to get remote config info from persistent storage.
     * @return the persisted remote config, or null if it could not be read
     */
    private RemoteConfig getPersistedConfig() {
        // Any failure, including a stored object of another type failing the cast, is logged and
        // yields null.
        RemoteConfig persistedConfig = null;
        try {
            persistedConfig = (RemoteConfig) SharedPreferenceUtility.getObject(getActivity(),
                    KEY_REMOTE_CONFIG_RESPONSE);
        } catch (Exception exception) {
            DLog.e(exception, "Error retrieving remote config from Shared Preferences");
        }
        return persistedConfig;
    }

    /**
     * Displays a loading indicator.
     */
    public final void showProgressDialogBlocking() {
        // Uses the default loading text resource.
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
        // dismissAllowingStateLoss lets this run from onPause after state may have been saved;
        // clearing mDialog makes a second hide a no-op.
        if (progressManager.mDialog != null) {
            progressManager.mDialog.dismissAllowingStateLoss();
            progressManager.mDialog = null;
        }
    }


    /**
     * The pull-down button is disabled only when this call actually made the loader visible, so
     * repeated shows do not stack. Nothing happens while detached from the activity.
     */
    public final void showProgressLoaderBlocking(Integer messageResourceId) {
        Activity activity = getActivity();
        if (activity != null) {
            ProgressLoader progressLoaderBlocking = getProgressLoaderBlocking();
            if (showProgressLoader(progressLoaderBlocking, messageResourceId)) {
                actionListener.setPullDownButtonEnabled(false);
            }
        }
    }

    public final void hideProgressLoaderBlocking() {
        Activity activity = getActivity();
        if (activity != null) {
            // Re-enables the pull-down button only when a visible loader was hidden, which pairs
            // each enable with an earlier disable.
            if (hideProgressLoader(getProgressLoaderBlocking())) {
                actionListener.setPullDownButtonEnabled(true);
            }
        }
    }

    /**
     * Unlike the blocking variant, this leaves the pull-down button alone. By default it uses the
     * same loader instance as the blocking one, so hiding either kind hides both.
     */
    public final void showProgressLoaderNonBlocking(Integer messageResourceId) {
        Activity activity = getActivity();
        if (activity != null) {
            ProgressLoader progressLoaderNonBlocking = getProgressLoaderNonBlocking();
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
        // Sets GONE, so the loader takes no space in the layout after hiding.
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
            // The message is updated even when the loader is already visible; that call still
            // returns false.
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
            // Requires an attached activity and a ViewGroup root; a root of any other type leaves
            // the field null, and the next call tries again.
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
        // Subclasses may return their own loader; returning null makes show and hide do nothing.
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

        // Shows a non-retry, non-transactional alert whose message is the common error text passed
        // through the help-desk phone formatter. formatters must already be set by
        // onActivityCreated. Only an OK button is named, and either button steps back one screen.
        showAlert(getString(R.string.ticket_sales_try_again_title),
                  formatters.helpDeskPhoneNumberFormatter.format(
                        getString(getCommonErrorMessageResource())), false, false, getString(R.string.common_ok),
                  null, new MessageController.MessageListener() {

                    @Override
                    public final void onPositiveButtonClick() {
                        baseSalesActions.navigateOneStepBack();
                    }

                    @Override
                    public final void onNegativeButtonClick() {
                        baseSalesActions.navigateOneStepBack();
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
        // The previous alert is dismissed first, so at most one alert from this fragment is
        // tracked. The negative name is overridden only when given, which keeps the builder's
        // default otherwise.
        MessageControllerBuilder builder = getMessageControllerBuilder();
        builder.title = title;
        builder.message = message;
        builder.isRetry = isRetry;
        builder.isTransactional = isTransactional;
        if (negativeButtonName != null) {
            builder.negativeButtonName = negativeButtonName;
        }
        builder.messageListener = messageListener;
        // Every alert is non-cancelable, so it can only be closed through its buttons or by the
        // dismiss calls in this class.
        builder.isCancelable = false;
        builder.setPositiveButtonName(positiveButtonName);
        // Analytics are sent before the alert is built and shown, including for alerts that later
        // fail to show.
        sendErrorDialogTrackingAnalytics(title, message);

        messageController = builder.build();
        messageController.show();
    }

    /**
     * Hides the soft keyboard, trying the focused view, the fragment view and a new view in turn.
     */
    protected final void requestHideSoftKeyboard() {
        // Tries the focused view's window token, then the fragment view's, then a new unattached
        // view's. The first call that returns true ends the chain; if none does, the window's soft
        // input mode is set to always hidden.
        if (isVisible()) {
            Activity activity = getActivity();
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                View currentFocusedView = activity.getCurrentFocus();
                View fragmentView = getView();
                View activityView = new View(activity);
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

    /**
     * Overridable resource id for the message of the generic error dialog.
     */
    public int getCommonErrorMessageResource() {
        return R.string.ticket_sales_common_error_message;
    }

    private void logLifeCycleEvent() {
        // Passes no arguments, so the empty description is not formatted; this extra call adds a
        // stack frame that the depth check skips.
        logLifeCycleEvent("");
    }

    private void logLifeCycleEvent(String eventDescription, Object... eventDescriptionArguments) {
        if (DLog.isVerboseEnabled()) {
            // Formatting runs only when arguments are given, so a description logged without
            // arguments is printed as is.
            if (eventDescriptionArguments.length != 0) {
                eventDescription = String.format(eventDescription, eventDescriptionArguments);
            }
            // The frame is picked by the fixed depth STACK_SKIP_DEPTH, skipping one more frame
            // when the call came through the no-argument overload. Adding or removing any other
            // call between a lifecycle method and this line changes which class and method get
            // logged.
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            int depth = STACK_SKIP_DEPTH;
            // Example: onResume calls the no-argument overload, which calls this one; both frames
            // share the class and method name, so depth moves from 3 to 4 and onResume is logged
            // instead of the overload.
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
