/*
 * Turns a reservation's guest-to-friend matches into the flat list of header and guest rows that
 * the reservation screen shows, and reports one analytics state for the outcome. Summary headers
 * for each accommodation come first. After them comes either a single all-matched section, or
 * separate matched and unmatched sections. The MdxApplication passed in supplies the analytics
 * helper.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.Guest;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyResortReservationAccommodation;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyResortReservationDetails;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.ReservationGuestHeaderListItem;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.ReservationGuestListItem;
import com.evtetec.wdpro.friendsservices.model.Friend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ReservationDetailsHelper {

    /**
     * Used only for its analyticsHelper.
     */
    private MdxApplication application;

    public ReservationDetailsHelper(MdxApplication application) {
        this.application = application;
    }

    /**
     * Builds the guest list of a resort reservation. A friend contained in autoMatchedList was matched
     * automatically; its row is not selectable, so the user has no option to undo that match.
     */
    public List<ReservationGuestListItem> getResortContents(Map<Guest, Friend> guestFriendMap,
            List<Friend> autoMatchedList, MyResortReservationDetails resortReservation) {
        // matchedCounter counts the matched header plus the matched rows, so it is also the index
        // where the unmatched section starts; unmatchedCounter does the same for the unmatched
        // section.
        int matchedCounter = 0, unmatchedCounter = 0;
        List<ReservationGuestListItem> reservationList = new ArrayList<ReservationGuestListItem>();

        // No guest is unmatched, which includes an empty map. The result is one all-matched
        // header, then one row per pair in the map's iteration order.
        if (!guestFriendMap.containsValue(null)) {
            ReservationGuestHeaderListItem headerItem = new ReservationGuestHeaderListItem();
            headerItem.mMessageHeaderResourceId = R.layout.item_reservation_details_all_matched_header;
            headerItem.isSelectable = false;
            reservationList.add(headerItem);

            for (Map.Entry<Guest, Friend> item : guestFriendMap.entrySet()) {
                if (item.getValue() != null) {
                    ReservationGuestListItem guestListItem = new ReservationGuestListItem(item.getValue());
                    guestListItem.mGuest = item.getKey();
                    // contains compares with Friend.equals; a null autoMatchedList leaves every
                    // row selectable.
                    if (autoMatchedList != null && autoMatchedList.contains(item.getValue())) {
                        guestListItem.isSelectable = false;
                    }
                    reservationList.add(guestListItem);
                }
            }

            application.analyticsHelper.trackStateWithSTEM("tools/claim/resort/verifyreservation",
                    this.getClass().getSimpleName(), application.analyticsHelper.getDefaultContext());

        } else {
            for (Map.Entry<Guest, Friend> item : guestFriendMap.entrySet()) {
                if (item.getValue() != null) {
                    // The matched header is inserted at the top when the first matched pair is
                    // seen, ahead of any unmatched rows already added.
                    if (matchedCounter == 0) {
                        ReservationGuestHeaderListItem headerItem = new ReservationGuestHeaderListItem();
                        headerItem.mMessageHeaderResourceId = R.layout.item_reservation_details_matched_header;
                        headerItem.isSelectable = false;
                        reservationList.add(0, headerItem);

                        matchedCounter++;
                    }
                    ReservationGuestListItem guestListItem = new ReservationGuestListItem(item.getValue());
                    guestListItem.mGuest = item.getKey();
                    if (autoMatchedList != null && autoMatchedList.contains(item.getValue())) {
                        guestListItem.isSelectable = false;
                    }
                    // The insertion indexes keep matched rows above the unmatched section whatever
                    // the map order. Trace for the order U1, M1, U2: U1 gives [UH, U1]. M1 inserts
                    // MH at 0 and M1 at 1, giving [MH, M1, UH, U1] with matchedCounter 2. U2 then
                    // goes to 2 + 2 = 4, giving [MH, M1, UH, U1, U2].
                    reservationList.add(matchedCounter, guestListItem);
                    matchedCounter++;
                } else {
                    if (unmatchedCounter == 0) {
                        ReservationGuestHeaderListItem headerItem = new ReservationGuestHeaderListItem();
                        headerItem.mMessageHeaderResourceId = R.layout.item_reservation_details_unmatched_header;
                        headerItem.isSelectable = false;
                        reservationList.add(matchedCounter, headerItem);

                        unmatchedCounter++;
                    }
                    // Unmatched rows are built from the guest alone.
                    ReservationGuestListItem guestReservation = new ReservationGuestListItem(item.getKey());
                    reservationList.add(matchedCounter + unmatchedCounter, guestReservation);
                    unmatchedCounter++;
                }
            }

            // matchedCounter stays 0 only when no guest has a friend.
            if (matchedCounter == 0) {
                application.analyticsHelper.trackStateWithSTEM("tools/claim/resort/unmatchedfriendsandfamily",
                        this.getClass().getSimpleName(), application.analyticsHelper.getDefaultContext());
            } else {
                application
                        .analyticsHelper
                        .trackStateWithSTEM("tools/claim/resort/friendsandfamily/manualmatch",
                                this.getClass().getSimpleName(), application.analyticsHelper.getDefaultContext());
            }
        }

        // Runs after the guest sections, so inserting header i at index i puts the accommodation
        // summaries at the top in their own order. For example, two accommodations A and B give
        // [A, B, guest rows...]. accommodations must be non-null.
        for (int i = 0; i < resortReservation.accommodations.size(); i++) {
            MyResortReservationAccommodation ac = resortReservation.accommodations.get(i);

            ReservationGuestHeaderListItem headerItem = new ReservationGuestHeaderListItem();
            headerItem.mMessageHeaderResourceId = R.layout.item_reservation_details_summary_header;
            headerItem.isSelectable = false;
            headerItem.myResortReservationAccommodation = ac;

            reservationList.add(i, headerItem);
        }

        return reservationList;
    }
}
