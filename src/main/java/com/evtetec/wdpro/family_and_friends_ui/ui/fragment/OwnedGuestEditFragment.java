/*
 * Lets the user edit a guest they manage. The guest passed in the arguments fills a
 * ManagedGuestForm. The save button is shown only while the form is valid and differs from that
 * guest. Saving sends the form's values to FriendManager with a bottom loader showing. The result
 * comes back as an otto event in onUpdatedFriend: success passes the saved guest to the hosting
 * activity, and failure shows an error banner whose retry runs the save again. onCreate reads the
 * guest and onActivityCreated injects friendManager and casts the activity, so both must run
 * before a save.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.di.FriendsUIComponentProvider;
import com.evtetec.wdpro.family_and_friends_ui.manager.FriendManager;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.base.FriendBaseSecondLevelFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.AlphaLoader;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.ManagedGuestForm;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.google.common.base.Strings;
import com.google.common.collect.ComparisonChain;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.inject.Inject;

public final class OwnedGuestEditFragment extends FriendBaseSecondLevelFragment
		implements ManagedGuestForm.OnFormValidationListener, ErrorBannerFragment.ErrorBannerListener {

	/**
	 * Set by the injection call in onActivityCreated and null before it; updateManagedFriend calls
	 * it directly.
	 */
	@Inject
	protected FriendManager friendManager;

	/**
	 * The hosting activity must implement this; it is cast in onActivityCreated and gets the saved
	 * guest from onUpdatedFriend.
	 */
	public interface UpdateFriendListener {
		void onUpdatedFriendListener(UIFriend uiFriend);
	}

	private static final String SELECT_USER_KEY = "SELECT_USER_KEY";
	private ManagedGuestForm form;
	private Button saveBtn;
	/**
	 * Guest read from the arguments; onCreateView rewrites its dateOfBirth in place, and its xid
	 * and guid are reused each time the form is read so the update keeps the same identity.
	 */
	private UIManagedFriend uiManagedFriend;
	private UpdateFriendListener updateFriendListener;
	private AlphaLoader footerLoader;

	/**
	 * The guest is stored under SELECT_USER_KEY, which onCreate reads back.
	 */
	public static OwnedGuestEditFragment newInstance(UIManagedFriend uiSelectFriend) {
		OwnedGuestEditFragment fragment = new OwnedGuestEditFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable(SELECT_USER_KEY, uiSelectFriend);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Lets the Bundle unparcel the app's own model class with this class's loader.
			bundle.setClassLoader(getClass().getClassLoader());
			uiManagedFriend = bundle.getParcelable(SELECT_USER_KEY);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		accessibilityListener.announceScreenName(getString(R.string.fnf_owned_guest_edit_fragment_screen));
		((FriendsUIComponentProvider) getActivity().getApplication()).getFriendsComponent().inject(this);
		try {
			// A failed cast is rethrown with the activity's name, so a host that lacks the
			// interface fails as soon as the activity is created.
			updateFriendListener = (UpdateFriendListener) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().toString() + " must implement UpdateFriendListener");
		}
	}

	@Override
	protected int getHeaderTitle() {
		return R.string.fnf_owned_guest_edit_fragment_title;
	}

	@Override
	protected int getHeaderContentDescription() {
		return R.string.fnf_owned_guest_edit_fragment_title;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View returnView = inflater.inflate(R.layout.fragment_owned_guest_edit, container, false);
		form = (ManagedGuestForm) returnView.findViewById(R.id.owned_guest_edit_form);
		form.setOnFormValidationListener(this);

		saveBtn = (Button) returnView.findViewById(R.id.owned_guest_edit_btn);
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				updateManagedFriend();
				analyticsHelper.trackAction("SaveGuestInfo",
						com.evtetec.wdpro.profile_ui.AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
			}
		});
		// Runs Time.formatDate with the two US-locale patterns and writes the result back into
		// uiManagedFriend, so the form and later comparisons in onFormValidation both see the
		// reformatted value; a null date is left unchanged.
		if (uiManagedFriend.dateOfBirth != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			SimpleDateFormat employmentSdf = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
			uiManagedFriend.dateOfBirth = Time.formatDate(uiManagedFriend.dateOfBirth, sdf, employmentSdf);
		}
		form.setFormInformation(uiManagedFriend);
		return returnView;
	}

	/**
	 * Does nothing when the form is invalid. Otherwise it shows a new footer loader and sends the
	 * form's values, keyed by the original xid and guid, to friendManager. The loader stays up
	 * until onUpdatedFriend dismisses it.
	 */
	private void updateManagedFriend() {
		if (form.isFormValid()) {
			String text = getResources().getString(R.string.fnf_owned_guest_footer_loader_msg);
			footerLoader = new AlphaLoader(getActivity(), text, AlphaLoader.Alignment.BOTTOM);
			footerLoader.show();
			UIManagedFriend formFriend = form.getUIManagedFriendFromForm(uiManagedFriend.xid, uiManagedFriend.guid);
			friendManager.updateManagedFriend(formFriend);
		}
	}

	@Override
	public String getAnalyticsPageName() {
		return "tools/account/profile/familyandfriends/detail/managedguest/edit";
	}

	@Override
	public void onErrorBannerRetry(String tag) {
		// Retry repeats the whole save, including the validity check and a new loader.
		updateManagedFriend();
	}

	@Override
	public void onErrorBannerDismiss(String tag) {

	}

	@Override
	public void onFormValidation(boolean formValid) {
		// Rebuilds a guest from the form on every validation and compares it with the loaded
		// guest. nullToEmpty makes a null and an empty string count as equal: a null middle name
		// left blank in the form is not an edit, while a changed title is. If either guest is
		// null, the form counts as unedited.
		UIManagedFriend originalFriend = uiManagedFriend;
		UIManagedFriend updatedFriend = form.getUIManagedFriendFromForm(uiManagedFriend.xid, uiManagedFriend.guid);
		// Any difference in the compared fields marks the form as edited
		boolean isFormEdited = originalFriend != null && updatedFriend != null
				&& ComparisonChain.start()
						.compare(Strings.nullToEmpty(originalFriend.title), Strings.nullToEmpty(updatedFriend.title))
						.compare(Strings.nullToEmpty(originalFriend.firstName),
								Strings.nullToEmpty(updatedFriend.firstName))
						.compare(Strings.nullToEmpty(originalFriend.lastName),
								Strings.nullToEmpty(updatedFriend.lastName))
						.compare(Strings.nullToEmpty(originalFriend.suffix), Strings.nullToEmpty(updatedFriend.suffix))
						.compare(Strings.nullToEmpty(originalFriend.dateOfBirth),
								Strings.nullToEmpty(updatedFriend.dateOfBirth))
						.compare(Strings.nullToEmpty(originalFriend.middleName),
								Strings.nullToEmpty(updatedFriend.middleName))
						.compare(originalFriend.age, updatedFriend.age).result() != 0;
		// The save button is removed from the layout (GONE) rather than disabled whenever either
		// condition fails.
		saveBtn.setVisibility((formValid && isFormEdited) ? View.VISIBLE : View.GONE);
	}

	@Subscribe
	public void onUpdatedFriend(FriendManager.UpdateManagedFriendEvent updatedFriendEvent) {
		footerLoader.dismiss();
		if (updatedFriendEvent.success) {
			updateFriendListener.onUpdatedFriendListener(updatedFriendEvent.payload);
		} else {
			// On failure this fragment listens to the banner, so the banner's retry comes back to
			// onErrorBannerRetry and the save runs again.
			Banner.Builder builder = Banner
					.from(getString(R.string.banner_error_modifying_managed_guest), "SAVING_MANAGED_GUEST",
							getActivity()).addListener(this).withRetry();
			builder.isCancelable = true;
			builder.show();
		}
	}
}
