/*
 * Builds and binds the cart's upsell card row in a RecyclerView. onCreateViewHolder inflates the
 * card layout and looks up its views once, and onBindViewHolder fills them from the product
 * carried by a CartUpsellRecyclerModel. The two price format strings are read from resources in
 * the constructor and reused by every bind. Taps on the card go to the CartUpsellItemActions given
 * at construction.
 */
package com.evtetec.wdpro.opp.dine.cart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.product.model.ProductPriceModel;
import com.evtetec.wdpro.opp.dine.services.order.model.MenuProduct;
import com.evtetec.wdpro.opp.dine.ui.model.CartUpsellRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.OppDineUtils;
import com.evtetec.wdpro.opp.dine.util.OppDineViewUtils;
import com.google.common.base.Strings;

import java.util.Locale;

/**
 * Delegate the creation and binding of cart upsell related rows.
 */
public final class CartUpsellDA implements DelegateAdapter {
    /**
     * Key under which the cart adapter registers this delegate; it must stay distinct from the
     * other cart row keys, such as 2008 and 2009.
     */
    public static final int VIEW_TYPE = 2100;

    /**
     * Caches each child view once at creation, so binding a recycled row needs no further lookups.
     */
    public final class CartUpsellViewHolder extends RecyclerView.ViewHolder {
        View upsellCard;
        ImageView upsellImageView;
        TextView upsellProductNameTextView;
        TextView upsellPriceTextView;
        TextView upsellPriceCentsTextView;
        View separatorAfterUpsellImage;

        public CartUpsellViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.opp_dine_cart_upsell_item, parent, false));
            upsellCard = itemView.findViewById(R.id.cart_upsell_card);
            upsellImageView = (ImageView) itemView.findViewById(R.id.cart_upsell_image);
            upsellProductNameTextView = (TextView) itemView.findViewById(R.id.cart_upsell_item_product_name);
            upsellPriceTextView = (TextView) itemView.findViewById(R.id.cart_upsell_item_price);
            upsellPriceCentsTextView = (TextView) itemView.findViewById(R.id.cart_upsell_price_cents);
            separatorAfterUpsellImage = itemView.findViewById(R.id.gray_separator);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final RecyclerViewType type) {
        // Both casts rely on the adapter routing only upsell rows here; any other holder or model
        // type would throw ClassCastException.
        final CartUpsellViewHolder cartUpsellViewHolder = (CartUpsellViewHolder) holder;
        final CartUpsellRecyclerModel model = (CartUpsellRecyclerModel) type;
        MenuProduct menuProduct = model.product;
        cartUpsellViewHolder.upsellProductNameTextView.setText(menuProduct.name);

        // for handling the price and cents
        ProductPriceModel price = OppDineUtils.getPriceInDollarsAndCentsFormat(menuProduct.price);
        // The price is split into a whole part and a cents part, shown in two separate views; each
        // part is formatted with its own resource pattern in the device locale.
        cartUpsellViewHolder.upsellPriceTextView.setText(String
                .format(Locale.getDefault(), priceIntegralFormat, price.dollars));
        cartUpsellViewHolder.upsellPriceCentsTextView.setText(String
                .format(Locale.getDefault(), priceFractionFormat, price.cents));
        String imageUrl = menuProduct.featuredImageUrl;

        // set featured image url on ImageView, or hide the image and its separator when there is none
        if (Strings.isNullOrEmpty(imageUrl)) {
            cartUpsellViewHolder.upsellImageView.setVisibility(View.GONE);
            cartUpsellViewHolder.separatorAfterUpsellImage.setVisibility(View.GONE);
        } else {
            cartUpsellViewHolder.upsellImageView.setVisibility(View.VISIBLE);
            // The separator view is handed to the image loader rather than shown here.
            OppDineViewUtils.loadImage(cartUpsellViewHolder.upsellImageView.getContext(),
                    cartUpsellViewHolder.upsellImageView, imageUrl, cartUpsellViewHolder.separatorAfterUpsellImage);
        }

        // The listener is replaced on every bind so it captures the current model; the null check
        // lets the delegate be built without an actions callback.
        cartUpsellViewHolder.upsellCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (actions != null) {
                    actions.onUpsellItemClick(model.product);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new CartUpsellViewHolder(parent);
    }

    /**
     * Loaded once in the constructor, so binds never read resources.
     */
    final String priceIntegralFormat;
    final String priceFractionFormat;
    CartUpsellItemActions actions;

    /**
     * The context is used only to read the two format strings and is not kept.
     */
    public CartUpsellDA(CartUpsellItemActions actions, Context context) {
        this.actions = actions;
        priceIntegralFormat = context.getString(R.string.opp_dine_menu_price_integral_format);
        priceFractionFormat = context.getString(R.string.opp_dine_menu_price_fraction_format);
    }

    public interface CartUpsellItemActions {
        void onUpsellItemClick(MenuProduct product);
    }
}
