/*
 * Declares the asynchronous FastPass API contract: every method is marked @AsyncMethod and returns
 * a ResponseEvent subclass whose type parameter names the model carried by the response. Lookups
 * of eligibility, park eligibility, itinerary and members are marked @Cacheable, while booking,
 * copying and cancelling a pass are marked @CacheEvict. Two payload types, XPassBook and
 * XPassCopyResponse, are nested in FastPassApiClientImpl.
 */
package com.evtetec.wdpro.android.mdx.business.my_plan;

import com.evtetec.wdpro.android.mdx.apiclient.ApiClient;
import com.evtetec.wdpro.android.mdx.apiclient.ResponseEvent;
import com.evtetec.wdpro.android.mdx.apiclient.annotations.AsyncMethod;
import com.evtetec.wdpro.android.mdx.apiclient.annotations.CacheEvict;
import com.evtetec.wdpro.android.mdx.apiclient.annotations.Cacheable;
import com.evtetec.wdpro.android.mdx.models.fastpass.AttractionEntries;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassItinerary;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassOfferSet;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassParkAvailability;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassParkEligibility;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassTrade;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassUserEligibility;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassUserGroup;
import com.evtetec.wdpro.android.mdx.models.fastpass.TimeAvailability;

import java.util.List;

public interface FastPassApiClient extends ApiClient<FastPassApiClient> {

    @AsyncMethod
    @Cacheable
    XPassUserEligibleDatesEvent fetchXPassUserEligibleDates(String guestId);

    /**
     * Overload of the single-guest lookup above that takes a list of guest ids; unlike it, this
     * one is not cacheable and returns an event type nested in FastPassApiClientImpl.
     */
    @AsyncMethod
    FastPassApiClientImpl.XPassMultipleUserEligibleDatesEvent fetchXPassUserEligibleDates(List<String> guestIds);

    @AsyncMethod
    @Cacheable
    XPassParkEligibilityEvent getParkEligibility(String guestId, List<String> attractionIds, String date);

    /**
     * Takes the same guest, attraction and date arguments as getParkEligibility plus a park id,
     * but is not cacheable.
     */
    @AsyncMethod
    XPassGetAlternativeExperiencesEvent getXPassAlternativeExperiences(String guestId, List<String> attractionIds,
            String parkId, String date);

    @AsyncMethod
    @Cacheable
    XPassItineraryEvent fetchXPassItinerary(String guestId);

    @AsyncMethod
    XPassAvailabilityEvent fetchXPassParkAvailability(String parkId, List<String> fastPassEntityIds, String date, String
            guestId);

    /**
     * Same arguments as fetchXPassParkAvailability, but the response carries TimeEntries rather
     * than a FastPassParkAvailability.
     */
    @AsyncMethod
    XPassTimeAvailabilityEvent fetchTimeAvailability(String parkId, List<String> fastPassEntityIds, String date, String
            guestId);

    @AsyncMethod
    @CacheEvict
    XPassBookEvent submitXPass(String guestId, List<String> fastPassEntityIds, String parkId, String date,
                               List<FastPassTrade> tradeList, List<String> guestIds);

    @AsyncMethod
    XPassOfferSetEvent fetchXPassOfferSet(String parkId, String entityId, String
            offerDate, List<String> guestIds, List<String> memberGuestIds);

    /**
     * The event carries Void, so a caller learns only whether the rejection succeeded.
     */
    @AsyncMethod
    RejectOfferSetEvent rejectOfferSet(List<String> guestIds);

    @AsyncMethod
    @CacheEvict
    XPassCopyEvent copyXPass(String guestId, String xPassId, String date, List<String> guestIds, String parkId,
                List<String> deletePassIds);

    @AsyncMethod
    @CacheEvict
    XPassCancelEvent cancelXPass(String guestId, String xPassId, List<String> deleteXPassIds);

    @AsyncMethod
    @Cacheable
    XPassMembersEvent fetchXPassMembers(String guestId, String entitlementId);

    class RejectOfferSetEvent extends ResponseEvent<Void> {
    }

    class XPassOfferSetEvent extends ResponseEvent<FastPassOfferSet> {
    }

    class XPassAvailabilityEvent extends ResponseEvent<FastPassParkAvailability> {
    }

    /**
     * Holder for the time-availability response: a message plus a list of times, with getters and
     * no setters.
     */
    class TimeEntries {
        private String message;
        private List <TimeAvailability> times;

        public String getMessage() {
            return message;
        }

        /**
         * The getter name differs from the field it returns, which is times.
         */
        public List<TimeAvailability> getTimeEntries() {
            return times;
        }
    }

    class XPassTimeAvailabilityEvent extends ResponseEvent<TimeEntries> {
    }

    class XPassBookEvent extends ResponseEvent<FastPassApiClientImpl.XPassBook> {
    }

    class XPassUserEligibleDatesEvent extends ResponseEvent<FastPassUserEligibility> {
    }

    class XPassMembersEvent extends ResponseEvent<FastPassUserGroup> {
    }

    class XPassParkEligibilityEvent extends ResponseEvent<FastPassParkEligibility> {
    }

    class XPassGetAlternativeExperiencesEvent extends ResponseEvent<AttractionEntries> {
    }

    class XPassItineraryEvent extends ResponseEvent<FastPassItinerary> {
    }

    class XPassCopyEvent extends ResponseEvent<FastPassApiClientImpl.XPassCopyResponse> {
    }

    /**
     * Like RejectOfferSetEvent, the payload is Void, so only success or failure is reported.
     */
    class XPassCancelEvent extends ResponseEvent<Void> {
    }

}
