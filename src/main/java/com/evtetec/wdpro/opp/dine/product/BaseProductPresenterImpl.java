/*
 * Drives a product detail screen where a guest picks required and optional modifiers, sees the
 * running price, and adds the configured item to the session cart or updates an existing cart
 * entry. setProduct or setEditingProduct turns the menu product into recycler models for required
 * and optional modifiers, and onAttachView pushes them to the view along with an inline upsell
 * model built from the first upsell customization. Selection callbacks change the chosen modifier
 * ids on those shared models, then re-check whether every required modifier is chosen and
 * recompute the price. onPlusSelected turns the current selections into a CartEntry, adds it or
 * bumps an existing entry's quantity, plays the add animation and reports analytics. Bundle save
 * and restore keep the models, edit mode and animation state across recreation.
 */
package com.evtetec.wdpro.opp.dine.product;

import android.os.Bundle;

import com.evtetec.wdpro.opp.dine.activity.OppDineActivityPresenter;
import com.evtetec.wdpro.opp.dine.common.buy_flow.BuyFlowPresenterImp;
import com.evtetec.wdpro.opp.dine.services.order.model.Cart;
import com.evtetec.wdpro.opp.dine.services.order.model.CartEntry;
import com.evtetec.wdpro.opp.dine.services.order.model.CartEntryModifier;
import com.evtetec.wdpro.opp.dine.services.order.model.MenuOptionalModifier;
import com.evtetec.wdpro.opp.dine.services.order.model.MenuProduct;
import com.evtetec.wdpro.opp.dine.services.order.model.MenuProductModifier;
import com.evtetec.wdpro.opp.dine.services.order.model.MenuRequiredModifier;
import com.evtetec.wdpro.opp.dine.services.order.wrapper.VNErrorWrapper;
import com.evtetec.wdpro.opp.dine.services.util.CollectionUtils;
import com.evtetec.wdpro.opp.dine.ui.model.OptionalModifierRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.ProductModifierItemRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.ProductModifierRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.ProductUpsellRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.RequiredModifierRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.OppAnalyticsHelper;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.squareup.otto.StickyEventBus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base presenter; subclasses supply only the adapter view type used for required modifier rows.
 */
public abstract class BaseProductPresenterImpl extends BuyFlowPresenterImp<ProductView> implements ProductPresenter {

    private static final String STATE_PRODUCT_KEY = "STATE_PRODUCT_KEY";
    private static final String STATE_REQUIRED_MODIFIERS_RECYCLER = "STATE_REQUIRED_MODIFIERS";
    private static final String STATE_OPTIONAL_MODIFIERS_RECYCLER = "STATE_OPTIONAL_MODIFIERS";
    private static final String STATE_PRODUCT_IS_CUSTOMIZED = "STATE_PRODUCT_IS_CUSTOMIZED";
    private static final String STATE_ADD_ANIM_IN_PROGRESS = "STATE_ADD_ANIM_IN_PROGRESS";
    private static final String STATE_PRODUCT_IS_IN_EDIT_MODE = "STATE_PRODUCT_IS_IN_EDIT_MODE";
    private static final String STATE_PRODUCT_CART_ENTRY_ID = "STATE_PRODUCT_CART_ENTRY_ID";

    /**
     * Default quantity for a new cart entry.
     */
    private static final int DEFAULT_CART_ENTRY_QUANTITY = 1;

    protected OppAnalyticsHelper analyticsHelper;
    /**
     * Otto subscriber object that is registered on the bus only between onResume and onPause, so
     * back presses are tracked only while this screen is resumed.
     */
    private Object backPressEventListener;

    /**
     * Built in onAttachView from the first optional modifier flagged as upsell; it stays null when
     * there is none.
     */
    private ProductUpsellRecyclerModel upsellModel;
    private List<RequiredModifierRecyclerModel> requiredModifierRecyclerModelList;
    private List<OptionalModifierRecyclerModel> optionalModifierRecyclerModelList;

    protected MenuProduct product;
    protected boolean isCustomized;
    protected boolean isInEditMode;
    protected String cartEntryId;
    /**
     * Set when an add animation starts and cleared when its end task runs; it is saved in the
     * Bundle so the end task can still run after recreation.
     */
    boolean isAddAnimInProgress;
    /**
     * Lets the animation end callback tell whether the screen is paused, so it can put off its
     * view work until onResume.
     */
    boolean isFragmentInPauseState;

    public BaseProductPresenterImpl(StickyEventBus bus, OppAnalyticsHelper analyticsHelper) {
        super(bus);
        this.analyticsHelper = analyticsHelper;
        // Anonymous subscriber so the @Subscribe method can reach the outer analytics helper
        // without the presenter itself being registered on the bus.
        this.backPressEventListener = new Object() {
            @Subscribe
            public final void subscribeBackPressed(OppDineActivityPresenter.BackPressedEvent event) {
                OppAnalyticsHelper helper = BaseProductPresenterImpl.this.analyticsHelper;
                // Each back press sends a "Back" action in the OPPDetail link category.
                Map<String, Object> defaultContext = helper.analyticsHelper.getDefaultContext();
                defaultContext.put("link.category", "OPPDetail");
                helper.analyticsHelper.trackAction("Back", defaultContext);
            }
        };
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registration is paired with the unregister in onPause, so the listener receives back
        // press events only while the screen is resumed.
        bus.register(backPressEventListener);
        this.isFragmentInPauseState = false;
        // With accessibility on, the header stays fixed rather than scrolling with the content.
        if (view.isAccessibilityEnabled()) {
            view.disableHeaderScroll();
        } else {
            view.enableHeaderScroll();
        }
        // If the add animation ended while the screen was paused, its Runnable skipped the end
        // task, so the task is finished here. Example: add, go to the background during the
        // animation, and the callback sees isFragmentInPauseState true and does nothing; on return
        // this branch clears the flag and calls performAddItemAnimationEndTask.
        if (isAddAnimInProgress) {
            isAddAnimInProgress = false;
            view.performAddItemAnimationEndTask();
        }
    }

    @Override
    public final void onPause() {
        bus.unregister(backPressEventListener);
        // Set before super.onPause so an animation callback arriving from here on defers to
        // onResume.
        this.isFragmentInPauseState = true;
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the product and both modifier lists so the user's selections survive recreation.
        super.onSaveInstanceState(outState);
        outState.putSerializable(STATE_PRODUCT_KEY, product);
        // The lists are copied into ArrayList instances because putParcelableArrayList takes an
        // ArrayList.
        outState.putParcelableArrayList(STATE_REQUIRED_MODIFIERS_RECYCLER, new ArrayList<>(requiredModifierRecyclerModelList));
        outState.putParcelableArrayList(STATE_OPTIONAL_MODIFIERS_RECYCLER, new ArrayList<>(optionalModifierRecyclerModelList));
        // Only a true value is written; on restore a missing key leaves isCustomized at its
        // default of false.
        if (isCustomized) {
            outState.putBoolean(STATE_PRODUCT_IS_CUSTOMIZED, isCustomized);
        }
        outState.putBoolean(STATE_ADD_ANIM_IN_PROGRESS, isAddAnimInProgress);
        outState.putBoolean(STATE_PRODUCT_IS_IN_EDIT_MODE, isInEditMode);
        outState.putString(STATE_PRODUCT_CART_ENTRY_ID, cartEntryId);
    }

    @Override
    public void onRestore(Bundle savedInstanceState) {
        super.onRestore(savedInstanceState);
        // Each value is read only if its key is present, so a value whose key is absent keeps what
        // it already held.
        if (savedInstanceState.containsKey(STATE_PRODUCT_KEY)) {
            product = (MenuProduct) savedInstanceState.getSerializable(STATE_PRODUCT_KEY);
        }
        if (savedInstanceState.containsKey(STATE_REQUIRED_MODIFIERS_RECYCLER)) {
            requiredModifierRecyclerModelList = savedInstanceState.getParcelableArrayList(STATE_REQUIRED_MODIFIERS_RECYCLER);
        }
        if (savedInstanceState.containsKey(STATE_OPTIONAL_MODIFIERS_RECYCLER)) {
            optionalModifierRecyclerModelList = savedInstanceState.getParcelableArrayList(STATE_OPTIONAL_MODIFIERS_RECYCLER);
        }
        if (savedInstanceState.containsKey(STATE_PRODUCT_IS_CUSTOMIZED)) {
            isCustomized = savedInstanceState.getBoolean(STATE_PRODUCT_IS_CUSTOMIZED);
        }
        if (savedInstanceState.containsKey(STATE_PRODUCT_IS_IN_EDIT_MODE)) {
            isInEditMode = savedInstanceState.getBoolean(STATE_PRODUCT_IS_IN_EDIT_MODE);
        }
        if (savedInstanceState.containsKey(STATE_ADD_ANIM_IN_PROGRESS)) {
            isAddAnimInProgress = savedInstanceState.getBoolean(STATE_ADD_ANIM_IN_PROGRESS);
        }
        if (savedInstanceState.containsKey(STATE_PRODUCT_CART_ENTRY_ID)) {
            cartEntryId = savedInstanceState.getString(STATE_PRODUCT_CART_ENTRY_ID);
        }
    }

    @Override
    public void onAttachView() {
        ProductView view = getView();

        // The first upsell customization, if any, is shown inline
        if (!CollectionUtils.isNullOrEmpty(optionalModifierRecyclerModelList)) {
            for (OptionalModifierRecyclerModel modifier : optionalModifierRecyclerModelList) {
                if (modifier.isUpsell()) {
                    ProductUpsellRecyclerModel.Builder builder = new ProductUpsellRecyclerModel.Builder();
                    builder.id = modifier.id;
                    builder.title = modifier.title;
                    builder.modifiers = modifier.getModifierMap();
                    builder.imageUrl = modifier.getImageUrl();
                    builder.selectedModifierId = modifier.selectedModifierId;
                    upsellModel = builder.build();
                    break;
                }
            }
        }

        view.displayProduct(product, requiredModifierRecyclerModelList, upsellModel);
        // The customizations header is shown only when the product has at least one optional
        // modifier.
        if (!optionalModifierRecyclerModelList.isEmpty()) {
            view.displayCustomizationsHeader();
        }

        // Sets the plus button state from the restored or default required selections before the
        // user interacts.
        updateAddToCartState();

        if (product.hasMickeyCheck) {
            getView().displayMickeyCheck();
        }

        // Shows the starting price, which already includes any default or restored selections.
        updateProductPriceView();
        // In edit mode the add button becomes an update button, matching the updateCartEntry
        // branch in onPlusSelected.
        if (isInEditMode) {
            getView().setUpdateButton();
        }
    }

    @Override
    public final void setProduct(MenuProduct product) {
        // Replaces both modifier lists, so any selections made earlier are discarded;
        // setEditingProduct relies on this order and applies cart selections afterwards.
        this.product = product;

        List<MenuRequiredModifier> inputRequiredModifiers = this.product.requiredModifierList;
        List<RequiredModifierRecyclerModel> requiredModifiers = new ArrayList<>();

        if (!inputRequiredModifiers.isEmpty()) {
            for (MenuProductModifier requiredModifier : inputRequiredModifiers) {
                // Each required row starts with the menu's default product id as its selection, so
                // a product whose required defaults are all set can be added at once.
                RequiredModifierRecyclerModel recyclerModifierShow = new RequiredModifierRecyclerModel(
                        requiredModifier.id,
                        getRequiredModifierAdapterViewType(),
                        requiredModifier.name,
                        requiredModifier.defaultSelectedProductId);

                // Every product choice in the modifier becomes one selectable item carrying its
                // id, name and price.
                for (MenuProduct productItem : requiredModifier.productList) {
                    recyclerModifierShow.addProductModifierItem(
                            new ProductModifierItemRecyclerModel(productItem.id, productItem.name, productItem.price));
                }

                requiredModifiers.add(recyclerModifierShow);
            }
        }

        requiredModifierRecyclerModelList = requiredModifiers;
        optionalModifierRecyclerModelList = mapOptionalModifiers();
    }

    @Override
    public final void setEditingProduct(CartEntry cartEntry) {
        // setProduct must run first because it rebuilds the lists that the cart entry's selections
        // are then written onto.
        setProduct(cartEntry.product);
        HashMap<String, CartEntryModifier> modifiersHashMap = cartEntry.modifierHashMap;
        updateSelectedModifierId(requiredModifierRecyclerModelList, modifiersHashMap);
        updateSelectedModifierId(optionalModifierRecyclerModelList, modifiersHashMap);
        // The stored id and edit flag send the next plus press to updateCartEntry instead of
        // adding a new entry.
        cartEntryId = cartEntry.id;
        isInEditMode = true;
    }

    @Override
    public void onRequiredModifierSelected(int position, ProductModifierRecyclerModel requiredModifier, ProductModifierItemRecyclerModel selectedModifier) {
        requiredModifier.setSelectedModifierId(selectedModifier.id);
        updateAddToCartState();
        updateProductPriceView();
    }

    @Override
    public void onSingleRequiredModifierSelected(int position, ProductModifierRecyclerModel requiredModifier, ProductModifierItemRecyclerModel selectedModifier) {
        requiredModifier.setSelectedModifierId(selectedModifier.id);
        updateAddToCartState();
    }

    private void updateAddToCartState() {
        // The plus button is enabled only when every required modifier has a non-empty selected
        // id; allMatch over an empty list is true, so a product with no required modifiers is
        // always addable.
        if (FluentIterable.from(requiredModifierRecyclerModelList).allMatch(new Predicate<RequiredModifierRecyclerModel>() {
            @Override
            public boolean apply(RequiredModifierRecyclerModel modifier) {
                return !Strings.isNullOrEmpty(modifier.selectedModifierId);
            }
        })) {
            getView().enablePlusButton();
        } else {
            getView().disablePlusButton();
        }
    }

    @Override
    public final void onOptionalModifierContainerSelected(int customizationSectionPositionStart,
            OptionalModifierRecyclerModel modifier) {
        // Accordion behaviour: the previous state is read before all rows collapse, so tapping an
        // open row leaves every row closed, and tapping a closed row leaves just that one open.
        boolean previousState = modifier.expanded;
        for (OptionalModifierRecyclerModel optModifier : optionalModifierRecyclerModelList) {
            optModifier.expanded = false;
        }

        modifier.expanded = !previousState;
        // Refreshes the whole customizations section, passing its start position and the number of
        // optional rows.
        getView().notifyChangesToRangeOfPositions(customizationSectionPositionStart, optionalModifierRecyclerModelList.size());
    }

    @Override
    public void onOptionalModifierSelected(int position, ProductModifierRecyclerModel optionalModifier,
                                                  ProductModifierItemRecyclerModel selectedModifier) {
        // The price is recalculated before the rows collapse and the tapped row is refreshed.
        optionalModifier.setSelectedModifierId(selectedModifier.id);

        updateProductPriceView();

        for (OptionalModifierRecyclerModel modifier : optionalModifierRecyclerModelList) {
            modifier.expanded = false;
        }

        getView().notifyChangesToPosition(position);

        // Mirrors the choice into the inline upsell model, which holds its own copy of the
        // selected id.
        if (optionalModifier.isUpsell()) {
            upsellModel.setSelectedModifierId(selectedModifier.id);
            getView().updateUpsellSelection(upsellModel);
        }
    }

    private List<OptionalModifierRecyclerModel> mapOptionalModifiers() {
        List<MenuOptionalModifier> inputOptionalModifiers = product.optionalModifierList;
        List<OptionalModifierRecyclerModel> optionalModifiers;

        // With no optional modifiers an immutable empty list is returned, so nothing can be added
        // to it later.
        if (inputOptionalModifiers.isEmpty()) {
            optionalModifiers = Collections.emptyList();
        } else {
            optionalModifiers = new ArrayList<>();

            for (MenuOptionalModifier inputOptionalModifier : inputOptionalModifiers) {

                // Optional rows keep the image url and upsell flag, which onAttachView uses to
                // build the inline upsell model.
                OptionalModifierRecyclerModel outputOptionalModifier = new OptionalModifierRecyclerModel(
                        inputOptionalModifier.id,
                        inputOptionalModifier.name,
                        inputOptionalModifier.defaultSelectedProductId,
                        inputOptionalModifier.imageUrl,
                        inputOptionalModifier.isUpsell);

                for (MenuProduct productItem : inputOptionalModifier.productList) {
                    outputOptionalModifier.addProductModifierItem(
                            new ProductModifierItemRecyclerModel(productItem.id, productItem.name, productItem.price));
                }
                optionalModifiers.add(outputOptionalModifier);
            }
        }

        return optionalModifiers;
    }

    @Override
    public final void onPlusSelected() {
        // In edit mode the view replaces the existing cart entry by its saved id; the cart merge,
        // animation and analytics below run only when adding.
        if (isInEditMode) {
            getView().updateCartEntry(cartEntryId, createCartEntry(buildModifiersHashMap()));
        } else {
            final CartEntry cartEntry = createCartEntry(buildModifiersHashMap());

            Cart cart = view.getOppSession().cart;
            // First looks for an entry under the new entry's id, then falls back to scanning every
            // entry for one equal to it.
            CartEntry existingCartEntry = cart.cartEntryHashMap.get(cartEntry.id);

            Optional<VNErrorWrapper> optionalError;

            // Each of the three paths calls vnCart2Wrapper.addEntry first and changes the local
            // cart map only when no error comes back: it stores a new entry, or adds one to the
            // quantity of the matching existing entry.
            if (existingCartEntry == null) {
                Iterator<CartEntry> values = cart.cartEntryHashMap.values().iterator();
                CartEntry cartEntryResult = existingCartEntry;
                while (values.hasNext()) {
                    CartEntry item = values.next();
                    if (item.equals(cartEntry)) {
                        cartEntryResult = item;
                        break;
                    }
                }

                if (cartEntryResult == null) {
                    optionalError = cart.vnCart2Wrapper.addEntry(cartEntry);
                    if (!optionalError.isPresent()) {
                        cart.cartEntryHashMap.put(cartEntry.id, cartEntry);
                    }
                } else {
                    optionalError = cart.vnCart2Wrapper.addEntry(cartEntry);
                    if (!optionalError.isPresent()) {
                        cartEntryResult.incrementQuantityByOne();
                    }
                }
            } else {
                optionalError = cart.vnCart2Wrapper.addEntry(cartEntry);
                if (!optionalError.isPresent()) {
                    existingCartEntry.incrementQuantityByOne();
                }
            }

            // An error shows a banner and skips the animation; success disables the screen until
            // the add animation's end task runs.
            if (optionalError.isPresent()) {
                view.displayErrorBanner(optionalError.get());
            } else {
                view.disableScreen();
                isAddAnimInProgress = true;
                Runnable addAnimationEndTask = new Runnable() {
                    @Override
                    public void run() {
                        // If the screen is paused when the animation ends, the flag stays set and
                        // onResume runs the end task instead.
                        if (!isFragmentInPauseState) {
                            isAddAnimInProgress = false;
                            view.performAddItemAnimationEndTask();
                        }
                    }
                };
                view.performAddToCartAnimation(cartEntry.product.name, addAnimationEndTask);
            }

            // Analytics run whether or not the add succeeded.
            Collection<CartEntryModifier> entryModifiers = cartEntry.modifierHashMap.values();
            boolean isUpsellItem;
            if (CollectionUtils.isNullOrEmpty(entryModifiers)) {
                isUpsellItem = false;
            } else {
                // The item counts as carrying an upsell when any of its modifiers wraps a product
                // flagged as upsell; null modifiers are skipped.
                isUpsellItem = FluentIterable.from(entryModifiers).firstMatch(new Predicate<CartEntryModifier>() {
                    @Override
                    public boolean apply(CartEntryModifier modifier) {
                        return modifier != null && modifier.product.isUpsell;
                    }
                }).isPresent();
            }
            Map<String, Object> defaultContext = analyticsHelper.analyticsHelper.getDefaultContext();
            defaultContext.put("&&products", OppAnalyticsHelper.getProductStringWithModifiers(cartEntry));
            if (isUpsellItem) {
                defaultContext.put("s.list1", "OPPUpsell");
            }
            defaultContext.put("link.category", "OPPDetail");
            defaultContext.put("cartadd", 1);
            // For an upsell product the list value is overwritten. Example: an upsell product with
            // an upsell modifier ends as OPPCartUpsellDetail, with none as OPPCartUpsell; a plain
            // product with an upsell modifier stays OPPUpsell.
            if (cartEntry.product.isUpsell) {
                defaultContext.put("s.list1", isUpsellItem ? "OPPCartUpsellDetail" : "OPPCartUpsell");
            }
            analyticsHelper.analyticsHelper.trackAction("AddItem", defaultContext);
        }
    }

    /**
     * Supplies the adapter view type that each required modifier row is created with in
     * setProduct.
     */
    protected abstract int getRequiredModifierAdapterViewType();

    /**
     * Every required modifier goes into the map, but an optional one only when customized, so
     * untouched optional defaults are left out of the cart entry. Entries are keyed by modifier
     * id, so a repeated id keeps the last one written.
     */
    private HashMap<String, CartEntryModifier> buildModifiersHashMap() {
        HashMap<String, CartEntryModifier> modifierHashMap = new HashMap<>();
        CartEntryModifier entryModifier;
        for (RequiredModifierRecyclerModel modifier : requiredModifierRecyclerModelList) {
            entryModifier = createCartEntryModifier(modifier, true);
            modifierHashMap.put(entryModifier.id, entryModifier);
        }

        for (OptionalModifierRecyclerModel modifier : optionalModifierRecyclerModelList) {
            if (modifier.isCustomized()) {
                entryModifier = createCartEntryModifier(modifier, false);
                modifierHashMap.put(entryModifier.id, entryModifier);
            }
        }

        return modifierHashMap;
    }

    private static CartEntryModifier createCartEntryModifier(ProductModifierRecyclerModel optionalModifier,
            boolean required) {
        // Wraps the selected item as a small MenuProduct carrying the item's id, name and price
        // and the modifier's upsell flag. For required modifiers the plus button is enabled only
        // once each has a selected id.
        ProductModifierItemRecyclerModel modifierItem = optionalModifier.getSelectedModifier();

        MenuProduct.Builder builder = new MenuProduct.Builder();
        builder.id = modifierItem.id;
        builder.name = modifierItem.name;
        builder.priceInCents = modifierItem.price;
        builder.isUpsell = optionalModifier.isUpsell();
        MenuProduct product = builder.build();

        return new CartEntryModifier(optionalModifier.id, optionalModifier.title, product, required);
    }

    private CartEntry createCartEntry(HashMap<String, CartEntryModifier> modifiersHashMap) {
        // Uses the presenter's current product together with the given modifiers.
        return new CartEntry(product, modifiersHashMap);
    }

    @Override
    public final void onCustomizationsHeaderClicked(boolean customizationsOpen) {
        // Hands the full optional list to the view together with the requested open or closed
        // state.
        getView().updateCustomizationsSection(customizationsOpen, optionalModifierRecyclerModelList);
    }

    @Override
    public final void addCartHeaderButton() {
        // The cart header entry is hidden for upsell products and while editing an existing cart
        // entry.
        boolean hideCartEntry = product.isUpsell || isInEditMode;
        getView().addCartHeaderButton(hideCartEntry);
    }

    @Override
    public final void onCartButtonClicked(boolean isUpsell) {
        Map<String, Object> defaultContext = analyticsHelper.analyticsHelper.getDefaultContext();
        defaultContext.put("link.category", "OPPDetail");
        defaultContext.put("cartopen", 1);
        // Cart opening is tracked even when no view is attached; navigation happens only with a
        // view. An upsell screen steps back rather than opening the cart.
        analyticsHelper.analyticsHelper.trackAction("Cart", defaultContext);
        if (view != null) {
            if (isUpsell) {
                view.navigateOneStepBack();
            } else {
                view.navigateToCart();
            }
        }
    }

    @Override
    public final void onUpsellModifierSelected(ProductModifierRecyclerModel optionalModifier,
            ProductModifierItemRecyclerModel selectedModifier) {
        // Writes the choice to the tapped model and to every optional row with the same id, so the
        // inline upsell and the customizations list stay in step for pricing and for the cart
        // entry.
        optionalModifier.setSelectedModifierId(selectedModifier.id);
        for (ProductModifierRecyclerModel customization : optionalModifierRecyclerModelList) {
            if (customization.id.equals(optionalModifier.id)) {
                customization.setSelectedModifierId(selectedModifier.id);
            }
        }

        getView().notifyUpsellSelected();
        updateProductPriceView();
        showOrHideCustomizationLabel();
    }

    @Override
    public final void analyticsTrackStateItemDetail(String mealPeriod, String facilityId, boolean hasInlineUpsell) {
        Map<String, Object> defaultContext = analyticsHelper.analyticsHelper.getDefaultContext();
        defaultContext.put("mealperiod", mealPeriod);
        defaultContext.put("onesourceid", OppAnalyticsHelper.getOnesourceId(facilityId));
        defaultContext.put("fooditem", product.name);
        // upsell.view is 1 or 0. With an inline upsell the list is OPPUpsell, changed to
        // OPPCartUpsellDetail when the product itself is also an upsell.
        defaultContext.put("upsell.view", hasInlineUpsell ? 1 : 0);
        if (hasInlineUpsell) {
            defaultContext.put("s.list1", "OPPUpsell");
        }
        if (product.isUpsell && hasInlineUpsell) {
            defaultContext.put("s.list1", "OPPCartUpsellDetail");
        }
        defaultContext.put("&&products", OppAnalyticsHelper.getProductStringBuilder(product).builder.toString());
        analyticsHelper.analyticsHelper.trackStateWithSTEM("tools/mobileorder/menu/itemdetail", OppAnalyticsHelper.TAG,
                defaultContext);
    }

    private void updateProductPriceView() {
        // Sums the selected item prices across required and optional rows and also records whether
        // any optional row is customized. Example: base price 500 with a required pick at 50 and
        // an optional pick at 100 displays 650.
        boolean isCustomized = false;
        int modifiersCost = 0;
        List<ProductModifierRecyclerModel> modifiers = Lists.newArrayList(requiredModifierRecyclerModelList);
        modifiers.addAll(optionalModifierRecyclerModelList);

        for (ProductModifierRecyclerModel modifier : modifiers) {
            // Once one customized optional row is found, later rows skip the check but still add
            // their price.
            if (!isCustomized && modifier instanceof OptionalModifierRecyclerModel) {
                if (((OptionalModifierRecyclerModel) modifier).isCustomized()) {
                    isCustomized = true;
                }
            }

            ProductModifierItemRecyclerModel selectedModifier = modifier.getSelectedModifier();
            // Rows with no selection add nothing to the cost.
            if (selectedModifier != null) {
                modifiersCost += selectedModifier.price;
            }
        }

        // Stored so onSaveInstanceState can tell whether the product has been customized.
        this.isCustomized = isCustomized;

        getView().displayPrice(product, product.price + modifiersCost);
    }

    private static void updateSelectedModifierId(
            Collection<? extends ProductModifierRecyclerModel> collection,
            HashMap<String, CartEntryModifier> modifierHashMap) {
        // Only modifiers found in the cart entry's map take its product id as their selection; the
        // others keep the defaults set by setProduct.
        for (ProductModifierRecyclerModel modifier : collection) {
            if (modifierHashMap.get(modifier.id) != null) {
                CartEntryModifier optionalCartEntryModifier = modifierHashMap.get(modifier.id);
                modifier.setSelectedModifierId(optionalCartEntryModifier.product.id);
            }
        }
    }
}
