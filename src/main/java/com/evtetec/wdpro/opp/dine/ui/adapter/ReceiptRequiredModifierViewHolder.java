/*
 * Renders a required receipt modifier row as a single title line. The constructor inflates the
 * supplied layout and caches the title view. bind tags the item view with the model id and shows
 * the text held in the model's labelBuilder, converted to a String at bind time.
 */
package com.evtetec.wdpro.opp.dine.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.ReceiptRequiredModifierRecyclerModel;

public class ReceiptRequiredModifierViewHolder extends RecyclerView.ViewHolder {

    private TextView modifierTitle;

    public ReceiptRequiredModifierViewHolder(ViewGroup parent, @LayoutRes int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        modifierTitle = (TextView) itemView.findViewById(R.id.opp_dine_receipt_modifier_title);
    }

    public final void bind(@NonNull ReceiptRequiredModifierRecyclerModel model) {
        itemView.setTag(model.id);
        modifierTitle.setText(model.labelBuilder.toString());
    }
}
