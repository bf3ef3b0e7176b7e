/*
 * Builds the cart screen's row models from the session cart and pushes them to CartView. It then
 * applies deletions and quantity changes to both the VN cart in cart.vnCart2Wrapper and the local
 * entry map, refreshing rows, count and footer, or showing an error banner when the VN side fails.
 * The cart field is set only by setCartView, so onResume and each action handler rely on that call
 * having run first. User actions are reported to analytics with a context map taken from the
 * helper. Upsell products are requested after a non-empty cart is rendered and arrive later
 * through the Subscribe handler onUpsellFetched.
 */
package com.evtetec.wdpro.opp.dine.cart;

import android.text.TextUtils;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.opp.dine.common.OppSession;
import com.evtetec.wdpro.opp.dine.common.buy_flow.BuyFlowPresenterImp;
import com.evtetec.wdpro.opp.dine.service.manager.VnManager;
import com.evtetec.wdpro.opp.dine.services.order.mappers.VnCart2Mapper;
import com.evtetec.wdpro.opp.dine.services.order.model.Cart;
import com.evtetec.wdpro.opp.dine.services.order.model.CartEntry;
import com.evtetec.wdpro.opp.dine.services.order.model.CartEntryModifier;
import com.evtetec.wdpro.opp.dine.services.order.model.Facility;
import com.evtetec.wdpro.opp.dine.services.order.model.MenuProduct;
import com.evtetec.wdpro.opp.dine.services.order.wrapper.VNCart2Wrapper;
import com.evtetec.wdpro.opp.dine.services.order.wrapper.VNErrorWrapper;
import com.evtetec.wdpro.opp.dine.ui.model.CartDetailsViewModel;
import com.evtetec.wdpro.opp.dine.ui.model.CartFooterRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.CartItemFooterRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.CartItemTitleRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.CartUpsellRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.FacilityDetailRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.ReceiptOptionalModifierRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.ReceiptRequiredModifierRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.OppAnalyticsHelper;
import com.evtetec.wdpro.opp.dine.util.OppDineUtils;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.squareup.otto.StickyEventBus;
import com.squareup.otto.Subscribe;
import com.cynetor.vncore.error.VNError;
import com.cynetor.vnfmdata.data.cart.Cart2Entry;

import java.util.Collection;
import java.util.Map;

import javax.inject.Inject;

public final class CartPresenterImpl extends BuyFlowPresenterImp<CartView> implements CartPresenter {

    /**
     * Wrapper whose inner analyticsHelper supplies the default context map and sends each state
     * and action.
     */
    private final OppAnalyticsHelper analyticsHelper;

    /**
     * Same object as the session's cart, because setCartView assigns the reference, so removing
     * entries or changing quantities here also changes the session cart.
     */
    private Cart cart;

    /**
     * Used only to start the upsell fetch whose result arrives in onUpsellFetched.
     */
    private final VnManager vnManager;

    @Inject
    public CartPresenterImpl(StickyEventBus bus, VnManager vnManager, OppAnalyticsHelper analyticsHelper) {
        super(bus);
        this.vnManager = vnManager;
        this.analyticsHelper = analyticsHelper;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-empty cart reports its products, formatted subtotal and item count under the cart
        // state; an empty cart reports a separate empty state with a count of 0.
        if (cart.getTotalItemCount() > 0) {
            Map<String, Object> defaultContext = analyticsHelper.analyticsHelper.getDefaultContext();
            defaultContext.put("&&products", OppAnalyticsHelper.getProductStringForCart(cart));
            defaultContext.put("cart.value", OppDineUtils.getFormattedPrice(cart.getSubtotal()));
            defaultContext.put("cart.view", 1);
            defaultContext.put("cartitems", cart.getTotalItemCount());
            defaultContext.put("store", "Dining");
            analyticsHelper.analyticsHelper.trackStateWithSTEM("tools/mobileorder/cart", OppAnalyticsHelper.TAG,
                    defaultContext);
        } else {
            Map<String, Object> defaultContext = analyticsHelper.analyticsHelper.getDefaultContext();
            defaultContext.put("cart.view", 1);
            defaultContext.put("cartitems", 0);
            analyticsHelper.analyticsHelper.trackStateWithSTEM("tools/mobileorder/cart/empty",
                    OppAnalyticsHelper.TAG, defaultContext);
        }
    }

    @Override
    public void setCartView(OppSession session) {
        // A null session stops here with an exception before any field is read.
        Preconditions.checkNotNull(session);
        Facility facility = session.facility;
        cart = session.cart;

        // The footer is built from the count and subtotal at render time; later changes send a
        // fresh footer through updateCartItemCountView.
        CartDetailsViewModel cartDetails = new CartDetailsViewModel(new FacilityDetailRecyclerModel(facility.name,
                facility.locationLandArea, facility.locationParkResort),
                new CartFooterRecyclerModel(cart.getTotalItemCount(), cart.getSubtotal()));

        if (cart.getTotalItemCount() > 0) {
            // Each entry becomes one wrapper holding, in order, a title row, one row per optional
            // modifier, one shared row of required modifier names if any exist, and the item
            // footer.
            for (CartEntry cartEntry : cart.cartEntryHashMap.values()) {
                String itemId = cartEntry.id;
                Collection<CartEntryModifier> modifiers = cartEntry.getModifiersCollection();
                MenuProduct menuProduct = cartEntry.product;

                CartDetailsViewModel.CartItemRecyclerModelWrapper cartItemRecyclerModelWrapper =
                        new CartDetailsViewModel.CartItemRecyclerModelWrapper();
                boolean hasModifiers = modifiers != null && modifiers.size() > 0;

                // An entry with no modifiers makes allMatch true on an empty list, so the flag is
                // false; with one required and one optional modifier, allMatch fails and the flag
                // is true.
                cartItemRecyclerModelWrapper.addRecyclerObject(new CartItemTitleRecyclerModel(itemId,
                        menuProduct.name, menuProduct.price,
                        // true when at least one modifier is optional,
                        // so edit is offered only when optional modifiers exist
                        !FluentIterable.from(modifiers).allMatch(new Predicate<CartEntryModifier>() {
                            @Override
                            public boolean apply(CartEntryModifier input) {
                                // A null modifier counts as not required, so it alone makes the
                                // flag true.
                                return input != null && input.isRequired;
                            }
                        }))
                );

                if (hasModifiers) {
                    // Collects every required modifier name of this entry into one row; optional
                    // modifiers get their own rows with name and price instead.
                    ReceiptRequiredModifierRecyclerModel requiredModifierRecyclerModel =
                            new ReceiptRequiredModifierRecyclerModel(itemId);

                    for (CartEntryModifier cartEntryModifier : modifiers) {
                        MenuProduct modifierProduct = cartEntryModifier.product;

                        if (cartEntryModifier.isRequired) {
                            requiredModifierRecyclerModel.addModifierName(modifierProduct.name);
                        } else {
                            cartItemRecyclerModelWrapper.addRecyclerObject(
                                    new ReceiptOptionalModifierRecyclerModel(itemId,
                                            cartEntryModifier.name, modifierProduct.name, modifierProduct.price));
                        }
                    }

                    // The required row is added after the loop, so it follows all optional
                    // modifier rows of the entry.
                    if (!TextUtils.isEmpty(requiredModifierRecyclerModel.labelBuilder)) {
                        // just add Required Modifier model if exists modifier names in it
                        cartItemRecyclerModelWrapper.addRecyclerObject(requiredModifierRecyclerModel);
                    }
                }

                // The item footer carries quantity and full entry price and is also kept in
                // productPriceRecyclerView.
                CartItemFooterRecyclerModel cartItemFooterRecyclerModel =
                        new CartItemFooterRecyclerModel(itemId, menuProduct.name, cartEntry.quantity,
                                cartEntry.getEntryFullPrice());

                cartItemRecyclerModelWrapper.addRecyclerObject(cartItemFooterRecyclerModel);
                cartItemRecyclerModelWrapper.productPriceRecyclerView = cartItemFooterRecyclerModel;

                // Keyed by entry id, the same id that deleteCartEntry and updateCartEntryQuantity
                // later use to find the row.
                cartDetails.cartItemRecyclerModelWrapperHashMap.put(itemId, cartItemRecyclerModelWrapper);
            }
        }
        // Details are sent even for an empty cart, so the facility row and a zero footer still
        // appear.
        view.displayCartDetails(cartDetails);

        if (cart.getTotalItemCount() > 0) {
            view.enableOverScroll();
            updateCartItemCountView();
            // The upsell is fetched only for a non-empty cart; the result is handled in
            // onUpsellFetched.
            vnManager.fetchCartUpsell(session.facility, cart);
        } else {
            view.disableOverScroll();
            // For an empty cart the header shows 0 directly, since the footer built above already
            // holds zero values.
            view.displayCartSize(0);
        }

    }

    /**
     * Refreshes the header count and the footer from the cart's current totals; each successful
     * change to entries ends with this or its empty-cart equivalent.
     */
    private void updateCartItemCountView() {
        view.displayCartSize(cart.getTotalItemCount());
        view.updateCartFooterView(new CartFooterRecyclerModel(cart.getTotalItemCount(), cart.getSubtotal()));
    }

    @Override
    public void deleteCartEntry(String itemId) {
        // Kept so the analytics call at the end can still describe the entry after it is removed
        // from the map.
        CartEntry deletedCartEntry = cart.getCartEntry(itemId);
        CartEntry cartEntry = cart.cartEntryHashMap.get(itemId);
        // The local entry and the view row are removed only when the VN cart delete returns no
        // error.
        Optional<VNErrorWrapper> deleteError = cartEntry != null
                ? cart.vnCart2Wrapper.deleteCartEntry(cartEntry) : Optional.<VNErrorWrapper>absent();
        if (deleteError.isPresent()) {
            view.displayErrorBanner(deleteError.get());
            return;
        }
        // Checked before removal: a size of 1 means this deletion empties the map, so the list
        // scrolls to the top and the upsell row is dropped.
        if (cart.cartEntryHashMap.values().size() == 1) {
            view.scrollToTop();
            view.removeUpsellView();
        }
        if (cartEntry != null) {
            cart.cartEntryHashMap.remove(itemId);
        }
        view.deleteCartEntryView(itemId);
        // When nothing is left, the header and footer show zero and the confirm panel is disabled;
        // otherwise they are refreshed from the remaining entries.
        if (cart.getTotalItemCount() == 0) {
            view.disableOverScroll();
            view.displayCartSize(0);
            view.updateCartFooterView(new CartFooterRecyclerModel(0, 0));
            view.disableConfirmDismiss();
        } else {
            updateCartItemCountView();
        }

        // Subtotal read after the deletion, so analytics reports the cart value that remains.
        int subtotal = cart.getSubtotal();
        Map<String, Object> defaultContext = analyticsHelper.analyticsHelper.getDefaultContext();
        defaultContext.put("&&products", OppAnalyticsHelper.getProductStringWithModifiers(deletedCartEntry));
        defaultContext.put("link.category", "OPPCart");
        defaultContext.put("cartremove", 1);
        defaultContext.put("cart.value", OppDineUtils.getFormattedPrice(subtotal));
        analyticsHelper.analyticsHelper.trackAction("DeleteItem", defaultContext);
    }

    @Override
    public void onEditProductClicked(String itemId) {
        CartEntry cartEntry = cart.getCartEntry(itemId);
        // An unknown id is ignored with no analytics and no navigation.
        if (cartEntry == null) {
            return;
        }
        Map<String, Object> defaultContext = analyticsHelper.analyticsHelper.getDefaultContext();
        defaultContext.put("link.category", "OPPCart");
        analyticsHelper.analyticsHelper.trackAction("EditItem", defaultContext);
        view.goToEditProductInCart(cartEntry);
    }

    @Override
    public void onReviewAndPurchaseClicked() {
        Map<String, Object> defaultContext = analyticsHelper.analyticsHelper.getDefaultContext();
        defaultContext.put("&&products", OppAnalyticsHelper.getProductStringForCart(cart));
        defaultContext.put("link.category", "OPPCart");
        defaultContext.put("checkout", 1);
        analyticsHelper.analyticsHelper.trackAction("ReviewAndPurchase", defaultContext);
        view.goToReviewAndPurchaseScreen();
    }

    @Override
    public void onViewMenuClicked() {
        Map<String, Object> defaultContext = analyticsHelper.analyticsHelper.getDefaultContext();
        defaultContext.put("link.category", "OPPCart");
        analyticsHelper.analyticsHelper.trackAction("ViewMenu", defaultContext);
        view.goToMenuScreen();
    }

    @Override
    public void updateCartEntryQuantity(String cartEntryId, int newQuantity) {
        CartEntry cartEntry = cart.cartEntryHashMap.get(cartEntryId);
        Optional<VNErrorWrapper> errorWrapperOptional;
        // An unknown id becomes an error that shows a banner without updating any row.
        if (cartEntry == null) {
            errorWrapperOptional = Optional.of(new VNErrorWrapper("Update failed, no matching CartEntry."));
        } else {
            VNCart2Wrapper vnCart2Wrapper = cart.vnCart2Wrapper;
            int currentQuantity = cartEntry.quantity;
            // An unchanged quantity skips the VN cart but still counts as success, so the row and
            // totals are refreshed.
            if (currentQuantity == newQuantity) {
                errorWrapperOptional = Optional.absent();
            } else {
                Cart2Entry vnCartEntry = VnCart2Mapper.mapToVnCartEntry(cartEntry, vnCart2Wrapper.vnCart);
                // Going from 2 to 5 adds an entry of quantity 3. Lowering the quantity instead
                // sets the absolute value on the matching VN entry, and fails if none matches.
                if (newQuantity > currentQuantity) {
                    // only the difference is added to the existing entry
                    vnCartEntry.setQuantity(newQuantity - currentQuantity);
                    VNError vnError = vnCart2Wrapper.vnCart.addEntry(vnCartEntry);
                    // alcohol warnings don't block the update
                    if (vnError != null && !VNErrorWrapper.isVNAlcoholWarning(vnError)) {
                        errorWrapperOptional = Optional.of(new VNErrorWrapper(vnError));
                    } else {
                        errorWrapperOptional = Optional.absent();
                    }
                } else {
                    // Looks up the VN entry that matches the mapped one; null means no match,
                    // which is reported as a failed update.
                    Cart2Entry existingEntry = vnCart2Wrapper.vnCart.hasEntry(vnCartEntry);
                    if (existingEntry != null) {
                        existingEntry.setQuantity(newQuantity);
                        errorWrapperOptional = Optional.absent();
                    } else {
                        errorWrapperOptional = Optional.of(new VNErrorWrapper("Update failed, no matching CartEntry."));
                    }
                }
            }
            // The local quantity changes only when the VN cart accepted the change, so both stay
            // in step after a failure.
            if (!errorWrapperOptional.isPresent()) {
                cartEntry.quantity = newQuantity;
            }
        }

        if (errorWrapperOptional.isPresent()) {
            // On failure the row is rebuilt from the unchanged quantity, so it shows the old value
            // again before the banner appears.
            if (cartEntry != null) {
                view.updateCartEntryQuantityAndPriceView(cartEntryId,
                        buildRecyclerModelToUpdateQuantity(cart.getCartEntry(cartEntryId)));
            }
            view.displayErrorBanner(errorWrapperOptional.get());
        } else {
            view.updateCartEntryQuantityAndPriceView(cartEntryId,
                    buildRecyclerModelToUpdateQuantity(cart.getCartEntry(cartEntryId)));
            updateCartItemCountView();
        }
    }

    @Override
    public void onUpsellClicked(MenuProduct item) {
        Map<String, Object> defaultContext = analyticsHelper.analyticsHelper.getDefaultContext();
        defaultContext.put("link.category", "OPPCart");
        defaultContext.put("s.list1", "OPPCartUpsell");
        analyticsHelper.analyticsHelper.trackAction("CartUpsellTap", defaultContext);
        view.goToProductDetailScreen(item);
    }

    /**
     * Row model built from the entry's current quantity and full price; it replaces the existing
     * item footer row.
     */
    private static RecyclerViewType buildRecyclerModelToUpdateQuantity(CartEntry cartEntry) {
        return new CartItemFooterRecyclerModel(cartEntry.id, cartEntry.product.name, cartEntry.quantity,
                cartEntry.getEntryFullPrice());
    }

    @Subscribe
    public void onUpsellFetched(VnManager.CartUpsellEvent event) {
        // Events that arrive while no view is attached are dropped.
        if (!isViewAttached()) {
            return;
        }
        // A successful result is dropped when the cart emptied while the fetch ran; that case and
        // failed fetches both reach the log line below.
        if (event.isSuccess() && cart.getTotalItemCount() > 0) {
            view.displayCartUpsell(new CartUpsellRecyclerModel(event.payload));
            Map<String, Object> defaultContext = analyticsHelper.analyticsHelper.getDefaultContext();
            defaultContext.put("link.category", "OPPCart");
            defaultContext.put("s.list1", "OPPCartUpsell");
            analyticsHelper.analyticsHelper.trackAction("CartUpsell", defaultContext);
        } else {
            DLog.e("Error fetching cart upsell");
        }
    }
}
