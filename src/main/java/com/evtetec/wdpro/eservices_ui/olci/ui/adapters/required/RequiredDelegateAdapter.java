/*
 * Defines the contract each section row follows: a unique map key, holder creation and binding.
 * Implementations use the raw type, so bind receives a plain Object.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface RequiredDelegateAdapter<VH extends RecyclerView.ViewHolder, T> {

    int getKey();

    void onBindViewHolder(VH holder, T object);

    VH onCreateViewHolder(ViewGroup parent);
}
