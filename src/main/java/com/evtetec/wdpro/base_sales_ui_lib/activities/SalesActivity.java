/*
 * Runs a multi-screen ticket purchase flow as an abstract activity. Subclasses supply the first
 * screen, the order summary and confirmation fragments, the product ids per category and the
 * back-press reset rules, while this class holds the state those fragments share. On first
 * creation it reads launch parameters from the Intent, builds a TicketSalesParams and navigates to
 * the first fragment; on re-creation it restores fields from the saved Bundle instead. The payment
 * selection (card, payment method, CVV, billing phone) is filled by the add/edit card screen
 * through onSavePayment and is cleared on pause unless a purchase or external ticket assignment is
 * in progress. Results from the card scanner, sign-in, assign-friend and Alipay activities set a
 * ResetFlowStates value, and onPostResume reads it through shouldResetFlow to decide whether to
 * reset the flow before returning both tracking states to their defaults.
 */
package com.evtetec.wdpro.base_sales_ui_lib.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.base_sales_ui_lib.PurchaseFlowType;
import com.evtetec.wdpro.base_sales_ui_lib.R;
import com.evtetec.wdpro.base_sales_ui_lib.SalesLauncher;
import com.evtetec.wdpro.base_sales_ui_lib.checkout.errors.Formatters;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.BaseConfirmationFragment;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.BaseOrderSummaryFragment;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.BaseSalesDownFragment;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.BaseSelectionFragment;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.CommonFragmentActions;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.TicketSalesTermsAndConditionsFragment;
import com.evtetec.wdpro.base_sales_ui_lib.interfaces.BaseSalesActions;
import com.evtetec.wdpro.base_sales_ui_lib.manager.LoginManager;
import com.evtetec.wdpro.base_sales_ui_lib.manager.LoginManagerImpl;
import com.evtetec.wdpro.base_sales_ui_lib.maxpass.model.TicketUpgradeEntitlementManager;
import com.evtetec.wdpro.base_sales_ui_lib.message_controller.MessageControllerBuilder;
import com.evtetec.wdpro.base_sales_ui_lib.message_controller.MessageControllerBuilderFactory;
import com.evtetec.wdpro.base_sales_ui_lib.utils.CardPaymentMethodUtils;
import com.evtetec.wdpro.base_sales_ui_lib.views.PurchaseFlowTypeProvider;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.profile_ui.ui.fragments.AddEditPaymentFragment;
import com.evtetec.wdpro.profile_ui.utils.CreditCardScanUtil;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.Phone;
import com.evtetec.wdpro.service.model.payment.CardPaymentMethod;
import com.evtetec.wdpro.service.model.payment.PaymentAccountsResult;
import com.evtetec.wdpro.service.model.payment.PaymentReference;
import com.evtetec.wdpro.service.util.CreditCardUtils;
import com.evtetec.wdpro.support.accessibility.AccessibilityListener;
import com.evtetec.wdpro.support.activities.confirm_panel.ConfirmPanelConfiguration;
import com.evtetec.wdpro.support.activities.confirm_panel.ConfirmPanelListener;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;
import com.evtetec.wdpro.support.widget.SnowballHeaderActionsListener;
import com.evtetec.wdpro.ticket_sales_base_lib.business.TicketSalesParams;
import com.evtetec.wdpro.ticket_sales_base_lib.business.TicketSalesParamsImpl;
import com.evtetec.wdpro.ticket_sales_base_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.GuestGroup;
import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.TicketSalesHostContext;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AffiliationType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DiscountGroupType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.Policy;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.ProductCategoryDetails;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.TicketProductType;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public abstract class SalesActivity extends MobileCommerceActivity implements BaseConfirmationFragment.BaseOrderConfirmationActions,
		BaseOrderSummaryFragment.BaseOrderSummaryActions, BaseSalesDownFragment.SalesDownActions,
		BaseSelectionFragment.SalesActions, CommonFragmentActions, BaseSalesActions, AddEditPaymentFragment.SavePaymentListener,
		AccessibilityListener, ConfirmPanelConfiguration, SnowballHeaderActionsListener {

	/**
	 * Request codes for the assign-friend and Alipay activities; onActivityResult matches on them
	 * to mark a no-reset return and forward the result to the current fragment.
	 */
	public static final int REQUEST_ASSIGN_FRIEND = 55;
	public static final int REQUEST_ALIPAY_PAYMENT = 56;

	/**
	 * Zero is the value of Activity.RESULT_CANCELED, so this is how onActivityResult recognises a
	 * cancelled card scan.
	 */
	private static final int RESULT_CODE_NONE = 0;
	/**
	 * Bundle keys for state written in onSaveInstanceState and read back in onCreate; the
	 * remaining keys are string literals shared with the launch Intent extras.
	 */
	private static final String KEY_PURCHASE_FLOW_TYPE = "key_purchase_flow_type";
	private static final String KEY_IN_PURCHASE_FLOW = "key_in_purchase_flow";
	private static final String KEY_BEGIN_WITH_ORDER_SUMMARY = "key_begin_with_order_summary";
	private static final String KEY_CARD_SCANNING_STATE = "key_card_scanning_state";
	private static final String KEY_RESET_FLOW_STATES_KEY = "key_reset_flow_states";
	private static final String KEY_TICKET_SALES_PARAMS = "key_ticket_sales_params";

	private MessageControllerBuilderFactory messageControllerBuilderFactory;
	/**
	 * Built in onCreate on first creation only, and it must hold one entry per ProductCategoryType
	 * or onCreate throws.
	 */
	private Map<ProductCategoryType, Set<TicketProductType.ProductId>> productCategoryTypeToProductIdsMap;

	protected PurchaseFlowTypeProvider purchaseFlowTypeProvider;
	protected boolean beginWithOrderSummary;
	/**
	 * True while a purchase is in progress; while set, back presses are ignored, payment data
	 * survives onPause and shouldResetFlow never resets.
	 */
	private boolean inPurchaseFlow;
	protected PurchaseFlowType purchaseFlowType;
	/**
	 * Fallback CVV that getSelectedCvv2 returns when the selected card has none; set to empty
	 * whenever the card forms open or a scanner result arrives.
	 */
	private String cvv2;
	private boolean paymentMethodUpdated;
	private boolean paymentAccountsNeedRefresh;
	private Phone selectedBillingPhone;
	/**
	 * Phone type captured when an add/edit card form opens; onSavePayment uses it once to build
	 * the billing phone and then clears it.
	 */
	private String billingPhoneType;
	private Card selectedCard;
	private CardPaymentMethod selectedCardPaymentMethod;
	private boolean isFetchingProfile;
	/**
	 * Follows the card scanner from launch through its activity result to the next onPostResume,
	 * which puts it back to NO_SCAN.
	 */
	private CardScanningState cardScanningState = CardScanningState.NO_SCAN;
	/**
	 * Records why the activity is resuming. onActivityResult sets it and onPostResume returns it
	 * to this default, so a resume that no known result explains counts as an unknown entry.
	 */
	private ResetFlowStates resetFlowStates = ResetFlowStates.UNKNOWN_BACK_ENTRY_RESET_FLOW;
	private TicketSalesHostContext hostContext;

	private LoginManager loginManager = new LoginManagerImpl();
	/**
	 * A new random id is generated for every activity instance, including a re-created one; it
	 * goes to doProfile and to the first fragment's navigation.
	 */
	protected final String sessionId = UUID.randomUUID().toString();

	protected TicketSalesParams ticketSalesParams;
	protected NavigationEntry<?> homeNavigation;
	protected NavigationEntry<?> confirmationExitNavigation;
	protected TicketUpgradeEntitlementManager ticketUpgradeEntitlementManager;
	protected Class<?> assignFriendActivityClass;
	/**
	 * Cleared when the assign-friend result arrives; while true, onPause keeps the payment
	 * selection.
	 */
	protected boolean isInExternalTicketAssignmentFlow = false;

	/**
	 * Map of supported payment types to their UI classes.
	 */
	protected HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypeMap;

	/**
	 * Resolves collaborators from ticketSalesUIComponent, then either parses the launch Intent on
	 * first creation or restores fields from the Bundle. Both paths must leave purchaseFlowType
	 * non-null, or checkNotNull throws, and must set ticketSalesParams before analytics is
	 * initialised.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		hostContext = ticketSalesUIComponent.getHostContext();
		messageControllerBuilderFactory = ticketSalesUIComponent.getMessageControllerBuilderFactory();
		purchaseFlowTypeProvider = ticketSalesUIComponent.getPurchaseFlowTypeProvider();

		// FLAG_SECURE blocks screenshots and hides the window content in the recent-apps list
		// unless the launcher enables screenshots.
		if (!SalesLauncher.isScreenshotEnabled()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		}

		if (savedInstanceState == null) {
			Intent intent = getIntent();
			// Without extras the required enum and destination keys below would be missing, so a
			// launch that skips the launcher fails here with a clear message.
			if (intent == null || intent.getExtras() == null) {
				throw new IllegalArgumentException("Ticket Sales should be launched using Ticket Sales Launcher");
			}
			this.purchaseFlowType = (PurchaseFlowType) intent.getSerializableExtra("key_arg_purchase_flow_type");

			if(!Strings.isNullOrEmpty(sessionId))
				doProfile(sessionId);

			// Both exit entries are optional; when present they are registered below as pending
			// navigations that showNextCallToActionScreen and showHomeScreen run after finishing.
			confirmationExitNavigation = intent.getParcelableExtra("key_confirmation_exit_navigation_entry");
			homeNavigation = intent.getParcelableExtra("key_home_navigation_entry");
			assignFriendActivityClass = (Class<?>) intent.getSerializableExtra("key_assign_friend_activity_class");
			supportedPaymentTypeMap = (HashMap<SupportedPaymentType, Class<?>>) intent
					.getSerializableExtra("key_arg_supported_payment_types");
			// The entitlement manager is created only when this extra is present; otherwise
			// getTicketUpgradeEntitlementManager returns null.
			ArrayList entitlementsList = (ArrayList) intent
					.getSerializableExtra("key_arg_ticket_upgrade_entitlements_list");
			if (null != entitlementsList) {
				ticketUpgradeEntitlementManager = new TicketUpgradeEntitlementManager(entitlementsList);
			}

			beginWithOrderSummary = intent.getBooleanExtra("key_arg_begin_with_order_summary", false);

			HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypes = supportedPaymentTypeMap;
			// Asks the subclass for product ids of five categories; annual pass renewals always
			// get an empty set.
			productCategoryTypeToProductIdsMap = Maps.newHashMap();
			productCategoryTypeToProductIdsMap.put(ProductCategoryType.THEME_PARK_GENERAL_ADMISSIONS,
					getProductIds(ProductCategoryType.THEME_PARK_GENERAL_ADMISSIONS));
			productCategoryTypeToProductIdsMap.put(ProductCategoryType.THEME_PARK_DATED_TICKETS,
					getProductIds(ProductCategoryType.THEME_PARK_DATED_TICKETS));
			productCategoryTypeToProductIdsMap.put(ProductCategoryType.MEMORY_MAKER,
					getProductIds(ProductCategoryType.MEMORY_MAKER));
			productCategoryTypeToProductIdsMap.put(ProductCategoryType.PHOTO_PASS,
					getProductIds(ProductCategoryType.PHOTO_PASS));
			productCategoryTypeToProductIdsMap.put(ProductCategoryType.MAX_PASS,
					getProductIds(ProductCategoryType.MAX_PASS));
			productCategoryTypeToProductIdsMap.put(ProductCategoryType.ANNUAL_PASS_RENEWALS, new HashSet<TicketProductType.ProductId>());
			// Catches an enum constant added without a map entry: with seven constants and six
			// entries the sizes differ and creation throws.
			if (ProductCategoryType.values().length != productCategoryTypeToProductIdsMap.size()) {
				throw new IllegalStateException("Not all Product Category Types have mapped product ids");
			}

			// Enum.valueOf throws IllegalArgumentException for an unknown name and
			// NullPointerException when the extra is absent, so all four enum extras are required.
			ProductCategoryType productCategoryType = Enum.valueOf(ProductCategoryType.class,
					intent.getStringExtra("key_product_category_type"));
			WebStoreId webStoreId = Enum.valueOf(WebStoreId.class, intent.getStringExtra("key_web_store_id"));
			AffiliationType affiliationType = Enum.valueOf(AffiliationType.class,
					intent.getStringExtra("key_affiliation_type"));
			DiscountGroupType discountGroupType = Enum.valueOf(DiscountGroupType.class,
					intent.getStringExtra("key_discount_group_type"));
			String destinationId = intent.getStringExtra("key_destination_id");
			// A missing date comes back as null and is passed into the params unchanged.
			Calendar sellableOnDate = (Calendar)intent.getSerializableExtra("key_sellable_on_date");

			if (Strings.isNullOrEmpty(destinationId)) {
				throw new IllegalArgumentException("DestinationId is required");
			}
			// The chosen category is paired with its product-id set from the map built above.
			ProductCategoryDetails productCategoryDetails = new ProductCategoryDetails(productCategoryType, productCategoryTypeToProductIdsMap.get(productCategoryType));

			this.ticketSalesParams = new TicketSalesParamsImpl(
					productCategoryDetails,
					webStoreId,
					affiliationType,
					destinationId,
					discountGroupType,
					sellableOnDate,
					supportedPaymentTypes);

			// The navigator stores each entry under its key so it can still be executed after this
			// activity calls finish.
			if(confirmationExitNavigation != null) {
				navigator.addPendingNavigation("key_confirmation_exit_navigation_entry", confirmationExitNavigation);
			}
			if (homeNavigation != null) {
				navigator.addPendingNavigation("key_home_navigation_entry", homeNavigation);
			}

			// Starting at the order summary marks the first resume as a known entry, so
			// shouldResetFlow does not reset the flow straight after launch.
			if (beginWithOrderSummary) {
				resetFlowStates = ResetFlowStates.START_ORDER_SUMMARY_NO_RESET;
			}

			// The subclass builds the first screen's navigation from the same flag, session id and
			// params.
			getNavigationBuilderForFirstFragment(beginWithOrderSummary, sessionId, ticketSalesParams).navigate();
		} else {
			// Restores only the fields below; the platform restores the fragment back stack
			// itself, so no navigation is started on this path.
			purchaseFlowType = (PurchaseFlowType) savedInstanceState.getSerializable(KEY_PURCHASE_FLOW_TYPE);
			inPurchaseFlow = savedInstanceState.getBoolean(KEY_IN_PURCHASE_FLOW);
			beginWithOrderSummary = savedInstanceState.getBoolean(KEY_BEGIN_WITH_ORDER_SUMMARY);
			cardScanningState = (CardScanningState) savedInstanceState.getSerializable(KEY_CARD_SCANNING_STATE);
			resetFlowStates = (ResetFlowStates) savedInstanceState.getSerializable(KEY_RESET_FLOW_STATES_KEY);
			assignFriendActivityClass = (Class<?>) savedInstanceState.getSerializable("key_assign_friend_activity_class");
			supportedPaymentTypeMap = (HashMap<SupportedPaymentType, Class<?>>) savedInstanceState
					.getSerializable("key_arg_supported_payment_types");
			ticketSalesParams = (TicketSalesParams)savedInstanceState.getSerializable(KEY_TICKET_SALES_PARAMS);
			ticketUpgradeEntitlementManager = savedInstanceState.getParcelable("key_arg_ticket_upgrade_entitlements_manager");
		}

		// Publishes the flow type on the shared provider so other components read the same value
		// as this activity.
		purchaseFlowTypeProvider.purchaseFlowType = Preconditions.checkNotNull(purchaseFlowType, "purchaseFlowType == null");
		ticketSalesAnalyticsHelper.initHelper(ticketSalesParams.getWebStoreId());
	}

	/**
	 * Writes the keys onCreate reads on re-creation; any new field that must survive rotation
	 * needs a matching put here and get there. The payment selection and CVV are not saved.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putSerializable(KEY_PURCHASE_FLOW_TYPE, purchaseFlowType);
		savedInstanceState.putBoolean(KEY_IN_PURCHASE_FLOW, inPurchaseFlow);
		savedInstanceState.putBoolean(KEY_BEGIN_WITH_ORDER_SUMMARY, beginWithOrderSummary);
		savedInstanceState.putSerializable(KEY_CARD_SCANNING_STATE, cardScanningState);
		savedInstanceState.putSerializable(KEY_RESET_FLOW_STATES_KEY, resetFlowStates);
		savedInstanceState.putSerializable("key_assign_friend_activity_class", assignFriendActivityClass);
		savedInstanceState.putSerializable("key_arg_supported_payment_types", supportedPaymentTypeMap);
		savedInstanceState.putParcelable("key_arg_ticket_upgrade_entitlements_manager", ticketUpgradeEntitlementManager);
		savedInstanceState.putSerializable(KEY_TICKET_SALES_PARAMS, ticketSalesParams);
	}

	@Override
	public void onPostResume() {
		super.onPostResume();

		// shouldResetFlow reads both tracking states, so they are reset only after it has run.
		if (shouldResetFlow()) {
			resetFlow();
		}

		// With both states back at their defaults, the next resume counts as unknown unless a new
		// activity result sets them first.
		cardScanningState = CardScanningState.NO_SCAN;
		resetFlowStates = ResetFlowStates.UNKNOWN_BACK_ENTRY_RESET_FLOW;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Payment details are dropped each time the activity leaves the foreground outside a
		// purchase or an external ticket assignment.
		if (isItSafeToCleanupPaymentData()) {
			cleanupData();
		}
	}

	@Override
	public final boolean isItSafeToCleanupPaymentData() {
		return !inPurchaseFlow && !isInExternalTicketAssignmentFlow;
	}

	@Override
	public final void onBackPressed() {
		if (!inPurchaseFlow) {
			if (shouldBackPressResultInResetFlow()) {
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
		paymentAccountsNeedRefresh = false;
	}

	@Override
	public final void setPaymentMethodUpdated() {
		paymentMethodUpdated = false;
	}

	@Override
	public final boolean isPaymentMethodsUpdated() {
		return paymentMethodUpdated;
	}

	/**
	 * Determines the exception of all possible exception marking the flow
	 * "unknown" and reset as the only way out
	 * 
	 * @return boolean if extra things need for unknown entry
	 */
	public boolean shouldResetFlow() {
		// Returns true only on the order summary screen when no back-press reset, purchase or
		// profile fetch applies, and either the scan was cancelled by backgrounding or the resume
		// is unknown with no scanner open. For example, returning from sign-in sets
		// BACK_FROM_SIGN_IN_NO_RESET, so backFromUnknownFlow is false and no reset happens.
		boolean extraScenarios = false;

		boolean isShowingIxrerexScanner = cardScanningState == CardScanningState.SCANNING;
		boolean isInPurchaseFlow = inPurchaseFlow;
		boolean backFromUnknownFlow = resetFlowStates == ResetFlowStates.UNKNOWN_BACK_ENTRY_RESET_FLOW;
		boolean shouldBackPressResultInResetFlow = shouldBackPressResultInResetFlow();
		boolean isInOrderSummaryScreen = isInOrderSummaryScreen();
		boolean isFetchingProfile = this.isFetchingProfile;

		DLog.i("Should reset flow isShowingIxrerexScanner[%s], isInPurchaseFlow[%s], backFromUnknownFlow[%s], "
				+ "shouldBackPressResultInResetFlow[%s]" + "isInOrderSummaryScreen[%s], isFetchingProfile[%s]",
				isShowingIxrerexScanner, isInPurchaseFlow, backFromUnknownFlow, shouldBackPressResultInResetFlow,
				isInOrderSummaryScreen, isFetchingProfile);

		// Only valid exceptions which are not covered by default
		if (isInOrderSummaryScreen // in order summary state where we need to
									// handle
				&& !shouldBackPressResultInResetFlow // NOT a valid back press
				&& !isInPurchaseFlow // NOT in purchase
				&& !isFetchingProfile // NOT fetching the profile
		) {
			// A scan cancelled by backgrounding resets even though resetFlowStates then holds the
			// scanner no-reset value.
			if (cardScanningState == CardScanningState.SCAN_CANCELED_APP_BACKGROUNDED) {
				extraScenarios = true;
			}
			else if (!isShowingIxrerexScanner && backFromUnknownFlow) {
				extraScenarios = true;
			}
		}

		return extraScenarios;
	}

	/**
	 * Group of guests this flow sells for, supplied by the subclass.
	 */
	public abstract GuestGroup getGuestGroup();

	/**
	 * Called once from onCreate on first creation to build navigation to the first screen.
	 */
	public abstract FragmentNavigationEntry.Builder getNavigationBuilderForFirstFragment(boolean beginWithOrderSummary,
																						 String sessionId,
																						 TicketSalesParams ticketSalesParams);

	/**
	 * Called by showOrderConfirmationScreen; the returned fragment is shown with the next-flow
	 * animation.
	 */
	public abstract BaseConfirmationFragment getOrderConfirmationFragment(
			SelectedTicketProducts selectedTicketProducts, Long parentOrderId);

	/**
	 * Called by showOrderSummaryScreen, which passes this activity's own supported payment type
	 * map with the caller's reEntry and date.
	 */
	public abstract BaseOrderSummaryFragment getOrderSummaryFragment(SelectedTicketProducts selectedTicketProducts,
																	 int reEntry,
																	 HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypeMap,
																	 Calendar sellableOnDate);

	/**
	 * Called for five categories during first creation; each result becomes that category's entry
	 * in the product-id map.
	 */
	public abstract Set<TicketProductType.ProductId> getProductIds(ProductCategoryType type);

	/**
	 * Implements the exceptions of default reset flow
	 * 
	 * @return true if back should led to reset flow
	 */
	public abstract boolean shouldBackPressResultInResetFlow();

	/**
	 * @return true if the order summary screen is showing
	 */
	public abstract boolean isInOrderSummaryScreen();

	/**
	 * Finishes without running the pending home navigation, unlike showHomeScreen.
	 */
	@Override
	public final void goToHome() {
		finish();
	}

	@Override
	public final void showSignInActivity() {
		// The sign-in result later arrives in onActivityResult, where LoginManager.REQUEST_SIGNIN
		// marks the return as no-reset.
		loginManager.loginUser(navigator, this);
	}

	@Override
	public void showTermsAndConditionsScreen(Fragment targetFragment, boolean hasAccepted,
			boolean isChecked, ImmutableList<Policy> termsAndConditionPolicies, WebStoreId webStoreId) {
		TicketSalesTermsAndConditionsFragment tsTermsAndConditionsFragment = TicketSalesTermsAndConditionsFragment
				.newInstance(termsAndConditionPolicies, hasAccepted, isChecked, webStoreId);
		// The target fragment, with request code 1, lets the terms screen report acceptance back
		// to the screen that opened it.
		tsTermsAndConditionsFragment.setTargetFragment(targetFragment, 1);
		navigator.to(tsTermsAndConditionsFragment)
				.withAnimations(new NavigationEntry.CustomAnimations(R.anim.ts_slide_in_right, R.anim.ts_slide_out_left,
						R.anim.ts_slide_in_right, R.anim.ts_slide_out_left)).navigate();
	}

	@Override
	public final Card getSelectedPaymentCard() {
		return selectedCard;
	}

	@Override
	public final String getSelectedCvv2() {
		// Prefers the CVV stored on the selected card; when that is null or empty it falls back to
		// the separately stored value, so a card with an empty CVV after setCvv2("123") yields
		// "123".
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
	public final void setSelectedPaymentMethod(Card card, CardPaymentMethod cardPaymentMethod) {
		// Card and payment method must be set or cleared together; passing one null and one
		// non-null throws IllegalArgumentException.
		Preconditions.checkArgument((card != null && cardPaymentMethod != null) || (card == null && cardPaymentMethod == null));
		selectedCard = card;
		selectedCardPaymentMethod = cardPaymentMethod;
	}

	@Override
	public final void setCvv2(String cvv2) {
		this.cvv2 = cvv2;
	}

	@Override
	public final void showAddCreditCardScreen(PaymentAccountsResult paymentAccountsFromProfile, Card card,
			Phone billingPhone, String linkCategoryValue) {
		// Resize mode keeps the card form's fields visible above the soft keyboard.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// The one-time form is prefilled with the profile's first charge account and payment
		// method id, either of which may be null.
		String chargeAccountId = CardPaymentMethodUtils.getFirstChargeAccountId(paymentAccountsFromProfile);
		CardPaymentMethod paymentMethod = CardPaymentMethodUtils.getFirstPaymentMethod(paymentAccountsFromProfile);
		String paymentMethodId = paymentMethod == null ? null : paymentMethod.getPaymentMethodId();
		String phoneNumber = getPhoneNumber(billingPhone);
		// Kept so onSavePayment can rebuild the billing phone with the same type.
		billingPhoneType = getPhoneType(billingPhone);
		cvv2 = "";

		// A card added from this screen is not marked as default.
		boolean isDefault = false;
		Fragment fragment = AddEditPaymentFragment.forOneTimeUse(chargeAccountId, paymentMethodId, phoneNumber, card,
				isDefault, linkCategoryValue);
		navigator.to(fragment).navigate();
	}

	@Override
	public final void showEditSelectedCreditCardScreen(PaymentAccountsResult paymentAccountsFromProfile,
			Phone billingPhone, String linkCategoryValue) {
		// Editing requires a selected card; calling this with none throws NullPointerException.
		Card selectedCard = this.selectedCard;
		Preconditions.checkNotNull(selectedCard, "selectedCard == null");

		CardPaymentMethod paymentMethod = CardPaymentMethodUtils.getFirstPaymentMethod(paymentAccountsFromProfile);
		CardPaymentMethod editPaymentMethod = null;
		if (paymentMethod != null) {
			Card paymentCardFromProfile = paymentMethod.getCard();
			// Same object means a match; otherwise the fields are compared below.
			boolean isMatchingCardPaymentMethodFromProfile = selectedCard == paymentCardFromProfile;

			// While selected card may have different information from what is
			// in the profile, verify information we know has been tied to the
			// card is the same before allowing editing.
			if (!isMatchingCardPaymentMethodFromProfile) {
				// A card type may be stored as a full or a short name, so both lookups run before
				// the two types are compared.
				CreditCardUtils.CreditCardType selectedCardType = CreditCardUtils.CreditCardType.getFromName(selectedCard.getCardType());
				if (selectedCardType == null) {
					selectedCardType = CreditCardUtils.CreditCardType.getFromShortName(selectedCard.getCardType());
				}
				CreditCardUtils.CreditCardType paymentCardFromProfileCardType = CreditCardUtils.CreditCardType
						.getFromName(paymentCardFromProfile.getCardType());
				if (paymentCardFromProfileCardType == null) {
					paymentCardFromProfileCardType = CreditCardUtils.CreditCardType.getFromShortName(paymentCardFromProfile
							.getCardType());
				}

				// Billing address, number, holder name, payment method type and card type must all
				// be equal for the profile's method to be edited.
				isMatchingCardPaymentMethodFromProfile = Objects.equal(selectedCard.getBillingAddress(),
						paymentCardFromProfile.getBillingAddress())
						&& Objects.equal(selectedCard.getCardNumber(), paymentCardFromProfile.getCardNumber())
						&& Objects.equal(selectedCard.getCardHolderName(), paymentCardFromProfile.getCardHolderName())
						&& Objects.equal(selectedCard.getPaymentMethodType(),
								paymentCardFromProfile.getPaymentMethodType())
						&& Objects.equal(selectedCardType, paymentCardFromProfileCardType);
			}
			if (isMatchingCardPaymentMethodFromProfile) {
				editPaymentMethod = paymentMethod;
			}
		}

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		String phoneNumber = getPhoneNumber(billingPhone);
		billingPhoneType = getPhoneType(billingPhone);
		cvv2 = "";

		Fragment fragment;
		// Edits the profile's first payment method when it matches the selection; otherwise opens
		// a one-time add form prefilled from the selected card.
		if (editPaymentMethod != null) {
			// Edit
			String chargeAccountId = CardPaymentMethodUtils.getFirstChargeAccountId(paymentAccountsFromProfile);

			fragment = AddEditPaymentFragment.forEditCard(chargeAccountId, editPaymentMethod, phoneNumber,
					editPaymentMethod.getCard().getBillingAddress().getCountry(), linkCategoryValue);
			// Editing marks the payment accounts as needing a refresh, which onSavePayment also
			// checks.
			paymentAccountsNeedRefresh = true;
		} else {
			// Add since selected card does not match what is from profile
			String chargeAccountId = CardPaymentMethodUtils.getFirstChargeAccountId(paymentAccountsFromProfile);

			// Match charge account for first payment method
			CardPaymentMethod firstPaymentMethod = CardPaymentMethodUtils
					.getFirstPaymentMethod(paymentAccountsFromProfile);
			// Match payment method id, if there is no first payment method, no
			// match
			String paymentMethodId = firstPaymentMethod == null ? null : firstPaymentMethod.getPaymentMethodId();

			// Match phone number
			phoneNumber = getPhoneNumber(billingPhone);

			// The selected card is used as is unless it has an expiration year to convert.
			Card cardToUse = selectedCard;

			// Convert the expiration year to two digits
			String expirationYear = selectedCard.getExpirationYear();
			if (!Strings.isNullOrEmpty(expirationYear)) {
				// The form gets a card built from the selected one but carrying the year returned
				// by ensureTwoDigitYear.
				String cardExpirationYearTwoDigit = CreditCardUtils.ensureTwoDigitYear(expirationYear);
				CardPaymentMethodUtils.CardBuilder cardBuilder = new CardPaymentMethodUtils.CardBuilder();
				cardBuilder.passedCard = selectedCard;
				cardBuilder.passedExpirationYear = cardExpirationYearTwoDigit;
				cardToUse = cardBuilder.build();
			}

			// Unlike showAddCreditCardScreen, this add path marks the card as default.
			boolean isDefault = true;
			fragment = AddEditPaymentFragment.forOneTimeUse(chargeAccountId, paymentMethodId, phoneNumber, cardToUse,
					isDefault, linkCategoryValue);
		}
		navigator.to(fragment).navigate();
	}

	private static String getPhoneNumber(Phone phone) {
		// Returns an empty string for a null phone or a null number.
		return Strings.nullToEmpty(phone != null ? phone.getNumber() : "");
	}

	private static String getPhoneType(Phone phone) {
		String type = phone != null ? phone.getType() : null;
		// A null phone or a missing or empty type falls back to "NIGHT".
		return Strings.isNullOrEmpty(type) ? "NIGHT" : type;
	}

	@Override
	public final void showScanNewCreditCardScreen() {
		// A second tap while scanning is ignored so only one scanner activity starts.
		if (cardScanningState == CardScanningState.SCANNING) {
			DLog.v("Ixrerex already started...ignoring extra tap");
		} else {
			try {
				authenticationManager.getUserSwid();
				CreditCardScanUtil.startCreditCardScanActivity(this);
				// The state becomes SCANNING only after the scanner starts; when scanning is
				// unsupported the exception is logged and the state stays NO_SCAN.
				cardScanningState = CardScanningState.SCANNING;
			} catch (CreditCardScanUtil.CreditCardScanningNotSupportedException e) {
				crashHelper.logHandledException(e);
				DLog.e(e, "Could not start credit card scanner");
				cardScanningState = CardScanningState.NO_SCAN;
			}
		}
	}

	@Override
	public final void navigateOneStepBack() {
		// Pops the top fragment from the back stack.
		navigator.fragmentManager.popBackStack();
	}

	@Override
	public final void showHomeScreen() {
		// Finishes first, then runs the home navigation registered in onCreate, if there was one.
		super.finish();

		if (homeNavigation != null) {
			navigator.executePendingNavigation("key_home_navigation_entry");
		}
	}

	@Override
	public final void showNextCallToActionScreen() {
		// Finishes first, then runs the confirmation exit navigation registered in onCreate, if
		// there was one.
		super.finish();

		if (confirmationExitNavigation != null) {
			navigator.executePendingNavigation("key_confirmation_exit_navigation_entry");
		}
	}


	@Override
	public final void showOrderSummaryScreen(SelectedTicketProducts selectedTicketProducts, int reEntry,
			Calendar sellableOnDate) {
		// Builds the summary through the subclass, passing this activity's payment type map.
		BaseOrderSummaryFragment fragment = getOrderSummaryFragment(selectedTicketProducts, reEntry,
				supportedPaymentTypeMap, sellableOnDate);
		navigator.to(fragment).navigate();
	}

	@Override
	public final void showOrderConfirmationScreen(SelectedTicketProducts selectedTicketProducts, Long parentOrderId) {
		BaseConfirmationFragment fragment = getOrderConfirmationFragment(selectedTicketProducts, parentOrderId);
		// The confirmation screen uses the next-flow animation instead of the default transition.
		navigator.to(fragment).withAnimations(new SnowballNextFlowAnimation()).navigate();
	}

	@Override
	public String getMobileWebTicketsUrl() {
		return hostContext.getMobileWebTicketsUrl();
	}

	@Override
	public final void goToBrowser(Uri url) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, url);
		// The browsable category limits the intent to apps that can open web links.
		browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
		navigator.to(browserIntent).navigate();
	}

	@Override
	public final void goToMarket() {
		// If the package name cannot be read it stays empty, and the store search URI is used
		// instead of this app's details page.
		String packageName = "";
		try {
			packageName = getPackageName();
		} catch (Exception exception) {
			DLog.w(exception, "Package name is unknown");
		}
		try {
			Uri appMarketUri = Uri.parse(Strings.isNullOrEmpty(packageName) ? "market://search?q=Disney&c=apps"
					: "market://details?id=" + packageName);
			Intent myIntent = new Intent(Intent.ACTION_VIEW, appMarketUri);
			navigator.to(myIntent).navigate();
		} catch (ActivityNotFoundException exception) {
			DLog.w(exception, "No activity to open play store. Opening in browser...");
			// this may happen when there is no store apps compatible with the
			// market URI
			navigator.to(
					new Intent(
							Intent.ACTION_VIEW,
							Uri.parse(Strings.isNullOrEmpty(packageName) ? "https://play.google.com/store/search?q=Disney&c=apps"
									: "https://play.google.com/store/apps/details?id=" + packageName))).navigate();
		}
	}

	/**
	 * Each known request code sets a no-reset state so the following onPostResume keeps the flow;
	 * any other code resets both tracking states, so the flow may reset on resume.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == CreditCardScanUtil.REQUEST_CODE) {
			resetFlowStates = ResetFlowStates.BACK_FROM_IXREREX_NO_RESET;
			// Cancelling covers both the cancel button and the scanner being backgrounded; null
			// data or the backgrounded flag selects the backgrounded state, which shouldResetFlow
			// treats as a reset.
			if (resultCode == RESULT_CODE_NONE) {
				// cancel can happen when the user taps cancel button or when
				// activity moved to background
				cardScanningState = CardScanningState.SCAN_CANCELED;
				if (data == null || CreditCardScanUtil.wasBackgrounded(data)) {
					cardScanningState = CardScanningState.SCAN_CANCELED_APP_BACKGROUNDED;
				}
			}
			// scan complete
			else if (resultCode == Activity.RESULT_OK) {
				cardScanningState = CardScanningState.SCAN_COMPLETED;
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				// Only a completed scan is forwarded to the current fragment.
				handleOnActivityResultOnFragment(requestCode, resultCode, data);
			}
			// The CVV is cleared after every scanner result, whatever its code.
			cvv2 = "";
		} else if (requestCode == LoginManager.REQUEST_SIGNIN) {
			resetFlowStates = ResetFlowStates.BACK_FROM_SIGN_IN_NO_RESET;
			handleOnActivityResultOnFragment(requestCode, resultCode, data);
			// The sign-in result goes to the current fragment and then to the superclass.
			super.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == REQUEST_ASSIGN_FRIEND) {
			resetFlowStates = ResetFlowStates.BACK_FROM_ASSIGN_FRIEND_NO_RESET;
			// Assignment has ended, so onPause may clear payment data again.
			isInExternalTicketAssignmentFlow = false;
			handleOnActivityResultOnFragment(requestCode, resultCode, data);
		} else if (requestCode == REQUEST_ALIPAY_PAYMENT) {
			resetFlowStates = ResetFlowStates.BACK_FROM_ALIPAY_NO_RESET;
			handleOnActivityResultOnFragment(requestCode, resultCode, data);
		} else {
			cardScanningState = CardScanningState.NO_SCAN;
			resetFlowStates = ResetFlowStates.UNKNOWN_BACK_ENTRY_RESET_FLOW;
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void handleOnActivityResultOnFragment(int requestCode, int resultCode, Intent data) {
		// Forwards to whichever fragment currently fills the container; nothing happens when it is
		// empty.
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public final void setIsInPurchaseFlow(boolean isInPurchaseFlow) {
		inPurchaseFlow = isInPurchaseFlow;
	}

	@Override
	public final boolean isInPurchaseFlow() {
		return inPurchaseFlow;
	}

	@Override
	public final void setIsFetchingProfile(boolean isFetchingProfile) {
		this.isFetchingProfile = isFetchingProfile;
	}

	@Override
	public void setTitle(CharSequence title, View fragmentView) {
		super.setScreenTitle(title);
		super.setScreenTitleContentDescription(title.toString());
		announceScreenName(title.toString());
		getWindow().getDecorView().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
	}

	@Override
	public final void onSavePayment(PaymentReference paymentReference, Card card, String phoneNumber, boolean savedToAccount) {
		// Builds a payment method from the card plus the reference's key and id and makes it the
		// selection; a null card or reference throws IllegalArgumentException.
		Preconditions.checkArgument(card != null && paymentReference != null, "missing card info");
		CardPaymentMethodUtils.CardPaymentMethodBuilder cardPaymentMethodBuilder = new CardPaymentMethodUtils.CardPaymentMethodBuilder();
		cardPaymentMethodBuilder.passedCard = card;
		cardPaymentMethodBuilder.passedRetrievalReferenceKey = paymentReference.getKey();
		cardPaymentMethodBuilder.passedRetrievalReferenceNumber = paymentReference.getId();
		CardPaymentMethod cardPaymentMethod = cardPaymentMethodBuilder.build();
		paymentMethodUpdated = true;
		selectedCard = card;
		selectedCardPaymentMethod = cardPaymentMethod;
		// The billing phone uses the type captured when the form opened; that type is then
		// cleared.
		selectedBillingPhone = new Phone("", phoneNumber, billingPhoneType);
		billingPhoneType = null;
		// Closes the add/edit form and returns to the previous screen.
		navigator.fragmentManager.popBackStack();
		// Analytics counts the card as added by scan only when the last scan completed.
		if (cardScanningState == CardScanningState.SCAN_COMPLETED) {
			trackCreditCardAddedByScan();
		}
		if (savedToAccount) {
			paymentAccountsNeedRefresh = true;
		}
		// When accounts need refreshing, after saving to the account or an earlier edit, the
		// selection just set is cleared and only the card's CVV remains as the fallback that
		// getSelectedCvv2 returns.
		if (paymentAccountsNeedRefresh) {
			clearPayments();
			cvv2 = card.getCvv2();
		}
	}

	public void trackCreditCardAddedByScan() {
		ticketSalesAnalyticsHelper.trackAction("Paymentmethod_added", ticketSalesAnalyticsHelper.getDefaultContext());
	}

	@Override
	public final MessageControllerBuilder getMessageControllerBuilder() {
		// Each builder from the shared factory is tied to this activity before it is returned.
		MessageControllerBuilder builder = messageControllerBuilderFactory.getMessageControllerBuilder();
		builder.fragmentActivity = this;
		return builder;
	}

	@Override
	public Formatters getMessageFormatter() {
		// A new formatter is created on each call, using the host's help desk phone number.
		return new Formatters(hostContext.getHelpDeskPhoneNumber());
	}

	@Override
	public final void setScreenTitle(CharSequence title) {
		super.setScreenTitle(title);
	}

	@Override
	public final void hideHeader() {
		super.hideHeader();
	}

	@Override
	public final void showHeader() {
		super.showHeader();
	}

	@Override
	public final void setScreenTitleContentDescription(String contentDescription) {
		super.setScreenTitleContentDescription(contentDescription);
	}

	@Override
	public void announceScreenName(String screenName) {
		super.announceScreenName(screenName);
	}

	@Override
	public final void attachActionListener(ConfirmPanelListener actionListener) {

	}

	@Override
	public final void enableConfirmPanel() {

	}

	@Override
	public final void disableConfirmPanel() {

	}

	@Override
	public final void changeConfirmPanelTexts(int title, int yes_cancel, int no) {

	}

	@Override
	public final TicketUpgradeEntitlementManager getTicketUpgradeEntitlementManager() {
		return ticketUpgradeEntitlementManager;
	}

	@Override
	public final void preventBackPress(boolean isBackPreventedFromSnowball) {

	}

	@Override
	public final void setHeaderOpacity(float opacity) {

	}

	/**
	 * SCANNING is set when the scanner starts, the three result states come from onActivityResult,
	 * and NO_SCAN is restored on each resume or when starting fails.
	 */
	private enum CardScanningState {
		NO_SCAN, SCANNING, SCAN_CANCELED, SCAN_CANCELED_APP_BACKGROUNDED, SCAN_COMPLETED
	}

	/**
	 * Only UNKNOWN_BACK_ENTRY_RESET_FLOW lets shouldResetFlow reset, apart from a scan cancelled
	 * by backgrounding.
	 */
	private enum ResetFlowStates {
		/**
		 * Default case for back entries
		 */
		UNKNOWN_BACK_ENTRY_RESET_FLOW,
		/**
		 * Sign in states
		 */
		BACK_FROM_SIGN_IN_NO_RESET,
		/**
		 * Back from Ixrerex states
		 */
		BACK_FROM_IXREREX_NO_RESET,
		/**
		 * Back from assign friend states
		 */
		BACK_FROM_ASSIGN_FRIEND_NO_RESET,
		/**
		 * Back from launching Alipay states
		 */
		BACK_FROM_ALIPAY_NO_RESET,

		/**
		 * Set in onCreate when the flow starts at the order summary, so the first resume does not
		 * reset.
		 */
		START_ORDER_SUMMARY_NO_RESET
	}
}
