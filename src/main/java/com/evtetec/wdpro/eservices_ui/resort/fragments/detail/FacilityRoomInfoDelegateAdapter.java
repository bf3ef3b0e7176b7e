/*
 * Delegate adapter for the recycler row listing a resort reservation's rooms and its confirmation
 * number. Each bind clears the room container, inflates one finderitem_row_room_type child per
 * Accommodation with a numbered label and the room description, then sets the confirmation text
 * and a content description that reads it one character at a time. A NullPointerException met
 * along the way switches the room list and confirmation text off instead of failing the bind.
 * Items must be FinderDetailViewModels wrapping a ResortDetailModel.
 */
package com.evtetec.wdpro.eservices_ui.resort.fragments.detail;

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
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAccessibilityUtils;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.wdpro.service.model.resort.Accommodation;
import com.google.common.primitives.Chars;

import java.util.List;

import javax.inject.Inject;

public final class FacilityRoomInfoDelegateAdapter implements DelegateAdapter {

    private ResortAccessibilityUtils resortAccessibilityUtils;
    /**
     * Used to inflate room rows and to look up the plural label; the accessibility strings come
     * from the utils' own context instead.
     */
    private Context context;

    @Inject
    public FacilityRoomInfoDelegateAdapter(final ResortAccessibilityUtils resortAccessibilityUtils, final Context context) {
        this.resortAccessibilityUtils = resortAccessibilityUtils;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new FacilityRoomInfoViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final RecyclerViewType item) {
        final FacilityRoomInfoViewHolder vh = (FacilityRoomInfoViewHolder) holder;
        // Both casts throw ClassCastException for items that do not carry a ResortDetailModel.
        final ResortDetailModel detailModel = (ResortDetailModel) ((FinderDetailViewModel) item).finderDetailModel;

        // Recycled holders still hold old room rows, so they are removed first; visibility is
        // restored because an earlier failed bind may have set it to GONE.
        vh.mRoomTypesParentLayout.removeAllViews();
        vh.mRoomTypesParentLayout.setVisibility(View.VISIBLE);
        vh.mConfirmationTextView.setVisibility(View.VISIBLE);

        try {
            final List<Accommodation> accommodationList = detailModel.resortItem.getAccommodations();
            final String finderItemName = detailModel.finderItem.getName();

            // n is read once and also serves as the plural quantity for every label, e.g. with
            // three rooms each label uses quantity 3 and positions 1, 2 and 3.
            for (int i = 0, n = accommodationList.size(); i < n; i++) {
                final View roomTypeViewItem = LayoutInflater.from(context)
                        .inflate(R.layout.finderitem_row_room_type, vh.mRoomTypesParentLayout, false);
                final TextView roomNumber = (TextView) roomTypeViewItem
                        .findViewById(R.id.finder_detail_room_type_placeholder);
                final TextView roomDescription = (TextView) roomTypeViewItem.findViewById(R.id.finder_detail_room_type);

                // A null description throws on the next line and ends in the catch, which hides
                // the whole container, including rows already added.
                String roomTypeText = accommodationList.get(i).getRoomDescription();
                // Descriptions starting with the resort name drop every "name-" occurrence, e.g.
                // name "Lodge" turns "Lodge-Deluxe Room" into "Deluxe Room"; if the name is
                // followed by anything but a dash, the text stays as it is.
                if (roomTypeText.startsWith(finderItemName)) {
                    roomTypeText = roomTypeText.replace(finderItemName + "-", "");
                }

                // getQuantityString picks the plural form from n and formats i + 1 into it, so
                // labels count from 1.
                roomNumber.setText(context.getResources().getQuantityString(R.plurals.room_type, n, i + 1));
                roomDescription.setText(roomTypeText);

                // For speech each " -" becomes a comma, e.g. "Deluxe - Garden View" is described
                // as "Deluxe, Garden View".
                roomTypeViewItem.setContentDescription(resortAccessibilityUtils.context.getString(
                        R.string.room_info_room_type_accessibility, roomTypeText.replaceAll(" -", ",")));
                vh.mRoomTypesParentLayout.addView(roomTypeViewItem);
            }
            // A null number is accepted by setText but makes toCharArray throw below, sending the
            // bind to the catch; otherwise the characters are joined with spaces, e.g. "AB12"
            // becomes "A B 1 2".
            vh.mConfirmationTextView.setText(detailModel.resortItem.getConfirmationNumber());

            // Confirmation number is read out character by character
            vh.mConfirmationLayout.setContentDescription(resortAccessibilityUtils.context.getString(
                    R.string.room_info_confirmation_accessibility,
                    TextUtils.join(" ", Chars.asList(detailModel.resortItem.getConfirmationNumber().toCharArray()))));

        } catch (final NullPointerException ex) {
            // On failure only the room container and confirmation text are hidden; rows already
            // added are hidden along with their container.
            vh.mRoomTypesParentLayout.setVisibility(View.GONE);
            vh.mConfirmationTextView.setVisibility(View.GONE);

        }
    }

    /**
     * Inner holder that inflates finderitem_row_room_info once and caches its text views and
     * layouts by id.
     */
    public final class FacilityRoomInfoViewHolder extends RecyclerView.ViewHolder {

        public final TextView mConfirmationTextView;
        public final TextView mDetailsTextView;
        public final LinearLayout mConfirmationLayout;
        public final LinearLayout mDetailsLayout;
        /**
         * Container that receives one room row per accommodation on every bind.
         */
        public final LinearLayout mRoomTypesParentLayout;

        public FacilityRoomInfoViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.finderitem_row_room_info, parent, false));

            mConfirmationTextView = (TextView) itemView.findViewById(R.id.finder_detail_confirmation);
            mDetailsTextView = (TextView) itemView.findViewById(R.id.finder_detail_details);

            mConfirmationLayout = (LinearLayout) itemView.findViewById(R.id.finder_detail_confirmation_layout);
            mDetailsLayout = (LinearLayout) itemView.findViewById(R.id.finder_detail_details_layout);
            mRoomTypesParentLayout = (LinearLayout) itemView
                    .findViewById(R.id.finder_detail_room_types_parent_layout);
        }
    }
}
