/*
 * Presenter for the dine activity that keeps the session, payment info and last-interaction time,
 * and writes them to a Bundle that onRestore reads back. Between onResume and onPause it registers
 * a socket listener with VnManager. That listener forwards order additions, updates and list
 * changes to the orders processing manager and deletes order campaigns for some states. On
 * resuming fragments it posts an IdleEvent after thirty idle minutes and replays any pending
 * authentication event on the bus. checkIfAuthorizedForFlow gates the flow on authentication and
 * the adult flag before the view starts it.
 */
package com.evtetec.wdpro.opp.dine.activity;

import android.content.Intent;
import android.os.Bundle;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignManager;
import com.evtetec.wdpro.opp.dine.common.MvpPresenterImpl;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.evtetec.wdpro.opp.dine.common.OppSession;
import com.evtetec.wdpro.opp.dine.common.order.OrdersDataProcessingManager;
import com.evtetec.wdpro.opp.dine.payment.OppDinePaymentInfo;
import com.evtetec.wdpro.opp.dine.service.manager.VnManager;
import com.evtetec.wdpro.opp.dine.service.manager.VnWebSocketListener;
import com.evtetec.wdpro.opp.dine.services.order.model.OppOrder;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.service.model.payment.PaymentReference;
import com.google.common.base.Preconditions;
import com.squareup.otto.StickyEventBus;

import javax.inject.Inject;

public final class OppDineActivityPresenterImpl extends MvpPresenterImpl<OppDineActivityView> implements OppDineActivityPresenter{
    private static final String EXTRA_SESSION = "ExtraSession";
    private static final String EXTRA_PAYMENT_INFO = "ExtraPaymentInfo";
    private static final String EXTRA_LAST_INTERACTION_TIMESTAMP = "LastInteractionTimestamp";

    private final VnManager vnManager;
    /**
     * Set by onAuthenticationFinished, then posted and cleared on the next onResumeFragments, so
     * each finished authentication reaches the bus once.
     */
    private AuthenticationFinishedEvent authenticationFinishedEvent;
    private final AuthenticationManager authenticationManager;
    private final OppConfiguration oppConfiguration;
    private OppSession session;

    private OppDinePaymentInfo oppDinePaymentInfo;
    /**
     * Milliseconds of the last user interaction; 0 means nothing recorded yet, and then the idle
     * check is skipped.
     */
    private long lastInteractionTimestamp = 0;

    /**
     * Only stored for the view to set and query; onBackPressed here posts its event whatever this
     * holds.
     */
    private boolean blockBackPress = false;

    final OppCampaignManager oppCampaignManager;
    final OrdersDataProcessingManager ordersDataProcessingManager;

    @Inject
    public OppDineActivityPresenterImpl(StickyEventBus bus, VnManager vnManager, OrdersDataProcessingManager ordersDataProcessingManager, AuthenticationManager authenticationManager, OppConfiguration oppConfiguration, OppCampaignManager oppCampaignManager) {
        super(bus);
        this.vnManager = Preconditions.checkNotNull(vnManager);
        this.authenticationManager = Preconditions.checkNotNull(authenticationManager);
        this.oppConfiguration = Preconditions.checkNotNull(oppConfiguration);
        this.oppCampaignManager = oppCampaignManager;
        this.ordersDataProcessingManager = ordersDataProcessingManager;
        // Fresh state that onRestore replaces when a saved Bundle is available.
        session = new OppSession();
        oppDinePaymentInfo = new OppDinePaymentInfo();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putParcelable(EXTRA_SESSION, session);
            outState.putSerializable(EXTRA_PAYMENT_INFO, oppDinePaymentInfo);
            outState.putLong(EXTRA_LAST_INTERACTION_TIMESTAMP, lastInteractionTimestamp);
        }
    }

    @Override
    public void onRestore(Bundle savedInstance) {
        super.onRestore(savedInstance);
        // Expects a non-null Bundle written by onSaveInstanceState; if a key is absent, the
        // session and payment info come back null and the timestamp comes back 0.
        session = savedInstance.getParcelable(EXTRA_SESSION);
        oppDinePaymentInfo = (OppDinePaymentInfo) savedInstance.getSerializable(EXTRA_PAYMENT_INFO);
        lastInteractionTimestamp = savedInstance.getLong(EXTRA_LAST_INTERACTION_TIMESTAMP);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added before the platform resumes, and onPause removes it before
        // pausing.
        vnManager.addListener(vnWebSocketListener);
        vnManager.resumeVNPlatform();
    }

    @Override
    public void onResumeFragments() {
        long now = System.currentTimeMillis();
        // Example: last interaction at 1,000,000 ms and now at 2,800,000 ms gives 1,800,000 ms,
        // which is exactly 30 minutes, so IdleEvent is posted and the timestamp is left as it was.
        long timeSinceLastInteraction = now - lastInteractionTimestamp;

        // idle after 30 minutes without interaction
        if (lastInteractionTimestamp != 0 && timeSinceLastInteraction >= 1800000L) {
            bus.post(new IdleEvent());
        }
        else {
            // A shorter gap, or a first call with the timestamp still 0, just moves the clock to
            // now.
            lastInteractionTimestamp = now;
        }

        if(authenticationFinishedEvent != null) {
            bus.post(authenticationFinishedEvent);
            authenticationFinishedEvent = null;
        }
    }

    @Override
    public void onUserInteraction() {
        lastInteractionTimestamp = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        vnManager.removeListener(vnWebSocketListener);
        vnManager.pauseVNPlatform();
    }

    @Override
    public void onBackPressed() {
        bus.post(new BackPressedEvent());
    }

    /**
     * Callbacks that VnManager delivers while this presenter is resumed.
     */
    private final VnWebSocketListener vnWebSocketListener = new VnWebSocketListener() {

        @Override
        public void onOrderAdded(final OppOrder newOppOrder) {
            ordersDataProcessingManager.newOrderAdded(newOppOrder);
        }

        @Override
        public void onOrderUpdated(final OppOrder updatedOppOrder) {
            ordersDataProcessingManager.orderUpdated(updatedOppOrder);
            // the campaign is kept only while the order is in states 1, 3, 4 or 10
            int orderState = updatedOppOrder.orderState;
            // Example: an update whose state is 2 deletes the campaign stored under that order's
            // id.
            if (orderState != 1 && orderState != 3 && orderState != 4 && orderState != 10) {
                oppCampaignManager.deleteOppOrderCampaign(updatedOppOrder.id);
            }
        }

        @Override
        public void onOrdersListStatusChanged(final int status) {
            // Any status other than 3 is ignored.
            if (status == 3) {
                ordersDataProcessingManager.orderListUpdated();
            }
        }
    };

    @Override
    public OppSession getSession() {
        return session;
    }

    @Override
    public OppDinePaymentInfo getOppDinePaymentInfo() {
        return oppDinePaymentInfo;
    }

    @Override
    public void onSavePayment(PaymentReference paymentReference, Card card, String billingPhone) {

        // Throws IllegalArgumentException before any field changes if the card or reference is
        // null; billingPhone may be null.
        Preconditions.checkArgument(card != null && paymentReference != null, "missing card info");

        // Sets the refresh flag together with the one-time reference, card and phone, then asks
        // the view to go one step back.
        oppDinePaymentInfo.shouldRefreshCard = true;
        oppDinePaymentInfo.oneTimePaymentReference = paymentReference;
        oppDinePaymentInfo.oneTimeCard = card;
        oppDinePaymentInfo.billingPhone = billingPhone;
        getView().navigateOneStepBack();

    }

    @Override
    public void checkIfAuthorizedForFlow(Bundle savedInstanceState) {
        // Unauthenticated users get the flow dismissed; authenticated adults get platform setup if
        // VnManager is ready, then the module flow; everyone else sees the unauthorized screen.
        if (!authenticationManager.isUserAuthenticated()) {
            getView().dismissFlow();
        } else if (((UserMinimumProfile) authenticationManager.getUserData()).isAdult()) {
            // If VnManager is not initialized yet, this call is skipped here and the module flow
            // still starts.
            if (vnManager.isInitialized()) {
                onVnPlatformInitialized();
            }
            view.startModuleFlow(savedInstanceState);
        } else {
            getView().showUnauthorizedScreen();
        }
    }

    @Override
    public void onVnPlatformInitialized() {
        // Reached directly from checkIfAuthorizedForFlow when VnManager was already initialized.
        view.startTrustDefender();
        ordersDataProcessingManager.checkAndStoreOldestActiveOrder();
    }

    @Override
    public void onAuthenticationFinished() {
        authenticationFinishedEvent = new AuthenticationFinishedEvent();
    }

    @Override
    public Intent getRestaurantListIntent() {
        return oppConfiguration.getRestaurantListIntent();
    }

    @Override
    public void blockBackPress(boolean block) {
        this.blockBackPress = block;
    }

    @Override
    public boolean isBackPressBlocked() {
        return blockBackPress;
    }
}
