/*
 * Draws the address section (key 5): an add-address prompt when the view model has no first or
 * second line, otherwise up to three address lines plus an edit button. Taps on the prompt or the
 * button go to the listener that RequiredAdapter.setAddAddressListener assigns. Each bind stores
 * the bound holder, so the field always refers to the most recently bound row.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evtetec.wdpro.eservices_ui.olci.R;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.RequiredViewModel;

import javax.inject.Inject;

public final class RequiredAddressAdapter implements RequiredDelegateAdapter {
    /**
     * Package-private so RequiredAdapter can assign it. It is read at click time, so it may be set
     * after binding; while null, taps are ignored.
     */
    RequiredAddressListener listener;

    /**
     * Overwritten on every bind with the last holder bound.
     */
    private RequiredAddressViewHolder holder;

    @Inject
    RequiredAddressAdapter() {
        // Required empty constructor
    }

    @Override
    public int getKey() {
        // Must match the key RequiredAdapter.setAddAddressListener looks up. Another delegate
        // returning 5 would replace this one in the map.
        return 5;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object object) {
        // The holder must come from onCreateViewHolder and the object must be a RequiredViewModel,
        // or these casts throw.
        RequiredAddressViewHolder addressViewHolder = (RequiredAddressViewHolder) holder;
        RequiredViewModel requiredViewModel = (RequiredViewModel) object;
        this.holder = addressViewHolder;

        //Filling data
        boolean hasAddress = !(TextUtils.isEmpty(requiredViewModel.firstLineAddress) && TextUtils.isEmpty(requiredViewModel.secondLineAddress));

        // When no address is present, the add-address prompt is shown and the address details
        // and edit button are hidden.
        if (hasAddress) {
            // The address counts as present when either the first or the second line is non-empty;
            // a third line alone does not count. Example: first line empty, second line "Apt 2"
            // shows the details panel.
            String firstLine = requiredViewModel.firstLineAddress;
            String secondLine = requiredViewModel.secondLineAddress;
            String thirdLine = requiredViewModel.thirdLineAddress;
            this.holder.vgAddAddressContainer.setVisibility(View.GONE);
            this.holder.vgAddressDetailsContainer.setVisibility(View.VISIBLE);
            this.holder.tvAddressDetailsFirstLine.setText(firstLine);
            this.holder.tvAddressDetailsSecondLine.setText(secondLine);
            // The third line is shown even when empty; only the second line collapses.
            this.holder.tvAddressDetailsThirdLine.setText(thirdLine);

            // GONE removes the second line's space so the third line moves up. The VISIBLE branch
            // is needed because recycled holders may keep a GONE state from an earlier bind.
            if (TextUtils.isEmpty(secondLine)) {
                this.holder.tvAddressDetailsSecondLine.setVisibility(View.GONE);
            } else {
                this.holder.tvAddressDetailsSecondLine.setVisibility(View.VISIBLE);
            }

            this.holder.btnEditAddress.setVisibility(View.VISIBLE);
        } else {
            // The text views are not cleared here; they stay hidden with whatever text they held.
            this.holder.vgAddAddressContainer.setVisibility(View.VISIBLE);
            this.holder.vgAddressDetailsContainer.setVisibility(View.GONE);
            this.holder.btnEditAddress.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // A new holder is created per call; this delegate keeps no pool.
        return new RequiredAddressViewHolder(parent);
    }

    /**
     * An inner class, so the click handlers read the enclosing adapter's listener field at click
     * time.
     */
    final class RequiredAddressViewHolder extends RecyclerView.ViewHolder {
        final ViewGroup vgAddAddressContainer;
        final ViewGroup vgAddressDetailsContainer;
        final TextView tvAddressDetailsFirstLine;
        final TextView tvAddressDetailsSecondLine;
        final TextView tvAddressDetailsThirdLine;
        final Button btnEditAddress;

        RequiredAddressViewHolder(ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.required_info_address_section, parent, false));
            vgAddAddressContainer = (ViewGroup) itemView.findViewById(R.id.required_info_address_add_address_container);
            vgAddressDetailsContainer = (ViewGroup) itemView.findViewById(R.id.required_info_address_details_panel);
            tvAddressDetailsFirstLine = (TextView) itemView.findViewById(R.id.required_address_first_line);
            tvAddressDetailsSecondLine = (TextView) itemView.findViewById(R.id.required_address_second_line);
            tvAddressDetailsThirdLine = (TextView) itemView.findViewById(R.id.required_address_third_line);
            btnEditAddress = (Button) itemView.findViewById(R.id.btn_edit_address);

            // Tapping anywhere in the add-address container starts the add flow.
            vgAddAddressContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onAddAddressPressed();
                }
            });

            // The edit button is only visible when an address is shown, so this path only runs in
            // that state.
            btnEditAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onEditAddressTap();
                }
            });
        }
    }

    /**
     * Callbacks for the two actions in this section: adding a first address and editing an
     * existing one.
     */
    public interface RequiredAddressListener {
        void onAddAddressPressed();

        void onEditAddressTap();
    }
}
