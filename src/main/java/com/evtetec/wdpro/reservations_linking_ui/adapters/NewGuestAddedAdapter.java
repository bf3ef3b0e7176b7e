/*
 * Shows the full name of a newly added guest as a single-line row. Each item must be an
 * AddedFriendModel; its first and last names are joined by ReservationUtils.concatFnameAndLname
 * into the duplicated_guest_item layout's name view.
 */
package com.evtetec.wdpro.reservations_linking_ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.reservations_linking_ui.R;
import com.evtetec.wdpro.reservations_linking_ui.model.AddedFriendModel;
import com.evtetec.wdpro.reservations_linking_ui.util.ReservationUtils;

public final class NewGuestAddedAdapter implements DelegateAdapter {

    public NewGuestAddedAdapter() {
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final RecyclerViewType item) {
        final NewGuestAddedViewHolder holder = (NewGuestAddedViewHolder) viewHolder;
        // Any other item type makes this cast throw.
        final AddedFriendModel friendModeWrapper = (AddedFriendModel) item;

        holder.newGuestFullName.setText(ReservationUtils.concatFnameAndLname(friendModeWrapper.firstName,
                        friendModeWrapper.lastName));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        // The layout passed here must contain guest_removed_full_name, the only view the holder
        // looks up.
        return new NewGuestAddedViewHolder(parent, R.layout.duplicated_guest_item);
    }

    public static final class NewGuestAddedViewHolder extends RecyclerView.ViewHolder {

        private final TextView newGuestFullName;

        public NewGuestAddedViewHolder(final ViewGroup parent, final int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));

            newGuestFullName = (TextView) itemView.findViewById(R.id.guest_removed_full_name);
        }
    }
}
