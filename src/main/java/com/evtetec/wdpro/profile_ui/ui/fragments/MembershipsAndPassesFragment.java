/*
 * Shows the memberships and passes of the signed-in user, then those of each guest the user
 * manages, in one recycler list. Each resume shows the loading state and asks ProfileManager for
 * the affiliations of the current user. The result comes back through the event bus to
 * onAffiliationsEvent. On success that handler turns every affiliation into a row with the owner's
 * name, avatar, pass name and formatted end date, and hands the rows to the adapter. On failure it
 * shows an error banner whose retry repeats the request and whose dismissal closes the host
 * activity.
 */
package com.evtetec.wdpro.profile_ui.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.adapters.LinkMEPDelegateAdapter;
import com.evtetec.wdpro.profile_ui.adapters.MembershipsAndPassesAdapter;
import com.evtetec.wdpro.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.profile_ui.model.adapter_items.LinkMEPItem;
import com.evtetec.wdpro.profile_ui.model.adapter_items.MembershipsAndPassesItem;
import com.evtetec.wdpro.service.model.Affiliations;
import com.evtetec.wdpro.service.model.Avatar;
import com.evtetec.wdpro.service.model.ManagedGuestAffiliation;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.google.common.base.Joiner;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The memberships and passes of the user and of the guests the user manages. When linking a pass
 * is available, the link row sits on top; it is disabled once a main entrance pass is linked.
 */
public final class MembershipsAndPassesFragment extends ProfileBaseFragment {

    /**
     * Argument key written by newInstance and read back in onCreateView, where a missing value
     * counts as false.
     */
    private static final String LINK_MEP_AVAILABLE_KEY = "linkMepAvailable";

    /**
     * Filled by injection in onCreate; formatDate needs it both to parse and to format each end
     * date.
     */
    @Inject
    public Time time;

    /**
     * Created in onCreateView; onResume, the retry callback and onAffiliationsEvent all draw on
     * it, so they rely on the view having been created.
     */
    private MembershipsAndPassesAdapter adapter;

    public static MembershipsAndPassesFragment newInstance(boolean linkMepAvailable) {
        MembershipsAndPassesFragment fragment = new MembershipsAndPassesFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(LINK_MEP_AVAILABLE_KEY, linkMepAvailable);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Injection happens here, before any affiliations event can reach formatDate and read the time
     * field.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ProfileUIComponentProvider) getActivity().getApplication()).getProfileUiComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_memberships_and_passes, container, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.memberships_and_passes_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The host activity receives link clicks only if it implements the listener; otherwise the
        // adapter gets null.
        LinkMEPDelegateAdapter.OnLinkMEPClickListener linkListener =
                getActivity() instanceof LinkMEPDelegateAdapter.OnLinkMEPClickListener
                        ? (LinkMEPDelegateAdapter.OnLinkMEPClickListener) getActivity() : null;
        adapter = new MembershipsAndPassesAdapter(getContext(),
                getArguments().getBoolean(LINK_MEP_AVAILABLE_KEY, false), linkListener);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        accessibilityListener.announceScreenName(getString(R.string.profile_row_memberships_and_passes_header));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loaded on every resume, so a pass linked on another screen shows here.
        adapter.showLoadingScreen();
        profileManager.loadUserAffiliationsData(authenticationManager.getUserSwid());
    }

    /**
     * Rows keep the service order: all of the user's affiliations first, then each guest's
     * affiliations in turn.
     */
    @Subscribe
    public void onAffiliationsEvent(ProfileManager.AffiliationsEvent event) {
        if (!event.isSuccess()) {
            // On failure the list is emptied and the link row is built with false, because no pass
            // is known to be linked.
            adapter.showEmptyScreen(new LinkMEPItem(false));
            Banner.Builder builder = Banner.from(getString(R.string.memberships_passes_loading_error),
                    "MEMBERSHIPS_AND_PASSES_ERROR", getActivity());
            // The banner can be cancelled, so its dismiss callback is reachable; dismissing closes
            // the whole screen instead of leaving an empty list.
            builder.isCancelable = true;
            builder.withRetry().addListener(new ErrorBannerFragment.ErrorBannerListener() {
                @Override
                public void onErrorBannerRetry(String tag) {
                    // The retry does the same as onResume: it shows the loading state, then makes
                    // a new request for the same user.
                    adapter.showLoadingScreen();
                    profileManager.loadUserAffiliationsData(authenticationManager.getUserSwid());
                }

                @Override
                public void onErrorBannerDismiss(String tag) {
                    // The banner can outlive the fragment's attachment, so the activity is checked
                    // before finishing it.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }).show();
            return;
        }

        List<MembershipsAndPassesItem> items = new ArrayList<>();
        // Only the user's own affiliations can set this flag. A main entrance pass held by a guest
        // leaves the link row enabled.
        boolean mepLinked = false;
        UserMinimumProfile user = authenticationManager.getUserData();
        // Joiner skips null parts. For example, first "Ana" with last null gives "Ana", and both
        // parts give "Ana Ruiz". No user data gives "".
        String userName = user == null ? "" : Joiner.on(' ').skipNulls().join(user.getFirstName(), user.getLastName());
        String userAvatar = user != null && user.getAvatar() != null ? user.getAvatar().getImageAvatar() : null;
        if (event.userAffiliations != null) {
            for (Affiliations.Affiliation affiliation : event.userAffiliations.getAffiliationsList()) {
                // The |= keeps the flag true once any affiliation matches. For example, types
                // [annual, main entrance, parking] leave it true after the second one.
                mepLinked |= Affiliations.Affiliation.AffiliationType.MAIN_ENTRANCE_PASS.getValue()
                        .equals(affiliation.getAffiliationType());
                items.add(toItem(userName, userAvatar, affiliation));
            }
        }
        // Guest affiliations and avatars are optional; when they failed only the user's are shown.
        if (event.guestAffiliations != null) {
            for (ManagedGuestAffiliation guest : event.guestAffiliations) {
                // An entry without the guest's profile names no owner: it is left out, as the
                // pass linking takes such an entry for a service error.
                if (guest.getProfile() == null) {
                    continue;
                }
                // A guest with no avatar list, no avatar id or no matching id gets a null avatar
                // URL; the guest's rows are still added.
                String guestAvatar = findAvatarUrl(event.avatarList, guest.getProfile().getAvatarId());
                for (Affiliations.Affiliation affiliation : guest.getAffiliations()) {
                    items.add(toItem(guest.getProfile().getFullName(), guestAvatar, affiliation));
                }
            }
        }
        // The link row is rebuilt on each successful load, so a pass linked since the last resume
        // disables it.
        adapter.setUserAffiliations(items, new LinkMEPItem(mepLinked));
    }

    private MembershipsAndPassesItem toItem(String ownerName, String avatarUrl, Affiliations.Affiliation affiliation) {
        // An affiliation without a pass name shows its raw type string instead.
        String passName = affiliation.getPassName() != null ? affiliation.getPassName() : affiliation.getAffiliationType();
        return new MembershipsAndPassesItem(ownerName, avatarUrl, passName, formatDate(affiliation.getValidityEndDate()));
    }

    /**
     * "yyyy-MM-dd" dates are shown in the long form, for example "March 7, 2025"; others as they are.
     */
    private String formatDate(String date) {
        // A missing end date stays null rather than becoming text.
        if (date == null) {
            return null;
        }
        try {
            // The first formatter reads the raw date and the second writes it out. A string that
            // fails to parse is returned unchanged by the catch below.
            return time.createFormatter("MMMM d, yyyy").format(time.createFormatter("yyyy-MM-dd").parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Linear search: the first avatar whose id equals avatarId wins, and any later duplicates are
     * ignored.
     */
    private static String findAvatarUrl(List<Avatar> avatars, String avatarId) {
        if (avatars != null && avatarId != null) {
            for (Avatar avatar : avatars) {
                if (avatarId.equals(avatar.getId())) {
                    return avatar.getImageAvatar();
                }
            }
        }
        return null;
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.profile_row_memberships_and_passes_header;
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/account/profile/membershipsandpasses";
    }
}
