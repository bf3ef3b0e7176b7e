/*
 * Offer-conflict screen for the lock-offer flow. newInstance requires the offer, the selected time
 * and an offer id, and stores all three in the arguments. onCreate reads the id back,
 * retrieveConflicts asks FastPassManager for the lock-offer party conflicts of that id, and
 * isLockOfferFlow reports true to the parent.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOffer;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOfferTime;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

public class FastPassResolveLockOfferConflictsFragment extends FastPassResolveOfferConflictsFragment {

    private static final String KEY_OFFER_ID= "KEY_OFFER_ID";

    private String offerId;

    public static Fragment newInstance(FastPassOffer item, FastPassOfferTime offerSelected, String offerId) {
        Preconditions.checkNotNull(item, "FastPassOffer can not be null");
        Preconditions.checkNotNull(offerSelected, "FastPassOfferTime can not be null");
        // All three arguments are checked up front, so onCreate can read a non-null offer id from
        // the arguments.
        Preconditions.checkNotNull(offerId, "offerId can not be null");

        Fragment fragment = new FastPassResolveLockOfferConflictsFragment();
        Bundle args = new Bundle();
        args.putParcelable("KEY_OFFER", item);
        args.putParcelable("KEY_OFFER_TIME", offerSelected);
        args.putString(KEY_OFFER_ID, offerId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the arguments on each onCreate, so the id is restored after the fragment is
        // recreated.
        offerId = getArguments().getString(KEY_OFFER_ID);
    }

    @Override
    protected final void retrieveConflicts() {
        fastPassManager.getLockOfferPartyMembersConflicts(offerId);
    }

    @Override
    @Subscribe
    public void onFastPassOfferConflicts(FastPassManager.FastPassOfferConflictsEvent event) {
        super.onFastPassOfferConflicts(event);
    }

    /**
     * Always true here, which lets the shared offer-conflict parent tell this flow apart.
     */
    @Override
    protected final boolean isLockOfferFlow() {
        return true;
    }
}
