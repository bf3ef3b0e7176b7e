/*
 * Drives the check-in review screen by listening to taps from the review adapter's sections,
 * calling the matching track method on the model and asking the attached view to navigate. setView
 * must be called with a view before any handler acts, because every handler that uses the view
 * first checks it for null and otherwise does nothing. After check-in data is posted,
 * onCheckInDataSent either shows an error or rebuilds the resort item with its new check-in status
 * and hands it to the itinerary update interactor. The resulting UpdateItineraryItemEvent then
 * reaches onReservationCacheUpdated, which closes the flow.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.eservices_ui.olci.R;
import com.evtetec.wdpro.eservices_ui.olci.dto.Card;
import com.evtetec.wdpro.eservices_ui.olci.manager.CheckInManager;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.ReviewModel;
import com.evtetec.wdpro.eservices_ui.olci.mvp.view.ReviewView;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.common.CreditCardAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewAddressAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewArrivalAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewCardAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewNotificationsAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewRequestsAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewTermsAdapter;
import com.evtetec.wdpro.eservices_ui.olci.utils.ResortCacheUtils;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.UpdateItineraryItemInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.model.UpdateItineraryItemEvent;
import com.evtetec.wdpro.profile_ui.model.CardInformation;
import com.evtetec.wdpro.service.model.resort.OlciEligibility;
import com.evtetec.wdpro.service.model.resort.ResortItem;
import com.evtetec.wdpro.sticky.StickyEventListener;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * The presenter is responsible for loading content to the screen and responding to user input. The presenter
 * handles all user and lifecycle hook actions.
 */
public final class ReviewPresenter implements CreditCardAdapter.CreditCardAdapterListener,
        ReviewAddressAdapter.AddressListener, ReviewArrivalAdapter.ResortArrivalAdapterListener, ReviewNotificationsAdapter.NotificationsListener,
        ReviewRequestsAdapter.RequestsListener, ReviewTermsAdapter.TermsConditionsListener, StickyEventListener {

    /**
     * View interface
     */
    public ReviewView view;

    /**
     * The constructor sets this field, and field injection can set it again afterwards. setView
     * registers listeners on whichever instance the field holds at that moment, so replacing it
     * after setView leaves the listeners on the old adapter.
     */
    @Inject
    public ReviewAdapter adapter;

    public final ReviewModel model;
    private final UpdateItineraryItemInteractor updateItineraryItemInteractor;
    /**
     * Only its dateTimeUtils is used here, to decide whether the reservation is ongoing when
     * choosing the new check-in status.
     */
    private final ResortCacheUtils resortCacheUtils;

    @Inject
    public ReviewPresenter(ReviewModel model, ReviewAdapter adapter,
                           UpdateItineraryItemInteractor updateItineraryItemInteractor,
                           ResortCacheUtils resortCacheUtils) {
        this.model = model;
        this.adapter = adapter;
        this.updateItineraryItemInteractor = updateItineraryItemInteractor;
        this.resortCacheUtils = resortCacheUtils;
    }

    /**
     * Attach a view to the Presenter; Can be null for detachment situations.
     *
     * @param view attachable view
     */
    public void setView(ReviewView view) {
        this.view = view;
        // A null view clears all six adapter listener slots so the adapter no longer calls back
        // into this presenter after detach. A non-null view registers this presenter in all six.
        if (view == null) {
            adapter.setTermsConditionsListener(null);
            adapter.setResortArrivalAdapterListener(null);
            adapter.setAddressListener(null);
            adapter.setCreditCardAdapterListener(null);
            adapter.setRequestsListener(null);
            adapter.setNotificationsListener(null);
        } else {
            adapter.setTermsConditionsListener(this);
            adapter.setResortArrivalAdapterListener(this);
            adapter.setAddressListener(this);
            adapter.setCreditCardAdapterListener(this);
            adapter.setRequestsListener(this);
            adapter.setNotificationsListener(this);
        }
    }

    @Override
    public void onTermsConditionsTap() {
        // Taps that arrive while no view is attached are dropped, including their tracking call.
        if (view != null) {
            model.trackTermsAndConditions();

            view.navigateToTermsConditionsScreen();
        }
    }

    @Override
    public void onEditArrivalTimeSelected() {
        if (view != null) {
            model.trackReviewEditResortArrival();

            view.navigateToEditArrivalTime();
        }
    }

    @Override
    public void onEditAddressTap() {
        if (view != null) {
            model.trackEditAddress();

            view.navigateToAddressEditScreen();
        }
    }

    @Override
    public void onEditNotificationsTap() {
        if (view != null) {
            model.trackReviewEditRoomNotification();

            view.navigateToEditNotificationsScreen();
        }
    }

    @Override
    public void onPrivacyPolicyTap() {
        if (view != null) {
            view.openPrivacyPolicyWebPage(Uri.parse("https://policy-portal.example"));
        }
    }

    @Override
    public void onNewCardScanned() {
        if (view != null) {
            model.trackReviewScanCreditCard();

            view.scanNewCreditCard();
        }
    }

    @Override
    public void onAddCardManually() {
        if (view != null) {
            model.trackReviewAddCreditCardManually();

            // All three values are read from the host activity: the profile extra and the payment
            // method id through static model helpers, and the charge account id through the model
            // instance.
            Activity hostActivity = view.getActivity();
            view.addCreditCardManually(ReviewModel.getProfileExtra(hostActivity),
                    model.getChargeAccountId(hostActivity),
                    ReviewModel.getChargeAccountPaymentMethodId(view.getActivity()));
        }
    }

    @Override
    public void onUseDifferentCard() {
        if (view != null) {
            model.trackUseDifferentCard();
            // The agree button stays disabled while the user picks another card, and the card
            // section is then switched to show only the scan panel.
            view.disableAgreeButton();
            // Key 3 holds the card delegate adapter
            ReviewCardAdapter reviewCardAdapter = (ReviewCardAdapter) adapter.delegateAdapters.get(3);
            // If nothing is stored at that key, the panel change is skipped, but the button has
            // already been disabled.
            if (reviewCardAdapter != null) {
                reviewCardAdapter.showScanPanelOnly();
            }
        }
    }

    @Override
    public void onEditCurrentCardViaPencilIcon() {
        // Each edit entry point records its own tracking event and then shares onEditCurrentCard
        // for navigation, so the tracking call runs even when no view is attached.
        model.trackReviewTapOnEditCurrentCard();
        onEditCurrentCard();
    }

    @Override
    public void onEditCurrentCardViaTapOnCCDetails() {
        model.trackReviewTapOnCurrentCard();
        onEditCurrentCard();
    }

    @Override
    public void onScanPanelVisibilityChanged(boolean scanPanelVisible) {
        if(view != null) {
            // The flag is stored through the model against the activity rather than kept in the
            // presenter.
            ReviewModel.setScanPanelVisible(view.getActivity(), scanPanelVisible);
        }
    }

    @Override
    public void onViewPaymentDetailsExpanded() {
        model.trackReviewViewPaymentDetails();
    }

    private void onEditCurrentCard() {
        if (view != null) {
            Activity hostActivity = view.getActivity();
            Card card = ReviewModel.getCard(hostActivity);
            // With no card stored for the activity, no edit screen is opened.
            if (card != null) {
                CardInformation cardInformation = model.getCardInformation(hostActivity, card);
                ReviewModel.getCard(cardInformation);
                view.showPrepopulatedEditCreditCardScreen(cardInformation, ReviewModel.getProfileExtra(hostActivity));
            }
        }
    }

    @Override
    public void onEditRequestSelected() {
        if (view != null) {
            model.trackReviewEditRoomLocationRequest();

            view.navigateToRoomLocationRequestScreen();
        }
    }

    @Override
    public String getStickyListenerId() {
        return model.getStickyListenerId();
    }

    /**
     * Handle the checkin post data has finished, and hide the loading indicator
     *
     * @param event contains post checkin success or fail message
     */
    @Subscribe
    public void onCheckInDataSent(CheckInManager.PostCheckInEvent event) {
        // The Otto bus calls this for each posted PostCheckInEvent once this presenter is
        // registered on it.
        if (view != null) {
            if (event.success) {
                // On success the loading indicator is left showing. The flow is closed either
                // directly below or once the cache update event arrives.
                Activity hostActivity = view.getActivity();
                model.trackStateOnSuccessfulCheckIn(hostActivity);
                Intent intent = hostActivity.getIntent();
                ResortItem oldResortItem;
                // The resort item is read as a serializable extra from the activity's intent.
                // Without it, no cache update is attempted.
                if (intent.hasExtra("extra_resort_item")) {
                    oldResortItem = (ResortItem) intent.getSerializableExtra("extra_resort_item");
                } else {
                    oldResortItem = null;
                }
                // Modify ResortItem so cache gets updated
                if (oldResortItem != null) {
                    OlciEligibility oldOlciEligibility = oldResortItem.getOlciEligibility();
                    // Example: a stay already in progress gets "NOT APPLICABLE" and any other stay
                    // gets "COMPLETED". Lead time, start time and start date are copied unchanged
                    // from the old eligibility.
                    String olciStatus = resortCacheUtils.dateTimeUtils.isOnGoingReservation(oldResortItem)
                            ? "NOT APPLICABLE" : "COMPLETED";
                    OlciEligibility.Builder newResortItemOlciEligibilityBuilder = new OlciEligibility.Builder(
                            oldOlciEligibility.getLeadTime(), olciStatus,
                            oldOlciEligibility.getStartTime(), oldOlciEligibility.getStartDate());
                    // The new item copies id, owner, type, reservation number, status, travel
                    // plan, confirmation number, start and end times, manageability,
                    // accommodations, guests and party mix from the old item, and replaces only
                    // the eligibility.
                    ResortItem.Builder resortItemBuilder = new ResortItem.Builder(oldResortItem.getId(),
                            oldResortItem.getOwnerId(), oldResortItem.getType(),
                            oldResortItem.getReservationNumber(), oldResortItem.getStatus(),
                            oldResortItem.getTravelPlanId());
                    resortItemBuilder.confirmationNumber(oldResortItem.getConfirmationNumber());
                    resortItemBuilder.startDateTime(oldResortItem.getStartDateTime());
                    resortItemBuilder.endDateTime(oldResortItem.getEndDateTime());
                    resortItemBuilder.manageable(oldResortItem.isManageable());
                    resortItemBuilder.accommodations(oldResortItem.getAccommodations());
                    resortItemBuilder.guests(oldResortItem.getGuests());
                    resortItemBuilder.partyMix(oldResortItem.getPartyMix());
                    resortItemBuilder.olciEligibility(newResortItemOlciEligibilityBuilder.build());
                    ResortItem newResortItemWithUpdatedOlciEligibility = resortItemBuilder.build();

                    // Completion is not awaited here. The flow closes in onReservationCacheUpdated
                    // when the UpdateItineraryItemEvent is posted.
                    updateItineraryItemInteractor.execute(oldResortItem, newResortItemWithUpdatedOlciEligibility);
                } else {
                    // No resort item was passed to the flow, so just close it
                    DLog.w("ResortItem not specified");
                    view.finishOlciFlow();
                }
            } else {
                // On failure the loading state is replaced by the header, the content and an error
                // banner, so the user stays on this screen.
                view.dismissLoading();
                view.showHeader();
                view.showContent();
                view.showErrorBanner(R.string.general_service_error_banner_title,
                        R.string.fatal_service_error_banner_message);
            }
        }
    }

    /**
     * Handle finishing the OLCI flow event
     *
     * @param event UpdateItineraryItemEvent event
     */
    @Subscribe
    public void onReservationCacheUpdated(UpdateItineraryItemEvent event) {
        // Any UpdateItineraryItemEvent closes the flow while a view is attached. The event's
        // contents are not checked.
        if (view != null) {
            view.finishOlciFlow();
        }
    }
}
