/*
 * Shows a guest who is about to be added next to the existing friends that
 * AddDuplicateGuestUtility judges to be duplicates, and reports the user's choice to the host
 * through OnDataPass. newInstance stores the inputs as arguments; onCreateView reads them back and
 * picks the layout and behaviour by isTransactional. In transactional mode the user either picks
 * an existing duplicate row or ticks the checkbox to add the new guest anyway, and each choice
 * clears the other. Otherwise the list is read-only, Continue always passes the new guest and
 * Cancel calls onCancel. dataPasser is set in onActivityCreated, after the listeners that use it
 * are installed.
 */
package com.evtetec.wdpro.android.mdx.fragments.family_and_friends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.adapters.FamilyAndFriendsAdapter;
import com.evtetec.wdpro.android.util.AddDuplicateGuestUtility;
import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddDuplicateGuestFragment extends BaseFragment {

    private ListView friendsDuplicateListView;
    OnDataPass dataPasser;
    FamilyAndFriendsAdapter adapter;
    Friend selectedFriend;
    Button continueButton;
    CheckBox guestSelectCheckBox;
    Friend newFriend;
    ArrayList<Friend> duplicateFriends;
    private ArrayList<Friend> nonFilteredFriends;
    Map<String, Object> analyticsContext;
    private TextView firstName;
    private TextView lastName;
    private String trackFlowName;
    private Button cancelButton;
    boolean isTransactional = false;

    /**
     * Preconditions throws NullPointerException for a null guest, list or flow name. The list is
     * copied into an ArrayList so it can go into the bundle as a Serializable.
     */
    public static AddDuplicateGuestFragment newInstance(Friend friendToBeAdded, List<Friend> existingFriends,
                                                        String trackFlowName, boolean isTransactional) {
        Preconditions.checkNotNull(friendToBeAdded);
        Preconditions.checkNotNull(existingFriends);
        Preconditions.checkNotNull(trackFlowName);
        AddDuplicateGuestFragment fragment = new AddDuplicateGuestFragment();
        Bundle args = new Bundle();
        args.putSerializable("friend_to_be_added", friendToBeAdded);
        args.putSerializable("existing_friends_list", Lists.newArrayList(existingFriends));
        args.putString("track_flow_name", trackFlowName);
        args.putBoolean("is_transactional", isTransactional);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assumes the fragment was created through newInstance; otherwise getArguments returns
        // null and the reads below fail.
        Bundle bundleReceived = getArguments();
        newFriend = (Friend) bundleReceived.getSerializable("friend_to_be_added");
        nonFilteredFriends = (ArrayList<Friend>) bundleReceived.getSerializable("existing_friends_list");
        trackFlowName = bundleReceived.getString("track_flow_name");
        isTransactional = bundleReceived.getBoolean("is_transactional");
        View view = isTransactional ? inflater.inflate(R.layout.add_duplicate_guest_layout_transactional, container, false) :
                inflater.inflate(R.layout.add_duplicate_guest_layout, container, false);
        // One analytics context, tagged with the flow name, is shared by every click handler
        // below.
        analyticsContext = analyticsHelper.getDefaultContext();
        analyticsContext.put("link.category", trackFlowName);
        friendsDuplicateListView = (ListView) view.findViewById(R.id.guest_list_lyt);
        firstName = (TextView) view.findViewById(R.id.guest_first_name);
        lastName = (TextView) view.findViewById(R.id.guest_last_name);
        continueButton = (Button) view.findViewById(R.id.continue_button);
        guestSelectCheckBox = (CheckBox) view.findViewById(R.id.guest_select_check_box);
        cancelButton = (Button) view.findViewById(R.id.do_not_add_guest_button);
        // set first and last names
        firstName.setText(newFriend.getFirstName());
        lastName.setText(newFriend.getLastName());
        // Filter the Duplicate Guests
        duplicateFriends = AddDuplicateGuestUtility.filterDuplicateFriends(newFriend, nonFilteredFriends);
        if (isTransactional) {
            adapter = new FamilyAndFriendsAdapter(getActivity(), R.layout.family_friends_selectable_cell,
                    duplicateFriends, FamilyAndFriendsAdapter.Mode.MUTUAL_MANAGED);
            // Ticking or unticking clears every row selection, and Continue is enabled only while
            // the box is ticked. For example: select row 2, then tick, and the row is cleared
            // while Continue stays on; untick, and nothing is selected and Continue turns off.
            guestSelectCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    analyticsHelper.trackAction("AddGuestAnyway", analyticsContext);
                    for (Friend friend : duplicateFriends) {
                        friend.setSelected(false);
                    }
                    continueButton.setEnabled(guestSelectCheckBox.isChecked());
                    adapter.notifyDataSetChanged();
                }
            });
            // Picking a row unticks the checkbox, marks only that friend as selected and enables
            // Continue.
            friendsDuplicateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    analyticsHelper.trackAction("AlreadyExistingGuest", analyticsContext);
                    for (Friend friend : duplicateFriends) {
                        friend.setSelected(false);
                    }
                    guestSelectCheckBox.setChecked(false);
                    continueButton.setEnabled(true);
                    // The position maps straight onto duplicateFriends because the adapter was
                    // built from that same list.
                    selectedFriend = duplicateFriends.get(position);
                    selectedFriend.setSelected(true);
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            adapter = new FamilyAndFriendsAdapter(getActivity(), R.layout.family_and_friends_list_item,
                    duplicateFriends, FamilyAndFriendsAdapter.Mode.MUTUAL_REGISTERED);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isTransactional) {
                        analyticsHelper.trackAction("DoNotAddGuest", analyticsContext);
                    }
                    dataPasser.onCancel();
                }
            });
            // In this mode the duplicates are only shown; rows do not respond to taps.
            friendsDuplicateListView.setClickable(false);
        }
        friendsDuplicateListView.setAdapter(adapter);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTransactional) {
                    analyticsHelper.trackAction("Continue", analyticsContext);
                } else {
                    analyticsHelper.trackAction("AddGuestAnyway", analyticsContext);
                }

                // The existing friend is passed with true only in transactional mode with the box
                // unticked. A ticked box, or non-transactional mode, passes the new guest with
                // false.
                if (isTransactional && !guestSelectCheckBox.isChecked()) {
                    dataPasser.onDataPass(selectedFriend, duplicateFriends, true);
                } else {
                    dataPasser.onDataPass(newFriend, duplicateFriends, false);
                }
            }
        });
        return view;
    }

    @Override
    public final String getAnalyticsPageName() {
        // Returns a fixed name; this screen's state is tracked explicitly in onActivityCreated
        // instead.
        return "ignore";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Map<String, Object> state = analyticsHelper.getDefaultContext();
        state.put("alert.message", getString(R.string.duplicate_guest_msg));
        // The flow name is substituted into the state path, so a flow name of "profile" gives
        // "tools/profile/addguest/duplicate". trackFlowName is already set because onCreateView
        // runs first.
        analyticsHelper.trackStateWithSTEM("tools/?/addguest/duplicate"
                        .replace("?", trackFlowName), AddDuplicateGuestFragment.class.getSimpleName(),
                state);
        try {
            dataPasser = (OnDataPass) getActivity();
        } catch (ClassCastException e) {
            // Rethrows with a message naming the activity that lacks the interface.
            throw new ClassCastException(getActivity().toString() + " must implement OnDataPass");
        }
    }

    /**
     * The boolean is true when the friend passed is an existing duplicate the user selected, and
     * false when it is the new guest.
     */
    public interface OnDataPass {
        void onDataPass(Friend friend, List<Friend> friends, boolean selectedFriend);

        void onCancel();
    }
}
