/*
 * Decides what the resort reservation screen shows when it is first created, then reacts to the
 * reservation lookup result delivered as an event. setData runs on launch and picks a source from
 * the Intent: a reservation id, a facility, or a push notification payload. When only a facility
 * is known, the manager fetches a reservation asynchronously and onFacilityInfoRetrieved handles
 * the answer. The view field must be assigned before setData is called, because setData uses it
 * without a null check.
 */
package com.evtetec.wdpro.eservices_ui.resort.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.eservices_ui.resort.domain.PushReservationInfo;
import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.eservices_ui.resort.manager.ResortUIManager;
import com.evtetec.wdpro.eservices_ui.resort.mvp.view.ActivityView;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.ref_unify_messaging.util.PushNotificationUtilities;
import com.evtetec.wdpro.sticky.StickyEventListener;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public final class ActivityPresenter implements StickyEventListener {

  private final ResortUIManager resortUIManager;
  /**
   * Unique per instance, built from the class's simple name and the creation time in milliseconds,
   * for example "ActivityPresenter:12345". It lets sticky events be tracked per listener.
   */
  private final String stickyListenerId;
  
  private ResortReservationViewModel resortReservationViewModel;
  private FinderItem finderItem;
  
  /**
   * Assigned from outside. setData dereferences it directly, while the event handler tolerates
   * null, for example after the view has been detached.
   */
  public ActivityView view;

  @Inject
  ActivityPresenter(ResortUIManager resortUIManager) {
    this.resortUIManager = resortUIManager;
    stickyListenerId = getClass().getSimpleName() + ":" + System.currentTimeMillis();
  }

  @Override
  public final String getStickyListenerId() {
    return stickyListenerId;
  }

  /**
   * Does nothing when savedInstance is non-null, so a recreated screen does not reload. Sources
   * are tried in a fixed priority order: reservation id, then facility, then push data with a
   * non-empty travel plan segment id. If none is present, an error screen is shown.
   */
  public final void setData(Intent intent, Bundle savedInstance) {
    if (savedInstance == null) {
      view.showLoading();

      final String reservationNumber = intent.getStringExtra("reservation_id");
      this.finderItem = (FinderItem) intent.getSerializableExtra("facility");
      final PushReservationInfo pushReservationInfo = PushNotificationUtilities.parsePushContent(intent, PushReservationInfo.class);

      if (!TextUtils.isEmpty(reservationNumber)) {
        view.showResortDetails(reservationNumber);
      } else if (this.finderItem != null) {
        // No details are shown here; the result arrives later through onFacilityInfoRetrieved,
        // which also dismisses the loading state shown above.
        resortUIManager.fetchReservationForFacility(this.finderItem);
      } else if (pushReservationInfo != null && !TextUtils.isEmpty(pushReservationInfo.travelPlanSegmentId)){
        // The cache is invalidated before showing details from a push notification, so that the
        // details reflect the update the push announced.
        resortUIManager.invalidateCache();
        view.showResortDetails(pushReservationInfo.travelPlanSegmentId);
      } else {
        DLog.e("ResortReservationDetailsActivity was called with no Parameters!");
        view.showErrorScreen(false, false);
      }
    }
  }

  /**
   * Called on the event bus when the facility reservation lookup finishes. On success with a
   * resort item, the view model is kept and shown. On failure, the presenter falls back to the
   * facility's default details if a facility was given, otherwise it shows an error screen.
   */
  @Subscribe
  public final void onFacilityInfoRetrieved(ResortUIManager.ResortReservationForFacilityEvent event) {
    if (view != null) {
      view.dismissLoading();
      if (event.success && event.payload.resortItem != null) {
        this.resortReservationViewModel = event.payload;
        view.showResortDetails(resortReservationViewModel);
      } else {
        if (finderItem != null) {
          view.showDefaultFacilityDetails(finderItem);
        } else {
          view.showErrorScreen(false, true);
        }
      }
    }
  }

}
