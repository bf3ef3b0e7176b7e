/*
 * Drives the monthly agreement step. onCreate reads the order form, the analytics string and a
 * contract, preferring the one kept in saved state. onActivityCreated tracks the screen, then
 * either shows that contract when it belongs to the form's order, or blocks the screen while the
 * checkout manager generates one. The result comes back as a MonthlyContractEvent, which is handed
 * to the host and shown. Showing splits the contract HTML into key sections; their clicks, like
 * the full agreement link, go to the host, and the sign button is enabled only while the checkbox
 * is checked.
 */
package com.evtetec.wdpro.ap_commerce_checkout.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evtetec.wdpro.ap_commerce_checkout.APCommerceCheckoutManager;
import com.evtetec.wdpro.ap_commerce_checkout.R;
import com.evtetec.wdpro.ap_commerce_checkout.di.APCommerceCheckoutProvider;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.SalesBaseFragment;
import com.evtetec.wdpro.base_sales_ui_lib.interfaces.BaseSalesActions;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.TicketOrderForm;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.models.ContractResponse;
import com.evtetec.wdpro.ticket_sales_managers.MonthlyContractEvent;
import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.squareup.otto.Subscribe;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The monthly payment agreement of the order: it is generated on the booking services for the
 * created order (unless the host already holds the one of this order), shown by its key sections
 * and in full, and signed. Signing reports to the target fragment, with its request code, an
 * {@link Activity#RESULT_OK} whose data holds {@link #EXTRA_CONTRACT_SIGNED}.
 */
public class ViewAndSignAgreementFragment extends SalesBaseFragment {

    /**
     * Implemented by the host of the agreement screen.
     */
    public interface ContractActionListener {

        /**
         * The contract generated for the order, for the host to hand back the next time the
         * agreement opens.
         */
        void onContractPersisted(ContractResponse contractResponse);

        /**
         * Receives one pair made by getKeySections: the heading as plain text and the HTML body
         * under it.
         */
        void onKeySectionClicked(String title, String body);

        /**
         * Called by the full agreement link with the whole contract text and with save and share
         * shown.
         */
        void showLegalCopyScreen(String title, String legalText, TicketOrderForm ticketOrderForm,
                                 boolean showSaveAndShareButtons);
    }

    /**
     * Only ever put with the value true, inside the data of the RESULT_OK sent to the target.
     */
    public static final String EXTRA_CONTRACT_SIGNED = "extra_contract_signed";

    private static final String KEY_ORDER_FORM = "key_agreement_order_form";
    private static final String KEY_CONTRACT = "key_agreement_contract";
    private static final String KEY_ANALYTICS_PRODUCTS = "key_agreement_analytics_products";
    private static final String ANALYTICS_STATE = "tools/ticketsandpasses/aprenew/monthlyagreement";

    /**
     * A heading of the agreement document and the text up to the next heading.
     */
    private static final Pattern KEY_SECTION_PATTERN = Pattern.compile(
            "<h([1-6])[^>]*>(.*?)</h\\1>(.*?)(?=<h[1-6][^>]*>|$)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private ContractActionListener contractActionListener;
    private APCommerceCheckoutManager checkoutManager;
    private TicketOrderForm ticketOrderForm;
    /**
     * Null until a contract is restored or generated; onSaveInstanceState keeps it, so recreation
     * does not regenerate it.
     */
    private ContractResponse contractResponse;
    private String analyticsProductString;
    private ViewGroup keySectionsContainer;
    private View agreementContent;
    private View signButton;

    public static ViewAndSignAgreementFragment newInstance(TicketOrderForm ticketOrderForm, ContractResponse contractResponse,
                                                           String analyticsProductString) {
        ViewAndSignAgreementFragment fragment = new ViewAndSignAgreementFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_ORDER_FORM, ticketOrderForm);
        args.putSerializable(KEY_CONTRACT, contractResponse);
        args.putString(KEY_ANALYTICS_PRODUCTS, analyticsProductString);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            contractActionListener = (ContractActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ContractActionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The order form is required: the contract check, generation and event filtering all use
        // its form id.
        if (args == null || args.getSerializable(KEY_ORDER_FORM) == null) {
            throw new IllegalArgumentException(getClass().getSimpleName()
                    + " launched without arguments. Please use newInstance() method.");
        }
        ticketOrderForm = (TicketOrderForm) args.getSerializable(KEY_ORDER_FORM);
        analyticsProductString = args.getString(KEY_ANALYTICS_PRODUCTS);
        // Saved state wins over the arguments, so a contract generated after creation survives
        // recreation. On first creation the host's contract from newInstance is used.
        Bundle state = savedInstanceState != null ? savedInstanceState : args;
        contractResponse = (ContractResponse) state.getSerializable(KEY_CONTRACT);
        checkoutManager = ((APCommerceCheckoutProvider) getActivity().getApplication()).getAPCommerceCheckoutComponent()
                .getAPCommerceCheckoutManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ap_commerce_view_and_sign_agreement, container, false);
        agreementContent = view.findViewById(R.id.agreement_content);
        keySectionsContainer = (ViewGroup) view.findViewById(R.id.agreement_key_sections);
        signButton = view.findViewById(R.id.sign_agreement_button);
        // Disabled at start; only the checkbox listener below enables it, so signing needs the
        // confirmation.
        signButton.setEnabled(false);
        ((CheckBox) view.findViewById(R.id.sign_agreement_checkbox)).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        signButton.setEnabled(isChecked);
                    }
                });
        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signAgreement();
            }
        });
        view.findViewById(R.id.view_full_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contractActionListener.showLegalCopyScreen(getString(R.string.ap_commerce_agreement_title),
                        contractResponse.contractText, ticketOrderForm, true);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Map<String, Object> context = ticketSalesAnalyticsHelper.getDefaultContext();
        // The "&&products" entry carries the product string handed in through newInstance into the
        // tracked context.
        context.put("&&products", analyticsProductString);
        ticketSalesAnalyticsHelper.trackStateWithSTEM(ANALYTICS_STATE, getClass().getSimpleName(), context);
        // On recreation, the contract restored in onCreate passes this check, so it is not
        // generated again.
        if (isContractOfTheOrder(contractResponse)) {
            showContract();
        } else {
            // No contract yet, or the one of an order made before: the order's own is generated.
            contractResponse = null;
            agreementContent.setVisibility(View.GONE);
            // The blocking loader stays up until onMonthlyContractEvent hides it for this form.
            showProgressLoaderBlocking(R.string.ap_commerce_agreement_loading);
            // Only credit card is passed as the payment type; the result arrives later as a
            // MonthlyContractEvent through the Otto subscriber below.
            checkoutManager.generateMonthlyContract(ticketOrderForm,
                    ImmutableSet.of(SupportedPaymentType.CREDIT_CARD));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null saved here makes the recreated fragment generate the contract again, because
        // onCreate then reads from saved state rather than from the arguments.
        outState.putSerializable(KEY_CONTRACT, contractResponse);
    }

    @Subscribe
    public void onMonthlyContractEvent(MonthlyContractEvent event) {
        // Events for other order forms, or without a form id, are dropped before the loader is
        // touched.
        if (event.ticketOrderFormId == null || event.ticketOrderFormId != ticketOrderForm.getFormId()) {
            return;
        }
        // Hidden before either branch, so the loader never stays up after the matching event.
        hideProgressLoaderBlocking();
        if (event.isSuccess() && event.getPayload() != null) {
            contractResponse = event.getPayload();
            // The host keeps the contract and can pass it back through newInstance, where
            // isContractOfTheOrder accepts it while the order stays the same.
            contractActionListener.onContractPersisted(contractResponse);
            showContract();
        } else {
            // A failed call or an empty payload ends the screen with the generic error.
            showGenericErrorDialogAndClose();
        }
    }

    @Override
    protected CharSequence getTitle() {
        return getText(R.string.ap_commerce_agreement_title);
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    /**
     * @return whether the contract was generated for the order the form created
     */
    private boolean isContractOfTheOrder(ContractResponse contract) {
        // A contract is accepted only with non-empty text and an order id equal to the manager's
        // safe order id for this form. A contract kept from an earlier order fails and is
        // regenerated. Objects.equal treats two nulls as equal.
        return contract != null && !Strings.isNullOrEmpty(contract.contractText)
                && Objects.equal(contract.orderId, checkoutManager.getSafeOrderId(ticketOrderForm.getFormId()));
    }

    private void showContract() {
        agreementContent.setVisibility(View.VISIBLE);
        // Cleared so that showing again, after a new contract, does not repeat the sections.
        keySectionsContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (final String[] section : getKeySections(contractResponse.contractText)) {
            TextView sectionView = (TextView) inflater.inflate(R.layout.item_ap_commerce_agreement_key_section,
                    keySectionsContainer, false);
            sectionView.setText(section[0]);
            sectionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own final section array, so a click reports that
                    // section's title and body.
                    contractActionListener.onKeySectionClicked(section[0], section[1]);
                }
            });
            keySectionsContainer.addView(sectionView);
        }
    }

    private void signAgreement() {
        Fragment target = getTargetFragment();
        // With no target set the result is not reported, but the screen still steps back.
        if (target != null) {
            Intent data = new Intent();
            data.putExtra(EXTRA_CONTRACT_SIGNED, true);
            // The target's onActivityResult is called directly, with the request code set through
            // setTargetFragment.
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        }
        ((BaseSalesActions) getActivity()).navigateOneStepBack();
    }

    /**
     * Splits the agreement document at its headings: each heading, as plain text, with the HTML up
     * to the next heading. A document without headings has no key sections.
     *
     * @return pairs of title and body
     */
    static ImmutableList<String[]> getKeySections(String contractText) {
        ImmutableList.Builder<String[]> sections = ImmutableList.builder();
        // In the pattern, group 1 is the heading level and \1 makes the closing tag match it.
        // Group 2 is the heading's inner HTML, and group 3 is lazily everything up to the next
        // opening heading tag or the end of the input. DOTALL lets bodies span lines, and
        // CASE_INSENSITIVE accepts tags such as <H2>.
        Matcher matcher = KEY_SECTION_PATTERN.matcher(Strings.nullToEmpty(contractText));
        while (matcher.find()) {
            // Example: "<p>Intro</p><h2>Fees</h2><p>$10</p><H3>Cancel</H3>Any time" gives ("Fees",
            // "<p>$10</p>") and ("Cancel", "Any time"). Text before the first heading belongs to
            // no section.
            String title = Html.fromHtml(matcher.group(2)).toString().trim();
            // A heading that renders to blank text, such as <h2><br></h2>, is skipped.
            if (!title.isEmpty()) {
                sections.add(new String[]{title, matcher.group(3).trim()});
            }
        }
        return sections.build();
    }
}
