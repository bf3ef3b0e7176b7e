/*
 * Displays the cart as a list and passes each tap or quantity change from its rows to the cart
 * presenter. The presenter answers through the CartView methods here, which update rows, the
 * header title and error banners. The host activity must implement Listener, which onAttach
 * checks. createPresenter reads the presenter from that listener's sub-component, so it needs
 * onAttach to have run first. onViewCreated builds the list, and onActivityCreated prepares the
 * header and hands the session to the presenter, which performs the first render.
 */
package com.evtetec.wdpro.opp.dine.cart;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.cart.adapter.CartFooterDA;
import com.evtetec.wdpro.opp.dine.cart.adapter.CartItemBaseDA;
import com.evtetec.wdpro.opp.dine.cart.adapter.CartUpsellDA;
import com.evtetec.wdpro.opp.dine.cart.adapter.CartViewAdapter;
import com.evtetec.wdpro.opp.dine.cart.adapter.EmptyCartDA;
import com.evtetec.wdpro.opp.dine.cart.adapter.decorator.StickyFooterItemDecoration;
import com.evtetec.wdpro.opp.dine.cart.di.CartSubComponent;
import com.evtetec.wdpro.opp.dine.common.MvpPresenter;
import com.evtetec.wdpro.opp.dine.common.buy_flow.BuyFlowBaseFragment;
import com.evtetec.wdpro.opp.dine.product.ProductNavigationListener;
import com.evtetec.wdpro.opp.dine.services.order.model.CartEntry;
import com.evtetec.wdpro.opp.dine.services.order.model.MenuProduct;
import com.evtetec.wdpro.opp.dine.services.order.wrapper.VNErrorWrapper;
import com.evtetec.wdpro.opp.dine.ui.model.CartDetailsViewModel;
import com.evtetec.wdpro.opp.dine.ui.model.CartFooterRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.CartUpsellRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.OppDineUtils;
import com.evtetec.wdpro.opp.dine.util.OppErrorBannerData;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.dialog.Banner;
import com.google.common.base.Strings;

public final class CartFragment extends BuyFlowBaseFragment
        implements CartView, CartFooterDA.CartFooterViewActions, CartItemBaseDA.CartItemFooterViewActions,
        CartItemBaseDA.CartItemViewActions, CartUpsellDA.CartUpsellItemActions, EmptyCartDA.EmptyCartViewActions {

    /**
     * Tag given to each error banner this fragment shows.
     */
    private static final String BANNER_TAG = "CartFragmentErrorBannerTag";

    /**
     * Callbacks the host activity must provide; onAttach rejects any context that lacks them, and
     * every navigation request from the presenter is passed straight through to them.
     */
    public interface Listener extends ProductNavigationListener {
        void goToEditProductInCart(CartEntry cartEntry);

        void goToReviewAndPurchaseScreen();

        void goToMenuScreen();

        /**
         * Source of the presenter returned by createPresenter.
         */
        CartSubComponent getCartSubComponent();
    }

    /**
     * Assigned in onViewCreated, so the view methods that scroll or change over-scroll need the
     * view to exist.
     */
    private RecyclerView recyclerView;

    /**
     * Created only the first time onViewCreated runs and reused afterwards, so a recreated view
     * gets the same adapter and its rows back.
     */
    private CartViewAdapter cartViewAdapter;

    /**
     * Host activity, stored by onAttach and used for navigation and for creating the presenter.
     */
    private Listener listener;

    /**
     * Style for the count part of the header title; it and headerTitleText are set in
     * onActivityCreated and must exist before displayCartSize runs.
     */
    private TextAppearanceSpan headerTitleCartSizeSpan;
    private String headerTitleText;

    public static CartFragment newInstance() {
        return new CartFragment();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.opp_dine_cart_fragment;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected MvpPresenter createPresenter() {
        // Uses listener, which is null until onAttach has stored the host activity.
        return listener.getCartSubComponent().getCartPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with an exception when the host does not implement Listener, instead of
        // failing later on the first navigation call.
        if (context instanceof Listener) {
            this.listener = (Listener) context;
        } else {
            throw new IllegalStateException("Activity must implement CartFragment.Listener");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.opp_dine_recycler_cart);

        // Keeps the existing adapter when only the view is recreated.
        if (cartViewAdapter == null) {
            // The fragment fills all five listener arguments because it implements every row
            // action interface the adapter takes.
            cartViewAdapter = new CartViewAdapter(getActivity(), this, this, this, this, this);
        }

        recyclerView.setAdapter(cartViewAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Without an item animator, row inserts, removals and quantity updates appear at once.
        recyclerView.setItemAnimator(null);
        // The sticky footer decoration reads the same adapter that feeds the list.
        recyclerView.addItemDecoration(new StickyFooterItemDecoration(cartViewAdapter));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Clears any header views a previous screen added on the right.
        activityActions.removeAllHeaderRightViews();

        // The span and the header text are prepared before setCartView, because the presenter
        // calls displayCartSize during that call.
        headerTitleCartSizeSpan = new TextAppearanceSpan(getContext(), R.style.sb_S3N);
        headerTitleText = getString(R.string.opp_dine_cart_fragment_header_my_cart_text);

        ((CartPresenter) presenter).setCartView(buyFlowActions.getSession());
    }

    @Override
    public void displayCartSize(int cartSize) {
        // With cartSize 3, the size string is formatted with 3, styled over its whole length, and
        // appended after the plain header text.
        SpannableString cartSizeSpannable = new SpannableString(
                getString(R.string.opp_dine_cart_fragment_header_my_cart_size_text, cartSize));
        cartSizeSpannable.setSpan(headerTitleCartSizeSpan, 0, cartSizeSpannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder headerTitleSpannable = new SpannableStringBuilder(headerTitleText);
        headerTitleSpannable.append(cartSizeSpannable);

        // The spoken description is built separately from the styled title: header text, the
        // number, the plural item suffix for that number, then the header suffix.
        activityActions.setHeaderTitle(headerTitleSpannable,
                new ContentDescriptionBuilder(getContext())
                        .append(R.string.opp_dine_cart_fragment_header_my_cart_text)
                        .appendWithSeparator(String.valueOf(cartSize))
                        .append(getResources().
                                getQuantityString(R.plurals.opp_dine_accessibility_item_suffix, cartSize))
                        .appendWithSeparator(R.string.opp_dine_accessibility_header_suffix)
                        .builder);
    }

    @Override
    public void displayCartDetails(CartDetailsViewModel cartDetailsViewModel) {
        cartViewAdapter.setCartDetails(cartDetailsViewModel);
    }

    @Override
    public void disableOverScroll() {
        // Chosen by the presenter when the cart is empty.
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void enableOverScroll() {
        // Chosen by the presenter when the cart has items.
        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    @Override
    public void disableConfirmDismiss() {
        // Called by the presenter once a deletion leaves the cart empty.
        activityActions.disableConfirmPanel();
    }

    /**
     * Row and button callbacks from the adapter only forward to the presenter, which decides on
     * analytics, cart changes and navigation.
     */
    @Override
    public void onClickViewMenu() {
        ((CartPresenter) presenter).onViewMenuClicked();
    }

    @Override
    public void onClickDeleteItem(String itemId) {
        ((CartPresenter) presenter).deleteCartEntry(itemId);
    }

    @Override
    public void displayCartUpsell(CartUpsellRecyclerModel cartUpsellRecyclerModel) {
        cartViewAdapter.addUpsellItem(cartUpsellRecyclerModel);
    }

    @Override
    public void onUpsellItemClick(MenuProduct item) {
        ((CartPresenter) presenter).onUpsellClicked(item);
    }

    @Override
    public void onItemQuantityChanged(String cartItemId, int newQuantity) {
        ((CartPresenter) presenter).updateCartEntryQuantity(cartItemId, newQuantity);
    }

    @Override
    public void updateCartEntryQuantityAndPriceView(String cartEntityId, RecyclerViewType newRecyclerViewType) {
        // Replaces the row for that entry with the given model, which carries the new quantity and
        // price.
        cartViewAdapter.updateCartEntryQuantity(cartEntityId, newRecyclerViewType);
    }

    @Override
    public void deleteCartEntryView(String cartEntityId) {
        // After the row is removed, accessibility focus moves to the header rather than staying on
        // a row that no longer exists.
        cartViewAdapter.deleteCartEntry(cartEntityId);
        activityActions.accessibilityFocusHeader();
    }

    @Override
    public void updateCartFooterView(CartFooterRecyclerModel cartFooterRecyclerModel) {
        cartViewAdapter.updateCartFooterView(cartFooterRecyclerModel);
    }

    @Override
    public void removeUpsellView() {
        cartViewAdapter.removeUpsellItem();
    }

    @Override
    public void onReviewAndPurchaseClick() {
        ((CartPresenter) presenter).onReviewAndPurchaseClicked();
    }

    @Override
    public void onEditProductClick(String itemId) {
        ((CartPresenter) presenter).onEditProductClicked(itemId);
    }

    @Override
    public void goToEditProductInCart(CartEntry cartEntry) {
        listener.goToEditProductInCart(cartEntry);
    }

    @Override
    public void goToReviewAndPurchaseScreen() {
        listener.goToReviewAndPurchaseScreen();
    }

    @Override
    public void goToMenuScreen() {
        listener.goToMenuScreen();
    }

    @Override
    public void goToProductDetailScreen(MenuProduct menuProduct) {
        listener.goToProductScreen(menuProduct);
    }

    @Override
    public void displayErrorBanner(VNErrorWrapper error) {
        // Title and message come from the error, the app resources and the current facility's menu
        // in the session.
        OppErrorBannerData errorBannerData = OppDineUtils.
                getErrorTitleAndMessageForCartOperation(error, getResources(),
                        buyFlowActions.getSession().facility.facilityMenu);

        // No banner appears when both title and message are null or empty; one non-empty part is
        // enough to show it.
        if (!Strings.isNullOrEmpty(errorBannerData.title) ||
                !Strings.isNullOrEmpty(errorBannerData.message)) {

            activityActions.showErrorBanner(errorBannerData.message, errorBannerData.title, BANNER_TAG,
                    Banner.Hierarchy.VALIDATION_ALERT, false, null);
        }
    }

    @Override
    public void scrollToTop() {
        // An empty adapter has no position 0 to scroll to, so scrolling is skipped.
        if (cartViewAdapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(0);
        }
    }

}
