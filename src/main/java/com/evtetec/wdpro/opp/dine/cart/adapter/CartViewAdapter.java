package com.evtetec.wdpro.opp.dine.cart.adapter;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;

import com.evtetec.wdpro.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.ui.model.CartDetailsViewModel;
import com.evtetec.wdpro.opp.dine.ui.model.CartFooterRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.CartUpsellRecyclerModel;

import java.util.Collection;

/**
 * Adapter class implementation for the Cart List View
 */
public final class CartViewAdapter extends BaseRecyclerViewAdapter {

    /**
     * Set by setCartDetails. Every update, delete and upsell method dereferences it, so
     * setCartDetails must run before any of them.
     */
    private CartDetailsViewModel cartDetailsViewModel;

    public CartViewAdapter(final Context context, final EmptyCartDA.EmptyCartViewActions emptyCartViewActions,
                           final CartItemBaseDA.CartItemFooterViewActions cartItemFooterViewActions,
                           final CartUpsellDA.CartUpsellItemActions cartUpsellItemActions,
                           final CartFooterDA.CartFooterViewActions cartFooterViewActions,
                           final CartItemBaseDA.CartItemViewActions cartItemViewActions) {
        // Each delegate is stored under the view type that its rows report.
        delegateAdapters = new SparseArrayCompat<>();
        delegateAdapters.put(FacilityDetailsDA.VIEW_TYPE, new FacilityDetailsDA());
        delegateAdapters.put(EmptyCartDA.VIEW_TYPE, new EmptyCartDA(emptyCartViewActions));
        delegateAdapters.put(2010, new CartItemTitleDA(cartItemViewActions));
        delegateAdapters.put(2012, new CartOptionalModifierDA(cartItemViewActions));
        delegateAdapters.put(2013, new CartRequiredModifierDA(cartItemViewActions));
        delegateAdapters.put(2011, new CartItemFooterViewDA(cartItemViewActions,
                cartItemFooterViewActions));
        delegateAdapters.put(CartUpsellDA.VIEW_TYPE, new CartUpsellDA(cartUpsellItemActions, context));
        delegateAdapters.put(2018, new CartFooterDA(cartFooterViewActions));

        // Only some view types have an accessibility delegate. 2013 and 2018 have none here.
        accessibilityDelegateAdapters = new SparseArrayCompat<>();
        accessibilityDelegateAdapters.put(FacilityDetailsDA.VIEW_TYPE, new CartFacilityDetailsAccessibilityDA());
        accessibilityDelegateAdapters.put(EmptyCartDA.VIEW_TYPE, new EmptyCartAccessibilityDA());
        accessibilityDelegateAdapters.put(2010, new CartItemTitleAccessibilityDA());
        accessibilityDelegateAdapters.put(2012, new CartOptionalModifierAccessibilityDA());
        accessibilityDelegateAdapters.put(2011, new CartItemFooterAccessibilityDA());
        accessibilityDelegateAdapters.put(CartUpsellDA.VIEW_TYPE, new CartUpsellAccessibilityDA());
    }

    /**
     * @param cartDetailsViewModel of cart details to set
     */
    public void setCartDetails(final CartDetailsViewModel cartDetailsViewModel) {
        // Clearing first stops a second call from duplicating rows.
        clearItemsAndNotify();
        this.cartDetailsViewModel = cartDetailsViewModel;
        // Row order is the facility header, then the entry rows or the empty row, then the footer.
        // deleteCartEntry and removeUpsellItem rely on this when they insert at index 1.
        items.add(cartDetailsViewModel.facilityDetailRecyclerModel);

        // Entries appear in the map's value iteration order.
        Collection<CartDetailsViewModel.CartItemRecyclerModelWrapper> cartItemRecyclerModelWrappers =
                cartDetailsViewModel.cartItemRecyclerModelWrapperHashMap.values();

        if (cartItemRecyclerModelWrappers.size() > 0) {
            for (CartDetailsViewModel.CartItemRecyclerModelWrapper wrapper : cartItemRecyclerModelWrappers) {
                items.addAll(wrapper.recyclerViews);
            }
        } else {
            items.add(new EmptyCartDA.EmptyCartViewType());
        }
        items.add(cartDetailsViewModel.cartFooterRecyclerModel);
        notifyDataSetChanged();
    }

    /**
     * Replaces the price row of a Cart entry and re-renders it
     *
     * @param cartEntityId      for the cart entry
     * @param recyclerViewType type (price plus quantity) of the recycler
     * @return boolean value indicating adapter was updated or not
     */
    public boolean updateCartEntryQuantity(final String cartEntityId,
                                            RecyclerViewType recyclerViewType) {
        // Returns true only when both the flat list and the wrapper's own list now hold the new
        // row.
        boolean adapterUpdated = false;
        CartDetailsViewModel.CartItemRecyclerModelWrapper cartItemRecyclerModelWrapper =
                cartDetailsViewModel.cartItemRecyclerModelWrapperHashMap.get(cartEntityId);
        if (cartItemRecyclerModelWrapper != null) {

            RecyclerViewType priceRecyclerViewType =
                    cartItemRecyclerModelWrapper.productPriceRecyclerView;
            // The lookup uses equals, so it finds the row object the wrapper currently references.
            int priceRecyclerViewLocation = items.indexOf(priceRecyclerViewType);
            if (priceRecyclerViewLocation != -1) {
                items.set(priceRecyclerViewLocation, recyclerViewType);

                // update list of nested items
                int nestedItemIndex =
                        cartItemRecyclerModelWrapper.recyclerViews.indexOf(
                                cartItemRecyclerModelWrapper.productPriceRecyclerView);
                if (nestedItemIndex != -1) {
                    cartItemRecyclerModelWrapper.recyclerViews.set(nestedItemIndex, recyclerViewType);
                    // The wrapper keeps the new row so that later updates and deletes can find it
                    // in items.
                    cartItemRecyclerModelWrapper.productPriceRecyclerView = recyclerViewType;
                    adapterUpdated = true;
                }
                notifyItemChanged(priceRecyclerViewLocation);
            }
        }
        return adapterUpdated;
    }

    /**
     * Update Total Number of items Cart Record and Cart Total.
     *
     * @param cartFooterRecyclerModel of Record to update view with
     */
    public void updateCartFooterView(CartFooterRecyclerModel cartFooterRecyclerModel) {
        CartFooterRecyclerModel oldCartFooterRecyclerModel =
                cartDetailsViewModel.cartFooterRecyclerModel;

        if (oldCartFooterRecyclerModel != null) {
            int viewIndex = items.indexOf(oldCartFooterRecyclerModel);
            if (viewIndex != -1) {
                // The model's footer changes only when the old footer is actually in the list, so
                // the two stay in step.
                cartDetailsViewModel.cartFooterRecyclerModel = cartFooterRecyclerModel;
                items.set(viewIndex, cartFooterRecyclerModel);
                notifyItemChanged(viewIndex);
            }
        }
    }

    /**
     * This method will remove the entire cart entry like an item with its modifier and all related cart details
     *
     * @param cartEntityId of the cart entry
     */
    public void deleteCartEntry(final String cartEntityId) {
        // Removing from the map first means an unknown id returns null and changes nothing.
        CartDetailsViewModel.CartItemRecyclerModelWrapper wrapper = cartDetailsViewModel.cartItemRecyclerModelWrapperHashMap.remove(cartEntityId);
        if (wrapper != null) {
            items.removeAll(wrapper.recyclerViews);
            // Example: header, three rows of one entry and the footer make 5 rows. Removing the 3
            // leaves 2, and the empty row goes between header and footer.
            if (items.size() == 2) {      // Add Empty state once last view is being deleted.
                items.add(1, new EmptyCartDA.EmptyCartViewType());
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Add upsell item just before the last item in the list, or replace the existing upsell item.
     * Nothing is added when the list is empty.
     *
     * @param cartUpsellRecyclerModel Upsell item model
     */
    public void addUpsellItem(final CartUpsellRecyclerModel cartUpsellRecyclerModel) {
        // No upsell shown yet: insert it before the last row so the footer stays last. With 4 rows
        // it goes at index 3 and the footer moves to 4.
        if (cartDetailsViewModel.cartUpsellRecyclerModel == null) {
            int lastUpsellPosition = items.size();
            if (lastUpsellPosition > 0) {
                lastUpsellPosition--;
                items.add(lastUpsellPosition, cartUpsellRecyclerModel);
                cartDetailsViewModel.cartUpsellRecyclerModel = cartUpsellRecyclerModel;
                notifyItemInserted(lastUpsellPosition);
            }
        } else {
            // An existing upsell is replaced in place. If it is not in the list, neither the list
            // nor the model changes.
            int position = items.indexOf(cartDetailsViewModel.cartUpsellRecyclerModel);
            if (position != -1) {
                items.set(position, cartUpsellRecyclerModel);
                cartDetailsViewModel.cartUpsellRecyclerModel = cartUpsellRecyclerModel;
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Remove upsell item from the list
     */
    public void removeUpsellItem() {
        // Nothing happens when the upsell row is not in the list.
        int lastUpsellPosition = items.indexOf(cartDetailsViewModel.cartUpsellRecyclerModel);
        if (lastUpsellPosition != -1) {
            items.remove(lastUpsellPosition);
            cartDetailsViewModel.cartUpsellRecyclerModel = null;
            notifyDataSetChanged();
            // A size of 2 means only the header and footer remain.
            if (items.size() == 2) {      // Add Empty state once last view is being deleted.
                items.add(1, new EmptyCartDA.EmptyCartViewType());
            }
        }
    }
}
