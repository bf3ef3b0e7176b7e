/*
 * Lets a modify flow (party increase or experience change) run the parent's lock-offer
 * availability check against the party being modified. newInstance stores the offer in the
 * fragment arguments under "KEY_OFFER". initialize asks the hosting activity for the shared modify
 * session, and getPartyModel hands the parent that session's modifyParty. The host activity must
 * implement the nested actions interface, and initialize must run before getPartyModel is used.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience;

import android.os.Bundle;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassBaseModifySession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOffer;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModel;
import com.evtetec.wdpro.my_plans_ui.R;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

/**
 * Fragment to check entitlement availability on party increase/experience modify with conflict/modify lock offer flow
 */
public final class FastPassModifyLockOfferCheckAvailabilityFragment extends FastPassLockOfferCheckAvailabilityFragment {

    /**
     * Interface to communicate this Fragment with its containing Activity.
     */
    public interface FastPassModifyLockOfferCheckAvailabilityActions {
        /**
         * @return the modify session
         */
        FastPassBaseModifySession getFastPassBaseModifyExperienceSession();
    }

    /**
     * Shared modify session owned by the host activity; it stays null until initialize has run.
     */
    private FastPassBaseModifySession baseModifySession;

    @SuppressWarnings("ConstantConditions")
    public static FastPassModifyLockOfferCheckAvailabilityFragment newInstance(final FastPassOffer offer) {
        Preconditions.checkNotNull("entitlementId can not be null", offer);
        FastPassModifyLockOfferCheckAvailabilityFragment fragmentInstance = new
                FastPassModifyLockOfferCheckAvailabilityFragment();
        Bundle args = new Bundle();
        // The offer travels as a Parcelable in the arguments bundle, so it survives the framework
        // re-creating the fragment.
        args.putParcelable("KEY_OFFER", offer);
        fragmentInstance.setArguments(args);
        return fragmentInstance;
    }

    @Override
    protected final void initialize() {
        super.initialize();
        // The cast fails when the host activity does not implement the actions interface; the
        // rethrown exception names that activity in its message.
        try {
            FastPassModifyLockOfferCheckAvailabilityActions actionsListener =
                    (FastPassModifyLockOfferCheckAvailabilityActions) getActivity();
            baseModifySession = actionsListener.getFastPassBaseModifyExperienceSession();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement FastPassModifyLockOfferCheckAvailabilityActions.");
        }
    }

    @Override
    protected final int getTitle() {
        return R.string.fp_replace_experience_title;
    }

    @Subscribe
    @Override
    public final void onFastPassUpdatePartyForEntitlement(FastPassManager.FastPassLockOfferEvent event) {
        super.onFastPassUpdatePartyForEntitlement(event);
    }

    @Override
    protected final FastPassPartyModel getPartyModel() {
        // The availability check uses the session's modifyParty, not its originally selected
        // party.
        return baseModifySession.modifyParty;
    }
}
