/*
 * Renders the closing summary row that follows a cart entry's modifiers, showing the entry's
 * quantity and total price. onCreateViewHolder inflates the summary layout, and the holder caches
 * its views and the quantity format string. onBindViewHolder casts the item to
 * CartEntrySummaryRecyclerModel and fills the two text views. ProductInCartSummaryAccessibilityDA
 * reads the same holder's container to set one spoken description for the row.
 */
package com.evtetec.wdpro.opp.dine.review.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.CartEntrySummaryRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.OppDineUtils;

import java.util.Locale;

/**
 * Delegate Adapter for summary item of product in cart on the Review Screen.
 */
public final class ProductInCartSummaryDA implements DelegateAdapter {

    /**
     * View type 2007; the Review screen adapter maps it both to this delegate and to
     * ProductInCartSummaryAccessibilityDA.
     */
    public static final int VIEW_TYPE = 2007;

    public ProductInCartSummaryDA() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ProductInCartSummaryViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        ProductInCartSummaryViewHolder viewHolder = (ProductInCartSummaryViewHolder) holder;
        CartEntrySummaryRecyclerModel cartEntry = (CartEntrySummaryRecyclerModel) item;

        // Uses the same quantity format as the single-row product item, filled with the default
        // locale so the digits follow the device settings.
        viewHolder.productQuantity.setText(String.format(Locale.getDefault(), viewHolder.productQuantityFormatText,
                cartEntry.quantity));
        viewHolder.totalPrice.setText(OppDineUtils.getPriceInDecimalFormat(cartEntry.totalPrice));
    }

    /**
     * Non-static inner class whose package-private fields are read directly by the accessibility
     * delegate in this package.
     */
    public final class ProductInCartSummaryViewHolder extends RecyclerView.ViewHolder {
        /* package */ View container;
        /* package */ TextView totalPrice;
        /* package */ TextView productQuantity;

        /* package */ String productQuantityFormatText;

        public ProductInCartSummaryViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.opp_review_cart_product_item_summary_view,
                    parent,
                    false));
            // The container is looked up only so the accessibility delegate can put the row's
            // description on it.
            container = itemView.findViewById(R.id.opp_dine_review_cart_summary_container);
            totalPrice = (TextView) itemView.findViewById(R.id.opp_review_cart_item_total_price);
            productQuantity = (TextView) itemView.findViewById(R.id.opp_review_cart_item_quantity);

            Context context = parent.getContext();
            productQuantityFormatText = context.getResources().getString(
                    R.string.opp_dine_review_cart_product_item_quantity_text);
        }
    }
}
