/*
 * Delegate for the cart item footer row. Each holder is built once with all its listeners; each
 * bind only updates the tag, the price text and the stepper value. The listeners read the item id
 * from the row's tag when clicked, so a recycled holder always reports the item it shows now. Row
 * taps go to the base class with the item actions, while delete and quantity changes go to the
 * footer actions.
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
import com.evtetec.wdpro.opp.dine.services.order.model.CartEntry;
import com.evtetec.wdpro.opp.dine.ui.model.CartItemFooterRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.widget.OppDineStepperNumberPicker;
import com.evtetec.wdpro.opp.dine.ui.widget.StepperNumberPicker;
import com.evtetec.wdpro.opp.dine.util.OppDineUtils;

import java.util.Locale;

/**
 * Footer row of a cart item: the item's total price, a stepper for its quantity and a delete
 * button. Tapping the row requests editing that item.
 */
public final class CartItemFooterViewDA extends CartItemBaseDA implements DelegateAdapter {

    /**
     * View type id, kept distinct from the other cart row types here.
     */
    public final static int VIEW_TYPE = 2011;

    /**
     * May be null; delete and quantity changes are then dropped, while row taps still reach the
     * base item actions.
     */
    final CartItemFooterViewActions footerActions;

    public CartItemFooterViewDA(CartItemViewActions itemActions, CartItemFooterViewActions footerActions) {
        // The item actions go to the base class, which handles onItemClick.
        super(itemActions);
        this.footerActions = footerActions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CartItemFooterViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        // The casts hold only if the adapter sends this delegate CartItemFooterRecyclerModel
        // items; any other item throws ClassCastException here.
        CartItemFooterViewHolder viewHolder = (CartItemFooterViewHolder) holder;
        CartItemFooterRecyclerModel model = (CartItemFooterRecyclerModel) item;
        // The item id travels as the tag, so the listeners set once per holder report the item
        // bound last.
        viewHolder.itemView.setTag(model.uniqueId);

        // The total is split into dollar and cent parts, which fill the two placeholders of the
        // format string that the holder read once.
        ProductPriceModel totalPrice = OppDineUtils.getPriceInDollarsAndCentsFormat(model.totalPrice);
        viewHolder.totalPriceTextView.setText(String.format(Locale.getDefault(), viewHolder.priceFormatText,
                totalPrice.dollars, totalPrice.cents));
        // Rebinding a recycled holder overwrites the previous item's quantity, so the stepper
        // never shows a stale count.
        viewHolder.totalItemCountView.setValueWithoutAnimation(model.quantity);
    }

    public final class CartItemFooterViewHolder extends RecyclerView.ViewHolder {

        final View totalPriceContainer;
        final TextView totalPriceTextView;
        final TextView deleteTextView;
        final OppDineStepperNumberPicker totalItemCountView;
        final String priceFormatText;

        public CartItemFooterViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.opp_dine_cart_item_footer_view, parent, false));
            totalPriceContainer = itemView.findViewById(R.id.opp_dine_cart_item_total_price_container);
            totalPriceTextView = (TextView) itemView.findViewById(R.id.opp_dine_cart_item_total_price);
            deleteTextView = (TextView) itemView.findViewById(R.id.opp_dine_cart_item_delete);
            totalItemCountView = (OppDineStepperNumberPicker) itemView.findViewById(R.id.opp_dine_cart_item_quantity_stepper);
            // The bounds are the same for every cart entry, so they are set once per holder, not
            // on each bind.
            totalItemCountView.setMinValueSupported(CartEntry.CART_ENTRY_MIN_QUANTITY);
            totalItemCountView.setMaxValueSupported(CartEntry.CART_ENTRY_MAX_QUANTITY);
            // Read once per holder and reused on every bind instead of looking up the resource
            // each time.
            priceFormatText = parent.getContext().getResources().getString(R.string.opp_dine_review_price_format);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked view is passed on, and its tag carries the id of the item bound
                    // last.
                    onItemClick(v);
                }
            });
            deleteTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (footerActions != null) {
                        // The tag is read at click time; the cast expects the uniqueId set in
                        // onBindViewHolder to be a String.
                        footerActions.onClickDeleteItem((String) itemView.getTag());
                    }
                }
            });
            totalItemCountView.setPlusButtonClickListener(new StepperNumberPicker.PlusButtonClickListener() {
                @Override
                public void onPlusButtonClicked() {
                    // Plus and minus share one handler, which reports the new total quantity
                    // rather than the step.
                    onQuantityChanged();
                }
            });
            totalItemCountView.setMinusButtonClickListener(new StepperNumberPicker.MinusButtonClickListener() {
                @Override
                public void onMinusButtonClicked() {
                    onQuantityChanged();
                }
            });
        }

        /**
         * The stepper has already taken the new value when its button listeners run.
         */
        void onQuantityChanged() {
            // Without footer actions the stepper still changes on screen, but nothing is told of
            // the new quantity.
            if (footerActions != null) {
                footerActions.onItemQuantityChanged((String) itemView.getTag(), totalItemCountView.getValue());
            }
        }
    }
}
