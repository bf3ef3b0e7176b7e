/*
 * Binds one dining menu row: the dish name, an optional line of dish elements and either a single
 * price or a wine-style glass and bottle pair. onCreateViewHolder inflates the menu card layout,
 * and onBindViewHolder casts its arguments to this adapter's holder and to MenuItemModel before
 * filling it. Holders are recycled, so each bind first resets every view it may later show.
 */
package com.evtetec.wdpro.facilityui.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.model.MenuItemModel;
import com.evtetec.wdpro.facilityui.util.Price;
import com.evtetec.wdpro.support.util.AccessibilityUtil;

import java.util.List;

public final class DiningMenuDelegateAdapter implements DelegateAdapter {

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
		// Both casts throw ClassCastException unless the holder came from onCreateViewHolder here
		// and the item is a MenuItemModel.
		MenuViewHolder menuHolder = (MenuViewHolder) holder;
		MenuItemModel menu = (MenuItemModel) item;


		menuHolder.txtDishName.setText(menu.menuName);

		// menu elements description
		if(!TextUtils.isEmpty(menu.menuElements)) {
			menuHolder.txtDishElements.setText(menu.menuElements);
			menuHolder.txtDishElements.setVisibility(View.VISIBLE);
		} else {
			menuHolder.txtDishElements.setVisibility(View.GONE);
		}


		List<Price> prices = menu.menuPrices;
		// Both price blocks start hidden so that a recycled row shows no stale prices; with a null
		// or empty price list they stay hidden.
		menuHolder.viewRegularPrice.setVisibility(View.GONE);
		menuHolder.viewWinePrice.setVisibility(View.GONE);

		if(prices != null && !prices.isEmpty()) {

			// One price uses the regular block; any larger count is read as wine prices split by
			// type.
			if(prices.size() == 1) {
				// set Price and Cents, which is optional
				menuHolder.txtDishPrice.setText(prices.get(0).price);
				menuHolder.txtDishCents.setText(prices.get(0).cents);
				// An alcoholic single price hides its cents, for example showing only the price
				// text of prices.get(0).
				menuHolder.txtDishCents.setVisibility(prices.get(0).isAlcoholic ? View.GONE : View.VISIBLE);

				menuHolder.viewRegularPrice.setVisibility(View.VISIBLE);
			} else {
				// Glass and bottle text is cleared first, so a type that is missing from this item
				// shows nothing left over from an earlier row.
				menuHolder.txtGlassPrice.setText("");
				menuHolder.txtBottlePrice.setText("");
				menuHolder.txtBottlePrice.setContentDescription(null);
				// If several prices share a type, the last one wins, because each match overwrites
				// the text.
				for (Price price : prices) {
					// prices that are neither Bottle nor Glass are ignored
					if(Price.PriceType.BOTTLE == price.priceType) {
						final TextView priceView = menuHolder.txtBottlePrice;
						// A screen reader gets the separator string followed by the bare price,
						// while the screen shows it after " / "; a price of "40" is read through
						// the separator but drawn as " / 40".
						String bottleDescription = menuHolder.txtBottlePrice.getContext().getString(R.string.accessibility_label_separator) + price.price;
						priceView.setContentDescription(bottleDescription);
						priceView.setAccessibilityDelegate(new AccessibilityUtil.NoSelftBrailleDelegate());
						menuHolder.txtBottlePrice.setText(" / ".concat(price.price));
					} else if(price.priceType.equals(Price.PriceType.GLASS)) {
						menuHolder.txtGlassPrice.setText(price.price);
					}
				}

				// Shown even if no glass or bottle price was found, in which case both fields stay
				// empty.
				menuHolder.viewWinePrice.setVisibility(View.VISIBLE);

			}

		}

	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		return new MenuViewHolder(parent);
	}


	/**
	 * Field initializers run after the super constructor has set itemView, so each findViewById
	 * looks inside the inflated menu card.
	 */
	public final class MenuViewHolder extends RecyclerView.ViewHolder {
		private TextView txtDishName = (TextView) itemView.findViewById(R.id.txt_dish);
		private TextView txtDishElements = (TextView) itemView.findViewById(R.id.txt_dish_elements);

		private TextView txtDishPrice = (TextView) itemView.findViewById(R.id.txt_dish_price);
		private TextView txtDishCents = (TextView) itemView.findViewById(R.id.txt_dish_cents);

		private TextView txtGlassPrice = (TextView) itemView.findViewById(R.id.txt_glass_price);
		private TextView txtBottlePrice = (TextView) itemView.findViewById(R.id.txt_bottle_price);

		private View viewRegularPrice = itemView.findViewById(R.id.regular_price);
		private View viewWinePrice = itemView.findViewById(R.id.wine_price);



		MenuViewHolder(ViewGroup parentView) {
			super(LayoutInflater.from(parentView.getContext())
					.inflate(R.layout.menu_card_layout, parentView, false));
		}

	}
	
	}
