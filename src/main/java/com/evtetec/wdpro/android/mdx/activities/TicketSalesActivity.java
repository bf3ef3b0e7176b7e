/*
 * Runs the ticket purchase screens inside one activity and keeps the chosen payment card across
 * them. Fragment callbacks for products, order summary, terms, ticket assignment, card add/edit
 * and confirmation call into it to navigate and to read or set selectedCard and
 * selectedPaymentReference. Two state enums plus inPurchaseFlow are saved across recreation.
 * onActivityResult sets markers when the user returns from the card scanner (request 100) or from
 * sign-in (request 5162); the next onResume uses them to decide whether to restart the activity,
 * then puts them back to their defaults. Outside the purchase flow, onPause drops the payment
 * selection.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.business.PaymentMethodCardParser;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.TicketOrderForm;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.models.TermsAndConditions;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.SelectedTicketProducts;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Card;
import com.evtetec.wdpro.android.mdx.fragments.profile.PaymentMethodsAddEditFragment;
import com.evtetec.wdpro.android.mdx.fragments.ticket_sales.TicketAssignModel;
import com.evtetec.wdpro.android.mdx.fragments.ticket_sales.TicketSalesAssignTicketFragment;
import com.evtetec.wdpro.android.mdx.fragments.ticket_sales.TicketSalesDownFragment;
import com.evtetec.wdpro.android.mdx.fragments.ticket_sales.TicketSalesFragment;
import com.evtetec.wdpro.android.mdx.fragments.ticket_sales.TicketSalesOrderConfirmationFragment;
import com.evtetec.wdpro.android.mdx.fragments.ticket_sales.TicketSalesOrderSummaryFragment;
import com.evtetec.wdpro.android.mdx.fragments.ticket_sales.TicketSalesTermsAndConditionsFragment;
import com.evtetec.wdpro.android.mdx.models.dining.PaymentReference;
import com.evtetec.wdpro.android.util.FeatureToggles;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Preconditions;

import java.util.Map;

public class TicketSalesActivity extends BaseActivity implements TicketSalesFragment.TicketSalesActions,
		TicketSalesOrderSummaryFragment.TicketSalesOrderSummaryActions,
		TicketSalesOrderConfirmationFragment.TicketSalesOrderConfirmationActions,
		TicketSalesDownFragment.TicketSalesDownActions, PaymentMethodsAddEditFragment.PaymentMethodsAddEditActions {

	// Saved state keys
	private static final String CARD_SCANNING_STATE_KEY = "CardScanningStateKey";
	private static final String RESET_FLOW_STATE_KEY = "ResetFlowStatesKey";

	/**
	 * pattern for scanning process:
	 * <p/>
	 * NO_SCAN (initial state) -> | SCANNING (when user starts credit card scan)
	 * | -> | SCAN_COMPLETED (onActivityResult/NOT CANCELED state) | or | |
	 * SCAN_CANCELED (onActivityResult/ CANCELED state) |
	 */
	private enum CardScanningState {
		NO_SCAN, SCANNING, SCAN_CANCELED, SCAN_COMPLETED
	}

	/**
	 * UNKNOWN_BACK_ENTRY_RESET_FLOW is the default state in which the flow will be reset.
	 * BACK_FROM_SIGN_IN_NO_RESET is set when the user comes back from Sign In,
	 * BACK_FROM_IXREREX_NO_RESET when the user comes back from the Ixrerex scanner;
	 * in both cases the flow is not reset.
	 */
	private enum ResetFlowStates {
		UNKNOWN_BACK_ENTRY_RESET_FLOW, BACK_FROM_SIGN_IN_NO_RESET, BACK_FROM_IXREREX_NO_RESET
	}

	private static final String STATE_PURCHASE_FLOW = "inPurchaseFlow";

	private CardScanningState cardScanningState = CardScanningState.NO_SCAN; // initial
																				// state;
	private ResetFlowStates resetFlowStates = ResetFlowStates.UNKNOWN_BACK_ENTRY_RESET_FLOW; // initial
																								// state
	private Card selectedCard;
	/**
	 * Read by the add/edit card screen through isPaymentAccountsRefreshNeeded; this class only
	 * ever sets it to true, when payment info is cleared or a card is edited.
	 */
	private boolean paymentAccountsNeedRefresh;
	/**
	 * Paired with selectedCard: setSelectedPaymentCard and finishAddEditCardFlow set both, and
	 * clearPaymentInfo nulls both.
	 */
	private PaymentReference selectedPaymentReference;
	/**
	 * Set from outside through setIsInPurchaseFlow; while it is true, onPause keeps the payment
	 * selection and shouldResetFlow returns false.
	 */
	private boolean inPurchaseFlow;
	/**
	 * Non-null from the start of a card scan until its result reaches onActivityResult;
	 * isShowingIxrerexScanner reports that window, and the scan result reads the charge account id
	 * from it.
	 */
	private PaymentMethodCardParser.PaymentAccounts scanPaymentAccountsFromProfile;

	public static Intent createIntent(Context context) {
		return new Intent(context, TicketSalesActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// FLAG_SECURE keeps the window out of screenshots and non-secure displays unless the
		// screenshot toggle is on.
		if (!FeatureToggles.TICKET_SALES_ENABLE_SCREENSHOT.isActive())
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

		if (savedInstanceState == null) {
			Fragment ticketSalesFragment = new TicketSalesFragment();
			// Only on a fresh start; a recreated activity gets its fragments back from the
			// fragment manager and reloads the three saved states below.
			navigator.to(ticketSalesFragment).noPush().navigate();
		} else {
			// selectedCard and the payment reference are not in the bundle, so after recreation
			// they start as null.
			inPurchaseFlow = savedInstanceState.getBoolean(STATE_PURCHASE_FLOW);
			cardScanningState = (CardScanningState) savedInstanceState.getSerializable(CARD_SCANNING_STATE_KEY);
			resetFlowStates = (ResetFlowStates) savedInstanceState.getSerializable(RESET_FLOW_STATE_KEY);
		}
	}

	@Override
	public void onBackPressed() {
		//while in confirmation an extra step is popped before the regular back
		if(isShowingOrderConfirmation()){
			// The extra pop plus the regular back means back from the confirmation goes two
			// entries back instead of one.
			navigator.navigateOneStepBack();
		}
		super.onBackPressed();
	}

	/**
	 * Save the state of the activity even if backgrounded
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(STATE_PURCHASE_FLOW, inPurchaseFlow);
		outState.putSerializable(CARD_SCANNING_STATE_KEY, cardScanningState);
		outState.putSerializable(RESET_FLOW_STATE_KEY, resetFlowStates);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Android delivers onActivityResult before onResume, so a marker set there is seen here
		// for exactly one resume.
		if (shouldResetFlow()) {
			resetFlow();
		}

		// Reset after the check, so that a later resume with no new marker falls back to the
		// default that allows a reset.
		cardScanningState = CardScanningState.NO_SCAN;
		resetFlowStates = ResetFlowStates.UNKNOWN_BACK_ENTRY_RESET_FLOW;

	}

	/**
	 * Reset the Payment Info on the Ticket Sales Flow
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Unless a purchase is in progress, leaving the screen drops the chosen card.
		if (!isInPurchaseFlow()) {
			clearPaymentInfo();
		}
	}

	@Override
	public void clearPaymentInfo() {
		selectedCard = null;
		selectedPaymentReference = null;
		// Also makes isPaymentAccountsRefreshNeeded report true for the next add/edit card screen.
		paymentAccountsNeedRefresh = true;
	}

	/**
	 * Restarts the activity and clears the payment info
	 */
	private void resetFlow() {
		// Starts a new instance of this activity, which opens at TicketSalesFragment because it
		// has no saved state, and then finishes this one.
		Intent intent = createIntent(this);
		navigator.to(intent).navigate();
		clearPaymentInfo();
		finish();
	}

	/**
	 * The flow is reset when the Ixrerex scanner is not showing, the user is not
	 * in the purchase flow, the user did not come back from Sign In or Ixrerex,
	 * the order confirmation is not showing and the order summary is showing.
	 * 
	 * @returns true if the flow needs to be reset
	 */
	private boolean shouldResetFlow() {
		// All five must hold. For example, returning from the scanner sets
		// BACK_FROM_IXREREX_NO_RESET, so backFromUnknownFlow is false and the screens stay. The
		// summary check limits restarts to when the user has reached the order summary but not the
		// confirmation.
		return !isShowingIxrerexScanner() && !isInPurchaseFlow() && backFromUnknownFlow()
				&& !isShowingOrderConfirmation()
				&& getSupportFragmentManager().findFragmentByTag(TicketSalesOrderSummaryFragment.class.getSimpleName()) != null;
	}

	private boolean isShowingOrderConfirmation() {
		// Finds the fragment by a tag equal to its class simple name, as the summary lookup above
		// does.
		return getSupportFragmentManager().findFragmentByTag(
				TicketSalesOrderConfirmationFragment.class.getSimpleName()) != null;
	}

	private boolean backFromUnknownFlow() {
		return resetFlowStates == ResetFlowStates.UNKNOWN_BACK_ENTRY_RESET_FLOW;
	}

	private boolean isShowingIxrerexScanner() {
		return scanPaymentAccountsFromProfile != null;
	}

	@Override
	public int getContentViewResId() {
		return R.layout.activity_core;
	}

	@Override
	public void showOrderSummaryScreen(SelectedTicketProducts selectedTicketProducts, int selectedTicketViewLocation) {

		TicketSalesOrderSummaryFragment ticketSalesOrderSummaryFragment = TicketSalesOrderSummaryFragment
				.newInstance(selectedTicketProducts, selectedTicketViewLocation);
		navigator.to(ticketSalesOrderSummaryFragment).navigate();
	}

	@Override
	public void goToHome() {
		finish();
	}

	@Override
	public void showSignInActivity() {
		launchSigninActivity(null, null, true);
	}

	@Override
	public void showTicketSalesDownScreen(TicketSalesFragment.DownScreenReasons reasonForDownScreen) {
		TicketSalesDownFragment ticketSalesDownFragment = TicketSalesDownFragment.newInstance(reasonForDownScreen);
		// Shown with noPush(), like the first screen in onCreate.
		navigator.to(ticketSalesDownFragment).noPush().navigate();
	}

	@Override
	public void showTermsAndConditionsScreen(Fragment targetFragment, boolean shouldButtonBeVisible, boolean hasTermsAndConditionsBeenAccepted, TermsAndConditions termsAndConditions) {
		TicketSalesTermsAndConditionsFragment termsAndConditionsFragment = TicketSalesTermsAndConditionsFragment
				.newInstance(termsAndConditions, shouldButtonBeVisible, hasTermsAndConditionsBeenAccepted);
		// The target fragment and request code 1 tell the terms screen where to report back.
		termsAndConditionsFragment.setTargetFragment(targetFragment, 1);
		NavigationEntry.CustomAnimations slideInOutAnimations = new NavigationEntry.CustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
				R.anim.slide_in_right, R.anim.slide_out_left);
		navigator.to(termsAndConditionsFragment).withAnimations(slideInOutAnimations).navigate();
	}

	@Override
	public void showOrderConfirmationScreen(SelectedTicketProducts selectedTicketProducts, TicketOrderForm orderForm) {

		TicketSalesOrderConfirmationFragment ticketSalesOrderConfirmationFragment = TicketSalesOrderConfirmationFragment
				.newInstance(selectedTicketProducts, orderForm);
		navigator.to(ticketSalesOrderConfirmationFragment).navigate();
		// Cleared after navigating, so the card used for this order is not kept, and the refresh
		// flag is set for the next purchase.
		clearPaymentInfo();
	}

	/**
	 * Callbacks from OrderSummary
	 */
	@Override
	public Card getSelectedPaymentCard() {
		return selectedCard;
	}

	@Override
	public PaymentReference getSelectedPaymentReference() {
		return selectedPaymentReference;
	}

	@Override
	public void setSelectedPaymentCard(Card card, PaymentReference paymentReference) {
		// Card and reference must be both null or both non-null; a mixed pair throws
		// IllegalArgumentException.
		Preconditions.checkArgument(card != null && paymentReference != null || card == null
				&& paymentReference == null);
		selectedCard = card;
		selectedPaymentReference = paymentReference;
	}

	@Override
	public void showAddCreditCardScreen(PaymentMethodCardParser.PaymentAccounts paymentAccountsFromProfile) {
		String chargeAccountId = getUsersChargeAccountId(paymentAccountsFromProfile);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Without profile accounts, both the charge account id and the existing payment method
		// passed here are null.
		Fragment fragment = PaymentMethodsAddEditFragment.getInstance(chargeAccountId, paymentAccountsFromProfile != null ? paymentAccountsFromProfile.getFirstAccountPaymentMethod(): null, true);
		navigator.to(fragment).navigate();
	}

	@Override
	public void showEditSelectedCreditCardScreen(PaymentMethodCardParser.PaymentAccounts paymentAccountsFromProfile) {
		String chargeAccountId = getUsersChargeAccountId(paymentAccountsFromProfile);
		Card selectedCard = getSelectedPaymentCard();
		PaymentMethodCardParser.CardPaymentMethod paymentMethod = null;
		if(paymentAccountsFromProfile != null) {
			// Matches the selected card to a saved payment method. When a match is found, that
			// method is edited directly; otherwise the fragment gets the first account method plus
			// the card itself.
			paymentMethod = paymentAccountsFromProfile.findPaymentMethodForCard(selectedCard);
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		Fragment fragment;
		if (paymentMethod != null) {
			fragment = PaymentMethodsAddEditFragment.getInstance(chargeAccountId, paymentMethod, false);
		} else {
			fragment = PaymentMethodsAddEditFragment.getInstance(chargeAccountId, paymentAccountsFromProfile != null ?
					paymentAccountsFromProfile.getFirstAccountPaymentMethod() : null, selectedCard);
		}
		//  Since we're here for editing a card, we want to get the latest instead of using what we have
		paymentAccountsNeedRefresh = true;

		navigator.to(fragment).navigate();
	}
	private String getUsersChargeAccountId(PaymentMethodCardParser.PaymentAccounts paymentAccountsFromProfile) {
		return paymentAccountsFromProfile!= null ? paymentAccountsFromProfile.getChargeAccountId(): null;
	}

	@Override
	public void showScanNewCreditCardScreen(PaymentMethodCardParser.PaymentAccounts paymentAccountsFromProfile) {
		// Guards against double taps: while SCANNING, a second request is only logged.
		if (cardScanningState == CardScanningState.SCANNING) {
			// if scanning is already in progress, ignore
			DLog.v("Ixrerex already started...ignoring extra tap");
			return;
		}

		// Set before starting, so isShowingIxrerexScanner keeps onResume from resetting the flow
		// while the scanner is up.
		scanPaymentAccountsFromProfile = paymentAccountsFromProfile;
		try {
			// start scanner
			CreditCardScanActivity.startCreditCardScanActivity(this, session.getXid());
			// Set only after the start call returns, so a thrown
			// CreditCardScanningNotSupportedException never leaves the state at SCANNING.
			cardScanningState = CardScanningState.SCANNING;
			Map<String, Object> context = analyticsHelper.getDefaultContext();
			context.put("link.category", "TktSales");
			analyticsHelper.trackAction("ticketsales.scancard", context);
		} catch (CreditCardScanActivity.CreditCardScanningNotSupportedException e) {
			crashHelper.logHandledException(e);
			DLog.e(e, "Could not start credit card scanner");
			cardScanningState = CardScanningState.NO_SCAN;
		}

	}

	/**
	 * Callbacks from AddEditPayment
	 */
	@Override
	public boolean isPaymentAccountsRefreshNeeded() {
		return paymentAccountsNeedRefresh;
	}

	/**
	 * Callbacks from OrderConfirmation
	 */
	@Override
	public void showBookFastPassScreen() {
		Intent fastPassMainActivityIntent = new Intent(this, FastPassMainActivity.class);
		// The other activity is opened with clearTop() and this one finishes, which ends the
		// ticket flow.
		navigator.to(fastPassMainActivityIntent).clearTop().navigate();
		finish();
	}

	/**
	 * Callbacks from PaymentAdded/Edited
	 */
	@Override
	public void finishAddEditCardFlow(Card card, PaymentReference paymentReference) {

		// Unlike setSelectedPaymentCard, both values must be non-null here.
		Preconditions.checkArgument(card != null && paymentReference != null, "missing card info");
		selectedCard = card;
		selectedPaymentReference = paymentReference;
		// Pops the add/edit screen, returning to the screen that opened it with the new card now
		// selected.
		navigator.navigateOneStepBack();

		if (cardScanningState == CardScanningState.SCAN_COMPLETED) {
			analyticsHelper.trackAction("Paymentmethod_added", (Map<String, Object>) null);
		}
	}

	@Override
	public void showTicketAssignmentScreen(Fragment targetFragment, TicketAssignModel ticketAssignModel, TicketOrderForm order) {
		TicketSalesAssignTicketFragment ticketSalesAssignTicketFragment = TicketSalesAssignTicketFragment
				.newInstance(order, ticketAssignModel);
		ticketSalesAssignTicketFragment.setTargetFragment(targetFragment, 1);

		NavigationEntry.CustomAnimations slideInOutAnimations = new NavigationEntry.CustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
				R.anim.slide_in_right, R.anim.slide_out_left);

		navigator.to(ticketSalesAssignTicketFragment).withAnimations(slideInOutAnimations).navigate();
	}

	@Override
	public void goToBrowser(Uri uriToNavigateTo) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uriToNavigateTo);
		// The BROWSABLE category limits handling to activities that accept browser links.
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		navigator.to(intent).navigate();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 100: credit card scan request
		if (requestCode == 100) {
			// The marker is set before branching, so the onResume after any scan result keeps the
			// current screens.
			resetFlowStates = ResetFlowStates.BACK_FROM_IXREREX_NO_RESET;
			// Ixrerex credit card scan has finished, either by cancelation or
			// successful scan
			if (resultCode == Activity.RESULT_CANCELED) {
				cardScanningState = CardScanningState.SCAN_CANCELED;
				// If the scanner reports it was sent to the background, the flow restarts here,
				// even though the marker blocks the onResume reset.
				if (CreditCardScanActivity.wasBackgrounded(data)){
					resetFlow();
				}
				
			} else if (resultCode == Activity.RESULT_OK) {
				cardScanningState = CardScanningState.SCAN_COMPLETED;
				Card card = CreditCardScanActivity.extractCard(data);
				// get the card information and pass it to the AddEditPaymentFragment
				String chargeAccountId = scanPaymentAccountsFromProfile == null ? null : scanPaymentAccountsFromProfile.getChargeAccountId();
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

				Fragment fragment = PaymentMethodsAddEditFragment.getInstance(chargeAccountId, scanPaymentAccountsFromProfile != null ? scanPaymentAccountsFromProfile.getFirstAccountPaymentMethod() : null, card);
				navigator.to(fragment).navigate();
			}
			// not scanning anymore
			scanPaymentAccountsFromProfile = null;
		} else if (requestCode == 5162) {
			// back from sign in
			resetFlowStates = ResetFlowStates.BACK_FROM_SIGN_IN_NO_RESET;
			// Forwards the sign-in result to TicketSalesFragment, found by its class-name tag, if
			// that fragment is present.
			Fragment fragment = getSupportFragmentManager().findFragmentByTag(TicketSalesFragment.class.getSimpleName());
			if (fragment != null) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			// Any other request code puts both states back to their defaults, so the next onResume
			// may restart the flow.
			cardScanningState = CardScanningState.NO_SCAN;
			resetFlowStates = ResetFlowStates.UNKNOWN_BACK_ENTRY_RESET_FLOW;
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void setIsInPurchaseFlow(boolean inPurchaseFlow) {
		this.inPurchaseFlow = inPurchaseFlow;
	}

	public boolean isInPurchaseFlow() {
		return inPurchaseFlow;
	}
}
