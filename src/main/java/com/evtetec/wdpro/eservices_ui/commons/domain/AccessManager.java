/*
 * Decides whether the logged-in user may see a resort reservation's folio or its dining plans.
 * Each check first requires the resort to be Disney owned and its ResortConfiguration flag to be
 * on, with a null flag counting as on. It then combines reservation dates from DateTimeUtils with
 * the user profile from AuthenticationManager. The profile is fetched again on every call and cast
 * to UserMinimumProfile, so the answer reflects whoever is logged in at that moment.
 */
package com.evtetec.wdpro.eservices_ui.commons.domain;

import android.text.TextUtils;

import com.evtetec.wdpro.eservices_ui.commons.component.ResortConfiguration;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.evtetec.wdpro.service.model.resort.Accommodation;
import com.evtetec.wdpro.service.model.resort.ResortItem;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Manager class in charge to handle logic related on authenticated model and reservation model.
 *
 */
public final class AccessManager {

    /**
     * Compared with an accommodation's status ignoring case, so "checked in" also matches.
     */
    public static final String ACCOMMODATION_CHECKED_IN = "Checked In";

    private AuthenticationManager authenticationManager;
    public ResortConfiguration resortConfiguration;
    public DateTimeUtils dateTimeUtils;

    @Inject
    public AccessManager(AuthenticationManager authenticationManager,
                         ResortConfiguration resortConfiguration, DateTimeUtils dateTimeUtils) {
        this.authenticationManager = authenticationManager;
        this.resortConfiguration = resortConfiguration;
        this.dateTimeUtils = dateTimeUtils;
    }


    /**
     * True only when the resort gate passes, the folio window has not closed, the user is an
     * adult, the stay is ongoing or its online check-in is completed, and the user is a guest on
     * one of its accommodations.
     */
    public final boolean currentUserHasFolioAccess(final ResortItem resortItem, boolean resortIsDisneyOwned) {
        //A missing configuration value is treated as enabled
        boolean resortEnabled = (resortConfiguration.isResortFolioEnabled() != null)
                ? resortConfiguration.isResortFolioEnabled() : true;

        if (resortIsDisneyOwned && resortEnabled) {
            // Null is rejected with NullPointerException only once the gate passes; with the gate
            // closed a null item simply yields false.
            Preconditions.checkNotNull(resortItem, "Reservation should not be null");
            // Folio access ends at 22:59:59 on the 90th day after the reservation end date
            Calendar accessValidCalendar = Calendar.getInstance(dateTimeUtils.time.timezone);
            // Example: an end date of 10 March at 15:00 becomes 8 June at 22:59:59, in the
            // configured time zone, after the next four lines.
            accessValidCalendar.setTime(resortItem.getEndDateTime());
            accessValidCalendar.add(Calendar.DAY_OF_MONTH, 90);
            accessValidCalendar.set(Calendar.HOUR_OF_DAY, 22);
            accessValidCalendar.set(Calendar.MINUTE, 59);
            accessValidCalendar.set(Calendar.SECOND, 59);
            Date minimumDate = accessValidCalendar.getTime();
            // Both sides are absolute instants, so the default zone of the current time does not
            // matter; after() is strict, so the exact deadline still grants access.
            boolean isCurrentDateAfterAccessValidDate = Calendar.getInstance().getTime().after(minimumDate);
            return !isCurrentDateAfterAccessValidDate && isLoggedInUserAdult()
                    && (dateTimeUtils.isOnGoingReservation(resortItem) || resortItem.isOlciFlowCompleted(resortItem.getOlciEligibility()))
                    && isCurrentGuestPartOfReservation(resortItem.getAccommodations());
        }
        return false;
    }

    /**
     * Beyond the reservation not being expired there is no date window here, and the user's age is
     * not checked.
     */
    public final boolean currentUserHasDiningPlanAccess(final ResortItem resortItem, boolean resortIsDisneyOwned) {

        //A missing configuration value is treated as enabled
        boolean resortEnabled = (resortConfiguration.isResortDiningPlansEnabled() != null)
                ? resortConfiguration.isResortDiningPlansEnabled() : true;

        if (resortIsDisneyOwned && resortEnabled) {
            return !dateTimeUtils.isExpiredReservation(resortItem) && resortItem.hasPurchasedDiningPlans()
                    && isCurrentGuestPartOfReservation(resortItem.getAccommodations());
        }
        return false;
    }



    public final boolean isLoggedInUserAdult(){
        // The cast throws ClassCastException if the stored user data is of another type; no user
        // data gives false.
        UserMinimumProfile userMinimumProfile = (UserMinimumProfile) authenticationManager.getUserData();
        return null !=  userMinimumProfile && userMinimumProfile.isAdult();
    }

    public final boolean isCurrentGuestPartOfReservation(final List<Accommodation> accommodationsList) {
        final UserMinimumProfile userMinimumProfile =
                (UserMinimumProfile) authenticationManager.getUserData();
        // False when there is no profile, the profile has no XID, or the list is null or empty;
        // otherwise the guests of all accommodations are flattened into one sequence and their
        // XIDs compared ignoring case, stopping at the first match.
        return null != userMinimumProfile && !TextUtils.isEmpty(userMinimumProfile.getXid())
                && null != accommodationsList && !accommodationsList.isEmpty()
                && FluentIterable.from(accommodationsList)
                                    .transformAndConcat(new Function<Accommodation, List<Guest>>() {
                                        @Override
                                        public List<Guest> apply(Accommodation accommodation) {
                                            return accommodation.getGuests();
                                        }
                                    })
                                    .anyMatch(new Predicate<Guest>() {
                                        @Override
                                        public boolean apply(Guest guest) {
                                            return userMinimumProfile.getXid().equalsIgnoreCase(guest.getXid());
                                        }
                                    });
    }

    /**
     * Raw Predicate: apply casts its argument to Accommodation, so any other type throws
     * ClassCastException, and a null status never matches.
     */
    public static final class CheckedInAccommodationPredicate implements Predicate {
        final AccessManager accessManager;

        public CheckedInAccommodationPredicate(AccessManager accessManager) {
            this.accessManager = accessManager;
        }

        @Override
        public boolean apply(Object o) {
            Accommodation accommodation = (Accommodation) o;
            return accommodation.getStatus() != null && AccessManager.ACCOMMODATION_CHECKED_IN.equalsIgnoreCase(accommodation.getStatus());
        }
    }
}
