/*
 * Shows one order's details in a RecyclerView and routes screen actions to an
 * OrderDetailPresenter. The static builders pack either a serialized order or an order id, plus
 * boolean flags, into the fragment arguments. createPresenter validates them, and
 * onActivityCreated reads them back to ask the presenter to show that order or fetch it by id. The
 * host activity must implement Listener, which supplies the presenter and handles navigation to
 * notification settings. The presenter drives the screen through the OrderDetailView methods,
 * while the adapter's delegates call the action methods, which forward to the presenter.
 */
package com.evtetec.wdpro.opp.dine.order.details;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.common.MvpPresenter;
import com.evtetec.wdpro.opp.dine.common.OPPBaseFragment;
import com.evtetec.wdpro.opp.dine.common.fade.FadeRecyclerViewItems;
import com.evtetec.wdpro.opp.dine.order.details.adapter.OrderDetailCancelOrderDA;
import com.evtetec.wdpro.opp.dine.order.details.adapter.OrderDetailCtaAndLoaderDA;
import com.evtetec.wdpro.opp.dine.order.details.adapter.OrderDetailNotificationWarningDA;
import com.evtetec.wdpro.opp.dine.order.details.adapter.OrderDetailViewAdapter;
import com.evtetec.wdpro.opp.dine.order.details.adapter.decorator.LeftRightConditionalMarginItemDecorator;
import com.evtetec.wdpro.opp.dine.order.details.adapter.decorator.OrderDetailAdapterBottomSpaceItemDecoration;
import com.evtetec.wdpro.opp.dine.order.details.di.OrderDetailSubComponent;
import com.evtetec.wdpro.opp.dine.services.order.model.OppOrder;
import com.evtetec.wdpro.opp.dine.ui.model.OrderDetailRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.OrderDetailStatusRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.OrderDetailViewModelWrapper;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.google.common.collect.Lists;

import java.util.List;

public final class OrderDetailFragment extends OPPBaseFragment implements OrderDetailView,
        OrderDetailCancelOrderDA.CancelOrderViewActions, OrderDetailCtaAndLoaderDA.OrderBeingPrepareViewActions,
        OrderDetailNotificationWarningDA.NotificationWarningAction {

    /**
     * Argument keys: createPresenter requires an order or an order id, and the two boolean flags
     * read back as false when a builder did not set them.
     */
    private static final String ARG_OPP_ORDER ="arg_opp_order";
    private static final String ARG_OPP_ORDER_ID ="arg_opp_order_id";
    private static final String ARG_OPP_ORDER_TRANSITION_TO_BEING_PREPARED ="arg_opp_order_transition_to_being_prepared";
    private static final String ARG_SHOW_PROGRESS_BAR_ANIM ="arg_show_progress_bar_anim";
    /**
     * Fixed tag passed with every error banner shown by the int-code displayErrorBanner.
     */
    private static final String ERROR_BANNER_TAG = "OrderDetailFragmentErrorBannerTag";
    /**
     * Host activity, assigned in onAttach; createPresenter and goToNotificationSettingScreen
     * dereference it, so they rely on attach having happened.
     */
    private Listener listener;
    /**
     * Created in onActivityCreated over the recycler view and adapter; the disable and enable
     * methods use it to fade or restore rows.
     */
    private FadeRecyclerViewItems fadeRecyclerViewItems;
    private View errorView;
    private View loader;
    private OrderDetailViewAdapter adapter;
    private boolean hasToTransition;

    private RecyclerView orderDetailRecyclerView;

    /**
     * One-shot layout listener: it unregisters itself on the first layout pass, then presses the
     * CTA button only if the adapter reports a button position other than -1 and the delegate's
     * view holder and button have been bound.
     */
    ViewTreeObserver.OnGlobalLayoutListener onRecyclerViewIsReadyListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override public void onGlobalLayout() {
            // Removing first keeps later layout passes from clicking the button again.
            orderDetailRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // Once laid out, trigger the "I'm here" button to move the order to being prepared
            if (adapter.getImHereButtonPosition() != -1) {
                OrderDetailCtaAndLoaderDA ctaAndLoaderDA = adapter.orderDetailCtaAndLoaderDA;
                if (ctaAndLoaderDA.viewHolder != null && ctaAndLoaderDA.viewHolder.orderActionButton != null) {
                    ctaAndLoaderDA.viewHolder.orderActionButton.ctaButton.performClick();
                }
            }
        }
    };

    /**
     * Builds an entry for a known order; the transition flag is never set, so it reads as false.
     * Animation and noPush are applied only when requested, and a login check is always added.
     */
    public static FragmentNavigationEntry createFragmentNavigationEntry(OppOrder oppOrder, boolean noPush,
            boolean withAnimation, boolean showProgressBarAnim) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_OPP_ORDER,oppOrder);
        bundle.putBoolean(ARG_SHOW_PROGRESS_BAR_ANIM, showProgressBarAnim);
        OrderDetailFragment fragment = new OrderDetailFragment();
        fragment.setArguments(bundle);
        FragmentNavigationEntry.Builder fragmentNavigationEntryBuilder = new FragmentNavigationEntry.Builder(fragment);
        if(withAnimation) {
            fragmentNavigationEntryBuilder.withAnimations(new SnowballNextFlowAnimation());
        }
        if(noPush) {
            fragmentNavigationEntryBuilder.noPush = true;
        }
        fragmentNavigationEntryBuilder.withLoginCheck();
        return fragmentNavigationEntryBuilder.build();
    }

    /**
     * Builds an entry that has the screen fetch the order by id; it always uses noPush and adds
     * neither a login check nor animations.
     */
    public static FragmentNavigationEntry createFragmentNavigationEntryForOrderId(String oppOrderId,
            boolean transitionToPrepareOrder, boolean showProgressBarAnim) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_OPP_ORDER_ID, oppOrderId);
        bundle.putBoolean(ARG_OPP_ORDER_TRANSITION_TO_BEING_PREPARED,transitionToPrepareOrder);
        bundle.putBoolean(ARG_SHOW_PROGRESS_BAR_ANIM, showProgressBarAnim);
        OrderDetailFragment fragment = new OrderDetailFragment();
        fragment.setArguments(bundle);
        FragmentNavigationEntry.Builder fragmentNavigationEntryBuilder = new FragmentNavigationEntry.Builder(fragment);
        fragmentNavigationEntryBuilder.noPush = true;
        return fragmentNavigationEntryBuilder.build();
    }

    /**
     * Builds an entry that shows the given order and triggers the being-prepared transition, with
     * login check and animation; the progress-bar flag is absent, so it reads as false.
     */
    public static FragmentNavigationEntry createFragmentNavigationWithTransitionToBeingPrepared(OppOrder oppOrder) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_OPP_ORDER, oppOrder);
        bundle.putBoolean(ARG_OPP_ORDER_TRANSITION_TO_BEING_PREPARED, true);
        OrderDetailFragment fragment = new OrderDetailFragment();
        fragment.setArguments(bundle);
        FragmentNavigationEntry.Builder fragmentNavigationEntryBuilder = new FragmentNavigationEntry.Builder(fragment);
        fragmentNavigationEntryBuilder.withLoginCheck();
        fragmentNavigationEntryBuilder.withAnimations(new SnowballNextFlowAnimation());
        return fragmentNavigationEntryBuilder.build();
    }

    /**
     * Rejects arguments that carry neither key, then rejects keys whose values are null, before
     * taking the presenter from the host's subcomponent.
     */
    @Override
    protected MvpPresenter createPresenter() {
        Bundle args = getArguments();
        if (args == null || (!args.containsKey(ARG_OPP_ORDER) && !args.containsKey(ARG_OPP_ORDER_ID))) {
            throw new IllegalArgumentException("Fragment created without OppOrder param.");
        }
        OppOrder order = (OppOrder) args.getSerializable(ARG_OPP_ORDER);
        String orderId = args.getString(ARG_OPP_ORDER_ID, null);
        // For example, passing a null id to createFragmentNavigationEntryForOrderId stores the key
        // with a null value, which passes the first check but fails here.
        if (order == null && orderId == null) {
            throw new IllegalArgumentException("Fragment created without valid OppOrder param.");
        }

        return listener.getOrderDetailSubComponent().getOrderDetailPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement Listener is refused at attach time.
        if(context instanceof Listener) {
            listener = (Listener)context;
        } else {
            throw new IllegalStateException("Activity must implement OrderDetailFragment.Listener");
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.opp_dine_order_detail_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up here; the loader, error and list callbacks need these lookups to
        // have run first.
        loader = view.findViewById(R.id.opp_dine_loader);
        errorView = view.findViewById(R.id.opp_dine_error_message_view);
        orderDetailRecyclerView = (RecyclerView)view.findViewById(R.id.opp_dine_recycler_view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityActions.removeAllHeaderRightViews();
        // The adapter takes this fragment as all three delegate action interfaces, and the fade
        // helper needs the adapter, so it is created after it.
        orderDetailRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OrderDetailViewAdapter(this, this, this);
        orderDetailRecyclerView.setAdapter(adapter);
        orderDetailRecyclerView.addItemDecoration(new OrderDetailAdapterBottomSpaceItemDecoration(getResources()));
        orderDetailRecyclerView.addItemDecoration(new LeftRightConditionalMarginItemDecorator(getResources(),
                R.dimen.margin_normal));
        fadeRecyclerViewItems = new FadeRecyclerViewItems(orderDetailRecyclerView, adapter);

        activityActions.showHideHeader();
        activityActions.setHeaderTitle(getString(R.string.opp_dine_order_detail_header_title));
        Bundle extras = getArguments();
        // Reads the flags back, defaulting to false when a builder omitted them.
        hasToTransition = extras.getBoolean(ARG_OPP_ORDER_TRANSITION_TO_BEING_PREPARED,false);
        boolean showProgressBarAnimation = extras.getBoolean(ARG_SHOW_PROGRESS_BAR_ANIM, false);
        String orderId = extras.getString(ARG_OPP_ORDER_ID, null);
        OppOrder oppOrder =  (OppOrder) extras.getSerializable(ARG_OPP_ORDER);
        // A non-empty id wins and triggers a fetch even if an order is also present; otherwise a
        // stored order is shown directly, and with neither nothing is requested. For example, an
        // empty-string id with an order falls through to showOrderDetail.
        if (!TextUtils.isEmpty(orderId)) {
            ((OrderDetailPresenter) presenter).fetchAndShowOrderDetail(orderId, showProgressBarAnimation);
        } else if (oppOrder != null) {
            ((OrderDetailPresenter) presenter).showOrderDetail(oppOrder, showProgressBarAnimation);
        }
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
    public void showErrorView() {
        // The error view and the list are shown as alternatives; hideErrorView swaps them back.
        errorView.setVisibility(View.VISIBLE);
        orderDetailRecyclerView.setVisibility(View.GONE);
    }

    @Override public void hideErrorView() {
        errorView.setVisibility(View.GONE);
        orderDetailRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOrderDetail(OrderDetailViewModelWrapper orderDetailViewModelWrapper) {
        adapter.setOrderDetails(orderDetailViewModelWrapper);
        // The button press waits for the next global layout so the adapter has had a chance to
        // bind the CTA view holder that the listener clicks.
        if(hasToTransition) {
            orderDetailRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(onRecyclerViewIsReadyListener);
        }
    }

    @Override
    public void showPrepareOrderLoading() {
        adapter.setShowLoaderAndNotifyChange(true);
        disableScreen(Lists.newArrayList(adapter.getImHereButtonPosition()));
    }

    @Override
    public void showOrderBeingPrepared(OrderDetailStatusRecyclerModel orderDetailStatusRecyclerModel) {
        adapter.showOrderBeingPrepared(orderDetailStatusRecyclerModel);
    }

    @Override
    public void updateOrderStatusViews(OrderDetailStatusRecyclerModel orderDetailStatusRecyclerModel) {
        adapter.updateOrderStatusViews(orderDetailStatusRecyclerModel);
    }

    @Override
    public void updateCancelOrderButtonView(OrderDetailRecyclerModel orderDetailRecyclerModel) {
        adapter.updateCancelOrderButtonView(orderDetailRecyclerModel);
    }

    @Override
    public void scrollToTop() {
        orderDetailRecyclerView.scrollToPosition(0);
    }

    @Override
    public void enableScreen() {
        fadeRecyclerViewItems.enableItems();
        activityActions.enableHeaderAndSwipe();
    }

    @Override
    public void disableScreen() {
        // Keeps only the last row unfaded; with 5 items, position 4 stays active, and with an
        // empty adapter the excluded position is -1.
        int itemsCount = adapter.getItemCount();
        int lastItem = itemsCount - 1;
        disableScreen(Lists.newArrayList(lastItem));
    }

    @Override
    public void onErrorChangeStatusToBeingPrepared() {
        // Only clears the CTA loader; restoring faded rows is left to enableScreen.
        adapter.setShowLoaderAndNotifyChange(false);
    }

    @Override
    public void displayErrorBanner(int errorCode, boolean isRetryable,
                                   ErrorBannerFragment.ErrorBannerListener listener) {
        String errMsg;
        // Maps known service error codes to specific messages and any other code to the general
        // message; title, tag and banner hierarchy are the same for all. For example, code 104
        // shows the invalid-parameter order details message.
        switch (errorCode) {
            case 107:
                errMsg = getString(R.string.opp_dine_err_banner_services_error_retryable_order_detail_msg);
                break;
            case 108:
                errMsg = getString(R.string.opp_dine_err_banner_services_unavail_all_other_msg);
                break;
            case 104:
                errMsg = getString(R.string.opp_dine_err_banner_invalid_param_order_details_msg);
                break;
            case 109:
                errMsg = getString(R.string.opp_dine_err_banner_generic_error_msg);
                break;
            default:
                errMsg = getString(R.string.opp_dine_err_banner_all_other_error_msg);
                break;
        }
        activityActions.showErrorBanner(errMsg,
                getString(R.string.opp_dine_err_banner_something_wrong_title_text),
                ERROR_BANNER_TAG, Banner.Hierarchy.SERVICE_ERROR, isRetryable, listener);
    }

    @Override
    public void displayErrorBanner(String error, boolean isRetryable,
                                   ErrorBannerFragment.ErrorBannerListener listener) {

    }

    /* ** Component action callbacks  ** */

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClickPrepareOrder() {
        ((OrderDetailPresenter)presenter).onPrepareOrderButtonClicked();
    }

    /**
     * {@inheritDoc}
     */
    @Override public void scrollTo(View view) {
        // Scrolls vertically by the view's bottom coordinate within its parent, so a view whose
        // bottom is at 300 pixels moves the list content by 300 pixels.
        orderDetailRecyclerView.smoothScrollBy(0, view.getBottom());
    }

    /**
     * {@inheritDoc}
     */
    @Override public void onConfirmCancelOrder(String orderId) {
        ((OrderDetailPresenter) presenter).cancelOrder(orderId);
    }

    /**
     * {@inheritDoc}
     */
    @Override public void hideCancelButtonLoader() {
        adapter.hideCancelButtonLoader();
    }

    /**
     * Fades every row except the given positions and disables the header and swipe-to-dismiss;
     * enableScreen undoes both.
     */
    private void disableScreen(List<Integer> positionWithoutFade) {
        fadeRecyclerViewItems.disableItemsExcept(positionWithoutFade);
        activityActions.disableHeaderAndSwipeToDismiss();
    }

    /**
     * Button taps in the warning row go to the presenter; the navigation itself goes through the
     * id-taking method below.
     */
    @Override
    public void onNotificationSettingButtonPressed() {
        ((OrderDetailPresenter)presenter).goToNotificationSettingScreen();
    }

    @Override
    public void goToNotificationSettingScreen(String orderId) {
        // Navigation is handed to the host activity through Listener.
        listener.goToNotificationSettingScreen(orderId);
    }

    @Override
    public void onVnPlatformInitialized() {
        activityActions.performPostVnInitializationWork();
    }

    @Override
    public void refreshNotificationWarningMessage(boolean hasNotificationsEnabled) {
        adapter.refreshNotificationWarningMessage(hasNotificationsEnabled);
    }

    /**
     * Contract the host activity must fulfil: supply the subcomponent that yields the presenter
     * and open notification settings for an order.
     */
    public interface Listener {
        OrderDetailSubComponent getOrderDetailSubComponent();
        void goToNotificationSettingScreen(String orderId);
    }
}
