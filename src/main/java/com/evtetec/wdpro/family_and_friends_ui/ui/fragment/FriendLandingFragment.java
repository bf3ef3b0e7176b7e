/*
 * Shows the signed-in user's friends and guests in one list, split into "with plans" and "without
 * plans" sections, plus received invitations and a global friend-sharing toggle. All list state
 * lives in the FriendLandingAdapter. retrieveInformation shows the loader and asks FriendManager
 * to fetch. The results, and the results of accept, decline and sharing calls, come back as events
 * to the @Subscribe methods, which update the adapter or show a retry banner. Clicks are forwarded
 * to the host activity through FriendLandingFragmentListener. Results from the screens it opens
 * come back through onActivityResult and patch or reload the list.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.adapter.FriendAdapter;
import com.evtetec.wdpro.family_and_friends_ui.adapter.FriendLandingAdapter;
import com.evtetec.wdpro.family_and_friends_ui.analytics.FriendLandingAnalyticsHelper;
import com.evtetec.wdpro.family_and_friends_ui.di.FriendsUIComponentProvider;
import com.evtetec.wdpro.family_and_friends_ui.manager.FriendManager;
import com.evtetec.wdpro.family_and_friends_ui.model.ReceivedInvitationsSection;
import com.evtetec.wdpro.family_and_friends_ui.model.Section;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriendsLanding;
import com.evtetec.wdpro.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIPerson;
import com.evtetec.wdpro.family_and_friends_ui.model.UIReceiveInvitationContainer;
import com.evtetec.wdpro.family_and_friends_ui.model.UIReceivedInvitation;
import com.evtetec.wdpro.family_and_friends_ui.model.UIRegisterFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.util.UIFriendTransformer;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.base.FriendBaseFragment;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.sticky_header.StickyHeadersItemDecoration;
import com.evtetec.wdpro.support.widget.Loader;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The fragment passes itself to the adapter as all four listeners, so row clicks, invitation
 * actions, sharing changes and legal-copy expansion all call back into the methods below.
 */
public final class FriendLandingFragment extends FriendBaseFragment implements FriendAdapter.OnUIFriendClickListener,
        FriendLandingAdapter.OnAddGuestItemClickListener, FriendLandingAdapter.ReceivedInvitationsAction,
        FriendLandingAdapter.SharingFriendsGlobalPermissionChanged {

    /**
     * Argument key. When it is true, onActivityCreated skips the first fetch and the list loads
     * only when an UpdateFriendLandingEvent arrives.
     */
    private static final String USE_EVENT_TO_UPDATE = "USE_EVENT_TO_UPDATE";
    /**
     * Marker event with no data; onUpdateFriendLandingEvent answers it with a full refetch.
     */
    public static final class UpdateFriendLandingEvent {}

    @Inject
    protected AuthenticationManager authenticationManager;
    @Inject
    protected FriendManager friendManager;
    @Inject
    protected FriendLandingAnalyticsHelper friendLandingAnalyticsHelper;

    /**
     * The sharing flag is saved only when the adapter's value is non-null, so a missing key on
     * restore leaves the flag null (unknown).
     */
    private static final String SHARING_FRIENDS_KEY = "SHARING_FRIENDS_KEY";

    private FriendLandingAdapter friendLandingAdapter;
    private RecyclerView friendLandingRecyclerView;
    private Loader landingLoader;

    private FriendLandingFragmentListener friendLandingFragmentListener;

    /**
     * Stops a second tap from opening another detail or add-guest screen before the first one
     * shows. The first click clears it, and onResume sets it again.
     */
    private boolean allowSecondLevelNavigation = true;

    public static FriendLandingFragment newInstance() {
        return new FriendLandingFragment();
    }

    /**
     * Use this when the host will post UpdateFriendLandingEvent to trigger loading, instead of the
     * fragment fetching on creation.
     */
    public static FriendLandingFragment newInstanceWithEventUpdate() {
        FriendLandingFragment result = new FriendLandingFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(USE_EVENT_TO_UPDATE, true);
        result.setArguments(bundle);
        return result;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                   Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend_landing, container, false);
        landingLoader = (Loader) view.findViewById(R.id.loader_fnf_landing);
        // A vertical linear layout; sticky section headers are added in onActivityCreated.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        friendLandingRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_friend_landing);
        friendLandingRecyclerView.setLayoutManager(linearLayoutManager);
        return view;
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host activity must implement FriendLandingFragmentListener. The cast failure is
        // rethrown with a message that names the activity.
        try {
            friendLandingFragmentListener = (FriendLandingFragmentListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement FriendLandingFragmentListener");
        }
        // The application must implement FriendsUIComponentProvider. Injection must happen before
        // retrieveInformation below, which uses the injected friendManager.
        FriendsUIComponentProvider componentProvider = (FriendsUIComponentProvider) getActivity().getApplication();
        componentProvider.getFriendsComponent().inject(this);

        // When the same fragment instance gets a new view, for example after returning from the
        // back stack, the adapter field still holds its data. It is then reused with no restore
        // and no fetch.
        if (friendLandingAdapter == null) {
            friendLandingAdapter = new FriendLandingAdapter(this, this, this, this);

            // State is restored only when all three saved lists are present. Otherwise data is
            // fetched, unless the USE_EVENT_TO_UPDATE argument says to wait for an event.
            if (savedInstanceState != null &&
                    savedInstanceState.containsKey("FRIENDS_WITH_PLANS_KEY") &&
                    savedInstanceState.containsKey("FRIENDS_WITHOUT_PLANS_KEY") &&
                    savedInstanceState.containsKey("RECEIVE_INVITATIONS_KEY")) {
                ArrayList<UIReceiveInvitationContainer> receivedInvitations = savedInstanceState
                        .getParcelableArrayList("RECEIVE_INVITATIONS_KEY");
                ArrayList<UIPerson> friendsWithPlans = savedInstanceState.getParcelableArrayList("FRIENDS_WITH_PLANS_KEY");
                ArrayList<UIPerson> friendsWithoutPlans = savedInstanceState
                        .getParcelableArrayList("FRIENDS_WITHOUT_PLANS_KEY");
                Boolean sharingFriends = null;
                if (savedInstanceState.containsKey(SHARING_FRIENDS_KEY)) {
                    sharingFriends = savedInstanceState.getBoolean(SHARING_FRIENDS_KEY);
                }
                friendLandingAdapter.setFriendsByPlans(receivedInvitations, friendsWithPlans, friendsWithoutPlans, sharingFriends);
            } else {
                // With newInstance() the arguments are null, so the fetch runs. With
                // newInstanceWithEventUpdate() the flag is true, so nothing is fetched here.
                if (getArguments() == null || !getArguments().getBoolean(USE_EVENT_TO_UPDATE, false)) {
                    retrieveInformation();
                }
            }
        }

        // The adapter and sticky-header decoration are attached on every call, because the
        // RecyclerView is new each time onCreateView runs.
        friendLandingRecyclerView.setAdapter(friendLandingAdapter);
        friendLandingRecyclerView.addItemDecoration(new StickyHeadersItemDecoration(friendLandingAdapter));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read in onActivityCreated; all three lists must be stored
        // for a restore to happen.
        outState.putParcelableArrayList("FRIENDS_WITH_PLANS_KEY", friendLandingAdapter
                .getFriendsWithPlans());
        outState.putParcelableArrayList("FRIENDS_WITHOUT_PLANS_KEY", friendLandingAdapter
                .getFriendsWithOutPlans());
        outState.putParcelableArrayList("RECEIVE_INVITATIONS_KEY", friendLandingAdapter
                .getReceivedInvitations());
        Boolean sharingFriends = friendLandingAdapter.isSharingFriends();
        if (sharingFriends != null) {
            outState.putBoolean(SHARING_FRIENDS_KEY, sharingFriends);
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request codes are checked only for RESULT_OK. Request 10000 triggers a full reload.
        // Requests 10001–10003 that carry REMOVED_GUEST remove that guest from the list.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10000) {
                retrieveInformation();
            } else if ((requestCode == 10001 || requestCode == 10003 ||
                    requestCode == 10002) && data.hasExtra("REMOVED_GUEST")) {
                if (getView() != null) {
                    // Remove the guest once the screen transition animation has finished
                    getView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The guest is removed from whichever section contains it, checking
                            // "with plans" first; if neither section matches it, nothing changes.
                            if (friendLandingAdapter != null) {
                                UIFriend removedGuest = data.getParcelableExtra("REMOVED_GUEST");
                                if (friendLandingAdapter.withPlansSection.contains(removedGuest)) {
                                    friendLandingAdapter.withPlansSection.removeAndNotify(removedGuest);
                                } else if (friendLandingAdapter.withoutPlansSection.contains(removedGuest)) {
                                    friendLandingAdapter.withoutPlansSection.removeAndNotify(removedGuest);
                                }
                            }
                        }
                    }, getActivity().getResources().getInteger(android.R.integer.config_longAnimTime) + 200);
                }
            } else if (requestCode == 10001 && data.hasExtra("REGISTERED_GUEST_UPDATED_KEY")) {
                final UIRegisterFriend registerFriendUpdated = data.getParcelableExtra("REGISTERED_GUEST_UPDATED_KEY");
                List<com.evtetec.wdpro.family_and_friends_ui.model.UIPerson> list = Lists.newArrayList(friendLandingAdapter
                        .getFriendsWithPlans());
                list.addAll(friendLandingAdapter.getFriendsWithOutPlans());
                Optional<com.evtetec.wdpro.family_and_friends_ui.model.UIPerson> result = FluentIterable.from(list)
                        .firstMatch(new Predicate<com.evtetec.wdpro.family_and_friends_ui.model.UIPerson>() {
                            @Override
                            public boolean apply(final com.evtetec.wdpro.family_and_friends_ui.model.UIPerson uiFriend) {
                                if (uiFriend instanceof UIRegisterFriend) {
                                    return ((UIRegisterFriend) uiFriend).swid.equals(registerFriendUpdated.swid);
                                }
                                return false;
                            }
                        });
                if (result.isPresent()) {
                    ((UIRegisterFriend) result.get()).accessClassification = registerFriendUpdated.accessClassification;
                }
            }
        } else if (requestCode == 10004) {
            if (resultCode == 10000) {
                UIFriend updatedFriend = data.getParcelableExtra("INVITATION_CANCELED");
                friendLandingAdapter.updateFriend(updatedFriend);
            } else if (resultCode == 10001) {
                retrieveInformation();
            }
        } else if (resultCode == 10002) {
            if (friendLandingAdapter != null) {
                UIFriend updatedFriend = data.getParcelableExtra("OWNED_GUEST_CHANGED_AVATAR_RESULT");
                friendLandingAdapter.updateFriend(updatedFriend);
            }
        } else if (resultCode == 10003) {
            if (friendLandingAdapter != null) {
                UIFriend updatedFriend = data.getParcelableExtra("OWNED_GUEST_CHANGED_AVATAR_RESULT");
                friendLandingAdapter.updateFriend(updatedFriend);
            }
        } else if (resultCode == 10004) {
            retrieveInformation();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Returning from a second-level screen re-enables navigation that the click handlers
        // disabled.
        allowSecondLevelNavigation = true;
        snowballHeaderActionsListener.setScreenTitle(getContext().getString(R.string.fnf_friend_and_friends_landing_title));

        // The landing-loaded analytics event is sent here only when the list is already shown; a
        // fresh fetch reports it from onFriendsByPlansAndInvitationsEvent instead. A null sharing
        // flag is reported as false.
        if (landingLoader.getVisibility() == View.GONE) {
            boolean sharingFriends = friendLandingAdapter.isSharingFriends() != null && friendLandingAdapter.isSharingFriends();
            UIFriendsLanding uiFriendsLanding = new UIFriendsLanding(friendLandingAdapter.getFriendsWithPlans(),
                    friendLandingAdapter.getFriendsWithOutPlans(),
                    friendLandingAdapter.getReceivedInvitations(), sharingFriends);
            friendLandingAnalyticsHelper.sendLandingLoadedEvent(uiFriendsLanding);
        }
    }

    /**
     * The loader and the list are never visible at the same time.
     */
    private void showLandingLoader(final boolean show) {
        landingLoader.setVisibility(show ? View.VISIBLE : View.GONE);
        friendLandingRecyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * The fetch is asynchronous. Its result arrives as FriendsByPlansAndInvitationsEvent, and that
     * handler hides the loader again.
     */
    private void retrieveInformation() {
        showLandingLoader(true);
        friendManager.fetchFriendsByPlans();
    }

    @Override
    public final void onAddGuestItemClick() {
        if (allowSecondLevelNavigation) {
            allowSecondLevelNavigation = false;
            // The host receives every current person, "with plans" items first, then "without
            // plans".
            ArrayList<UIPerson> uiPersons = new ArrayList<>();
            uiPersons.addAll(friendLandingAdapter.withPlansSection.items);
            uiPersons.addAll(friendLandingAdapter.withoutPlansSection.items);
            friendLandingFragmentListener.onAddGuestItemClick(this, uiPersons);
            friendLandingAnalyticsHelper.analyticsHelper.trackAction("AddGuest",
                    AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
        }
    }

    @Override
    public final void acceptInvitation(final UIReceivedInvitation invitation) {
        friendManager.acceptInvitation(invitation);
        friendLandingAnalyticsHelper.analyticsHelper.trackAction("AcceptInvitation",
                AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
    }

    @Override
    public final void declineInvitation(final UIReceivedInvitation invitation) {
        friendManager.declineInvitation(invitation);
        friendLandingAnalyticsHelper.analyticsHelper.trackAction("DeclineInvitation",
                AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
    }

    @Override
    public final void showLegalDisclaimer() {
        friendLandingFragmentListener.onAcceptInvitationDisclaimerClicked();
    }

    @Override
    public final String getAnalyticsPageName() {
        return "ignore";
    }

    /**
     * Whether the friend was in the "with plans" section is worked out when the click happens and
     * passed to the host.
     */
    @Override
    public final void onUIFriendClick(final UIFriend friendItem) {
        if (allowSecondLevelNavigation) {
            allowSecondLevelNavigation = false;
            friendLandingFragmentListener.onGuestClick(
                    this, friendItem,
                    friendLandingAdapter.withPlansSection.contains(friendItem)
            );
            // fnf.type is "managed" for a UIManagedFriend managed by me, "unmanaged" for any other
            // UIManagedFriend, and "friend" for everything else.
            Map<String, Object> defaultContext = friendLandingAnalyticsHelper.analyticsHelper.getDefaultContext();
            defaultContext.put("link.category", "Profile");
            defaultContext.put("fnf.type",
                    friendItem instanceof UIManagedFriend
                    ? ((UIManagedFriend) friendItem).managedByMe ? "managed" : "unmanaged" : "friend");
            friendLandingAnalyticsHelper.analyticsHelper.trackAction("FnfDetail", defaultContext);
        }
    }

    @Override
    public final void changeSharingFriendsGlobalPermissions(final boolean sharingFriends) {
        // The outcome arrives as UpdateGlobalSharePermissionEvent.
        friendManager.updateGlobalSharePermission(sharingFriends);
    }

    @Override
    public final void legalCopyExpanded(final int position) {
        // Scrolls to the row whose legal copy was expanded.
        friendLandingRecyclerView.smoothScrollToPosition(position);
    }

    @Subscribe
    public final void onFriendsByPlansAndInvitationsEvent(final FriendManager.FriendsByPlansAndInvitationsEvent event) {
        // The loader is hidden on failure too, so the list is shown either way.
        showLandingLoader(false);

        if (event.success) {
            final UIFriendsLanding payload = event.payload;
            friendLandingAdapter.setFriendsByPlans(payload.receivedInvites,
                    payload.withPlans,
                    payload.withoutPlans,
                    payload.sharingFriends);
            friendLandingAnalyticsHelper.sendLandingLoadedEvent(event.payload);
        } else {
            // On failure the list is replaced with a single item for the signed-in user, built
            // from the minimum profile, and a banner offers a retry. If there is no profile, the
            // handler logs and returns with no banner.
            UserMinimumProfile meMinimumProfile = (UserMinimumProfile) authenticationManager.getUserData();

            if (meMinimumProfile == null) {
                DLog.d("The user minimum profile is null");
                return;
            }

            ArrayList<UIPerson> friends = Lists.<UIPerson>newArrayList(UIFriendTransformer
                    .getMeFriendItemFromProfile(meMinimumProfile));
            friendLandingAdapter.setFriends(friends);

            Banner.Builder builder = Banner.from(getString(R.string.banner_error_getting_friend_list),
                    "LOADING_FRIEND_LANDING_FAILED", getActivity()).withRetry();
            builder.addListener(new ErrorBannerFragment.ErrorBannerListener() {
                @Override
                public void onErrorBannerRetry(String errorTag) {
                    // A retry runs the whole fetch again, showing the loader.
                    retrieveInformation();
                }

                @Override
                public void onErrorBannerDismiss(String errorTag) {
                }
            });
            builder.isCancelable = true;
            builder.show();
        }
    }

    @Subscribe
    public final void onAcceptInvitation(final FriendManager.AcceptInvitationEvent event) {
        final UIReceivedInvitation invitation = event.invitation;

        // The in-progress flag and the spinner are cleared before the result is handled, so a
        // retry can start a new call.
        friendLandingAdapter.invitationCallInProgress = false;
        friendLandingAdapter.showInvitationProgressWheel(invitation, false);

        if (event.success) {
            // An accepted invitation for the logged-in user moves from its received-invitations
            // section into the "without plans" section as its registered friend; if no section
            // contains it, nothing changes. Other accepted invitations are just removed.
            if (invitation.forLoggedUser) {
                Optional<?> section = Section.findSectionContaining(friendLandingAdapter.receivedInvitationItemSections,
                        invitation);
                if (section.isPresent()) {
                    ((ReceivedInvitationsSection) section.get()).removeAndNotify(invitation);
                    friendLandingAdapter.withoutPlansSection.addAndNotify(invitation.registerFriend);
                }
            } else {
                friendLandingAdapter.removeInvitation(invitation);
            }
        } else {
            Banner.Builder builder = Banner.from(getString(R.string.banner_error_trouble_finalizing_request),
                    "ACCEPTING_PENDING_INVITATION_FAILED", getActivity()).withRetry();
            builder.addListener(new ErrorBannerFragment.ErrorBannerListener() {
                @Override
                public void onErrorBannerRetry(String errorTag) {
                    // The retry goes through the adapter rather than calling friendManager
                    // directly.
                    friendLandingAdapter.acceptInvitation(invitation);
                }

                @Override
                public void onErrorBannerDismiss(String errorTag) {
                }
            });
            builder.isCancelable = true;
            builder.show();
        }
    }

    @Subscribe
    public final void onDeclineInvitation(final FriendManager.DeclineInvitationEvent event) {
        final UIReceivedInvitation invitation = event.invitation;

        friendLandingAdapter.invitationCallInProgress = false;
        friendLandingAdapter.showInvitationProgressWheel(invitation, false);

        if (event.success) {
            // A declined invitation is removed from the list.
            friendLandingAdapter.removeInvitation(invitation);
        } else {
            friendLandingAdapter.showInvitationProgressWheel(invitation, false);
            Banner.Builder builder = Banner.from(getString(R.string.banner_error_trouble_finalizing_request_try_again),
                    "DECLINING_PENDING_INVITATION_FAILED", getActivity()).withRetry();
            builder.addListener(new ErrorBannerFragment.ErrorBannerListener() {
                @Override
                public void onErrorBannerRetry(final String errorTag) {
                    friendLandingAdapter.declineInvitation(invitation);
                }

                @Override
                public void onErrorBannerDismiss(final String errorTag) {
                }
            });
            builder.isCancelable = true;
            builder.show();
        }
    }

    @Subscribe
    public final void onUpdateGlobalSharePermissionEvent(final FriendManager.UpdateGlobalSharePermissionEvent event) {
        // The event's sharing value is applied, and the toggle row is scrolled into view, before
        // success is checked, so this happens on failure as well.
        friendLandingAdapter.updateSharingFriends(event.sharingFriends);
        friendLandingRecyclerView.smoothScrollToPosition(friendLandingAdapter.sharingFriendsItemPosition());

        if (!event.success) {
            Banner.Builder builder = Banner.from(getString(R.string.banner_error_changing_global_sharing_permissions),
                    "SHARING_FRIENDS", getActivity()).withRetry();
            builder.addListener(new ErrorBannerFragment.ErrorBannerListener() {
                @Override
                public void onErrorBannerRetry(String errorTag) {
                    // A retry shows the permission loader and sends the opposite of
                    // event.sharingFriends.
                    friendLandingAdapter.loadingSharingFriendsPermissions(true);
                    friendManager.updateGlobalSharePermission(!event.sharingFriends);
                }

                @Override
                public void onErrorBannerDismiss(String errorTag) {
                }
            });
            builder.isCancelable = true;
            builder.show();
        }
    }

    @Subscribe
    public final void onUpdateFriendLandingEvent(final UpdateFriendLandingEvent event) {
        // Reloads from the server, showing the loader until the result event arrives.
        retrieveInformation();
    }

    /**
     * The host activity must implement this; onActivityCreated casts to it and throws if it
     * cannot.
     */
    public interface FriendLandingFragmentListener {
        void onAddGuestItemClick(FriendLandingFragment fragment,
                                 ArrayList<com.evtetec.wdpro.family_and_friends_ui.model.UIPerson> uiPersonList);

        void onGuestClick(FriendLandingFragment fragment, com.evtetec.wdpro.family_and_friends_ui.model.UIFriend uiFriend,
                          boolean isInitiallyWithPlans);

        void onAcceptInvitationDisclaimerClicked();
    }

    /**
     * The same string resource that onResume sets as the screen title.
     */
    @Override
    protected final int getHeaderTitle() {
        return R.string.fnf_friend_and_friends_landing_title;
    }

}
