/*
 * Implements the order platform operations on top of the FMDataFacade singleton. It maps the
 * facade's stands, menus, carts and orders into the app's Facility, Cart, MenuProduct and OppOrder
 * models. Each remote call hands over the fmCallback of a new SyncFMCallback and then reads
 * getResult, treating a null result as failure. Cart-based operations share createVnCartFromCart,
 * while order lookups read the facade's orders directly. Failures mostly come back as an absent
 * Optional; placeOrder instead throws ServerResponseException code 100 when the cart or its total
 * cannot be built.
 */
package com.evtetec.wdpro.opp.dine.services.order;

import com.evtetec.wdpro.opp.dine.services.order.mappers.VnCart2Mapper;
import com.evtetec.wdpro.opp.dine.services.order.mappers.VnMenuMapper;
import com.evtetec.wdpro.opp.dine.services.order.mappers.VnOrderMapper;
import com.evtetec.wdpro.opp.dine.services.order.model.Cart;
import com.evtetec.wdpro.opp.dine.services.order.model.CartEntry;
import com.evtetec.wdpro.opp.dine.services.order.model.Facility;
import com.evtetec.wdpro.opp.dine.services.order.model.MenuProduct;
import com.evtetec.wdpro.opp.dine.services.order.model.OppOrder;
import com.evtetec.wdpro.opp.dine.services.order.model.PlaceOrderInfoWrapper;
import com.evtetec.wdpro.opp.dine.services.util.CollectionUtils;
import com.evtetec.wdpro.opp.dine.services.util.cynetor.SyncFMCallback;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.cynetor.vndisneywrapper.FMDataFacade;
import com.cynetor.vnfmdata.data.Menu;
import com.cynetor.vnfmdata.data.Order;
import com.cynetor.vnfmdata.data.ProductGroup;
import com.cynetor.vnfmdata.data.Stand;
import com.cynetor.vnfmdata.data.cart.Cart2;
import com.cynetor.vnfmdata.data.cart.Total;
import com.cynetor.vnfmdata.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Holds no state of its own; every method calls FMDataFacade.getInstance() each time it runs.
 */
public final class VnApiClient implements OrderPlatformApiClient {

    @Inject
    public VnApiClient() {
    }

    @Override
    public Optional<Facility> fetchFacilityById(final String merchantId) {

        SyncFMCallback<Stand.List> standsCallback = new SyncFMCallback<>();
        FMDataFacade.getInstance().loadStands(standsCallback.fmCallback);
        Stand.List vnStands = standsCallback.getResult();
        if (vnStands == null || vnStands.isEmpty()) {
            return Optional.absent();
        }

        // Stands that can't be mapped to a facility are skipped
        List<Facility> facilities = Lists.newArrayList(Iterables.filter(Iterables.transform(vnStands,
                new Function<Stand, Facility>() {
                    @Override
                    public Facility apply(final Stand stand) {
                        return VnMenuMapper.mapVnStandToFacility(stand);
                    }
                }), Predicates.notNull()));

        // If two stands map to facilities with the same id, the one earlier in the loaded list
        // wins.
        return FluentIterable.from(facilities).firstMatch(new Predicate<Facility>() {
            @Override
            public boolean apply(final Facility input) {
                return input != null && merchantId.equals(input.id);
            }
        });
    }

    @Override
    public Optional<Facility> fetchFacilityAndMenu(final String merchantId) {

        Stand vnStand = getStandWithMenus(merchantId);
        if (vnStand == null) {
            return Optional.absent();
        }

        // A stand that can't be mapped to a facility is reported as absent, as in fetchFacilityById.
        return Optional.fromNullable(VnMenuMapper.mapVnStandToFacility(vnStand));
    }

    @Override
    public Optional<Cart.Total> fetchCartTotal(final Facility facility, final Cart cart) {

        Optional<Cart2> vnCartOptional = createVnCartFromCart(facility, cart);
        if (!vnCartOptional.isPresent()) {
            return Optional.absent();
        }

        Cart2 vnCart = vnCartOptional.get();

        Total total = getTotalFromCart2(vnCart);

        if (total == null) {
            return Optional.absent();
        }

        final Cart.Total totalCart =
                new Cart.Total.Builder(total.getTotalAmountInCents()).
                                withDiscountAmount(total.getDiscountAmountInCents()).
                                withDiscountRate(total.getDiscountRate()).
                                withTaxAmount(total.getTaxAmountInCents()).
                                withTaxRate(total.getTaxRate()).
                                withServiceCharge(total.getServiceChargeInCents()).
                                build();
        return Optional.of(totalCart);
    }

    @Override
    public Optional<OppOrder> placeOrder(final Facility facility,
                                         final Cart cart,
                                         final PlaceOrderInfoWrapper placeOrderInfoWrapper) {

        Cart2 vnCart;
        // Both failure paths throw a plain OrderPlatformApiException, which the catch below turns
        // into ServerResponseException code 100 with no categories or message. Any other
        // OrderPlatformApiException raised in this block, including subtypes such as
        // TimeoutException, is converted the same way.
        try {
            Optional<Cart2> vnCartOptional = createVnCartFromCart(facility, cart);
            if (!vnCartOptional.isPresent()) {
                throw new OrderPlatformApiException();
            }

            vnCart = vnCartOptional.get();

            Total total = getTotalFromCart2(vnCart);

            if (total == null) {
                throw new OrderPlatformApiException();
            }

            // Stores the loaded total on the same cart object that is then passed to placeOrder.
            vnCart.setTotal(total);
        } catch (OrderPlatformApiException e) {
            throw new ServerResponseException(100, null, null);
        }

        // Unlike the cart step, a null order from the facade gives absent rather than an
        // exception.
        SyncFMCallback<Order> orderCallback = new SyncFMCallback<>();
        FMDataFacade.getInstance()
                .placeOrder(vnCart, placeOrderInfoWrapper.getInfoInMapObject(), orderCallback.fmCallback);
        Order vnOrder = orderCallback.getResult();
        if (vnOrder == null) {
            return Optional.absent();
        }

        return Optional.of(VnOrderMapper.mapVnOrderToOppOrder(vnOrder));
    }

    @Override
    public Optional<MenuProduct> fetchUpsellItem(final Facility facility, final Cart cart) {

        Optional<Cart2> vnCartOptional = createVnCartFromCart(facility, cart);
        if (!vnCartOptional.isPresent()) {
            return Optional.absent();
        }

        SyncFMCallback<Utils.Recommendations.Suggestion> vnRecommendationsCallback = new SyncFMCallback<>();
        FMDataFacade.getInstance()
                .loadRecommendations(vnCartOptional.get().toRecommendationsJson(), vnRecommendationsCallback.fmCallback);
        Utils.Recommendations.Suggestion vnRecommendations = vnRecommendationsCallback.getResult();
        if (vnRecommendations == null || CollectionUtils.isNullOrEmpty(vnRecommendations.getItems())) {
            return Optional.absent();
        }

        Menu.List vnMenus = executeFetchMenuList(facility.id);
        if (CollectionUtils.isNullOrEmpty(vnMenus)) {
            return Optional.absent();
        }

        // Only the first menu is searched. With two menus, for example, suggestions that exist
        // only in the second are not found.
        Menu vnMenu = vnMenus.get(0);
        ProductGroup.List categoryItems = vnMenu.getProductGroups(vnRecommendations.getItems());
        if (CollectionUtils.isNullOrEmpty(categoryItems)) {
            return Optional.absent();
        }

        // Only the first matching product group becomes the upsell item. The major-category list
        // and the true flag go to VnMenuMapper.buildProduct as given.
        return Optional.of(VnMenuMapper.buildProduct(categoryItems.get(0),
                VnMenuMapper.transformMajorCategoriesList(vnMenu.getMajorCategories()), true));
    }

    @Override
    public Optional<List<OppOrder>> fetchOrders() {
        return fetchOrdersForUser(null);
    }

    @Override
    public Optional<List<OppOrder>> fetchOrdersForUser(final String userSwid) {

        // Reads the facade's orders directly, without a callback. A null or empty list yields a
        // present empty list, never absent.
        Order.List vnOrders = FMDataFacade.getInstance().getOrders();
        if (CollectionUtils.isNullOrEmpty(vnOrders)) {
            return Optional.of(Collections.<OppOrder>emptyList());
        }

        List<OppOrder> oppOrders = new ArrayList<>();
        for (Order vnOrder : vnOrders) {
            // a null user takes every order
            if (userSwid != null && !userSwid.equals(VnOrderMapper.getVnOrderUserId(vnOrder))) {
                continue;
            }
            oppOrders.add(VnOrderMapper.mapVnOrderToOppOrder(vnOrder));
        }
        return Optional.of(oppOrders);
    }

    @Override
    public Optional<OppOrder> fetchOrder(final String orderId) {

        // Looked up in the facade directly, without a callback; an unknown id gives absent.
        Order vnOrder = FMDataFacade.getInstance().getOrder(orderId);
        if (vnOrder == null) {
            return Optional.absent();
        }

        return Optional.of(VnOrderMapper.mapVnOrderToOppOrder(vnOrder));
    }

    @Override
    public Optional<OppOrder> updateOrderStatusToPreparing(final OppOrder oppOrder) {

        SyncFMCallback<Order> statusOrderCallback = new SyncFMCallback<>();
        // No target state is passed here, only oppOrder.id. The order the facade returns is mapped
        // into a new OppOrder.
        FMDataFacade.getInstance().userOrderStateTransition(oppOrder.id, statusOrderCallback.fmCallback);
        Order vnOrder = statusOrderCallback.getResult();
        if (vnOrder == null) {
            return Optional.absent();
        }

        return Optional.of(VnOrderMapper.mapVnOrderToOppOrder(vnOrder));
    }

    @Override
    public Optional<OppOrder> cancelOrder(final String orderId) {

        SyncFMCallback<Order> cancelOrderCallback = new SyncFMCallback<>();
        // The order must already be known to the facade. An unknown id returns absent before any
        // cancel request is made.
        Order vnOrder = FMDataFacade.getInstance().getOrder(orderId);
        if (vnOrder == null) {
            return Optional.absent();
        }

        FMDataFacade.getInstance().cancelOrder(vnOrder, cancelOrderCallback.fmCallback);
        Order cancelledOrder = cancelOrderCallback.getResult();
        if (cancelledOrder == null) {
            return Optional.absent();
        }

        return Optional.of(VnOrderMapper.mapVnOrderToOppOrder(cancelledOrder));
    }

    /**
     * Shared by fetchCartTotal and placeOrder; returns null when the facade gives no total.
     */
    private static Total getTotalFromCart2(final Cart2 vnCart) {
        SyncFMCallback<Total> loadTotalCallback = new SyncFMCallback<>();
        FMDataFacade.getInstance().loadTotal(vnCart, loadTotalCallback.fmCallback);
        return loadTotalCallback.getResult();
    }

    /**
     * Returns absent if the stand or its menus cannot be loaded. The stand is loaded by
     * facility.id and its menus are loaded again by the stand's own uuid. The cart is then built
     * on the first menu with cart.orderUuid, and every entry in cart.cartEntryHashMap is mapped
     * and added in the map's iteration order.
     */
    private static Optional<Cart2> createVnCartFromCart(final Facility facility, final Cart cart) {

        Stand vnStand = getStandWithMenus(facility.id);
        if (vnStand == null) {
            return Optional.absent();
        }

        Menu.List vnMenus = executeFetchMenuList(vnStand.getStandUuid());
        if (vnMenus == null || vnMenus.isEmpty()) {
            return Optional.absent();
        }

        Menu vnMenu = vnMenus.get(0);
        Cart2 vnCart = FMDataFacade.getInstance().createCart(cart.orderUuid, vnStand, vnMenu);
        vnMenu.getProductGroups();
        for (CartEntry cartEntry : cart.cartEntryHashMap.values()) {
            vnCart.addEntry(VnCart2Mapper.mapToVnCartEntry(cartEntry, vnCart));
        }
        return Optional.of(vnCart);
    }

    /**
     * Goes through getStandWithMenus, so each call makes a new loadStandMenus request. Returns
     * null when the stand cannot be loaded.
     */
    private static Menu.List executeFetchMenuList(final String standUuid) {
        Stand vnStand = getStandWithMenus(standUuid);
        return vnStand != null ? vnStand.getMenus() : null;
    }

    /**
     * The id is passed to loadStandMenus as given, whether the caller holds a merchant id, a
     * facility id or a stand uuid.
     */
    private static Stand getStandWithMenus(final String standUuid) {
        SyncFMCallback<Stand> menuCallback = new SyncFMCallback<>();
        FMDataFacade.getInstance().loadStandMenus(standUuid, menuCallback.fmCallback);
        return menuCallback.getResult();
    }
}
