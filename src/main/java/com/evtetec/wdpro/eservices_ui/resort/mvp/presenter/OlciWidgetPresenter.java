/*
 * Decides whether the resort's online check-in widget appears and which state it shows, and builds
 * the navigation entry that starts check-in. Callers must set the ownership flag and the view
 * before setResortItem, because the visibility test reads the flag and the chosen state goes
 * straight to the view. setResortItem combines configuration, the guest's access and the
 * reservation's eligibility, then maps the eligibility status to a pending, active or completed
 * display. olciButtonClick uses the resort item stored by the last setResortItem call to build the
 * check-in intent and hands it to the listener, if one is set.
 */
package com.evtetec.wdpro.eservices_ui.resort.mvp.presenter;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.eservices_ui.R;
import com.evtetec.wdpro.eservices_ui.commons.component.ResortConfiguration;
import com.evtetec.wdpro.eservices_ui.commons.domain.AccessManager;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.eservices_ui.olci.ui.activities.CheckInActivity;
import com.evtetec.wdpro.eservices_ui.resort.mvp.view.OlciWidgetView;
import com.evtetec.wdpro.eservices_ui.resort.ui.views.OlciWidget;
import com.evtetec.wdpro.service.model.resort.ResortItem;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;

import javax.inject.Inject;

/**
 * Presenter for the OLCI Widget located inside Resort
 */
public class OlciWidgetPresenter {

    private final ResortConfiguration resortConfiguration;
    protected final AccessManager accessManager;
    protected final DateTimeUtils dateTimeUtils;
    public OlciWidgetView view;
    public OlciWidget.OlciWidgetListener olciWidgetListener;
    private final Context context;

    /**
     * Lead time in days above which the active state shows the checkin_skip_frontdesk text; at
     * this value or below, the checkin_speed_up text is used.
     */
    private static final int DAYS_FROM_ARRIVAL_UNTIL_GUEST_INCENTIVE_CHANGES = 10;
    public static final String OLCI_STATUS_ACTIVE = "ACTIVE";
    public static final String OLCI_STATUS_PENDING = "PENDING";
    public static final String OLCI_STATUS_COMPLETED = "COMPLETED";

    /**
     * Compared with the pending day count to choose the singular resource string over the plural
     * one.
     */
    private static final int ONE_DAY = 1;
    private static final int ZERO_DAYS = 0;

    protected boolean resortIsDisneyOwned;
    protected ResortItem resortItem;

    @Inject
    public OlciWidgetPresenter(final ResortConfiguration resortConfiguration,
                               final DateTimeUtils dateTimeUtils,
                               final Context context,
                               final AccessManager accessManager) {
        this.context = context;
        this.resortConfiguration = resortConfiguration;
        this.dateTimeUtils = dateTimeUtils;
        this.accessManager = accessManager;
    }

    public final void setResortIsDisneyOwned(final boolean isDisneyOwned) {
        this.resortIsDisneyOwned = isDisneyOwned;
    }

    public void setResortItem(final ResortItem resortItem) {
        this.resortItem = resortItem;

        // visibility logic
        boolean olciEnabled = accessManager.resortConfiguration.getResortOLCIGate() != null
                && accessManager.resortConfiguration.isResortOLCIEnabled() != null
                && accessManager.resortConfiguration.isResortOLCIEnabled().booleanValue();
        // The widget shows only when every check holds. The null check on getOlciEligibility
        // guards the status and lead-time reads below, and the reservation's accommodations decide
        // whether the current guest belongs to it.
        boolean visible = resortIsDisneyOwned && olciEnabled
                && resortItem != null && resortItem.getOlciEligibility() != null
                && accessManager.isLoggedInUserAdult()
                && accessManager.isCurrentGuestPartOfReservation(resortItem.getAccommodations());

        if (visible) {
            String olciStatus = resortItem.getOlciEligibility().getStatus();
            int olciLeadTime = resortItem.getOlciEligibility().getLeadTime();
            int olciGateTime = resortConfiguration.getResortOLCIGate();
            // Days left before check-in opens. For example, a lead time of 12 and a gate of 10
            // give 2 pending days, while a lead time of 9 and a gate of 10 give -1.
            int daysPendingUntilOlci = olciLeadTime - olciGateTime;

            // A pending status with zero or negative days left is shown as active, so the pending
            // branch only ever sees positive day counts.
            if (daysPendingUntilOlci <= 0 && OLCI_STATUS_PENDING.equals(olciStatus)) {
                olciStatus = OLCI_STATUS_ACTIVE;
            }

            // Switching on a null status throws NullPointerException. Any status other than the
            // three constants falls to the empty default and shows nothing.
            switch (olciStatus) {
                case OLCI_STATUS_PENDING:
                    String daysOnPending;
                    // Exactly one day uses the singular format. Any other positive count, such as
                    // 3, uses the plural format with 3 substituted.
                    if (daysPendingUntilOlci == ONE_DAY) {
                        daysOnPending = String.format(context.getResources().getString(R.string.checkin_day_pending), daysPendingUntilOlci);
                    } else {
                        daysOnPending = String.format(context.getResources().getString(R.string.checkin_days_pending), daysPendingUntilOlci);
                    }

                    view.showPending(daysOnPending);
                    break;

                case OLCI_STATUS_ACTIVE:
                    String checkinTextActive;
                    // For example, a lead time of 11 gives the skip-front-desk text, while a lead
                    // time of 10 gives the speed-up text.
                    if (olciLeadTime > DAYS_FROM_ARRIVAL_UNTIL_GUEST_INCENTIVE_CHANGES) {
                        checkinTextActive = context.getString(R.string.checkin_skip_frontdesk);
                    } else {
                        checkinTextActive = context.getString(R.string.checkin_speed_up);
                    }
                    view.showActive(checkinTextActive);
                    break;

                case OLCI_STATUS_COMPLETED:
                    // if on going, the button wouldn't be visible
                    if (!dateTimeUtils.isOnGoingReservation(resortItem)) {
                        view.showCompleted();
                    }
                    break;

                default:
            }
        }
    }

    public final void olciButtonClick(final Context context, final String pageKey) {
        Intent checkInIntent = CheckInActivity.createIntentForCheckIn(context, resortItem, pageKey);
        // setFlags replaces any flags the intent already carried with NEW_TASK alone.
        checkInIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        IntentNavigationEntry intentNavigationEntry =
                new IntentNavigationEntry.Builder(checkInIntent)
                        .withAnimations(new SnowballNextFlowAnimation())
                        .build();

        // With no listener attached, the built entry is discarded and no navigation happens.
        if (null != olciWidgetListener) {
            olciWidgetListener.onOlciButtonClicked(intentNavigationEntry);
        }
    }
}
