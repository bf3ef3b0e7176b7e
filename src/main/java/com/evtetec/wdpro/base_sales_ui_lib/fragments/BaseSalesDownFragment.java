/*
 * Abstract fragment for the screen shown when ticket sales can't proceed. It takes a down reason,
 * a web store id and product category details from the saved state or the launch arguments, and
 * refuses to start without all three. Once the activity exists, it hands off to one of two
 * subclass hooks, one for disabled sales and one for a forced upgrade. The host activity must
 * implement SalesDownActions. On each resume the screen reports a page view, and subclasses can
 * send button analytics tagged with the product category.
 */
package com.evtetec.wdpro.base_sales_ui_lib.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.wdpro.base_sales_ui_lib.R;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.ticket_sales_base_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.ProductCategoryDetails;

import java.util.Map;

/**
 * Fragment for when ticket sales are down.
 */
public abstract class BaseSalesDownFragment extends SalesBaseFragment {

    /**
     * The down reason is stored in bundles under this key as its enum constant name, not as a
     * serialized value.
     */
    protected static final String DOWN_SCREEN_REASONS_KEY = "DOWN_SCREEN_REASONS_KEY";

    protected SalesDownActions actionListener;

    protected FrameLayout goToUrlButton;
    protected TextView downMessage;
    protected TextView buttonText;
    protected TextView buyTicketsMessage;
    protected String analyticsPageName;

    /**
     * Restored in onCreate, saved in onSaveInstanceState, and required to be non-null before the
     * fragment continues.
     */
    private DownScreenReasons downScreenReasons;
    private ProductCategoryDetails productCategoryDetails;
    private WebStoreId webStoreId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle launchBundle = getArguments();
        // Saved state takes priority, so after recreation the launch arguments are not read again.
        if (savedInstanceState != null) {
            // The stored string must be the name of a DownScreenReasons constant, as written by
            // onSaveInstanceState.
            downScreenReasons = DownScreenReasons.valueOf(savedInstanceState.getString(DOWN_SCREEN_REASONS_KEY));
            webStoreId = (WebStoreId) savedInstanceState.getSerializable("key_web_store_id");
            productCategoryDetails = (ProductCategoryDetails) savedInstanceState.getSerializable("key_product_category_details");
        } else if (launchBundle != null) {
            downScreenReasons = DownScreenReasons.valueOf(launchBundle.getString(DOWN_SCREEN_REASONS_KEY));
            webStoreId = (WebStoreId) launchBundle.getSerializable("key_web_store_id");
            productCategoryDetails = (ProductCategoryDetails) launchBundle.getSerializable("key_product_category_details");
        }
        // All three values are required; if either bundle lacks one, the fragment stops here
        // instead of failing later in the switch or in analytics.
        if (downScreenReasons == null || webStoreId == null || productCategoryDetails == null) {
            throw new IllegalArgumentException("SalesDownFragment launched without arguments. Please use newInstance() method.");
        }
        // The analytics helper is set up with the web store id before onResume or any button
        // tracking uses it.
        ticketSalesAnalyticsHelper.initHelper(webStoreId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.ticket_sales_fragment_down, container, false);
        goToUrlButton = (FrameLayout) view.findViewById(R.id.btn_go_to_url);
        downMessage = (TextView) view.findViewById(R.id.ticket_sales_down_message);
        buttonText = (TextView) view.findViewById(R.id.btn_go_to_url_text);
        buyTicketsMessage = (TextView) view.findViewById(R.id.buy_tickets_message);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // onAttach runs before onCreate, so a host that does not implement SalesDownActions
            // fails before any arguments are read.
            actionListener = (SalesDownActions) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement SalesDownActions");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // downScreenReasons is guaranteed non-null here because onCreate throws otherwise.
        switch (downScreenReasons) {
            case TICKET_SALES_DISABLED:
                displayDownUI();
                break;
            case FORCE_UPGRADE_REQUIRED:
                displayUpgradeUI();
                break;
            // Reasons with no dedicated UI are only logged, so the inflated layout keeps its
            // default content.
            default:
                DLog.i("Default case for down reasons.");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Map<String, Object> defaultContext = ticketSalesAnalyticsHelper.getDefaultContext();
        // Runs on every resume, so returning to this screen reports the page again under the
        // subclass's page name.
        ticketSalesAnalyticsHelper.trackStateWithSTEM(getAnalyticsPageName(), getClass().getSimpleName(), defaultContext);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written as name() to match the valueOf lookup in onCreate.
        outState.putString(DOWN_SCREEN_REASONS_KEY, downScreenReasons.name());
        outState.putSerializable("key_web_store_id", webStoreId);
        outState.putSerializable("key_product_category_details", productCategoryDetails);
    }

    /**
     * Called from onActivityCreated for TICKET_SALES_DISABLED, after onCreateView has bound the
     * views.
     */
    protected abstract void displayDownUI();

    /**
     * Called from onActivityCreated for FORCE_UPGRADE_REQUIRED, after the views are bound.
     */
    protected abstract void displayUpgradeUI();

    /**
     * Send button analytics with the standard values by default
     *
     * @param analyticsAction What analytics action to track.
     */
    protected final void sendButtonAnalyticsAction(final String analyticsAction) {
        // Starts from the helper's default context and adds the link category of the product
        // category this screen was launched for.
        Map<String, Object> context = ticketSalesAnalyticsHelper.getDefaultContext();
        context.put("link.category", productCategoryDetails.productCategoryType.analyticsLinkCategory);
        ticketSalesAnalyticsHelper.trackAction(analyticsAction, context);
    }

    /**
     * The button actions for the CTA buttons.
     */
    public interface SalesDownActions extends CommonFragmentActions {
        void goToBrowser(Uri uri);
        void goToMarket();
        String getMobileWebTicketsUrl();
    }
}
