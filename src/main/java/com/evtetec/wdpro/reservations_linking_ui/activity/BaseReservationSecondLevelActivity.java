/*
 * Base for the reservation-linking activities. It answers LinkReservationListener calls by passing
 * dismiss tracking on to one resumed fragment and by writing screen titles into snowballHeader. A
 * fragment takes part in dismiss tracking by implementing SecondLevelActivityActions.
 */
package com.evtetec.wdpro.reservations_linking_ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evtetec.wdpro.reservations_linking_ui.fragment.LinkReservationFragment;
import com.evtetec.wdpro.support.activities.SwipeToDismissWithHeaderActivity;

public class BaseReservationSecondLevelActivity extends SwipeToDismissWithHeaderActivity implements
        LinkReservationFragment.LinkReservationListener {
    
    /**
     * Implemented by fragments that want to record the dismissal of their hosting activity.
     */
    public interface SecondLevelActivityActions {
        void trackDismiss();
    }

    @Override
    public final void trackDismiss() {
        SecondLevelActivityActions secondLevelActivityFragments = null;
        FragmentManager fragmentManager = getSupportFragmentManager();

        // With no fragment list nothing is searched and the dismiss goes untracked.
        if (fragmentManager.getFragments() != null) {
            // The last resumed fragment implementing the actions handles the dismiss tracking
            for (Fragment fragment : fragmentManager.getFragments()) {
                // Each match overwrites the previous one: with fragments A then B both resumed and
                // implementing the interface, only B tracks, and non-matching fragments keep the
                // current choice.
                secondLevelActivityFragments = (fragment instanceof SecondLevelActivityActions && fragment.isResumed())
                        ? (SecondLevelActivityActions) fragment : secondLevelActivityFragments;
            }

        }

        // When no resumed fragment implements the interface, no tracking call is made.
        if (secondLevelActivityFragments != null) {
            secondLevelActivityFragments.trackDismiss();
        }
    }

    @Override
    public final void onSetScreenTitle(String screenTitle) {
        snowballHeader.setHeaderTitle(screenTitle);
        // The title view is made focusable after each title change.
        snowballHeader.getHeaderViewTitle().setFocusable(true);
    }
}
