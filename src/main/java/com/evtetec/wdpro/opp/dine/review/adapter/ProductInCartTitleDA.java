/*
 * Renders the header row shown above a cart entry's modifiers, with the product title and its
 * price. The title model carries a displayPrice flag that decides whether the price view is shown.
 * ProductInCartTitleAccessibilityDA uses the same holder's container for the spoken text.
 */
package com.evtetec.wdpro.opp.dine.review.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.CartEntryTitleRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.OppDineUtils;

/**
 * Delegate Adapter for the Title item for product in cart on the Review Screen.
 */
public final class ProductInCartTitleDA implements DelegateAdapter {

    /**
     * View type 2006; the Review screen adapter registers it together with
     * ProductInCartTitleAccessibilityDA.
     */
    public static final int VIEW_TYPE = 2006;

    public ProductInCartTitleDA() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ProductInCartTitleViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        ProductInCartTitleViewHolder viewHolder = (ProductInCartTitleViewHolder) holder;
        CartEntryTitleRecyclerModel cartEntry = (CartEntryTitleRecyclerModel) item;

        viewHolder.productTitle.setText(cartEntry.title);
        // The price text is set even when the view will be hidden, so the view always holds the
        // current item's value.
        viewHolder.productPrice.setText(OppDineUtils.getPriceInDecimalFormat(cartEntry.price));
        // Visibility is set on every bind because holders are recycled: a holder last bound with
        // displayPrice false would otherwise stay hidden for an item that should show its price.
        viewHolder.productPrice.setVisibility(cartEntry.displayPrice ? View.VISIBLE : View.GONE);
    }

    /**
     * Inner class whose package-private fields are read by the accessibility delegate.
     */
    public final class ProductInCartTitleViewHolder extends RecyclerView.ViewHolder {

        /* package */ View container;
        /* package */ TextView productTitle;
        /* package */ TextView productPrice;

        public ProductInCartTitleViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.opp_review_cart_product_item_title_view,
                    parent,
                    false));
            container = itemView.findViewById(R.id.container_cart_item_title);
            productTitle = (TextView) itemView.findViewById(R.id.opp_review_cart_item_title);
            productPrice = (TextView) itemView.findViewById(R.id.opp_review_cart_item_price);
        }
    }
}
