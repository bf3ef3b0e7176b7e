package com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOffer;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOfferTime;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

/**
 * A {@link FastPassReplaceExperienceResolveOfferConflictsFragment} implementation with the
 * specific needs for the Lock Offer on Modify flow (Replace flow).
 */
public class FastPassResolveLockOfferConflictsModifyFlowFragment extends FastPassReplaceExperienceResolveOfferConflictsFragment {

    /**
     * Argument key for the reserved offer id; onCreate reads the id back under this key.
     */
    private static final String KEY_OFFER_ID = "KEY_OFFER_ID";
    private String offerId;


    /**
     * Creates a new instance of {@link FastPassResolveLockOfferConflictsModifyFlowFragment}
     *
     * @param offer        {@link FastPassOffer)} with the Lock Offer information
     * @param offerTime    {@link FastPassOfferTime} with the time
     * @param offerIdReserved the id of the Offer reserved chosen
     * @return the new instance
     */
    public static Fragment newInstance(FastPassOffer offer, FastPassOfferTime offerTime, String offerIdReserved) {
        Preconditions.checkNotNull(offer, "FastPassOffer can not be null");
        Preconditions.checkNotNull(offerTime, "FastPassOfferTime can not be null");
        // All three arguments are required. A null argument throws NullPointerException with this
        // message before any fragment is created.
        Preconditions.checkNotNull(offerIdReserved, "offerId can not be null");

        Fragment fragment = new FastPassResolveLockOfferConflictsModifyFlowFragment();
        Bundle args = new Bundle();
        // These two keys are plain literals rather than constants, so any code reading them must
        // use exactly the same strings.
        args.putParcelable("KEY_OFFER", offer);
        args.putParcelable("KEY_OFFER_TIME", offerTime);
        args.putString(KEY_OFFER_ID, offerIdReserved);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments always hold a non-null id because newInstance checks it, and
        // retrieveConflicts depends on this field being set.
        offerId = getArguments().getString(KEY_OFFER_ID);
    }

    @Override
    protected final boolean isLockOfferFlow() {
        return true;
    }

    @Override
    protected final void retrieveConflicts() {
        // Conflicts are looked up by the reserved offer id from the arguments, not by the offer
        // object.
        fastPassManager.getLockOfferPartyMembersConflicts(offerId);
    }

    // Redeclared so the event bus registers the handler on this class
    @Override
    @Subscribe
    public void onFastPassOfferConflicts(FastPassManager.FastPassOfferConflictsEvent event) {
        super.onFastPassOfferConflicts(event);
    }

}
