/*
 * Declares the plan operations that screens call, each returning a ResponseEvent subtype that
 * carries either its result or a failure: item detail, save, remove, and the guest's plans grouped
 * by day. It also extends CacheContextModifier, so implementations must provide its cache-context
 * methods as well.
 */
package com.evtetec.wdpro.android.mdx.business.my_plan;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans.UserPlansByDate;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facilityui.model.FacilityFinderItem;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.profile_ui.manager.ResponseEvent;

import java.util.Date;
import java.util.List;

public interface MyPlansManager extends CacheContextModifier<MyPlansManager> {

    /**
     * Result of retrieveItineraryDetailData: the item together with the related people lists,
     * facility facets and finder item; all of these except the item are public fields.
     */
    final class ItineraryDetail {
        private ItineraryItem itineraryItem;
        public List<Profile> friendsAndFamilyList;
        public List<FacilityFacet> facilityFacets;
        public FacilityFinderItem facilityFinderItem;
        public List<Profile> partyMembers;
    }


    /**
     * Save and remove report only success or failure, so their events carry Void.
     */
    final class SaveItineraryEvent extends ResponseEvent<Void> {
    }

    final class RemoveItineraryEvent extends ResponseEvent<Void> {
    }

    final class ItineraryDetailEvent extends ResponseEvent<ItineraryDetail> {
    }

    @UIEvent
    ItineraryDetailEvent retrieveItineraryDetailData(ItineraryItem itineraryItem);

    @UIEvent
    SaveItineraryEvent saveItineraryItem(ItineraryItem itineraryItem, List<String> attendees);

    @UIEvent
    RemoveItineraryEvent removeItineraryItem(ItineraryItem itineraryItem);

    /**
     * The plans of the guest and the guest's friends from the day of the date on, grouped by day
     * in date order.
     */
    @UIEvent
    UserPlansByDateEvent retrieveUserPlansByDate(Date from);

    final class UserPlansByDateEvent extends ResponseEvent<List<UserPlansByDate>> {
    }
}
