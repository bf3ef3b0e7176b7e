/*
 * Shows the review-and-purchase screen of an ordering flow as a list of order details and payment
 * rows, with a place-order button below, and forwards user actions to a
 * ReviewAndPurchasePresenter. The host activity must implement Listener, which supplies the
 * presenter's sub-component, the payment info and the navigation targets. After the view is built,
 * onActivityCreated asks the presenter to fetch the order. The presenter then calls back the view
 * methods here to show details, loaders, error views and banners, and to navigate. Error codes
 * from the presenter become string resources and banners, which all share a single tag.
 */
package com.evtetec.wdpro.opp.dine.review;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.common.MvpPresenter;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.evtetec.wdpro.opp.dine.common.buy_flow.BuyFlowBaseFragment;
import com.evtetec.wdpro.opp.dine.common.fade.FadeRecyclerViewItems;
import com.evtetec.wdpro.opp.dine.payment.OppDinePaymentInfo;
import com.evtetec.wdpro.opp.dine.review.adapter.PaymentMethodsDA;
import com.evtetec.wdpro.opp.dine.review.adapter.ReviewAndPurchaseFooterDA;
import com.evtetec.wdpro.opp.dine.review.adapter.ReviewAndPurchaseViewAdapter;
import com.evtetec.wdpro.opp.dine.review.di.ReviewAndPurchaseSubComponent;
import com.evtetec.wdpro.opp.dine.services.order.model.OppOrder;
import com.evtetec.wdpro.opp.dine.ui.model.PaymentMethodRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.ReviewAndPurchaseViewModel;
import com.evtetec.wdpro.opp.dine.ui.util.AnimUtils;
import com.evtetec.wdpro.opp.dine.util.AccessibilityUtil;
import com.evtetec.wdpro.opp.dine.util.DeviceInfoUtils;
import com.evtetec.wdpro.profile_ui.ui.fragments.AddEditPaymentFragment;
import com.evtetec.wdpro.profile_ui.utils.CreditCardScanUtil;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.widget.Loader;
import com.google.common.collect.Lists;

public final class ReviewAndPurchaseFragment extends BuyFlowBaseFragment implements ReviewAndPurchaseView,
        PaymentMethodsDA.PaymentMethodActions, ReviewAndPurchaseFooterDA.Listener {

    /**
     * Every error banner shown by this screen uses this single tag.
     */
    private static final String BANNER_TAG = "ReviewAndPurchaseFragmentErrorBannerTag";
    private RecyclerView recyclerView;
    private View recyclerViewContainer;
    private View buttonContainer;
    private View errorView;
    private Button placeOrderBtn;
    private Loader loader;
    private Loader placeOrderBtnLoader;
    private Animation placeOrderBtnAnimation;
    private ReviewAndPurchaseViewAdapter adapter;
    private FadeRecyclerViewItems fadeRecyclerViewItems;
    private Listener listener;
    private OppConfiguration oppConfiguration;
    /**
     * Set once an order is placed and never cleared here, so every later transition animation of
     * this fragment slides out to the left.
     */
    private boolean showAnimationToOrderDetail;

    /**
     * Builds a new instance that runs with the snowball next-flow animation and requires a login
     * check before it is shown.
     */
    public static FragmentNavigationEntry createNavigationEntry() {
        return new FragmentNavigationEntry.Builder(new ReviewAndPurchaseFragment()).withAnimations(new SnowballNextFlowAnimation()).withLoginCheck().build();
    }

    /**
     * Reads listener, so onAttach must already have run; the presenter comes from the activity's
     * sub-component rather than being built here.
     */
    @Override
    protected MvpPresenter createPresenter() {
        return listener.getReviewAndPurchaseSubComponent().getReviewAndPurchasePresenter();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.opp_dine_fragment_review_purchase;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host context is not a Listener, because later steps call listener
        // without a null check.
        if (!(context instanceof Listener)) {
            throw new IllegalStateException("Activity must implement ReviewAndPurchaseFragment.Listener");
        }
        this.listener = (Listener) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerViewContainer = view.findViewById(R.id.opp_review_recycler_view_frame);
        buttonContainer = view.findViewById(R.id.opp_review_place_order_btn_frame);
        errorView = view.findViewById(R.id.opp_dine_error_message_view);
        placeOrderBtn = (Button) view.findViewById(R.id.opp_review_place_order_btn);
        loader = (Loader) view.findViewById(R.id.opp_loader);
        placeOrderBtnLoader = (Loader) view.findViewById(R.id.opp_place_order_loader);

        // Casting presenter assumes createPresenter has already produced it; the adapter gets this
        // fragment twice, as payment-row actions and as footer listener.
        adapter = new ReviewAndPurchaseViewAdapter(getActivity(), this, this, ((ReviewAndPurchasePresenter) presenter).getTimeReference());
        recyclerView = (RecyclerView) view.findViewById(R.id.opp_review_purchase_recycler_view);
        recyclerView.setAdapter(adapter);
        // Wraps the same recycler view and adapter so that disableScreen and enableScreen can fade
        // rows in and out.
        fadeRecyclerViewItems = new FadeRecyclerViewItems(recyclerView, adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Reports the "scrolled to bottom" event to the presenter only once, because either path
        // removes this listener right after it notifies.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            /**
             * Notifies the presenter once the user has scrolled to the last item.
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);

                // The check runs only when scrolling stops, so a fling that passes the end is
                // judged by where it settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The user has reached the end of the screen
                    if (recyclerView.getAdapter().getItemCount() != 0) {
                        // findLastCompletelyVisibleItemPosition returns NO_POSITION when no row is
                        // fully shown. For example, with 5 items the bottom is reached only when
                        // it returns 4.
                        int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                        if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1) {
                            ((ReviewAndPurchasePresenter) presenter).setUserScrolledToScreenBottom();
                            recyclerView.removeOnScrollListener(this);
                        }
                    }
                }

            }

            /**
             * While accessibility services are enabled, any vertical scroll
             * is treated as if the user reached the end of the screen.
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Horizontal-only movement (dy of 0) is ignored.
                if (dy != 0) {
                    // We only want to track vertical scrolling

                    if (AccessibilityUtil.isAccessibilityManagerEnabled(getContext())) {
                        ((ReviewAndPurchasePresenter) presenter).setUserScrolledToScreenBottom();
                        recyclerView.removeOnScrollListener(this);
                    }
                }

            }

        });

        // Collects device and session data fresh on each tap and hands it to the presenter. The
        // button's enabled state is managed separately through setPlaceOrderButtonEnabled.
        placeOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String deviceId = ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                String ipAddress = DeviceInfoUtils.getIpAddress();
                // For example, release "7.0" gives "ANDROID 7.0".
                String osVersion = String.format("%s %s", "ANDROID", Build.VERSION.RELEASE);
                // Manufacturer "abc" and product "xyz" give "ABC XYZ", since the whole joined
                // string is upper-cased.
                String deviceMake = String.format("%s %s", Build.MANUFACTURER, Build.PRODUCT).toUpperCase();
                String tmxSessionId = buyFlowActions.getTmxSessionId();

                PlaceOrderArguments placeOrderArguments = new PlaceOrderArguments.Builder().tmxSessionId(tmxSessionId).deviceId(deviceId).ipAddress(ipAddress).osVersion(osVersion).deviceMake
                        (deviceMake).build();
                ((ReviewAndPurchasePresenter) presenter).placeOrder(placeOrderArguments);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clears any header buttons left by an earlier screen before setting this screen's title.
        activityActions.removeAllHeaderRightViews();
        activityActions.setHeaderTitle(getString(R.string.opp_dine_review_and_purchase_header_txt));
        // Must be set before the fetch below, because displayReviewAndPurchaseDetails reads
        // oppConfiguration when the presenter delivers results.
        oppConfiguration = listener.getReviewAndPurchaseSubComponent().getOppConfiguration();
        ((ReviewAndPurchasePresenter) presenter).fetchOrderDetails(buyFlowActions.getSession(), listener.getOppDinePaymentInfo());
    }

    /**
     * Hides any error state first so the list and button containers are visible again. It then
     * passes the adapter the model and whether how-to messaging is on.
     */
    @Override
    public void displayReviewAndPurchaseDetails(ReviewAndPurchaseViewModel reviewAndPurchaseViewModel) {
        hideErrorView();
        adapter.setReviewAndPurchaseDetails(reviewAndPurchaseViewModel, oppConfiguration.isHowToMessagingEnabled());
    }

    /**
     * Hides the loader and both content containers, so only the error message view is left on
     * screen.
     */
    @Override
    public void showErrorView() {
        hideLoader();
        recyclerViewContainer.setVisibility(View.GONE);
        buttonContainer.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideErrorView() {
        errorView.setVisibility(View.GONE);
        recyclerViewContainer.setVisibility(View.VISIBLE);
        buttonContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Turns a payment error code into a title and message. Only 400110018 replaces the default
     * title. Codes 500130003 and 800160032 share one message, and any unlisted code gets the
     * unknown-error message.
     */
    @Override
    public void displayErrorBannerForPayment(int errorCode) {
        String errorMsg;
        String title = getString(R.string.opp_dine_err_banner_something_wrong_title_text);
        switch (errorCode) {
            case 400110006:
                errorMsg = getString(R.string.opp_dine_err_banner_pay_incorrect_expiry_msg);
                break;
            case 400110018:
                title = getString(R.string.opp_dine_err_banner_pay_card_declined_title);
                errorMsg = getString(R.string.opp_dine_err_banner_pay_card_declined_msg);
                break;
            case 800130001:
                errorMsg = getString(R.string.opp_dine_err_banner_pay_processor_down_msg);
                break;
            case 800170002:
                errorMsg = getString(R.string.opp_dine_err_banner_pay_processor_communi_error_msg);
                break;
            case 500130003:
            case 800160032:
                errorMsg = getString(R.string.opp_dine_err_banner_pay_auth_failure_msg);
                break;
            case 800150002:
                errorMsg = getString(R.string.opp_dine_err_banner_pay_card_not_tokenized_msg);
                break;
            case 800199999:
                errorMsg = getString(R.string.opp_dine_err_banner_pay_generic_pay_error_msg);
                break;
            default:
                errorMsg = getString(R.string.opp_dine_err_banner_pay_other_unknown_error_msg);
                break;
        }

        // Payment banners are never retryable and have no listener, unlike the general banners
        // below.
        activityActions.showErrorBanner(errorMsg, title, BANNER_TAG, Banner.Hierarchy.SERVICE_ERROR, false, null);
    }

    /**
     * Maps a service error code to a message and then delegates to the string overload. Codes 102
     * and 201 always force isRetryable to false whatever the caller passed, while every other code
     * keeps the caller's value.
     */
    @Override
    public void displayErrorBanner(int errorCode, boolean isRetryable, ErrorBannerFragment.ErrorBannerListener errorListener) {
        String errorMsg;
        switch (errorCode) {
            case 101:
                errorMsg = getString(R.string.opp_dine_err_banner_services_error_rnp_msg);
                break;
            case 102:
                // Some mandatory params are missing. Not Retryable
                errorMsg = getString(R.string.opp_dine_err_banner_missing_param_msg);
                isRetryable = false;
                break;
            case 104:
                errorMsg = getString(R.string.opp_dine_err_banner_invalid_param_rnp_msg);
                break;
            case 106:
                errorMsg = getString(R.string.opp_dine_err_banner_invalid_order_param_msg);
                break;
            case 107:
                errorMsg = getString(R.string.opp_dine_err_banner_services_error_retryable_rnp_msg);
                break;
            case 108:
                errorMsg = getString(R.string.opp_dine_err_banner_services_unavail_rnp_msg);
                break;
            case 109:
                errorMsg = getString(R.string.opp_dine_err_banner_generic_error_msg);
                break;
            case 201:
                // Ordering is disabled. Not Retryable
                errorMsg = getString(R.string.opp_dine_err_banner_order_disabled_msg);
                isRetryable = false;
                break;
            default:
                errorMsg = getString(R.string.opp_dine_err_banner_all_other_error_msg);
                break;
        }

        displayErrorBanner(errorMsg, isRetryable, errorListener);
    }

    /**
     * Always uses the generic "something wrong" title, so callers control only the message, retry
     * flag and listener.
     */
    @Override
    public void displayErrorBanner(String errorMessage, boolean isRetryable, ErrorBannerFragment.ErrorBannerListener errorListener) {
        String title = getString(R.string.opp_dine_err_banner_something_wrong_title_text);
        activityActions.showErrorBanner(errorMessage, title, BANNER_TAG, Banner.Hierarchy.SERVICE_ERROR, isRetryable, errorListener);
    }

    @Override
    public void displayLoader() {
        hideErrorView();
        loader.setVisibility(View.VISIBLE);
    }

    /**
     * Slides the button from its current y to the recycler view's bottom edge. Only when that
     * animation ends is the button replaced by the inline loader.
     */
    @Override
    public void displayPlaceOrderLoader() {
        placeOrderBtnAnimation = AnimUtils.translateAnimation(getContext(), placeOrderBtn.getY(), recyclerView.getBottom(),
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        placeOrderBtn.setVisibility(View.GONE);
                        placeOrderBtnLoader.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
        placeOrderBtn.startAnimation(placeOrderBtnAnimation);
    }

    /**
     * The listener is removed before cancel because cancelling a started animation still fires
     * onAnimationEnd. That callback would otherwise hide the button and show the loader again
     * after the two lines below restore them.
     */
    @Override
    public void hidePlaceOrderLoader() {
        if (placeOrderBtnAnimation.hasStarted()) {
            placeOrderBtnAnimation.setAnimationListener(null);
            placeOrderBtnAnimation.cancel();
        }

        placeOrderBtnLoader.setVisibility(View.GONE);
        placeOrderBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoader() {
        loader.setVisibility(View.GONE);
    }

    @Override
    public void onScanCardClick() {
        ((ReviewAndPurchasePresenter) presenter).onScanCardClick();
    }

    /**
     * Passes this fragment so the scanner result comes back to onActivityResult. If the device
     * cannot scan, the failure is only logged and nothing is shown to the user.
     */
    @Override
    public void startCreditCardScanActivity() {
        try {
            CreditCardScanUtil.startCreditCardScanActivity(getActivity(), this);
        } catch (CreditCardScanUtil.CreditCardScanningNotSupportedException e) {
            DLog.e(e, "Could not start credit card scanner");
        }
    }

    @Override
    public void setPlaceOrderButtonEnabled(boolean enabled) {
        placeOrderBtn.setEnabled(enabled);
    }

    @Override
    public void onEditCardClick() {
        ((ReviewAndPurchasePresenter) presenter).onEditCardClick();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the scanner's request code reaches the presenter; cancelled
        // scans and other requests are ignored.
        if (requestCode == CreditCardScanUtil.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            ((ReviewAndPurchasePresenter) presenter).handleCreditCardScanningResult(data);
        }
    }

    @Override
    public void showAddNewCardView(String chargeAccountId, String paymentCardId, String billingPhone, Card updatedCard) {
        // Builds a one-time-use payment form from the card identifiers and the updated card, and
        // leaves the navigation to the host activity.
        AddEditPaymentFragment fragment = AddEditPaymentFragment.forOneTimeUse(chargeAccountId, paymentCardId, billingPhone, updatedCard, false, "OPP");
        listener.navigateToAddEditPaymentFragment(fragment);
    }

    @Override
    public void onAddCardClick() {
        ((ReviewAndPurchasePresenter) presenter).onAddCardClick();
    }

    @Override
    public void enableScreen() {
        fadeRecyclerViewItems.enableItems();
        activityActions.enableSwipeToDismiss();
        activityActions.blockBackPress(false);
    }

    /**
     * Fades and disables every row except position 0, and stops swipe-to-dismiss and the back
     * button. This keeps the user on the screen while an action is in progress; enableScreen
     * undoes each of these steps.
     */
    @Override
    public void disableScreen() {
        fadeRecyclerViewItems.disableItemsExcept(Lists.newArrayList(0));
        activityActions.disableSwipeToDismiss();
        activityActions.blockBackPress(true);
    }

    @Override
    public void updatePaymentMethodView(PaymentMethodRecyclerModel model) {
        // A null model leaves the payment row unchanged.
        if (model != null) {
            adapter.updatePaymentMethodsRowDynamically(model);
        }
    }

    /**
     * Disables the confirm panel and sets the flag before navigating, so that onCreateAnimation,
     * run during the transition, picks the slide-left exit.
     */
    @Override
    public void showOrderDetails(OppOrder oppOrder) {
        activityActions.disableConfirmPanel();
        showAnimationToOrderDetail = true;
        listener.showPlacedOrderDetails(oppOrder);
    }

    /**
     * Falls back to the superclass animation, which may be null, unless an order was placed.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = super.onCreateAnimation(transit, enter, nextAnim);
        if (showAnimationToOrderDetail) {
            anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_left);
        }
        return anim;
    }

    @Override
    public void showMyOrdersWithErrorMessage() {
        listener.goToMyOrdersFromReviewAndPurchaseWithErrorMessage();
    }

    @Override
    public void showDuplicateOrderDetails(String duplicateOrderConfirmationNumber) {
        listener.showDuplicateOrderDetails(duplicateOrderConfirmationNumber);
    }

    @Override
    public void onTermsAndConditionsClicked() {
        listener.goToTermsAndConditions();
    }

    /**
     * Contract the host activity must meet: it supplies the presenter's dependencies and payment
     * info, and performs every navigation away from this screen.
     */
    public interface Listener {
        OppDinePaymentInfo getOppDinePaymentInfo();

        ReviewAndPurchaseSubComponent getReviewAndPurchaseSubComponent();

        void navigateToAddEditPaymentFragment(AddEditPaymentFragment fragment);

        void goToTermsAndConditions();

        void showPlacedOrderDetails(OppOrder oppOrder);

        void showDuplicateOrderDetails(String duplicateOrderConfirmationNumber);

        void goToMyOrdersFromReviewAndPurchaseWithErrorMessage();
    }

}
