/*
 * Decides which screen a dining booking flow goes to next, and compares the experience types of
 * two reservations. verifyConflictReservationItems first drops the just-made reservation from the
 * conflict list. It then calls at most one listener navigation method, chosen by how many
 * conflicts remain. verifyExperienceTypeConflict is a plain string comparison with no shared
 * state.
 */
package com.evtetec.wdpro.dine.service.manager;

import com.evtetec.wdpro.dine.listener.DineReservationDetailListener;
import com.evtetec.wdpro.dine.model.DineConflictReservationItem;
import com.evtetec.wdpro.dine.model.DineReservationItemPresenter;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.google.common.base.Strings;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

public final class DineConflictingReservationManager {

	/**
	 * Mutates conflictReservationItem.mDiningReservationsWithFacilities in place. For example,
	 * conflicts [A, B], where A has diningItem's confirmation number, become [B] and lead to
	 * single-conflict navigation.
	 */
	public static void verifyConflictReservationItems(DineReservationDetailListener dineItemListener, DiningItem diningItem, DineConflictReservationItem conflictReservationItem) {
		
		// remove the diningItem from conflict result if this exists within this array
		if ( diningItem != null && conflictReservationItem != null  
				&& !CollectionsUtils.isNullOrEmpty(conflictReservationItem.mDiningReservationsWithFacilities)) {
			
			//remove the same reservation created
			final String removeConfirmationNumber = diningItem.getConfirmationNumber();
			Iterables.removeIf(conflictReservationItem.mDiningReservationsWithFacilities, 
					new Predicate<DineReservationItemPresenter>() {

				@Override
				public boolean apply(DineReservationItemPresenter item) {
					return item.mDiningItem.getConfirmationNumber().equals(removeConfirmationNumber);
				}
			});			
		}		
			
		// send the flow to each appropriate event based on the count of conflicts		
		if(conflictReservationItem != null && conflictReservationItem.conflict && !CollectionsUtils.isNullOrEmpty(conflictReservationItem.mDiningReservationsWithFacilities)) {
			// Only one or two remaining conflicts route to a conflict screen. With three or more,
			// no listener method is called at all.
			switch (conflictReservationItem.mDiningReservationsWithFacilities.size()) {
			case 1 :
				DineReservationItemPresenter reservationItem = conflictReservationItem.mDiningReservationsWithFacilities
						.get(0);
				dineItemListener.navigateToSingleConflictResolution(reservationItem);
				break;
			case 2 :
				dineItemListener.navigateToDoubleConflictResolution(conflictReservationItem.mDiningReservationsWithFacilities
						.get(0), conflictReservationItem.mDiningReservationsWithFacilities.get(1));
				break;
			default:
				// ignore it
				break;
			}	
		} else {
			// Reached when conflictReservationItem is null, its conflict flag is false, or its
			// list is empty after the removal. diningItem is passed on even if it was null.
			dineItemListener.navigateToConfirmReservation(diningItem);

		}	
		
	}
	
    /**
     * For example, "A" and "A" give true, "A" and "B" give false, and null or "" on either side
     * gives true.
     */
    public static boolean verifyExperienceTypeConflict(String originalReservationExperience, String newReservationExperience) {
        // validate the experience type; true unless both are set and differ
        boolean conflict = true; 
        if (!Strings.isNullOrEmpty(originalReservationExperience)
                && !Strings.isNullOrEmpty(newReservationExperience)) {
            String newExperienceTypeId = newReservationExperience;
            String originalExperienceTypeId = originalReservationExperience;
            conflict = originalExperienceTypeId.equals(newExperienceTypeId);
        }
        return conflict;
    }	

}
