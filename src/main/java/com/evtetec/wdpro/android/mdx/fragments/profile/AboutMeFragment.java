/*
 * Shows the signed-in guest's profile page: name, birthday, email, addresses, phones, security
 * questions, avatar and affiliations, with links that push the editing and add-affiliation
 * screens. Each onResume shows a progress dialog and calls loadGuestInfo, which repaints from the
 * session's cached account info when a profile is already held and then requests fresh profile and
 * account info; when logged in it also requests affiliations. Results are delivered as events to
 * the @Subscribe handlers, which store the account info in the session, repaint through
 * populateViewFromSession and request the avatar image, whose own event loads it with Picasso. The
 * handlers rely on the views bound in onCreateView and on the avatar manager fetched in
 * onActivityCreated.
 */
package com.evtetec.wdpro.android.mdx.fragments.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.adapters.AffiliationsAdapter;
import com.evtetec.wdpro.android.mdx.business.AccountInfo;
import com.evtetec.wdpro.android.mdx.business.AvatarManager;
import com.evtetec.wdpro.android.mdx.business.ProfileManager;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.family_and_friends.AvatarSelectorFragment;
import com.evtetec.wdpro.android.mdx.fragments.home.HomeMyPlansFragment;
import com.evtetec.wdpro.android.mdx.fragments.profile.model.Affiliations;
import com.evtetec.wdpro.android.mdx.models.user.Avatar;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.android.mdx.utils.StringUtility;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AboutMeFragment extends BaseFragment {

	/**
	 * Bound in onCreateView. The code only ever sets the container rows and question views to
	 * VISIBLE and never hides them again, so their hidden starting state has to come from the
	 * layout.
	 */
	TextView userName;
	TextView birthDay;
	TextView shippingAddressLine1;
	TextView shippingAddressLine2;
	TextView billingAddressLine1;
	TextView billingAddressLine2;
	TextView mobilePhone;
	TextView homePhone;
	TextView email;
	TableRow billingAddressContainer;
	TableRow shippingAddressContainer;
	TableRow homePhoneContainer;
	TableRow mobilePhoneContainer;
	TextView securityQuestion1;
	TextView securityQuestion2;
	TextView addEditSecurityQuestions;
	ImageView avatarImage;

	private AvatarManager avatarManager;
	/**
	 * Set from each successful account-info event and null before the first one, so until then
	 * loadGuestInfo skips its cached repaint and an avatar click passes a null avatar id.
	 */
	private Profile profile;
	private ListView affiliationsList;

	/**
	 * Prefixes that number the two security questions shown, giving text such as "1. " followed by
	 * the question.
	 */
	private final String SECURITY_QUESTION_1 = "1. ";
	private final String SECURITY_QUESTION_2 = "2. ";

	private View affiliationsListHolder;

	/**
	 * Matched against each address entry's type and passed to buildAddressForViewFromModel to
	 * choose the billing or the shipping views.
	 */
	private static final String BILLING = "BILLING";
	private static final String SHIPPING = "SHIPPING";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Declares that this fragment adds items to the options menu.
		setHasOptionsMenu(true);
	}

	/**
	 * Handles the result of fetchProfileAndAccountInfo. On success the session is updated before
	 * repainting, so the next loadGuestInfo can repaint at once from it. The progress dialog shown
	 * in onResume is hidden on both branches.
	 */
	@Subscribe
	public void onGetAccountInfo(ProfileManager.GetAccountInfoEvent event) {
		if (event.isSuccess()) {
			AccountInfo accountInfo = event.getPayload(); // get account info data
			session.setAccountInfo(accountInfo); // store account info in session
			profile = event.getProfile();
			populateViewFromSession(profile, accountInfo); // populate page with new account info
			// Only accounts with an avatar id request the image; the image arrives in
			// onRetrieveSpecificAvatar.
			if (!TextUtils.isEmpty(accountInfo.getAvatarId())) {
				avatarManager.retrieveAvatarByIdAndMediaKey(accountInfo.getAvatarId(), Avatar.AvatarMedia.AVATAR_MOBILE_SQUARE.getKey());
			}

			hideProgressDialog();
		} else {
			hideProgressDialog();
			showErrorDialog(R.string.common_error_title, R.string.my_account_error_message);
		}
	}

	/**
	 * Loads the fetched avatar image into avatarImage without a fade. A missing payload or image
	 * is ignored quietly, while a failed request shows the generic error dialog.
	 */
	@Subscribe
	public void onRetrieveSpecificAvatar(AvatarManager.RetrieveSpecificAvatarEvent event) {
		if (event.isSuccess()) {
			Avatar newAvatar = event.getPayload();
			if (newAvatar != null && newAvatar.getImageAvatar() != null) {
				Picasso.with(getActivity()).load(newAvatar.getImageAvatar()).noFade().into(avatarImage);
			}
		} else {
			showGenericErrorDialog();
		}
	}

	/**
	 * The immediate repaint needs profile, session and cached account info all present, which is
	 * the case only after an earlier successful fetch in this instance. The fresh fetch runs every
	 * time, and its result repaints the page in onGetAccountInfo.
	 */
	private void loadGuestInfo() {
		if (profile != null && session != null && session.getAccountInfo() != null) {
			populateViewFromSession(this.profile, session.getAccountInfo());
			String accountAvatarId = session.getAccountInfo().getAvatarId();
			if (!TextUtils.isEmpty(accountAvatarId)) {
				avatarManager.retrieveAvatarByIdAndMediaKey(accountAvatarId, Avatar.AvatarMedia.AVATAR_MOBILE_SQUARE.getKey());
			}
		}
		ProfileManager manager = apiClientregistry.getProfileManager();
		manager.fetchProfileAndAccountInfo();

	}

	private void buildAddressForViewFromModel(AccountInfo.Address.Entry addressEntry, String addressType) {

		StringBuilder line1 = new StringBuilder();
		StringBuilder line2 = new StringBuilder();

		if (!Strings.isNullOrEmpty(addressEntry.getLine1())) {
			line1.append(addressEntry.getLine1());
		}
		if (!Strings.isNullOrEmpty(addressEntry.getLine2())) {
			line1.append(line1.length() > 0 ? ", " : "").append(addressEntry.getLine2());
		}

		if (addressType.equals(BILLING)) {
			billingAddressLine1.setText(line1.toString());
		} else if (addressType.equals(SHIPPING)) {
			shippingAddressLine1.setText(line1.toString());
		}

		if (!Strings.isNullOrEmpty(addressEntry.getCity())) {
			line2.append(addressEntry.getCity() + ", ");
		}
		if (!Strings.isNullOrEmpty(addressEntry.getStateOrProvince())) {
			line2.append(addressEntry.getStateOrProvince() + " ");
		}
		if (!Strings.isNullOrEmpty(addressEntry.getPostalCode())) {
			line2.append(addressEntry.getPostalCode());
		}

		if (addressType.equals(BILLING)) {
			billingAddressLine2.setText(line2);
		} else if (addressType.equals(SHIPPING)) {
			shippingAddressLine2.setText(line2);
		}
	}

	/**
	 * Expects non-null profile and accountInfo, and getGuestName reads accountInfo.getName()
	 * without a null check. Apart from the birthday, views are only written when data is present
	 * and never cleared, so a value shown by an earlier call stays when a later call lacks it.
	 */
	private void populateViewFromSession(Profile profile, AccountInfo accountInfo)
	{
		AccountInfo.Account account = accountInfo.getAccount();
		if( profile.hasCustomAvatar() ) {
			Picasso.with(getActivity()).load(profile.getAvatar().getImageAvatar()).noFade().into(avatarImage);
		}

		if (account != null) {
			email.setText(account.getEmail());
			// Passes an input pattern of yyyy-MM-dd and an output pattern of MMMM d, yyyy; an
			// empty date clears the field. This whole block is skipped when the account is null.
			if(!TextUtils.isEmpty(accountInfo.getDateOfBirth())) {
				birthDay.setText(TimeUtility.formatDate(accountInfo.getDateOfBirth(), "yyyy-MM-dd", "MMMM d, yyyy"));
			} else {
				birthDay.setText("");
			}
		}

		// An empty name leaves the previous text in place; otherwise a non-null suffix is appended
		// after a space.
		String guestName = getGuestName(accountInfo.getName());
		if (!Strings.isNullOrEmpty(guestName)) {
			if(profile.getSuffix() != null) {
				guestName = guestName +  " " + profile.getSuffix();
			}
			userName.setText(guestName);
		}

		// When at least one question exists, the button switches to the edit label and up to the
		// first two entries are shown, each only if not null. The size check before get(1)
		// prevents an out-of-range error when there is just one entry, and any further entries are
		// ignored.
		if (accountInfo.getSecurityQuestions() != null && accountInfo.getSecurityQuestions().getEntries() != null && !accountInfo.getSecurityQuestions().getEntries().isEmpty()) {
			addEditSecurityQuestions.setText(R.string.edit_security_info);
			if (accountInfo.getSecurityQuestions().getEntries().get(0) != null) {
				securityQuestion1.setVisibility(View.VISIBLE);
				securityQuestion1.setText(SECURITY_QUESTION_1 + accountInfo.getSecurityQuestions().getEntries().get(0).getQuestion());
			}
			if (accountInfo.getSecurityQuestions().getEntries().size() > 1 && accountInfo.getSecurityQuestions().getEntries().get(1) != null) {
				securityQuestion2.setVisibility(View.VISIBLE);
				securityQuestion2.setText(SECURITY_QUESTION_2 + accountInfo.getSecurityQuestions().getEntries().get(1).getQuestion());
			}
		}

		if (accountInfo.getAddresses() != null && accountInfo.getAddresses().getEntries() != null) {
			// Each BILLING or SHIPPING entry reveals and fills its row, and other types are
			// skipped. If several entries share a type, the last one wins, because each overwrites
			// the same views.
			for (AccountInfo.Address.Entry addressEntry : accountInfo.getAddresses().getEntries()) {
				if (addressEntry.getType() != null && addressEntry.getType().equals(BILLING)) {
					billingAddressContainer.setVisibility(View.VISIBLE);
					buildAddressForViewFromModel(addressEntry, BILLING);
				} else if (addressEntry.getType() != null && addressEntry.getType().equals(SHIPPING)) {
					shippingAddressContainer.setVisibility(View.VISIBLE);
					buildAddressForViewFromModel(addressEntry, SHIPPING);
				}
			}
		}

		if (accountInfo.getPhones() != null && accountInfo.getPhones().getEntries() != null) {
			// Only MOBILE and HOME entries with a number are shown; as with addresses, the last
			// entry of a type overwrites earlier ones.
			for (AccountInfo.Phone.Entry phoneEntry : accountInfo.getPhones().getEntries()) {
				if (phoneEntry.getType() != null && phoneEntry.getType().equals("MOBILE") && phoneEntry.getNumber() != null) {
					mobilePhoneContainer.setVisibility(View.VISIBLE);
					mobilePhone.setText(formatPhoneNumber(phoneEntry.getNumber()));
				} else if (phoneEntry.getType() != null && phoneEntry.getType().equals("HOME") && phoneEntry.getNumber() != null) {
					homePhoneContainer.setVisibility(View.VISIBLE);
					homePhone.setText(formatPhoneNumber(phoneEntry.getNumber()));
				}
			}
		}
	}

	/**
	 * Reformats only strings exactly 10 characters long, so "4075551234" becomes "(407)-555-1234".
	 * Any other length, for example one with a country code or punctuation, is returned unchanged.
	 * The number must be non-null, which both callers check.
	 */
	private String formatPhoneNumber(String number) {

		// format 10-digit phone numbers as (xxx)-xxx-xxxx
		if (number.length() == 10) {
			// The arguments are Strings, so MessageFormat inserts them as they are and keeps any
			// leading zeros rather than formatting them as numbers.
			MessageFormat phoneMsgFmt = new MessageFormat("({0})-{1}-{2}");
			String[] phoneNumArr = { number.substring(0, 3), number.substring(3, 6), number.substring(6) };
			number = phoneMsgFmt.format(phoneNumArr);
		}
		return number;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.profile_item_about_me);
		// Assigned before onResume runs, so it is ready when loadGuestInfo or the account event
		// requests an avatar.
		avatarManager = apiClientregistry.getAvatarManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Binds every view field used by populateViewFromSession and wires the links, each of
		// which opens its screen through baseActivity.
		View view = inflater.inflate(R.layout.about_me, container, false);
		userName = (TextView) view.findViewById(R.id.user_name);
		birthDay = (TextView) view.findViewById(R.id.birthday);
		shippingAddressLine1 = (TextView) view.findViewById(R.id.shipping_address_line1);
		shippingAddressLine2 = (TextView) view.findViewById(R.id.shipping_address_line2);
		billingAddressLine1 = (TextView) view.findViewById(R.id.billing_address_line1);
		billingAddressLine2 = (TextView) view.findViewById(R.id.billing_address_line2);
		mobilePhone = (TextView) view.findViewById(R.id.mobile);
		homePhone = (TextView) view.findViewById(R.id.home);
		email = (TextView) view.findViewById(R.id.email);
		billingAddressContainer = (TableRow) view.findViewById(R.id.billing_address_container);
		shippingAddressContainer = (TableRow) view.findViewById(R.id.shipping_address_container);
		homePhoneContainer = (TableRow) view.findViewById(R.id.home_phone_container);
		mobilePhoneContainer = (TableRow) view.findViewById(R.id.mobile_phone_container);
		securityQuestion1 = (TextView) view.findViewById(R.id.security_question_1);
		securityQuestion2 = (TextView) view.findViewById(R.id.security_question_2);
		avatarImage = (ImageView) view.findViewById(R.id.avatar_image);

		TextView changePassword = (TextView) view.findViewById(R.id.change_password);
		changePassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AboutMeChangePassword fragment = new AboutMeChangePassword();
				baseActivity.pushFragment(fragment);
			}
		});

		TextView editMyInfo = (TextView) view.findViewById(R.id.edit_my_info);
		editMyInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AboutMeEditionFragment fragment = new AboutMeEditionFragment();
				baseActivity.pushFragment(fragment);
			}
		});

		avatarImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the current avatar id, or null when the profile has not loaded yet or has
				// no avatar.
				String avatarId = null;
				if( profile != null ) {
					Avatar avatar = profile.getAvatar();
					if( avatar != null ) {
						avatarId = avatar.getId();
					}
				}

				BaseFragment fragment = AvatarSelectorFragment.getInstance(AvatarSelectorFragment.AvatarType.PROFILE, avatarId);
				baseActivity.pushFragment(fragment);
			}
		});

		addEditSecurityQuestions = (TextView) view.findViewById(R.id.add_edit_security_qns);
		addEditSecurityQuestions.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the security-question editor through launchSigninActivity with two classes
				// as arguments, rather than pushing a fragment like the other links.
				baseActivity.launchSigninActivity(HomeMyPlansFragment.class, AboutMeEditSecurityQnsFragment.class);
			}
		});

		TextView button = (TextView) view.findViewById(R.id.add_affiliation_button);
		affiliationsListHolder = view.findViewById(R.id.affiliations_list_holder);
		affiliationsList = (ListView) view.findViewById(R.id.affiliations_list);

		affiliationsList.setOnItemClickListener(itemClickListner());

		button.setOnClickListener(addAffiliationClickListener());

		return view;
	}

	private AdapterView.OnItemClickListener itemClickListner(){
		return new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long itemId) {

				// Besides the three types named below, an affiliation with a null type also opens
				// nothing.
				Affiliations.Affiliation affiliation = (Affiliations.Affiliation) parent.getAdapter().getItem(position);

				// florida resident, DVC and main entrance pass affiliations have no details view
				if (affiliation.getAffiliationType() != null &&
						!affiliation.getAffiliationType().equals(Affiliations.Affiliation.AffiliationType.FL_RESIDENT.getValue()) &&
						!affiliation.getAffiliationType().equals(Affiliations.Affiliation.AffiliationType.DVC.getValue()) &&
						!affiliation.getAffiliationType().equals(Affiliations.Affiliation.AffiliationType.MAIN_ENTRANCE_PASS.getValue()) ) {
					baseActivity.pushFragment(AffiliationDetailView.getInstance(affiliation));
				}
			}
		};
	}

	/**
	 * Joins title, first, middle and last name with single spaces, passing the three name parts
	 * through StringUtility.uppercaseFirstLetters. A missing last name leaves a trailing space,
	 * and all parts empty return "", which the caller treats as no name.
	 */
	private String getGuestName(AccountInfo.Name profile) {
		StringBuilder builder = new StringBuilder();

		if (!Strings.isNullOrEmpty(profile.getTitle())) {
			builder.append(profile.getTitle()).append(" ");
		}
		if (!Strings.isNullOrEmpty(profile.getFirstName())) {
			builder.append(StringUtility.uppercaseFirstLetters(profile.getFirstName())).append(" ");
		}
		if (!Strings.isNullOrEmpty(profile.getMiddleName())) {
			builder.append(StringUtility.uppercaseFirstLetters(profile.getMiddleName())).append(" ");
		}
		if (!Strings.isNullOrEmpty(profile.getLastName())) {
			builder.append(StringUtility.uppercaseFirstLetters(profile.getLastName()));
		}

		return builder.toString();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The dialog is hidden in onGetAccountInfo on either outcome of the fetch that
		// loadGuestInfo starts.
		showProgressDialog();
		loadGuestInfo();

		if( session.isUserLoggedIn() ) {
			// The result arrives in onGetAffiliations. A guest who is not logged in gets the
			// affiliation error dialog straight away.
			apiClientregistry.getProfileManager().fetchAffiliations(session.getSwid());
		} else {
			showAffiliationError();
		}
	}

	@Subscribe
	public void onGetAffiliations(ProfileManager.GetAffiliationEvent event) {
		if (event.isSuccess()) {
			Affiliations affiliations = event.getPayload();
			populateAffiliations(affiliations.getAffiliations());
		} else {
			showAffiliationError();
		}
	}

	/**
	 * Sort list of affiliations
	 */
	protected void populateAffiliations(List<Affiliations.Affiliation> affiliations) {

		// The result lists FL_RESIDENT-type entries first, then entries whose pass name equals the
		// localized annual Florida resident string, then the rest, each group in input order.
		// Entries in the last group are kept only if they have an end date that still falls within
		// 30 days, or otherwise have a passholder, main-entrance or DVC type and are not flagged
		// expired.
		List<Affiliations.Affiliation>  sortedAffilations = Lists.newArrayList();
		List<Affiliations.Affiliation>  floridaResidentAffilations = Lists.newArrayList();
		List<Affiliations.Affiliation>  floridaResidents = Lists.newArrayList();
		List<Affiliations.Affiliation>  otherAffilations = Lists.newArrayList();

		for (Affiliations.Affiliation affiliation : affiliations) {
			if (Affiliations.Affiliation.AffiliationType.FL_RESIDENT.getValue().equals(affiliation.getAffiliationType())){
				floridaResidents.add(affiliation);
			} else {
				if (affiliation.getPassName() != null &&
						affiliation.getPassName().equals(getString(R.string.affiliation_type_anual_florida_resident)))  {
					floridaResidentAffilations.add(affiliation);
				} else {
					Calendar expiryDateAfterThirty = Calendar.getInstance();

					Date expiryDate = null;
					if (affiliation.getValidityEndDate() != null) {
						try {
							// A date that fails to parse is logged and treated like a missing
							// date, so the entry falls through to the type and expiry-flag check.
							expiryDate = TimeUtility.getServiceDateFormatter().parse(affiliation.getValidityEndDate());
						} catch (ParseException e) {
							DLog.e(e, "Parse error");
						}
					}

					//Comparing Expiry date after 30 days with current date.
					if (expiryDate != null) {
						expiryDateAfterThirty.setTime(expiryDate);
						// The end date plus 30 days must still be in the future. An end date 20
						// days ago keeps the entry, while one 31 days ago drops it.
						expiryDateAfterThirty.add(Calendar.DATE, 30);

						Date currentDate = new Date();
						if (currentDate.before(expiryDateAfterThirty.getTime())) {
							otherAffilations.add(affiliation);
						}
					} else if (affiliation.getAffiliationType() != null &&
							(Affiliations.Affiliation.AffiliationType.PASSHOLDER.getValue().equalsIgnoreCase(affiliation.getAffiliationType())
									|| Affiliations.Affiliation.AffiliationType.MAIN_ENTRANCE_PASS.getValue().equalsIgnoreCase(affiliation.getAffiliationType())
									|| Affiliations.Affiliation.AffiliationType.DVC.getValue().equalsIgnoreCase(affiliation.getAffiliationType()))) {
						String expiry = affiliation.getIsExpired();
						// The comparison with "true" is case-sensitive, and an empty flag drops
						// the entry while a null flag keeps it.
						if (!TextUtils.isEmpty(expiry) && !expiry.equals(Boolean.TRUE.toString())) {
							otherAffilations.add(affiliation);
						}else if(expiry == null){
							// Null case is handled here
							otherAffilations.add(affiliation);
						}
					}
				}
			}
		}

		sortedAffilations.addAll(floridaResidents);
		sortedAffilations.addAll(floridaResidentAffilations);
		sortedAffilations.addAll(otherAffilations);

		// With nothing kept, the holder and any earlier adapter are left as they were.
		if (sortedAffilations != null && !sortedAffilations.isEmpty()) {
			affiliationsListHolder.setVisibility(View.VISIBLE);
			// A fresh adapter replaces the previous list on every successful fetch, so repeated
			// onResume calls do not add the same rows twice.
			AffiliationsAdapter adapter = new AffiliationsAdapter(getActivity(), R.layout.about_me_affiliation_item);
			adapter.addAll(sortedAffilations);
			affiliationsList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	private View.OnClickListener addAffiliationClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddAffiliationFragment fragment = new AddAffiliationFragment();
				baseActivity.pushFragment(fragment);
			}
		};
	}

	@Override
	public String getAnalyticsPageName() {
		// Page name reported for analytics.
		return "tools/profile/aboutme/landing";
	}

	/**
	 * Shown both when the guest is not logged in and when the affiliation fetch fails.
	 */
	private void showAffiliationError() {
		showErrorDialog(R.string.common_error_title, R.string.about_me_affiliation_retrieve_error);
	}
}
