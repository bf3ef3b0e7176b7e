/*
 * Fills the card section (key 3) by reusing CreditCardAdapter's view holder and bind logic behind
 * the RequiredDelegateAdapter contract. RequiredAdapter.setCreditCardAdapterListener assigns its
 * inherited creditCardAdapterListener.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.common.CreditCardAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.RequiredViewModel;

import javax.inject.Inject;

public final class RequiredCardAdapter extends CreditCardAdapter implements RequiredDelegateAdapter {

    @Inject
    public RequiredCardAdapter(Context context) {
        super(context);
    }

    @Override
    public int getKey() {
        return 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object object) {
        // Casts both arguments and calls the typed overload inherited from CreditCardAdapter. The
        // holder must come from onCreateViewHolder below.
        onBindViewHolder((CreditCardViewHolder) holder, (RequiredViewModel) object);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CreditCardViewHolder(parent);
    }

}
