/*
 * Lets the user pick which party members a FastPass modification applies to, then hands control
 * back to the host activity. onCreateView inflates the layout and wires the continue button.
 * onActivityCreated then casts the host activity to FastPassModifyPartyAction, reads the shared
 * FastPassModifyExperienceSession from it, builds the party adapter and seeds it from the session.
 * The adapter reports selection changes through selectMembersListChanged, which rewrites the
 * session's selectedPartyMemberToChange list and toggles the bottom button. The continue click and
 * those callbacks use modifyPartyAction and the session, which are only set in onActivityCreated,
 * so they must not fire before it runs.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.choose_party;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.choose_party.BaseChoosePartyAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.choose_party.adapter.FastPassModifyPartyAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassModifyExperienceSession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassSession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassTranslucentSecondLevelFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.choose_party.FastPassModifyPartyAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassComponent;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberOnParty;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.utils.snowball.SnowballAnimationUtils;
import com.evtetec.wdpro.android.mdx.views.anim.SnowballItemAnimator;
import com.evtetec.wdpro.android.mdx.views.sticky_header.StickyHeadersItemDecoration;
import com.evtetec.wdpro.my_plans_ui.R;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class FastPassModifyPartyFragment extends FastPassTranslucentSecondLevelFragment implements BaseChoosePartyAdapter.ChoosePartyAdapterListener {

    /**
     * Takes no arguments; all the state this screen needs comes from the host activity's session
     * once onActivityCreated runs.
     */
    public static FastPassModifyPartyFragment newInstance() {
        return new FastPassModifyPartyFragment();
    }

    public FastPassModifyPartyFragment() {
        super();
    }

    // MODIFY CONTAINER
    private FastPassModifyExperienceSession fastPassModifySession;

    /**
     * Filled by component.inject in doInjectDependencies; used both for the continue-click action
     * and for the screen-state tracking at the end of onActivityCreated.
     */
    @Inject
    FastPassModifyPartyAnalyticsHelper fastPassDetailViewAnalyticsHelper;

    /**
     * The activity must implement this interface so the fragment can ask the parent activity to change the
     * experience for the selected party and can get the modify session from it.
     */
    public interface FastPassModifyPartyAction {

        void changeExperienceForSelectedParty();

        FastPassSession getFastPassModifyExperienceSession();
    }

    /**
     * The host activity, cast in onActivityCreated; it stays null until then, so the continue
     * click depends on that method having run first.
     */
    private FastPassModifyPartyAction modifyPartyAction;

    // DELEGATES ADAPTER
    private FastPassModifyPartyAdapter<FastPassPartyMemberOnParty> fastPassModifyPartyAdapter;

    // UI
    private RecyclerView recyclerView;
    private Button continueButton;
    private FrameLayout buttonWrapper;
    private StickyHeadersItemDecoration stickyHeadersItemDecoration;

    @Override
    protected final String getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_replace_experience_fragment_title);
    }
    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fp_choose_party_fragment, container, false);

        // The wrapper and list IDs come from a different module's R class than the layout and the
        // button, so the inflated layout must contain views with those IDs or these lookups return
        // null.
        buttonWrapper = (FrameLayout) view.findViewById(com.evtetec.wdpro.apcommerce.R.id.button_wrapper);
        continueButton = (Button) view.findViewById(R.id.fp_btn_choose_party_continue);
        recyclerView = (RecyclerView) view.findViewById(com.evtetec.wdpro.apcommerce.R.id.scrollable_child);

        continueButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                // The action is tracked before the activity is asked to change the experience for
                // the chosen members.
                fastPassDetailViewAnalyticsHelper.trackActionFastPass("Mod_Continue");
                modifyPartyAction.changeExperienceForSelectedParty();

            }
        });

        return view;

    }


    @Override
    protected final void doInjectDependencies(FastPassComponent component) {
        component.inject(this);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // A host that does not implement the interface fails here with a ClassCastException
            // naming the activity, rather than later on first use.
            modifyPartyAction = (FastPassModifyPartyAction) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + "must implement FastPassModifyPartyAction");
        }

        // The interface returns a plain FastPassSession, so the host must return the
        // modify-experience subtype or this cast throws ClassCastException.
        fastPassModifySession = (FastPassModifyExperienceSession) modifyPartyAction.getFastPassModifyExperienceSession();


        getActivity().setTitle(R.string.fp_replace_experience_title);
        getActionListener().showHeader(true);
        getActionListener().showRightHeaderButton(false);
        getActionListener().showRightHeaderText(false);


        // recycle view
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        continueButton.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);

        final SnowballItemAnimator animator = SnowballAnimationUtils.getDefaultItemAnimator(getResources());

        // The adapter and sticky-header decoration are built once and kept across view recreation;
        // a new pair is made only when either is missing, so the decoration is always built around
        // the adapter in use.
        if (fastPassModifyPartyAdapter == null || stickyHeadersItemDecoration == null) {
            fastPassModifyPartyAdapter = new FastPassModifyPartyAdapter<>(getActivity(), this, animator, linearLayoutManager);
            stickyHeadersItemDecoration = new StickyHeadersItemDecoration(fastPassModifyPartyAdapter);
        }

        recyclerView.setItemAnimator(animator);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(fastPassModifyPartyAdapter);
        recyclerView.addItemDecoration(stickyHeadersItemDecoration);
        // Sticky headers are placed against a header container looked up in the activity's layout,
        // not in this fragment's view.
        stickyHeadersItemDecoration.setTopView(getActivity().findViewById(com.evtetec.wdpro.park.R.id.snowball_header_container));

        setRecyclerForQuickReturn(recyclerView);

        // set values after adapter initialization
        final List<FastPassPartyMemberModel> onePartyMemberToChange =  Lists.<FastPassPartyMemberModel>newArrayList(fastPassModifySession.selectedPartyMemberToChange);

        // The session's selection is first copied into a new list, because
        // selectMembersListChanged clears and refills the session list; the adapter therefore
        // receives a list that is not emptied beneath it.
        fastPassModifyPartyAdapter.setValues(onePartyMemberToChange, fastPassModifySession.getPartyMembers());

        // analytics
        final int partySize = fastPassModifySession.getPartyMembers().size();
        // Party size is sent as a string under fastpass.partysize in the default context; for a
        // four-member party the value is "4".
        final Map<String, Object> defaultContext = fastPassDetailViewAnalyticsHelper.analyticsHelper.getDefaultContext();
        defaultContext.put("fastpass.partysize", Integer.toString(partySize));
        fastPassDetailViewAnalyticsHelper.analyticsHelper.trackStateWithSTEM("tools/fastpassplus/mod/party/select",
                FastPassModifyPartyFragment.class.getSimpleName(), defaultContext);
    }

    @Override
    public final void selectMembersListChanged(final boolean shouldScrollToTop) {
        // Called by the adapter on each selection change; shouldScrollToTop is not used here.
        final List<FastPassPartyMemberOnParty> selectedMembers = fastPassModifyPartyAdapter.getSelectedMembers();
        // The session list is replaced wholesale, so it mirrors the adapter's current selection
        // instead of accumulating earlier picks.
        fastPassModifySession.selectedPartyMemberToChange.clear();
        fastPassModifySession.selectedPartyMemberToChange.addAll(selectedMembers);
        // The bottom button behavior is given true only when at least one member is selected.
        handleBottomButtonBehavior(buttonWrapper, !fastPassModifySession.selectedPartyMemberToChange.isEmpty());
    }


    @Override
    public final  void onMemberChanged() {
    }

    @Override
    public final void addNewGuest() {
    }

}
