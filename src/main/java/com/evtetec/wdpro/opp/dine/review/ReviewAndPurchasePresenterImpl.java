/*
 * Drives the dine order review-and-purchase screen through a chain of event-bus callbacks. Opening
 * the screen fetches the cart total, then the profile and payment accounts if they are missing,
 * and then builds and caches the view model shown to the user. Placing an order first charges the
 * card through the payment platform, then sends the order with the payment result to the ordering
 * service, and cancels the charge if that service rejects the order. The session and the mutable
 * OppDinePaymentInfo passed to fetchOrderDetails are shared state that card actions, onResume and
 * the place-order button rule all read and change.
 */
package com.evtetec.wdpro.opp.dine.review;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.opp.dine.activity.OppDineActivityPresenter;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignManager;
import com.evtetec.wdpro.opp.dine.campaign.model.OppOrderCampaign;
import com.evtetec.wdpro.opp.dine.common.OppSession;
import com.evtetec.wdpro.opp.dine.common.buy_flow.BuyFlowPresenterImp;
import com.evtetec.wdpro.opp.dine.payment.OppDinePaymentInfo;
import com.evtetec.wdpro.opp.dine.review.util.ImHereCampaignNotificationStrings;
import com.evtetec.wdpro.opp.dine.service.manager.OppDataStorageManager;
import com.evtetec.wdpro.opp.dine.service.manager.PaymentPlatformManager;
import com.evtetec.wdpro.opp.dine.service.manager.RecyclerModelMapper;
import com.evtetec.wdpro.opp.dine.service.manager.VnManager;
import com.evtetec.wdpro.opp.dine.service.model.PaymentResponseWrapper;
import com.evtetec.wdpro.opp.dine.services.TimeoutException;
import com.evtetec.wdpro.opp.dine.services.order.OrderPlatformApiException;
import com.evtetec.wdpro.opp.dine.services.order.model.Cart;
import com.evtetec.wdpro.opp.dine.services.order.model.CartEntry;
import com.evtetec.wdpro.opp.dine.services.order.model.CartEntryModifier;
import com.evtetec.wdpro.opp.dine.services.order.model.Facility;
import com.evtetec.wdpro.opp.dine.services.order.model.MenuProduct;
import com.evtetec.wdpro.opp.dine.services.order.model.OppOrder;
import com.evtetec.wdpro.opp.dine.services.order.model.PlaceOrderInfoWrapper;
import com.evtetec.wdpro.opp.dine.services.order.model.PlaceOrderPaymentInfoWrapper;
import com.evtetec.wdpro.opp.dine.services.payment.model.DeviceInfo;
import com.evtetec.wdpro.opp.dine.services.payment.model.OrderInfo;
import com.evtetec.wdpro.opp.dine.services.payment.model.PaymentInfo;
import com.evtetec.wdpro.opp.dine.services.payment.model.PaymentRequestParams;
import com.evtetec.wdpro.opp.dine.services.payment.model.ProductDetailInfo;
import com.evtetec.wdpro.opp.dine.services.payment.model.ShippingInfo;
import com.evtetec.wdpro.opp.dine.ui.model.CartEntryRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.FacilityPickUpTimeRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.PaymentMethodRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.PaymentSummaryRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.ReceiptModifierRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.ReceiptOptionalModifierRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.ReceiptRequiredModifierRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.ReviewAndPurchaseViewModel;
import com.evtetec.wdpro.opp.dine.util.OppAnalyticsHelper;
import com.evtetec.wdpro.opp.dine.util.OppDineCardPaymentMethodUtils;
import com.evtetec.wdpro.opp.dine.util.OppDineUtils;
import com.evtetec.wdpro.opp.dine.util.OppOrderUtils;
import com.evtetec.wdpro.opp.dine.util.PaymentMethodUtils;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.profile_ui.utils.CreditCardScanUtil;
import com.evtetec.wdpro.service.model.Address;
import com.evtetec.wdpro.service.model.BillingAddress;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.PersonName;
import com.evtetec.wdpro.service.model.Phone;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.service.model.payment.CardPaymentMethod;
import com.evtetec.wdpro.service.model.payment.PaymentAccount;
import com.evtetec.wdpro.service.model.payment.PaymentAccountsResult;
import com.evtetec.wdpro.service.util.CreditCardUtils;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.squareup.otto.StickyEventBus;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * Implementation of the presenter for the Review and Purchase screen in OPP
 */

public final class ReviewAndPurchasePresenterImpl extends BuyFlowPresenterImp<ReviewAndPurchaseView>
        implements ReviewAndPurchasePresenter {

    /**
     * Bundle key for the payment transaction id, so a recreated presenter can still cancel a
     * charge whose order later fails.
     */
    private static final String PAYMENT_PROCESSOR_TRANSACTION_ID_KEY = "PAYMENT_PROCESSOR_TRANSACTION_ID";

    /**
     * Date pattern for the payment request; with Locale.US, 5 March 2024 is written as
     * "2024-03-05".
     */
    private static final String PAYMENT_PLATFORM_DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Time pattern with seconds, used only for the account registration time.
     */
    private static final String PAYMENT_PLATFORM_ACCOUNT_CREATION_TIME_FORMAT = "HH:mm:ss";

    /**
     * Time pattern without seconds, used only for the order time, for example "14:07".
     */
    private static final String PAYMENT_PLATFORM_ORDER_TIME_FORMAT = "HH:mm";

    private final AuthenticationManager authenticationManager;

    private final ProfileManager profileManager;

    private final VnManager vnManager;

    private final PaymentPlatformManager paymentPlatformManager;

    private final OppDataStorageManager oppDataStorageManager;

    private final OppAnalyticsHelper oppAnalyticsHelper;

    private final LocationMonitor locationMonitor;

    private final OppCampaignManager oppCampaignManager;

    private final Time time;

    private final ImHereCampaignNotificationStrings imHereCampaignNotificationStrings;

    /**
     * Cart total set by a successful cart total event; populateView reads its tax and total, and
     * the payment amount is taken from it.
     */
    private Cart.Total total;

    /**
     * Facility and cart for this order; set by the public fetchOrderDetails, which must run before
     * onResume or placeOrder because both read it directly.
     */
    private OppSession session;

    /**
     * Cached view model; while it is non-null, fetchOrderDetails redisplays it instead of fetching
     * the cart total again.
     */
    private ReviewAndPurchaseViewModel reviewAndPurchaseViewModel;

    /**
     * Id from a successful payment; it is kept only so the charge can be cancelled when the order
     * call fails with an OrderPlatformApiException.
     */
    private String paymentProcessorTransactionId;

    /**
     * Latch set once the user reaches the bottom of the screen; the place-order button stays
     * disabled until then.
     */
    private boolean userScrolledToScreenBottom = false;

    /**
     * Mutable payment state shared with the caller: profile, payment account, one-time card and
     * its reference, billing phone, and flags such as useOneTimePayment and shouldRefreshCard.
     */
    private OppDinePaymentInfo oppDinePaymentInfo;

    @Inject
    public ReviewAndPurchasePresenterImpl(StickyEventBus eventBus, AuthenticationManager authenticationManager,
            ProfileManager profileManager, PaymentPlatformManager paymentPlatformManager, VnManager vnManager,
            OppDataStorageManager oppDataStorageManager, OppAnalyticsHelper oppAnalyticsHelper, Time time,
            LocationMonitor locationMonitor, OppCampaignManager oppCampaignManager,
            ImHereCampaignNotificationStrings imHereCampaignNotificationStrings) {
        super(eventBus);
        this.authenticationManager = authenticationManager;
        this.profileManager = profileManager;
        this.vnManager = vnManager;
        this.paymentPlatformManager = paymentPlatformManager;
        this.oppDataStorageManager = oppDataStorageManager;
        this.oppAnalyticsHelper = oppAnalyticsHelper;
        this.locationMonitor = locationMonitor;
        this.oppCampaignManager = oppCampaignManager;
        this.time = time;
        this.imHereCampaignNotificationStrings = imHereCampaignNotificationStrings;
    }

    /**
     * Exposes the injected Time so the view can format pickup times against the same clock used in
     * populateView.
     */
    @Override
    public Time getTimeReference() {
        return time;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Tagging Review and Purchase State
        Cart cart = session.cart;
        // Tags the screen state with the item count and product string on each resume, not only on
        // the first display.
        Map<String, Object> defaultContext = oppAnalyticsHelper.analyticsHelper.getDefaultContext();
        defaultContext.put("cartitems", cart.getTotalItemCount());
        defaultContext.put("store", "Dining");
        defaultContext.put("&&products", OppAnalyticsHelper.getProductStringForCart(cart));
        oppAnalyticsHelper.analyticsHelper.trackStateWithSTEM("tools/mobileorder/reviewandpurchase",
                OppAnalyticsHelper.TAG, defaultContext);

        // shouldRefreshCard is set by onEditCardClick, and may be set elsewhere after a new card
        // is chosen; the payment row is rebuilt from oneTimeCard, so a cleared card shows the row
        // with no card info.
        if (oppDinePaymentInfo.shouldRefreshCard) {
            // With no view model yet, the screen has not been drawn and populateView will pick the
            // card itself, so only the flag is cleared.
            if (reviewAndPurchaseViewModel != null) {
                PaymentMethodRecyclerModel paymentMethodRecyclerModel = mapDomainCardToPaymentMethodRecyclerModel(
                        oppDinePaymentInfo.oneTimeCard);
                getView().updatePaymentMethodView(paymentMethodRecyclerModel);
            }

            oppDinePaymentInfo.shouldRefreshCard = false;
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only the transaction id; the view model, total and scroll latch are not saved and
        // are rebuilt after recreation.
        outState.putString(PAYMENT_PROCESSOR_TRANSACTION_ID_KEY, paymentProcessorTransactionId);
    }

    @Override
    public void onRestore(final Bundle state) {
        super.onRestore(state);
        // Bundle.getString returns null when the key is missing, which leaves the cancel path in
        // onOrderPlaced inactive.
        paymentProcessorTransactionId = state.getString(PAYMENT_PROCESSOR_TRANSACTION_ID_KEY);
    }

    @Override
    public void fetchOrderDetails(OppSession session, OppDinePaymentInfo oppDinePaymentInfo) {

        // Stores the shared objects before the private overload runs, since every later step reads
        // these fields.
        this.session = session;
        this.oppDinePaymentInfo = oppDinePaymentInfo;
        fetchOrderDetails();
    }

    private void fetchOrderDetails() {
        // The first call shows the loader and waits for onOrderTotalFetched; later calls, for
        // example after returning to the screen, redraw at once from the cache and re-evaluate the
        // button.
        if (reviewAndPurchaseViewModel == null) {
            getView().displayLoader();
            vnManager.fetchCartTotal(session.facility, session.cart);
        } else {
            getView().displayReviewAndPurchaseDetails(reviewAndPurchaseViewModel);
            checkAndSetPlaceOrderButtonState();
        }
    }

    @Subscribe
    public void onOrderTotalFetched(VnManager.CartTotalEvent cartTotalEvent) {
        // Events that arrive while no view is attached are dropped, so the total is not stored and
        // the loader chain stops here.
        if(isViewAttached()) {
            if (cartTotalEvent.isSuccess()) {
                total = cartTotalEvent.payload;
                fetchProfileAndPaymentDetails();
            } else {
                getView().showErrorView();
                // The retry listener reruns fetchOrderDetails, which fetches the total again
                // because no view model was cached.
                getView().displayErrorBanner(cartTotalEvent.getErrorCode(), true, errorBannerListenerForCartDataFail);
                DLog.e("There was an error fetching Cart Total");
            }
        }
    }

    private void fetchProfileAndPaymentDetails() {

        // The profile and payment account may already be present from an earlier screen; the
        // network call is made only when either one is null.
        if (oppDinePaymentInfo.profilePaymentAccount == null || oppDinePaymentInfo.userProfile == null) {
            // The result arrives in onFetchProfileAndPayments; a completed login also leads there
            // through onLoginResult.
            profileManager.fetchProfileAndPaymentAccounts(authenticationManager.getUserSwid(),
                    oppDinePaymentInfo.getChargeAccountId());

        } else {
            getView().hideLoader();
            populateView(session, total);
        }
    }

    @Subscribe
    public void onFetchProfileAndPayments(ProfileManager.ProfileAndPaymentEvent profileAndPaymentEvent) {
        if(isViewAttached()) {
            // The loader is hidden before checking success, so it is removed on both paths.
            getView().hideLoader();
            if (profileAndPaymentEvent.isSuccess()) {
                oppDinePaymentInfo.userProfile = profileAndPaymentEvent.profile;

                PaymentAccountsResult results = profileAndPaymentEvent.payload;
                List<PaymentAccount> paymentAccounts = results.getPaymentAccounts();
                // Only the first payment account is kept; an empty or null list leaves any earlier
                // account in place, and populateView then shows no profile card when none is
                // present.
                if (paymentAccounts != null && paymentAccounts.isEmpty() == false) {
                    PaymentAccount paymentAccount = paymentAccounts.get(0);
                    if (paymentAccount != null) {
                        oppDinePaymentInfo.profilePaymentAccount = paymentAccount;
                    }
                }
                populateView(session, total);
            } else {
                getView().showErrorView();
                // A fixed error code, 109, is passed instead of a code from the event, unlike the
                // cart total failure.
                getView().displayErrorBanner(109, true,
                        errorBannerListenerForCartDataFail);
                DLog.e("There was fetching profile and payment accounts.");
            }
        }
    }

    @Override
    public void placeOrder(PlaceOrderArguments arguments) {
        // The screen is disabled at once to stop a second tap; onPlaceOrderFailed or onOrderPlaced
        // enables it again.
        getView().disableScreen();
        getView().displayPlaceOrderLoader();

        Facility facility = session.facility;

        Cart cart = session.cart;
        Map<String, Object> defaultContext = oppAnalyticsHelper.analyticsHelper.getDefaultContext();
        defaultContext.put("link.category", "OPPReview");
        defaultContext.put("&&products", OppAnalyticsHelper.getProductStringForCart(cart));
        defaultContext.put("page.detailname", facility.name);
        defaultContext.put("park", facility.locationParkResort);
        defaultContext.put("cartitems", cart.getTotalItemCount());
        oppAnalyticsHelper.analyticsHelper.trackAction("PlaceOrder", defaultContext);

        // The registration date is required because the payment order info formats it; without it
        // the order fails locally with the default payment banner and no network call.
        if (oppDinePaymentInfo.userProfile == null || oppDinePaymentInfo.userProfile.getRegistrationDate() == null) {
            showErrorBannerForPayment(null);
            onPlaceOrderFailed();
        } else {
            // Builds the full payment request from the profile, the chosen card, the device data
            // in the arguments and the cart; the answer arrives in onPaymentFinished.
            PaymentRequestParams.Builder paymentRequestParamsBuilder = processPaymentAfterDeviceInfoIsCollected(arguments);

            paymentPlatformManager.pay(paymentRequestParamsBuilder.build());
        }
    }

    @Subscribe
    public void onPaymentFinished(PaymentPlatformManager.PayEvent payEvent) {

        // isSuccess is the transport result and isResponseSuccess the payment platform's decision;
        // both must hold before the order is sent.
        if (payEvent.isSuccess()) {
            PaymentResponseWrapper responseWrapper = payEvent.payload;
            if (responseWrapper.isResponseSuccess) {
                // Stored before the order call, so onOrderPlaced can cancel this charge if the
                // order is rejected.
                paymentProcessorTransactionId = responseWrapper.paymentConfirmationPPTransactionId;


                PlaceOrderPaymentInfoWrapper placeOrderPaymentInfo = getPlaceOrderPaymentInfoWrapper(responseWrapper);

                PlaceOrderInfoWrapper placeOrderInfoWrapper = getPlaceOrderInfoWrapper(placeOrderPaymentInfo);

                // The order is sent even if the view has detached meanwhile, because the card has
                // already been charged; onOrderPlaced checks the view itself.
                vnManager.placeOrder(session.facility, session.cart, placeOrderInfoWrapper);
            } else if (isViewAttached()){
                showErrorBannerForPayment(responseWrapper.responseCode);
                onPlaceOrderFailed();
            }

        } else {
            showErrorBannerForPayment(null);
            onPlaceOrderFailed();
        }
    }

    private void showErrorBannerForPayment(String responseCode) {
        if(isViewAttached()){
            // -1 is the default code; a null or non-numeric response code keeps it, so "E12" gives
            // -1 while "205" gives 205.
            int errorCode = -1;

            if (responseCode != null) {
                try {
                    errorCode = Integer.parseInt(responseCode);
                } catch (Exception e) {
                    DLog.e("There was an error parsing pay api error code. Will display default banner");
                }
            }

            getView().displayErrorBannerForPayment(errorCode);
        }
    }

    private PlaceOrderPaymentInfoWrapper getPlaceOrderPaymentInfoWrapper(PaymentResponseWrapper responseWrapper) {
        PlaceOrderPaymentInfoWrapper.Builder placeOrderPaymentInfoBuilder =
                new PlaceOrderPaymentInfoWrapper.Builder();

        // A null response yields null instead of a partly filled wrapper.
        if (responseWrapper != null) {
            placeOrderPaymentInfoBuilder.setRrn(responseWrapper.rrn);
            placeOrderPaymentInfoBuilder.setRrnKey(responseWrapper.rrnKey);
            placeOrderPaymentInfoBuilder.setCardType(responseWrapper.paymentCardIssuerName);
            placeOrderPaymentInfoBuilder.setPaymentCardType(responseWrapper.paymentCardType);
            placeOrderPaymentInfoBuilder.setExpirationDate(responseWrapper.paymentCardExpirationDate);
            placeOrderPaymentInfoBuilder.setAppAuthCode(responseWrapper.issuerAuthCode);
            placeOrderPaymentInfoBuilder.setStatusCode(responseWrapper.approvalStatusCode);
            placeOrderPaymentInfoBuilder.setAppTransactionId(responseWrapper.paymentConfirmationPPTransactionId);

            placeOrderPaymentInfoBuilder.setCardLastFourDigits(responseWrapper.cardLastFourDigits);

            // The card brand comes from the payment method chosen for this order, the same one
            // used to build the payment request.
            CardPaymentMethod cardPaymentMethod = getCardPaymentMethodForThisOrder();
            final CreditCardUtils.BrandName brandName = cardPaymentMethod.getBrandName();
            if (brandName != null) {
                placeOrderPaymentInfoBuilder.setCardBrandName(brandName.value);
            }
        }

        return responseWrapper == null ? null : placeOrderPaymentInfoBuilder.build();
    }

    private PlaceOrderInfoWrapper getPlaceOrderInfoWrapper(PlaceOrderPaymentInfoWrapper paymentInfoWrapper) {
        PlaceOrderInfoWrapper.Builder placeOrderBuilder = new PlaceOrderInfoWrapper.Builder();

        Profile profile = oppDinePaymentInfo.userProfile;

        // Without a profile the order info carries only the payment data; missing first or last
        // names become empty strings rather than null.
        if (profile != null) {
            String email = profile.getEmail();
            String userSwid = authenticationManager.getUserSwid();

            placeOrderBuilder.setUserSwid(userSwid);
            placeOrderBuilder.setEmail(email);

            PersonName profileName = profile.getName();

            if (profileName != null) {
                Optional<String> firstNameOptional = profileName.getFirstName();
                Optional<String> lastNameOptional = profileName.getLastName();

                String firstName = firstNameOptional.or("");
                String lastName = lastNameOptional.or("");

                placeOrderBuilder.setFirstName(firstName);
                placeOrderBuilder.setLastName(lastName);
            }
        }

        placeOrderBuilder.setPaymentInfo(paymentInfoWrapper);

        return placeOrderBuilder.build();
    }

    private void onPlaceOrderFailed() {
        if(isViewAttached()) {
            getView().hidePlaceOrderLoader();
            getView().enableScreen();
        }
    }

    private PaymentRequestParams.Builder processPaymentAfterDeviceInfoIsCollected(PlaceOrderArguments deviceInfo) {
        Profile profile = oppDinePaymentInfo.userProfile;
        // Assumes a non-null profile and name; placeOrder only calls this after checking the
        // profile and its registration date.
        PersonName name = profile.getName();
        Address shippingAddress = profile.getShippingAddress();

        PaymentRequestParams.Builder paymentRequestParamsBuilder = new PaymentRequestParams.Builder();

        ShippingInfo.Builder shippingInfoBuilder = new ShippingInfo.Builder();
        shippingInfoBuilder.setMethod("Park Pickup");
        shippingInfoBuilder.setFirstName(name.getFirstName().orNull());
        shippingInfoBuilder.setMiddleName(name.getMiddleName().orNull());
        shippingInfoBuilder.setLastName(name.getLastName().orNull());
        // Picks the day phone by the home, then mobile, then any-phone order in
        // obtainFirstAvailablePhoneNumber.
        shippingInfoBuilder.setDayPhone(obtainFirstAvailablePhoneNumber(profile));

        // Shipping address fields are left unset when the profile has no shipping address.
        if (shippingAddress != null) {
            shippingInfoBuilder.setAddressLine1(shippingAddress.getLine1());
            shippingInfoBuilder.setAddressLine2(shippingAddress.getLine2());
            shippingInfoBuilder.setCity(shippingAddress.getCity());
            shippingInfoBuilder.setCountry(shippingAddress.getCountry());
            shippingInfoBuilder.setState(shippingAddress.getStateOrProvince());
            shippingInfoBuilder.setZip(shippingAddress.getPostalCode());
        }

        paymentRequestParamsBuilder.setShippingInfo(shippingInfoBuilder.build());

        String tmxSessionId = deviceInfo.tmxSessionId;

        // Either the one-time card with its reference or the first card of the profile account;
        // the card, its billing address and its reference id and key all come from this one
        // method.
        CardPaymentMethod cardPaymentMethodForThisOrder = getCardPaymentMethodForThisOrder();
        Card card = cardPaymentMethodForThisOrder.getCard();

        Profile userProfile = oppDinePaymentInfo.userProfile;
        name = userProfile.getName();

        BillingAddress billingAddress = card.getBillingAddress();
        String billingPhone = oppDinePaymentInfo.billingPhone;
        // A billing phone entered with a new card takes priority; null or empty falls back to the
        // profile phone, and that yields "" when none is found.
        if (Strings.isNullOrEmpty(billingPhone)) {
            billingPhone = obtainFirstAvailablePhoneNumber(userProfile);
        }

        PaymentInfo.Builder paymentInfoBuilder = new PaymentInfo.Builder();
        // The amount is the total returned by the cart total call, in the same units as
        // Cart.Total.totalAmount.
        paymentInfoBuilder.setAmount(this.total.totalAmount);
        paymentInfoBuilder.setCardExpirationMonth(card.getExpirationMonth());
        paymentInfoBuilder.setCardExpirationYear(card.getExpirationYear());
        paymentInfoBuilder.setCardOnFile(true);
        paymentInfoBuilder.setCardType("CREDIT_CARD");
        paymentInfoBuilder.setFirstName(name.getFirstName().orNull());
        paymentInfoBuilder.setMiddleName(name.getMiddleName().orNull());
        paymentInfoBuilder.setLastName(name.getLastName().orNull());
        paymentInfoBuilder.setEmbossedName(card.getCardHolderName());
        paymentInfoBuilder.setCardScanned(oppDinePaymentInfo.isCardScanned);

        String issuerCode = null;

        final String cardType = card.getCardType();

        // Maps the card type to a three-letter issuer code by checking six types in order; a type
        // that matches none leaves the code null.
        if (PaymentMethodUtils.isMatchingCreditCardType(CreditCardUtils.CreditCardType.VISA, cardType)) {
            issuerCode = "VIS";
        } else if (PaymentMethodUtils.isMatchingCreditCardType(CreditCardUtils.CreditCardType.MASTERCARD, cardType)) {
            issuerCode = "MAS";
        } else if (PaymentMethodUtils.isMatchingCreditCardType(CreditCardUtils.CreditCardType.DISCOVER, cardType)) {
            issuerCode = "DNN";
        } else if (PaymentMethodUtils.isMatchingCreditCardType(CreditCardUtils.CreditCardType.AMERICAN_EXPRESS, cardType)) {
            issuerCode = "AMX";
        } else if (PaymentMethodUtils.isMatchingCreditCardType(CreditCardUtils.CreditCardType.DINERS_CLUB, cardType)) {
            issuerCode = "DIN";
        } else if (PaymentMethodUtils.isMatchingCreditCardType(CreditCardUtils.CreditCardType.JCB, cardType)) {
            issuerCode = "JCB";
        }

        paymentInfoBuilder.setIssuerCode(issuerCode);
        paymentInfoBuilder.setRrn(cardPaymentMethodForThisOrder.getPaymentReference().getId());
        paymentInfoBuilder.setRrnKey(cardPaymentMethodForThisOrder.getPaymentReference().getKey());
        paymentInfoBuilder.setTmxSessionId(tmxSessionId);
        paymentInfoBuilder.setPhoneNumber(billingPhone);
        paymentInfoBuilder.setPhoneNumberType("HOME");

        if (billingAddress != null) {
            // Both address lines are added even when the second is null or empty.
            paymentInfoBuilder.addAddressLine(billingAddress.getAddressLine1())
                    .addAddressLine(billingAddress.getAddressLine2());
            paymentInfoBuilder.setCity(billingAddress.getCity());
            paymentInfoBuilder.setPostalCode(billingAddress.getPostalCode());
            paymentInfoBuilder.setStateCode(billingAddress.getState());
            paymentInfoBuilder.setCountryCode(billingAddress.getCountry());
        }

        paymentRequestParamsBuilder.setPaymentInfo(paymentInfoBuilder.build());

        Facility facility = session.facility;
        // Formatters are created per request with Locale.US, so digits and separators do not
        // depend on the device language; they use the device's default time zone.
        final SimpleDateFormat paymentDateFormatter =
                new SimpleDateFormat(PAYMENT_PLATFORM_DATE_FORMAT, Locale.US);
        final SimpleDateFormat accountTimeFormatter =
                new SimpleDateFormat(PAYMENT_PLATFORM_ACCOUNT_CREATION_TIME_FORMAT, Locale.US);
        final SimpleDateFormat orderTimeFormatter =
                new SimpleDateFormat(PAYMENT_PLATFORM_ORDER_TIME_FORMAT, Locale.US);

        Date accountCreationDate = oppDinePaymentInfo.userProfile.getRegistrationDate();
        // The order time is the moment the request is built, not the pickup time.
        Date orderDate = new Date();

        OrderInfo.Builder orderInfoBuilder = new OrderInfo.Builder();

        orderInfoBuilder.setAccountCreationDate(paymentDateFormatter.format(accountCreationDate));
        orderInfoBuilder.setAccountCreationTime(accountTimeFormatter.format(accountCreationDate));
        orderInfoBuilder.setEmailAddress(oppDinePaymentInfo.userProfile.getEmail());
        orderInfoBuilder.setOrderDate(paymentDateFormatter.format(orderDate));
        orderInfoBuilder.setOrderTime(orderTimeFormatter.format(orderDate));
        orderInfoBuilder.setOrderId(session.cart.orderUuid);
        orderInfoBuilder.setFacilityId(facility.id);
        orderInfoBuilder.setClientId(facility.vendorId);
        String facilityId = facility.id;

        // The resort name is the facility id up to its first ';': "80010190;entityType=restaurant"
        // gives "80010190", an id without ';' is kept whole, and a null or empty id gives "".
        if (Strings.isNullOrEmpty(facilityId)) {
            facilityId = "";
        } else {
            facilityId = facilityId.split(";")[0];
        }
        orderInfoBuilder.setResortName(facilityId);

        paymentRequestParamsBuilder.setOrderInfo(orderInfoBuilder.build());

        DeviceInfo.Builder deviceInfoBuilder = new DeviceInfo.Builder();
        // Device fields come straight from PlaceOrderArguments, which the view collects before
        // calling placeOrder.
        deviceInfoBuilder.setDeviceId(deviceInfo.deviceId);
        deviceInfoBuilder.setIpAddress(deviceInfo.ipAddress);
        deviceInfoBuilder.setOsVersion(deviceInfo.osVersion);
        deviceInfoBuilder.setDeviceMake(deviceInfo.deviceMake);

        paymentRequestParamsBuilder.setDeviceInfo(deviceInfoBuilder.build());

        paymentRequestParamsBuilder = appendProductDetails(paymentRequestParamsBuilder);
        return paymentRequestParamsBuilder;
    }

    /**
     * Adds one product line per cart entry; the unit price is the product's own price, so modifier
     * prices are not included in these lines.
     */
    private PaymentRequestParams.Builder appendProductDetails(PaymentRequestParams.Builder builder) {

        Cart cart = session.cart;

        // Values of the entry map, so the order of the lines follows the map's iteration order.
        Collection<CartEntry> cartEntries = cart.cartEntryHashMap.values();

        for (CartEntry cartEntry : cartEntries) {
            final MenuProduct product = cartEntry.product;

            final ProductDetailInfo productDetailInfo = new ProductDetailInfo();
            productDetailInfo.setId(product.id);
            productDetailInfo.setName(product.name);
            productDetailInfo.setQuantity(cartEntry.quantity);
            productDetailInfo.setUnitPrice(product.price);
            builder.addProductDetailInfoToList(productDetailInfo);

        }
        return builder;
    }

    private CardPaymentMethod getCardPaymentMethodForThisOrder() {
        CardPaymentMethod result;

        // The one-time card is used only when both the card and its payment reference are set;
        // otherwise the first card of the profile payment account is used, and that result can be
        // null.
        if (oppDinePaymentInfo.oneTimeCard != null && oppDinePaymentInfo.oneTimePaymentReference != null) {
            result = new CardPaymentMethod(oppDinePaymentInfo.oneTimeCard, oppDinePaymentInfo.oneTimePaymentReference.getId(),
                    oppDinePaymentInfo.oneTimePaymentReference.getKey(), oppDinePaymentInfo.oneTimePaymentReference.getId());
        } else {
            result = OppDineCardPaymentMethodUtils.getFirstCardPaymentMethod(oppDinePaymentInfo.profilePaymentAccount);
        }
        return result;
    }

    /**
     * Returns the first non-empty number in the order home phone, mobile phone, then the profile's
     * phone list; a profile with only a work phone gives that number, and a null user or no
     * numbers gives "".
     */
    private String obtainFirstAvailablePhoneNumber(Profile user) {

        String phoneNbr = "";

        if (user != null) {
            Phone homePhone = user.getHomePhone();
            if (isPhonePresent(homePhone)) {
                phoneNbr = homePhone.getInternationalPrefixNumber();
            } else {
                Phone mobilePhone = user.getMobilePhone();
                if (isPhonePresent(mobilePhone)) {
                    phoneNbr = mobilePhone.getInternationalPrefixNumber();
                } else {
                    Optional<Phone> firstAvailablePhone = FluentIterable.from(user.getPhones())
                            .firstMatch(new Predicate<Phone>() {
                                @Override
                                public boolean apply(Phone input) {
                                    return isPhonePresent(input) == true;
                                }
                            });
                    if (firstAvailablePhone.isPresent()) {
                        phoneNbr = firstAvailablePhone.get().getInternationalPrefixNumber();
                    }
                }
            }
        }

        return phoneNbr;
    }

    /**
     * A phone counts only when it exists and its number is non-empty.
     */
    static boolean isPhonePresent(Phone phone) {
        return phone != null && Strings.isNullOrEmpty(phone.getNumber()) == false;
    }

    @Subscribe
    public void onOrderPlaced(VnManager.OrderEvent orderEvent) {
        // The screen is enabled before the result is checked, so it is enabled again on success
        // and on every failure.
        if(isViewAttached()) {
            getView().enableScreen();
        }
        if (orderEvent.isSuccess()) {
            OppOrder oppOrder = orderEvent.payload;

            // The payment methods message flag is set only while isDisplayPaymentMethodsMessage
            // returns true.
            if (oppDataStorageManager.isDisplayPaymentMethodsMessage()) {
                oppDataStorageManager.setDisplayPaymentMethodsMessageFlag();
            }

            String orderNumber = OppOrderUtils.getOrderNumber(oppOrder);
            // Tags the last known location before tagging the confirmation state.
            Location lastKnownLocation = locationMonitor.getLastKnownLocation(false);
            oppAnalyticsHelper.analyticsHelper.trackLocation(lastKnownLocation,
                    oppAnalyticsHelper.analyticsHelper.getDefaultContext());

            Map<String, Object> confirmationContext = oppAnalyticsHelper.analyticsHelper.getDefaultContext();
            confirmationContext.put("m.purchase", 1);
            confirmationContext.put("m.purchaseid", orderNumber);
            confirmationContext.put("page.detailname", session.facility.name);
            confirmationContext.put("store", "Dining");
            confirmationContext.put("&&products", OppAnalyticsHelper.getProductStringForCart(session.cart));
            oppAnalyticsHelper.analyticsHelper.trackStateWithSTEM("tools/mobileorder/confirmation",
                    OppAnalyticsHelper.TAG, confirmationContext);

            Map<String, Object> lifetimeValueContext = oppAnalyticsHelper.analyticsHelper.getDefaultContext();
            // The formatted order total is sent for both lifetime value fields.
            String formattedPrice = OppDineUtils.getFormattedPrice(oppOrder.totalPrice);
            lifetimeValueContext.put("lttv.amount", formattedPrice);
            lifetimeValueContext.put("ltv.increase", formattedPrice);
            lifetimeValueContext.put("mobileorder", 1);
            oppAnalyticsHelper.analyticsHelper.trackAction("LifetimeValueIncrease", lifetimeValueContext);

            if(isViewAttached()) {
                getView().showOrderDetails(oppOrder);
            }

            Facility facility = session.facility;
            // Stores a campaign for the placed order with its facility, notification text,
            // creation time and meal period end, read later by the campaign manager.
            OppOrderCampaign.Builder campaignBuilder = new OppOrderCampaign.Builder();
            campaignBuilder.id = oppOrder.id;
            campaignBuilder.facilityId = facility.id;
            campaignBuilder.header = imHereCampaignNotificationStrings.getNotificationHeaderValue();
            campaignBuilder.body = imHereCampaignNotificationStrings.getNotificationBodyValue(facility.name);
            campaignBuilder.creationDate = OppOrderCampaign.DATE_FORMAT.format(new Date());
            campaignBuilder.mealPeriodEndTime = oppOrder.menuEndTimeDateObj;
            oppCampaignManager.storeOppOrderCampaign(campaignBuilder.build());

            // Requests one location update after the campaign is stored.
            locationMonitor.scheduleSingleLocationUpdate(false);

        } else if (orderEvent.getThrowable() instanceof TimeoutException) {
            getView().showMyOrdersWithErrorMessage();
        } else {
            // Cancels the charge only for an order platform rejection with a known transaction id;
            // other failures keep the charge.
            if (orderEvent.getThrowable() instanceof OrderPlatformApiException && paymentProcessorTransactionId != null) {
                paymentPlatformManager.cancelPayment(paymentProcessorTransactionId, session.facility.vendorId);
            }

            if(isViewAttached()) {
                // A duplicate order opens the existing order by the cart's order uuid and keeps
                // the loader; the other two cases show a banner and restore the button.
                if (orderEvent.isDuplicateOrder()) {
                    getView().showDuplicateOrderDetails(session.cart.orderUuid);
                } else if (orderEvent.isRecentOrder()) {
                    getView().displayErrorBanner(orderEvent.getErrorMessage(), false, null);
                    onPlaceOrderFailed();
                } else {
                    getView().displayErrorBanner(orderEvent.getErrorCode(), false, null);
                    onPlaceOrderFailed();
                }
            }
        }
    }

    private void populateView(OppSession session, Cart.Total total) {
        final Cart cart = session.cart;
        // The facility row is mapped with the injected Time, the same clock returned by
        // getTimeReference.
        FacilityPickUpTimeRecyclerModel facilityRecyclerModel =
                RecyclerModelMapper.mapDomainFacilityToRecyclerModel(session.facility, true, time);
        Collection<CartEntry> cartEntryCollection = cart.cartEntryHashMap.values();
        List<CartEntryRecyclerModel> cartEntriesRecyclerModel = new ArrayList<>();
        if (cartEntryCollection != null) {
            for (CartEntry cartEntry : cartEntryCollection) {
                MenuProduct cartEntryProduct = cartEntry.product;
                // Each entry row holds the product name, unit price, quantity and the entry's full
                // price; its modifier rows are added right after.
                CartEntryRecyclerModel cartEntryRecyclerModel = new CartEntryRecyclerModel(cartEntry.id, cartEntryProduct.name, cartEntryProduct.price, cartEntry.quantity, cartEntry.getEntryFullPrice());
                List<ReceiptModifierRecyclerModel> productModifierRecyclerModelCollection = mapProductModifiersToRecyclerModel(cartEntry.id, cartEntry.getModifiersCollection());
                cartEntryRecyclerModel.modifierRecyclerModelList.addAll(productModifierRecyclerModelCollection);
                cartEntriesRecyclerModel.add(cartEntryRecyclerModel);
            }
        }


        // Pick the profile credit card on start
        // If the user has scanned a new one, or selected a one-time payment

        Card card = null;

        // A one-time card takes priority and turns on useOneTimePayment, so the place-order rule
        // then looks at the one-time card.
        if (oppDinePaymentInfo.oneTimeCard != null) {
            card = oppDinePaymentInfo.oneTimeCard;
            oppDinePaymentInfo.useOneTimePayment = true;
        } else {
            CardPaymentMethod profileCardPaymentMethod = OppDineCardPaymentMethodUtils.getFirstCardPaymentMethod(oppDinePaymentInfo.profilePaymentAccount);

            // The profile card is shown only when the user has not switched to one-time payment;
            // after onEditCardClick the row shows no card until a new one is added.
            if (oppDinePaymentInfo.useOneTimePayment == false && profileCardPaymentMethod != null) {
                card = profileCardPaymentMethod.getCard();
                // Sets the brand name on the profile card object itself, so the payment row can
                // show the brand.
                card.setBrandName(profileCardPaymentMethod.getBrandName());
            }
        }

        PaymentMethodRecyclerModel paymentMethodRecyclerModel = mapDomainCardToPaymentMethodRecyclerModel(card);

        int totalItemCount = cart.getTotalItemCount();

        PaymentSummaryRecyclerModel paymentSummaryRecyclerModel = null;

        // Without a total the summary shows zero items, tax and total instead of failing.
        if (total == null) {
            paymentSummaryRecyclerModel = new PaymentSummaryRecyclerModel(0, 0, 0);
        } else {
            int taxAmount = total.taxAmount;
            int totalAmount = total.totalAmount;

            paymentSummaryRecyclerModel = new PaymentSummaryRecyclerModel(totalItemCount, taxAmount, totalAmount);
        }

        // Cached so that later fetchOrderDetails calls redisplay it without a network call.
        reviewAndPurchaseViewModel = new ReviewAndPurchaseViewModel(cartEntriesRecyclerModel, paymentMethodRecyclerModel, paymentSummaryRecyclerModel, facilityRecyclerModel);

        getView().displayReviewAndPurchaseDetails(reviewAndPurchaseViewModel);
    }

    @Override
    public void handleCreditCardScanningResult(Intent data) {
        Card creditCard = CreditCardScanUtil.extractCard(data);
        // isCardScanned follows the latest scan result, so a failed scan clears an earlier true
        // value.
        oppDinePaymentInfo.isCardScanned = creditCard != null;
        if (creditCard == null) {
            DLog.e("There was an error when scanning the card");
        } else {
            final Address profileBillingAddress = oppDinePaymentInfo.userProfile.getBillingAddress();

            // A scanned card without a billing address is rebuilt with the profile billing
            // address; a card that already has one, or a profile without one, is passed on
            // unchanged.
            if (profileBillingAddress != null && creditCard.getBillingAddress() == null) {
                BillingAddress.BillingAddressBuilder billingAddressBuilder = new BillingAddress.BillingAddressBuilder();
                billingAddressBuilder.setAddressLine1(profileBillingAddress.getLine1());
                billingAddressBuilder.setAddressLine2(profileBillingAddress.getLine2());
                billingAddressBuilder.setCity(profileBillingAddress.getCity());
                billingAddressBuilder.setStateOrProvince(profileBillingAddress.getStateOrProvince());
                billingAddressBuilder.setCountry(profileBillingAddress.getCountry());
                billingAddressBuilder.setPostalCode(profileBillingAddress.getPostalCode());
                BillingAddress billingAddress = new BillingAddress(billingAddressBuilder);

                Card.CardBuilder cardBuilder = new Card.CardBuilder();
                cardBuilder.setCardholderName(creditCard.getCardHolderName());
                cardBuilder.setCardNumber(creditCard.getCardNumber());
                cardBuilder.setCvv2(creditCard.getCvv2());
                cardBuilder.setExpirationMonth(creditCard.getExpirationMonth());
                cardBuilder.setExpirationYear(creditCard.getExpirationYear());
                cardBuilder.setCardType(creditCard.getCardType());
                cardBuilder.setPaymentMethodType(creditCard.getPaymentMethodType());
                cardBuilder.setBillingAddress(billingAddress);
                creditCard = new Card(cardBuilder);
            }

            // Opens the add-card form prefilled with the scanned card and the profile phone;
            // onAddCardClick opens the same form with no card.
            getView().showAddNewCardView(
                    oppDinePaymentInfo.getChargeAccountId(),
                    oppDinePaymentInfo.getPaymentMethodId(),
                    obtainFirstAvailablePhoneNumber(oppDinePaymentInfo.userProfile),
                    creditCard);
        }
    }

    @Override
    public void onScanCardClick() {
        oppAnalyticsHelper.trackActionCard("AddCardScan");
        authenticationManager.getUserSwid();
        getView().startCreditCardScanActivity();
    }

    @Override
    public void onAddCardClick() {
        oppAnalyticsHelper.trackActionCard("AddCardManual");
        getView().showAddNewCardView(
                oppDinePaymentInfo.getChargeAccountId(),
                oppDinePaymentInfo.getPaymentMethodId(),
                obtainFirstAvailablePhoneNumber(oppDinePaymentInfo.userProfile),
                null);
    }

    @Override
    public void onEditCardClick() {
        oppAnalyticsHelper.trackActionCard("UseDifferentCard");
        // Clears the one-time selection and switches to one-time mode; with no card set, the
        // button rule disables ordering until a new card is added.
        oppDinePaymentInfo.useOneTimePayment = true;
        oppDinePaymentInfo.oneTimePaymentReference = null;
        oppDinePaymentInfo.oneTimeCard = null;
        // Makes onResume redraw the payment row, which shows no card info while oneTimeCard is
        // null.
        oppDinePaymentInfo.shouldRefreshCard = true;
        checkAndSetPlaceOrderButtonState();
    }

    @Override
    public void setUserScrolledToScreenBottom() {
        // The latch is set only while a view is attached; once set it is not cleared in this
        // presenter.
        if(isViewAttached()) {
            userScrolledToScreenBottom = true;
            checkAndSetPlaceOrderButtonState();
        }
    }

    private void checkAndSetPlaceOrderButtonState() {

        boolean finalState = false;

        if (userScrolledToScreenBottom) {

            // Enabled only after scrolling and when the mode has a card: one-time mode needs
            // oneTimeCard, profile mode needs a card payment method. For example, scrolled,
            // profile mode, with a profile card gives true.
            finalState = oppDinePaymentInfo.useOneTimePayment == true && oppDinePaymentInfo.oneTimeCard != null
                    || oppDinePaymentInfo.useOneTimePayment == false && getCardPaymentMethodForThisOrder() != null;
        }

        getView().setPlaceOrderButtonEnabled(finalState);
    }

    /**
     * Retry handler for cart total and profile fetch errors; retry reruns the whole load from the
     * cart total, and dismiss does nothing.
     */
    private ErrorBannerFragment.ErrorBannerListener errorBannerListenerForCartDataFail = new ErrorBannerFragment.ErrorBannerListener() {
        @Override
        public void onErrorBannerDismiss(String tag) {

        }

        @Override
        public void onErrorBannerRetry(String tag) {
            if (isViewAttached()) {
                fetchOrderDetails();
            }
        }
    };

    /**
     * A null card gives a model marked as having no card info, which the view shows as an empty
     * payment row.
     */
    private static PaymentMethodRecyclerModel mapDomainCardToPaymentMethodRecyclerModel(Card card) {
        PaymentMethodRecyclerModel paymentMethodRecyclerModel;
        PaymentMethodRecyclerModel.Builder builder = new PaymentMethodRecyclerModel.Builder();

        if (card != null) {
            builder.setIsPayementCardInfoAvailable(true);
            builder.setCardNumber(card.getCardNumber());
            builder.setCardLastFourDigit(card.getCardNumberLastFourDigits());
            builder.setCardHolderName(card.getCardHolderName());
            builder.setCardExpiryMonth(card.getExpirationMonth());
            builder.setCardExpiryYear(card.getExpirationYear());
            builder.setCardType(card.getCardType());
            builder.setCardBrandName(card.getBrandName());
            paymentMethodRecyclerModel = builder.build();
        } else {
            builder.setIsPayementCardInfoAvailable(false);
            paymentMethodRecyclerModel = builder.build();
        }
        return paymentMethodRecyclerModel;
    }

    /**
     * Optional modifiers each get their own row, in collection order; all required modifiers are
     * joined into one row placed after them. For example, a required "Large" and an optional
     * "Ranch" give the Ranch row first and then one required row listing Large.
     */
    private static List<ReceiptModifierRecyclerModel> mapProductModifiersToRecyclerModel
            (String parentEntryId, Collection<CartEntryModifier> productModifierCollection) {

        List<ReceiptModifierRecyclerModel> modifierRecyclerModelList = new ArrayList<>();

        if (productModifierCollection != null) {

            ReceiptRequiredModifierRecyclerModel receiptRequiredModifierRecyclerModel =
                    new ReceiptRequiredModifierRecyclerModel(parentEntryId);

            for (CartEntryModifier currentModifier : productModifierCollection) {

                if (currentModifier.isRequired) {
                    receiptRequiredModifierRecyclerModel.addModifierName(currentModifier.product.name);

                } else {
                    ReceiptOptionalModifierRecyclerModel receiptModifierModel =
                            new ReceiptOptionalModifierRecyclerModel(parentEntryId, currentModifier.name,
                                    currentModifier.product.name,
                                    currentModifier.product.price);

                    modifierRecyclerModelList.add(receiptModifierModel);
                }
            }

            // The required row is added only if at least one name was added to its label, so
            // entries without required modifiers get no empty row.
            if (TextUtils.isEmpty(receiptRequiredModifierRecyclerModel.labelBuilder) == false) {
                modifierRecyclerModelList.add(receiptRequiredModifierRecyclerModel);
            }
        }
        return modifierRecyclerModelList;
    }

    /**
     * After login, fetches the profile and payment accounts again, or redraws from the ones
     * already present, while a view is attached.
     */
    @Subscribe
    public void onLoginResult(OppDineActivityPresenter.AuthenticationFinishedEvent authenticationFinishedEvent) {
        if (isViewAttached()) {
            fetchProfileAndPaymentDetails();
        }
    }
}
