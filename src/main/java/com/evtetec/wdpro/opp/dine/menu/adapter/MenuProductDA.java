/*
 * Creates and binds menu product rows that show a title, an optional description, a price split
 * into whole and fractional parts, and a mickey check icon. The adapter reads both price formats
 * once from the context it is given, and each bind stores the model on the holder. The holder's
 * click listener is set once at creation and passes that stored model to MenuItemActions. A click
 * therefore reports the item the row was last bound to.
 */
package com.evtetec.wdpro.opp.dine.menu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.product.model.ProductPriceModel;
import com.evtetec.wdpro.opp.dine.ui.model.MenuProductRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.OppDineUtils;
import com.google.common.base.Strings;

import java.util.Locale;

public final class MenuProductDA implements DelegateAdapter {
    public static final int VIEW_TYPE = 100;
    /**
     * Format for the fractional part of a price, applied to the cents value.
     */
    final String fractionFormat;
    final String integralFormat;
    MenuItemActions actions;

    public MenuProductDA(MenuItemActions menuItemActions, Context context) {
        actions = menuItemActions;
        integralFormat = context.getString(R.string.opp_dine_menu_price_integral_format);
        fractionFormat = context.getString(R.string.opp_dine_menu_price_fraction_format);
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new MenuProductViewHolder(viewGroup);
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
                                       RecyclerViewType recyclerViewType) {
        MenuProductViewHolder menuProductViewHolder = (MenuProductViewHolder) viewHolder;
        MenuProductRecyclerModel menuProductRecyclerModel = (MenuProductRecyclerModel) recyclerViewType;
        // Stored so that the click listener, created once per holder, reports the current item
        // after reuse.
        menuProductViewHolder.item = menuProductRecyclerModel;
        menuProductViewHolder.title.setText(menuProductRecyclerModel.title);
        // A null or empty description hides the view. Otherwise the view is shown and filled. Both
        // cases are set on every bind because holders are reused.
        if (Strings.isNullOrEmpty(menuProductRecyclerModel.description)) {
            menuProductViewHolder.description.setVisibility(View.GONE);
        } else {
            menuProductViewHolder.description.setVisibility(View.VISIBLE);
            menuProductViewHolder.description.setText(menuProductRecyclerModel.description);
        }
        // OppDineUtils splits the price into dollars and cents. Each part is formatted with its
        // own resource string and shown in its own view.
        ProductPriceModel priceInDollarsAndCentsFormat =
                OppDineUtils.getPriceInDollarsAndCentsFormat(menuProductRecyclerModel.price);
        // Index 0 is the whole part, shown in price. Index 1 is the fractional part, shown in
        // priceCents.
        String[] priceParts = {String.format(Locale.getDefault(), integralFormat, priceInDollarsAndCentsFormat.dollars),
                String.format(fractionFormat, priceInDollarsAndCentsFormat.cents)};
        menuProductViewHolder.price.setText(priceParts[0]);
        menuProductViewHolder.priceCents.setText(priceParts[1]);
        // The icon follows the model flag. The same flag adds the mickey check phrase to the
        // spoken description.
        if (menuProductRecyclerModel.hasMickeyCheck) {
            menuProductViewHolder.icon.setVisibility(View.VISIBLE);
        } else {
            menuProductViewHolder.icon.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the bound model when a product row is clicked.
     */
    public interface MenuItemActions {
        void onClickMenuItem(MenuProductRecyclerModel menuProductRecyclerModel);
    }

    public final class MenuProductViewHolder extends RecyclerView.ViewHolder {
        final TextView description;
        final TextView price;
        final TextView priceCents;
        final View container;
        final View icon;
        final TextView title;
        /**
         * The last model bound to this holder. It is null until the first bind.
         */
        MenuProductRecyclerModel item;

        public MenuProductViewHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.opp_menu_product_item,
                    viewGroup, false));
            container = itemView.findViewById(R.id.product_item_container);
            icon = itemView.findViewById(R.id.text_menu_item_icon);
            title = (TextView) itemView.findViewById(R.id.text_menu_item_title);
            description = (TextView) itemView.findViewById(R.id.text_menu_item_description);
            price = (TextView) itemView.findViewById(R.id.text_menu_item_price);
            priceCents = (TextView) itemView.findViewById(R.id.text_menu_item_price_cents);
            // The listener sits on the whole row view and reads item at click time, not at
            // creation.
            itemView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    actions.onClickMenuItem(item);
                }
            });
        }
    }
}
