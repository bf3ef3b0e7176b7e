/*
 * Check-availability screen that tries to lock an offer picked on the time and experience list.
 * Its check step asks FastPassManager to lock the session's offer id. The lock result event is
 * first handled by the base class, then handed to the host on success with inventory. A
 * server-specific error shows a banner whose retry returns to the list. Any other no-inventory
 * result shows a message. The "other experiences" button, the banner retry and the no-inventory
 * case all set the session's reloadTimeAndExperienceList flag, and
 * FastPassBaseTimeAndExperienceFragment consumes that flag to fetch fresh data.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience;

import android.os.Bundle;
import android.view.View;

import com.evtetec.wdpro.android.mdx.features.fastpass.check_availability.FastPassCheckAvailabilityFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassComponent;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassLockOffer;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOffer;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModel;
import com.evtetec.wdpro.my_plans_ui.R;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;

import java.util.Date;

public class FastPassLockOfferCheckAvailabilityFragment extends FastPassCheckAvailabilityFragment {

    /**
     * Argument key under which newInstance stores the offer.
     */
    protected static final String KEY_OFFER = "KEY_OFFER";

    private FastPassLockOfferCheckAvailabilityActions fastPassLockOfferCheckAvailabilityActions;
    /**
     * The offer read from the arguments in onCreate; it is handed to the host together with the
     * lock result.
     */
    private FastPassOffer offer;

    /**
     * Puts the offer into the arguments, so onCreate can read it back after the fragment is
     * recreated.
     */
    public static FastPassLockOfferCheckAvailabilityFragment newInstance(final FastPassOffer fastPassOffer) {
        Preconditions.checkNotNull("entitlementId can not be null", fastPassOffer);
        final FastPassLockOfferCheckAvailabilityFragment checkForTimeAndResortFragment = new FastPassLockOfferCheckAvailabilityFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_OFFER, fastPassOffer);
        checkForTimeAndResortFragment.setArguments(bundle);
        return checkForTimeAndResortFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        offer = getArguments().getParcelable(KEY_OFFER);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Replaces the button's click handler with one that first sets the session reload flag, so
        // the list refreshes when the user returns to it.
        otherExperiencesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActionListener().getSession().reloadTimeAndExperienceList = true;
                fastPassCheckAvailabilityActions.navigateBackToTimeAndExperience();
            }
        });
    }

    @Override
    protected void initialize() {
        try{
            fastPassLockOfferCheckAvailabilityActions = (FastPassLockOfferCheckAvailabilityActions) getActivity();
        }
        catch (ClassCastException e){
            throw new ClassCastException(getActivity().toString() + " must implement FastPassLockOfferCheckAvailabilityActions.");
        }
    }

    @Override
    protected FastPassPartyModel getPartyModel() {
        return getActionListener().getSession().selectedParty;
    }

    @Override
    public final String getAnalyticsPageName() {
        return "ignore";
    }

    @Override
    protected final void checkForAvailability() {
        // Locks by the session's offerId, not by the id in the offer field.
        fastPassManager.lockOffer(getActionListener().getSession().offerId);
    }


    @Override
    protected final int getPartySize() {
        // Counts the party members from the session's updated booking list.
        return getActionListener().getSession().getUpdatedPartyMembersToBookExperience().size();
    }

    @Override
    protected int getTitle() {
        return R.string.fp_time_and_experience_time_title;
    }

    @Override
    protected final int getOtherExperienceButtonText() {
        return R.string.fp_pick_other_experiences_button;
    }

    @Override
    protected final int getStringResourceForNoInventory() {
        return R.string.fp_no_time_inventory;
    }

    @Override
    protected final Date getStartDateTime() {
        return getActionListener().getSession().selectedParty.getStartDateTime();
    }

    /**
     * Handles Success and Failures of locking the offer
     * @param fastPassLockOfferEvent contains success/fail, inventory and server error details of the lock offer request.
     */
    @Subscribe
    public void onFastPassUpdatePartyForEntitlement(final FastPassManager.FastPassLockOfferEvent fastPassLockOfferEvent) {
        // The base class processes the event first and returns the view that is passed on to
        // offerLocked.
        final View shareContainer = onCheckAvailabilityEvent(fastPassLockOfferEvent);

        if (fastPassLockOfferEvent.isSuccess()) {

            if (fastPassLockOfferEvent.inventory) {
                FastPassLockOffer payload = fastPassLockOfferEvent.payload;
                fastPassLockOfferCheckAvailabilityActions.offerLocked(shareContainer, offer, payload);
            } else {
                if(fastPassLockOfferEvent.serverSpecificError){

                    // Retry returns to the list with a reload requested; dismiss does nothing.
                    showErrorBanner(getString(com.evtetec.wdpro.apcommerce.R.string.error_banner_general_message),
                            getString(R.string.fp_error_banner_conflicts_header), new ErrorBannerFragment.ErrorBannerListener() {
                                @Override
                                public void onErrorBannerRetry(String tag) {
                                    getActionListener().getSession().reloadTimeAndExperienceList = true;
                                    fastPassCheckAvailabilityActions.navigateBackToTimeAndExperience();
                                }

                                @Override
                                public void onErrorBannerDismiss(String tag) {

                                }
                            }, true, false);
                }
                else{
                    // The reload flag is set before the message is shown, so going back to the
                    // list fetches it again.
                    getActionListener().getSession().reloadTimeAndExperienceList = true;
                    showNoInventoryMessage();
                }
            }
        }
    }

    @Override
    protected final void doInjectDependencies(FastPassComponent fastPassComponent) {
        // Injects through the FastPass component; the injected fields are declared in
        // FastPassCheckAvailabilityFragment.
        fastPassComponent.inject(this);
    }

    /**
     * Must be implemented by the host activity; initialize enforces this.
     */
    public interface FastPassLockOfferCheckAvailabilityActions{

        void offerLocked(View shareContainer, FastPassOffer offer, FastPassLockOffer fastPassLockOffer);
    }
}
