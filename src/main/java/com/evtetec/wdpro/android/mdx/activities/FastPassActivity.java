/*
 * Runs the FastPass booking flow around one FastPassSession that the launching Intent must carry.
 * onCreate takes the session from the Intent on a fresh start, or from saved state after
 * recreation. onSaveInstanceState writes the current value back, so whatever setFastPassSession
 * last stored is what survives. The flow starts at the create-party screen, and each action method
 * opens the next one. Branch points choose conflict resolution, a dining step, an immersive step
 * or the offer set from the park data.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.business.FastPassSession;
import com.evtetec.wdpro.android.mdx.fragments.maps.FastPassOfferSetMapFragment;
import com.evtetec.wdpro.android.mdx.fragments.maps.FastPassSelectExperienceMapFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassBookingResultFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassCreatePartyFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassMemberWithConflictHelper;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassOfferSetFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassResolvePartyConflictFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassSelectDiningExperienceFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassSelectExperienceFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassSelectImmersiveExperienceFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassWhereAndWhenFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.TradeADayFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.FindMyReservationFragment;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassMember;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassOffer;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassParkAvailability;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassTier;
import com.evtetec.wdpro.android.mdx.models.fastpass.MagicPass;
import com.evtetec.wdpro.android.mdx.models.fastpass.MagicPassSchedule;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;

/**
 * This class contains all FastPass related navigation
 *
 */
public class FastPassActivity extends BaseActivity
        implements FastPassCreatePartyFragment.FastPassCreatePartyActions,
        FastPassWhereAndWhenFragment.FastPassWhereAndWhenActions,
        FastPassResolvePartyConflictFragment.FastPassResolvePartyConflictActions,
        FastPassSelectExperienceFragment.FastPassSelectExperienceActions,
        FastPassSelectDiningExperienceFragment.FastPassSelectDiningExperienceActions,
        FastPassOfferSetFragment.FastPassOfferSetActions,
        FastPassBookingResultFragment.FastPassBookingResultActions {

    /**
     * Used both as the request code for the scan activity and as the value of its source-fragment
     * extra.
     */
    public static final int TICKETS_AND_PASSES_RESPONSE_CODE = 1;
    /**
     * The same key names the Intent extra and the saved-state entry.
     */
    private static final String EXTRA_FP_SESSION = "EXTRA_FP_SESSION";

    /**
     * Shared state of the flow, exposed through the public getter and setter below.
     */
    private FastPassSession fastPassSession;

    public static Intent createIntent(final Context context, final FastPassSession fastPassSession) {
        // Guava throws NullPointerException with this message, so a missing session fails when the
        // Intent is built.
        Preconditions.checkNotNull(fastPassSession, "The FastPassSession cannot be null");

        Intent intent = new Intent(context, FastPassActivity.class);
        intent.putExtra(EXTRA_FP_SESSION, fastPassSession);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            // On a fresh launch the create-party screen opens with noPush(); the restored branch
            // below does not open it again.
            fastPassSession = (FastPassSession) getIntent().getSerializableExtra(EXTRA_FP_SESSION);
            navigator.to(new FastPassCreatePartyFragment()).noPush().navigate();
        } else {
            fastPassSession = (FastPassSession) savedInstanceState.getSerializable(EXTRA_FP_SESSION);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current session, including one replaced through setFastPassSession, so
        // onCreate's else branch gets it back.
        outState.putSerializable(EXTRA_FP_SESSION, fastPassSession);
    }

    @Override
    public void showTicketsAndPassesScanScreen(Fragment currentFragment, String guestXid,
            boolean isNewFamilyMember) {
        // Started from the given fragment, not the activity, so the result goes to that fragment's
        // onActivityResult with request code 1.
        Intent intent = TickeratorActivity.getTickeratorIntent(this, guestXid, true, isNewFamilyMember, false);
        intent.putExtra("ticket_pass_extra_source_fragment",
                TICKETS_AND_PASSES_RESPONSE_CODE);
        currentFragment.startActivityForResult(intent, TICKETS_AND_PASSES_RESPONSE_CODE);
    }

    @Override
    public void showWhereAndWhenScreen(ArrayList<String> checkedItems) {
        Fragment fragment = FastPassWhereAndWhenFragment.newInstance(checkedItems);
        navigator.to(fragment).navigate();
    }

    @Override
    public void showResortReservationScreen() {
        Fragment fragment = FindMyReservationFragment.getInstance(Constants.ReservationType.RESORT);
        navigator.to(fragment).navigate();
    }

    @Override
    public void showWhenAndWhereNextStep(String selectedParkName, Date date, FastPassParkAvailability parkAvailability,
            HashMap<FastPassMember, List<FastPassMemberWithConflictHelper.ActionToResolveConflict>>
                    membersActionsMap) {
        Fragment fragment;
        // Any member with conflict actions sends the party to conflict resolution first. An empty
        // map skips straight to experience selection, the same screen showSelectExperienceScreen
        // opens.
        if (!membersActionsMap.isEmpty()) {
            fragment = FastPassResolvePartyConflictFragment.newInstance(selectedParkName, date, membersActionsMap);
        } else {
            fragment = FastPassSelectExperienceFragment.newInstance(parkAvailability);
        }
        navigator.to(fragment).navigate();
    }

    @Override
    public void showTradeADayScreen(Fragment currentFragment, FastPassMember fastPassMember,
            HashMap<MagicPass, List<MagicPassSchedule>> fastPassSet) {
        Fragment fragment = TradeADayFragment.newInstance(fastPassMember, fastPassSet);
        // The target fragment, with request code 1, lets the trade screen hand a result back to
        // the fragment that opened it.
        fragment.setTargetFragment(currentFragment, 1);
        navigator.to(fragment).navigate();
    }

    @Override
    public void showSelectExperienceScreen(FastPassParkAvailability parkAvailability) {
        Fragment fragment = FastPassSelectExperienceFragment.newInstance(parkAvailability);
        navigator.to(fragment).navigate();
    }

    @Override
    public void showSelectExperienceMap(ArrayList<FastPassTier> itemsMap) {
        Fragment fragment = FastPassSelectExperienceMapFragment.newInstance(itemsMap);
        navigator.to(fragment).navigate();
    }

    @Override
    public void showSelectExperienceNextStep(FastPassParkAvailability parkAvailability,
            ArrayList<String> selectedExperiencesIds) {
        Fragment fragment;
        // A non-empty tier 3 list adds the dining step. If tier 3 is null or empty, the flow goes
        // straight to the offer set, titled confirm_experience_sets and given the ids selected so
        // far.
        if(parkAvailability.getTier3() != null && !parkAvailability.getTier3().isEmpty()) {
            fragment = FastPassSelectDiningExperienceFragment.newInstance(parkAvailability);
        } else {
            fragment = FastPassOfferSetFragment.newInstance(this.getString(R.string.confirm_experience_sets), selectedExperiencesIds);
        }
        navigator.to(fragment).navigate();
    }

    @Override
    public void showFastPickScreen() {
        // Same offer set screen, built with only a different title.
        Fragment fragment = FastPassOfferSetFragment.newInstance(this.getString(R.string.fast_pick_selections));
        navigator.to(fragment).navigate();
    }

    @Override
    public void showSelectDiningExperienceNextStep(FastPassParkAvailability parkAvailability) {
        Fragment fragment;
        // Index 3 of entitlements is taken as the number of tier 4 picks allowed. With null or
        // empty entitlements the count stays 0.
        List<Integer> entitlements = parkAvailability.getEntitlements();
        int totalSelectableTier4 = 0;
        List<FastPassTier> tier4Data = parkAvailability.getTier4();
        if(entitlements != null && !entitlements.isEmpty()) {
            totalSelectableTier4 = entitlements.get(3);
        }
        // The immersive step needs both tier 4 items and an allowance above 0. For example,
        // entitlements whose fourth value is 0 lead to the offer set even when tier 4 has items.
        // The ids then come from parkAvailability, not from a parameter.
        if(tier4Data != null && !tier4Data.isEmpty() && totalSelectableTier4 > 0) {
            fragment = FastPassSelectImmersiveExperienceFragment.newInstance(parkAvailability);
        } else {
            fragment = FastPassOfferSetFragment.newInstance(this.getString(R.string.confirm_experience_sets), parkAvailability.getSelectedExperiencesIds());
        }
        navigator.to(fragment).navigate();
    }

    @Override
    public void showOfferSetMap(String title, String analyticsPageName, ArrayList<FastPassOffer> itemsMap) {
        Fragment fragment = FastPassOfferSetMapFragment.newInstance(title, analyticsPageName, itemsMap);
        navigator.to(fragment).navigate();
    }

    @Override
    public void showBookingResultScreen() {
        navigator.to(new FastPassBookingResultFragment()).navigate();
    }

    @Override
    public void goToHome() {
        Intent intent = new Intent(this, MdxFinderActivity.class);
        // Leaves the flow for MdxFinderActivity, using the navigator's clearTop() option.
        navigator.to(intent).clearTop().navigate();
    }

    @Override
    public void finishFPBookingFlow(FastPassSession fastPassSession) {
        // Ends this instance and starts a new one carrying the given session. createIntent checks
        // that session for null again, and the new instance starts over at create party.
        finish();
        navigator.to(createIntent(this, fastPassSession)).navigate();
    }

    /**
     * Public accessor for the session that onCreate restores and onSaveInstanceState writes.
     */
    public FastPassSession getFastPassSession() {
        return fastPassSession;
    }

    public void setFastPassSession(FastPassSession fastPassSession) {
        this.fastPassSession = fastPassSession;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_core;
    }

}
