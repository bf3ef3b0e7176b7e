/*
 * Renders one cart entry that has no modifiers as a single row on the Review screen, showing its
 * title, quantity and total price. onCreateViewHolder inflates the row, and the holder caches its
 * views and the quantity format string. onBindViewHolder casts the generic holder and item back to
 * their concrete types and fills the text views. The item must be a CartEntryRecyclerModel, or the
 * cast fails.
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
import com.evtetec.wdpro.opp.dine.ui.model.CartEntryRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.OppDineUtils;

import java.util.Locale;

/**
 * Delegate Adapter for the Product item in the cart on the Review Screen.
 */
public final class ProductInCartDA implements DelegateAdapter {

    /**
     * Key under which the Review screen adapter registers this delegate; rows whose view type is
     * 2001 are drawn here.
     */
    public static final int VIEW_TYPE = 2001;

    public ProductInCartDA() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ProductInCartViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        ProductInCartViewHolder viewHolder = (ProductInCartViewHolder) holder;
        CartEntryRecyclerModel cartEntry = (CartEntryRecyclerModel) item;

        viewHolder.productTitle.setText(cartEntry.title);
        // The cached format string takes the quantity as its single argument and is formatted with
        // the device's default locale.
        viewHolder.productQuantity.setText(String.format(Locale.getDefault(), viewHolder.productQuantityFormatText,
                cartEntry.quantity));
        viewHolder.productPrice.setText(OppDineUtils.getPriceInDecimalFormat(cartEntry.totalPrice));
    }

    /**
     * This is an inner, non-static class, so it can only be created through a ProductInCartDA
     * instance, as onCreateViewHolder does.
     */
    public final class ProductInCartViewHolder extends RecyclerView.ViewHolder {

        /**
         * The two container views are public, unlike the package-private text views, so code
         * outside this package can reach them.
         */
        public View productTitleContainer;
        public View productQuantityContainer;

        /* package */ TextView productTitle;
        /* package */ TextView productPrice;
        /* package */ TextView productQuantity;

        /* package */ String productQuantityFormatText;

        public ProductInCartViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.opp_review_cart_product_item, parent,
                    false));
            productTitleContainer = itemView.findViewById(R.id.container_cart_item_title);
            productQuantityContainer = itemView.findViewById(R.id.opp_dine_review_cart_summary_container);

            productTitle = (TextView) itemView.findViewById(R.id.opp_review_cart_item_title);
            productPrice = (TextView) itemView.findViewById(R.id.opp_review_cart_item_total_price);
            productQuantity = (TextView) itemView.findViewById(R.id.opp_review_cart_item_quantity);

            Context context = parent.getContext();
            // The string is resolved once per holder, not on each bind, so recycled holders reuse
            // the same format string.
            productQuantityFormatText = context.getResources().getString(
                    R.string.opp_dine_review_cart_product_item_quantity_text);

        }
    }
}
