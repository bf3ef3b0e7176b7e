/*
 * Shows the detail screen for a pending invitation and lets the user resend or delete it,
 * reporting results to the hosting activity. The overridden hooks give the base guest-detail
 * screen its layout, header strings, view setup and remove button. onActivityCreated then injects
 * time, sets accessibility labels and casts the activity to PendingInvitationListener, so it
 * relies on initializeOnCreateViewComponents having already found the views. Button clicks show
 * the loader and call friendManager. Results come back as Otto events to onRevokeInviteEvent and
 * onResendInvite, which show the header again and either notify the listener or show a banner with
 * a retry option.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.fragment;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.di.FriendsUIComponentProvider;
import com.evtetec.wdpro.family_and_friends_ui.manager.FriendManager;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriend;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.base.BaseGuestDetailFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.CallToActionView;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.SuccessLoader;
import com.evtetec.wdpro.family_and_friends_ui.util.AccessibilityUtils;
import com.evtetec.wdpro.family_and_friends_ui.util.FriendUIViewUtils;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.profile_ui.utils.ProfileUIViewUtils;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.inject.Inject;

public final class PendingInvitationFragment extends BaseGuestDetailFragment implements CallToActionView.OnConfirmActionListener {

    /**
     * Bundle key for the withPlans flag, written by newInstance and read back in onCreate.
     */
    private static final String WITH_PLANS_KEY = "WITH_PLANS_KEY";

    /**
     * Positions and total are spoken by screen readers, so the delete button is announced as item
     * 1 of 2 and resend as item 2 of 2.
     */
    private static final int POSITION_DELETE_INVITE_ACTION = 1;
    private static final int POSITION_RESEND_INVITATION_ACTION = 2;
    private static final int TOTAL_PENDING_INVITATION_ACTIONS = 2;

    /**
     * When true, the delete button is disabled and restyled, and the disclaimer saying the invite
     * cannot be cancelled is shown.
     */
    private boolean withPlans;

    private TextView pendingInvitationDate;
    private View resendInvitation;
    private CallToActionView confirmationView;
    private View pendingActions;
    private SuccessLoader successLoader;

    /**
     * Set in onActivityCreated; both event handlers call it, so they depend on that having run
     * first.
     */
    private PendingInvitationListener pendingInvitationListener;

    @Inject
    Time time;

    /**
     * The friend is stored under a literal key rather than a constant of this class, so that
     * string must match wherever the friend is read back.
     */
    public static PendingInvitationFragment newInstance(final UIFriend uiFriend, boolean withPlans) {
        PendingInvitationFragment fragment = new PendingInvitationFragment();
        Bundle args = new Bundle();
        args.putParcelable("SELECT_USER_KEY", uiFriend);
        args.putBoolean(WITH_PLANS_KEY, withPlans);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments created without newInstance have no arguments, so getArguments returns null
        // here.
        withPlans = getArguments().getBoolean(WITH_PLANS_KEY);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((FriendsUIComponentProvider) getActivity().getApplication()).getFriendsComponent().inject(this);

        setInvitationDateContentDescription(uiFriend.invitationDate);
        disconnectButton.setContentDescription(AccessibilityUtils.getContentPositionInSection(getContext(),
                getString(R.string.fnf_delete_invite_btn_txt), POSITION_DELETE_INVITE_ACTION,
                TOTAL_PENDING_INVITATION_ACTIONS, getString(R.string.accessibility_button_suffix)));
        resendInvitation.setContentDescription(AccessibilityUtils.getContentPositionInSection(getContext(),
                getString(R.string.fnf_resend_invite_btn_txt), POSITION_RESEND_INVITATION_ACTION,
                TOTAL_PENDING_INVITATION_ACTIONS, getString(R.string.accessibility_button_suffix)));

        // A host activity that does not implement the listener fails right away, with its own name
        // in the message, instead of failing later inside an event handler.
        try {
            pendingInvitationListener = (PendingInvitationListener) getActivity();
        } catch (final ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement PendingInvitationListener");
        }
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.fnf_pending_invite_fragment_title;
    }

    @Override
    protected int getHeaderContentDescription() {
        return R.string.fnf_pending_invite_fragment_title;
    }

    @Override
    protected int getScreenName() {
        return R.string.fnf_pending_invite_fragment_screen;
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen records the page state again.
        Map<String, Object> analyticsData = analyticsHelper.getDefaultContext();
        analyticsData
                .put("link.category", "Profile");
        analyticsHelper
                .trackStateWithSTEM("tools/account/profile/familyandfriends/pendinginvite", getClass().getSimpleName(),
                        analyticsData);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pending_invitation_detail;
    }

    @Override
    protected void initializeOnCreateViewComponents() {
        changeCharacter.setVisibility(View.GONE);
        managedByText.setVisibility(View.VISIBLE);
        managedByText.setText(R.string.fnf_friend_item_managed_by_me);

        pendingInvitationDate = (TextView) rootView.findViewById(R.id.tv_pending_invitation_date);
        // The visible date is the raw invitationDate string; only the content description is
        // reformatted.
        pendingInvitationDate.setText(String.format(getString(R.string.fnf_pending_invitation_date),
                uiFriend.invitationDate));

        resendInvitation = rootView.findViewById(R.id.btn_resend_invite);
        resendInvitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsHelper.trackAction("ResendInvite",
                        AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
                showLoading(getString(R.string.fnf_resending_invite));
                // The result arrives later as a ResendInvitationEvent in onResendInvite.
                friendManager.resendInvitation(uiFriend.invitationId);
            }
        });

        pendingActions = rootView.findViewById(R.id.container_pending_invite_actions);
        final View actionsContainer = rootView.findViewById(R.id.container_cta_actions);
        // Keep the actions container at its first laid-out height while its content is swapped
        ViewTreeObserver vto = actionsContainer.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so only the height from the first layout is
                // kept and later layouts do not change the minimum.
                actionsContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                actionsContainer.setMinimumHeight(actionsContainer.getHeight());
            }
        });
        confirmationView = (CallToActionView) rootView.findViewById(R.id.confirmation_view);
        confirmationView.setOnConfirmActionListener(this);
        successLoader = (SuccessLoader) rootView.findViewById(R.id.success_loader);

        // The disclaimer is shown exactly when the delete button is disabled in
        // initializeRemoveButton.
        rootView.findViewById(R.id.tv_not_cancelable_disclaimer).setVisibility(withPlans ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getRemoveGuestButtonText() {
        return R.string.fnf_delete_invite_btn_txt;
    }

    @Override
    protected View.OnClickListener getRemoveButtonOnclickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsHelper.trackAction("DeleteMyInvite",
                        AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);

                // Deleting takes two steps: the actions fade out and the confirmation view
                // appears. Confirm calls revokeInvite; back shows the actions again.
                FriendUIViewUtils.hideViewWithFade(pendingActions, null);
                confirmationView.show();
            }
        };
    }

    /**
     * Used both by the confirm button and by the retry in the revoke error banner; the result
     * comes back in onRevokeInviteEvent.
     */
    private void revokeInvite() {
        analyticsHelper.trackAction("DeleteMyInviteConfirm",
                AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
        showLoading(getString(R.string.fnf_cancelling_invitation));
        friendManager.revokeInvite(uiFriend.invitationId);
    }

    /**
     * Hides the header until a result event shows it again. The visibility check skips the fade
     * when the confirmation path has already hidden the actions.
     */
    private void showLoading(final String message) {
        snowballHeaderActionsListener.hideHeader();
        successLoader.showLoading(message);
        if (pendingActions.getVisibility() == View.VISIBLE) {
            FriendUIViewUtils.hideViewWithFade(pendingActions, null);
        }
        FriendUIViewUtils.showViewWithFade(successLoader);
    }

    @Override
    protected void initializeRemoveButton() {
        super.initializeRemoveButton();
        // With plans the invite cannot be deleted, so the button stays visible but inactive, in a
        // different text style.
        disconnectButton.setEnabled(!withPlans);
        if (withPlans) {
            ProfileUIViewUtils.setTextAppearance(disconnectButton, R.style.Avenir_Heavy_C1_L);
        }
    }

    @Override
    public void onPositiveButtonClicked() {
        revokeInvite();
    }

    @Override
    public void onNegativeButtonClicked() {
        analyticsHelper.trackAction("DeleteMyInviteBack",
                AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
        FriendUIViewUtils.showViewWithFade(pendingActions);
    }

    @Subscribe
    public void onRevokeInviteEvent(FriendManager.RevokeInviteEvent revokeInviteEvent) {
        snowballHeaderActionsListener.showHeader();
        // On success the listener handles the next step and the loader stays up; only on failure
        // are the actions restored.
        if (revokeInviteEvent.success) {
            pendingInvitationListener.invitationCanceled(uiFriend);
        } else {
            FriendUIViewUtils.hideViewWithFade(successLoader, null);
            FriendUIViewUtils.showViewWithFade(pendingActions);

            int errorMessageResourceId;
            // A conflict failure gets its own message; every other failure uses the general
            // remove-guest error.
            if (revokeInviteEvent.failDueToConflict) {
                errorMessageResourceId = R.string.banner_error_canceling_invite_conflict;
            } else {
                errorMessageResourceId = R.string.banner_error_removing_guest;
            }
            // Retry runs the whole revoke again, including the loader and the analytics action;
            // dismissing does nothing, so the restored actions remain.
            Banner.Builder builder = Banner.from(getString(errorMessageResourceId), "INVITATION_REVOKE", getActivity()).addListener(new ErrorBannerFragment.ErrorBannerListener() {
                @Override
                public void onErrorBannerRetry(String tag) {
                    revokeInvite();
                }

                @Override
                public void onErrorBannerDismiss(String s) {

                }
            }).withRetry();
            builder.isCancelable = true;
            builder.show();
        }
    }

    /**
     * Screen readers get the date in the long "MMMM d, yyyy" pattern, while the visible text
     * keeps the short "MM/dd/yy" form it is given in.
     */
    private void setInvitationDateContentDescription(String shortInvitationDate) {
        // The short date is parsed with a SimpleDateFormat in the default locale, and the injected
        // time supplies the long formatter.
        pendingInvitationDate.setContentDescription(getString(R.string.fnf_pending_invitation_date,
                Time.formatDate(shortInvitationDate, new SimpleDateFormat("MM/dd/yy"),
                        time.createFormatter("MMMM d, yyyy"))));
    }

    @Subscribe
    public void onResendInvite(FriendManager.ResendInvitationEvent resendInvitationEvent) {
        snowballHeaderActionsListener.showHeader();
        if (resendInvitationEvent.success) {
            pendingInvitationListener.invitationResent();
            // The new date is written in the same MM/dd/yy form as the original, so
            // setInvitationDateContentDescription can parse it.
            final String formattedIssuedDateTime = new Time().formatDate(new Date(), "MM/dd/yy");
            pendingInvitationDate.setText(String.format(getString(R.string.fnf_pending_invitation_date), formattedIssuedDateTime));
            setInvitationDateContentDescription(formattedIssuedDateTime);
            successLoader.showSuccessMessage(getString(R.string.fnf_invitation_resent), new SuccessLoader.onShowSuccessMessageFinished() {
                @Override
                public void onAnimationFinished() {
                    // The success message is cleared only once the fade ends, so it stays visible
                    // while the loader fades.
                    FriendUIViewUtils.hideViewWithFade(successLoader, new FriendUIViewUtils.DefaultAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            successLoader.hideSuccessMessage();
                        }
                    });
                    FriendUIViewUtils.showViewWithFade(pendingActions);
                }
            });
        } else {
            // Unlike a revoke failure, a resend failure always uses the general error text.
            FriendUIViewUtils.showViewWithFade(pendingActions);
            FriendUIViewUtils.hideViewWithFade(successLoader, null);
            Banner.Builder builder = Banner.from(getString(R.string.banner_error_general_error), "INVITATION_RESEND", getActivity()).addListener(new ErrorBannerFragment.ErrorBannerListener() {
                @Override
                public void onErrorBannerRetry(String tag) {
                    // Retry repeats the resend button's steps: analytics, loader and the manager
                    // call.
                    analyticsHelper.trackAction("ResendInvite",
                            AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
                    showLoading(getString(R.string.fnf_resending_invite));
                    friendManager.resendInvitation(uiFriend.invitationId);
                }

                @Override
                public void onErrorBannerDismiss(String s) {

                }
            }).withRetry();
            builder.isCancelable = true;
            builder.show();
        }
    }

    /**
     * Must be implemented by the host activity; onActivityCreated enforces this with a cast.
     */
    public interface PendingInvitationListener {
        void invitationCanceled(UIFriend canceledUIFriend);
        void invitationResent();
    }
}
