/*
 * Shows the order summary for renewing annual passes and carries it from order creation to the
 * confirmation screen. newInstance puts the ticket items, products, payment types, payment-plan
 * flag and analytics string in the arguments, and onCreate reads them back and fetches the
 * checkout manager from the application's component. buildOrder builds the form from the ticket
 * items, and makePreCheckoutCall assigns each ticket to its passholder and asks the manager to
 * create the order. The manager's results arrive as bus events matched to this form by id. For a
 * monthly plan an extra section lets the guest give electronic-signature consent and open the
 * agreement, whose signing comes back through onActivityResult.
 */
package com.evtetec.wdpro.ap_commerce_checkout.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.evtetec.wdpro.ap_commerce_checkout.APCommerceCheckoutManager;
import com.evtetec.wdpro.ap_commerce_checkout.R;
import com.evtetec.wdpro.ap_commerce_checkout.di.APCommerceCheckoutProvider;
import com.evtetec.wdpro.base_sales_ui_lib.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.wdpro.base_sales_ui_lib.checkout.errors.ValidationError;
import com.evtetec.wdpro.base_sales_ui_lib.checkout.errors.ValidationErrorHolder;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.BaseOrderSummaryFragment;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.TicketBrickUiHelper;
import com.evtetec.wdpro.base_sales_ui_lib.manager.ProfileManager;
import com.evtetec.wdpro.base_sales_ui_lib.maxpass.model.TicketUpgradeEntitlement;
import com.evtetec.wdpro.base_sales_ui_lib.message_controller.MessageController;
import com.evtetec.wdpro.service.model.payment.CardPaymentMethod;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.TicketOrderForm;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.UserDataContainer;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.TicketItem;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.evtetec.wdpro.ticket_sales_base_lib.utils.SerializablePair;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.BookingStatus;
import com.evtetec.wdpro.ticket_sales_managers.CreateTicketOrderEvent;
import com.evtetec.wdpro.ticket_sales_managers.PurchaseTicketOrderEvent;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The order summary of an annual pass renewal. The passes to renew come as ticket items, each for
 * the passholder and the pass it renews; once the wallet is loaded each ticket is assigned to its
 * passholder and the order is created. A guest paying monthly accepts to sign electronically and
 * signs the monthly payment agreement before the purchase. A booked or pended order goes to the
 * renewal confirmation with the renewed passes.
 */
public class APCommerceOrderSummaryFragment extends BaseOrderSummaryFragment {

    /**
     * What the renewal order summary asks of its host activity.
     */
    public interface APCommerceOrderSummaryActions extends BaseOrderSummaryActions {

        /**
         * Opens the monthly payment agreement of the form; signing it is reported to the given
         * fragment.
         */
        void showMonthlyPaymentAgreement(Fragment currentFragment, TicketOrderForm ticketOrderForm);

        /**
         * Shows the given legal text under the title; this fragment always passes false for
         * showSaveAndShareButtons.
         */
        void showLegalCopyScreen(String title, String legalText, TicketOrderForm ticketOrderForm,
                                 boolean showSaveAndShareButtons);

        /**
         * @param orderEntitlements each ticket's guest, with the id of the pass the ticket renews
         */
        void showOrderConfirmationScreen(SelectedTicketProducts selectedTicket, Long ticketOrderFormId,
                                         ArrayList<SerializablePair<UserDataContainer, Optional<String>>> orderEntitlements);
    }

    /**
     * The request code the agreement screen reports to this fragment with.
     */
    static final int REQUEST_SIGN_AGREEMENT = 1;

    /**
     * Keys for the values newInstance stores and onCreate reads back; the selected products and
     * payment types use keys of the base fragment.
     */
    private static final String KEY_TICKET_ITEMS = "key_ap_order_summary_ticket_items";
    private static final String KEY_PAYMENT_PLAN = "key_ap_order_summary_payment_plan";
    private static final String KEY_ANALYTICS_PRODUCTS = "key_ap_order_summary_analytics_products";
    /**
     * Names under which progressHelper tracks order creation and purchase; the create task starts
     * in makePreCheckoutCall and ends when the matching CreateTicketOrderEvent arrives.
     */
    private static final String TASK_CREATE_ORDER = "TASK_CREATE_TICKET_ORDER";
    private static final String TASK_PURCHASE = "TASK_PURCHASE_TICKET_ORDER";

    /**
     * The host activity cast in onAttach; every screen change and the shared card and security
     * code go through it.
     */
    private APCommerceOrderSummaryActions apActions;
    private APCommerceCheckoutManager checkoutManager;
    /**
     * Never null after onCreate: missing arguments yield an empty list, so buildOrder adds no
     * tickets rather than failing.
     */
    private ArrayList<TicketItem> ticketItems;
    private boolean paymentPlan;
    private String analyticsProductString;
    /**
     * Set in onCreateView; updateMonthlyPaymentSection checks agreementSignedText for null, so it
     * does nothing before the views exist.
     */
    private TextView agreementSignedText;
    private CheckBox electronicConsentCheckbox;

    /**
     * The arguments survive the fragment being recreated, which is why onCreate reads every value
     * from them rather than from fields set here.
     */
    public static APCommerceOrderSummaryFragment newInstance(ArrayList<TicketItem> ticketItems,
                                                             SelectedTicketProducts selectedTicketProducts,
                                                             HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypes,
                                                             boolean paymentPlan, String analyticsProductString) {
        APCommerceOrderSummaryFragment fragment = new APCommerceOrderSummaryFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_SELECTED_TICKET, selectedTicketProducts);
        args.putSerializable(KEY_SUPPORTED_PAYMENT_TYPES, supportedPaymentTypes);
        args.putSerializable(KEY_TICKET_ITEMS, ticketItems);
        args.putBoolean(KEY_PAYMENT_PLAN, paymentPlan);
        args.putString(KEY_ANALYTICS_PRODUCTS, analyticsProductString);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rethrows with a message naming the activity, so a host that lacks the actions fails at
        // attach time, not on the first callback.
        try {
            apActions = (APCommerceOrderSummaryActions) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement APCommerceOrderSummaryActions");
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        ticketItems = (ArrayList<TicketItem>) args.getSerializable(KEY_TICKET_ITEMS);
        if (ticketItems == null) {
            ticketItems = new ArrayList<>();
        }
        // getBoolean gives false when the key is absent, so missing arguments mean full payment.
        paymentPlan = args.getBoolean(KEY_PAYMENT_PLAN);
        analyticsProductString = args.getString(KEY_ANALYTICS_PRODUCTS);
        // The application must implement APCommerceCheckoutProvider; otherwise this cast throws
        // ClassCastException.
        checkoutManager = ((APCommerceCheckoutProvider) getActivity().getApplication()).getAPCommerceCheckoutComponent()
                .getAPCommerceCheckoutManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The payment-plan section is inflated with attachToRoot false and then added, so it takes
        // layout params from this container inside the base layout's ticket-assign area.
        ViewGroup renewalSection = (ViewGroup) view.findViewById(R.id.ticket_assign_container);
        View section = inflater.inflate(R.layout.fragment_ap_commerce_order_summary_payment_plan, renewalSection, false);
        renewalSection.addView(section);

        final Optional<String> importantDetails = selectedTicketProducts
                .getPolicyText(SelectedTicketProducts.PolicyUILocation.ORDER_SUMMARY_IMPORTANT_DETAILS);
        TextView importantDetailsText = (TextView) section.findViewById(R.id.ap_important_details);
        // An absent or empty important-details policy hides the link; otherwise a tap shows the
        // text as legal copy without save and share buttons.
        if (importantDetails.isPresent() && !importantDetails.get().isEmpty()) {
            importantDetailsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    apActions.showLegalCopyScreen(getString(R.string.ap_commerce_important_details_title),
                            importantDetails.get(), ticketOrderForm, false);
                }
            });
        } else {
            importantDetailsText.setVisibility(View.GONE);
        }

        // The renewal's terms are the guest policies of its products, shown as legal copy.
        final Optional<String> terms = selectedTicketProducts
                .getPolicyText(SelectedTicketProducts.PolicyUILocation.ORDER_SUMMARY_TERMS_AND_CONDITIONS);
        TextView termsText = (TextView) view.findViewById(R.id.terms_and_conditions_text);
        // The terms sentence is always shown, but it only becomes tappable when the terms policy
        // has text.
        termsText.setText(R.string.ap_commerce_terms_and_conditions_agree);
        if (terms.isPresent() && !terms.get().isEmpty()) {
            termsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    apActions.showLegalCopyScreen(getString(R.string.ap_commerce_terms_and_conditions_title),
                            terms.get(), ticketOrderForm, false);
                }
            });
        }

        View monthlySection = section.findViewById(R.id.ap_monthly_payment_section);
        // The consent and agreement controls are visible only for a payment plan; their listeners
        // are installed either way.
        monthlySection.setVisibility(paymentPlan ? View.VISIBLE : View.GONE);
        agreementSignedText = (TextView) section.findViewById(R.id.ap_agreement_signed);
        electronicConsentCheckbox = (CheckBox) section.findViewById(R.id.ap_electronic_consent_checkbox);
        electronicConsentCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Consent ticked before the form exists is not recorded;
                // updateMonthlyPaymentSection later resets the checkbox from the form's state.
                if (ticketOrderForm != null) {
                    ticketOrderForm.acceptElectronicSignatureConsent(isChecked);
                }
            }
        });
        section.findViewById(R.id.ap_view_and_sign_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMonthlyPaymentAgreement();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Syncs the checkbox and the signed label with the form once the base setup has run; with
        // no form yet it returns without changes.
        updateMonthlyPaymentSection();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All of these must hold to mark the contract signed: the agreement request code,
        // RESULT_OK, an intent whose signed extra is true (false when absent), and an existing
        // form. A cancelled or unsigned return leaves the form as it was.
        if (requestCode == REQUEST_SIGN_AGREEMENT && resultCode == Activity.RESULT_OK && data != null
                && data.getBooleanExtra(ViewAndSignAgreementFragment.EXTRA_CONTRACT_SIGNED, false)
                && ticketOrderForm != null) {
            ticketOrderForm.signMonthlyContract(true);
            updateMonthlyPaymentSection();
        }
    }

    @Override
    protected CharSequence getTitle() {
        return getText(R.string.ap_commerce_order_summary_title);
    }

    @Override
    protected final TicketBrickUiHelper createTicketBrickUiHelper(TicketSalesAnalyticsHelper analyticsHelper) {
        // Reads the plan flag from the arguments rather than the paymentPlan field, so the result
        // does not depend on onCreate having assigned the field yet.
        return new SelectedPassesUiHelper(getArguments().getBoolean(KEY_PAYMENT_PLAN));
    }

    @Override
    protected final TicketOrderForm buildOrder(SelectedTicketProducts selectedTicketProducts) {
        // Every ticket item goes on the form with the store, session, destination, date and
        // category of the selected products and the signed-in user's swid as purchaser; an absent
        // display name is passed as null.
        return checkoutManager.newTicketOrderFormBuilder()
                .addTickets(ticketItems)
                .setWebStoreId(selectedTicketProducts.webStoreId)
                .setSessionId(selectedTicketProducts.sessionId)
                .setPurchaserSwid(authenticationManager.getUserSwid())
                .setDestinationId(selectedTicketProducts.destinationId)
                .setSellableOnDate(selectedTicketProducts.sellableOnDate)
                .setProductCategoryType(selectedTicketProducts.productCategoryType)
                .setTicketDisplayName(selectedTicketProducts.getTicketDisplayNames().orNull())
                .setPaymentPlan(paymentPlan)
                .build();
    }

    /**
     * Assigns each ticket to its passholder, then creates the order unless the form's order was
     * created already.
     */
    @Override
    protected final void makePreCheckoutCall() {
        // Tickets are reassigned on every call, including the retry offered after a failed
        // creation.
        assignTicketsToPassholders(ticketOrderForm);
        // A null order id means the form has no created order yet; when one exists, creation is
        // skipped and no progress task starts, so a repeated call never creates a second order for
        // the same form.
        if (checkoutManager.getSafeOrderId(ticketOrderForm.getFormId()) == null) {
            progressHelper.taskStarted(TASK_CREATE_ORDER);
            checkoutManager.createTicketOrder(ticketOrderForm);
        }
    }

    @Override
    protected final void purchaseTicketOrder(HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypeMap) {
        // The outcome comes back as a PurchaseTicketOrderEvent, handled in
        // onPurchaseTicketOrderEvent.
        checkoutManager.purchaseTicketOrder(ticketOrderForm, supportedPaymentTypeMap);
    }

    @Override
    protected final void trackPurchase(SelectedTicketProducts selectedTicketProducts) {
        Map<String, Object> context = ticketSalesAnalyticsHelper.getDefaultContext();
        // The analytics product string from the arguments replaces any products in the default
        // context; link.category is null when the products have no category type.
        context.put("&&products", analyticsProductString);
        context.put("link.category", selectedTicketProducts.productCategoryType != null
                ? selectedTicketProducts.productCategoryType.analyticsLinkCategory : null);
        ticketSalesAnalyticsHelper.trackAction(analyticsManager.getPurchaseAction(), context);
    }

    @Override
    protected final int getPurchaseButtonMessageResource(SupportedPaymentType supportedPaymentType) {
        // The same label, and the same three spinner messages below, are used for every payment
        // type.
        return R.string.ticket_sales_purchase;
    }

    @Override
    protected final List<Integer> getPurchaseSpinnerMessageResourceList(SupportedPaymentType supportedPaymentType) {
        return ImmutableList.of(R.string.ticket_sales_purchase_spinner_text_purchasing,
                R.string.ticket_sales_purchase_spinner_text_verifying_order,
                R.string.ticket_sales_purchase_spinner_text_long_wait);
    }

    @Override
    @Subscribe
    public void onFetchUserIdentificationProfileAndPayment(ProfileManager.UserIdProfileAndPaymentEvent event) {
        super.onFetchUserIdentificationProfileAndPayment(event);
    }

    @Subscribe
    public void onCreateTicketOrderEvent(CreateTicketOrderEvent event) {
        // Events for other forms, or arriving before this form exists, are ignored so they can
        // neither end this screen's progress task nor raise its alerts.
        if (ticketOrderForm == null || event.ticketOrderFormId == null
                || event.ticketOrderFormId != ticketOrderForm.getFormId()) {
            return;
        }
        progressHelper.taskEnded(TASK_CREATE_ORDER);
        if (event.isSuccess()) {
            // On success the order-summary state is tracked with the created order's id and no
            // upgrade entitlements.
            Map<String, Object> context = analyticsManager.populateOrderSummaryTrackStateContext(selectedTicketProducts,
                    Collections.<TicketUpgradeEntitlement>emptyList(), ticketSalesAnalyticsHelper,
                    checkoutManager.getSafeOrderId(ticketOrderForm.getFormId()));
            context.put("&&products", analyticsProductString);
            ticketSalesAnalyticsHelper.trackStateWithSTEM(analyticsManager.getOrderSummaryState(),
                    getClass().getSimpleName(), context);
        } else {
            // On failure the guest gets a retry alert; the positive button runs
            // makePreCheckoutCall again and the negative button only closes it.
            showAlert(getString(R.string.ticket_sales_try_again_title),
                    formatters.helpDeskPhoneNumberFormatter.format(getString(getCommonErrorMessageResource())),
                    true, false, getString(R.string.ticket_sales_retry), null, new MessageController.MessageListener() {
                        @Override
                        public void onPositiveButtonClick() {
                            makePreCheckoutCall();
                        }

                        @Override
                        public void onNegativeButtonClick() {
                        }
                    });
        }
    }

    @Subscribe
    public void onPurchaseTicketOrderEvent(PurchaseTicketOrderEvent event) {
        if (ticketOrderForm == null || event.ticketOrderFormId == null
                || event.ticketOrderFormId != ticketOrderForm.getFormId()) {
            return;
        }
        // The booking status is fetched only on success; a failed event leaves it null and so
        // falls into the error branch.
        BookingStatus bookingStatus = event.isSuccess() ? checkoutManager.getCurrentBookingStatus(ticketOrderForm) : null;
        // Both booked and pended count as a completed purchase: the progress task ends, the
        // purchase-flow flag clears, the screen may sleep again, and the confirmation gets each
        // ticket's guest and pass id. Any other status ends the purchase with the retry message.
        if (bookingStatus == BookingStatus.BOOKED || bookingStatus == BookingStatus.PENDED) {
            progressHelper.taskEnded(TASK_PURCHASE);
            apActions.setIsInPurchaseFlow(false);
            // getActivity returns null once the fragment is detached, so the keep-screen-on flag
            // is cleared only while an activity exists.
            if (getActivity() != null) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            apActions.showOrderConfirmationScreen(selectedTicketProducts, ticketOrderForm.getFormId(),
                    getOrderEntitlements(ticketOrderForm));
        } else {
            onPurchaseEnded(false, getString(R.string.ticket_sales_try_again_title),
                    formatters.helpDeskPhoneNumberFormatter.format(getString(getCommonErrorMessageResource())));
        }
    }

    /**
     * Puts the card chosen and the security code typed on the form, checks that the form can have
     * its agreement generated, and opens the agreement; else tells the guest what is missing.
     */
    final void openMonthlyPaymentAgreement() {
        if (ticketOrderForm == null) {
            return;
        }
        // A security code typed in the payment view replaces the one the host holds; an empty
        // field keeps the host's value.
        EditText cvv = getView() != null ? (EditText) getView().findViewById(R.id.edit_cvv2) : null;
        if (cvv != null && !Strings.isNullOrEmpty(cvv.getText().toString())) {
            apActions.setCvv2(cvv.getText().toString());
        }
        CardPaymentMethod cardPaymentMethod = apActions.getSelectedCardPaymentMethod();
        // With no card selected the form keeps its previous payment; an empty security code is
        // stored as null.
        if (cardPaymentMethod != null) {
            ticketOrderForm.setPayment(cardPaymentMethod, Strings.emptyToNull(apActions.getSelectedCvv2()));
        }
        // The form is checked against the payment types this screen supports; any reason found
        // blocks the agreement.
        Set<TicketOrderForm.ValidationReasons> invalidReasons =
                ticketOrderForm.validateForContractGeneration(supportedPaymentTypeMap.keySet());
        if (invalidReasons.isEmpty()) {
            apActions.showMonthlyPaymentAgreement(this, ticketOrderForm);
        } else {
            // Reasons with no matching validation error show no alert.
            ValidationError error = new ValidationErrorHolder(getActivity()).getValidationError(invalidReasons);
            if (error != null) {
                showAlert(error.title, error.message, false, false, getString(R.string.common_ok), null, null);
            }
        }
    }

    private void updateMonthlyPaymentSection() {
        if (ticketOrderForm == null || agreementSignedText == null) {
            return;
        }
        // setChecked fires the checkbox listener only on a change, and then it writes back the
        // same value just read from the form.
        electronicConsentCheckbox.setChecked(ticketOrderForm.isElectronicSignatureConsentAccepted());
        agreementSignedText.setVisibility(ticketOrderForm.isMonthlyContractSigned() ? View.VISIBLE : View.GONE);
    }

    /**
     * Assigns each ticket to the passholder it renews a pass of: the guest its id names, or the
     * purchaser when the ticket names no guest.
     */
    static void assignTicketsToPassholders(TicketOrderForm form) {
        // The purchaser may be absent; then tickets without a guest id stay unassigned, while
        // tickets with one still get their guest.
        UserDataContainer purchaser = form.getPurchaser().orNull();
        for (int i = 0; i < form.getTicketCount(); i++) {
            TicketItem ticket = form.getTicket(i);
            // Example: with two tickets, one with an empty guest id and one with an id, the first
            // goes to the purchaser and the second to the guest built from its id.
            if (Strings.isNullOrEmpty(ticket.guestId)) {
                if (purchaser != null) {
                    form.assignTicket(i, purchaser);
                }
            } else {
                form.assignTicket(i, guestOf(ticket, purchaser));
            }
        }
    }

    /**
     * The guest a ticket names by id and id type; the purchaser when the id is the purchaser's.
     */
    private static UserDataContainer guestOf(TicketItem ticket, UserDataContainer purchaser) {
        UserDataContainer.UserDataContainerBuilder builder = UserDataContainer.newBuilder();
        // The id type matches case-insensitively, so "swid" and "SWID" both set a swid; a null or
        // unknown type stores the id as a local guest id.
        String idType = Strings.nullToEmpty(ticket.guestIdType);
        if (UserDataContainer.IdType.SWID.name().equalsIgnoreCase(idType)) {
            builder.setSwid(ticket.guestId);
        } else if (UserDataContainer.IdType.XID.name().equalsIgnoreCase(idType)) {
            builder.setXid(ticket.guestId);
        } else if (UserDataContainer.IdType.GUID.name().equalsIgnoreCase(idType)) {
            builder.setGuid(ticket.guestId);
        } else {
            builder.setGuestLocalId(ticket.guestId);
        }
        UserDataContainer guest = builder.build();
        // When the built guest equals the purchaser, the purchaser's own instance is returned
        // rather than the id-only container built here.
        return guest.equals(purchaser) ? purchaser : guest;
    }

    /**
     * Each ticket's guest, with the id of the pass the ticket renews, in the order of the tickets.
     */
    static ArrayList<SerializablePair<UserDataContainer, Optional<String>>> getOrderEntitlements(TicketOrderForm form) {
        // Entry i of the list matches ticket i of the form; a ticket with no entitlement id gives
        // an absent Optional.
        ArrayList<SerializablePair<UserDataContainer, Optional<String>>> orderEntitlements = new ArrayList<>();
        for (int i = 0; i < form.getTicketCount(); i++) {
            orderEntitlements.add(SerializablePair.create(form.getUserDataContainerForTicketIndex(i),
                    Optional.fromNullable(form.getTicket(i).entitlementId)));
        }
        return orderEntitlements;
    }
}
