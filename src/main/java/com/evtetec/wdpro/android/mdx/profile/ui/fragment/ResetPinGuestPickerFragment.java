/*
 * Lets the signed-in user choose whose PIN to reset: themselves or an eligible family member.
 * onActivityCreated gives the adapter the user's profile, shows a progress dialog and asks the
 * friend manager for friends. The result arrives in onRetrieveFriends through an Otto @Subscribe,
 * which fills the adapter with the family members that pass PaymentUtils.ResetPinGuest. A tap
 * stores targetUser and requests a charge account id, and onPaymentChargeAccountIdEvent then
 * navigates with that id. A second tap before the reply arrives overwrites targetUser.
 */
package com.evtetec.wdpro.android.mdx.profile.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.PaymentManager;
import com.evtetec.wdpro.android.mdx.profile.adapter.GuestPickerAdapter;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.utils.PaymentUtils;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ResetPinGuestPickerFragment extends ResetPinBaseFragment implements AdapterView.OnItemClickListener {

    private UserMinimumProfile user;
    private GuestPickerAdapter adapter;
    private ListView listView;
    /**
     * Holds the last successful friends response, used only to read its family list.
     */
    private FriendEntries friendEntriesResponse;
    /**
     * Set when a row is tapped and read when the charge-account event arrives.
     */
    private Friend targetUser;

    public static ResetPinGuestPickerFragment newInstance (){
        return new ResetPinGuestPickerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is discarded, and this layout is inflated instead.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_reset_pin_guest_picker, container, false);
        listView = (ListView) view.findViewById(R.id.reset_pin_guest_picker_fragment_on_create_view_2);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Casts the authentication user data to UserMinimumProfile, which the adapter and the self
        // row rely on.
        user = (UserMinimumProfile) authenticationManager.getUserData();
        getActivity().setTitle(getString(R.string.reset_pin_title));
        adapter = new GuestPickerAdapter(getActivity(), user);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The spinner stays up until onRetrieveFriends hides it, on success or failure.
        showProgressDialog();
        friendManager.retrieveFriends();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row types come from the adapter, and a type-0 row triggers no request.
        int type = adapter.getItemViewType(position);
        // View type 0 is a header row and is not selectable
        if (type != 0) {
            // Position 1 is the signed-in user; the rest are family members
            if (position == 1) {
                // The signed-in user is not a Friend in the adapter, so one is built from the
                // profile and the swid. The avatar link becomes "" when the profile has no avatar.
                final Friend user = new Friend();
                user.setFirstName(this.user.getFirstName());
                user.setLastName(this.user.getLastName());
                user.setSwid(authenticationManager.getUserSwid());
                user.setAvatarLink(this.user.getAvatar() != null ? this.user.getAvatar().getImageAvatar() : "");
                targetUser = user;
                // The user's own charge account is looked up by swid, while family members below
                // are looked up by guid.
                paymentManager.getUserChargeAccountId(targetUser.getSwid());
            } else {
                // getGuestRealPosition converts the list position into an index into the guest
                // list before the lookup.
                targetUser = adapter.getItem(GuestPickerAdapter.getGuestRealPosition(position));
                paymentManager.getGuestChargeAccountId(targetUser.getGuid());
            }
            // Shown after either request and hidden in onPaymentChargeAccountIdEvent.
            showProgressDialog();
        }
    }

    @Subscribe
    public void onRetrieveFriends(FriendManager.RetrieveFriendsEvent event) {
        progressManager.hideProgressDialog();
        if (event.isSuccess()) {
            friendEntriesResponse = event.payload;
            List<Friend> family = friendEntriesResponse.filterFamily();
            // A null or empty family yields an empty list, so guests is never set to null here.
            // Otherwise only members that pass ResetPinGuest are kept.
            List<Friend> members = CollectionsUtils.isNullOrEmpty(family) ? new ArrayList<Friend>() : Lists.newArrayList(Iterables.filter(family, new PaymentUtils.ResetPinGuest()));
            adapter.guests = members;
            // guests is assigned directly, so this notify call is what makes the list redraw.
            adapter.notifyDataSetChanged();
        } else {
            showGenericErrorDialog();
        }
    }

    @Subscribe
    public void onPaymentChargeAccountIdEvent(PaymentManager.PaymentChargeAccountIdEvent event){
        progressManager.hideProgressDialog();
        // On failure, a generic error is shown and the screen stays. On success, a null or empty
        // id still navigates but passes "" instead of null.
        if (!event.isSuccess()) {
            showGenericErrorDialog();
        } else if(!TextUtils.isEmpty(event.chargeAccountId)) {
            navigationListener.navigateToResetPinView(targetUser, event.chargeAccountId);
        }else{
            navigationListener.navigateToResetPinView(targetUser, "");
        }
    }

    @Override
    public final String getAnalyticsPageName() {
        // Reports the simple class name as the analytics page name.
        return ResetPinGuestPickerFragment.class.getSimpleName();
    }
}
