/*
 * Fills the room section of a reservation with one labelled row per non-empty room type, then the
 * confirmation number and the package details. The holder keeps the parent layout for room rows
 * and two text views. Binding inflates a resort_room_type view for each room type and adds it to
 * that layout. Each row gets label and value texts and accessibility descriptions numbered by list
 * position.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.adapters;

import android.content.Context;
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
import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.eservices_ui.resort.utils.DelegateAdapterUtils;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAccessibilityUtils;

import javax.inject.Inject;

public final class RoomInfoAdapter implements DelegateAdapter {

    private final Context context;
    private final ResortAccessibilityUtils resortAccessibilityUtils;

    @Inject
    RoomInfoAdapter(final Context context, final ResortAccessibilityUtils resortAccessibilityUtils) {
        this.context = context;
        this.resortAccessibilityUtils = resortAccessibilityUtils;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, RecyclerViewType recyclerViewType) {
        FacilityRoomInfoViewHolder facilityRoomInfoViewHolder = (FacilityRoomInfoViewHolder) viewHolder;
        ResortReservationViewModel resortReservationViewModel = (ResortReservationViewModel) recyclerViewType;
        // Room rows are built only while the parent layout is empty, so rebinding the same holder
        // does not add a second copy; the confirmation and details below are set on every bind.
        if (facilityRoomInfoViewHolder.mRoomTypesParentLayout.getChildCount() == 0) {
            // length holds the full list size, empty entries included, and is used only as the
            // plural quantity below.
            for (int i = 0, length = resortReservationViewModel.roomTypes.size(); i < resortReservationViewModel.roomTypes.size(); i++) {
                String roomType = resortReservationViewModel.roomTypes.get(i);
                // Empty or null room types get no row, but numbering still follows the list index,
                // so for ["Suite", "", "Villa"] the two rows are numbered 1 and 3.
                if (!TextUtils.isEmpty(roomType)) {
                    final String roomNumber = String.valueOf(i + 1);
                    // The row is inflated against the parent layout with attachToRoot false so its
                    // layout params fit that parent; it is then added explicitly below.
                    View parentView = LayoutInflater.from(context).inflate(R.layout.resort_room_type,
                            facilityRoomInfoViewHolder.mRoomTypesParentLayout, false);
                    TextView tvLabel = parentView.findViewById(R.id.room_type_label);
                    TextView tvValue = parentView.findViewById(R.id.room_type_value);
                    // The plural form is chosen from the total count, not from this row's number:
                    // with two room types, both rows use the quantity-2 form, filled with 1 and 2.
                    tvLabel.setText(context.getResources().getQuantityString(R.plurals.room_type, length, roomNumber));
                    tvValue.setText(roomType);
                    tvLabel.setContentDescription(resortAccessibilityUtils.context.getString(R.string.room_info_room_type_title_accessibility, roomNumber));
                    tvValue.setContentDescription(resortAccessibilityUtils.context.getString(R.string.room_info_room_type_description_accessibility, roomNumber));
                    facilityRoomInfoViewHolder.mRoomTypesParentLayout.addView(parentView);
                }
            }
        }
        DelegateAdapterUtils.setViewContent(facilityRoomInfoViewHolder.mConfirmationTextView,
                resortReservationViewModel.confirmationNumber);
        DelegateAdapterUtils.setViewContent(facilityRoomInfoViewHolder.mDetailsTextView,
                resortReservationViewModel.reservationDetails);
    }

    public final class FacilityRoomInfoViewHolder extends RecyclerView.ViewHolder {

        final LinearLayout mRoomTypesParentLayout;
        final TextView mConfirmationTextView;
        final TextView mDetailsTextView;

        FacilityRoomInfoViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.resort_room_info, parent, false));
            mRoomTypesParentLayout = itemView.findViewById(R.id.room_types_parent_layout);
            mConfirmationTextView = itemView.findViewById(R.id.confirmation_value);
            mDetailsTextView = itemView.findViewById(R.id.package_details_value);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FacilityRoomInfoViewHolder(parent);
    }
}
