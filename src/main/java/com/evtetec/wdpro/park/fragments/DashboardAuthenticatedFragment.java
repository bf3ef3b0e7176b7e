/*
 * Shows the signed-in dashboard by reusing the anonymous dashboard fragment and swapping in the
 * authenticated dashboard configuration. When the view is created it finds the adapter's profile
 * row and keeps it. On each resume, if a user is signed in, it rebinds that row and passes the
 * avatar image path to the dashboard callback. Section items load only while a user is signed in
 * and no swiped item is being restored.
 */
package com.evtetec.wdpro.park.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.dine.model.DineReservationItemPresenter;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.park.dashboard.Dashboard;
import com.evtetec.wdpro.park.dashboard.models.ProfileInfoItem;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.google.common.base.Preconditions;

/**
 * Fragment for representing {@link com.evtetec.wdpro.park.dashboard.Dashboard}'s Authenticated data view.
 */
public final class DashboardAuthenticatedFragment extends DashboardAnonymousFragment {

    /**
     * What the signed in dashboard asks of the activity showing it.
     */
    public interface AuthenticatedDashboardCallback {

        void onProfileClick();

        void showAvatar(String imagePath);

        void onParkHoursClick();

        void onTicketsAndPassesClick(boolean isTicketSalesAvailable);

        void onPhotoPassCodeClick();

        void onSpecialEngagements(Facility facility);

        void onBuyTicketClick();

        void onBookDiningClick();

        void onViewAllDiningReservations();

        void onViewReservationDetails(DineReservationItemPresenter diningReservationItem);

        boolean isDashboardVisibile();
    }

    /**
     * Profile row found in onCreateView; onResume uses it to find the adapter position to rebind,
     * so it must be set before the first resume that sees a signed-in user.
     */
    private ProfileInfoItem profileInfoItem;

    public static DashboardAuthenticatedFragment newInstance() {
        return new DashboardAuthenticatedFragment();
    }

    @Override
    protected Dashboard getDashboard() {
        // Replaces the parent's dashboard choice with the authenticated configuration.
        return dashboardConfig.authDashboard;
    }

    @Override
    protected boolean shouldLoadSectionItems() {
        // Both conditions must hold, so restoring a swiped item or having no signed-in user skips
        // loading.
        return !isRestoringSwipedItem() && authenticationManager.isUserAuthenticated();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // 15011 is the profile info view type
        RecyclerViewType profileViewType = dashboardAdapter.getFirstItemByViewType(15011);
        // A missing row gives null, which also fails instanceof, so the fragment throws
        // IllegalArgumentException instead of keeping a null item.
        Preconditions.checkArgument(profileViewType instanceof ProfileInfoItem,
            "Dashboard Authenticated should contain a ProfileInfoItem");
        profileInfoItem = ((ProfileInfoItem) profileViewType);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (authenticationManager.isUserAuthenticated()) {
            // The cast relies on getUserData returning a UserMinimumProfile whenever
            // isUserAuthenticated is true.
            UserMinimumProfile userMinimumProfile = (UserMinimumProfile) authenticationManager.getUserData();
            // Rebinds the profile row so it shows the current user data each time the fragment
            // comes back.
            dashboardAdapter.notifyItemChanged(dashboardAdapter.getItemPosition(profileInfoItem));
            // With no avatar object, null is passed, so showAvatar must accept a null path.
            dashboardActivityCallback.showAvatar(userMinimumProfile.getAvatar() != null ? userMinimumProfile.getAvatar().getImageAvatar() : null);
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return "content/dashboard";
    }
}
