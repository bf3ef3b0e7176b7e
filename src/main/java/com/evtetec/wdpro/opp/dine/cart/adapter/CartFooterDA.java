/*
 * Recycler delegate for the cart footer row, which shows the item count, the subtotal and a
 * review-and-purchase button. onBindViewHolder switches the row between a populated state and an
 * empty state based on the model's cartSize. The button click is forwarded to the
 * CartFooterViewActions passed at construction. That callback may be null, in which case clicks do
 * nothing.
 */
package com.evtetec.wdpro.opp.dine.cart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.product.model.ProductPriceModel;
import com.evtetec.wdpro.opp.dine.ui.model.CartFooterRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.OppDineUtils;

public final class CartFooterDA implements DelegateAdapter {

    public interface CartFooterViewActions {
        void onReviewAndPurchaseClick();
    }

    /**
     * This view type identifies footer rows. It must stay distinct from the other cart delegates'
     * view types, such as 2010, 2012 and 2013.
     */
    public final static int VIEW_TYPE = 2018;
    /**
     * Package-private and possibly null. The click listener checks it on every click, so a null
     * value only disables the button's effect.
     */
    CartFooterViewActions cartFooterViewActions;

    public CartFooterDA(CartFooterViewActions footerViewActions) {
        this.cartFooterViewActions = footerViewActions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CartFooterViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        CartFooterViewHolder cartFooterViewHolder = (CartFooterViewHolder) holder;
        CartFooterRecyclerModel itemViewModel = (CartFooterRecyclerModel) item;

        // A cartSize of zero or less hides the subtotal block and disables the button. Any
        // positive size fills the texts and enables the button.
        if (itemViewModel.cartSize > 0) {
            // cartSize is passed twice: once as the quantity that picks the plural form, and once
            // as the format argument. For example, 1 selects the singular string, while 3 selects
            // the plural string and inserts "3".
            cartFooterViewHolder.cartSizeTextView.setText(
                    cartFooterViewHolder.context.getResources().getQuantityString(R.plurals.opp_dine_cart_item_count_text,
                            itemViewModel.cartSize, itemViewModel.cartSize));

            // The subtotal is split into dollars and cents by OppDineUtils. Those two parts then
            // fill the shared review price format.
            ProductPriceModel subTotal = OppDineUtils.getPriceInDollarsAndCentsFormat(itemViewModel.subTotal);
            cartFooterViewHolder.subtotalTextView.setText(cartFooterViewHolder.context.getString(
                    R.string.opp_dine_review_price_format, subTotal.dollars, subTotal.cents));

            cartFooterViewHolder.subTotalContainerView.setVisibility(View.VISIBLE);
            // Both branches set visibility and enabled state because holders are recycled. A
            // footer bound empty after being bound full would otherwise keep a stale subtotal and
            // a live button.
            cartFooterViewHolder.reviewAndPurchaseButton.setEnabled(true);
        } else {
            cartFooterViewHolder.subTotalContainerView.setVisibility(View.GONE);
            cartFooterViewHolder.reviewAndPurchaseButton.setEnabled(false);
        }
    }

    /**
     * This is an inner (non-static) class so its click listener can read the enclosing adapter's
     * cartFooterViewActions.
     */
    public final class CartFooterViewHolder extends RecyclerView.ViewHolder {
        Context context;

        View subTotalContainerView;
        TextView cartSizeTextView;
        TextView subtotalTextView;
        Button reviewAndPurchaseButton;

        public CartFooterViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.opp_dine_cart_footer_layout, parent, false));
            // The parent's context is kept so bind can look up plural and string resources without
            // another lookup.
            this.context = parent.getContext();
            this.subTotalContainerView = itemView.findViewById(R.id.opp_dine_cart_subtotal_container);
            this.cartSizeTextView = (TextView) itemView.findViewById(
                    R.id.opp_dine_cart_subtotal_container_text_cart_size);
            this.subtotalTextView = (TextView) itemView.findViewById(
                    R.id.opp_dine_cart_subtotal_container_text_subtotal);
            this.reviewAndPurchaseButton = (Button) itemView.findViewById(R.id.opp_dine_cart_btn_review_and_purchase);
            this.reviewAndPurchaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cartFooterViewActions != null) {
                        cartFooterViewActions.onReviewAndPurchaseClick();
                    }
                }
            });
        }
    }
}
