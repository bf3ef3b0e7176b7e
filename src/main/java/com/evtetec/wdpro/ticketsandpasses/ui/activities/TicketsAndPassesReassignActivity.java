/*
 * Runs the ticket reassignment screen. onCreate hides the system action bar and shows a custom top
 * bar that closes the screen when tapped. It then injects the LinkManager, reads the Entitlement
 * from the launching intent and opens TicketsAndPassesReassignEntitlementFragment for it. Two
 * fragment callbacks are handled: an add-guest click opens AddGuestActivity through
 * FriendNavigatorImpl and logs an analytics action, and reassign completion returns RESULT_OK.
 * Every close goes through the overridden finish.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.commons.BaseActivity;
import com.evtetec.wdpro.family_and_friends_ui.model.UIPerson;
import com.evtetec.wdpro.family_and_friends_ui.ui.activity.AddGuestActivity;
import com.evtetec.wdpro.family_and_friends_ui.ui.activity.base.FriendNavigatorImpl;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.AddGuestFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.AssignTicketFragment;
import com.evtetec.wdpro.profile_ui.utils.NavigationUtils;
import com.evtetec.wdpro.profile_ui.utils.SharedTransitionHelper;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.di.TicketsAndPassesComponentProvider;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.managers.LinkManager;
import com.evtetec.wdpro.ticketsandpasses.ui.R;
import com.evtetec.wdpro.ticketsandpasses.ui.fragments.TicketsAndPassesReassignEntitlementFragment;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

public class TicketsAndPassesReassignActivity extends BaseActivity
        implements AssignTicketFragment.AssignTicketFragmentAddGuestListener
        , TicketsAndPassesReassignEntitlementFragment.OnReassignCompleteListener {

    /**
     * Extra key under which the launching intent must carry the Parcelable Entitlement read in
     * onCreate.
     */
    private static final String KEY_ENTITLEMENT = "entitlement";

    public TextView actionBarTitle;

    protected NavigationUtils navigationUtils;

    protected SharedTransitionHelper sharedTransitionHelper;

    private ViewGroup layoutArrowTopBar;

    /**
     * A tap closes the screen through the overridden finish, so it also plays the slide-down
     * animation.
     */
    private View.OnClickListener topBarOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    protected FriendNavigatorImpl friendNavigation;

    /**
     * Set by the component injection in onCreate; provideLinkManager returns null if it is called
     * before that.
     */
    @Inject
    protected LinkManager linkManager;

    private Entitlement entitlement;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        sharedTransitionHelper = new SharedTransitionHelper(this);
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // The layout must be set before the findViewById lookups below, or they return null.
        setContentView(R.layout.activity_tickets_and_passes_reassign);

        TicketsAndPassesComponentProvider componentProvider = (TicketsAndPassesComponentProvider) getApplication();
        componentProvider.getTicketsAndPassesComponent().inject(this);

        actionBarTitle = (TextView) findViewById(R.id.txt_screen_name);
        layoutArrowTopBar = (ViewGroup) findViewById(R.id.layout_top_arrow_bar);

        actionBarTitle.setText(getString(R.string.tickets_and_passes_transfer_tickets));
        layoutArrowTopBar.setOnClickListener(topBarOnClickListener);
        // Both helpers wrap the inherited navigator, and friendNavigation takes navigationUtils,
        // so this order is required.
        navigationUtils = new NavigationUtils(this, sharedTransitionHelper, navigator);
        friendNavigation = new FriendNavigatorImpl(navigator, navigationUtils);

        entitlement = getIntent().getExtras().getParcelable(KEY_ENTITLEMENT);

        // The flow starts on the reassign fragment for this entitlement, with noPush set on the
        // entry.
        FragmentNavigationEntry.Builder entry = navigator.to(TicketsAndPassesReassignEntitlementFragment.newInstance(entitlement));
        entry.noPush = true;
        entry.navigate();
    }

    @Override
    public void finish() {
        super.finish();
        // This must follow super.finish so Android applies the exit transition to the closing
        // activity.
        overridePendingTransition(R.anim.do_nothing, R.anim.pull_down_to_bottom);
    }

    @Override
    public void onAddGuestItemClick(AssignTicketFragment parentFragment, ArrayList<UIPerson> friends) {
        AddGuestFragment addGuest = AddGuestFragment.newInstance(friends);
        FragmentNavigationEntry.Builder entry = navigator.to(addGuest);
        entry.noPush = true;
        // The entry is built rather than navigated, because it is passed to both
        // NavigationInformation and AddGuestActivity.createIntent.
        FragmentNavigationEntry fragmentNavigationEntry = entry.build();

        FriendNavigatorImpl.NavigationInformation info = new FriendNavigatorImpl.NavigationInformation(fragmentNavigationEntry);
        info.requestCode = 10000;
        // parentFragment is recorded as the listener alongside the request code.
        info.listenerFragment = parentFragment;
        info.intent = AddGuestActivity.createIntent(this, fragmentNavigationEntry);
        friendNavigation.openFriendPanelActivity(this, info);

        // The event is logged after the panel opens, using the default context plus one extra key.
        Map<String, Object> map = analyticsHelper.getDefaultContext();
        map.put("TktsandPass", "TktsandPass");
        analyticsHelper.trackAction("ReassignAddGuest", map);
    }

    @Override
    public void onReassignComplete() {
        // RESULT_OK tells the caller that reassignment finished; closing through the top bar sets
        // no result.
        setResult(RESULT_OK);
        finish();
    }

    public LinkManager provideLinkManager() {
        return linkManager;
    }
}
