/*
 * Fills the room-number part of a resort reservation row in a RecyclerView. onBindViewHolder
 * inflates one room layout per room of the ResortReservationViewModel, works out from check-in
 * state, OLCI completion and the reservation dates which of three states that room shows, and then
 * appends the layout to the holder's LinearLayout. The adapter also serves as its presenter's
 * view, so the presenter.view calls in the bind loop come straight back to showRoomNumberView,
 * showCheckBackLaterView or hideView. Those three methods act on the roomSectionLayout field, so
 * they affect the correct room only while the loop is still on that room's iteration.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.eservices_ui.R;
import com.evtetec.wdpro.eservices_ui.commons.domain.Room;
import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.RoomNumberAdapterPresenter;
import com.evtetec.wdpro.eservices_ui.resort.mvp.view.RoomNumberAdapterView;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAccessibilityUtils;
import com.evtetec.wdpro.service.model.resort.ResortItem;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public final class RoomNumberAdapter implements DelegateAdapter, RoomNumberAdapterView {

    private final Context context;
    private RoomNumberAdapterPresenter presenter;
    /**
     * The room layout that is currently being built. It is overwritten on each pass of the bind
     * loop and is the target of the show and hide methods.
     */
    private View roomSectionLayout;

    @Inject
    RoomNumberAdapter(Context context, RoomNumberAdapterPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        // Registers this adapter as the presenter's view, which makes the presenter.view != null
        // check in onBindViewHolder pass.
        this.presenter.view = this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FacilityRoomNumberViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        FacilityRoomNumberViewHolder facilityHolder = (FacilityRoomNumberViewHolder) holder;
        ResortReservationViewModel resortReservationViewModel = (ResortReservationViewModel) item;

        // The container is filled only while it has no children. A holder that already contains
        // rooms is left as it is, so binding it again does not add duplicate rows.
        if (facilityHolder.roomNumberSectionParentLayout.getChildCount() == 0) {
            for (Room room : resortReservationViewModel.rooms) {
                roomSectionLayout = LayoutInflater.from(context).inflate(R.layout.resort_room_number_info, facilityHolder.roomNumberSectionParentLayout, false);

                if (presenter.view != null) {
                    boolean hasRoomNumber = room != null && !TextUtils.isEmpty(room.roomNumber);
                    boolean checkedIn = room != null && room.checkedIn;
                    ResortItem resortItem = resortReservationViewModel.resortItem;
                    // resortItem is dereferenced without a check, so each reservation passed to
                    // this adapter must carry one.
                    boolean olciFlowCompleted = resortItem.isOlciFlowCompleted(resortItem.getOlciEligibility());
                    Date endDateTime = resortItem.getEndDateTime();
                    boolean checkOutDay = presenter.dateTimeUtils.isSameDay(Calendar.getInstance().getTime(), endDateTime);
                    // A null room, or a room with an empty location, sets this flag. Because it
                    // covers the whole reservation, every room in one bind gets the same value.
                    boolean anyRoomWithoutLocation = false;
                    for (Room reservedRoom : resortReservationViewModel.rooms) {
                        if (reservedRoom == null || TextUtils.isEmpty(reservedRoom.roomLocation)) {
                            anyRoomWithoutLocation = true;
                            break;
                        }
                    }
                    boolean onGoingReservation = presenter.dateTimeUtils.isOnGoingReservation(resortItem);
                    Date startDateTime = resortItem.getStartDateTime();
                    boolean checkInDay = presenter.dateTimeUtils.isSameDay(Calendar.getInstance().getTime(), startDateTime);

                    // On check-out day the room is hidden while any room of the reservation lacks a location
                    if (hasRoomNumber && checkedIn && onGoingReservation && olciFlowCompleted) {
                        // With two rooms where one has no location, every checked-in room is
                        // hidden on check-out day. On any other day those rooms are shown, even
                        // with an empty location.
                        if (!checkOutDay || !anyRoomWithoutLocation) {
                            presenter.view.showRoomNumberView(room.roomNumber, room.roomLocation);
                        } else {
                            presenter.view.hideView();
                        }
                    } else if ((hasRoomNumber && !checkedIn || !hasRoomNumber && checkInDay) && olciFlowCompleted) {
                        presenter.view.showCheckBackLaterView();
                    } else {
                        presenter.view.hideView();
                    }
                }

                // A room that was hidden is still added as a GONE child, so the container's child
                // count still matches the number of rooms.
                facilityHolder.roomNumberSectionParentLayout.addView(roomSectionLayout);
            }

            // SHOW_DIVIDER_MIDDLE draws lines only between room layouts, with none before the
            // first or after the last.
            facilityHolder.roomNumberSectionParentLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.line_divider));
            facilityHolder.roomNumberSectionParentLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        }
    }

    @Override
    public void showCheckBackLaterView() {
        TextView roomNumberLabel = (TextView) roomSectionLayout.findViewById(R.id.room_number_value);
        TextView roomLocationLabel = (TextView) roomSectionLayout.findViewById(R.id.room_location_value);
        roomNumberLabel.setText(R.string.room_number_empty);
        roomLocationLabel.setText(R.string.room_check_back_label);
        // The content description replaces the placeholder texts, so a screen reader announces the
        // check-back message instead.
        roomSectionLayout.setContentDescription(context.getString(R.string.check_back_later_accessibility));
    }

    @Override
    public void showRoomNumberView(String roomNumber, String roomLocation) {
        TextView roomNumberLabel = (TextView) roomSectionLayout.findViewById(R.id.room_number_value);
        TextView roomLocationLabel = (TextView) roomSectionLayout.findViewById(R.id.room_location_value);
        roomNumberLabel.setText(roomNumber);
        roomLocationLabel.setText(roomLocation);

        // The room number goes through getReadableNumber before it is put into the accessibility
        // string, while the visible label keeps the raw value.
        String roomInfo = context.getString(R.string.room_assigned_accessibility, ResortAccessibilityUtils.getReadableNumber(roomNumber), roomLocation);
        roomSectionLayout.setContentDescription(roomInfo);
    }

    @Override
    public void hideView() {
        // GONE removes the layout from measurement and drawing, but it stays attached as a child
        // of the container.
        roomSectionLayout.setVisibility(View.GONE);
    }

    /**
     * Holds the LinearLayout that receives one inflated layout per room.
     */
    public final class FacilityRoomNumberViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout roomNumberSectionParentLayout;

        FacilityRoomNumberViewHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.resort_room_number_container, viewGroup, false));
            roomNumberSectionParentLayout = (LinearLayout) itemView.findViewById(R.id.resort_room_number_and_location_layout_parent);
        }
    }

}
