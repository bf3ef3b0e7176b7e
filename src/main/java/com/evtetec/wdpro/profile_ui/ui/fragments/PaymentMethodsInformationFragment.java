/*
 * Shows the stored payment card and the PIN state, and starts adding or editing a card through the
 * host activity. onAttach takes the host as the PaymentInteractionListener, and onCreate fills the
 * injected managers. Each resume disables the host's confirm panel and rebuilds the header's add
 * button. On the first resume, or when the host asks for a refresh, it requests both the profile
 * and the payment accounts. The two answers arrive on separate event-bus handlers. The accounts
 * handler records the charge account and the first card, which the add flows later pass to the
 * host. A scan result comes back through onActivityResult.
 */
package com.evtetec.wdpro.profile_ui.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.profile_ui.ProfileConfiguration;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.adapters.CardInformationAdapter;
import com.evtetec.wdpro.profile_ui.adapters.PaymentMethodAdapter;
import com.evtetec.wdpro.profile_ui.adapters.ResetPinDelegateAdapter;
import com.evtetec.wdpro.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.wdpro.profile_ui.manager.PaymentManager;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.profile_ui.model.CardInformation;
import com.evtetec.wdpro.profile_ui.model.PaymentAccountInformation;
import com.evtetec.wdpro.profile_ui.utils.CreditCardScanUtil;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.support.activities.confirm_panel.ConfirmPanelConfiguration;
import com.evtetec.wdpro.support.widget.SnowballHeader;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

/**
 * The stored payment card with the PIN row below it. The header's add button scans a card when the
 * device can, and otherwise opens an empty card form; a new card replaces the stored one.
 */
public final class PaymentMethodsInformationFragment extends ProfileBaseFragment
        implements CardInformationAdapter.CardInformationAdapterListener {

    /**
     * What the host does for this screen.
     */
    public interface PaymentInteractionListener {
        /**
         * addCardClicked passes this fragment as the parent, and this fragment's onActivityResult
         * handles a scan result that carries CreditCardScanUtil.REQUEST_CODE.
         */
        void showScanCardView(Fragment parentFragment, String chargeAccountId, CardInformation cardInformation);

        void showAddNewCardView(String chargeAccountId, CardInformation cardInformation);

        void editCard(CardInformation cardInformation);

        void addScannedCard(Card scannedCard);

        void onProfileLoaded(Profile profile);

        /**
         * Whether the cards must be loaded again, such as after a card was saved.
         */
        boolean shouldRefreshPayment();

        SnowballHeader getSnowballHeader();

        View getDividerView();
    }

    @Inject
    public PaymentManager paymentManager;

    @Inject
    public ProfileConfiguration profileConfiguration;

    /**
     * Set in onAttach; a host that does not implement the interface fails there with a
     * ClassCastException.
     */
    private PaymentInteractionListener listener;
    private PaymentMethodAdapter adapter;
    /**
     * Taken from the first account by onLoadPaymentAccounts. It stays null until accounts load, or
     * when the list is empty.
     */
    private String chargeAccountId;
    /**
     * The first card found across the accounts in order. It is null when no account has a card;
     * both add flows pass it to the host.
     */
    private CardInformation existingCard;
    /**
     * Becomes true on the first load, so later resumes reload only when shouldRefreshPayment says
     * so.
     */
    private boolean paymentsRequested;

    public static PaymentMethodsInformationFragment newInstance() {
        return new PaymentMethodsInformationFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (PaymentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement PaymentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ProfileUIComponentProvider) getActivity().getApplication()).getProfileUiComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_payment_methods, container, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.payment_methods_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The reset PIN row reports to the host only if the host implements its listener;
        // otherwise the adapter gets null.
        ResetPinDelegateAdapter.ResetPinClickListener resetPinClickListener =
                getActivity() instanceof ResetPinDelegateAdapter.ResetPinClickListener
                        ? (ResetPinDelegateAdapter.ResetPinClickListener) getActivity() : null;
        // The cards stay in the adapter while a card form covers the list, whose view comes back
        // without them being loaded again unless a card was saved.
        if (adapter == null) {
            adapter = new PaymentMethodAdapter(getContext(), this, resetPinClickListener);
        }
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        accessibilityListener.announceScreenName(getString(R.string.profile_row_payment_method_header));
        // Like the card form, the card list is kept out of screenshots unless recording is allowed.
        if (!profileConfiguration.isScreenRecordingEnabled()) {
            // The flag is set on the host activity's window, so it covers everything in that
            // window, not only this list.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list asks no confirmation to leave; a card form left by its own confirmation leaves
        // the host's panel enabled.
        ((ConfirmPanelConfiguration) getActivity()).disableConfirmPanel();
        addHeaderButton();
        // Example: on the first resume the flag is false, so both loads start. On a later resume
        // with no refresh asked, the cards already in the adapter stay as they are.
        if (listener.shouldRefreshPayment() || !paymentsRequested) {
            paymentsRequested = true;
            adapter.showLoading();
            // The profile request and the accounts request run side by side, and each answer has
            // its own handler below.
            profileManager.fetchProfile(authenticationManager.getUserSwid());
            paymentManager.loadPaymentAccounts(authenticationManager.getUserSwid(), true);
        }
    }

    /**
     * The add button goes on the right of the host's header; it is put there again on each
     * resume, because a card form clears that side of the header.
     */
    private void addHeaderButton() {
        SnowballHeader header = listener.getSnowballHeader();
        if (header != null) {
            // The right side is cleared first, so repeated resumes never stack more than one add
            // button.
            header.getRightViewContainer().removeAllViews();
            // Inflated without attaching, because addRightView adds it to the container itself.
            View addButton = LayoutInflater.from(getContext()).inflate(R.layout.add_payment_text_button,
                    header.getRightViewContainer(), false);
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addCardClicked();
                }
            });
            header.addRightView(addButton);
        }
    }

    private void addCardClicked() {
        analyticsHelper.trackAction("AddPayment", AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
        // The scan path brings the card back through onActivityResult; the other path opens the
        // form at once.
        if (CreditCardScanUtil.isCreditCardScanningAvailable()) {
            listener.showScanCardView(this, chargeAccountId, existingCard);
        } else {
            listener.showAddNewCardView(chargeAccountId, existingCard);
        }
    }

    /**
     * A scanned card opens the form filled with it. A scan that gave no usable card opens the
     * empty form.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled scan, missing data or another request code goes to super, so no card form
        // opens.
        if (requestCode == CreditCardScanUtil.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            Card scannedCard = CreditCardScanUtil.extractCard(data);
            if (scannedCard != null) {
                listener.addScannedCard(scannedCard);
            } else {
                listener.showAddNewCardView(chargeAccountId, existingCard);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe
    public void onFetchProfile(ProfileManager.ProfileDataEvent event) {
        // A failed or empty profile answer is ignored; the host only hears of a profile that
        // loaded.
        if (event.isSuccess() && event.payload != null) {
            listener.onProfileLoaded(event.payload);
        }
    }

    @Subscribe
    public void onLoadPaymentAccounts(PaymentManager.LoadPaymentAccountsEvent event) {
        // On failure the function returns early, so chargeAccountId and existingCard keep the
        // values from the previous successful load.
        if (!event.isSuccess()) {
            adapter.showEmptyLayoutWithMessage(getString(R.string.payments_loading_error));
            return;
        }
        List<PaymentAccountInformation> accounts = event.payload;
        chargeAccountId = null;
        existingCard = null;
        boolean pinSet = false;
        boolean hasCards = false;
        // Example: A has id "a1", PIN unset and no cards; B has id "b1", PIN set and card c1. The
        // loop gives charge account "a1", PIN false, card c1 and hasCards true.
        for (PaymentAccountInformation account : accounts) {
            if (chargeAccountId == null) {
                chargeAccountId = account.chargeAccountId;
                pinSet = account.pinSet;
            }
            if (existingCard == null && !account.cards.isEmpty()) {
                existingCard = account.cards.get(0);
            }
            hasCards |= !account.cards.isEmpty();
        }
        if (hasCards) {
            adapter.showPaymentMethods(accounts);
        } else {
            // No message is passed when the accounts loaded but hold no card, unlike the load
            // error above.
            adapter.showEmptyLayoutWithMessage(null);
        }
        // The PIN row is updated whether or not any card exists.
        adapter.showPinStatus(pinSet);
    }

    @Override
    public void onCardSelected(CardInformation cardInformation) {
        // A tapped card row goes to the host for editing.
        listener.editCard(cardInformation);
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.profile_row_payment_method_header;
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/account/profile/paymentmethod";
    }
}
