package com.evtetec.wdpro.base_sales_ui_lib.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.base_sales_ui_lib.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.SelectedTicketProducts;

/**
 * This fragment, once created, should and will show the purchased ticket products along with the confirmation information.
 */
public abstract class BaseConfirmationFragment extends SalesBaseFragment {

    /**
     * Bundle keys shared by onCreate, onSaveInstanceState and ArgumentBuilder.build(); changing
     * one breaks restoring and launching.
     */
    private static final String SAVE_OPTION = "SAVE_OPTION";
    private static final String SAVE_ORDER_FORM = "SAVE_ORDER_FORM";

    /**
     * Current selected ticket products
     */
    protected SelectedTicketProducts selectedTicketProducts;

    /**
     * Current ticket order form id
     */
    protected Long ticketOrderFormId;

    private BaseOrderConfirmationActions actionListener;

    /**
     * This helper manages the ticket product brick views.
     */
    private TicketBrickUiHelper selectedProductsUiHelper;

    public BaseConfirmationFragment() {
    }

    /**
     * The host activity must implement BaseOrderConfirmationActions; a failed cast is rethrown
     * with the activity named in the message.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            actionListener = (BaseOrderConfirmationActions) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OrderConfirmationActions");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence over launch arguments, so a restored fragment keeps the
        // products and id it saved.
        Bundle launchBundle = getArguments();
        if (savedInstanceState != null) {
            selectedTicketProducts = (SelectedTicketProducts) savedInstanceState.getSerializable(SAVE_OPTION);
            ticketOrderFormId = savedInstanceState.getLong(SAVE_ORDER_FORM);
        } else if (launchBundle != null) {
            selectedTicketProducts = (SelectedTicketProducts) getArguments().getSerializable(SAVE_OPTION);
            ticketOrderFormId = (Long) getArguments().getSerializable(SAVE_ORDER_FORM);
        }
        // The id is null when neither bundle exists or the launch arguments left it null; then
        // the fragment refuses to start.
        if (selectedTicketProducts == null || ticketOrderFormId == null) {
            throw new IllegalArgumentException("BaseConfirmationFragment launched without arguments. Please use newInstance() method.");
        }
        // The analytics helper gets the web store id before it is handed to the brick helper the
        // subclass creates.
        ticketSalesAnalyticsHelper.initHelper(selectedTicketProducts.webStoreId);
        selectedProductsUiHelper = createTicketBrickUiHelper(ticketSalesAnalyticsHelper);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (selectedTicketProducts != null) {
            selectedProductsUiHelper.populateSelectedTicketHeader(ticketSalesConfigManager, getTicketBrickView(), false, null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate has already rejected a null id, so putLong has a value to unbox.
        outState.putSerializable(SAVE_OPTION, selectedTicketProducts);
        outState.putLong(SAVE_ORDER_FORM, ticketOrderFormId);
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    /**
     * Creates the selected products view to be used in an activity matching this fragment.
     *
     * @param inflater the inflater used to create the view
     * @param selectedProductsHeader the parent of the created view
     * @return The created selected product view.
     */
    protected final View getSelectedProductView(final LayoutInflater inflater, final ViewGroup selectedProductsHeader) {
        View selectedItemsSection = selectedProductsUiHelper.createSelectedProductsView(inflater, selectedProductsHeader, selectedTicketProducts);
        //mark ticket show as expanded by default.
        selectedItemsSection.setSelected(true);
        return selectedItemsSection;
    }

    /**
     * To be called by sub classes on click of the screen next call to action button.
     */
    public final void setNextButtonAction() {
        actionListener.showNextCallToActionScreen();
        trackNextAction();
    }

    /**
     * To be implemented by sub classes to track the next action.
     */
    public abstract void trackNextAction();

    /**
     * To be implemented by subclasses to create a ticket brick helper.
     *
     * @return A ticket brick helper for a given context if likely implemented.
     */
    public abstract TicketBrickUiHelper createTicketBrickUiHelper(TicketSalesAnalyticsHelper ticketSalesAnalyticsHelper);

    /**
     * To be implemented by subclasses to give back a ticket brick view as indicated by the layout file and to be
     * then displayed on the top part of the screen or other part as indicated.
     *
     * @return the inflated ticket brick view.
     */
    public abstract View getTicketBrickView();

    /**
     * CTA button actions.
     */
    public interface BaseOrderConfirmationActions {
        public void showNextCallToActionScreen();
    }

    /**
     * Set selectedTicket and orderFormId directly before build(); if either is left null, onCreate
     * throws.
     */
    public static class ArgumentBuilder {
        public SelectedTicketProducts selectedTicket;
        public Long orderFormId;

        protected ArgumentBuilder() {
        }

        public static ArgumentBuilder createInstance() {
            return new ArgumentBuilder();
        }

        /**
         * Stores under the same keys onCreate reads back.
         */
        public Bundle build() {
            Bundle args = new Bundle();
            args.putSerializable(SAVE_OPTION, selectedTicket);
            args.putSerializable(SAVE_ORDER_FORM, orderFormId);
            return args;
        }
    }
}
