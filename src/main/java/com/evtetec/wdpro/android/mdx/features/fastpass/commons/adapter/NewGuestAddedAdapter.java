/*
 * Draws one row with the full name of a guest who is about to be added. Each item must be an
 * AddedFriendModel. Its first and last names are joined by StringUtility.concatFnameAndLname. The
 * fp_duplicated_guest_item layout reuses the removed-guest name view ID, which is the ID the
 * holder looks up.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.DateHeaderViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.add_guest.AddedFriendModel;
import com.evtetec.wdpro.android.mdx.utils.StringUtility;
import com.evtetec.wdpro.my_plans_ui.R;

public final class NewGuestAddedAdapter<T extends DateHeaderViewType> implements ViewTypeDelegateAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new NewGuestAddedViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final ViewType viewType) {
        NewGuestAddedViewHolder guestRemovedViewHolder = (NewGuestAddedViewHolder) holder;
        AddedFriendModel guestToBeAdded = (AddedFriendModel) viewType;
        // The row shows only this joined name; no avatar is loaded.
        String fullName = StringUtility.concatFnameAndLname(guestToBeAdded.firstName, guestToBeAdded.lastName);
        guestRemovedViewHolder.newGuestFullName.setText(fullName);
    }

    public static final class NewGuestAddedViewHolder extends RecyclerView.ViewHolder {
        private final TextView newGuestFullName;

        public NewGuestAddedViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_duplicated_guest_item, parent, false));
            // This ID must exist in fp_duplicated_guest_item for the name to be set.
            newGuestFullName = (TextView) itemView.findViewById(R.id.fp_guest_removed_full_name);
        }
    }
}
