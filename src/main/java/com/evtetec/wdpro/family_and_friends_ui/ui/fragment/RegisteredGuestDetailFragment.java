/*
 * Shows a registered friend's details and lets the user switch, through a two-button radio group,
 * between sharing all plans and only shared plans, or disconnect the friend. Both actions send a
 * request through friendManager and get the result back in the Otto @Subscribe methods. Those
 * methods restore the views, then either notify the host (the activity for a permission change,
 * onGuestRemovedListener for a removal) or raise a retry banner whose tag routes the retry in
 * onErrorBannerRetry. isCallingService and hasShowingLoaderAnimationEnded are shared by the radio
 * listener, the loader animations and the update handler, so only one update runs at a time and
 * whichever finishes last, the response or the loader fade-in, hides the loader.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.manager.FriendManager;
import com.evtetec.wdpro.family_and_friends_ui.model.UIRegisterFriend;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.base.BaseGuestDetailFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.AccessibilityRadioButton;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.ExpandableCopyParagraphView;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.ExpandableLayout;
import com.evtetec.wdpro.family_and_friends_ui.util.FriendUIViewUtils;
import com.evtetec.wdpro.friendsservices.model.AccessClassificationType;
import com.evtetec.wdpro.profile_ui.utils.ResourcesUtils;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.widget.Loader;
import com.squareup.otto.Subscribe;

import java.util.Map;

/**
 * RegisteredGuestDetailFragment is the fragment for showing the registered
 * user's details.
 *
 */
public final class RegisteredGuestDetailFragment extends BaseGuestDetailFragment implements
		ExpandableLayout.OnExpandableViewToggleListener, ErrorBannerFragment.ErrorBannerListener {


	/**
	 * Implemented by the hosting activity, as onActivityCreated enforces; it is handed the friend
	 * from the server payload after a permission update succeeds.
	 */
	public interface OnSharingPermissionChangedListener {
		void onSharingPermissionChanged(UIRegisterFriend selectUser);
	}

	/**
	 * Faded in while a disconnect request runs, and faded out when its result event arrives.
	 */
	private Loader loader;

	private AccessibilityRadioButton shareAllPlansRadioButton;
	private AccessibilityRadioButton onlySharedPlansRadioButton;

	private RadioGroup sharingPermissionsRadioGroup;

	/**
	 * The setting the user picked in a request that failed, kept so that a retry from the error
	 * banner can check that radio button again.
	 */
	private AccessClassificationType changedAccessClassificationType;
	/**
	 * The setting held before the pending update request, written back to uiFriend and to the
	 * radio buttons if the request fails.
	 */
	private AccessClassificationType previousAccessClassificationType;

	// The progress bar in the overlay
	private Loader sharingPermissionsLoader;
	// The other views in the overlay
	private View sharingPermissionsRadioGroupContainer;

	private ExpandableCopyParagraphView expandableCopyParagraphViewRegisterdGuest;

	private OnSharingPermissionChangedListener sharingPermissionChangedListener;

	/**
	 * isCallingService is true from a radio change until onRegisteredGuestUpdated finishes, and
	 * blocks further requests; hasShowingLoaderAnimationEnded turns true once the loader has fully
	 * faded in, and only after that may the loader be hidden.
	 */
	private boolean isCallingService = false, hasShowingLoaderAnimationEnded = false;

	/**
	 * Shown along with the loader during a disconnect and hidden again when the result event
	 * arrives, as is hoverViewBottom.
	 */
	private View hoverViewTop;

	private View hoverViewBottom;

	/**
	 * Packs the friend into the arguments under "SELECT_USER_KEY"; the other methods cast uiFriend
	 * to UIRegisterFriend, so the friend passed here is expected to be that type.
	 */
	public static RegisteredGuestDetailFragment newInstance(final UIRegisterFriend selectUser) {
		final RegisteredGuestDetailFragment registeredGuestDetailFragment = new RegisteredGuestDetailFragment();
		final Bundle args = new Bundle();
		args.putParcelable("SELECT_USER_KEY", selectUser);
		registeredGuestDetailFragment.setArguments(args);
		return registeredGuestDetailFragment;
	}

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		try {
			// The activity is cast at start-up rather than when the listener is used, so a host
			// without the interface fails at once with a message naming it, instead of later when
			// an update succeeds.
			sharingPermissionChangedListener = (OnSharingPermissionChangedListener) this.getActivity();

		} catch (final ClassCastException e) {
			throw new ClassCastException(this.getActivity().toString()
					+ " must implement OnSharingPermissionChangedListener");
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		final Map<String, Object> values = analyticsHelper.getDefaultContext();

		final AccessClassificationType permissions = ((UIRegisterFriend) uiFriend).accessClassification;
		// set <Fnf.shared>
		// IF <UIRegisterFriend Object received.AccessClassificationType> is
		// <PLAN_VIEW_ALL> then <Fnf.shared>=<1>, ELSE <Fnf.shared>=<0>
		values.put("Fnf.shared",
				permissions == AccessClassificationType.PLAN_VIEW_ALL ? "1"
						: "0");

		analyticsHelper.trackStateWithSTEM("tools/account/profile/familyandfriends/detail/registeredfriend",
				getClass().getSimpleName(), values);
	}

	@Override
	protected final void initializeOnCreateViewComponents() {
		final UIRegisterFriend selectUser = (UIRegisterFriend) uiFriend;

		changeCharacter.setVisibility(View.GONE);

		final TextView selectPlansToViewTextView = (TextView) rootView
				.findViewById(R.id.tv_select_plans_user_can_see);
		// The same text, built with the friend's first name, is used both as the label and as its
		// accessibility description.
		final String plansText = getString(R.string.fnf_plans_permissions_description_text,
				selectUser.firstName);
		ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(
				getContext());
		contentDescriptionBuilder.append(plansText);
		selectPlansToViewTextView.setText(plansText);
		selectPlansToViewTextView.setContentDescription(contentDescriptionBuilder.builder.toString());

		//Once laid out, the container keeps its height while its content is swapped.
		final View sharingPermissionsContainer = rootView.findViewById(R.id.container_sharing_permissions);
		loader = (Loader) rootView.findViewById(R.id.loader);
		hoverViewTop = rootView.findViewById(R.id.hover_view);
		hoverViewBottom = rootView.findViewById(R.id.hover_view_bottom);
		sharingPermissionsLoader = (Loader) rootView.findViewById(R.id.loader_sharing_permissions);

		sharingPermissionsRadioGroupContainer = rootView
				.findViewById(R.id.container_sharing_permissions_radiogroup);
		// The listener removes itself on its first call, so the height pinned below is the one
		// measured on the first layout pass. The casts require the container's parent to use
		// margin layout params and the loader's parent to be a RelativeLayout.
		sharingPermissionsContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				sharingPermissionsContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

				final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) (sharingPermissionsContainer
						.getLayoutParams());

				params.height = sharingPermissionsContainer.getHeight();

				final RelativeLayout.LayoutParams paramsCenterInParent = (RelativeLayout.LayoutParams) sharingPermissionsLoader
						.getLayoutParams();

				//Center the loader within the container
				paramsCenterInParent.addRule(RelativeLayout.CENTER_VERTICAL);
			}
		});

		shareAllPlansRadioButton = (AccessibilityRadioButton) rootView.findViewById(R.id.rb_show_all_plans);
		onlySharedPlansRadioButton = (AccessibilityRadioButton) rootView
				.findViewById(R.id.rb_show_only_our_shared_plans);

		sharingPermissionsRadioGroup = (RadioGroup) rootView.findViewById(R.id.rg_sharing_permissions);
		// Checks the matching button before the change listener is attached, so showing the stored
		// setting sends no update request.
		setSharingPermissions(selectUser.accessClassification);

		sharingPermissionsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(final RadioGroup group, final int checkedId) {

				// Eliminates the possibility of sending multiple requests.
				if (!isCallingService) {
					// Set first, so that check changes made while the request is outstanding send
					// no new request. That includes the restore in onRegisteredGuestUpdated, which
					// runs before the flag is cleared.
					isCallingService = true;
					showSharingPermissionsLoader(true);

					// Saved before uiFriend is changed below, so a failed request can put the old
					// value back. Any checked id other than rb_show_all_plans is treated as
					// PLAN_VIEW_SHARED.
					previousAccessClassificationType = ((UIRegisterFriend) uiFriend).accessClassification;

					// Set the new access classification type
					if (checkedId == R.id.rb_show_all_plans) {
						((UIRegisterFriend) uiFriend).accessClassification = AccessClassificationType.PLAN_VIEW_ALL;
						//set values
						final Map<String, Object> values = analyticsHelper.getDefaultContext();
						//set <link.category>=<Profile>
						values.put("link.category",
								"Profile");
						//set <Fnf.shared>
						//IF <UIRegisterFriend Object.AccessClassificationType> is <PLAN_VIEW_ALL> then <Fnf.shared>=<1>, ELSE <Fnf.shared>=<0>
						values.put("Fnf.shared",
								AccessClassificationType.PLAN_VIEW_ALL == AccessClassificationType.PLAN_VIEW_ALL ? "1" : "0");
						// Fnf.shared is sent as "1" on this branch; the other branch sends "0" the
						// same way, before the request is made.
						analyticsHelper.trackAction("SharePlansSettingChange", values);

					} else {
						((UIRegisterFriend) uiFriend).accessClassification = AccessClassificationType.PLAN_VIEW_SHARED;
						//set values
						final Map<String, Object> values = analyticsHelper.getDefaultContext();
						//set <link.category>=<Profile>
						values.put("link.category",
								"Profile");
						//set <Fnf.shared>
						//IF <UIRegisterFriend Object.AccessClassificationType> is <PLAN_VIEW_ALL> then <Fnf.shared>=<1>, ELSE <Fnf.shared>=<0>
						values.put("Fnf.shared",
								AccessClassificationType.PLAN_VIEW_SHARED == AccessClassificationType.PLAN_VIEW_ALL ? "1" : "0");
						analyticsHelper.trackAction("SharePlansSettingChange", values);

					}

					// Attempts to update the sharing permissions with the server. The response from the server will be handled in this class's event subscriber methods.
					friendManager.updateUnManagedFriend((UIRegisterFriend) uiFriend);
				}
			}

		});

		// Its accessibility description starts out as collapsed, and onExpanded and onCollapsed
		// then keep it in step through the toggle listener set below.
		expandableCopyParagraphViewRegisterdGuest = (ExpandableCopyParagraphView) rootView
				.findViewById(R.id.norgie_registered_guest);
		//Setting the default content description to not expanded
		expandableCopyParagraphViewRegisterdGuest.setExpandedContentDescription(false);
		expandableCopyParagraphViewRegisterdGuest.setOnExpandableViewToggleListener(this);

	}

	@Override
	public final void onExpanded(final boolean fromSavedInstanceState) {
		expandableCopyParagraphViewRegisterdGuest.setExpandedContentDescription(true);
	}

	@Override
	public final void onCollapsed(final boolean fromSavedInstanceState) {
		expandableCopyParagraphViewRegisterdGuest.setExpandedContentDescription(false);
	}

	@Override
	public final String getAnalyticsPageName() {
		return "ignore";
	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.fragment_registered_guest_detail;
	}

	@Override
	protected final int getRemoveGuestButtonText() {
		return R.string.fnf_disconnect_guest_btn_text;
	}

	@Override
	protected final View.OnClickListener getRemoveButtonOnclickListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// Starts the disconnect, then records the Disconnect action with link.category
				// "Profile".
				disconnectUnmanagedGuest();
				//set values
				final Map<String, Object> values = analyticsHelper.getDefaultContext();
				//set <link.category>=<Profile>
				values.put("link.category",
						"Profile");
				analyticsHelper.trackAction("Disconnect", values);
			}
		};
	}

	@Override
	protected final void disconnectUnmanagedGuest() {

		// Hides the header and the disconnect button, shows the loader and both hover views, then
		// sends the request; onDisconnectUnmanagedFriend reverses each of these view changes. The
		// retry banner also calls this method, so it must work when run again after a failure.
		snowballHeaderActionsListener.hideHeader();
		FriendUIViewUtils.hideViewWithFade(disconnectButton, null);
		FriendUIViewUtils.showViewWithFade(loader);
		hoverViewTop.setVisibility(View.VISIBLE);
		hoverViewBottom.setVisibility(View.VISIBLE);
		friendManager.disconnectUnmanagedFriend(uiFriend);

	}

	//Listen for the retry button being pressed
	@Override
	public final void onErrorBannerRetry(final String tag) {
		// The tags match the banners raised in the two result handlers. A permission retry only
		// re-checks the button for the failed setting; that check change fires the radio group
		// listener, which sends the request again because isCallingService was cleared after the
		// failure.
		if ("REMOVING_GUEST".equals(tag)) {
			disconnectUnmanagedGuest();

		} else if ("CHANGE_SHARING_PERMISSIONS_FAILED".equals(tag)) {
			setSharingPermissions(changedAccessClassificationType);
		}
	}

	@Override
	public final void onErrorBannerDismiss(final String tag) {
		// Do nothing
	}

	/**
	 * On show, the radio group fades out over 500 ms and then the loader fades in over 500 ms, so
	 * the loader is fully shown about 1 s after the call. On hide, which runs only after that
	 * fade-in has ended, the loader fades out and then the radio group fades in. Example: a
	 * response at 300 ms finds the fade-in unfinished and skips hiding but clears
	 * isCallingService, so the loader's end callback at about 1 s hides it; a response at 1.5 s
	 * hides it directly.
	 */
	public final void showSharingPermissionsLoader(final boolean shouldShow) {

		if (shouldShow) {
			final ValueAnimator radioGroupAnimator = FriendUIViewUtils
					.fadeOutAndGoneAnimator(sharingPermissionsRadioGroupContainer);
			final ValueAnimator loaderAnimator = FriendUIViewUtils
					.fadeInAndVisibleAnimator(sharingPermissionsLoader);

			radioGroupAnimator.addListener(new FriendUIViewUtils.DefaultAnimatorListener() {

				@Override
				public void onAnimationEnd(final Animator animator) {
					loaderAnimator.start();
				}

				// If the animation is cancelled for any reason, all view states will be reset
				@Override
				public void onAnimationCancel(final Animator animation) {
					sharingPermissionsLoader.setVisibility(View.GONE);
					sharingPermissionsLoader.setAlpha(ResourcesUtils.getFloat(sharingPermissionsLoader.getResources(), R.dimen.alpha_opaque));

					sharingPermissionsRadioGroupContainer.setVisibility(View.VISIBLE);
					sharingPermissionsRadioGroupContainer.setAlpha(ResourcesUtils.getFloat(sharingPermissionsRadioGroupContainer.getResources(), R.dimen.alpha_opaque));
				}
			});
			radioGroupAnimator.setDuration(500L);
			loaderAnimator.setDuration(500L);

			loaderAnimator.addListener(new FriendUIViewUtils.DefaultAnimatorListener() {
				@Override
				public void onAnimationEnd(final Animator animation) {
					// Whichever comes last hides the loader: if the response has already cleared
					// isCallingService, hide now; otherwise onRegisteredGuestUpdated sees this
					// flag and hides it.
					hasShowingLoaderAnimationEnded = true;
					// Check again before we hide the loader and show the radiogroup
					if (!isCallingService) {
						showSharingPermissionsLoader(false);
					}
				}
			});
			radioGroupAnimator.start();
			// Cleared after start, so a response that arrives before the fade-in ends leaves the
			// hiding to the end callback above. The header and disconnect button are then blocked
			// until the loader is hidden again.
			hasShowingLoaderAnimationEnded = false;
			//Don't allow to navigate on Snowball
			snowballHeaderActionsListener.hideHeader();
			//enable or disable disconnect button
			enableDisconnectButton(false);

		} else if (hasShowingLoaderAnimationEnded) {

			final ValueAnimator radioGroupAnimator = FriendUIViewUtils
					.fadeInAndVisibleAnimator(sharingPermissionsRadioGroupContainer);
			final ValueAnimator loaderAnimator = FriendUIViewUtils
					.fadeOutAndGoneAnimator(sharingPermissionsLoader);

			loaderAnimator.addListener(new FriendUIViewUtils.DefaultAnimatorListener() {
				@Override
				public void onAnimationEnd(final Animator animation) {
					// The header and disconnect button, blocked when the loader was shown, are
					// released only once the loader has faded out.
					radioGroupAnimator.start();
					//snowballActionsListener allows to navigate on Snowball
					snowballHeaderActionsListener.showHeader();
					//enable or disable disconnect button
					enableDisconnectButton(true);
				}

				// If the animation is cancelled for any reason, all view states will be reset
				@Override
				public void onAnimationCancel(final Animator animation) {
					sharingPermissionsLoader.setVisibility(View.GONE);
					sharingPermissionsLoader.setAlpha(ResourcesUtils.getFloat(sharingPermissionsLoader.getResources(), R.dimen.alpha_opaque));

					sharingPermissionsRadioGroupContainer.setVisibility(View.VISIBLE);
					sharingPermissionsRadioGroupContainer.setAlpha(ResourcesUtils.getFloat(sharingPermissionsRadioGroupContainer.getResources(), R.dimen.alpha_opaque));
				}
			});
			radioGroupAnimator.setDuration(500L);
			loaderAnimator.setDuration(500L);
			loaderAnimator.start();
		}
	}


	/**
	 * A disabled button is drawn in light gray and an enabled one in dark blue, so its look
	 * follows its state.
	 */
	private void enableDisconnectButton(final boolean enableDisconnectButton) {
		disconnectButton.setEnabled(enableDisconnectButton);
		final int textColor = !enableDisconnectButton ? getResources().getColor(
				R.color.text_light_gray) : getResources().getColor(R.color.text_dark_blue);
		disconnectButton.setTextColor(textColor);
	}

	/**
	 * Checks the button that matches the type and unchecks the other. Once the radio group
	 * listener is attached, a change made here fires it just like a user tap.
	 */
	private void setSharingPermissions(final AccessClassificationType accessClassificationType) {
		shareAllPlansRadioButton.setChecked(accessClassificationType == AccessClassificationType.PLAN_VIEW_ALL);
		onlySharedPlansRadioButton
				.setChecked(accessClassificationType == AccessClassificationType.PLAN_VIEW_SHARED);
	}

	/**
	 * Reverses the view changes of disconnectUnmanagedGuest whether or not the request succeeded.
	 * On failure, a cancelable banner tagged "REMOVING_GUEST" offers a retry, which is routed back
	 * through onErrorBannerRetry.
	 */
	@Subscribe
	public final void onDisconnectUnmanagedFriend(final FriendManager.DisconnectUnmanagedFriendEvent event) {
		FriendUIViewUtils.hideViewWithFade(loader,null);
		FriendUIViewUtils.showViewWithFade(disconnectButton);
		hoverViewTop.setVisibility(View.GONE);
		hoverViewBottom.setVisibility(View.GONE);
		//snowballActionsListener allows to navigate on Snowball
		snowballHeaderActionsListener.showHeader();

		if (event.success) {
			onGuestRemovedListener.onGuestRemoved(event.payload);

		} else {
			final Banner.Builder builder = Banner.from(getString(R.string.banner_error_removing_guest), "REMOVING_GUEST",
					getActivity()).addListener(this).withRetry();
			builder.isCancelable = true;
			builder.show();
		}
	}

	@Subscribe
	public final void onRegisteredGuestUpdated(final FriendManager.UpdateUnManagedFriendEvent event) {
		// Hides the loader only if its fade-in has finished; otherwise the fade-in's end callback
		// hides it once isCallingService is cleared below.
		if (hasShowingLoaderAnimationEnded) {
			showSharingPermissionsLoader(false);
		}
		if (event.success) {
			sharingPermissionChangedListener.onSharingPermissionChanged(event.payload);

		} else {
			// Keeps the attempted setting for a retry, then restores the previous one in uiFriend
			// and on the buttons. The re-check runs while isCallingService is still true, so the
			// radio listener sends no request for it.
			changedAccessClassificationType = ((UIRegisterFriend) uiFriend).accessClassification;
			((UIRegisterFriend) uiFriend).accessClassification = previousAccessClassificationType;
			setSharingPermissions(previousAccessClassificationType);

			final Banner.Builder builder = Banner.from(getString(R.string.banner_error_general_error),
					"CHANGE_SHARING_PERMISSIONS_FAILED", getActivity()).addListener(this).withRetry();
			builder.isCancelable = true;
			builder.show();
		}

		// Cleared last, after the restore above, which is what keeps that restore from starting a
		// new request.
		isCallingService = false;
	}
}
