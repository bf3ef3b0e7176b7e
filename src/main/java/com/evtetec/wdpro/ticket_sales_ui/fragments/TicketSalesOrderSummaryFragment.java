/*
 * Acts as the consumer ticket-sales order summary, built on BaseOrderSummaryFragment: the base
 * class runs checkout and calls back into this subclass for the parts specific to ticket sales. It
 * turns the selected products into a TicketOrderForm and builds one ticket-assignment row per
 * ticket. It reports screen state, purchase, card and error actions to analytics, always with the
 * TktSales link category. Once the activity exists, it creates the booking and TOS error-message
 * providers. It handles friend-assignment and Alipay activity results before handing every result
 * to the base class, and its event-bus handlers forward to the base ones.
 */
package com.evtetec.wdpro.ticket_sales_ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.ticket_sales_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderFormBuilder;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.UserDataContainer;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AgeGroup;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNameMap;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNames;
import com.evtetec.wdpro.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.wdpro.ticket_sales_ui.R;
import com.evtetec.wdpro.ticket_sales_ui.activities.AlipayPaymentHelper;
import com.evtetec.wdpro.ticket_sales_ui.activities.SalesActivity;
import com.evtetec.wdpro.ticket_sales_ui.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.wdpro.ticket_sales_ui.checkout.errors.BookingApiErrorMessageInterface;
import com.evtetec.wdpro.ticket_sales_ui.checkout.errors.BookingApiErrorMessageProvider;
import com.evtetec.wdpro.ticket_sales_ui.checkout.errors.TosApiErrorMessageProvider;
import com.evtetec.wdpro.ticket_sales_ui.checkout.manager.CreateTicketOrderEvent;
import com.evtetec.wdpro.ticket_sales_ui.checkout.manager.FreezeTicketOrderEvent;
import com.evtetec.wdpro.ticket_sales_ui.checkout.manager.PurchaseTicketOrderEvent;
import com.evtetec.wdpro.ticket_sales_ui.checkout.manager.TicketSalesCheckoutManager;
import com.evtetec.wdpro.ticket_sales_ui.checkout.manager.TosCreateTicketOrderEvent;
import com.evtetec.wdpro.ticket_sales_ui.manager.ProfileManager;
import com.evtetec.wdpro.ticket_sales_ui.ui.providers.TicketSalesStringProvider;
import com.evtetec.wdpro.ticket_sales_ui.utils.TicketSalesAnalyticsUtil;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketSalesOrderSummaryFragment extends BaseOrderSummaryFragment {

    private TicketSalesStringProvider stringsProvider = new TicketSalesStringProvider();

    /**
     * Both are set in onActivityCreated and stay null before then, so the two provider getters
     * below return null if the base class asks for them earlier.
     */
    private BookingApiErrorMessageInterface   bookingApiErrorMessageProvider, tosApiErrorMessageProvider;


    /**
     * Fragments are re-created by Android through a no-argument constructor, so inputs travel in
     * the arguments bundle built by the base ArgumentBuilder, which the framework restores after
     * re-creation.
     */
    public static TicketSalesOrderSummaryFragment newInstance(SelectedTicketProducts selectedTicket,
                                                              int viewLocation,
                                                              HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypeMap) {
        TicketSalesOrderSummaryFragment orderSummaryFragment = new TicketSalesOrderSummaryFragment();
        ArgumentBuilder builder = ArgumentBuilder.createInstance();
        builder.selectedTicket = selectedTicket;
        builder.viewLocation = viewLocation;
        builder.supportedPaymentTypeMap = supportedPaymentTypeMap;
        orderSummaryFragment.setArguments(builder.build());
        return orderSummaryFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Reuses the base layout unchanged apart from forcing its not-refundable notice to
        // VISIBLE.
        view.findViewById(R.id.tickets_not_refundable).setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here rather than in a field initializer because they need the host activity,
        // which getActivity() returns only once the fragment is attached; formatters comes from
        // the base class.
        bookingApiErrorMessageProvider = new BookingApiErrorMessageProvider(getActivity(), formatters);
        tosApiErrorMessageProvider = new TosApiErrorMessageProvider(getActivity(), formatters);
    }

    @Override
    protected final CharSequence getTitle() {
        return getText(R.string.ticket_sales_order_summary_title);
    }

    @Override
    protected final TicketBrickUiHelper createTicketBrickUiHelper(TicketSalesAnalyticsHelper analyticsHelper) {
        return new SelectedProductsUIHelper(null, analyticsHelper);
    }

    @Override
    protected final BookingApiErrorMessageInterface getErrorMessageProvider() {
        return bookingApiErrorMessageProvider;
    }

    @Override
    protected final BookingApiErrorMessageInterface getTosErrorMessageProvider() {
        return tosApiErrorMessageProvider;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 55: a friend was picked for a ticket; 56: the Alipay payment returned
        if (requestCode == SalesActivity.REQUEST_ASSIGN_FRIEND && resultCode == Activity.RESULT_OK) {
            // A missing extra gives -1, which falls into the out-of-bounds branch below and is
            // only logged.
            int ticketIndex = data.getIntExtra("ticket_index_extra", -1);
            // Rejects any index the form does not hold: with getTicketCount() of 3, only 0 to 2
            // pass, and 3 is logged and ignored, so assignTicket never sees it.
            if ((ticketIndex < 0) || (ticketIndex >= ticketOrderForm.getTicketCount())) {
                DLog.e("TicketIndex out of bounds");
            } else {
                UserDataContainer selectedFriend = (UserDataContainer) data.getSerializableExtra("selected_friend_extra");
                ticketOrderForm.assignTicket(ticketIndex, selectedFriend);
                // Redraws the assignment rows so the chosen friend shows on that ticket at once.
                renderTicketAssignments();
            }
        } else if (requestCode == SalesActivity.REQUEST_ALIPAY_PAYMENT) {
            // Unlike the friend branch, this runs for any resultCode, cancel included; the result
            // model read from the returned intent goes straight to the payment-in-process
            // confirmation screen along with the current form and selection.
            AlipayResultModel alipayResultModel = AlipayPaymentHelper.getAlipayResultModelFromResult(data);
            actionListener.showPaymentInProcessConfirmationScreen(alipayResultModel, ticketOrderForm, selectedTicketProducts, supportedPaymentTypeMap);
        }

        // Runs after either branch above and also for unmatched request codes, so the base class
        // still handles its own results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected final void trackPurchase(SelectedTicketProducts selectedTicketProducts) {
        // id.type is added only when the form has a non-empty citizen button caption; a null or
        // empty caption leaves the key out of the context.
        Map<String, Object> context = ticketSalesAnalyticsHelper.getDefaultContext();
        context.put("&&products", TicketSalesAnalyticsUtil.getAnalyticsProductString(selectedTicketProducts));
        context.put("link.category", "TktSales");
        context.put("ticket.days", selectedTicketProducts.numberOfSelectedDays);
        context.put("store", "Consumer");
        if (!Strings.isNullOrEmpty(ticketOrderForm.getCitizenButtonCaption())) {
            context.put("id.type", ticketOrderForm.getCitizenButtonCaption());
        }

        ticketSalesAnalyticsHelper.trackAction("ticketsales.purchase", context);
    }

    @Override
    protected final void trackScanCC() {
        Map<String, Object> context = ticketSalesAnalyticsHelper.getDefaultContext();
        context.put("link.category", "TktSales");
        ticketSalesAnalyticsHelper.trackAction("ticketsales.scancard", context);
    }

    @Override
    protected final void trackCCAddedManually() {
        Map<String, Object> context = ticketSalesAnalyticsHelper.getDefaultContext();
        context.put("link.category", "TktSales");
        ticketSalesAnalyticsHelper.trackAction("ticketsales.addcardmanually", context);
    }

    @Override
    protected final void trackCCRemove() {
        Map<String, Object> context = ticketSalesAnalyticsHelper.getDefaultContext();
        context.put("link.category", "TktSales");
        ticketSalesAnalyticsHelper.trackAction("replacepayment", context);
    }

    @Override
    protected final void trackCitizenAction(String selectedCitizenButtonCaption) {
        Map<String, Object> context = ticketSalesAnalyticsHelper.getDefaultContext();
        context.put("link.category", "TktSales");
        context.put("store", "Consumer");
        // The caption string itself is the action name, so each distinct caption is tracked as a
        // separate action with the same context.
        ticketSalesAnalyticsHelper.trackAction(selectedCitizenButtonCaption, context);
    }

    @Override
    protected final TicketOrderForm buildOrder(TicketSalesCheckoutManager ticketSalesCheckoutManager, SelectedTicketProducts selectedTicketProducts) {
        // Adds one ticket line per age group whose count is positive, in the order adult, child,
        // senior. For example, 2 adults, 0 children and 1 senior give two lines, with quantities 2
        // and 1, and no child line.
        TicketOrderFormBuilder builder = ticketSalesCheckoutManager.newTicketOrderFormBuilder();

        int numberOfAdultTickets = selectedTicketProducts.numberOfAdultTickets;
        if (numberOfAdultTickets > 0) {
            builder.addTicket(Optional.fromNullable(selectedTicketProducts.adultProductInstanceId).orNull(),
                    Optional.fromNullable(selectedTicketProducts.adultATSCode).orNull(),
                    selectedTicketProducts.adultPricing,
                    selectedTicketProducts.adultCategoryId.orNull(),
                    numberOfAdultTickets,
                    selectedTicketProducts.dtiStoreId);
        }
        int numberOfChildTickets = selectedTicketProducts.numberOfChildTickets;
        if (numberOfChildTickets > 0) {
            builder.addTicket(Optional.fromNullable(selectedTicketProducts.childProductInstanceId).orNull(),
                    Optional.fromNullable(selectedTicketProducts.childATSCode).orNull(),
                    selectedTicketProducts.childPricing,
                    selectedTicketProducts.childCategoryId.orNull(),
                    numberOfChildTickets,
                    selectedTicketProducts.dtiStoreId);
        }
        // The senior count is read as a nullable Integer and null is mapped to 0, so a selection
        // without a senior count adds no senior line.
        Integer selectedSeniorTickets = selectedTicketProducts.numberOfSeniorTickets;
        int numberOfSeniorTickets = selectedSeniorTickets != null ? selectedSeniorTickets : 0;
        if (numberOfSeniorTickets > 0) {
            builder.addTicket(Optional.fromNullable(selectedTicketProducts.seniorProductInstanceId).orNull(),
                    Optional.fromNullable(selectedTicketProducts.seniorATSCode).orNull(),
                    selectedTicketProducts.seniorPricing,
                    selectedTicketProducts.seniorCategoryId.orNull(),
                    numberOfSeniorTickets,
                    selectedTicketProducts.dtiStoreId);
        }

        builder.setWebStoreId(selectedTicketProducts.webStoreId);
        builder.setSessionId(selectedTicketProducts.sessionId);
        // The purchaser id comes from the signed-in user, not from the selection.
        builder.setPurchaserSwid(authenticationManager.getUserSwid());
        builder.setDestinationId(selectedTicketProducts.destinationId);

        builder.setIsGovIdRequired(selectedTicketProducts.isGovIdRequired);
        builder.setSellableOnDate(Optional.fromNullable(selectedTicketProducts.sellableOnDate).orNull());

        builder.setStartDateTime(selectedTicketProducts.startDateTime);
        builder.setProductCategoryType(selectedTicketProducts.productCategoryType);
        builder.setStartDateTime(selectedTicketProducts.startDateTime);
        builder.setTicketDisplayName(selectedTicketProducts.ticketDisplayNames.orNull());
        builder.setTicketOneDayDisplayDate(selectedTicketProducts.oneDayDisplayDate.orNull());
        builder.setTicketTwoDayDisplayDate(selectedTicketProducts.twoDayDisplayDate.orNull());

        return builder.build();
    }

    /**
     * The five error trackers differ only in the service name reported under failed.service;
     * title, message and status code pass through unchanged.
     */
    @Override
    protected final void trackFreezeOrderError(String title, String message, Integer statusCode) {
        trackOrderError(title, message, "failed.service", "ticket_sales_freeze_order", "error.statuscode", statusCode);
    }

    @Override
    protected final void trackCreateOrderError(String title, String message, Integer statusCode) {
        trackOrderError(title, message, "failed.service", "ticket_sales_create_order", "error.statuscode", statusCode);
    }

    @Override
    protected final void trackTosCreateOrderError(String title, String message, Integer statusCode) {
        trackOrderError(title, message, "failed.service", "ticket_sales_tos_create_order", "error.statuscode", statusCode);
    }

    @Override
    protected final void trackPurchaseOrderError(String title, String message, Integer statusCode) {
        trackOrderError(title, message, "failed.service", "ticket_sales_purchase_order", "error.statuscode", statusCode);
    }

    @Override
    protected final void trackUserProfilePaymentError(String title, String message, Integer statusCode) {
        trackOrderError(title, message, "failed.service", "ticket_sales_fetch_profile_and_payment", "error.statuscode", statusCode);
    }

    @Override
    protected final List<TicketAssignModel> getTicketAssignModelList(SelectedTicketProducts selectedTicket) {
        // checkState throws IllegalStateException when the form holds no tickets, so the order
        // must already be built before rows are requested.
        TicketOrderForm ticketOrderForm = this.ticketOrderForm;
        Preconditions.checkState(ticketOrderForm.getTicketCount() > 0, "No tickets found in ticket order.");
        int index = 0;
        List<TicketAssignModel> ticketAssignModelList = new ArrayList<>();
        Integer adultsTickets = selectedTicket.numberOfAdultTickets;
        Integer childTickets = selectedTicket.numberOfChildTickets;
        Integer seniorTickets = selectedTicket.numberOfSeniorTickets;
        // Total across all three age groups; for example, 2 adults, 1 child and 1 senior give 4.
        Integer totalNumberOfTickets = adultsTickets + childTickets + seniorTickets;
        // When a government ID is required, every index from 0 to total minus 1 is assigned to the
        // purchaser and no rows are built, so the returned list is empty.
        if (selectedTicket.isGovIdRequired) {
            for (int i = 0; i < totalNumberOfTickets; i++) {
                ticketOrderForm.assignTicket(i, ticketOrderForm.getPurchaser().get());
            }
        } else {
            // Otherwise the purchaser fills the first ticket only if there is at least one adult
            // and index 0 has no holder yet, so a friend already picked for index 0 is kept.
            if (adultsTickets > 0 && ticketOrderForm.getUserDataContainerForTicketIndex(0) == null) {
                ticketOrderForm.assignTicket(0, ticketOrderForm.getPurchaser().get());
            }

            // index keeps counting across the three loops in the order adult, senior, child: 2
            // adults, 1 senior and 1 child give adult rows 0 and 1, a senior row 2 and a child row
            // 3.
            for (int i = 0; i < adultsTickets; i++, index++) {
                ticketAssignModelList.add(createTicketAssignModel(
                        selectedTicket, AgeGroup.ADULT, Optional.fromNullable(selectedTicket.adultATSCode).orNull(), index));
            }
            for (int i = 0; i < seniorTickets; i++, index++) {
                ticketAssignModelList.add(createTicketAssignModel(
                        selectedTicket, AgeGroup.SENIOR, Optional.fromNullable(selectedTicket.seniorATSCode).orNull(), index));
            }
            for (int i = 0; i < childTickets; i++, index++) {
                ticketAssignModelList.add(createTicketAssignModel(
                        selectedTicket, AgeGroup.CHILD, Optional.fromNullable(selectedTicket.childATSCode).orNull(), index));
            }
        }
        return ticketAssignModelList;
    }

    private TicketAssignModel createTicketAssignModel(SelectedTicketProducts selectedTicketProducts, AgeGroup ageGroup, String atsCode, int ticketIndex) {
        // Guava's Optional.get() throws when the value is absent, so a selection without display
        // names fails here.
        DisplayNames ticketDisplays = selectedTicketProducts.ticketDisplayNames.get();
        String title = null;
        // The title stays null when ticketTitle is null, which makes the title check below throw.
        if (Optional.fromNullable(ticketDisplays.ticketTitle).isPresent()) {
            title = Optional.fromNullable(ticketDisplays.ticketTitle).get().getTitle(DisplayNameMap.Type.PLAIN_TEXT);
        }
        UserDataContainer userDataContainer = ticketOrderForm.getUserDataContainerForTicketIndex(ticketIndex);
        // A ticket with no holder gets a placeholder container whose guestLocalId is the index as
        // a string, for example "2", so every row still carries a container.
        if (userDataContainer == null) {
            UserDataContainer.UserDataContainerBuilder builder = UserDataContainer.newBuilder();
            builder.guestLocalId = String.valueOf(ticketIndex);
            userDataContainer = builder.build();
        }

        TicketAssignModel.Builder builder = TicketAssignModel.newBuilder();
        builder.ticketDisplayTitle = title;
        builder.ageGroup = ageGroup;
        builder.numberOfSelectedDays = selectedTicketProducts.numberOfSelectedDays;
        builder.userDataContainer = userDataContainer;
        builder.atsCode = atsCode;
        builder.ticketIndex = ticketIndex;
        builder.avatar = userDataContainer.avatar;

        // A null title throws NullPointerException with this message, so each row needs a
        // plain-text ticket title from the display names.
        Preconditions.checkNotNull(builder.ticketDisplayTitle, "TicketDisplayTitle is required");
        Preconditions.checkNotNull(builder.ageGroup, "AgeGroup is required");
        Preconditions.checkNotNull(builder.numberOfSelectedDays, "NumberOfSelectedDays is required");

        return new TicketAssignModel(builder);
    }

    @Override
    protected final void trackOrderSummaryState(TicketSalesCheckoutManager ticketSalesCheckoutManager, SelectedTicketProducts selectedTicketProducts) {
        // The three counts are unboxed into ints here, as they are in the party-size sum below.
        int selectedAdult = selectedTicketProducts.numberOfAdultTickets;
        int selectedChild = selectedTicketProducts.numberOfChildTickets;
        int selectedSenior = selectedTicketProducts.numberOfSeniorTickets;

        Map<String, Object> context = ticketSalesAnalyticsHelper.getDefaultContext();
        context.put("&&products", TicketSalesAnalyticsUtil.getAnalyticsProductString(selectedTicketProducts));
        context.put("link.category", "TktSales");
        // Seniors are counted in party.size for every store; for example, 2 adults, 1 child and 1
        // senior give 4.
        context.put("party.size", selectedAdult + selectedChild + selectedSenior);
        // Seniors appear in party.makeup only for SHDR_MOBILE. The same 2 adults, 1 child and 1
        // senior are reported as "2A:1C:1S" there and as "2A:1C" for any other store.
        context.put("party.makeup", selectedTicketProducts.webStoreId == WebStoreId.SHDR_MOBILE ? String.format("%1$sA:%2$sC:%3$sS",
                selectedTicketProducts.numberOfAdultTickets, selectedTicketProducts.numberOfChildTickets, selectedTicketProducts.numberOfSeniorTickets) :
                String.format("%1$sA:%2$sC", selectedTicketProducts.numberOfAdultTickets, selectedTicketProducts.numberOfChildTickets));
        context.put("ticket.days", selectedTicketProducts.numberOfSelectedDays);
        context.put("store", "Consumer");
        // The positional %1$s puts the same order id into both events; that id is looked up by the
        // form id converted to a Long.
        context.put("&&events", String.format("event34:%1$s,scView:%1$s",
                ticketSalesCheckoutManager.getOrderId(Long.valueOf(ticketOrderForm.getFormId()))));

        ticketSalesAnalyticsHelper.trackStateWithSTEM("commerce/tktsales/confirmandpurchase", this.getClass().getSimpleName(), context);
    }

    @Override
    @Subscribe
    public void onFreezeTicketOrderEvent(FreezeTicketOrderEvent event) {
        super.onFreezeTicketOrderEvent(event);
    }

    @Override
    @Subscribe
    public void onTosCreateTicketOrderEvent(TosCreateTicketOrderEvent event) {
        super.onTosCreateTicketOrderEvent(event);
    }

    @Override
    @Subscribe
    public void onCreateTicketOrderEvent(CreateTicketOrderEvent event) {
        super.onCreateTicketOrderEvent(event);
    }

    @Override
    @Subscribe
    public void onPurchaseTicketOrderEvent(PurchaseTicketOrderEvent ticketOrderEvent) {
        super.onPurchaseTicketOrderEvent(ticketOrderEvent);
    }

    @Override
    @Subscribe
    public void onFetchUserIdentificationProfileAndPayment(ProfileManager.UserIdProfileAndPaymentEvent event) {
        super.onFetchUserIdentificationProfileAndPayment(event);
    }

    @Override
    @Subscribe
    public void onFetchProfile(ProfileManager.ProfileDataEvent myDataEvent) {
        super.onFetchProfile(myDataEvent);
    }

    @Override
    protected final int getPurchaseButtonMessageResource(SupportedPaymentType supportedPaymentType) {
        // Button caption and spinner messages are resource ids looked up statically by payment
        // type.
        return TicketSalesStringProvider.getPurchaseButtonCaptionStringId(supportedPaymentType);
    }

    @Override
    protected final List<Integer> getPurchaseSpinnerMessageResourceList(SupportedPaymentType supportedPaymentType) {
        return TicketSalesStringProvider.getPurchaseSpinnerMessageResourceList(supportedPaymentType);
    }
}
