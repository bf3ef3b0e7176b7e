/*
 * Runs a ticket purchase as an abstract activity that hosts one fragment at a time. onCreate reads
 * the launch extras into TicketSalesParams, shows the subclass's selection fragment and registers
 * the optional exit navigations. Fragments then call back through the implemented action
 * interfaces to open the order summary, terms, card entry, ticket assignment, Alipay and
 * confirmation screens. Between those screens the activity holds the chosen card, payment method,
 * CVV and billing phone, and clears them on pause unless a purchase or external assignment is in
 * progress. onActivityResult sets two saved state enums that the next onResume reads to decide
 * whether the flow resets, then sets back to their defaults.
 */
package com.evtetec.wdpro.ticket_sales_ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.profile_ui.ui.activities.base.AccessibilityListener;
import com.evtetec.wdpro.profile_ui.ui.activities.base.SnowballHeaderActionsListener;
import com.evtetec.wdpro.profile_ui.ui.confirm_panel.ConfirmToReturnActions;
import com.evtetec.wdpro.profile_ui.ui.confirm_panel.ConfirmToReturnPanelActions;
import com.evtetec.wdpro.profile_ui.ui.fragments.AddEditPaymentFragment;
import com.evtetec.wdpro.profile_ui.utils.CreditCardScanUtil;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.support.activities.confirm_panel.ConfirmPanelConfiguration;
import com.evtetec.wdpro.support.activities.confirm_panel.ConfirmPanelListener;
import com.evtetec.wdpro.service.model.Phone;
import com.evtetec.wdpro.service.model.payment.CardPaymentMethod;
import com.evtetec.wdpro.service.model.payment.PaymentAccountsResult;
import com.evtetec.wdpro.service.model.payment.PaymentReference;
import com.evtetec.wdpro.service.util.CreditCardUtils;
import com.evtetec.wdpro.ticket_sales_lib.business.TicketSalesParams;
import com.evtetec.wdpro.ticket_sales_lib.business.TicketSalesParamsImpl;
import com.evtetec.wdpro.ticket_sales_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models.PaymentSession;
import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.GuestGroup;
import com.evtetec.wdpro.ticket_sales_lib.business.host_app.TicketSalesHostContext;
import com.evtetec.wdpro.ticket_sales_lib.business.product.AffiliationType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.DiscountGroupType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.Policy;
import com.evtetec.wdpro.ticket_sales_lib.business.product.ProductCategoryType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.wdpro.ticket_sales_lib.business.product.TicketProductType;
import com.evtetec.wdpro.ticket_sales_lib.business.urls.TicketSalesEnvironment;
import com.evtetec.wdpro.ticket_sales_ui.R;
import com.evtetec.wdpro.ticket_sales_ui.TicketSalesLauncher;
import com.evtetec.wdpro.ticket_sales_ui.checkout.errors.Formatters;
import com.evtetec.wdpro.ticket_sales_ui.fragments.AlipayResultModel;
import com.evtetec.wdpro.ticket_sales_ui.fragments.BaseConfirmationFragment;
import com.evtetec.wdpro.ticket_sales_ui.fragments.BaseOrderSummaryFragment;
import com.evtetec.wdpro.ticket_sales_ui.fragments.BaseSalesDownFragment;
import com.evtetec.wdpro.ticket_sales_ui.fragments.BaseSelectionFragment;
import com.evtetec.wdpro.ticket_sales_ui.fragments.CommonFragmentActions;
import com.evtetec.wdpro.ticket_sales_ui.fragments.TicketAssignModel;
import com.evtetec.wdpro.ticket_sales_ui.fragments.TicketSalesPaymentInProcessConfirmationFragment;
import com.evtetec.wdpro.ticket_sales_ui.fragments.TicketSalesTermsAndConditionsFragment;
import com.evtetec.wdpro.base_sales_ui_lib.manager.LoginManager;
import com.evtetec.wdpro.ticket_sales_ui.manager.LoginManagerImpl;
import com.evtetec.wdpro.ticket_sales_ui.message_controller.MessageControllerBuilder;
import com.evtetec.wdpro.ticket_sales_ui.message_controller.MessageControllerBuilderFactory;
import com.evtetec.wdpro.base_sales_ui_lib.utils.CardPaymentMethodUtils;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * It is the main sales activity that keeps states across fragments etc.
 */
public abstract class SalesActivity extends MobileCommerceActivity
		implements
		// ui,
		AccessibilityListener, SnowballHeaderActionsListener, ConfirmToReturnActions, ConfirmPanelConfiguration,
		// fragment calls
		AddEditPaymentFragment.SavePaymentListener, BaseConfirmationFragment.OrderConfirmationActions,
		BaseOrderSummaryFragment.OrderSummaryActions, BaseSalesDownFragment.SalesDownActions,
		BaseSelectionFragment.SalesActions, CommonFragmentActions,
		TicketSalesPaymentInProcessConfirmationFragment.PaymentInProgressConfirmationActions {

	/**
	 * Request codes given to the assign-friend and Alipay intents; onActivityResult matches them
	 * to mark the return and hand the result to the current fragment.
	 */
	public static final int REQUEST_ASSIGN_FRIEND = 55;
	public static final int REQUEST_ALIPAY_PAYMENT = 56;

	/**
	 * Determines what states the activity has to back from external activities
	 * such as IXREREX, sign in, etc.
	 */
	private enum ResetFlowStates {
		/**
		 * Only UNKNOWN_BACK_ENTRY_RESET_FLOW lets onResume reset the flow. onActivityResult sets
		 * one of the other values, and onResume sets it back to UNKNOWN at its end.
		 */
		UNKNOWN_BACK_ENTRY_RESET_FLOW, BACK_FROM_SIGN_IN_NO_RESET, BACK_FROM_IXREREX_NO_RESET,
		BACK_FROM_ASSIGN_FRIEND_NO_RESET, BACK_FROM_ALIPAY_NO_RESET;
	}

	/**
	 * Determines what states the activity has for card scanning via Ixrerex
	 */
	private enum CardScanningState {
		/**
		 * SCANNING blocks a second scan start and keeps onResume from resetting. SCAN_COMPLETED is
		 * checked by onSavePayment for tracking, and onResume sets the state back to NO_SCAN.
		 */
		NO_SCAN, SCANNING, SCAN_CANCELED, SCAN_COMPLETED;
	}

	/**
	 * Bundle keys for the state kept across recreation. The assign-friend class and the
	 * payment-type map are saved under the same keys as their launch extras.
	 */
	private static final String KEY_IN_PURCHASE_FLOW_KEY = "key_in_purchase_flow";
	private static final String KEY_CARD_SCANNING_STATE = "key_card_scanning_state";
	private static final String KEY_RESET_FLOW_STATES_KEY = "key_reset_flow_states";

	/**
	 * Optional Parcelable entries from the launch intent; they are also registered as pending
	 * navigations that showNextCallToActionScreen and showHomeScreen run after finishing.
	 */
	public NavigationEntry<?> confirmationExitNavigation;
	public NavigationEntry<?> homeNavigation;

	/**
	 * Set by fragments through setIsInPurchaseFlow. While true, back presses are ignored, onResume
	 * does not reset and onPause keeps the payment data. Saved in the bundle.
	 */
	private boolean inPurchaseFlow;
	public TicketSalesParams ticketSalesParams;
	
	/**
	 * True from showAssignFriendScreen until REQUEST_ASSIGN_FRIEND returns, so onPause keeps
	 * payment data while the other activity is in front. Not saved in the bundle, so it is false
	 * after recreation.
	 */
	private boolean isInExternalTicketAssignmentFlow = false;
	
	private CardScanningState cardScanningState = CardScanningState.NO_SCAN;
	private ResetFlowStates resetFlowStates = ResetFlowStates.UNKNOWN_BACK_ENTRY_RESET_FLOW;
	/**
	 * Set true when a profile card is edited or a card is saved to the backend;
	 * isPaymentAccountsRefreshNeeded reports it.
	 */
	private boolean paymentAccountsNeedRefresh;
	/**
	 * Captured when a card form opens and used once by onSavePayment to build the billing Phone,
	 * which then sets it to null.
	 */
	private String billingPhoneType;
	/**
	 * The selected card and method are kept as a pair by setSelectedPaymentMethod and
	 * onSavePayment; clearPayments drops both.
	 */
	private CardPaymentMethod selectedCardPaymentMethod;
	private Card selectedCard;
	private Phone selectedBillingPhone;
	/**
	 * Filled in onCreate with one entry per product category, from the subclass's getProductIds.
	 */
	private Map<ProductCategoryType, Set<TicketProductType.ProductId>> productCategoryTypeToProductIdsMap;
	private LoginManager loginManager = new LoginManagerImpl();
	private boolean isFetchingProfile;
	private MessageControllerBuilderFactory messageControllerBuilderFactory;
	private TicketSalesHostContext hostContext;
	Class<?> assignFriendActivityClass;
	private HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypeMap;
	/**
	 * Fallback CVV for getSelectedCvv2 when the selected card has none. Set to "" when a card form
	 * opens or a scan result arrives, set from the saved card in onSavePayment, and null after
	 * clearPayments.
	 */
	private String cvv2;
	private TicketSalesEnvironment ticketSalesEnvironment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// ticketSalesUIComponent is read only after super.onCreate. hostContext is later used by
		// getMessageFormatter.
		this.hostContext = ticketSalesUIComponent.getHostContext();
		this.ticketSalesEnvironment = ticketSalesUIComponent.getTicketSalesEnvironment();
		messageControllerBuilderFactory = ticketSalesUIComponent.getMessageControllerBuilderFactory();

		Intent intent = getIntent();
		// A launch without extras fails at once, before any extra is parsed.
		if (intent == null || intent.getExtras() == null) {
			throw new IllegalArgumentException("Ticket Sales should be launched using Ticket Sales Launcher");
		}

		// Enum.valueOf throws for a missing (null) or unknown name, so all four enum extras are
		// required.
		ProductCategoryType productCategoryType = Enum.valueOf(ProductCategoryType.class,
				intent.getStringExtra("key_product_category_type"));
		WebStoreId webStoreId = Enum.valueOf(WebStoreId.class, intent.getStringExtra("key_web_store_id"));
		AffiliationType affiliationType = Enum.valueOf(AffiliationType.class,
				intent.getStringExtra("key_affiliation_type"));
		DiscountGroupType discountGroupType = Enum.valueOf(DiscountGroupType.class,
				intent.getStringExtra("key_discount_group_type"));
		String destinationId = intent.getStringExtra("key_destination_id");
		// getSerializableExtra returns null when the date is absent; the value is passed on to the
		// params and the fragment unchanged.
		Calendar sellableOnDate = (Calendar) intent.getSerializableExtra("key_sellable_on_date");

		if (Strings.isNullOrEmpty(destinationId)) {
			throw new IllegalArgumentException("DestinationId is required");
		}
		// Both exit entries may be null; the later steps only register and run them when present.
		this.confirmationExitNavigation = (NavigationEntry<?>) intent.getParcelableExtra("key_confirmation_exit_navigation_entry");
		this.homeNavigation = (NavigationEntry<?>) intent.getParcelableExtra("key_home_navigation_entry");

		// FLAG_SECURE blocks screenshots and screen recording of this window unless the launcher
		// allows screenshots.
		if (!TicketSalesLauncher.isScreenshotEnabled()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		}

		setContentView(R.layout.activity_panel);

		// Only on first creation is a session started and the root fragment shown. On recreation
		// the fragment manager restores the fragments, so only the fields are read back from the
		// bundle.
		if (savedInstanceState == null) {
			String sessionId = UUID.randomUUID().toString();

			if (!Strings.isNullOrEmpty(sessionId)) {
				// The same session id goes to doProfile and to the selection fragment.
				doProfile(sessionId);
			}
			assignFriendActivityClass = (Class<?>) intent
					.getSerializableExtra("key_assign_friend_activity_class");
			supportedPaymentTypeMap = ((HashMap<SupportedPaymentType, Class<?>>) intent
					.getSerializableExtra("key_arg_supported_payment_types"));
			// The selection fragment is the root of the flow, and only this navigation sets
			// noPush.
			FragmentNavigationEntry.Builder builder = navigator.to(
					getSalesFragment(sessionId, productCategoryType, webStoreId, destinationId, affiliationType,
							sellableOnDate));
			builder.noPush = true;
			builder.navigate();
			// Stored under the same keys that showNextCallToActionScreen and showHomeScreen later
			// execute.
			if (confirmationExitNavigation != null) {
				navigator.addPendingNavigation("key_confirmation_exit_navigation_entry", confirmationExitNavigation);
			}
			if (homeNavigation != null) {
				navigator.addPendingNavigation("key_home_navigation_entry", homeNavigation);
			}
		} else {
			inPurchaseFlow = savedInstanceState.getBoolean(KEY_IN_PURCHASE_FLOW_KEY);
			cardScanningState = (CardScanningState) savedInstanceState.getSerializable(KEY_CARD_SCANNING_STATE);
			resetFlowStates = (ResetFlowStates) savedInstanceState.getSerializable(KEY_RESET_FLOW_STATES_KEY);
			assignFriendActivityClass = (Class<?>) savedInstanceState
					.getSerializable("key_assign_friend_activity_class");
			supportedPaymentTypeMap = ((HashMap<SupportedPaymentType, Class<?>>) savedInstanceState
					.getSerializable("key_arg_supported_payment_types"));
		}
		// Runs on both paths. The params are rebuilt from the intent each time, with the
		// payment-type map taken from the intent or the bundle.
		ticketSalesAnalyticsHelper.initHelper(webStoreId);
		ticketSalesParams = new TicketSalesParamsImpl(productCategoryType, webStoreId, affiliationType, destinationId,
				discountGroupType, sellableOnDate, supportedPaymentTypeMap);

		productCategoryTypeToProductIdsMap = Maps.newHashMap();
		productCategoryTypeToProductIdsMap.put(ProductCategoryType.THEME_PARK_GENERAL_ADMISSIONS,
				this.getProductIds(ProductCategoryType.THEME_PARK_GENERAL_ADMISSIONS));
		productCategoryTypeToProductIdsMap.put(ProductCategoryType.THEME_PARK_DATED_TICKETS,
				this.getProductIds(ProductCategoryType.THEME_PARK_DATED_TICKETS));
		productCategoryTypeToProductIdsMap.put(ProductCategoryType.MEMORY_MAKER,
				this.getProductIds(ProductCategoryType.MEMORY_MAKER));
		productCategoryTypeToProductIdsMap.put(ProductCategoryType.PHOTO_PASS,
				this.getProductIds(ProductCategoryType.PHOTO_PASS));

		// With four puts, this check passes only when ProductCategoryType has exactly these four
		// constants. A new constant makes onCreate throw until it is mapped here.
		if (ProductCategoryType.values().length != productCategoryTypeToProductIdsMap.size()) {
			throw new IllegalStateException("Not all Product Category Types have mapped product ids");
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// These keys must match the reads in onCreate's restore branch.
		outState.putBoolean(KEY_IN_PURCHASE_FLOW_KEY, inPurchaseFlow);
		outState.putSerializable(KEY_CARD_SCANNING_STATE, cardScanningState);
		outState.putSerializable(KEY_RESET_FLOW_STATES_KEY, resetFlowStates);
		outState.putSerializable("key_assign_friend_activity_class", assignFriendActivityClass);
		outState.putSerializable("key_arg_supported_payment_types", supportedPaymentTypeMap);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flow resets only if all six checks fail: no scan running, no purchase, no return
		// marker, no back-reset request from the subclass, the order summary is showing, and no
		// profile fetch. Example: after sign-in, onActivityResult sets BACK_FROM_SIGN_IN_NO_RESET,
		// so this resume keeps the flow. The markers are then cleared, so a later plain resume on
		// the order summary resets it.
		if ((cardScanningState == CardScanningState.SCANNING) || (inPurchaseFlow)
				|| (resetFlowStates != ResetFlowStates.UNKNOWN_BACK_ENTRY_RESET_FLOW)
				|| (shouldBackPressResultInResetFlow()) || !isInOrderSummaryScreen() || isFetchingProfile) {
			// do not reset the flow
		} else {
			resetFlow();
		}
		// Clearing here limits each marker to the single resume that follows its activity result.
		cardScanningState = CardScanningState.NO_SCAN;
		resetFlowStates = ResetFlowStates.UNKNOWN_BACK_ENTRY_RESET_FLOW;
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Card, method, CVV and billing phone are dropped on every pause outside a purchase or an
		// assignment.
		if (isItSafeToCleanupPaymentData()) {
			cleanupData();
		}
	}

	// hook method deciding whether pressing hardware back resets the flow
	protected abstract boolean shouldBackPressResultInResetFlow();

	@Override
	public final boolean isItSafeToCleanupPaymentData() {
		return !inPurchaseFlow && !this.isInExternalTicketAssignmentFlow;
	}
	
	@Override
	public final void onBackPressed() {
		// During a purchase the back press is dropped. Otherwise the subclass hook chooses between
		// a flow reset and normal back handling.
		if (!inPurchaseFlow) {
			if(shouldBackPressResultInResetFlow()) {
				resetFlow();
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	public final void cleanupData() {
		clearPayments();
		selectedBillingPhone = null;
	}

	/**
	 * Unlike cleanupData, this keeps the billing phone. onSavePayment relies on that to drop the
	 * card while keeping the phone it just built.
	 */
	private void clearPayments() {
		selectedCard = null;
		selectedCardPaymentMethod = null;
		cvv2 = null;
	}

	@Override
	public final boolean isPaymentAccountsRefreshNeeded() {
		return paymentAccountsNeedRefresh;
	}

	@Override
	public final void setPaymentAccountsRefreshNeeded() {
		// Sets the flag back to false.
		paymentAccountsNeedRefresh = false;
	}

	@Override
	public final void goToHome() {
		finish();
	}

	@Override
	public final void showSignInActivity() {
		// The sign-in result is matched in onActivityResult against LoginManager.REQUEST_SIGNIN.
		loginManager.loginUser(navigator, this);
	}

	@Override
	public void showTermsAndConditionsScreen(Fragment targetFragment, boolean shouldButtonBeVisible,
			boolean hasTermsAndConditionsBeenAccepted, ImmutableList<Policy> termsAndConditionPolicies,
			WebStoreId webStoreId) {
		TicketSalesTermsAndConditionsFragment f = TicketSalesTermsAndConditionsFragment.newInstance(
				termsAndConditionPolicies, shouldButtonBeVisible, hasTermsAndConditionsBeenAccepted, webStoreId);
		// The terms fragment gets the calling fragment as its target, so it can report back to
		// that fragment.
		f.setTargetFragment(targetFragment, 1);

		FragmentNavigationEntry.Builder builder = (FragmentNavigationEntry.Builder) navigator.to(f).withAnimations(
				new NavigationEntry.CustomAnimations(R.anim.ts_slide_in_right, R.anim.ts_slide_out_left,
						R.anim.ts_slide_in_right, R.anim.ts_slide_out_left));
		builder.navigate();
	}

	@Override
	public final Card getSelectedPaymentCard() {
		return selectedCard;
	}

	@Override
	public final String getSelectedCvv2() {
		// The card's own CVV wins. If it is null or empty, the stored field is used. Example:
		// after cleanupData, with no card and cvv2 null, this returns null. After onSavePayment
		// with a refresh pending, the card is null and the saved cvv2 is returned.
		String cvv2 = "";

		if (selectedCard != null) {
			cvv2 = selectedCard.getCvv2();
		}

		if (Strings.isNullOrEmpty(cvv2)) {
			cvv2 = this.cvv2;
		}

		return cvv2;
	}

	@Override
	public final CardPaymentMethod getSelectedCardPaymentMethod() {
		return selectedCardPaymentMethod;
	}

	@Override
	public final Phone getSelectedBillingPhone() {
		return selectedBillingPhone;
	}

	@Override
	public final void setSelectedBillingPhone(Phone phone) {
		selectedBillingPhone = phone;
	}

	@Override
	public final void setSelectedPaymentMethod(Card paymentCard, CardPaymentMethod cardPaymentMethod) {
		// The card and the method must both be set or both be null; a mixed pair throws
		// IllegalArgumentException.
		Preconditions.checkArgument(
				(paymentCard != null && cardPaymentMethod != null) || (paymentCard == null && cardPaymentMethod == null));
		selectedCard = paymentCard;
		selectedCardPaymentMethod = cardPaymentMethod;
	}

	@Override
	public final void showAddCreditCardScreen(PaymentAccountsResult paymentAccountsFromProfile, Card scannedCard,
			Phone selectedBillingPhone) {
		// Resize mode keeps the form fields visible above the soft keyboard.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// The first charge account and payment method from the profile seed the one-time form.
		// With no profile method, paymentMethodId is null.
		String chargeAccountId = CardPaymentMethodUtils.getFirstChargeAccountId(paymentAccountsFromProfile);
		CardPaymentMethod cardPaymentMethod = CardPaymentMethodUtils.getFirstPaymentMethod(paymentAccountsFromProfile);
		String paymentMethodId = cardPaymentMethod != null ? cardPaymentMethod.getPaymentMethodId() : null;

		// The phone type is kept for onSavePayment, and the CVV is reset so no earlier value stays
		// in place.
		billingPhoneType = getPhoneType(selectedBillingPhone);
		cvv2 = "";

		Fragment f = AddEditPaymentFragment.forOneTimeUse(chargeAccountId, paymentMethodId,
				getPhoneNumber(selectedBillingPhone), scannedCard, false);

		navigator.to(f).navigate();
	}

	@Override
	public final void showEditSelectedCreditCardScreen(PaymentAccountsResult paymentAccountsFromProfile,
			Phone profileBillingPhone) {
		// This local copy shadows the field, so the expiry-year rebuild below never replaces the
		// stored selection. checkNotNull throws when no card is selected.
		Card selectedCard = this.selectedCard;
		
		Preconditions.checkNotNull(selectedCard, "selectedCard == null");
		CardPaymentMethod cardPaymentMethod = null;
		CardPaymentMethod profileCardPayment = CardPaymentMethodUtils.getFirstPaymentMethod(paymentAccountsFromProfile);

		if (profileCardPayment != null) {
			Card profileCard = profileCardPayment.getCard();
			// The cards count as the same payment if they are the same reference, or if billing
			// address, number, holder, method type and resolved card type all match. Since
			// getCreditCardType resolves both full and short names, cards whose type strings
			// differ in form still match when both resolve to the same type.
			boolean isSamePaymentInProfile = selectedCard == profileCard
					|| (Objects.equal(selectedCard.getBillingAddress(), profileCard.getBillingAddress())
							&& Objects.equal(selectedCard.getCardNumber(), profileCard.getCardNumber())
							&& Objects.equal(selectedCard.getCardHolderName(), profileCard.getCardHolderName())
							&& Objects.equal(selectedCard.getPaymentMethodType(), profileCard.getPaymentMethodType())
							&& Objects.equal(getCreditCardType(selectedCard), getCreditCardType(profileCard)));

			// Only a matching profile card opens the edit form; any other card is reopened as a
			// one-time form prefilled with the selected card.
			cardPaymentMethod = isSamePaymentInProfile ? profileCardPayment : null;
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		billingPhoneType = getPhoneType(profileBillingPhone);

		cvv2 = "";

		Fragment f = null;
		if (cardPaymentMethod != null) {
			f = AddEditPaymentFragment.forEditCard(CardPaymentMethodUtils.getFirstChargeAccountId(paymentAccountsFromProfile),
					cardPaymentMethod, getPhoneNumber(profileBillingPhone),
					cardPaymentMethod.getCard().getBillingAddress().getCountry(), "TktSales");
			// Editing the profile card changes the stored accounts, so a refresh is flagged.
			paymentAccountsNeedRefresh = true;
		} else {
			// These are the same lookups as in showAddCreditCardScreen, but here the selected card
			// is passed with true as the last argument.
			String chargeAccountId = CardPaymentMethodUtils.getFirstChargeAccountId(paymentAccountsFromProfile);
			CardPaymentMethod profileCardPaymentMethod = CardPaymentMethodUtils.getFirstPaymentMethod(paymentAccountsFromProfile);
			String paymentMethodId = profileCardPaymentMethod != null ? profileCardPaymentMethod.getPaymentMethodId()
					: null;
			String phoneNumber = getPhoneNumber(profileBillingPhone);

			String expirationYear = selectedCard.getExpirationYear();
			if (!Strings.isNullOrEmpty(expirationYear)) {
				/* the payment form expects a two-digit expiration year */
				expirationYear = CreditCardUtils.ensureTwoDigitYear(expirationYear);
				/* the selected card is not modified; a copy with the adjusted year is built */
				CardPaymentMethodUtils.CardBuilder cardBuilder = new CardPaymentMethodUtils.CardBuilder();
				cardBuilder.passedCard = selectedCard;
				cardBuilder.passedExpirationYear = expirationYear;
				selectedCard = cardBuilder.build();
			}

			f = AddEditPaymentFragment.forOneTimeUse(chargeAccountId, paymentMethodId, phoneNumber, selectedCard, true);
		}
		navigator.to(f).navigate();
	}

	// resolves the card type by its full name, falling back to its short name
	private static CreditCardUtils.CreditCardType getCreditCardType(Card card) {
		// Tries the full name first, then the short name. If neither matches it returns null, and
		// two nulls compare equal in the Objects.equal check above.
		CreditCardUtils.CreditCardType type = CreditCardUtils.CreditCardType.getFromName(card.getCardType());
		return type != null ? type : CreditCardUtils.CreditCardType.getFromShortName(card.getCardType());
	}

	@Override
	public final void showAssignFriendScreen(TicketOrderForm ticketOrderForm, TicketAssignModel ticketAssignModel) {
		// The class comes from the launch extras, or from the bundle after recreation.
		Class<?> assignFriendClass = this.assignFriendActivityClass;

		Preconditions.checkNotNull(ticketOrderForm, "Ticket Order Form cannot be null");
		Preconditions.checkNotNull(ticketAssignModel, "Ticket Assign Model cannot be null");

		Intent launchAssignFriendScreen = new Intent(this, assignFriendClass);
		launchAssignFriendScreen.putExtra("order_form_extra", ticketOrderForm);
		launchAssignFriendScreen.putExtra("ticket_assign_model_extra", ticketAssignModel);
		IntentNavigationEntry.Builder navAssign = new IntentNavigationEntry.Builder(navigator, launchAssignFriendScreen);

		// The flag is set before navigating, so the pause caused by the new activity keeps the
		// payment data.
		this.isInExternalTicketAssignmentFlow = true;
		navAssign.code = REQUEST_ASSIGN_FRIEND;
		navigator.navigateTo(navAssign.build());
	}

	@Override
	public final void callAlipayPayment(PaymentSession.RedirectInfoParam alipayInfoParam) {
		// The activity class comes from the supported payment map; only the redirect's
		// responseText is passed to it.
		Class<?> clazz = supportedPaymentTypeMap.get(SupportedPaymentType.ALIPAY);

		Preconditions.checkNotNull(alipayInfoParam, "Alipay param bean cannot be null");
		String responseText = alipayInfoParam.responseText;
		
		Intent launchAlipayScreen = new Intent(this, clazz);
		launchAlipayScreen.putExtra("alipay_info_extra", responseText);
		IntentNavigationEntry.Builder navAlipay = new IntentNavigationEntry.Builder(navigator, launchAlipayScreen);
		navAlipay.code = REQUEST_ALIPAY_PAYMENT;
		navigator.navigateTo(navAlipay.build());
	}
	
	@Override
	public final void showPaymentInProcessConfirmationScreen(AlipayResultModel alipayResult, TicketOrderForm ticketOrderForm, SelectedTicketProducts selectedTicketProducts, HashMap<SupportedPaymentType, Class<?>> mapPaymentTypes) {
		TicketSalesPaymentInProcessConfirmationFragment paymentConfirmFragment = TicketSalesPaymentInProcessConfirmationFragment.newInstance(alipayResult, ticketOrderForm, selectedTicketProducts, mapPaymentTypes);
		FragmentNavigationEntry.Builder builder = (FragmentNavigationEntry.Builder) navigator.to(paymentConfirmFragment).withAnimations(
				new NavigationEntry.CustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
						R.anim.slide_in_right, R.anim.slide_out_left));
		builder.navigate();		
	}

	private static String getPhoneNumber(Phone phone) {
		// A null phone or a null number both give "".
		String number = phone != null ? phone.getNumber() : "";
		return Strings.nullToEmpty(number);
	}

	private static String getPhoneType(Phone phone) {
		String type = phone != null ? phone.getType() : null;
		// A missing phone, or an empty type, falls back to "NIGHT".
		return Strings.isNullOrEmpty(type) ? "NIGHT" : type;
	}

	@Override
	public final void showScanNewCreditCardScreen() {
		// Extra taps while a scan is open are ignored. The state becomes SCANNING only after the
		// start succeeds. If scanning is unsupported, the exception is logged and the state stays
		// NO_SCAN.
		if (cardScanningState == CardScanningState.SCANNING) {
			DLog.v("Ixrerex already started...ignoring extra tap");
			return;
		}
		try {
			CreditCardScanUtil.startCreditCardScanActivity(this);
			cardScanningState = CardScanningState.SCANNING;
		} catch (CreditCardScanUtil.CreditCardScanningNotSupportedException e) {
			crashHelper.logHandledException(e);
			DLog.e(e, "Could not start credit card scanner");
			cardScanningState = CardScanningState.NO_SCAN;
		}
	}

	@Override
	public final void navigateOneStepBack() {
		// Pops the top fragment straight from the fragment manager; onSavePayment uses this to
		// leave the card form.
		navigator.fragmentManager.popBackStack();
	}

	@Override
	public final void showHomeScreen() {
		// super.finish skips this class's finish override, so the pull-down exit animation is not
		// applied before the pending home entry runs.
		super.finish();
		if (homeNavigation != null) {
			navigator.executePendingNavigation("key_home_navigation_entry");
		}
	}

	@Override
	public final void showNextCallToActionScreen() {
		// Same as showHomeScreen, but it runs the confirmation exit entry.
		super.finish();
		if (confirmationExitNavigation != null) {
			navigator.executePendingNavigation("key_confirmation_exit_navigation_entry");
		}
	}

	@Override
	public final void showOrderSummaryScreen(SelectedTicketProducts selectedTicketProducts,
			int selectedTicketViewLocation) {
			// The order summary gets the payment-type map from the launch extras or the bundle.
			navigator.to(
					getOrderSummaryFragment(selectedTicketProducts, selectedTicketViewLocation, supportedPaymentTypeMap))
					.navigate();	
	}

	@Override
	public final void showOrderConfirmationScreen(SelectedTicketProducts selectedTicket, Long ticketOrderFormId) {
		FragmentNavigationEntry.Builder builder = (FragmentNavigationEntry.Builder) navigator.to(
				getOrderConfirmationFragment(selectedTicket, ticketOrderFormId)).withAnimations(
				new NavigationEntry.CustomAnimations(R.anim.ts_slide_in_right, R.anim.ts_slide_out_left,
						R.anim.ts_slide_in_right, R.anim.ts_slide_out_left));
		builder.navigate();
	}

	@Override
	public String getMobileWebTicketsUrl() {
		// Not final, so subclasses can supply a URL; this default returns null.
		return null;
	}

	@Override
	public final void goToBrowser(Uri uri) {
		// CATEGORY_BROWSABLE limits the handlers to those that accept links from a browser.
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		navigator.to(intent).navigate();
	}

	@Override
	public final void goToMarket() {
		// Stays empty if getPackageName throws, and then both URIs below fall back to a store
		// search instead of this app's page.
		String appPackageName = "";
		try {
			appPackageName = getPackageName();
		} catch (Exception e) {
			DLog.w(e, "Package name is unknown");
		}
		try {
			Uri marketUri = Uri.parse(Strings.isNullOrEmpty(appPackageName) ? "market://search?q=Disney&c=apps"
					: "market://details?id=" + appPackageName);
			Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
			navigator.to(intent).navigate();
		} catch (ActivityNotFoundException anfe) {
			DLog.w(anfe, "No activity to open play store. Opening in browser...");
			Uri marketUri = Uri
					.parse(Strings.isNullOrEmpty(appPackageName) ? "https://play.google.com/store/search?q=Disney&c=apps"
							: "https://play.google.com/store/apps/details?id=" + appPackageName);
			Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
			navigator.to(intent).navigate();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Android delivers results before onResume, so each marker set here stops the reset check
		// of the resume that follows. A canceled scan with no data, or one marked as backgrounded,
		// resets at once. A successful scan is passed to the current fragment.
		if (requestCode == CreditCardScanUtil.REQUEST_CODE) {
			resetFlowStates = ResetFlowStates.BACK_FROM_IXREREX_NO_RESET;
			if (resultCode == RESULT_CANCELED) {
				cardScanningState = CardScanningState.SCAN_CANCELED;
				if (data == null || CreditCardScanUtil.wasBackgrounded(data)) {
					resetFlow();
				}
			} else if (resultCode == RESULT_OK) {
				cardScanningState = CardScanningState.SCAN_COMPLETED;
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

				Fragment fragment = getCurrentFragment();
				if (fragment != null) {
					fragment.onActivityResult(requestCode, resultCode, data);
				}
			}
			// After any scan result, cancel or success, the stored CVV is reset to "".
			cvv2 = "";
		} else if (requestCode == LoginManager.REQUEST_SIGNIN.intValue()) {
			resetFlowStates = ResetFlowStates.BACK_FROM_SIGN_IN_NO_RESET;
			Fragment fragment = getCurrentFragment();
			if (fragment != null) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}

			// Sign-in results go to the current fragment and also to the superclass.
			super.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == REQUEST_ASSIGN_FRIEND) {
			resetFlowStates = ResetFlowStates.BACK_FROM_ASSIGN_FRIEND_NO_RESET;
			// The assignment is over, so later pauses may clear payment data again.
			this.isInExternalTicketAssignmentFlow = false;
			Fragment fragment = getCurrentFragment();
			if (fragment != null) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		} else if (requestCode == REQUEST_ALIPAY_PAYMENT) {
			resetFlowStates = ResetFlowStates.BACK_FROM_ALIPAY_NO_RESET;
			Fragment fragment = getCurrentFragment();
			if (fragment != null) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		} else {
			// For an unrecognised request code both states return to their defaults, so the next
			// onResume may reset the flow.
			cardScanningState = CardScanningState.NO_SCAN;
			resetFlowStates = ResetFlowStates.UNKNOWN_BACK_ENTRY_RESET_FLOW;
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	public final void setIsInPurchaseFlow(boolean inPurchaseFlow) {
		this.inPurchaseFlow = inPurchaseFlow;
	}

	@Override
	public final boolean isInPurchaseFlow() {
		return inPurchaseFlow;
	}

	@Override
	public final void setIsFetchingProfile(boolean isFetchingProfile) {
		this.isFetchingProfile = isFetchingProfile;
	}

	/**
	 * onResume resets the flow only while this returns true.
	 */
	protected abstract boolean isInOrderSummaryScreen();

	/**
	 * Called once per category in onCreate; the results are kept for
	 * getProductIdsForProductCategoryType.
	 */
	protected abstract Set<TicketProductType.ProductId> getProductIds(ProductCategoryType productCategoryType);

	protected abstract GuestGroup getGuestGroup();

	/**
	 * Builds the root fragment, only on first creation, with the new session id.
	 */
	protected abstract BaseSelectionFragment getSalesFragment(String sessionId, ProductCategoryType productCategoryType,
			WebStoreId webStoreId, String destinationId, AffiliationType affiliationType, Calendar sellableOnDate);

	/**
	 * showOrderConfirmationScreen uses this to build the confirmation screen.
	 */
	public abstract BaseConfirmationFragment getOrderConfirmationFragment(SelectedTicketProducts selectedTicket,
			Long ticketOrderFormId);

	protected abstract BaseOrderSummaryFragment getOrderSummaryFragment(SelectedTicketProducts selectedTicketproducts,
			int selectedTicketViewLocation, HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypeMap);

	@Override
	public void setTitle(CharSequence title, View view) {
		// Updates the header text if the view has one, then the activity title. It then sends a
		// window-state-changed event so screen readers announce the new screen.
		TextView textDetail = (TextView) view.findViewById(R.id.txt_screen_name);
		if (textDetail != null) {
			textDetail.setText(title);
		}
		this.setTitle(title);

		getWindow().getDecorView().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
	}

	@Override
	public final void onSavePayment(PaymentReference paymentRef, Card card, String phoneNumber,
			boolean savedToBackend) {
		// Both the card and the payment reference are required; either one null throws
		// IllegalArgumentException.
		Preconditions.checkArgument((card != null && paymentRef != null), "missing card info");
		CardPaymentMethod cardPaymentMethod;
		CardPaymentMethodUtils.CardPaymentMethodBuilder builder = new CardPaymentMethodUtils.CardPaymentMethodBuilder();

		builder.passedCard = card;
		// The reference key and id become the retrieval reference fields of the new payment
		// method.
		builder.passedRetrievalReferenceKey = paymentRef.getKey();
		builder.passedRetrievalReferenceNumber = paymentRef.getId();
		
		cardPaymentMethod = builder.build();

		selectedCard = card;
		selectedCardPaymentMethod = cardPaymentMethod;
		// The billing phone is built from the entered number and the type captured when the form
		// opened. The type is then nulled, so it is used only once.
		selectedBillingPhone = new Phone("", phoneNumber, billingPhoneType);
		billingPhoneType = null;
		navigateOneStepBack();

		if (cardScanningState == CardScanningState.SCAN_COMPLETED)
			trackCreditCardAddedByScan();

		if (savedToBackend) {
			paymentAccountsNeedRefresh = true;
		}

		// The refresh flag may also be left set by the edit path, not only by savedToBackend. It
		// stays set until setPaymentAccountsRefreshNeeded clears it.
		if (paymentAccountsNeedRefresh) {
			// With a refresh pending, the card and method are cleared but the billing phone set
			// above stays. getSelectedCvv2 then returns this field, because selectedCard is null.
			clearPayments();
			// keep the card's cvv2 so it is still available if the user
			// edits the card again
			cvv2 = card.getCvv2();
		}
	}

	public void trackCreditCardAddedByScan() {
		// Sends the fixed action name with the helper's default context.
		ticketSalesAnalyticsHelper.trackAction("Paymentmethod_added", ticketSalesAnalyticsHelper.getDefaultContext());
	}
	
	@Override
	public final MessageControllerBuilder getMessageControllerBuilder() {
		// Each call gets a new builder from the factory, bound to this activity.
		MessageControllerBuilder builder = messageControllerBuilderFactory.getMessageControllerBuilder();
		builder.fragmentActivity = this;
		return builder;
	}

	@Override
	public Formatters getMessageFormatter() {
		// Builds a new Formatters on each call, using the help desk number from the host context.
		return new Formatters(hostContext.getHelpDeskPhoneNumber());
	}

	private Fragment getCurrentFragment() {
		// Returns whatever fragment is in fragment_container, or null if it is empty.
		return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	@Override
	public void finish() {
		// Every finish through this override plays the pull-down exit animation.
		super.finish();
		overridePendingTransition(R.anim.do_nothing, R.anim.pull_down_to_bottom);
	}

	/**
	 * The confirm-to-return panel calls from hosted screens do nothing here.
	 */
	@Override
	public final void attachActionListener(ConfirmToReturnPanelActions actionListener) {
	}

	@Override
	public final void enablePanel() {
	}

	@Override
	public final void disablePanel() {
	}

	/**
	 * The payment screens it hosts ask for a confirm panel, which sales has none of, as for
	 * {@link #attachActionListener(ConfirmToReturnPanelActions)}.
	 */
	@Override
	public final void attachActionListener(ConfirmPanelListener confirmPanelListener) {
	}

	/**
	 * The confirm panel enable and disable calls are no-ops, like its listener hook above.
	 */
	@Override
	public final void enableConfirmPanel() {
	}

	@Override
	public final void disableConfirmPanel() {
	}

	/**
	 * Back handling stays with onBackPressed and inPurchaseFlow; this request is ignored.
	 */
	@Override
	public final void preventBackPress(boolean preventBackPress) {
	}

	@Override
	public final void changeConfirmPanelTexts(int title, int yesCancelText, int noText) {
	}

	/**
	 * Header and title requests are ignored; screen titles reach the UI through
	 * setTitle(CharSequence, View).
	 */
	@Override
	public final void setScreenTitle(String screenTitle) {
	}

	@Override
	public final void hideHeader() {
	}

	@Override
	public final void showHeader() {
	}

	@Override
	public final void setScreenTitleContentDescription(String contentDescription) {
	}

	/**
	 * Announcements go through the accessibility event in setTitle instead.
	 */
	@Override
	public final void announceScreenName(String announceTxt) {
	}

	@Override
	public final Set<TicketProductType.ProductId> getProductIdsForProductCategoryType(ProductCategoryType ptype) {
		// onCreate maps every constant, so only a null ptype returns null here.
		return productCategoryTypeToProductIdsMap.get(ptype);
	}
}
