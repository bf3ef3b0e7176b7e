/*
 * Drives a ticket-purchase screen through a loading chain that runs on each resume: fetch the
 * remote config, check it against the app's version code, then load ticket product data. Each
 * network result arrives on an Otto @Subscribe handler, which stores its payload and re-enters
 * processNextLoadingStep. Once products are loaded, the adult and child pickers and a row of day
 * buttons set numOfAdultTickets, numOfChildTickets and numOfDays, and every change rebuilds the
 * list adapter with up to two matching products. Tapping a product records it and its on-screen
 * top, then goes through sign-in and an adult check before the parent activity shows the order
 * summary.
 */
package com.evtetec.wdpro.android.mdx.fragments.ticket_sales;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfig;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigManager;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.Price;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.WebStoreId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AddOnOption;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AffiliationType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DiscountGroupType;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.LoadTicketSalesDataCompletedEvent;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.PricePerDay;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.ProductCategoryType;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.SelectedTicketProducts;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.TicketProductParameters;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.TicketProductServiceResponse;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.TicketProductType;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.TicketSalesConfigManager;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.TicketSalesProductDataManager;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.utils.NetworkUtils;
import com.evtetec.wdpro.android.mdx.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.android.mdx.views.CustomNumberTicketsPicker;
import com.evtetec.wdpro.android.mdx.views.CustomRadioButtonNumberOfDaysSelection;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Optional;
import com.squareup.otto.Subscribe;

import java.util.Map;
import java.util.Set;

/**
 * This fragment's only purpose is to show the selections for number of tickets and number of days
 * to the user and display a dynamic list of products matching these selections to the user.
 */
public class TicketSalesFragment extends BaseFragment {

    /**
     * These three keys name shared-preference entries written by saveGuestSelection in onPause and
     * read back by restoreGuestSelection, so guest counts outlive the fragment and the process.
     */
    private static final String KEY_NUMBER_OF_ADULT_TICKETS = "key_number_of_adult_tickets";
    private static final String KEY_NUMBER_OF_CHILD_TICKETS = "key_number_of_child_tickets";
    private static final String KEY_NUMBER_OF_DAYS = "key_number_of_days";
    /**
     * Bundle keys used by onSaveInstanceState and onCreate; the remote-config key is also the
     * shared-preference key for the last config stored by persistRemoteConfig.
     */
    private static final String KEY_SELECTED_TICKET = "key_selected_ticket";
    private static final String KEY_SELECTED_TICKET_VIEW_LOCATION = "key_selected_ticket_view_location";
    private static final String KEY_PRODUCT_SERVICE_RESPONSE = "key_product_service_response";
    private static final String KEY_REMOTE_CONFIG_RESPONSE = "key_remote_config_response";
    /**
     * Card side reported by sendAnalyticCardCheckout, depending on whether the front view of the
     * tapped item is visible.
     */
    private static final String ANALYTICS_TICKET_SALES_FRONT_CARD_DEFAULT = "front";
    private static final String ANALYTICS_TICKET_SALES_BACK_CARD_DEFAULT = "back";
    /**
     * Fixed counter values and placeholder product fields for analytics. The product string takes
     * the form "Tix;:::%s;%s;%s", for example "Tix;:::MYW;3;0.00" for three guests.
     */
    private static final int ANALYTICS_TICKET_SALES_CHECKOUT_DEFAULT = 1;
    private static final int ANALYTICS_TICKET_SALES_CARTOPEN_DEFAULT = 1;
    private static final int ANALYTICS_TICKET_SALES_CARTADD_DEFAULT = 1;
    private static final int ANALYTICS_TICKET_SALES_SEARCH_DEFAULT = 1;
    private static final String ANALYTICS_TICKET_SALES_PRODUCT_ATS_DEFAULT = "MYW";
    private static final String ANALYTICS_TICKET_SALES_PRODUCT_PRICE_DEFAULT = "0.00";

    /**
     * Animation timings, all in milliseconds.
     */
    private static final int SCROLL_ANIMATION_DURATION = 800;
    private static final int AUTO_VERTICAL_SCROLL_DURATION = 300;
    /**
     * Base wait before a restored day selection is highlighted and the day buttons become
     * clickable; the actual wait grows with the day count, e.g. 3 days gives 1350 + 3 * 50 = 1500
     * ms.
     */
    private static final int SELECTION_ANIMATION_DELAY = 1350;
    private static final int SLIDE_PRICE_ANIMATION_DELAY = 50;
    /**
     * List position of the header view that holds the pickers and day buttons; used as the target
     * of the vertical scroll after a day is tapped.
     */
    private static final int POSITION_OF_DAY_SELECTION = 0;
    private static final int SLIDE_PRICE_ANIMATION_DURATION = 1000;
    /**
     * Start offset for the staggered price animations. The step is added before the first use, so
     * the first button starts at 850 ms, the second at 900 ms, and so on.
     */
    private static final int SLIDE_PRICE_ANIMATION_INITIAL_DELAY = 800;
    /**
     * Sentinel returned when the package info lookup fails; processNextLoadingStep skips the
     * force-upgrade comparison for it.
     */
    private static final int UNDEFINED_VERSION_CODE = -1;

    /**
     * Task names given to progressHelper. isTaskRunning checks on these keep a repeated onResume
     * from sending a second request while one is pending.
     */
    private static final String TASK_LOAD_REMOTE_CONFIG = "TASK_LOAD_REMOTE_CONFIG";
    private static final String TASK_LOAD_TICKET_PRODUCTS = "TASK_LOAD_TICKET_PRODUCTS";

    private static final long PROGRESS_DELAY_MS = 2000L;
    /**
     * ANDed with the remote flag in processNextLoadingStep, and used as the enabled value when no
     * remote or persisted config exists.
     */
    private static final boolean ENABLE_TICKET_SALES = true;

    private ListView ticketOptionListView;
    private TextView selectParkThemeTitle;
    private View dividerBelowNumberOfTickets;
    private View selectNumberOfDaysTitle;
    private View dividerBelowNumberOfDays;

    private CustomNumberTicketsPicker adultNumberPicker;
    private CustomNumberTicketsPicker childNumberPicker;

    /**
     * Current guest and day selection. The list stays empty while numOfDays is below 1 or both
     * ticket counts are below 1.
     */
    private int numOfAdultTickets;
    private int numOfChildTickets;
    private int numOfDays;

    /**
     * The tapped product and its view's top coordinate, handed together to showOrderSummaryScreen.
     * Both survive recreation through the instance-state bundle.
     */
    private SelectedTicketProducts selectedTicket;
    private int selectedTicketViewLocation;

    /**
     * Stays null until a product load succeeds; a null value makes processNextLoadingStep start
     * the load.
     */
    private TicketProductServiceResponse ticketProductServiceResponse;

    /**
     * At most one dialog is tracked; each showAlertDialog overload dismisses the previous one
     * before replacing this reference.
     */
    private AlertDialogFragment alertDialog;
    private ProgressHelper progressHelper;
    private FlipCardAnimationUtils.FlippedViewVisibilityNotifier flippedViewVisibilityNotifier;
    private TicketOptionListAdapter adapter;

    private TicketSalesActions actionListener;
    private TicketSalesConfigManager ticketSalesConfigManager;
    private TicketSalesProductDataManager productDataManager;
    private RemoteConfigManager remoteConfigManager;
    private int appVersionCode;
    /**
     * A null value makes processNextLoadingStep fetch the config first; once set, it gates every
     * later step.
     */
    private RemoteConfig remoteConfig;

    /**
     * Passed to showTicketSalesDownScreen; when sales are both disabled and blocked by version,
     * FORCE_UPGRADE_REQUIRED is sent.
     */
    public enum DownScreenReasons {
        TICKET_SALES_DISABLED, FORCE_UPGRADE_REQUIRED
    }

    /**
     * Interface for actions that this fragment requires a parent to perform.
     */
    public interface TicketSalesActions {

        /**
         * Shows the order summary for the product selected by the user.
         *
         * @param selectedProductsInfo
         *            {@link SelectedTicketProducts} that represent the product that was selected by the user.
         * @param selectedTicketViewLocation
         *            view location of the selected ticket
         */
        void showOrderSummaryScreen(SelectedTicketProducts selectedProductsInfo, int selectedTicketViewLocation);

        /**
         * Called from processNextLoadingStep, instead of loading products, when sales are disabled
         * or the app version is below the configured minimum.
         */
        void showTicketSalesDownScreen(DownScreenReasons reasons);

        /**
         * Called on a product tap when no user is logged in; the purchase flow continues in
         * onActivityResult.
         */
        void showSignInActivity();

        /**
         * Exit path used by error dialogs and the cancel button of the retry dialog.
         */
        void goToHome();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Only the selected ticket, its location, the product response and the config come from
        // the bundle; guest counts are restored from shared preferences in
        // setupViewsAndRestoreData.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            selectedTicket = (SelectedTicketProducts) savedInstanceState.getSerializable(KEY_SELECTED_TICKET);
            selectedTicketViewLocation = savedInstanceState.getInt(KEY_SELECTED_TICKET_VIEW_LOCATION);
            ticketProductServiceResponse = (TicketProductServiceResponse) savedInstanceState
                    .getSerializable(KEY_PRODUCT_SERVICE_RESPONSE);
            remoteConfig = (RemoteConfig) savedInstanceState.getSerializable(KEY_REMOTE_CONFIG_RESPONSE);
        }
        // Created here so it exists before onResume calls progressHelper.onResume.
        progressHelper = new ProgressHelper(this, PROGRESS_DELAY_MS);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_ticket_sales_home, container, false);
        ticketOptionListView = (ListView) view.findViewById(R.id.ticket_option_list_view);
        // The selection controls are inflated as a list header so they scroll with the products.
        // Passing false for isSelectable keeps the header from being clicked, but it still shifts
        // adapter positions by the header count.
        final View ticketsHeader = inflater.inflate(R.layout.fragment_ticket_sales_ticket_selection_header, ticketOptionListView, false);
        ticketOptionListView.addHeaderView(ticketsHeader, null, false);

        selectParkThemeTitle = (TextView) view.findViewById(R.id.select_park_theme_title);

        dividerBelowNumberOfTickets = view.findViewById(R.id.divider_after_fragment_ticket_sales_number_of_tickets);
        selectNumberOfDaysTitle = view.findViewById(R.id.select_number_of_days_title);
        dividerBelowNumberOfDays = view.findViewById(R.id.divider_after_fragment_ticket_sales_days_selector);

        // Passing null hides the day title and dividers until the supported days are known from
        // the product response.
        updateNumberOfDaysVisibility(null);
        selectParkThemeTitle.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.ticket_sales_title);
        // The hosting activity must implement TicketSalesActions, or this cast throws
        // ClassCastException.
        actionListener = (TicketSalesActions) baseActivity;
        ticketSalesConfigManager = apiClientregistry.getTicketSalesConfigManager();
        productDataManager = apiClientregistry.getTicketSalesProductDataManager();
        remoteConfigManager = apiClientregistry.getRemoteConfigManager();
        // Must run after the managers are set because a failed lookup may open an error dialog;
        // setupViewsAndRestoreData then reads limits and defaults from ticketSalesConfigManager.
        appVersionCode = getAppVersionCode();
        setupViewsAndRestoreData();

        // Translates a flipped card view into an adapter index so the adapter can remember which
        // side is showing. Detached views are ignored.
        flippedViewVisibilityNotifier = new FlipCardAnimationUtils.FlippedViewVisibilityNotifier() {

            @Override
            public void onViewVisibilityChanged(final View selectedView,
                    final FlipCardAnimationUtils.CurrentVisibleSide newVisibleSide) {

                if (ticketOptionListView == null || selectedView.getParent() == null) {
                    return;
                }
                // ListView positions include the header, so the count is subtracted; e.g. list
                // position 3 with one header gives adapter index 2. A view not found yields
                // INVALID_POSITION (-1), which the check below skips.
                final int position = ticketOptionListView.getPositionForView(selectedView)
                        - ticketOptionListView.getHeaderViewsCount();
                if (position >= 0) {
                    adapter.updateVisibleSide(position, newVisibleSide);
                }

            }
        };

        adapter = new TicketOptionListAdapter(getActivity(), R.layout.ticket_sales_option_list_item, ticketSalesConfigManager, analyticsHelper,
                flippedViewVisibilityNotifier);
        ticketOptionListView.setAdapter(adapter);
    }

    /**
     * Reads the versionCode of this app's own package. If the lookup fails, it shows a dialog that
     * returns home and yields UNDEFINED_VERSION_CODE.
     */
    private int getAppVersionCode() {
        int version;
        try {
            final PackageManager pkgManager = getActivity().getPackageManager();
            final PackageInfo pkgInfo = pkgManager.getPackageInfo(getActivity().getPackageName(), 0);
            version = pkgInfo.versionCode;
        } catch (final PackageManager.NameNotFoundException e) {
            final Map<String, Object> userAlertAnalyticsContext = analyticsHelper.getDefaultContext();
            displayErrorAndCloseFragment(R.string.ticket_sales_try_again_title,
                    R.string.ticket_sales_common_error_message, userAlertAnalyticsContext);
            version = UNDEFINED_VERSION_CODE;
        }
        return version;
    }

    @Override
    public void onResume() {
        super.onResume();
        progressHelper.onResume();
        // Runs on every resume, so returning from sign-in or from the background re-checks the
        // config and reuses whatever has already been loaded.
        processNextLoadingStep();
    }

    /**
     * Advances one step per call, based on which fields are still null: fetch the config, decide
     * whether sales are down, load products, or render. The event handlers and the retry button
     * call back here after each step completes.
     */
    private void processNextLoadingStep() {
        if (remoteConfig == null) {
            retrieveConfig();
        } else {
            final boolean isTicketSalesEnabled = ENABLE_TICKET_SALES && remoteConfig.isTicketSalesEnabled();
            final int minAppVersionCode = remoteConfig.getMinAppVersionCodeForTicketSales();
            // Example: a version code of 40 with a minimum of 42 forces an upgrade. A code of -1
            // never does.
            final boolean isForceUpgradeRequired = appVersionCode != UNDEFINED_VERSION_CODE
                    && appVersionCode < minAppVersionCode;

            if (!isTicketSalesEnabled || isForceUpgradeRequired) {

                actionListener
                        .showTicketSalesDownScreen(isForceUpgradeRequired ? DownScreenReasons.FORCE_UPGRADE_REQUIRED
                                : DownScreenReasons.TICKET_SALES_DISABLED);

            } else if (ticketProductServiceResponse == null) {
                loadTicketsProducts();
            } else {
                updateUIFromResponse();
                sendAnalyticsTrackState();
            }
        }
    }

    private void retrieveConfig() {
        // When offline, shows an error whose OK button goes home instead of sending a request.
        if (NetworkUtils.isAnyNetworkAvailable()) {
            if (!progressHelper.isTaskRunning(TASK_LOAD_REMOTE_CONFIG)) {
                remoteConfigManager.retrieveConfig();
                // Marked as running only after the request is sent; onRemoteConfigEvent ends it.
                progressHelper.taskStarted(TASK_LOAD_REMOTE_CONFIG);
            }
        } else {
            sendConnectionAnalyticsAndDisplayError();
        }
    }

    /**
     * Sends a "Connection Error" action carrying the alert text, then shows the dialog with a
     * fresh default context.
     */
    private void sendConnectionAnalyticsAndDisplayError() {
        final int alertTitleResourceId = R.string.ticket_sales_try_again_title;
        final int alertMessageId = R.string.common_search_network_error;
        final Map<String, Object> connectionErrorAnalyticsContext = analyticsHelper.getDefaultContext();
        connectionErrorAnalyticsContext.put("alert.title",
                getString(alertTitleResourceId));
        connectionErrorAnalyticsContext.put("alert.message", getString(alertMessageId));
        analyticsHelper.trackAction("Connection Error",
                connectionErrorAnalyticsContext);

        final Map<String, Object> userAlertAnalyticsContext = analyticsHelper.getDefaultContext();
        displayErrorAndCloseFragment(alertTitleResourceId, alertMessageId, userAlertAnalyticsContext);
    }

    private void loadTicketsProducts() {
        if (NetworkUtils.isAnyNetworkAvailable()) {
            if (!progressHelper.isTaskRunning(TASK_LOAD_TICKET_PRODUCTS)) {
                // Always requests the theme-park category with the WDW_MOBILE store id and STD_GST
                // affiliation; the selection filters below are applied locally to this one
                // response.
                productDataManager.loadTicketSalesData(ProductCategoryType.THEME_PARK, WebStoreId.WDW_MOBILE,
                        AffiliationType.STD_GST);
                progressHelper.taskStarted(TASK_LOAD_TICKET_PRODUCTS);
            }
        } else {
            sendConnectionAnalyticsAndDisplayError();
        }
    }

    /**
     * OK navigates home; the negative callback does nothing. The dialog cannot be dismissed by
     * cancelling because showAlertDialog calls setCancelable(false).
     */
    private void displayErrorAndCloseFragment(final int titleResourceId, final int messageId,
            final Map<String, Object> analyticsContext) {
        showAlertDialog(titleResourceId, messageId, new AlertDialogFragment.DialogListener() {
            @Override
            public void onDialogPositiveAnswer() {
                actionListener.goToHome();
            }

            @Override
            public void onDialogNegativeAnswer() {
                // Do nothing
            }
        }, analyticsContext);
    }

    /**
     * Retry re-enters processNextLoadingStep, which resumes at the first step whose data is still
     * missing; Cancel goes home.
     */
    private void displayCancelRetryDialog(final int titleResourceId, final int messageId,
            final Map<String, Object> analyticsContext) {
        showAlertDialog(titleResourceId, messageId, R.string.retry_button, android.R.string.cancel, new AlertDialogFragment.DialogListener() {
            @Override
            public void onDialogPositiveAnswer() {
                processNextLoadingStep();
            }

            @Override
            public void onDialogNegativeAnswer() {
                actionListener.goToHome();
            }
        }, analyticsContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Counts are saved on every pause, so the next visit starts with the same party.
        saveGuestSelection();
        dismissAlertDialog();
        progressHelper.onPause();
        // Only the product task is ended here, so the next onResume can issue a new product
        // request if no response arrived.
        progressHelper.taskEnded(TASK_LOAD_TICKET_PRODUCTS);
    }

    private void persistRemoteConfig() {
        // The stored copy is the fallback that getPersistedConfig returns when a later fetch
        // fails.
        SharedPreferenceUtility.putObject(getActivity(), KEY_REMOTE_CONFIG_RESPONSE,
                remoteConfig, RemoteConfig.class);
    }

    private void dismissAlertDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Builds one day button per supported day count, with a minimum per-day price where one
     * exists. It then slides the row in, staggers the price animations and restores a previous day
     * selection.
     */
    private void createDaysSelection() {
        final LinearLayout viewGroup = (LinearLayout) getView().findViewById(R.id.days_view_group);
        // The row is built only once per view, because this runs on every resume once products are
        // loaded.
        if (viewGroup.getChildCount() <= 0) {
            
            final Set<Integer> supportedDays = productDataManager.getNumberOfSupportedDays(ticketProductServiceResponse);
            updateNumberOfDaysVisibility(supportedDays);
            for (final Integer day : supportedDays) {
                final CustomRadioButtonNumberOfDaysSelection button = new CustomRadioButtonNumberOfDaysSelection(getActivity(), null);
                // The tag holds the day count; the click handler and
                // getViewForCurrentDaysSelection compare it with numOfDays.
                button.setTag(day);
                button.setNumberOfDays(String.valueOf(day));
                final Optional<Spanned> minPrice = getMinDisplayPricePerDay(day);
                if (minPrice.isPresent()) {
                    button.setMinimumTextPricePerDay(minPrice.get());
                } else {
                    button.hidePriceTextViews();
                }

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Tapping the day that is already selected does nothing; otherwise the old
                        // button is deselected, the list is rebuilt for the new count, and the
                        // header is scrolled.
                        if ((Integer) button.getTag() != numOfDays) {
                            button.setSelected(true);
                            if (numOfDays > 0) {
                                View currentView = getViewForCurrentDaysSelection(viewGroup);
                                if (currentView != null)
                                    currentView.setSelected(false);
                            }
                            numOfDays = (Integer) button.getTag();
                            updateListWithTicketSelection();
                            focusDaySelected(button);
                            final View view = getView();
                            final View topDivider = view.findViewById(R.id.divider_after_fragment_ticket_sales_number_of_tickets);
                            // Scrolls the header so the divider under the ticket pickers lands at
                            // the top of the list; e.g. a view top of 0 and a divider top of 240
                            // give an offset of -240.
                            final int offset = view.getTop() - topDivider.getTop();
                            ticketOptionListView.smoothScrollToPositionFromTop(POSITION_OF_DAY_SELECTION, offset,
                                    AUTO_VERTICAL_SCROLL_DURATION);
                            sendAnalyticDaysSelection();
                        }
                    }

                });
                // Buttons are not clickable during the entrance animation; makeChildClickable
                // enables them afterwards.
                button.setClickable(false);
                viewGroup.addView(button);
            }

            // Slides the row from one row-width to the right back to its resting place. It becomes
            // visible only when the animation starts.
            final ObjectAnimator slideDays = ObjectAnimator.ofFloat(viewGroup, View.TRANSLATION_X,
                    new float[] { viewGroup.getWidth(), 0});
            slideDays.setDuration(SLIDE_PRICE_ANIMATION_DURATION);
            slideDays.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(final Animator animator) {
                    viewGroup.setVisibility(View.VISIBLE);
                }
            });
            slideDays.start();

            int delay = SLIDE_PRICE_ANIMATION_INITIAL_DELAY;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                final CustomRadioButtonNumberOfDaysSelection button = (CustomRadioButtonNumberOfDaysSelection) viewGroup.getChildAt(i);
                delay += SLIDE_PRICE_ANIMATION_DELAY;
                button.startPriceAnimation(delay);
            }
            // With a restored day count, the matching button is scrolled into view now but
            // highlighted only after the delay. Clicks are enabled at the same moment, so a tap
            // cannot race the animation.
            if (viewGroup.getChildCount() > 0 && numOfDays > 0) {
                final View viewSelected = getViewForCurrentDaysSelection(viewGroup);
                if (viewSelected != null) {
                    focusDaySelected(viewSelected);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (viewSelected != null) {
                            viewSelected.setSelected(true);
                        }
                        makeChildClickable(viewGroup);
                    }
                }, SELECTION_ANIMATION_DELAY + (numOfDays * SLIDE_PRICE_ANIMATION_DELAY));
            } else {
                makeChildClickable(viewGroup);
            }

            final TextView pricePerDayNote = (TextView) getView().findViewById(R.id.price_per_day_note);
            // The note text is formatted with the lower bound of the adult age range from the
            // config manager.
            pricePerDayNote.setText(getString(R.string.ticket_sales_per_day, ticketSalesConfigManager.getLowerBoundForAdultAge()));
            pricePerDayNote.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posted to the handler so the button has been laid out and its left and width are known.
     * Scrolls to one button-width before the button, e.g. left 300 and width 100 give scrollX 200.
     */
    private void focusDaySelected(final View v) {
        final HorizontalScrollView horizontalScrollView = (HorizontalScrollView) getView().findViewById(R.id.days_scroll_view);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                final int vLeft = v.getLeft();
                final int width = v.getWidth();
                final ObjectAnimator animator = ObjectAnimator.ofInt(horizontalScrollView, "scrollX",
                        new int[] { vLeft - width});
                animator.setDuration(SCROLL_ANIMATION_DURATION);
                animator.start();
            }
        });
    }

    /**
     * Re-enables the taps that createDaysSelection turned off while the row slides in.
     */
    private void makeChildClickable(final ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            viewGroup.getChildAt(i).setClickable(true);
        }
    }

    /**
     * Shows the number-of-days title and dividers only when there are supported days.
     */
    private void updateNumberOfDaysVisibility(final Set<Integer> supportedDays) {
        // Null is treated like an empty set, which is how onCreateView hides these views before
        // any data exists.
        final int visibility = supportedDays == null || supportedDays.isEmpty() ? View.GONE : View.VISIBLE;
        dividerBelowNumberOfTickets.setVisibility(visibility);
        selectNumberOfDaysTitle.setVisibility(visibility);
        dividerBelowNumberOfDays.setVisibility(visibility);
    }

    /**
     * Returns the first button whose tag equals numOfDays, or null when none matches, e.g. a saved
     * day count that the current response no longer offers.
     */
    private View getViewForCurrentDaysSelection(final ViewGroup viewGroup) {
        View view = null;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            // The Integer cast is unboxed for the comparison with the int field, so this compares
            // values; every child gets an Integer tag when it is created.
            if ((Integer) viewGroup.getChildAt(i).getTag() == numOfDays) {
                view = viewGroup.getChildAt(i);
                break;
            }
        }
        return view;
    }

    @Override
    public String getAnalyticsPageName() {
        // Page-level tracking is done separately by sendAnalyticsTrackState once the products are
        // rendered.
        return "ignore";
    }

    @Subscribe
    public void onRemoteConfigEvent(final RemoteConfigManager.RemoteConfigEvent remoteConfigEvent) {
        // The task is ended first, so a later retrieveConfig can send a new request.
        progressHelper.taskEnded(TASK_LOAD_REMOTE_CONFIG);
        // Falls back from the fresh payload to the persisted copy, and then to a default built
        // from ENABLE_TICKET_SALES and this app's version code. The result is never null, so
        // processNextLoadingStep does not loop back to fetching.
        remoteConfig = remoteConfigEvent.isSuccess() ? remoteConfigEvent.getPayload()
                : getPersistedConfig();
        if (remoteConfig == null) {
            remoteConfig = new RemoteConfig(ENABLE_TICKET_SALES,
                    String.valueOf(appVersionCode));
        }
        // Whatever config was chosen, including the default, overwrites the stored copy.
        persistRemoteConfig();
        processNextLoadingStep();
    }

    private RemoteConfig getPersistedConfig() {
        // Returns null when no config has been stored yet.
        final RemoteConfig remoteConfig = (RemoteConfig) SharedPreferenceUtility.getObject(getActivity(),
                KEY_REMOTE_CONFIG_RESPONSE, null, RemoteConfig.class);
        return remoteConfig;
    }

    @Subscribe
    public void onLoadTicketSalesDataCompletedEvent(final LoadTicketSalesDataCompletedEvent loadTicketSalesDataCompletedEvent) {
        // Ending the task before branching lets the retry button start a new load.
        progressHelper.taskEnded(TASK_LOAD_TICKET_PRODUCTS);
        if (loadTicketSalesDataCompletedEvent.isSuccess()) {
            // On success, the payload is stored and the chain continues to rendering.
            ticketProductServiceResponse = loadTicketSalesDataCompletedEvent.getPayload();
            processNextLoadingStep();
        } else {
            DLog.e("Ticket products unavailable.");

            final int alertTitleResourceId = R.string.ticket_sales_try_again_title;
            final int alertMessageId = R.string.ticket_sales_common_error_message;

            final Map<String, Object> serviceErrorAnalyticsContext = analyticsHelper.getDefaultContext();
            serviceErrorAnalyticsContext.put("failed.service",
                    "ticket_sales_load_tickets_data");
            // On failure, the service name, event details and alert text go into a "Service Error"
            // action, and the user gets a retry or cancel choice.
            TicketSalesAnalyticsUtil.addEventDataToContext(serviceErrorAnalyticsContext, loadTicketSalesDataCompletedEvent);

            serviceErrorAnalyticsContext.put("alert.title",
                    getString(alertTitleResourceId));
            serviceErrorAnalyticsContext
                    .put("alert.message", getString(alertMessageId));

            analyticsHelper.trackAction("Service Error", serviceErrorAnalyticsContext);

            final Map<String, Object> userAlertAnalyticsContext = analyticsHelper.getDefaultContext();
            displayCancelRetryDialog(alertTitleResourceId, alertMessageId, userAlertAnalyticsContext);
        }
    }
    /**
     * The list is rebuilt before the day row, which reads the same response for supported days and
     * prices.
     */
    private void updateUIFromResponse() {
        updateListWithTicketSelection();
        createDaysSelection();
    }

    private void updateListWithTicketSelection() {
        // The adapter is cleared before the early return, so stale products disappear whenever the
        // selection becomes incomplete.
        adapter.clear();
        // Nothing is listed without a response, at least one day, and at least one adult or child;
        // e.g. 0 adults and 0 children hide the title and leave the list empty.
        if (ticketProductServiceResponse == null
                || numOfDays < 1
                || (numOfChildTickets < 1 && numOfAdultTickets < 1)) {
            selectParkThemeTitle.setVisibility(View.GONE);
            return;
        }

        selectParkThemeTitle.setVisibility(View.VISIBLE);

        // One day lists the two single-day product types. More days list the multi-day product
        // with and without the park-hopper add-on. Each is added only if found, so the list holds
        // zero to two items.
        if (numOfDays == 1) {
            addTicketProductsIfPresent(getTicketWithNoAddOns(TicketProductType.MAGIC_KINGDOM_THEME_PARK_SINGLE_DAY));
            addTicketProductsIfPresent(getTicketWithNoAddOns(TicketProductType.NON_MAGIC_KINGDOM_THEME_PARKS_SINGLE_DAY));
        } else {
            addTicketProductsIfPresent(getTicketWithNoAddOns(TicketProductType.ALL_THEME_PARKS_MULTI_DAY));
            addTicketProductsIfPresent(getTicketWithParkHopper(TicketProductType.ALL_THEME_PARKS_MULTI_DAY));
        }

        adapter.notifyDataSetChanged();
    }

    private void addTicketProductsIfPresent(final TicketProductParameters ticketParameters){
        // The data manager matches the parameters against the loaded response; an absent result is
        // skipped.
        final Optional<SelectedTicketProducts> ticketProductsOptional = productDataManager.getSelectedTicketProducts(ticketParameters, ticketProductServiceResponse);

        if (ticketProductsOptional.isPresent()) {
            adapter.add(ticketProductsOptional.get());
        }
    }

    /**
     * Builds a request for the current days and counts with the standard guest discount group and
     * affiliation, and no add-ons.
     */
    private TicketProductParameters getTicketWithNoAddOns(final TicketProductType ticketType){
        final TicketProductParameters parametersNoAddOns = TicketProductParameters.builder()
                .setTicketProductType(ticketType)
                .setNumberOfDays(numOfDays)
                .setNumAdultTickets(numOfAdultTickets)
                .setNumChildTickets(numOfChildTickets)
                .setDiscountGroupType(DiscountGroupType.STD_GST)
                .setAffiliationType(AffiliationType.STD_GST)
                .build();

        return parametersNoAddOns;
    }

    /**
     * Same as getTicketWithNoAddOns except for the PARK_HOPPER add-on.
     */
    private TicketProductParameters getTicketWithParkHopper(final TicketProductType ticketType){
        final TicketProductParameters parametersHopper = TicketProductParameters.builder()
                .setTicketProductType(ticketType)
                .setNumberOfDays(numOfDays)
                .setNumAdultTickets(numOfAdultTickets)
                .setNumChildTickets(numOfChildTickets)
                .addAddOnOption(AddOnOption.PARK_HOPPER)
                .setDiscountGroupType(DiscountGroupType.STD_GST)
                .setAffiliationType(AffiliationType.STD_GST)
                .build();

        return parametersHopper;
    }

    /**
     * The parameter shadows the numOfDays field, so each button is priced for its own day count.
     * No guest counts are set, so the price does not depend on the party.
     */
    private Optional<Spanned> getMinDisplayPricePerDay(final int numOfDays) {
        Spanned minPricePerDay = null;
        // One day is priced with the second single-day type used by the list; any other count uses
        // the multi-day type.
        final TicketProductType ticketType = numOfDays == 1 ?
                TicketProductType.NON_MAGIC_KINGDOM_THEME_PARKS_SINGLE_DAY : TicketProductType.ALL_THEME_PARKS_MULTI_DAY;

        final TicketProductParameters parametersBoth = TicketProductParameters.builder()
                .setTicketProductType(ticketType)
                .setNumberOfDays(numOfDays)
                .setDiscountGroupType(DiscountGroupType.STD_GST)
                .setAffiliationType(AffiliationType.STD_GST)
                .build();
        final PricePerDay price = productDataManager.getPricePerDay(parametersBoth, ticketProductServiceResponse);

        // Only the adult per-day price is shown. When it is absent, an empty Optional makes the
        // button hide its price views.
        if (price.getAdultPricePerDay().isPresent()) {
            final Price adultPrice = price.getAdultPricePerDay().get();
            minPricePerDay = DisplayPriceFormatter.formatDisplayPriceAndExtraText(adultPrice,
                    getString(R.string.ticket_sales_dagger));
        }
        return Optional.fromNullable(minPricePerDay);
    }

    private void saveGuestSelection() {
        // Zero counts are saved too, so a party of 0 is restored as 0 rather than replaced by the
        // config default.
        SharedPreferenceUtility.putInt(getActivity(), KEY_NUMBER_OF_CHILD_TICKETS, numOfChildTickets);
        SharedPreferenceUtility.putInt(getActivity(), KEY_NUMBER_OF_ADULT_TICKETS, numOfAdultTickets);
        SharedPreferenceUtility.putInt(getActivity(), KEY_NUMBER_OF_DAYS, numOfDays);
    }

    private void setupViewsAndRestoreData() {
        final View view = getView();
        adultNumberPicker = (CustomNumberTicketsPicker) view.findViewById(R.id.adult_tickets_picker);
        childNumberPicker = (CustomNumberTicketsPicker) view.findViewById(R.id.child_tickets_picker);
        // Picker limits and age labels come from the config manager.
        adultNumberPicker.setMaxNumberOfTicketsSupported(ticketSalesConfigManager.getMaxNumberOfAdultTicketsSupported());
        childNumberPicker.setMaxNumberOfTicketsSupported(ticketSalesConfigManager.getMaxNumberOfChildTicketsSupported());
        adultNumberPicker.setAgeRange(getString(R.string.ticket_sales_adult_ticket_age, ticketSalesConfigManager.getLowerBoundForAdultAge()));
        childNumberPicker
                .setAgeRange(getString(R.string.ticket_sales_child_ticket_age, ticketSalesConfigManager.getLowerBoundForChildAge(),
                        ticketSalesConfigManager.getUpperBoundForChildAge()));

        // The values are restored before the watchers are attached, so these setValue calls cannot
        // trigger a list rebuild.
        restoreGuestSelection();
        adultNumberPicker.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
            }

            public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
            }

            public void afterTextChanged(final Editable editable) {
                // Each text change copies the picker value into the field and rebuilds the list
                // immediately.
                numOfAdultTickets = adultNumberPicker.getValue();
                updateListWithTicketSelection();
            }
        });

        childNumberPicker.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
            }

            public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
            }

            public void afterTextChanged(final Editable editable) {
                numOfChildTickets = childNumberPicker.getValue();
                updateListWithTicketSelection();
            }

        });

        ticketOptionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> adapterview, final View view, final int i, final long l) {

                // getItemAtPosition on the AdapterView accounts for the header, so the raw
                // position can be passed straight in.
                view.setSelected(true);
                selectedTicketViewLocation = view.getTop();
                selectedTicket = (SelectedTicketProducts) adapterview.getItemAtPosition(i);
                // The checkout is tracked on every tap, before the sign-in check.
                sendAnalyticCardCheckout(view);

                if (!session.isUserLoggedIn()) {
                    // The sign in activity is only shown when the user has not signed in yet.
                    // After signing in, onActivityResult continues with the adult profile check.
                    actionListener.showSignInActivity();
                } else {
                    ensureAdultProfile();

                }
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with RESULT_OK continues to the adult check; other results leave
        // the stored selection in place.
        if (requestCode == 5162 && resultCode == Activity.RESULT_OK) {
            // we get here if user navigate to sign in or create account
            ensureAdultProfile();
        }
    }

    /**
     * Adult users who are online go to the order summary. Adults who are offline get the
     * connection error that leads home. Non-adults get an OK-only dialog with no listener.
     */
    private void ensureAdultProfile() {
        if (session.isAdult()) {
            if (NetworkUtils.isAnyNetworkAvailable()) {
                actionListener.showOrderSummaryScreen(selectedTicket, selectedTicketViewLocation);
            } else {
                sendConnectionAnalyticsAndDisplayError();
            }
        } else {
            final Map<String, Object> userAlertAnalyticsContext = analyticsHelper.getDefaultContext();
            showAlertDialog(R.string.ticket_sales_age_requirement_title,
                    R.string.ticket_sales_error_not_adult_message, null, userAlertAnalyticsContext);
        }
    }

    /**
     * Both overloads dismiss the current dialog, build a non-cancelable one, and track its title
     * and message. They then pass it to the single-argument showAlertDialog overload, which this
     * class does not declare.
     */
    private void showAlertDialog(final int titleResourceId, final int messageResourceId,
            final AlertDialogFragment.DialogListener dialogListener, final Map<String, Object> analyticsContext) {
        dismissAlertDialog();
        alertDialog = AlertDialogFragment.newInstanceOk(getString(titleResourceId),
                getString(messageResourceId), dialogListener);
        alertDialog.setCancelable(false);
        sendErrorDialogTrackingAnalytics(getString(titleResourceId), getString(messageResourceId));

        showAlertDialog(alertDialog);
    }

    private void showAlertDialog(final int titleResourceId, final int messageResourceId,
            final int positiveButtonResourceId, final int negativeButtonResourceId,
            final AlertDialogFragment.DialogListener dialogListener, final Map<String, Object> analyticsContext) {
        dismissAlertDialog();
        alertDialog = AlertDialogFragment.newInstanceCustomButtons(getString(titleResourceId),
                getString(messageResourceId), positiveButtonResourceId, negativeButtonResourceId, dialogListener);
        alertDialog.setCancelable(false);
        sendErrorDialogTrackingAnalytics(getString(titleResourceId), getString(messageResourceId));

        showAlertDialog(alertDialog);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_SELECTED_TICKET, selectedTicket);
        outState.putInt(KEY_SELECTED_TICKET_VIEW_LOCATION, selectedTicketViewLocation);
        outState.putSerializable(KEY_PRODUCT_SERVICE_RESPONSE, ticketProductServiceResponse);
        outState.putSerializable(KEY_REMOTE_CONFIG_RESPONSE, remoteConfig);
    }

    /**
     * The config manager's defaults apply only when nothing has been saved yet; the day count has
     * no picker and lives only in the field.
     */
    private void restoreGuestSelection() {
        numOfChildTickets = SharedPreferenceUtility.getInt(getActivity(), KEY_NUMBER_OF_CHILD_TICKETS,
                ticketSalesConfigManager.getDefaultNumberOfChildTickets());
        numOfAdultTickets = SharedPreferenceUtility.getInt(getActivity(), KEY_NUMBER_OF_ADULT_TICKETS,
                ticketSalesConfigManager.getDefaultNumberOfAdultTickets());
        numOfDays = SharedPreferenceUtility.getInt(getActivity(), KEY_NUMBER_OF_DAYS,
                ticketSalesConfigManager.getDefaultNumberOfDays());
        childNumberPicker.setValue(numOfChildTickets);
        adultNumberPicker.setValue(numOfAdultTickets);
    }

    private void sendAnalyticCardCheckout(final View view) {
        // The card side is read from the tapped item's front view: visible means "front", anything
        // else means "back".
        final String cardType = view.findViewById(R.id.ticket_option_front_view).getVisibility() == View.VISIBLE ?
                ANALYTICS_TICKET_SALES_FRONT_CARD_DEFAULT : ANALYTICS_TICKET_SALES_BACK_CARD_DEFAULT;
        final Map<String, Object> context = analyticsHelper.getDefaultContext();
        context.put("cardtype", cardType);
        context.put("&&products",
                TicketSalesAnalyticsUtil.getAnalyticsProductString(selectedTicket));
        context.put("link.category",
                "TktSales");
        context.put("cartopen",
                ANALYTICS_TICKET_SALES_CARTOPEN_DEFAULT);
        context.put("cartadd", ANALYTICS_TICKET_SALES_CARTADD_DEFAULT);
        context.put("checkout",
                ANALYTICS_TICKET_SALES_CHECKOUT_DEFAULT);
        context.put("store",
                "WDWMDXAPP_Consumer");
        analyticsHelper.trackAction("ticketsales.checkout", context);

        // The same map is cleared and reused, so the checkout keys do not leak into the
        // "TimeToPurchase" timed action started next.
        context.clear();
        context.put("store", "WDWMDXAPP_Consumer");
        context.put("experience", "Ticket Sales");
        analyticsHelper.trackTimedActionStart("TimeToPurchase", context);
    }

    private void sendAnalyticsTrackState() {
        // Tracks the choose-tickets state with the party size; e.g. 2 adults and 1 child give
        // "Tix;:::MYW;3;0.00".
        final int numberOfTickets = (numOfAdultTickets + numOfChildTickets);
        final String analyticsProduct = String.format("Tix;:::%s;%s;%s",
                ANALYTICS_TICKET_SALES_PRODUCT_ATS_DEFAULT, numberOfTickets,
                ANALYTICS_TICKET_SALES_PRODUCT_PRICE_DEFAULT);

        final Map<String, Object> context = analyticsHelper.getDefaultContext();
        context.put("&&products", analyticsProduct);

        analyticsHelper.trackStateWithSTEM("commerce/tktsales/choosetkts",
                this.getClass().getSimpleName(), context);
    }

    private void sendAnalyticDaysSelection() {
        final int numberOfTickets = numOfAdultTickets + numOfChildTickets;
        final String analyticsProduct = String.format("Tix;:::%s;%s;%s",
                ANALYTICS_TICKET_SALES_PRODUCT_ATS_DEFAULT, numberOfTickets,
                ANALYTICS_TICKET_SALES_PRODUCT_PRICE_DEFAULT);

        final Map<String, Object> context = analyticsHelper.getDefaultContext();
        context.put("&&products", analyticsProduct);
        context.put("link.category",
                "TktSales");
        context.put("party.size", numberOfTickets);
        // Records the party makeup as adults and children, e.g. "2A:1C" for two adults and one
        // child, along with the chosen day count.
        context.put("party.makeup", String.format("%sA:%sC", numOfAdultTickets,
                numOfChildTickets));
        context.put("ticket.days", numOfDays);
        context.put("ticketsales.search",
                ANALYTICS_TICKET_SALES_SEARCH_DEFAULT);
        context.put("store",
                "WDWMDXAPP_Consumer");
        analyticsHelper.trackAction("ticketsales.search", context);
    }
}
