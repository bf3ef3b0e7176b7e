/*
 * Base screen where the user settles party-member conflicts before a FastPass flow can continue.
 * onCreateView inflates the layout and sends continue-button clicks to the subclass's
 * onContinueButton. onActivityCreated then reads the session from the action listener and runs the
 * initialize hook. It also reads the conflict resolution manager, and builds the adapter and its
 * conflicts only when no adapter exists yet; otherwise it reuses the adapter and its animator.
 * Adapter callbacks update the subclass-supplied conflict resolution and the header. A back press
 * clears the removal request on every listed member.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.AnimUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassSession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassTranslucentSecondLevelFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.MemberConflict;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.resolve_conflicts.FastPassResolveConflictsAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictResolution;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictResolutionManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.adapter.ConflictSection;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.adapter.FastPassResolveConflictsAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.utils.ResourcesUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.views.FastPassCustomLayoutManager;
import com.evtetec.wdpro.android.mdx.utils.BackPressedListener;
import com.evtetec.wdpro.android.mdx.views.anim.SnowballItemAnimator;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.park.dashboard.utils.TicketSalesAvailability;

import java.util.List;

import javax.inject.Inject;

/**
 * {@link FastPassBaseResolveConflictsFragment} represents the base fragment class for
 * FP Resolve Conflicts
 */
public abstract class FastPassBaseResolveConflictsFragment extends FastPassTranslucentSecondLevelFragment implements FastPassResolveConflictsAdapter.FastPassResolveConflictsAdapterActions, BackPressedListener {

    protected RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    protected Button continueBtn;
    /**
     * Survives view recreation when the fragment instance is kept: onActivityCreated builds it
     * only while null, so sections, state and animator carry over.
     */
    protected FastPassResolveConflictsAdapter fastPassResolveConflictsAdapter;
    /**
     * Reassigned from the session in every onActivityCreated, before initConflicts runs, so
     * subclass setup can rely on it.
     */
    protected FastPassConflictResolutionManager conflictResolutionManager;
    protected FastPassSession fastPassSession;
    @Inject
    FastPassResolveConflictsAnalyticsHelper fastPassResolveConflictsAnalyticsHelper;

    @Inject
    FastPassManager fastPassManager;

    @Inject
    TicketSalesAvailability ticketSalesAvailability;

    /**
     * Returns a fixed value and is final, so no subclass can report its own page name.
     */
    @Override
    public final String getAnalyticsPageName() {
        return "ignore";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fp_resolve_conflicts_fragment, container, false);

        continueBtn = (Button) view.findViewById(R.id.fp_resolve_conflicts_continue);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContinueButton();
            }
        });

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle(R.string.fp_conflicts_title_fragment);
        getActionListener().showRightHeaderButton(false);
        getActionListener().showRightHeaderText(false);

        recyclerView = (RecyclerView) getView().findViewById(R.id.fp_resolve_conflicts_container);

        // Must be read before initialize and initConflicts, both of which may use fastPassSession.
        fastPassSession = getActionListener().getSession();

        initialize(savedInstanceState);

        SnowballItemAnimator itemAnimator;

        conflictResolutionManager = fastPassSession.getFastPassConflictResolutionManager();

        // First creation builds the animator, the adapter and the conflicts; a reused adapter
        // keeps its own animator so the RecyclerView animates the same way.
        if (fastPassResolveConflictsAdapter == null) {
            itemAnimator = AnimUtils.getMediumFastPassItemAnimatorWithZeroChangeDuration(getResources());
            fastPassResolveConflictsAdapter = getFastPassResolveConflictsAdapter(itemAnimator);
            initConflicts();
        } else {
            itemAnimator = fastPassResolveConflictsAdapter.animator;
        }

        // Runs on every view creation, because the RecyclerView is new each time even when the
        // adapter is reused.
        setRecyclerForQuickReturn(recyclerView);
        recyclerView.setItemAnimator(itemAnimator);

        float speedPerPixel = ResourcesUtils.getFloat(getResources(), R.dimen.fp_speed_per_pixel_slow);
        // The speed value is a float dimen read through ResourcesUtils and is used to build a new
        // layout manager for this RecyclerView.
        layoutManager = new FastPassCustomLayoutManager(getActivity(), speedPerPixel);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter's layoutManager reference is replaced each time, so a reused adapter never
        // points at the manager of a destroyed view.
        fastPassResolveConflictsAdapter.layoutManager = layoutManager;
        recyclerView.setAdapter(fastPassResolveConflictsAdapter);
    }

    /**
     * No-op by default; it runs after fastPassSession is set and before the adapter is built or
     * reused.
     */
    protected void initialize(Bundle savedInstanceState) {
        //override in case you need to initialize sth
    }

    protected abstract void initConflicts();

    protected abstract FastPassResolveConflictsAdapter getFastPassResolveConflictsAdapter(SnowballItemAnimator animator);

    protected abstract FastPassConflictResolution getConflictsResolution();

    protected abstract void cleanConflicts();

    /**
     * Get list of guest removed by clicks in remove button.
     */
    public abstract List<FastPassPartyMemberModel> getRemovedGuests();

    /**
     * Adapter callback for when every conflict has a choice: it switches to the ready title, shows
     * the continue button and marks the resolution as fully set.
     */
    @Override
    public void allSet() {
        getActivity().setTitle(R.string.fp_conflicts_title_fragment_ready);
        continueBtn.setVisibility(View.VISIBLE);

        getConflictsResolution().allConflictSet = true;
    }


    /**
     * Records the removal, then counts who is left: a copy of the session party minus
     * getRemovedGuests. For example, with a party of two where both guests are removed, the list
     * is empty, so the conflicts are cleaned and the screen navigates back. The header is shown in
     * every case.
     */
    @Override
    public void memberRemoved(FastPassPartyMemberModel model) {
        getConflictsResolution().removedMembers.add(model);

        // The copy is what removeAll edits, so the session's own party list is left as is.
        List<FastPassPartyMemberModel> list = getActionListener().getSession().getPartyMembersCopy();
        list.removeAll(getRemovedGuests());

        if (list.isEmpty()) {
            cleanConflicts();
            getActionListener().navigateBack();
        }

        delayedShowHeader();
    }

    @Override
    public void keepGuestInParty(MemberConflict conflictType) {
        delayedShowHeader();
    }

    abstract void onContinueButton();


    /**
     * Resets requestedToBeRemoved on every item in every section, so pending removals do not
     * outlive this screen; it always returns false.
     */
    @Override
    public boolean onBackPressed() {
        for (ConflictSection<FastPassConflictPartyMemberModel> mapElem : fastPassResolveConflictsAdapter.conflictSections) {
            for (FastPassConflictPartyMemberModel fastPassConflictPartyMemberModel : mapElem.items) {
                fastPassConflictPartyMemberModel.requestedToBeRemoved = false;
            }
        }
        return false;
    }
}
