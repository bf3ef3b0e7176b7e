/*
 * Shows a guest who is about to be added next to existing friends from a passed-in list, narrowed
 * by filterDuplicateSuggestedFriends, and lets the user either back out or add the guest anyway.
 * newInstance packs the guest, the candidate list, the suggested flag and the suggested friend
 * into the argument Bundle, and onCreateView reads them back, fills the name fields, builds the
 * list and wires both buttons. onActivityCreated sets up the FriendManager and analytics context
 * that the click handlers use. "Add anyway" starts a create-and-invite request whose result
 * arrives as an Otto event in onCreateFriendAndInvite.
 */
package com.evtetec.wdpro.android.mdx.fragments.family_and_friends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.adapters.FamilyAndFriendsAdapter;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.android.util.AddDuplicateGuestUtility;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriend;
import com.evtetec.wdpro.park.R;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddDuplicateGuestFragmentProfile extends BaseFragment {

    /**
     * Bundle keys shared by newInstance and onCreateView; both must use the same key for each
     * value or the reads in onCreateView return null.
     */
    private static final String FRIEND_TO_BE_ADDED = "friend_to_be_added";
    private static final String EXISTING_FRIENDS_LIST = "existing_friends_list";
    private static final String SUGGESTED_FLAG = "suggested_flag";
    private static final String SUGGESTED_FRIEND = "suggested_friend";

    private View view;
    private Button addGuestButton;
    private Button doNotAddGuestButton;
    private TextView firstName;
    private TextView lastName;
    private ListView friendsDuplicateListView;

    /**
     * Only assigned when the incoming list is non-empty; otherwise it stays null and the list view
     * gets no adapter.
     */
    private ArrayList<Friend> duplicateFriends;
    private ArrayList<SuggestedFriend> nonFilteredFriends;
    Friend newFriend;
    boolean suggested;
    Friend suggestedFriend;

    FriendManager friendManager;
    Map<String, Object> analyticsContext;

    /**
     * The list is copied into an ArrayList so it can be stored with putSerializable; onCreateView
     * casts it back to ArrayList<SuggestedFriend>.
     */
    public static AddDuplicateGuestFragmentProfile newInstance(final Friend newFriend, final List<SuggestedFriend> existingFriendsList, boolean suggested, Friend suggestedFriend) {
        final AddDuplicateGuestFragmentProfile addDuplicateGuestFragmentProfile = new AddDuplicateGuestFragmentProfile();
        final Bundle arguments = new Bundle();
        arguments.putSerializable(FRIEND_TO_BE_ADDED, newFriend);
        arguments.putSerializable(EXISTING_FRIENDS_LIST, Lists.newArrayList(existingFriendsList));
        arguments.putBoolean(SUGGESTED_FLAG, suggested);
        arguments.putSerializable(SUGGESTED_FRIEND, suggestedFriend);
        addDuplicateGuestFragmentProfile.setArguments(arguments);
        return addDuplicateGuestFragmentProfile;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both click handlers read friendManager and analyticsContext, so they rely on this
        // running before the user can press a button.
        friendManager = apiClientComponent.getFriendManager();
        analyticsContext = this.analyticsHelper.getDefaultContext();
        analyticsContext.put("link.category", "friendsandfamily");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = this.getArguments();
        // newFriend must be non-null, because its first and last names are read a few lines below.
        this.newFriend = (Friend) arguments.getSerializable(FRIEND_TO_BE_ADDED);
        this.nonFilteredFriends = (ArrayList<SuggestedFriend>) arguments.getSerializable(EXISTING_FRIENDS_LIST);
        this.suggested = arguments.getBoolean(SUGGESTED_FLAG);
        this.suggestedFriend = (Friend) arguments.getSerializable(SUGGESTED_FRIEND);

        view = inflater.inflate(R.layout.fragment_add_duplicate_guest_profile, container, false);

        friendsDuplicateListView = (ListView) view.findViewById(R.id.friends_duplicate_list_view);
        firstName = (TextView) view.findViewById(R.id.current_firstname);
        lastName = (TextView) view.findViewById(R.id.current_lastname);
        firstName.setText(newFriend.getFirstName());
        lastName.setText(newFriend.getLastName());

        doNotAddGuestButton = (Button) view.findViewById(R.id.mdx_btn_negative);
        addGuestButton = (Button) view.findViewById(R.id.add_guest_button_duplicate);

        doNotAddGuestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsHelper.trackAction("DoNotAddGuest", analyticsContext);
                // Leaves the screen without creating anything.
                baseActivity.navigator.fragmentManager.popBackStack();
            }
        });

        addGuestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsHelper.trackAction("AddGuestAnyway", analyticsContext);
                // The dialog stays up until onCreateFriendAndInvite hides it, whatever the
                // outcome.
                showProgressDialog();
                friendManager.createManagedFriendAndInvite(newFriend, suggested, suggestedFriend);
            }
        });

        // A separate context is used so the alert message is added only to this state call and not
        // to the button actions' analyticsContext.
        Map<String, Object> productContext = this.analyticsHelper.getDefaultContext();
        productContext.put("alert.message", this.getString(R.string.duplicate_guest_alert_message));
        this.analyticsHelper.trackStateWithSTEM("tools/friendsandfamily/addguest/duplicate", AddDuplicateGuestFragmentProfile.class.getSimpleName(), productContext);

        // With a null or empty candidate list, filtering and the adapter are skipped, so the
        // duplicate list shows nothing.
        if (!CollectionsUtils.isNullOrEmpty(nonFilteredFriends)) {
            duplicateFriends = AddDuplicateGuestUtility.filterDuplicateSuggestedFriends(newFriend, nonFilteredFriends, session.getSwid());
            FamilyAndFriendsAdapter listAdapter = new FamilyAndFriendsAdapter(getActivity(), R.layout.item_duplicate_guest_friend, duplicateFriends, FamilyAndFriendsAdapter.Mode.MY_FRIENDS);
            friendsDuplicateListView.setAdapter(listAdapter);
        }
        return view;
    }

    @Override
    public final String getAnalyticsPageName() {
        return "ignore";
    }

    @Subscribe
    public void onCreateFriendAndInvite(FriendManager.CreateFriendAndInviteEvent event) {
        progressManager.hideProgressDialog();
        // There are three outcomes: on success with an invite sent, a confirmation dialog is
        // shown; on success without an invite, the screen pops right away; on failure, a generic
        // error is shown.
        if (event.success) {
            if (event.inviteSent) {
                final String title = getString(R.string.family_and_friends_sent_invite_title);
                final String message;
                // Either message is used as a format string and filled with the new guest's first
                // name below.
                if (event.inviteSentToAManagedGuest) {
                    message = getString(R.string.family_and_friends_invitation_sent_message);
                }
                else {
                    message = getString(R.string.family_and_friends_send_invite_message);
                }
                AlertDialogFragment alert = AlertDialogFragment.newInstanceOk(title, String.format(message, newFriend.getFirstName()), new AlertDialogFragment.DialogListener() {
                    @Override
                    public void onDialogPositiveAnswer() {
                        // Pops back to the entry named "WillAddFriend" with the inclusive flag
                        // set, the same as the no-invite branch.
                        baseActivity.popBackStack("WillAddFriend", true);
                    }

                    @Override
                    public void onDialogNegativeAnswer() {
                    }
                });
                // Because the dialog cannot be cancelled, the OK button, which performs the
                // back-stack pop, is the only way out.
                alert.setCancelable(false);
                showAlertDialog(alert);
            }
            else {
                baseActivity.popBackStack("WillAddFriend", true);
            }
        }
        else {
            showGenericErrorDialog();
        }
    }
}
