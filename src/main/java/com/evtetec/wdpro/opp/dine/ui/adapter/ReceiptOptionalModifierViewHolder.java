/*
 * Renders one optional receipt modifier row. The label is always shown. The price or detail text
 * is shown when it is non-empty; otherwise a separate placeholder line takes its place. The
 * constructor inflates the given layout and caches three child views, so that layout must contain
 * all three ids. bind then fills them from the model and may run again on a recycled holder.
 */
package com.evtetec.wdpro.opp.dine.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.ReceiptOptionalModifierRecyclerModel;

public class ReceiptOptionalModifierViewHolder extends RecyclerView.ViewHolder {

    private TextView modifierTitle;
    private TextView detailTextView;
    private View noModifierLineView;

    public ReceiptOptionalModifierViewHolder(ViewGroup parent, @LayoutRes int layoutRes) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent still
        // supplies layout params for inflation.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        modifierTitle = (TextView) itemView.findViewById(R.id.opp_dine_receipt_modifier_title);
        detailTextView = (TextView) itemView.findViewById(R.id.opp_dine_receipt_detail_text);
        noModifierLineView = itemView.findViewById(R.id.opp_dine_receipt_no_price_line);
    }

    public final void bind(ReceiptOptionalModifierRecyclerModel recyclerModel) {
        itemView.setTag(recyclerModel.id);
        modifierTitle.setText(recyclerModel.getLabel(itemView.getContext()));
        String priceString = recyclerModel.getPriceOrDetail(detailTextView.getContext());
        // Each branch sets the visibility of both views, so a recycled holder never keeps the
        // other state from its previous row. For example, an empty string hides the detail view
        // and shows the line.
        if (TextUtils.isEmpty(priceString)) {
            detailTextView.setVisibility(View.GONE);
            noModifierLineView.setVisibility(View.VISIBLE);
        } else {
            detailTextView.setText(priceString);
            noModifierLineView.setVisibility(View.GONE);
            detailTextView.setVisibility(View.VISIBLE);
        }
    }


}
