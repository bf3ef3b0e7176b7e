/*
 * Handles the save button in two stages, chosen by whether the secondary name view is visible. On
 * the first press, it copies the adapter's current selection into selectedFriend. If there is a
 * selection, it switches the screen to the confirmation view; if not, it shows a generic error. On
 * the second press, it builds an AssignCastEntitlement for the selected friend, or for the newly
 * created friend when nothing is selected. It then writes that friend's name and avatar into the
 * shared castAsGuestBo and sends the request through the cast-as-guest manager. The reply reaches
 * the fragment's onAssignCastEntitlement subscriber.
 */
package com.evtetec.wdpro.android.mdx.fragments.cag_mep;

import android.view.View;

import com.evtetec.wdpro.android.mdx.business.cag.AssignCastEntitlement;
import com.evtetec.wdpro.android.mdx.business.cag.CastAsGuestBo;
import com.evtetec.wdpro.friendsservices.model.Friend;

final class MepSecondaryConfirmPassDetailsFragment$6 implements View.OnClickListener {
    final MepSecondaryConfirmPassDetailsFragment fragment;

    MepSecondaryConfirmPassDetailsFragment$6(MepSecondaryConfirmPassDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The adapter selection is read again on every press, so a selection cleared by
        // onBackPressed shows up here as null.
        fragment.selectedFriend = fragment.cagFriendsAdapter.currentlySelectedFriend;
        if (fragment.secondaryName.getVisibility() == View.VISIBLE) {
            fragment.alertHelper.showProgressDialog();
            if (fragment.selectedFriend != null) {
                // The life_change_event_status argument picks the request shape. When true, the
                // request names the friend by GUID and reuses the stored secondary band id. When
                // false, it names the signed-in user by SWID and the friend as partner by XID.
                if (fragment.getArguments() != null && fragment.getArguments().getBoolean("life_change_event_status")) {
                    Friend friend = fragment.selectedFriend;
                    AssignCastEntitlement entitlement = new AssignCastEntitlement();
                    entitlement.visualId = fragment.castAsGuestBo.secondaryXbandId;
                    // visualId and lastName are read before secondaryLastName is overwritten
                    // below, so the entitlement carries the previously stored secondary last name,
                    // not the friend's.
                    entitlement.lastName = fragment.castAsGuestBo.secondaryLastName;
                    fragment.castAsGuestBo.secondaryFirstName = friend.getFirstName();
                    fragment.castAsGuestBo.secondaryLastName = friend.getLastName();
                    if (friend.getAvatar() != null) {
                        fragment.castAsGuestBo.secondaryAvatarUrl = friend.getAvatar().getImageAvatar();
                    }
                    entitlement.atsGuest = String.format("ats-guest/%s", fragment.castAsGuestBo.atsGuestId);
                    entitlement.activeGuest = String.format("guest/id;guid=%s/profile", friend.getGuid());
                    fragment.castAsGuestManager.assignCastEntitlement(entitlement);
                } else {
                    Friend friend = fragment.selectedFriend;
                    fragment.castAsGuestBo.secondaryFirstName = friend.getFirstName();
                    fragment.castAsGuestBo.secondaryLastName = friend.getLastName();
                    if (friend.getAvatar() != null) {
                        fragment.castAsGuestBo.secondaryAvatarUrl = friend.getAvatar().getImageAvatar();
                    }
                    AssignCastEntitlement entitlement = new AssignCastEntitlement();
                    CastAsGuestBo castAsGuestBo = fragment.castAsGuestBo;
                    // visualId is normalized by removing hyphens and whitespace and upper-casing
                    // the rest; for example "ab12-cd 34" becomes "AB12CD34". A null visualId stays
                    // null.
                    entitlement.visualId = castAsGuestBo.visualId != null ? castAsGuestBo.visualId.replaceAll("[-\\s]", "").toUpperCase() : null;
                    entitlement.lastName = fragment.castAsGuestBo.mepLastName;
                    entitlement.atsGuest = String.format("ats-guest/%s", fragment.castAsGuestBo.atsGuestId);
                    // The SWID is that of the user signed in through the fragment's authentication
                    // manager.
                    entitlement.activeGuest = String.format("guest/id;swid=%s/profile", fragment.authenticationManager.getUserSwid());
                    entitlement.partner = String.format("assembly/guest/%s/profile", friend.getXid());
                    fragment.castAsGuestManager.assignCastEntitlement(entitlement);
                }
            } else if (fragment.createdFriend != null) {
                if (fragment.getArguments() != null && fragment.getArguments().getBoolean("life_change_event_status")) {
                    Friend friend = fragment.createdFriend;
                    AssignCastEntitlement entitlement = new AssignCastEntitlement();
                    entitlement.visualId = fragment.castAsGuestBo.secondaryXbandId;
                    entitlement.lastName = fragment.castAsGuestBo.secondaryLastName;
                    fragment.castAsGuestBo.secondaryFirstName = friend.getFirstName();
                    fragment.castAsGuestBo.secondaryLastName = friend.getLastName();
                    if (friend.getAvatar() != null) {
                        fragment.castAsGuestBo.secondaryAvatarUrl = friend.getAvatar().getImageAvatar();
                    }
                    entitlement.atsGuest = String.format("ats-guest/%s", fragment.castAsGuestBo.atsGuestId);
                    entitlement.activeGuest = String.format("guest/id;guid=%s/profile", friend.getGuid());
                    fragment.castAsGuestManager.assignCastEntitlement(entitlement);
                } else {
                    Friend friend = fragment.createdFriend;
                    fragment.castAsGuestBo.secondaryFirstName = friend.getFirstName();
                    fragment.castAsGuestBo.secondaryLastName = friend.getLastName();
                    if (friend.getAvatar() != null) {
                        fragment.castAsGuestBo.secondaryAvatarUrl = friend.getAvatar().getImageAvatar();
                    }
                    AssignCastEntitlement entitlement = new AssignCastEntitlement();
                    CastAsGuestBo castAsGuestBo = fragment.castAsGuestBo;
                    entitlement.visualId = castAsGuestBo.visualId != null ? castAsGuestBo.visualId.replaceAll("[-\\s]", "").toUpperCase() : null;
                    entitlement.lastName = fragment.castAsGuestBo.mepLastName;
                    entitlement.atsGuest = String.format("ats-guest/%s", fragment.castAsGuestBo.atsGuestId);
                    entitlement.activeGuest = String.format("guest/id;swid=%s/profile", fragment.authenticationManager.getUserSwid());
                    entitlement.partner = String.format("assembly/guest/%s/profile", friend.getXid());
                    fragment.castAsGuestManager.assignCastEntitlement(entitlement);
                }
            }
        } else if (fragment.selectedFriend != null) {
            fragment.populateSecondaryPassGuest(fragment.selectedFriend);
        } else {
            // On the first press with no selection, only a generic error dialog is shown.
            fragment.alertHelper.showGenericErrorDialog();
        }
    }
}
