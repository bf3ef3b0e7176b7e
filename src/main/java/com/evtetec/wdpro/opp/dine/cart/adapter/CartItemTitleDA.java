/*
 * Recycler delegate for the title row of a cart item, showing the product name and an optional
 * price. Binding stores the model's uniqueId as the row's tag. Clicking the row calls the
 * inherited onItemClick, which reads that tag and passes it to onEditProductClick as the item to
 * edit.
 */
package com.evtetec.wdpro.opp.dine.cart.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.product.model.ProductPriceModel;
import com.evtetec.wdpro.opp.dine.ui.model.CartItemTitleRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.OppDineUtils;

import java.util.Locale;

public final class CartItemTitleDA extends CartItemBaseDA implements DelegateAdapter {

    /**
     * This view type identifies title rows among the cart delegates.
     */
    public final static int VIEW_TYPE = 2010;

    public CartItemTitleDA(CartItemViewActions actions) {
        super(actions);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CartItemTitleViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        CartItemTitleViewHolder cartItemTitleViewHolder = (CartItemTitleViewHolder) holder;
        CartItemTitleRecyclerModel viewModel = (CartItemTitleRecyclerModel) item;
        // The tag must be reset on every bind, because holders are recycled. A stale tag would
        // send the edit request for a different item.
        cartItemTitleViewHolder.itemView.setTag(viewModel.uniqueId);

        cartItemTitleViewHolder.productTitle.setText(viewModel.title);

        // When displayPrice is false, the price view is hidden rather than cleared, so a recycled
        // holder never shows an old price.
        if (viewModel.displayPrice) {
            ProductPriceModel productPriceModel = OppDineUtils.getPriceInDollarsAndCentsFormat(viewModel.price);
            // The price is formatted with the default locale, using the format string cached in
            // the holder, into dollars and cents from OppDineUtils.
            cartItemTitleViewHolder.productPrice.setText(
                    String.format(Locale.getDefault(), cartItemTitleViewHolder.priceFormatText,
                            productPriceModel.dollars, productPriceModel.cents));
            cartItemTitleViewHolder.productPrice.setVisibility(View.VISIBLE);
        } else {
            cartItemTitleViewHolder.productPrice.setVisibility(View.GONE);
        }
    }

    /**
     * This is an inner class so its click listener can call the enclosing delegate's onItemClick.
     */
    public final class CartItemTitleViewHolder extends RecyclerView.ViewHolder {

        TextView productTitle;
        TextView productPrice;
        String priceFormatText;
        View productTitleContainer;

        public CartItemTitleViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.opp_dine_cart_item_title_view, parent, false));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v);
                }
            });
            productTitle = (TextView) itemView.findViewById(R.id.opp_review_cart_item_title);
            productPrice = (TextView) itemView.findViewById(R.id.opp_review_cart_item_price);
            productTitleContainer = itemView.findViewById(R.id.container_cart_item_title);
            // The price format string is read once per holder, not on every bind.
            priceFormatText = parent.getContext().getResources().getString(R.string.opp_dine_review_price_format);
        }
    }
}
