/*
 * Shows a friend managed by another user, with a managed-by line naming that user and a button to
 * disconnect the friend. A click starts the disconnect through friendManager while a loader and
 * hover view are shown and the header is hidden. onDisconnectUnmanagedFriend, an Otto subscriber,
 * undoes those view changes, then either tells onGuestRemovedListener or shows a retry banner that
 * leads back into disconnectUnmanagedGuest.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.manager.FriendManager;
import com.evtetec.wdpro.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.base.BaseGuestDetailFragment;
import com.evtetec.wdpro.family_and_friends_ui.util.FriendUIViewUtils;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.widget.Loader;
import com.squareup.otto.Subscribe;

/**
 * UnownedGuestFragment is the fragment for showing the details of a managed
 * guest that is managed by someone else.
 *
 */
public final class UnownedGuestFragment extends BaseGuestDetailFragment implements ErrorBannerFragment.ErrorBannerListener {

	private Loader loader;
	private View hoverView;

	/**
	 * Packs the guest under "SELECT_USER_KEY"; initializeOnCreateViewComponents casts uiFriend to
	 * UIManagedFriend to read managedBy.
	 */
	public static UnownedGuestFragment newInstance(final UIManagedFriend guest) {
		final UnownedGuestFragment unownedGuestDetailFragment = new UnownedGuestFragment();
		final Bundle args = new Bundle();
		args.putParcelable("SELECT_USER_KEY", guest);
		unownedGuestDetailFragment.setArguments(args);
		return unownedGuestDetailFragment;
	}

	@Override
	public final String getAnalyticsPageName() {
		return "ignore";
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Reports the page with a fixed context constant rather than with values taken from the
		// friend.
		analyticsHelper.trackStateWithSTEM("tools/account/profile/familyandfriends/detail/managedguest",
				getClass().getSimpleName(),
				com.evtetec.wdpro.family_and_friends_ui.util.AnalyticsConstants.FAMILY_AND_FRIENDS_UNOWNED_MANAGED_GUEST);
	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.fragment_unowned_guest_detail;
	}

	@Override
	protected final void initializeOnCreateViewComponents() {
		loader = (Loader) rootView.findViewById(R.id.loader);
		hoverView = rootView.findViewById(R.id.hover_view);
		changeCharacter.setVisibility(View.GONE);

		// The managed-by line is made visible here and filled with the managing user's name.
		managedByText.setVisibility(View.VISIBLE);
		managedByText.setText(getString(R.string.fnf_friend_item_managed_by, ((UIManagedFriend) uiFriend).managedBy));
	}

	@Override
	protected final int getRemoveGuestButtonText() {
		return R.string.fnf_disconnect_guest_btn_text;
	}

	@Override
	protected final void disconnectUnmanagedGuest() {

		// The result event reverses each of these view changes, and the header stays hidden until
		// then.
		FriendUIViewUtils.hideViewWithFade(disconnectButton,null);
		FriendUIViewUtils.showViewWithFade(loader);
		hoverView.setVisibility(View.VISIBLE);
		//Don't allow to navigate on Snowball
		snowballHeaderActionsListener.hideHeader();
		friendManager.disconnectUnmanagedFriend(uiFriend);
	}


	@Override
	protected final View.OnClickListener getRemoveButtonOnclickListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// Starts the disconnect, then records the Disconnect action with two fixed context
				// entries.
				disconnectUnmanagedGuest();
				analyticsHelper.trackAction("Disconnect",
						AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY,
						com.evtetec.wdpro.family_and_friends_ui.util.AnalyticsConstants.FAMILY_AND_FRIEND_UNMANAGED_TYPE_ENTRY);
			}
		};
	}

	@Subscribe
	public final void onDisconnectUnmanagedFriend(final FriendManager.DisconnectUnmanagedFriendEvent event) {
		FriendUIViewUtils.hideViewWithFade(loader,null);
		FriendUIViewUtils.showViewWithFade(disconnectButton);
		hoverView.setVisibility(View.GONE);
		//snowballActionsListener allows to navigate on Snowball
		snowballHeaderActionsListener.showHeader();

		// The views are restored before the outcome is checked, so after a failure the disconnect
		// button can be tapped again as well as the banner's retry.
		if (event.success) {
			onGuestRemovedListener.onGuestRemoved(event.payload);

		} else {
			final Banner.Builder builder = Banner.from(getString(R.string.banner_error_removing_guest), "REMOVING_GUEST",
					getActivity()).addListener(this).withRetry();
			builder.isCancelable = true;
			builder.show();
		}

	}

	//Listen for the retry button being pressed
	@Override
	public final void onErrorBannerRetry(final String tag) {
		// The tag is not checked: the only banner this class raises is the removal failure, so any
		// retry repeats the disconnect.
		disconnectUnmanagedGuest();

	}

	@Override
	public final void onErrorBannerDismiss(final String tag) {
		// Do nothing;

	}
}
