/*
 * Declares the FastPass operations the UI layer calls, and the result event types those calls
 * return. Apart from cleanFastPassCache and cancelOfferSet, every method returns a ResponseEvent
 * subclass. Each carries its payload plus the extra flags or context a caller needs, such as
 * request ids, no-inventory markers, parties and finder items. Nested classes of an interface are
 * implicitly public and static, so events can be built without a manager instance. Several methods
 * take a requestId string, which matches the requestId fields carried by the offer events.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager;

import android.util.Pair;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.BasePartyMemberGroupByRelationship;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans.UserPlan;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.MemberConflict;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassDetailPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassLockOffer;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassNonStandardDetailPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOffer;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOfferByGroup;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOfferTime;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPark;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassParkAvailableTimes;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberOnParty;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModelGroupByDate;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassReviewAndConfirmPartyModel;
import com.evtetec.wdpro.facility.model.ViewArea;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.profile_ui.manager.ResponseEvent;
import com.evtetec.wdpro.service.model.EligibleDates;
import com.evtetec.wdpro.service.model.NonStandardParty;
import com.evtetec.wdpro.service.model.StandardParty;
import com.evtetec.wdpro.service.model.fastpass.FastPassItem;
import com.google.common.base.Optional;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Manager for FastPass
 * 
 */
public interface FastPassManager {

    /**
     * Generic base for results tied to a request id. requestId is a public mutable field that is
     * set after construction, not through a constructor.
     */
    public class FastPassCancellableRequestEvent<T> extends ResponseEvent<T> {
        public String requestId;
    }

    /**
     * Result of grouping party models by date. It also carries the standard and non-standard
     * parties and the loggedXid it was built from.
     */
    public final class AllFastPassPartyModelGroupByDateEvent extends
            ResponseEvent<List<FastPassPartyModelGroupByDate>> {
        /**
         * Unlike the other fields it is not final, so it can be set after construction.
         */
        public boolean uncappedEligibleGuests;
        public final List<StandardParty> standardParties;
        public final List<NonStandardParty> nonStandardParties;
        public final String loggedXid;

        public AllFastPassPartyModelGroupByDateEvent(final List<StandardParty> standardParties,
                final List<NonStandardParty> nonStandardParties, final String loggedXid) {
            this.standardParties = standardParties;
            this.nonStandardParties = nonStandardParties;
            this.loggedXid = loggedXid;
        }

        /**
         * Empty form of the event. Collections.EMPTY_LIST is raw, hence the unchecked suppression,
         * and it is immutable, so adding to these lists throws UnsupportedOperationException.
         * loggedXid stays null.
         */
        @SuppressWarnings("unchecked")
        public AllFastPassPartyModelGroupByDateEvent() {
            this.standardParties = Collections.EMPTY_LIST;
            this.nonStandardParties = Collections.EMPTY_LIST;
            this.loggedXid = null;
        }
    }

    public final class AllPartyMembersModelGroupByRelationshipEvent extends
            ResponseEvent<List<BasePartyMemberGroupByRelationship>> {
    }

    /**
     * Booking result. Besides the party model, it carries ids of items to delete, an item to
     * insert, and flags for remaining selections and member conflicts, all public fields that the
     * producer fills in.
     */
    public final class FastPassBookStatusEvent extends
            ResponseEvent<FastPassPartyModel> {
        public List<String> itemsToDelete;
        public boolean remainingFPSelections;
        public FastPassItem fastPassItemToInsert;
        public boolean memberHasConflicts;
    }

    /**
     * Shared base for cancellation results. It extends the raw ResponseEvent, so its payload is
     * untyped. itemsToDelete is private here and has no accessor in this class.
     */
    public class FastPassBaseCancelEntitlementEvent extends ResponseEvent {
        private List<String> itemsToDelete;
        public FastPassItem fastPassItemToUpdate;
        public boolean notBookedStatus;
    }

    /**
     * Cancellation result for a detail model. It holds the party model and its own
     * fastPassItemsToDelete list, which is separate from the base's private itemsToDelete.
     */
    public final class FastPassCancelEntitlementEvent extends
            FastPassBaseCancelEntitlementEvent {
        public FastPassPartyModel partyModel;
        public List<String> fastPassItemsToDelete;
    }

    public final class FastPassCancelEntitlementByIdEvent extends
            FastPassBaseCancelEntitlementEvent {
        /**
         * These two fields hide the base fields with the same names. Code holding this object as
         * FastPassBaseCancelEntitlementEvent reads and writes the base copies, not these.
         */
        public List<String> itemsToDelete;
        public FastPassItem fastPassItemToUpdate;
    }

    /**
     * Base for detail results. The single flag travels with whatever payload type T the subclass
     * fixes.
     */
    public class FastPassBaseDetailEvent<T> extends ResponseEvent<T> {
        public boolean entitlementNotFoundOrAllInNotBookedStatus;
    }

    public final class FastPassDetailNonStandardPartyModelEvent extends
            FastPassBaseDetailEvent<FastPassNonStandardDetailPartyModel> {
        public List<FinderItem> finderItems;

        /**
         * Leaves finderItems null. The other constructor stores the given list as it is.
         */
        public FastPassDetailNonStandardPartyModelEvent() {
        }

        public FastPassDetailNonStandardPartyModelEvent(
                List<FinderItem> loadedResortProperties) {
            this.finderItems = loadedResortProperties;
        }
    }

    public final class FastPassDetailPartyModelEvent extends
            FastPassBaseDetailEvent<FastPassDetailPartyModel> {
        public StandardParty standardParty;
        public FinderItem finderItem;

        /**
         * Leaves both standardParty and finderItem null. Callers must check for null before using
         * them.
         */
        public FastPassDetailPartyModelEvent() {
            this.standardParty = null;
        }

        public FastPassDetailPartyModelEvent(StandardParty standardParty,
                FinderItem finderItem) {
            this.standardParty = standardParty;
            this.finderItem = finderItem;
        }
    }

    public final class FastPassEligibleDatesEvent extends
            ResponseEvent<EligibleDates> {
    }

    public final class FastPassEligibleParksEvent extends
            ResponseEvent<List<FastPassPark>> {
        /**
         * Public and mutable, set beside the list of eligible parks.
         */
        public String operationalDate;
    }

    /**
     * This event and FastPassOfferConflictsEvent both map each MemberConflict to a collection of
     * conflicting party-member models, so one key can cover several members.
     */
    public final class FastPassParkConflictsEvent
            extends ResponseEvent<Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>>> {

    }

    public final class FastPassParkAvailableTimesEvent extends
            ResponseEvent<FastPassParkAvailableTimes> {
        /**
         * A flag separate from the payload, so a no-inventory answer can be told apart from the
         * times payload itself.
         */
        public boolean noInventory;
    }

    /**
     * Carries its own requestId and noInventory fields, because it extends ResponseEvent directly
     * rather than FastPassCancellableRequestEvent.
     */
    public final class FastPassOfferByGroupEvent extends
            ResponseEvent<List<FastPassOfferByGroup>> {
        public String requestId;
        public boolean noInventory;
    }

    public final class FastPassOfferConflictsEvent
            extends ResponseEvent<Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>>> {

    }
    
    public final class FastPassUserOverlappingPlans
            extends ResponseEvent<List<UserPlan>> {
        
    }

    /**
     * Gets requestId from FastPassCancellableRequestEvent. noOffersAvailable is an extra flag on
     * top of it.
     */
    public final class FastPassOfferEvent extends FastPassCancellableRequestEvent<FastPassOffer> {

        public boolean noOffersAvailable;
    }

    public final class FastPassOfferTimesEvent extends
            ResponseEvent<List<FastPassOfferTime>> {

        public String requestId;
    }

    public final class FastPassPartyMembersWithConflictsSolvedEvent extends
            ResponseEvent<List<FastPassPartyMemberModel>> {
    }

    public final class FastPassExperiencesToBeCancelledEvent
            extends
            ResponseEvent<List<FastPassReviewAndConfirmPartyModel>> {
    }

    public final class FastPassLockOfferEvent extends
            ResponseEvent<FastPassLockOffer> {
        /**
         * Fixed at construction and cannot change afterwards. serverSpecificError starts false and
         * can be set later.
         */
        public final boolean inventory;
        public boolean serverSpecificError;

        public FastPassLockOfferEvent(boolean inventory) {
            this.inventory = inventory;
            serverSpecificError = false;
        }
    }

    public final class PartyForEntitlementEvent extends
            ResponseEvent<FastPassPartyModel> {
        public List<FastPassPartyMemberOnParty> partyMembersOnParty;
        /**
         * Explicitly defaults to false. The two lists stay null until the producer sets them.
         */
        public boolean allEntitlementsInNotBookedStatus = false;
        public List<BasePartyMemberGroupByRelationship> partyMembersGroupByRelationShip;
    }

    public final class FastPassTimeDetailPartyModelEvent extends
            ResponseEvent<FastPassDetailPartyModel> {
        public String facilityID;
        public String facilityType;
        /** view areas for the time event */
        public List<ViewArea> viewAreaList;
        /** all finder items for the time event */
        public List<FinderItem> finderItems;
    }

    /**
     * Cleans up the FastPass cache.
     */
    @UIEvent
    void cleanFastPassCache();

    /**
     * Takes no arguments. The result event holds the parties and loggedXid the grouping came from.
     */
    @UIEvent
    AllFastPassPartyModelGroupByDateEvent getAllFastPassPartyModelGroupByDate();

    @UIEvent
    AllPartyMembersModelGroupByRelationshipEvent getAllPartyMembersModelGroupByRelationship(
            boolean singlePass);

    @UIEvent
    FastPassEligibleParksEvent getFastPassEligibleParks(List<String> xids, String operationalDate);

    @UIEvent
    FastPassParkAvailableTimesEvent getFastPassParkAvailableTimes(
            List<String> xids, String parkId, String operationalDate);

    @UIEvent
    FastPassParkConflictsEvent getFastPassParkConflicts(List<String> xids,
            String facilityId, String operationalDate);

    /**
     * Overload that takes a parkId. The next overload makes the same request without one.
     */
    @UIEvent
    FastPassOfferByGroupEvent getFastPassOfferByGroup(String xid,
            String entitlementId, String operationalDate, String parkId,
            List<String> partyMembersXid, List<String> entitlementIds,
            List<String> fastPassExperienceIds);

    /**
     * Unlike its neighbours, this takes experienceTicketIds and an eventDate rather than an
     * operationalDate.
     */
    @UIEvent
    public FastPassOfferConflictsEvent getUpdatePartyOfferConflicts(List<String> xids, List<String> entitlementIds, List<String> fastPassExperiencesId, List<String> experienceTicketIds, String eventDate);

    /**
     * Same as the overload above, but without a parkId argument.
     */
    @UIEvent
    FastPassOfferByGroupEvent getFastPassOfferByGroup(String xid,
            String entitlementId, String operationalDate,
            List<String> partyMembersXid, List<String> entitlementIds,
            List<String> fastPassExperienceIds);

    /**
     * The two Optionals let callers mark the alternative date id and the string Pair as absent
     * instead of passing null.
     */
    @UIEvent
    FastPassOfferTimesEvent getFastPassOfferByExperienceId(String offerId,
            String offerSetId, String entitlementId,
            Optional<String> alternativeExperienceDateId,
            Optional<Pair<String, String>> timeWindowPair,
            List<String> partyMemberIds, List<String> entitlementIds,
            List<String> fastPassExperienceIds);

    @UIEvent
    FastPassDetailPartyModelEvent getFastPassDetailPartyModel(
            String entitlementId);

    @UIEvent
    FastPassDetailNonStandardPartyModelEvent getFastPassDetailNonStandardPartyModel(
            String entitlementId);

    @UIEvent
    FastPassTimeDetailPartyModelEvent getFastPassTimeDetailPartyModel(
            FastPassOffer fastPassOffer);

    @UIEvent
    FastPassCancelEntitlementEvent cancelEntitlement(
            FastPassDetailPartyModel fastPassDetailPartyModel);

    /**
     * One of two void methods. It takes only a requestId, so the call itself returns no result
     * event.
     */
    @UIEvent
    void cancelOfferSet(String requestId);

    /**
     * fastPassId is the only int parameter in the interface. Every other id is passed as a String.
     */
    @UIEvent
    FastPassBookStatusEvent bookFastPass(String entitlementId,
            List<String> offerIds, List<String> xids, List<String> experiences,
            int fastPassId);

    @UIEvent
    FastPassEligibleDatesEvent getFastPassEligibleDates(String entitlementId);

    /**
     * Overload without a parkId. The next overload adds one between operationalDate and the member
     * ids.
     */
    @UIEvent
    FastPassOfferConflictsEvent getFastPassOfferConflicts(
            final String xid,
            final String entitlementId,
            String operationalDate,
            List<String> partyMembersIds,
            List<String> entitlementIds,
            List<String> experienceIds,
            String offerId,
            String offerSetId);

    @UIEvent
    FastPassOfferConflictsEvent getFastPassOfferConflicts(
            final String xid, 
            final String entitlementId,
            String operationalDate,
            String parkId,
            List<String> partyMembersId,
            List<String> entitlementIds,
            List<String> experienceIds,
            String offerId,
            String offerSetId);

    /**
     * Takes the member models directly and returns them as a list in
     * FastPassPartyMembersWithConflictsSolvedEvent.
     */
    @UIEvent
    FastPassPartyMembersWithConflictsSolvedEvent getPartyMembersWithConflictsSolved(
            List<FastPassPartyMemberModel> partyMembers);

    @UIEvent
    FastPassOfferConflictsEvent getConflictsForManageParty(String xid,
            final List<FastPassPartyMemberModel> partyMembers);

    /**
     * Takes ticketsIds and a date string, like getUpdatePartyOfferConflicts, but returns
     * overlapping plans instead of conflicts.
     */
    @UIEvent
    FastPassUserOverlappingPlans getModifyOverlappingPlans(final List<String> xids,
            final List<String> entitlementIds,
            final List<String> experiencesIds, List<String> ticketsIds, final String date);

    /**
     * Overload keyed by xid and parkId. The next overload takes a requestId in place of both.
     */
    @UIEvent
    FastPassUserOverlappingPlans getUserOverlappingPlans(String xid,
            String entitlementId, String operationalDate, String parkId,
            List<String> partyMembersId, List<String> entitlementIds,
            List<String> experienceIds, String offerId, String offerSetId);

    @UIEvent
    FastPassUserOverlappingPlans getUserOverlappingPlans(
            String entitlementId,
            String requestId, String operationalDate,
            List<String> partyMembersId, List<String> entitlementIds,
            List<String> experienceIds, String offerId, String offerSetId);

    @UIEvent
    FastPassExperiencesToBeCancelledEvent getExperiencesToBeCancelled(
            List<String> entitlementIds);

    /**
     * The returned event's inventory flag is final, so the producer decides it when it builds the
     * event.
     */
    @UIEvent
    FastPassLockOfferEvent lockOffer(String requestId);

    @UIEvent
    PartyForEntitlementEvent getPartyForEntitlement(String entitlementId);
    
    /**
     * This query and the next one take only the requestId.
     */
    @UIEvent
    FastPassUserOverlappingPlans getLockOfferOverlappingTimes(String requestId);
    
    @UIEvent
    FastPassOfferConflictsEvent getLockOfferPartyMembersConflicts(String requestId);

    /**
     * The only method that takes a java.util.Date instead of a date string.
     */
    @UIEvent
    public FastPassOfferEvent getUpdatedPartyForEntitlement(List<String> entitlementIds,
            List<String> experienceIds,
            List<String> experienceTicketIds,
            List<String> xidList, Date entitlementDate);

    /**
     * The result's itemsToDelete and fastPassItemToUpdate hide the base-class fields, so read them
     * through FastPassCancelEntitlementByIdEvent.
     */
    @UIEvent
    FastPassCancelEntitlementByIdEvent cancelEntitlementById(List<String> entitlementIds, FastPassPartyModel fastPassPartModel,
            List<String> experiencesPassIds);
}
