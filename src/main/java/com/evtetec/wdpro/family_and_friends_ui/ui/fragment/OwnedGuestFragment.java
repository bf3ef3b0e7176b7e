/*
 * Shows the detail screen of a guest the user manages, built on the views BaseGuestDetailFragment
 * provides, and lets the user change the avatar, edit the guest's info, send an invitation or
 * delete the guest. Most actions go to the hosting activity through two listener interfaces.
 * Deletion passes through a confirmation view and then FriendManager.disconnectManagedFriend.
 * Meanwhile Handler messages swap in a loader overlay and lock the tappable sections, and the
 * result returns as an otto event. onResume pulls any guest the activity holds after an edit and
 * redraws the name, age and invitation button. onCreate builds the handler and onActivityCreated
 * casts the listeners; later callbacks need both.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.manager.FriendManager;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.base.BaseGuestDetailFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.CallToActionView;
import com.evtetec.wdpro.family_and_friends_ui.util.AnalyticsConstants;
import com.evtetec.wdpro.family_and_friends_ui.util.FriendUIViewUtils;
import com.evtetec.wdpro.family_and_friends_ui.util.FriendUtils;
import com.evtetec.wdpro.family_and_friends_ui.util.TimerClickListener;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.widget.Loader;
import com.squareup.otto.Subscribe;

public final class OwnedGuestFragment extends BaseGuestDetailFragment
		implements Handler.Callback, CallToActionView.OnConfirmActionListener, ErrorBannerFragment.ErrorBannerListener {

	/**
	 * The hosting activity must implement this. onResume polls getUpdatedManagedFriend, and a null
	 * result means there is nothing new to show.
	 */
	public interface ChangeFriendAvatarListener {
		void onChangeFriendAvatarListener(UIFriend uiFriend, Fragment fragmentToChangeAvatar);

		void onChangeFriendListener(UIFriend uiFriend);

		void onUpdatedFriendAvatarListener(UIFriend uiFriend);

		void onUpdatedFriendListener(UIFriend uiFriend);

		UIManagedFriend getUpdatedManagedFriend();
	}

	public interface OnSendInvitationListener {
		void onSendInvitation(UIFriend uiFriend);
	}

	private static final String FRIEND_WITH_PLANS = "FRIEND_WITH_PLANS";
	/**
	 * Message codes handled in handleMessage; they only need to differ from each other.
	 */
	private static final int SHOW_LOADING_NUMBER = 1000;
	private static final int HIDE_LOADING_NUMBER = 1100;
	private ChangeFriendAvatarListener changeFriendAvatarListener;
	private View hoverViewTop;
	private View hoverViewBottom;
	private View sectionGuestInfoAndIcon;
	private Loader loader;
	private View sectionGuestAvatar;
	private View sendInvitation;

	private OnSendInvitationListener onSendInvitationListener;
	private CallToActionView callToActionView;

	/**
	 * True when the guest has plans; initializeRemoveButton then disables deletion and shows an
	 * explanation.
	 */
	private boolean friendWithPlans;
	/**
	 * Bound to the main looper with this fragment as callback, so loader changes run on the UI
	 * thread.
	 */
	private Handler loaderHandler;

	public static OwnedGuestFragment newInstance(UIManagedFriend uiManagedFriend, boolean isFriendWithPlans) {
		OwnedGuestFragment fragment = new OwnedGuestFragment();
		Bundle bundle = new Bundle();
		// The guest goes under the same key string OwnedGuestEditFragment reads; this class itself
		// reads only FRIEND_WITH_PLANS back.
		bundle.putParcelable("SELECT_USER_KEY", uiManagedFriend);
		bundle.putBoolean(FRIEND_WITH_PLANS, isFriendWithPlans);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			friendWithPlans = bundle.getBoolean(FRIEND_WITH_PLANS);
		}
		// getActivity() must be non-null here, so the fragment has to be attached when onCreate
		// runs.
		loaderHandler = new Handler(getActivity().getMainLooper(), this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both casts share one try, so a host missing either interface fails with a message naming
		// both.
		try {
			changeFriendAvatarListener = (ChangeFriendAvatarListener) getActivity();
			onSendInvitationListener = (OnSendInvitationListener) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(
					getActivity().toString() + " must implement ChangeFriendAvatarListener and OnSendInvitationListener");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		analyticsHelper
				.trackStateWithSTEM("tools/account/profile/familyandfriends/detail/managedguest", getClass().getSimpleName(),
						AnalyticsConstants.FAMILY_AND_FRIENDS_OWNED_MANAGED_GUEST);

		// After an edit, the activity's updated guest replaces uiFriend. First the current avatar
		// id and URL are copied onto it, so the edited data does not drop the avatar shown here.
		// The change is then reported back to the activity.
		if (changeFriendAvatarListener.getUpdatedManagedFriend() != null) {
			UIManagedFriend uiManagedFriend = changeFriendAvatarListener.getUpdatedManagedFriend();
			guestName.setText(uiManagedFriend.fullName);
			String ageText = FriendUtils.getAgeText(getContext(), uiManagedFriend.age);
			guestAge.setText(ageText);
			uiManagedFriend.avatarId = uiFriend.avatarId;
			uiManagedFriend.avatarURL = uiFriend.avatarURL;
			uiFriend = uiManagedFriend;
			changeFriendAvatarListener.onUpdatedFriendListener(uiManagedFriend);
		}
		// Rebuilt after the name and age text may have changed, because the description reads
		// those text views.
		setGuestDetailDescription();
		// Guests younger than 13 cannot be invited
		if (uiFriend.age < 13) {
			sendInvitation.setVisibility(View.GONE);
		} else {
			sendInvitation.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public String getAnalyticsPageName() {
		return "ignore";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 10005 is handled here, and every other result goes to the superclass.
		// data must carry the updated guest under that extra, and only avatarId and avatarURL are
		// copied from it.
		if (Activity.RESULT_OK == resultCode && 10005 == requestCode) {
			UIFriend updatedAvatar = data.getParcelableExtra("OWNED_GUEST_CHANGED_AVATAR_RESULT");
			uiFriend.avatarId = updatedAvatar.avatarId;
			uiFriend.avatarURL = updatedAvatar.avatarURL;
			// Redraws the avatar from the new URL, passing default_avatar, then tells the activity
			// about the change.
			FriendUtils.loadAvatar(imageAvatar, uiFriend.avatarURL, R.drawable.default_avatar);
			changeFriendAvatarListener.onUpdatedFriendAvatarListener(updatedAvatar);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_owned_guest;
	}

	@Override
	protected void initializeOnCreateViewComponents() {
		changeCharacter.setText(getString(R.string.fnf_owned_guest_change_character_txt));

		// Makes the avatar a square of owned_guest_avatar_size, pinned to the top with a small
		// right margin.
		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
				(int) getResources().getDimension(R.dimen.owned_guest_avatar_size),
				(int) getResources().getDimension(R.dimen.owned_guest_avatar_size));
		relativeLayoutParams.rightMargin = (int) getResources().getDimension(R.dimen.margin_small);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		imageAvatar.setLayoutParams(relativeLayoutParams);
		managedByText.setVisibility(View.VISIBLE);
		managedByText.setText(R.string.fnf_friend_item_managed_by_me);
		sectionGuestInfoAndIcon = rootView.findViewById(R.id.detail_pencil_icon_item);
		sectionGuestAvatar = rootView.findViewById(R.id.detail_row_item);
		sendInvitation = rootView.findViewById(R.id.btn_send_invite);
		ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(getContext());
		// content description
		contentDescriptionBuilder.append(
				getString(R.string.fnf_send_invite_btn_txt));
		contentDescriptionBuilder.append(R.string.accessibility_button_suffix);
		sendInvitation.setContentDescription(contentDescriptionBuilder.builder.toString());
		// Must follow the three findViewById calls above, because setSectionsListener uses all
		// three views.
		setSectionsListener();
		loader = (Loader) rootView.findViewById(R.id.loader);
		hoverViewTop = rootView.findViewById(R.id.hover_view_top);
		hoverViewBottom = rootView.findViewById(R.id.hover_view_bottom);
		callToActionView = (CallToActionView) rootView.findViewById(R.id.confirmation_view);
		callToActionView.setOnConfirmActionListener(this);
		sectionGuestInfoAndIcon.setContentDescription(getString(R.string.fnf_accessibility_guest_info_button));
	}

	@Override
	protected void setGuestDetailDescription() {
		// Joins the current text of the name, age, managed-by and change-character views plus a
		// button suffix, so it must run after those texts are set.
		ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(getContext());
		// content description
		contentDescriptionBuilder.append(getGuestNameForAccessibility());
		contentDescriptionBuilder.append(guestAge.getText().toString());
		contentDescriptionBuilder.append(managedByText.getText().toString());
		contentDescriptionBuilder.append(changeCharacter.getText().toString());
		contentDescriptionBuilder.append(R.string.accessibility_button_suffix);
		guestDetailContainer.setContentDescription(contentDescriptionBuilder.builder.toString());
	}

	@Override
	protected void initializeRemoveButton() {
		super.initializeRemoveButton();
		// Deletion is blocked for a guest with plans; the note is only made visible here and never
		// hidden.
		disconnectButton.setEnabled(!friendWithPlans);
		if (friendWithPlans) {
			View txtDetailRemoveNot = rootView.findViewById(R.id.txt_detail_remove_not);
			txtDetailRemoveNot.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected int getRemoveGuestButtonText() {
		return R.string.fnf_owned_guest_delete_btn_txt;
	}

	@Override
	protected View.OnClickListener getRemoveButtonOnclickListener() {
		// Opens the confirmation view in place of the delete button; the guest is removed only
		// from onPositiveButtonClicked.
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideDisconnectButton();
				callToActionView.show();
				analyticsHelper.trackAction("DeleteGuest",
						com.evtetec.wdpro.profile_ui.AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
			}
		};
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case SHOW_LOADING_NUMBER:
				snowballHeaderActionsListener.hideHeader();
				sectionGuestAvatar.setOnClickListener(null);
				sectionGuestInfoAndIcon.setOnClickListener(null);
				sendInvitation.setOnClickListener(null);
				hoverViewTop.setVisibility(View.VISIBLE);
				hoverViewBottom.setVisibility(View.VISIBLE);
				FriendUIViewUtils.showViewWithFade(loader);
				break;
			case HIDE_LOADING_NUMBER:
				snowballHeaderActionsListener.showHeader();
				setSectionsListener();
				hoverViewTop.setVisibility(View.GONE);
				hoverViewBottom.setVisibility(View.GONE);
				FriendUIViewUtils.hideViewWithFade(loader, null);
				FriendUIViewUtils.showViewWithFade(disconnectButton);
				break;
		}
		return true;
	}

	private void setSectionsListener() {
		// The avatar tap hands the activity both the guest and this fragment; the info tap and the
		// invite tap pass only the guest.
		sectionGuestAvatar.setOnClickListener(new TimerClickListener(getResources().getInteger(
				R.integer.short_time_in_millis_to_enable_click)) {
			@Override
			public void onClickWithTimer() {
				changeFriendAvatarListener.onChangeFriendAvatarListener(uiFriend, OwnedGuestFragment.this);
				analyticsHelper.trackAction("ChangeCharacterFriend",
						com.evtetec.wdpro.profile_ui.AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
			}
		});
		sectionGuestInfoAndIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				analyticsHelper.trackAction("EditGuestInfo",
						com.evtetec.wdpro.profile_ui.AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
				changeFriendAvatarListener.onChangeFriendListener(uiFriend);
			}
		});
		sendInvitation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				analyticsHelper.trackAction("InviteToConnect",
						com.evtetec.wdpro.profile_ui.AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
				onSendInvitationListener.onSendInvitation(uiFriend);
			}
		});
	}

	/**
	 * Shows the loader overlay, then asks friendManager to remove the guest; the result arrives in
	 * onDisconnectManagedGuest.
	 */
	private void disconnectManagedGuest() {
		loaderHandler.sendEmptyMessageAtTime(SHOW_LOADING_NUMBER, 200);
		friendManager.disconnectManagedFriend(uiFriend);
	}

	private void hideDisconnectButton() {
		FriendUIViewUtils.hideViewWithFade(disconnectButton, null);
	}

	private void hideCallToActionView() {
		FriendUIViewUtils.hideViewWithFade(callToActionView, null);
	}

	@Subscribe
	public void onDisconnectManagedGuest(FriendManager.DisconnectManagedFriendEvent disconnectManagedFriendEvent) {
		// The loader is hidden whatever the outcome; only a success notifies
		// onGuestRemovedListener.
		loaderHandler.sendEmptyMessage(HIDE_LOADING_NUMBER);
		if (disconnectManagedFriendEvent.success) {
			onGuestRemovedListener.onGuestRemoved(uiFriend);
		} else {
			// The failure banner's retry returns to onErrorBannerRetry through this fragment.
			Banner.Builder builder = Banner.from(getString(R.string.banner_error_removing_managed_guest),
					"REMOVING_GUEST", getActivity()).addListener(this).withRetry();
			builder.isCancelable = true;
			builder.show();
		}
	}

	@Override
	public void onErrorBannerRetry(String tag) {
		// The HIDE message showed the delete button again, so it is hidden before the removal is
		// retried.
		hideDisconnectButton();
		disconnectManagedGuest();
	}

	@Override
	public void onErrorBannerDismiss(String tag) {
	}

	@Override
	public void onPositiveButtonClicked() {
		// Confirming closes the confirmation view and starts the removal with its loader.
		hideCallToActionView();
		disconnectManagedGuest();
		analyticsHelper.trackAction("DeleteGuestConfirm",
				com.evtetec.wdpro.profile_ui.AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY,
				AnalyticsConstants.FAMILY_AND_FRIEND_MANAGED_TYPE_ENTRY);
	}

	@Override
	public void onNegativeButtonClicked() {
		// Cancelling closes the confirmation view and brings back the delete button that opening
		// it had hidden.
		hideCallToActionView();
		FriendUIViewUtils.showViewWithFade(disconnectButton);
		analyticsHelper.trackAction("DeleteGuestBack",
				com.evtetec.wdpro.profile_ui.AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
	}
}
