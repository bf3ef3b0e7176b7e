/*
 * Picks the next screen after a dining reservation change has been checked for conflicts.
 * verifyGeneralConflicts compares the experience types of the original and new meal periods. If
 * they differ, it routes to experience conflict resolution. Otherwise it calls
 * verifyConflictReservationItems, which removes the reservation being modified from the conflict
 * list and then routes to single or double conflict resolution, or on to confirmation. The
 * caller's conflict list is changed in place.
 */
package com.evtetec.wdpro.android.mdx.dine.reservation.conflict.business;

import com.evtetec.wdpro.android.mdx.dine.commons.navigation.DineReservationNavigation;
import com.evtetec.wdpro.android.mdx.dine.landing.model.DineReservationItemPresenter;
import com.evtetec.wdpro.android.mdx.dine.reservation.common.DineFacilityUtils;
import com.evtetec.wdpro.android.mdx.dine.reservation.conflict.model.DineConflictReservationItem;
import com.evtetec.wdpro.android.mdx.utils.CollectionsUtils;
import com.evtetec.wdpro.facility.model.MealPeriod;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;

public final class DineConflictingReservationManager {

    public static void verifyConflictReservationItems(final DineReservationNavigation actionListener, 
    		DiningItem reservationItem,
                                                      final DineConflictReservationItem offerConflicts) {

        // Remove reservation that is being modified
        if (null != reservationItem && null != offerConflicts) {
            if (!CollectionsUtils.isNullOrEmpty(offerConflicts.mDiningReservationsWithFacilities)) {
            	final String confirmationNumber = reservationItem.getConfirmationNumber();
                // removeIf edits the caller's list directly. With entries confirmed as A and B and
                // a reservationItem confirmed as A, only B is left, which later gives one
                // conflict.
                Iterables.removeIf(offerConflicts.mDiningReservationsWithFacilities, 
                		new Predicate<DineReservationItemPresenter>() {
                    @Override
                    public boolean apply(DineReservationItemPresenter input) {
                        // equals is called on each listed item's confirmation number and compared
                        // with the confirmation number of the reservation being modified.
                        return input.mReservationItem.getConfirmationNumber().equals(confirmationNumber);
                    }
                });
            }
        }

        // This check runs after the removal. If the only conflict was the reservation being
        // modified, the list is now empty and the user goes straight to confirmation. The same
        // happens when the conflict flag is false or offerConflicts is null.
        if (null != offerConflicts && offerConflicts.conflict
        		&& !CollectionsUtils.isNullOrEmpty(offerConflicts.mDiningReservationsWithFacilities)) {
            DineReservationItemPresenter dineReservationItemPresenter;
            switch (offerConflicts.mDiningReservationsWithFacilities.size()) {
                case 1:
                    dineReservationItemPresenter = offerConflicts.mDiningReservationsWithFacilities.get(0);
                    actionListener.navigateToSingleConflictResolution(dineReservationItemPresenter);
                    break;
                case 2:
                    actionListener.navigateToDoubleConflictResolution(offerConflicts.
                                    mDiningReservationsWithFacilities.get(0),
                            offerConflicts.mDiningReservationsWithFacilities.get(1));
                    break;              
            }
        } else {
            actionListener.navigateToConfirmReservation();
        }
    }

    /**
     * Returns true when the types match or when either one is null or empty, and false only when
     * both are present and differ. For example, ("A","A") gives true, ("A","") gives true and
     * ("A","B") gives false.
     */
    public static boolean verifyExperienceTypeConflict(String originalReservationExperience, 
    		String newReservationExperience) {
        return (!Strings.isNullOrEmpty(originalReservationExperience) 
        		&& !Strings.isNullOrEmpty(newReservationExperience))
                ? originalReservationExperience.equals(newReservationExperience) : true;
    }

    public static void verifyGeneralConflicts(final DineReservationNavigation actionListener, 
    		DiningItem reservationItem,
                                              final DineConflictReservationItem conflictReservationItem,
                                              MealPeriod originalMealPeriod, MealPeriod newMealPeriod) {

        String originalReservationExperience = DineFacilityUtils.getFacilityExperienceType(originalMealPeriod);
        String newReservationExperience = DineFacilityUtils.getFacilityExperienceType(newMealPeriod);

        if (!verifyExperienceTypeConflict(originalReservationExperience, newReservationExperience)) {

            // On this path the conflict item is passed on unchanged, so the modified reservation
            // has not been removed from its list.
            actionListener.navigateToExperienceConflictResolution(
                    originalReservationExperience, newReservationExperience, conflictReservationItem);
        } else {
            verifyConflictReservationItems(actionListener, reservationItem, conflictReservationItem);
        }
    }
}
