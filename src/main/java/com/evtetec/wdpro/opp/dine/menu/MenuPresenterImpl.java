/*
 * Presents a facility's ordering menu. fetchFacilityAndMenu either redisplays a cached menu model
 * or starts a chain of calls. That chain may fetch a JWT, then initializes the vnManager platform,
 * then asks it for the facility menu, and each result arrives as a bus event handled by a
 * @Subscribe method. A successful menu event copies the facility and menu into the shared
 * OppSession and its cart, records every product for later lookup by id, and maps categories and
 * products into recycler models for the view. Inactive meal periods, failures and the
 * facility-only fallback fetch all end in an error model built from the finder item or the
 * facility.
 */
package com.evtetec.wdpro.opp.dine.menu;

import android.os.Bundle;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.evtetec.wdpro.opp.dine.common.OppSession;
import com.evtetec.wdpro.opp.dine.common.buy_flow.BuyFlowPresenterImp;
import com.evtetec.wdpro.opp.dine.service.manager.OppDataStorageManager;
import com.evtetec.wdpro.opp.dine.service.manager.OppProfileManager;
import com.evtetec.wdpro.opp.dine.service.manager.RecyclerModelMapper;
import com.evtetec.wdpro.opp.dine.service.manager.VnManager;
import com.evtetec.wdpro.opp.dine.services.order.mappers.VnMenuMapper;
import com.evtetec.wdpro.opp.dine.services.order.model.Cart;
import com.evtetec.wdpro.opp.dine.services.order.model.Facility;
import com.evtetec.wdpro.opp.dine.services.order.model.FacilityMenu;
import com.evtetec.wdpro.opp.dine.services.order.model.MenuCategory;
import com.evtetec.wdpro.opp.dine.services.order.model.MenuProduct;
import com.evtetec.wdpro.opp.dine.services.order.wrapper.VNCart2Wrapper;
import com.evtetec.wdpro.opp.dine.ui.model.MenuCategoryRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.MenuErrorRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.MenuProductRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.MenuRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.OppAnalyticsHelper;
import com.evtetec.wdpro.opp.dine.util.OppDineUtils;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.squareup.otto.StickyEventBus;
import com.squareup.otto.Subscribe;
import com.cynetor.vnfmdata.data.Menu;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public final class MenuPresenterImpl extends BuyFlowPresenterImp<MenuView> implements MenuPresenter {

    /**
     * Bundle key under which showedViewMyOrderBtnAnim is kept across recreation;
     * onSaveInstanceState writes it and onRestore reads it.
     */
    private static String STATE_SHOWED_VIEW_MYORDER_BTN_ANIM = "STATE_SHOWED_VIEW_MYORDER_BTN_ANIM";

    private final VnManager vnManager;
    private final OppDataStorageManager oppDataStorageManager;
    private final OppAnalyticsHelper oppAnalyticsHelper;
    private final OppProfileManager oppProfileManager;
    private final Time time;
    private final OppConfiguration oppConfiguration;

    /**
     * Last facility received from a fetch event and null until then; analytics and the error model
     * both read it.
     */
    private Facility facility;
    private OppSession oppSession;
    private String facilityId;
    private AuthenticationManager authenticationManager;
    /**
     * Products from every fetched menu, searched by id when a row is tapped. The code here only
     * adds to it, and as a HashSet it relies on MenuProduct's equals/hashCode to drop repeats.
     */
    private final Set<MenuProduct> menuProducts;
    private FinderItem finderItem;
    /**
     * Cached view model; once it is set, fetchFacilityAndMenu redisplays it instead of fetching
     * again.
     */
    private MenuRecyclerModel menuRecyclerModel;
    /**
     * True once the view-my-order button has been shown with items in the cart, so the first-item
     * animation is not requested again until the cart empties.
     */
    private boolean showedViewMyOrderBtnAnim;

    @Inject
    public MenuPresenterImpl(StickyEventBus bus, AuthenticationManager authenticationManager, VnManager vnManager,
                             OppDataStorageManager oppDataStorageManager, OppProfileManager oppProfileManager,
                             OppAnalyticsHelper oppAnalyticsHelper, Time time, OppConfiguration oppConfiguration) {
        super(bus);
        this.authenticationManager = authenticationManager;
        this.vnManager = vnManager;
        this.oppDataStorageManager = oppDataStorageManager;
        this.oppAnalyticsHelper = oppAnalyticsHelper;
        this.oppProfileManager = oppProfileManager;
        this.time = time;
        this.oppConfiguration = oppConfiguration;
        this.menuProducts = new HashSet<>();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Back presses are blocked while the presenter is resumed and released again in onPause.
        view.preventBackPress(true);
    }

    @Override
    public final void onPause() {
        super.onPause();
        view.preventBackPress(false);
    }

    @Override
    public final void onSaveInstanceState(final Bundle session) {
        super.onSaveInstanceState(session);
        session.putBoolean(STATE_SHOWED_VIEW_MYORDER_BTN_ANIM, showedViewMyOrderBtnAnim);
    }

    @Override
    public final void onRestore(final Bundle session) {
        super.onRestore(session);
        // The key is checked first so that a bundle without it leaves the current value instead of
        // resetting it to false.
        if (session.containsKey(STATE_SHOWED_VIEW_MYORDER_BTN_ANIM)){
            this.showedViewMyOrderBtnAnim = session.getBoolean(STATE_SHOWED_VIEW_MYORDER_BTN_ANIM);
        }
    }

    /**
     * Stores the arguments for the later event handlers, then takes one of four paths. A cached
     * model is shown at once. An initialized platform fetches the menu directly. Otherwise the
     * platform is initialized: first a JWT is fetched for the user's getUserSwid() value when the
     * configuration enables it, or else initialization starts with a null token.
     */
    @Override
    public final void fetchFacilityAndMenu(final String facilityId, final OppSession oppSession, final FinderItem finderItem) {
        this.oppSession = oppSession;
        this.facilityId = facilityId;
        this.finderItem = finderItem;
        if (menuRecyclerModel == null) {
            view.displayMenuLoader(oppDataStorageManager.isDisplayPaymentMethodsMessage());
            if (vnManager.isInitialized()) {
                view.onVnPlatformInitialized();
                vnManager.fetchFacilityMenu(facilityId);
            } else {
                if (oppConfiguration.isMobileOrderJwtTokenEnabled()) {
                    oppProfileManager.fetchJWT(authenticationManager.getUserSwid());
                } else {
                    initializeSDK(null);
                }
            }
        } else {
            view.displayMenu(menuRecyclerModel, oppDataStorageManager.isDisplayPaymentMethodsMessage());
        }
    }

    @Subscribe
    public final void onJWTReceived(final OppProfileManager.JWTEvent event) {
        if (event.isSuccess()) {
            initializeSDK(event.payload);
        } else if (isViewAttached()) {
            displayErrorView();
        }
    }

    /**
     * Starts platform initialization. The callback fetches the menu for the stored facilityId only
     * while a view is attached, so a detached presenter neither fetches nor touches the view.
     */
    private void initializeSDK(final String jwtString) {
        vnManager.initPlatform(jwtString, new VnManager.InitializationCallback() {
            @Override
            public void onSuccess() {
                if (isViewAttached()) {
                    view.onVnPlatformInitialized();
                    vnManager.fetchFacilityMenu(facilityId);
                }
            }

            @Override
            public void onError() {
                if (isViewAttached()) {
                    displayErrorView();
                }
            }
        });
    }

    @Override
    public final void onMenuProductSelected(final MenuProductRecyclerModel menuProduct) {
        final String menuProductId = menuProduct.id;
        Optional<MenuProduct> menuProductOptional = FluentIterable.from(menuProducts).firstMatch(new Predicate<MenuProduct>() {

            @Override
            public boolean apply(final MenuProduct menuProduct) {
                return menuProductId.equals(menuProduct.id);
            }
        });

        if (menuProductOptional.isPresent()) {
            MenuProduct menuProduct1 = menuProductOptional.get();

            String name = menuProduct1.name;
            String mealPeriodName = OppDineUtils.getMealPeriodName(facility);
            Map<String, Object> defaultContext = oppAnalyticsHelper.analyticsHelper.getDefaultContext();
            defaultContext.put("link.category", "OPPMenu");
            defaultContext.put("fooditem", name);
            defaultContext.put("mealperiod", mealPeriodName);
            defaultContext.put("onesourceid", OppAnalyticsHelper.getOnesourceId(facility.id));
            defaultContext.put("page.detailname", facility.name);
            oppAnalyticsHelper.analyticsHelper.trackAction("SelectItem", defaultContext);

            view.goToProductDetail(menuProduct1);
        }
    }

    @Subscribe
    public final void onFacilityAndMenuFetched(final VnManager.FetchFacilityAndMenuEvent event) {
        if(isViewAttached()) {
            if (event.isSuccess()) {
                view.hideLoader();

                facility = event.payload;
                if (!facility.hasActiveMealPeriod) {

                    // The facility goes into the session even though no menu is shown; error type
                    // 0 marks the no-active-meal-period case.
                    oppSession.setFacility(facility);
                    MenuErrorRecyclerModel menuErrorRecyclerModel = createMenuRecyclerModelForErrorMsg(0);
                    view.displayErrorMsg(menuErrorRecyclerModel, oppDataStorageManager.isDisplayPaymentMethodsMessage());

                } else {
                    FacilityMenu facilityMenu = facility.facilityMenu;

                    if (facility != null && facilityMenu != null) {
                        // With an initialized cart, the existing VNCart2Wrapper is kept and only
                        // given the new menu. Otherwise the cart gets the facility and a new
                        // wrapper built from its orderUuid, the facility's vnStand and the menu.
                        if (oppSession.isCartInitialized()) {
                            oppSession.setFacility(facility);
                            oppSession.facilityMenu = facilityMenu;
                            if (oppSession.isCartInitialized()) {
                                Cart cart = oppSession.cart;
                                cart.facilityMenu = facilityMenu;
                                VNCart2Wrapper vnCart2Wrapper = cart.vnCart2Wrapper;
                                Menu vnMenu = facilityMenu.vnMenu;
                                vnCart2Wrapper.vnCart.setMenu(vnMenu);
                            }
                        } else {
                            oppSession.facility = facility;
                            oppSession.facilityMenu = facilityMenu;
                            Cart cart = oppSession.cart;
                            cart.facility = facility;
                            cart.facilityMenu = facilityMenu;
                            cart.vnCart2Wrapper = new VNCart2Wrapper(cart.orderUuid, facility.vnStand, facilityMenu.vnMenu);
                        }

                        // Flattens the product lists of all categories into one list, in category
                        // order, for the id lookup in onMenuProductSelected.
                        List<MenuProduct> products = FluentIterable
                                .from(facilityMenu.menuCategories)
                                .transformAndConcat(new Function<MenuCategory, Iterable<MenuProduct>>() { // flatten list
                                    @Override
                                    public Iterable<MenuProduct> apply(MenuCategory menuCategory) {
                                        return menuCategory.productList;
                                    }
                                }).toList();
                        menuProducts.addAll(ImmutableList.copyOf(products));

                        Facility recyclerFacility = this.facility;
                        // Map domain models into View models
                        List<MenuCategoryRecyclerModel> categories = new ArrayList<>();
                        // Each category gets a running number starting at 1000, so three
                        // categories get 1000, 1001 and 1002.
                        int count = 1000;
                        for (MenuCategory category : facilityMenu.menuCategories) {
                            MenuCategoryRecyclerModel categoryModel = new MenuCategoryRecyclerModel(category.name, count);

                            for (MenuProduct product : category.productList) {
                                MenuProductRecyclerModel prodModel = new MenuProductRecyclerModel(
                                        product.id,
                                        product.name,
                                        product.shortDescription,
                                        product.price,
                                        product.hasMickeyCheck);
                                categoryModel.products.add(prodModel);
                            }

                            categories.add(categoryModel);
                            ++count;
                        }

                        MenuRecyclerModel.Builder builder = new MenuRecyclerModel.Builder();
                        builder.categories = categories;
                        builder.facilityPickUpTimeRecyclerModel = RecyclerModelMapper.mapDomainFacilityToRecyclerModel(recyclerFacility, false, time);
                        // Only the categories and the pick-up time model are passed, with the
                        // trailing byte set to 0. Storing the model here is what lets a later
                        // fetchFacilityAndMenu skip the fetch.
                        menuRecyclerModel = new MenuRecyclerModel(builder.categories, builder.facilityPickUpTimeRecyclerModel, (byte) 0);

                        view.displayMenu(menuRecyclerModel, oppDataStorageManager.isDisplayPaymentMethodsMessage());
                    } else {
                        displayErrorView();
                    }
                }

            } else if (event.isInvalidParametersErrorCode() || event.isOrdersDisabled()) {
                vnManager.fetchFacilityById(facilityId);
            } else {
                view.hideLoader();
                displayErrorView();
            }
        }
    }

    @Subscribe
    public final void onFacilityDataFetched(final VnManager.FetchFacilityEvent event) {
        if (isViewAttached()) {
            view.hideLoader();
            if (event.isSuccess()) {
                facility = event.payload;
                oppSession.setFacility(facility);
            }
            displayErrorView();
        }
    }


    /**
     * Reads the fields from finderItem when present, else from facility, else leaves them empty.
     * From the finder item, a null park name after removeWaterOrThemeParkFromParkName falls back
     * to the resort area; from the facility, a null or empty name becomes "". Callers pass 0 for
     * no active meal period and 1 for other failures.
     */
    private MenuErrorRecyclerModel createMenuRecyclerModelForErrorMsg(int errorType) {
        String facilityName = "";
        String facilityLandArea = "";
        String facilityParkResort = "";

        if (finderItem != null) {
            facilityName = finderItem.getName();
            facilityLandArea = finderItem.getAncestorLand();
            facilityParkResort = VnMenuMapper.removeWaterOrThemeParkFromParkName(finderItem.getAncestorThemePark());
            facilityParkResort = facilityParkResort == null ? finderItem.getAncestorResortArea() : facilityParkResort;
        } else if (facility != null) {
            facilityName = facility.name;
            facilityLandArea = facility.locationLandArea;
            facilityParkResort = VnMenuMapper.removeWaterOrThemeParkFromParkName(facility.locationParkResort);
            facilityParkResort = Strings.isNullOrEmpty(facilityParkResort) ? "" : facilityParkResort;
        }

        MenuErrorRecyclerModel.Builder builder = new MenuErrorRecyclerModel.Builder();
        builder.facilityName = facilityName;
        builder.locationLandArea = facilityLandArea;
        builder.locationParkResort = facilityParkResort;
        builder.errorType = errorType;

        return new MenuErrorRecyclerModel(builder.facilityName, builder.locationLandArea, builder.locationParkResort, builder.errorType);
    }

    @Override
    public final void onClosePaymentMethodsMessage() {
        oppDataStorageManager.setDisplayPaymentMethodsMessageFlag();
        view.removePaymentMethodsMessage();
    }

    @Override
    public final void analyticsTrackStateMenu() {
        String mealPeriodName = OppDineUtils.getMealPeriodName(facility);
        Map<String, Object> defaultContext = oppAnalyticsHelper.analyticsHelper.getDefaultContext();
        defaultContext.put("page.detailname", facility.name);
        defaultContext.put("location", facility.locationLandArea);
        defaultContext.put("park", facility.locationParkResort);
        defaultContext.put("mealperiod", mealPeriodName);
        defaultContext.put("onesourceid", OppAnalyticsHelper.getOnesourceId(facility.id));
        oppAnalyticsHelper.analyticsHelper.trackStateWithSTEM("tools/mobileorder/menu", OppAnalyticsHelper.TAG, defaultContext);
    }

    @Override
    public final void analyticsTrackActionCart() {
        // Skipped while facilityId is null or empty, that is, before fetchFacilityAndMenu has
        // stored one.
        if (!Strings.isNullOrEmpty(facilityId)) {
            Map<String, Object> defaultContext = oppAnalyticsHelper.analyticsHelper.getDefaultContext();
            defaultContext.put("link.category", "OPPMenu");
            defaultContext.put("onesourceid", OppAnalyticsHelper.getOnesourceId(facilityId));
            defaultContext.put("cartopen", 1);
            oppAnalyticsHelper.analyticsHelper.trackAction("Cart", defaultContext);
        }
    }

    @Override
    public final void analyticsTrackActionCheckout() {
        Map<String, Object> defaultContext = oppAnalyticsHelper.analyticsHelper.getDefaultContext();
        defaultContext.put("link.category", "OPPMenu");
        defaultContext.put("cartopen", 1);
        oppAnalyticsHelper.analyticsHelper.trackAction("Checkout", defaultContext);
    }

    @Override
    public final Time getTimeReference() {
        return time;
    }

    @Override
    public final void checkAndSetViewMyOrderButtonVisibility(final OppSession oppSession) {
        Cart cart = oppSession.cart;
        if (cart != null) {
            int productTotal = cart.getTotalItemCount();
            if (productTotal > 0) {
                view.showViewMyOrderButton((!showedViewMyOrderBtnAnim && (productTotal == 1)));
                showedViewMyOrderBtnAnim = true;
                return;
            }
        }
        view.hideViewMyOrderButton();
        showedViewMyOrderBtnAnim = false;
    }

    /**
     * Shows the error model with type 1, used for every failure except an inactive meal period.
     */
    private void displayErrorView() {
        MenuErrorRecyclerModel menuErrorRecyclerModel = createMenuRecyclerModelForErrorMsg(1);
        view.displayErrorMsg(menuErrorRecyclerModel, oppDataStorageManager.isDisplayPaymentMethodsMessage());
    }

}
