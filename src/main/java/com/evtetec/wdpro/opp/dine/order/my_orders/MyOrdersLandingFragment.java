/*
 * Shows the user's orders in a RecyclerView and sends user actions to a presenter. The presenter
 * answers through the view methods here, which show the loader, the list, an error view or an
 * error banner, or start navigation. The host activity must implement Listener. It supplies the
 * presenter through its subcomponent and carries out all screen changes. Orders are fetched again
 * on every resume. A navigation entry can carry a string resource id, which is passed to the
 * presenter when the fragment is created.
 */
package com.evtetec.wdpro.opp.dine.order.my_orders;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.common.MvpPresenter;
import com.evtetec.wdpro.opp.dine.common.OPPBaseFragment;
import com.evtetec.wdpro.opp.dine.order.my_orders.adapter.MyOrdersCardViewHolder;
import com.evtetec.wdpro.opp.dine.order.my_orders.adapter.MyOrdersCardWithStatusAndBarDA;
import com.evtetec.wdpro.opp.dine.order.my_orders.adapter.MyOrdersLandingAdapter;
import com.evtetec.wdpro.opp.dine.order.my_orders.adapter.OrdersListEmptyDA;
import com.evtetec.wdpro.opp.dine.order.my_orders.di.MyOrdersLandingSubComponent;
import com.evtetec.wdpro.opp.dine.order.my_orders.model.MyOrderRecyclerModel;
import com.evtetec.wdpro.opp.dine.order.my_orders.model.MyOrdersViewModelWrapper;
import com.evtetec.wdpro.opp.dine.services.order.model.OppOrder;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;

public final class MyOrdersLandingFragment extends OPPBaseFragment implements MyOrdersLandingView, MyOrdersCardViewHolder.Listener, MyOrdersCardWithStatusAndBarDA.Listener, OrdersListEmptyDA.OrderListEmptyViewActions {

    /**
     * Argument key for a string resource id. Only createNavigationEntryWithErrorMessage writes it,
     * and onCreate reads it.
     */
    private static final String ARG_ERROR_MSG_TO_SHOW = "ErrorMessageToShow";

    /**
     * Both banner-showing displayErrorBanner variants use this one tag for the banners they show.
     */
    private static final String BANNER_TAG = "MyOrdersLandingFragmentErrorBannerTag";

    /**
     * Host activity stored in onAttach. It provides the presenter and handles all navigation from
     * this screen.
     */
    Listener listener;

    private RecyclerView myOrdersRecyclerView;
    private MyOrdersLandingAdapter adapter;
    private View loader;
    private View errorView;


    /**
     * Reads listener, so it depends on onAttach having already stored the host.
     */
    @Override
    protected MvpPresenter createPresenter() {
        return listener.getMyOrdersSubComponent().getMyOrdersPresenter();
    }

    /**
     * The entry has noPush set and a login check. It carries no arguments, so onCreate shows no
     * banner.
     */
    public static FragmentNavigationEntry createNavigationEntry() {
        MyOrdersLandingFragment myOrdersFragment = new MyOrdersLandingFragment();
        FragmentNavigationEntry.Builder builder = new FragmentNavigationEntry.Builder(myOrdersFragment);
        builder.noPush = true;
        return builder.withLoginCheck().build();
    }

    /**
     * Same as createNavigationEntry, but the timeout copy resource id is put in the arguments so a
     * banner is requested on create.
     */
    public static FragmentNavigationEntry createNavigationEntryWithErrorMessage() {
        Bundle args = new Bundle();
        args.putInt(ARG_ERROR_MSG_TO_SHOW, R.string.opp_dine_my_orders_error_banner_timeout_copy);
        MyOrdersLandingFragment myOrdersFragment = new MyOrdersLandingFragment();
        myOrdersFragment.setArguments(args);
        FragmentNavigationEntry.Builder builder = new FragmentNavigationEntry.Builder(myOrdersFragment);
        builder.noPush = true;
        return builder.withLoginCheck().build();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at once with IllegalStateException when the host does not implement Listener,
        // instead of failing later on a null listener.
        if (context instanceof Listener) {
            listener = (Listener) context;
        } else {
            throw new IllegalStateException("Activity must implement MyOrdersLandingFragment.Listener");
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.opp_dine_my_orders_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Runs only when the arguments contain the key. The int is a string resource id, handed to
        // the presenter untranslated.
        if (args != null && args.containsKey(ARG_ERROR_MSG_TO_SHOW)) {
            ((MyOrdersLandingPresenter) presenter).showErrorBannerWithError(args.getInt(ARG_ERROR_MSG_TO_SHOW));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The display and hide methods below read these views, so none of them may run before this
        // method.
        myOrdersRecyclerView = (RecyclerView) view.findViewById(R.id.opp_recycler_view);
        loader = view.findViewById(R.id.opp_loader);
        errorView = view.findViewById(R.id.opp_dine_error_message_view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        myOrdersRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The fragment itself is passed three times: as card listener, as status-and-bar listener
        // and as empty-state action handler.
        adapter = new MyOrdersLandingAdapter(this, this, this);
        myOrdersRecyclerView.setAdapter(adapter);
        myOrdersRecyclerView.addItemDecoration(new MyOrdersVerticalSpaceItemDecoration(getResources()));
        activityActions.setHeaderTitle(getString(R.string.opp_dine_my_orders_header_title));
        ImageView addOrderView = new ImageView(getContext());
        // The header plus button opens the facilities screen, the same target as
        // onClickCreateNewOrder.
        addOrderView.setImageDrawable(getResources().getDrawable(R.drawable.plus_icon_48, getContext().getTheme()));
        addOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.navigateToFacilitiesScreenFromOrdersListScreen();
            }
        });
        addOrderView.setContentDescription(getString(R.string.opp_dine_accessibility_new_order_button));
        activityActions.addHeaderRightView(addOrderView);
    }

    /**
     * Fetching here instead of in onCreate refreshes the list every time the fragment comes back
     * to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MyOrdersLandingPresenter) presenter).fetchMyOrders();
    }

    @Override
    public void displayLoader() {
        loader.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoader() {
        loader.setVisibility(View.GONE);
    }

    @Override
    public void showMyOrders(@NonNull MyOrdersViewModelWrapper myOrdersViewModelWrapper) {
        // Switches from the error view back to the list before new data is bound, so a successful
        // fetch clears an earlier error state.
        hideErrorView();
        adapter.setMyOrders(myOrdersViewModelWrapper);
    }

    @Override
    public void onImHereClicked(@NonNull OppOrder order) {
        ((MyOrdersLandingPresenter) presenter).onImHereButtonClicked(order);
    }

    @Override
    public void onCardClicked(@NonNull OppOrder order) {
        ((MyOrdersLandingPresenter) presenter).onCardClicked(order);
    }

    @Override
    public void showOrderDetail(@NonNull OppOrder order) {
        listener.navigateToOrderDetailFragment(order);
    }

    @Override
    public void showOrderDetailAndTransitionToBeingPrepared(@NonNull OppOrder order) {
        listener.navigateToOrderDetailFragmentAndTransitionToBeingPrepared(order);
    }

    /**
     * Both the original and the updated model go to the adapter, which performs the replacement.
     */
    @Override
    public void updateOrderCard(MyOrderRecyclerModel original, MyOrderRecyclerModel updated) {
        adapter.updateOrderCard(original, updated);
    }

    /**
     * Shows the resource text with no title, the flag false and no listener, under BANNER_TAG.
     */
    @Override
    public void displayErrorBanner(int messageId) {
        activityActions.showErrorBanner(getString(messageId), null, BANNER_TAG, Banner.Hierarchy.SERVICE_ERROR, false, null);
    }

    /**
     * showErrorView and hideErrorView keep exactly one of the error view and the list visible.
     */
    @Override
    public void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
        myOrdersRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideErrorView() {
        errorView.setVisibility(View.GONE);
        myOrdersRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClickCreateNewOrder() {
        listener.navigateToFacilitiesScreenFromOrdersListScreen();
    }

    @Override
    public void onVnPlatformInitialized() {
        activityActions.performPostVnInitializationWork();
    }

    /**
     * Picks the banner text from the code. 104 and 109 share the generic message, and any unlisted
     * code falls to the all-other message. For 201 the passed isInternetAvailable is overwritten
     * with false. For example, a call with 201 and true shows the order-disabled text and passes
     * false.
     */
    @Override
    public void displayErrorBanner(int errorCode, boolean isInternetAvailable, ErrorBannerFragment.ErrorBannerListener errorBannerListener) {
        // Map the error code to the banner message
        String textMessage;
        switch (errorCode) {
            case 101:
                textMessage = getString(R.string.opp_dine_err_banner_services_error_all_other_msg);
                break;
            case 104:
                textMessage = getString(R.string.opp_dine_err_banner_generic_error_msg);
                break;
            case 108:
                textMessage = getString(R.string.opp_dine_err_banner_services_unavail_all_other_msg);
                break;
            case 109:
                textMessage = getString(R.string.opp_dine_err_banner_generic_error_msg);
                break;
            case 201:
                textMessage = getString(R.string.opp_dine_err_banner_order_disabled_msg);
                isInternetAvailable = false;
                break;
            default:
                textMessage = getString(R.string.opp_dine_err_banner_all_other_error_msg);
                break;
        }

        activityActions.showErrorBanner(textMessage, getString(R.string.opp_dine_err_banner_something_wrong_title_text), BANNER_TAG, Banner.Hierarchy.SERVICE_ERROR, isInternetAvailable, errorBannerListener);
    }

    @Override
    public void displayErrorBanner(String errorMessage, boolean showCTA, ErrorBannerFragment.ErrorBannerListener errorBannerListener) {
    }

    /**
     * Contract the host activity must fulfil, checked in onAttach: navigation to order detail or
     * facilities, and the subcomponent that provides the presenter.
     */
    public interface Listener {
        void navigateToOrderDetailFragment(OppOrder oppOrder);

        /**
         * Same target as navigateToOrderDetailFragment, reached through
         * showOrderDetailAndTransitionToBeingPrepared instead of showOrderDetail.
         */
        void navigateToOrderDetailFragmentAndTransitionToBeingPrepared(OppOrder oppOrder);

        void navigateToFacilitiesScreenFromOrdersListScreen();

        MyOrdersLandingSubComponent getMyOrdersSubComponent();
    }
}
