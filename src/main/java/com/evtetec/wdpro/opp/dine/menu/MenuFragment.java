/*
 * Runs the menu screen of an ordering buy flow: a RecyclerView filled by MenuViewAdapter, with
 * loading and decisions left to a MenuPresenter taken from the host activity's Listener. onAttach
 * must store the Listener before createPresenter can run. onActivityCreated then wires the views,
 * adapter and cart header button, and asks the presenter to fetch the facility and menu for the id
 * in the fragment arguments. The presenter answers through the MenuView callbacks (loader, menu,
 * error, button visibility). Row actions from the adapter's delegates return here and go to the
 * presenter or the Listener.
 */
package com.evtetec.wdpro.opp.dine.menu;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.common.buy_flow.BuyFlowBaseFragment;
import com.evtetec.wdpro.opp.dine.menu.adapter.MenuErrorMessageDA;
import com.evtetec.wdpro.opp.dine.menu.adapter.MenuProductDA;
import com.evtetec.wdpro.opp.dine.menu.adapter.MenuViewAdapter;
import com.evtetec.wdpro.opp.dine.menu.adapter.OppPaymentMethodsMessageDA;
import com.evtetec.wdpro.opp.dine.menu.di.MenuSubComponent;
import com.evtetec.wdpro.opp.dine.product.ProductNavigationListener;
import com.evtetec.wdpro.opp.dine.services.order.model.MenuProduct;
import com.evtetec.wdpro.opp.dine.ui.SnowballPreviousFlowAnimation;
import com.evtetec.wdpro.opp.dine.ui.model.MenuErrorRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.MenuProductRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.MenuRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.util.AnimUtils;
import com.evtetec.wdpro.support.sticky_header.StickyHeadersItemDecoration;

public class MenuFragment extends BuyFlowBaseFragment<MenuPresenter> implements MenuView,
        MenuErrorMessageDA.MenuErrorMessageActions,
        MenuProductDA.MenuItemActions,
        OppPaymentMethodsMessageDA.OppPaymentMethodsMessageViewActions {

    /**
     * Argument key for the serialized FinderItem. Only the FinderItem overload of
     * createNavigationEntry sets it, so onActivityCreated may read null here and pass it on as the
     * nullable facility.
     */
    private static final String ARG_FACILITY = "arg_facility";
    private static final String ARG_FACILITY_ID = "arg_facilityId";
    private MenuViewAdapter adapter;
    private RecyclerView menuRecyclerView;
    private Button viewMyOrderBtn;
    /**
     * Built once and kept when the view is recreated, because of the null check in
     * onActivityCreated.
     */
    private Animation viewMyOrderAnim;
    /**
     * The host activity, set in onAttach. createPresenter and the navigation callbacks dereference
     * it.
     */
    private Listener listener;

    @NonNull
    @Override
    protected final MenuPresenter createPresenter() {
        // Needs listener, so this only works after onAttach has assigned it.
        return listener.getMenuSubComponent().getMenuPresenter();
    }

    /**
     * Entry that carries only the facility id, skips the back stack push and requires a logged-in
     * user.
     */
    public static FragmentNavigationEntry createNavigationEntry(String facilityId) {
        FragmentNavigationEntry.Builder builder
                = new FragmentNavigationEntry.Builder(getFragmentWithArg(facilityId));
        builder.noPush = true;
        return builder.withLoginCheck().build();
    }

    /**
     * Same as the id overload, but it also stores the whole FinderItem. It calls getId, so
     * facility must not be null.
     */
    public static FragmentNavigationEntry createNavigationEntry(FinderItem facility) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_FACILITY, facility);
        args.putString(ARG_FACILITY_ID, facility.getId());
        Fragment menuFragment = new MenuFragment();
        menuFragment.setArguments(args);
        FragmentNavigationEntry.Builder builder = new FragmentNavigationEntry.Builder(menuFragment);
        builder.noPush = true;
        return builder.withLoginCheck().build();
    }

    /**
     * Used when coming back from the cart: history is cleared, the snowball animation is used, and
     * unlike the other two entries there is no login check.
     */
    public static FragmentNavigationEntry createNavigationEntryFromCart(String facilityId) {
        FragmentNavigationEntry.Builder builder
                = new FragmentNavigationEntry.Builder(getFragmentWithArg(facilityId));
        builder.clearHistory = true;
        builder.noPush = true;
        builder.withAnimations(new SnowballPreviousFlowAnimation());
        return builder.build();
    }

    private static Fragment getFragmentWithArg(String facilityId) {
        Bundle arguments = new Bundle();
        arguments.putString(ARG_FACILITY_ID, facilityId);
        Fragment menuFragment = new MenuFragment();
        menuFragment.setArguments(arguments);
        return menuFragment;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.opp_dine_menu_fragment;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return menuRecyclerView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the activity is not a Listener, instead of failing later when
        // createPresenter or a navigation callback uses listener.
        if (!(context instanceof MenuFragment.Listener)) {
            throw new IllegalStateException("Activity must implement MenuFragment.Listener");
        }
        this.listener = (MenuFragment.Listener) context;
    }

    @Override
    public void preventBackPress(boolean prevent) {
        buyFlowActions.preventBackPress(prevent);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        menuRecyclerView = getView().findViewById(R.id.opp_menu_recycler_view);
        viewMyOrderBtn = getView().findViewById(R.id.opp_menu_view_myorder_btn);

        viewMyOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.analyticsTrackActionCheckout();
                buyFlowActions.onViewMyOrderBtnClicked();
            }
        });

        // The animation's start callback makes the button visible, so the button slides in already
        // shown, not after the animation ends.
        if (viewMyOrderAnim == null) {
            viewMyOrderAnim = AnimUtils.translateAnimation(getContext(), 100, 0, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    viewMyOrderBtn.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        // This fragment is passed once for each of the three action interfaces it implements, so
        // the error, product and payment-message rows all call back here.
        adapter = new MenuViewAdapter(getContext(),
                presenter.getTimeReference(),
                this,
                this,
                this);
        menuRecyclerView.setAdapter(adapter);
        menuRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Sticky section headers are worked out from the same adapter that supplies the rows.
        StickyHeadersItemDecoration itemDecoration = new StickyHeadersItemDecoration(adapter);
        menuRecyclerView.addItemDecoration(itemDecoration);

        activityActions.setHeaderTitle(getString(R.string.opp_dine_menu_header_title));
        buyFlowActions.addCartHeaderButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.analyticsTrackActionCart();
                buyFlowActions.goToCartScreen();
            }
        });
        // The cart button stays disabled until displayMenu enables it. displayErrorMsg disables it
        // again.
        buyFlowActions.disableCartHeaderButton();

        Bundle bundle = getArguments();
        // A fragment made without arguments cannot load a menu. If the id key is missing,
        // getString returns null and that null goes to the presenter.
        if (bundle == null) {
            throw new IllegalStateException("No Facility ID passed to the fragment.");
        }
        String facilityId = bundle.getString(ARG_FACILITY_ID);
        FinderItem finderItem = (FinderItem) bundle.getSerializable(ARG_FACILITY);
        presenter.fetchFacilityAndMenu(facilityId, buyFlowActions.getSession(), finderItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the view-my-order button reflects the session state whenever
        // this screen comes back to the front.
        presenter.checkAndSetViewMyOrderButtonVisibility(buyFlowActions.getSession());
    }

    @Override
    public void showViewMyOrderButton(boolean withAnimation) {
        // The button slides in only when asked to animate and not already visible. post queues the
        // animation start on the button's message queue instead of starting it at once.
        if (withAnimation && viewMyOrderBtn.getVisibility() != View.VISIBLE) {
            viewMyOrderBtn.post(new Runnable() {
                @Override
                public void run() {
                    viewMyOrderBtn.startAnimation(viewMyOrderAnim);
                }
            });

        } else {
            // Shows the button at once when no animation is wanted or it is already visible.
            viewMyOrderBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideViewMyOrderButton() {
        viewMyOrderBtn.setVisibility(View.GONE);
    }

    @Override
    public void displayMenu(MenuRecyclerModel menu, boolean withPaymentMethodsMessageView) {
        // A shown menu is the only path here that enables the cart button, and it also records the
        // menu-state analytics.
        adapter.setMenu(menu, withPaymentMethodsMessageView);
        buyFlowActions.enableCartHeaderButton();
        presenter.analyticsTrackStateMenu();
    }

    @Override
    public void displayMenuLoader(boolean withPaymentMethodsMessageView) {
        adapter.displayLoadingState(withPaymentMethodsMessageView);
    }

    @Override
    public void hideLoader() {
        adapter.removeLoader();
    }


    @Override
    public void onClickMenuItem(MenuProductRecyclerModel productModel) {
        // The presenter decides what a tap does, for example calling goToProductDetail, which
        // hands the product to the Listener.
        presenter.onMenuProductSelected(productModel);
    }

    @Override
    public void goToProductDetail(MenuProduct product) {
        listener.goToProductScreen(product);
    }

    @Override
    public void onCloseMessageClicked() {
        // Goes through the presenter, which may answer with removePaymentMethodsMessage.
        presenter.onClosePaymentMethodsMessage();
    }

    @Override
    public void removePaymentMethodsMessage() {
        adapter.removePaymentMethodsMessageView();
    }

    @Override
    public void displayErrorMsg(MenuErrorRecyclerModel recyclerModel,
                                boolean withPaymentMethodsMessageView) {
        // Disables the cart button so the user cannot move on from a menu that failed to load.
        buyFlowActions.disableCartHeaderButton();
        adapter.displayErrorMsg(recyclerModel, withPaymentMethodsMessageView);
    }

    // Button on error message


    @Override
    public void onFindAnotherRestaurant() {
        // The error row's button leaves this screen through the activity, which is asked to close
        // it.
        listener.navigateToFacilitiesScreenAndCloseCurrent();
    }

    @Override
    public void onVnPlatformInitialized() {
        activityActions.performPostVnInitializationWork();
    }

    /**
     * The contract the host activity must meet: product navigation from ProductNavigationListener,
     * plus the presenter's DI subcomponent and the exit to the facilities list.
     */
    public interface Listener extends ProductNavigationListener {
        MenuSubComponent getMenuSubComponent();
        void navigateToFacilitiesScreenAndCloseCurrent();
    }
}
