/*
 * Hosts the payment methods screens: the list fragment on a fresh start, then
 * AddEditPaymentFragment for adding, editing or pre-filling a scanned card. For scanning,
 * showScanCardView stores the charge account id and card information before launching the scanner.
 * addScannedCard later merges them with the scanned card. Those fields, the profile and the
 * refresh flag survive recreation through onSaveInstanceState and onCreate. refreshPayments is a
 * one-shot flag that shouldRefreshPayment consumes and onSavePayment re-arms. mustShowBanner
 * carries a banner request from onActivityResult to onResumeFragments.
 */
package com.evtetec.wdpro.profile_ui.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.adapters.ResetPinDelegateAdapter;
import com.evtetec.wdpro.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.wdpro.profile_ui.manager.ProfilePluginProvider;
import com.evtetec.wdpro.profile_ui.model.CardInformation;
import com.evtetec.wdpro.profile_ui.model.PaymentMethod;
import com.evtetec.wdpro.profile_ui.ui.activities.base.SignInCancelListener;
import com.evtetec.wdpro.profile_ui.ui.fragments.AddEditPaymentFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.PaymentMethodsInformationFragment;
import com.evtetec.wdpro.profile_ui.utils.CreditCardScanUtil;
import com.evtetec.wdpro.profile_ui.utils.NavigationUtils;
import com.evtetec.wdpro.profile_ui.utils.SharedTransitionHelper;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.service.model.payment.PaymentReference;
import com.evtetec.wdpro.support.activities.SwipeToDismissWithHeaderActivity;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.evtetec.wdpro.support.util.KeyboardUtil;
import com.evtetec.wdpro.support.widget.SnowballHeader;

/**
 * Activity for the Payment Methods Information module.
 *
 */
public class PaymentMethodActivity extends SwipeToDismissWithHeaderActivity
		implements ResetPinDelegateAdapter.ResetPinClickListener, SignInCancelListener,
		AddEditPaymentFragment.SavePaymentListener, PaymentMethodsInformationFragment.PaymentInteractionListener {

	/**
	 * Bundle keys for the saved instance state.
	 */
	protected static final String CHARGE_ACCOUNT_ID_ARG = "chargeAccountId";
	protected static final String CARD_INFORMATION_ARG = "cardInformation";
	protected static final String PROFILE_ARG = "profile";
	protected static final String REFRESH_PAYMENT_ARG = "REFRESH_PAYMENT_ARG";
	/**
	 * All three are created in onCreate, the helpers after super.onCreate and the transition
	 * helper before it.
	 */
	protected NavigationUtils navigationUtils;
	protected ProfilePluginProvider profilePluginProvider;
	protected SharedTransitionHelper transitionHelper;

	/**
	 * Looked up in onCreate, so the header accessors and clearSnowballHeader depend on onCreate
	 * having run.
	 */
	private SnowballHeader snowballHeader;
	private CardInformation cardInformation;

	private String chargeAccountId;
	private Profile profile;
	/**
	 * Set when a scan result is intercepted, then shown and cleared once in onResumeFragments.
	 */
	private boolean mustShowBanner;
	// refresh the payments after a card is saved; kept in the saved state across device rotation
	private boolean refreshPayments = true;

	/**
	 * Utility method used to create launching intents from other activities.
	 *
	 * @param from {@code Context} from which the intent will be used
	 * @return {@code Intent} with the right params
	 */
	public static Intent createIntent(Context from) {
		return new Intent(from, PaymentMethodActivity.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The transition helper is created before super.onCreate runs, and the second-level
		// transition is only set up on Lollipop and above.
		transitionHelper = new SharedTransitionHelper(this);
		if (SharedTransitionHelper.isLollipopOrAbove()) {
			transitionHelper.initSecondLevelActivityTransition();
		}

		super.onCreate(savedInstanceState);

		// The application object must implement ProfileUIComponentProvider, or this cast throws
		// ClassCastException.
		ProfileUIComponentProvider profileUIComponentProvider = (ProfileUIComponentProvider) getApplication();
		profilePluginProvider = profileUIComponentProvider.getProfileUiComponent().getProfilePluginProvider();

		navigationUtils = new NavigationUtils(this, transitionHelper, navigator);

		snowballHeader = (SnowballHeader) findViewById(R.id.snowball_header);

		// chargeAccountId is restored also without saved card information, as a new card's scan
		// has none. refreshPayments defaults to true when absent. On a fresh start the payment list
		// is added as the first fragment.
		if (savedInstanceState != null) {
			this.chargeAccountId = savedInstanceState.getString(CHARGE_ACCOUNT_ID_ARG);
			// Profile and card information are written only when non-null, hence the containsKey
			// checks. chargeAccountId is always written, possibly as null.
			if (savedInstanceState.containsKey(CARD_INFORMATION_ARG)) {
				this.cardInformation = savedInstanceState.getParcelable(CARD_INFORMATION_ARG);
			}
			if (savedInstanceState.containsKey(PROFILE_ARG)) {
				this.profile = (Profile) savedInstanceState.getSerializable(PROFILE_ARG);
			}
			refreshPayments = savedInstanceState.getBoolean(REFRESH_PAYMENT_ARG, true);
		} else {
			FragmentNavigationEntry.Builder builder = navigator.to(PaymentMethodsInformationFragment.newInstance());
			builder.noPush = true;
			builder.navigate();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// The top back-stack entry's name is used as a fragment tag, so this relies on fragments
		// being added with tag equal to entry name. For example, with 2 entries it checks entry 1.
		// With 0 entries nothing happens. If the add/edit form is on top when the user comes back,
		// the whole activity closes.
		final int stackCount = getSupportFragmentManager().getBackStackEntryCount();
		if (stackCount > 0) {
			String currentTag = getSupportFragmentManager().getBackStackEntryAt(stackCount - 1).getName();
			Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(currentTag);
			if (currentFragment instanceof AddEditPaymentFragment) {
				finish();
			}
		}
	}

	@Override
	public final void showScanCardView(Fragment parentFragment, String chargeAccountId,
	                                   CardInformation cardInformation) {
		// Stored before the scanner starts, because addScannedCard needs them after the scan. They
		// are also saved in case the activity is recreated meanwhile.
		this.chargeAccountId = chargeAccountId;
		this.cardInformation = cardInformation;
		try {
			authenticationManager.getUserSwid();
			CreditCardScanUtil.startCreditCardScanActivity(this, parentFragment);
		} catch (CreditCardScanUtil.CreditCardScanningNotSupportedException e) {
			String message = getString(R.string.scanning_not_supported);
			DLog.e(e, message);
			Banner.from(message, "SCAN_ERROR_TAG", this).show();
		}
	}

	@Override
	public final void showAddNewCardView(String chargeAccountId, CardInformation cardInformation) {
		clearSnowballHeader();

		// profile is whatever onProfileLoaded last delivered, or null before then.
		navigator
				.to(AddEditPaymentFragment.forNewCardReplaceExisting(
						chargeAccountId,
						cardInformation,
						profile,
						"Profile"))
				.withAnimations(new SnowballNextFlowAnimation())
				.navigate();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (this.profile != null) {
			outState.putSerializable(PROFILE_ARG, profile);
		}
		outState.putString(CHARGE_ACCOUNT_ID_ARG, this.chargeAccountId);
		outState.putBoolean(REFRESH_PAYMENT_ARG, refreshPayments);
		if (this.cardInformation != null) {
			outState.putParcelable(CARD_INFORMATION_ARG, this.cardInformation);
		}
	}

	@Override
	public final void editCard(CardInformation cardInformation) {
		clearSnowballHeader();

		navigator
				.to(AddEditPaymentFragment.forEditCard(cardInformation, profile, null,
						"Profile"))
				.withAnimations(new SnowballNextFlowAnimation())
				.navigate();
	}

	@Override
	public final void addScannedCard(Card scannedCard) {
		// Default: no payment method type, the scanned card's type and no id. With an existing
		// method holding id P, the rebuilt method keeps its type and id P, takes the scanned card
		// type, and paymentWalletId also becomes P.
		PaymentMethod paymentMethod = new PaymentMethod.Builder(null, scannedCard.getCardType()).build();
		String paymentWalletId = null;
		PaymentReference paymentReference = null;
		if (this.cardInformation != null) {
			PaymentMethod existingPaymentMethod = cardInformation.paymentMethod;
			// The retrieval reference is carried over even when the stored payment method is null.
			paymentReference = cardInformation.retrievalReference;
			if (existingPaymentMethod != null) {
				paymentWalletId = existingPaymentMethod.paymentMethodId;
				PaymentMethod.Builder builder = new PaymentMethod.Builder(existingPaymentMethod.paymentMethodType,
						scannedCard.getCardType());
				builder.paymentMethodId = existingPaymentMethod.paymentMethodId;
				paymentMethod = builder.build();
			}
		}
		// This local variable shadows the field, so the stored card information is left unchanged.
		CardInformation cardInformation = CardInformation.createCardInformation(scannedCard,
				this.chargeAccountId, paymentMethod, paymentReference);
		clearSnowballHeader();
		KeyboardUtil.hideKeyboard(this);
		navigator
				.to(AddEditPaymentFragment.forPrePopulatedCard(cardInformation, profile,
						paymentWalletId, "Profile"))
				.withAnimations(new SnowballNextFlowAnimation())
				.navigate();
	}

	@Override
	public final void onProfileLoaded(Profile profile) {
		this.profile = profile;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a non-cancelled result for the scanner's request code is intercepted. It is not
		// passed to super, and a retry banner is queued instead. Every other result goes to super.
		if ((requestCode != CreditCardScanUtil.REQUEST_CODE || resultCode == RESULT_CANCELED)) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			mustShowBanner = true;
		}
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		if (mustShowBanner) {
			Banner.from(getString(R.string.banner_service_fail_retry), "SCAN_ERROR_TAG", this).show();
			mustShowBanner = false;
		}
	}

	@Override
	public final void onSavePayment(PaymentReference paymentReference,
	                                Card scannedCard, String chargeAccountId, boolean paymentMethodSaved) {
		// After a save, the add/edit screen is popped back to the list, the refresh flag is
		// re-armed and a dismissible positive banner is shown.
		refreshPayments = true;
		navigator.fragmentManager.popBackStack();
		Banner.Builder bannerBuilder = Banner.from(getString(R.string.banner_payment_method_saved),
				"ADD_SUCCESS_CARD", this);
		bannerBuilder.hierarchy = Banner.Hierarchy.POSITIVE_ALERT;
		bannerBuilder.isCancelable = true;
		bannerBuilder.show();
	}

	@Override
	public final boolean shouldRefreshPayment() {
		// Read-and-clear. The first call after a fresh start or a save returns true, and later
		// calls return false until the next save. After rotation, the saved value is restored.
		boolean shouldRefresh = refreshPayments;
		refreshPayments = false;
		return shouldRefresh;
	}

	@Override
	public final SnowballHeader getSnowballHeader() {
		return snowballHeader;
	}

	@Override
	public final View getDividerView() {
		return snowballHeader.getDividerView();
	}

	private void clearSnowballHeader() {
		// Removes any views added to the header's right side before moving to the next screen.
		snowballHeader.getRightViewContainer().removeAllViews();
	}

	@Override
	public final void onResetPinClick() {
		Intent resetPinIntent = profilePluginProvider.getResetPinIntent(this);
		// The plugin provider may return null, in which case only an error is logged and no
		// navigation happens.
		if (resetPinIntent != null) {
			navigationUtils.navigateToSecondLevelActivity(resetPinIntent);
		} else {
			DLog.e("No intent defined for Reset Pin");
		}
	}

	@Override
	public final NavigationEntry getCancelSignInNavigation() {
		return profilePluginProvider.getSignInCancelNavigationEntry(this);
	}

	@Override
	public final void announceScreenName(String screenName) {
		AccessibilityUtil.setTitleAndAnnounceScreen(this, screenName);
	}
}
