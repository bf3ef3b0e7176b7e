/*
 * Wraps a set of guest-authenticated HTTP calls against the service base URL and turns their JSON
 * payloads into the service model types. Each public method follows the same steps. It checks its
 * arguments, builds a fresh Gson decoder, and lets the OAuth client's fluent builder assemble the
 * path, matrix parameters, query parameters, headers and optional body. It then executes the
 * request and reshapes the payload with the transformer functions. Responses that must hold
 * exactly one standard party or one offer are rejected with IOException otherwise. The only state
 * kept between calls is the three injected collaborators.
 */
package com.evtetec.wdpro.service.business;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.service.business.model.AllPartyMembersResponse;
import com.evtetec.wdpro.service.business.model.BookStatusResponse;
import com.evtetec.wdpro.service.business.model.LockOfferResponse;
import com.evtetec.wdpro.service.business.model.OfferResponse;
import com.evtetec.wdpro.service.business.model.OfferSetResponse;
import com.evtetec.wdpro.service.business.model.ParkAvailabilityResponse;
import com.evtetec.wdpro.service.business.model.PartyForEntitlementResponse;
import com.evtetec.wdpro.service.business.model.TimeAndExperienceOffersResponse;
import com.evtetec.wdpro.service.business.tranformer.ExperienceTransformer;
import com.evtetec.wdpro.service.business.tranformer.NonStandardPartyFunction;
import com.evtetec.wdpro.service.business.tranformer.OfferTimeTransformer;
import com.evtetec.wdpro.service.business.tranformer.ParkAvailabilityDateEntryFunction;
import com.evtetec.wdpro.service.business.tranformer.PartyMemberTransformer;
import com.evtetec.wdpro.service.business.tranformer.PartyMemberIdFunction;
import com.evtetec.wdpro.service.business.tranformer.SelectionByGroupListFunction;
import com.evtetec.wdpro.service.business.tranformer.HasRemainingSelectionPredicate;
import com.evtetec.wdpro.service.business.tranformer.StandardPartyTransformer;
import com.evtetec.wdpro.service.business.tranformer.StandardPartyFromResponseFunction;
import com.evtetec.wdpro.service.business.tranformer.TimeAndExperienceOffersTransformer;
import com.evtetec.wdpro.service.business.tranformer.UpdatePartyOffersTransformer;
import com.evtetec.wdpro.service.deserializer.DateDeserializer;
import com.evtetec.wdpro.service.deserializer.EntitlementStatusDeserializer;
import com.evtetec.wdpro.service.model.AllPartyMembers;
import com.evtetec.wdpro.service.model.BookStatus;
import com.evtetec.wdpro.service.model.EligibleDates;
import com.evtetec.wdpro.service.model.EntitlementStatus;
import com.evtetec.wdpro.service.model.Experience;
import com.evtetec.wdpro.service.model.FastPassEnvironment;
import com.evtetec.wdpro.service.model.LockOffer;
import com.evtetec.wdpro.service.model.NonStandardParty;
import com.evtetec.wdpro.service.model.Offer;
import com.evtetec.wdpro.service.model.OfferTime;
import com.evtetec.wdpro.service.model.ParkAvailabilityDate;
import com.evtetec.wdpro.service.model.PartyForEntitlement;
import com.evtetec.wdpro.service.model.StandardParty;
import com.evtetec.wdpro.service.model.TimeAndExperienceOffers;
import com.evtetec.wdpro.service.model.UpdatePartyOffers;
import com.evtetec.wdpro.service.utils.CollectionsUtils;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Implementation of the FastPassApiClient for accessing the Fast Pass APIs
 */
public final class FastPassApiClientImpl implements FastPassApiClient {

    /**
     * Clock passed to every DateDeserializer and to NonStandardPartyFunction, so dates decoded
     * from responses are built from this injected source.
     */
    protected final Time time;

    /**
     * Builds every GET, POST and DELETE issued here; each request opts into guest authentication
     * before it is sent.
     */
    private final OAuthApiClient oAuthApiClient;
    /**
     * Supplies the base URL that every request path is appended to.
     */
    private final FastPassEnvironment environment;

    /**
     * Takes one %s, filled by cleanCache with the region name.
     */
    private static final String CACHE_REGION_CLEANED_MESSAGE = "Cache region: %s cleaned";

    /**
     * Injected constructor; it does no null checks, so a missing collaborator only shows up when a
     * request is built.
     */
    @Inject
    public FastPassApiClientImpl(OAuthApiClient oAuthApiClient, FastPassEnvironment environment, Time time) {
        this.oAuthApiClient = oAuthApiClient;
        this.environment = environment;
        this.time = time;
    }

    /**
     * Fetches party/{swid} with includeAssets=false and includeIneligibleGuests=true, then
     * resolves party references against the returned member list. Missing standard parties,
     * uncapped guest ids or non-standard entitlements become empty lists. Missing assets or
     * conflicts become empty mutable collections, so AllPartyMembers gets no null collections. The
     * partyMembers list itself is passed through as decoded.
     */
    @Override
    public AllPartyMembers retrieveAllPartyMembers(final String swid) throws IOException {
        Preconditions.checkNotNull(swid, "swid cannot be null!");
        // A new decoder is built per call so its type adapters are registered before execute; Date
        // values go through DateDeserializer using the shared clock.
        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        decoder.builder.registerTypeAdapter(Date.class, new DateDeserializer(time));
        decoder.builder.registerTypeAdapter(EntitlementStatus.class, new EntitlementStatusDeserializer());
        AllPartyMembersResponse allPartyMembersResponse = oAuthApiClient.get(environment.getServiceBaseUrl(), AllPartyMembersResponse.class)
                .withGuestAuthentication()
                .withHeader("Cache-Control", "no-cache, max-age=0")
                .appendPath("party")
                .appendPath(swid)
                .withParam("includeAssets", Boolean.toString(false))
                .withParam("includeIneligibleGuests", Boolean.toString(true))
                .withResponseDecoder(decoder)
                .acceptsJson()
                .setJsonContentType()
                .execute()
                .payload;

        // Must be non-null. Guava's uniqueIndex iterates it and throws IllegalArgumentException if
        // two members yield the same id, so a response with duplicate member ids fails here.
        List partyMembers = allPartyMembersResponse.partyMembers;
        ImmutableMap indexedPartyMembers = Maps.uniqueIndex(partyMembers, new PartyMemberIdFunction());
        // FluentIterable.transform is lazy; ImmutableList.copyOf runs it once and rejects any null
        // result with NullPointerException. Each standard party is resolved against the id index
        // built above.
        List<StandardParty> standardParties = allPartyMembersResponse.standardParties != null ? ImmutableList.copyOf(FluentIterable.from(allPartyMembersResponse.standardParties).transform(StandardPartyTransformer.getTransformStandardPartyFunction(indexedPartyMembers))) : Collections.<StandardParty>emptyList();
        // Each uncapped guest xid is turned into a party member through the same index; a null xid
        // list gives an empty list.
        List uncappedPartyMembers = allPartyMembersResponse.uncappedEligibleGuestXids != null ? ImmutableList.copyOf(FluentIterable.from(allPartyMembersResponse.uncappedEligibleGuestXids).transform(PartyMemberTransformer.getTransformPartyMembersFunction(indexedPartyMembers))) : Collections.emptyList();
        // Each entitlement is transformed with the index and clock, then the filter named after
        // entitlements without experiences decides which ones are kept.
        List<NonStandardParty> nonStandardParties = allPartyMembersResponse.nonStandardEntitlements != null ? ImmutableList.copyOf(FluentIterable.from(allPartyMembersResponse.nonStandardEntitlements).transform(new NonStandardPartyFunction(indexedPartyMembers, time)).filter(NonStandardParty.filterEntitlementWithoutExperiences())) : Collections.<NonStandardParty>emptyList();
        // Falls back to a new empty HashMap so callers can rely on a non-null map.
        Map assets = allPartyMembersResponse.assets != null ? allPartyMembersResponse.assets : Maps.newHashMap();
        List guestConflicts = allPartyMembersResponse.guestConflicts != null ? allPartyMembersResponse.guestConflicts : new ArrayList<>();

        return new AllPartyMembers(allPartyMembersResponse.activeGuestXid, partyMembers, uncappedPartyMembers, standardParties, nonStandardParties, assets, guestConflicts);
    }

    /**
     * Fetches party/{swid}/{entitlementId} with includeAssets=false; unlike
     * retrieveAllPartyMembers it does not ask for ineligible guests. The member index and party
     * transformer are the same as above.
     */
    @Override
    public PartyForEntitlement retrievePartyForEntitlement(final String swid, final String entitlementId) throws IOException {
        Preconditions.checkNotNull(swid, "swid cannot be null!");
        Preconditions.checkNotNull(entitlementId, "entitlementId cannot be null!");
        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        decoder.builder.registerTypeAdapter(Date.class, new DateDeserializer(time));
        decoder.builder.registerTypeAdapter(EntitlementStatus.class, new EntitlementStatusDeserializer());
        PartyForEntitlementResponse partyForEntitlementResponse = oAuthApiClient.get(environment.getServiceBaseUrl(), PartyForEntitlementResponse.class)
                .withGuestAuthentication()
                .withHeader("Cache-Control", "no-cache, max-age=0")
                .appendPath("party")
                .appendPath(swid)
                .appendPath(entitlementId)
                .withParam("includeAssets", Boolean.toString(false))
                .withResponseDecoder(decoder)
                .acceptsJson()
                .setJsonContentType()
                .execute()
                .payload;
        // Accepts only exactly one standard party. A null list, zero parties or two parties all
        // end in IOException before any transformation runs.
        if (partyForEntitlementResponse.standardParties == null || partyForEntitlementResponse.standardParties.size() != 1) {
            throw new IOException("PartyForEntitlementResponse#standardParties size should not be bigger than 1.");
        } else {
            List partyMembers = partyForEntitlementResponse.partyMembers;
            ImmutableMap indexedPartyMembers = Maps.uniqueIndex(partyMembers, new PartyMemberIdFunction());
            List guestConflicts = partyForEntitlementResponse.guestConflicts != null ? partyForEntitlementResponse.guestConflicts : new ArrayList<>();
            // Only the party at index 0 is transformed, resolved against the member index built
            // just above.
            StandardParty standardParty = (StandardParty) StandardPartyTransformer.getTransformStandardPartyFunction(indexedPartyMembers).apply(partyForEntitlementResponse.standardParties.get(0));
            Map assets = partyForEntitlementResponse.assets != null ? partyForEntitlementResponse.assets : Maps.newHashMap();
            return new PartyForEntitlement(partyMembers, standardParty, guestConflicts, assets);
        }

    }

    /**
     * guestXids is a single string the caller has already joined. It goes into the path through
     * appendEncodedPath, so it must already be URL-safe. The payload is returned as decoded, with
     * only the Date adapter registered and no Cache-Control header.
     */
    @Override
    public EligibleDates retrieveEligibleDates(final String guestXids) throws IOException {
        Preconditions.checkNotNull(guestXids, "guestXids cannot be null!");
        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        decoder.builder.registerTypeAdapter(Date.class, new DateDeserializer(time));
        return oAuthApiClient.get(environment.getServiceBaseUrl(), EligibleDates.class)
                .withGuestAuthentication()
                .withResponseDecoder(decoder)
                .appendEncodedPath("eligible-dates;guest-xids=" + guestXids)
                .acceptsJson()
                .execute()
                .payload;
    }

    /**
     * Requests park availability for a date range and returns an immutable map keyed as
     * ParkAvailabilityDateEntryFunction decides. An empty guest list fails with
     * IllegalStateException from checkState, not IllegalArgumentException.
     */
    @Override
    public Map<String, ParkAvailabilityDate> retrieveParkAvailability(final List<String> guestXids, final String startDate,
                                                                      final String endDate) throws IOException {
        Preconditions.checkNotNull(guestXids, "guestXids cannot be null!");
        Preconditions.checkState(!guestXids.isEmpty(), "guestXids cannot be empty!");
        Preconditions.checkNotNull(startDate, "startDate cannot be null!");
        Preconditions.checkNotNull(endDate, "endDate cannot be null!");
        // Example: guests [a, b] with dates S and E give the path
        // park;start-date=S;end-date=E;guest-xids=a,b.
        String formattedGuestXids = Joiner.on(',').join(guestXids);
        String url = "park;start-date=%s;end-date=%s;guest-xids=%s";
        url = String.format(url, startDate, endDate, formattedGuestXids);
        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        decoder.builder.registerTypeAdapter(Date.class, new DateDeserializer(time));
        ParkAvailabilityResponse parkAvailabilityResponse = oAuthApiClient.get(environment.getServiceBaseUrl(), ParkAvailabilityResponse.class)
                .withGuestAuthentication()
                .appendEncodedPath(url)
                .withParam("includeAssets", Boolean.toString(false))
                .withParam("includeParkSchedules", Boolean.toString(true))
                .withResponseDecoder(decoder)
                .acceptsJson()
                .setJsonContentType()
                .execute()
                .payload;

        // The decoded parks map must be non-null, because its entry set is iterated below.
        Map tempParkAvailableResponseWrapperMap = parkAvailabilityResponse.parks;
        ParkAvailabilityDateEntryFunction parkAvailabilityTransformer = new ParkAvailabilityDateEntryFunction();
        ImmutableMap.Builder<String, ParkAvailabilityDate> parkAvailabilityDateBuilder = ImmutableMap.builder();
        // copyOf forces the lazy transform once, so each response entry is converted exactly one
        // time before being added.
        List<Map.Entry<String, ParkAvailabilityDate>> parkAvailabilityDateList = ImmutableList.copyOf(FluentIterable.from(tempParkAvailableResponseWrapperMap.entrySet()).transform(parkAvailabilityTransformer));
        // ImmutableMap keeps insertion order, so the result follows the decoded map's iteration
        // order. If two entries map to the same key, build() throws IllegalArgumentException.
        for (Map.Entry<String, ParkAvailabilityDate> parkAvailabilityDateEntry : parkAvailabilityDateList) {
            parkAvailabilityDateBuilder.put(parkAvailabilityDateEntry);
        }

        return parkAvailabilityDateBuilder.build();
    }

    /**
     * POSTs to inventory/{offerId} and rebuilds a single Offer from the returned offer set. The
     * Experience is assembled here from the offer's facility and location fields rather than
     * through a transformer function.
     */
    @Override
    public LockOffer lockOffer(final String offerId) throws IOException {
        Preconditions.checkNotNull(offerId, "offerId cannot be null!");
        Preconditions.checkState(!offerId.isEmpty(), "offerId cannot be empty!");
        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        decoder.builder.registerTypeAdapter(Date.class, new DateDeserializer(time));
        LockOfferResponse lockOfferResponse = oAuthApiClient.post(environment.getServiceBaseUrl(), LockOfferResponse.class)
                .withGuestAuthentication()
                .withHeader("Cache-Control", "no-cache, max-age=0")
                .appendPath("inventory")
                .appendPath(offerId)
                .withResponseDecoder(decoder)
                .acceptsJson()
                .setJsonContentType()
                .execute()
                .payload;
        // offerset must be present in the payload; its offers list must hold exactly one entry,
        // else IOException.
        OfferSetResponse offerSetResponse = lockOfferResponse.offerset;
        if (offerSetResponse.offers == null || offerSetResponse.offers.size() != 1) {
            throw new IOException("Offersets size should be one");
        } else {
            OfferResponse offerResponse = offerSetResponse.offers.get(0);

            // dbId is derived from facility id and type first, because the location dbId on the
            // next line takes it as input.
            String dbId = ExperienceTransformer.createDbId(offerResponse.facilityId, offerResponse.facilityType);
            String facilityDbId = ExperienceTransformer.createLocationDbId(offerResponse.facilityId, offerResponse.locationId, dbId);
            Experience experience = new Experience(null, offerResponse.facilityId, offerResponse.facilityType, offerResponse.locationId, offerResponse.locationType, dbId, facilityDbId);
            // The time is read from the whole offer set, not from the single offer chosen above.
            OfferTime offerTime = OfferTimeTransformer.getTransformOfferTimeFunction().apply(offerSetResponse);
            Offer offer = new Offer(experience, offerTime);
            return new LockOffer(lockOfferResponse.offerChanged, offer);
        }
    }

    /**
     * POSTs to offer/{offerId} to book it, then returns the single resulting standard party with a
     * flag computed from the remaining selections. entitlementsToCancel and guestsToExclude may be
     * null or empty. Such lists are simply left out of the body, and when both are absent an empty
     * JSON object is still sent.
     */
    @Override
    public BookStatus bookOffer(final String offerId, final List<String> entitlementsToCancel, final List<String> guestsToExclude) throws IOException {
        Preconditions.checkNotNull(offerId, "offer cannot be null!");
        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        decoder.builder.registerTypeAdapter(Date.class, new DateDeserializer(time));
        decoder.builder.registerTypeAdapter(EntitlementStatus.class, new EntitlementStatusDeserializer());
        Map<String, List<String>> body = Maps.newHashMap();
        if (!CollectionsUtils.isEmpty(entitlementsToCancel)) {
            body.put("entitlementsToCancel", entitlementsToCancel);
        }
        if (!CollectionsUtils.isEmpty(guestsToExclude)) {
            body.put("guestsToExclude", guestsToExclude);
        }
        BookStatusResponse bookStatusResponse = oAuthApiClient.post(environment.getServiceBaseUrl(), BookStatusResponse.class)
                .withGuestAuthentication()
                .withHeader("Cache-Control", "no-cache, max-age=0")
                .appendPath("offer")
                .appendPath(offerId)
                .withBody(body)
                .withResponseDecoder(decoder)
                .acceptsJson()
                .setJsonContentType()
                .execute()
                .payload;

        // Exactly one standard party must come back; null, zero or several end in IOException.
        if (bookStatusResponse.standardParties == null || bookStatusResponse.standardParties.size() != 1) {
            throw new IOException("standardParties list into BookStatusResponse should have just one standardParty.");
        }

        // Uses StandardPartyFromResponseFunction, which needs no member index, unlike the
        // transformers in the retrieval methods.
        List<StandardParty> standardParties = bookStatusResponse.standardParties != null ? ImmutableList.copyOf(FluentIterable.from(bookStatusResponse.standardParties).transform(new StandardPartyFromResponseFunction())) : Collections.<StandardParty>emptyList();
        // We should only have one entry at this point.
        StandardParty standardParty = standardParties.get(0);
        // remainingSelections must be non-null, since FluentIterable.from rejects null. Each group
        // is flattened into one sequence and firstMatch stops at the first selection the predicate
        // accepts. Example: groups [[x], [y, z]] flatten to x, y, z; if y matches, the flag is
        // true and z is not checked. No group or no match gives false.
        boolean entitlementsHaveReachedTheirLimitAfterBook = FluentIterable.from(bookStatusResponse.remainingSelections).transformAndConcat(new SelectionByGroupListFunction()).firstMatch(new HasRemainingSelectionPredicate()).isPresent();

        return new BookStatus(standardParty, entitlementsHaveReachedTheirLimitAfterBook);
    }

    /**
     * Offers for a start/end time window. It reuses the shared builder with no experienceId, so
     * that query parameter is never sent. An empty guest list throws IllegalArgumentException
     * before any request is built.
     */
    @Override
    public TimeAndExperienceOffers retrieveTimeAndExperienceOffers(final String parkId,
                                                                   final String date,
                                                                   final String startTime,
                                                                   final String endTime,
                                                                   final List<String> guestXids,
                                                                   final List<String> entitlementsToReplace,
                                                                   final List<String> conflictEntitlementsToCancel) throws IOException {
        Preconditions.checkNotNull(startTime, "startTime cannot be null!");
        Preconditions.checkNotNull(endTime, "endTime cannot be null!");
        Preconditions.checkNotNull(guestXids, "guestXids cannot be null!");
        if (guestXids.isEmpty()) {
            throw new IllegalArgumentException("guestXids must not be empty.");
        }

        HttpApiClient.RequestBuilder<TimeAndExperienceOffersResponse> offersetsRequestBuilder = timeAndExperienceOffersResponseRequestBuilder(parkId, date, null/* experienceId */, entitlementsToReplace, conflictEntitlementsToCancel);
        // Placeholders and arguments are in the same order: guests, start, end. For example,
        // guests [a, b] with T1 and T2 give offers;guest-xids=a,b;start-time=T1;end-time=T2,
        // appended after park/{parkId}/{date}.
        String path = Joiner.on(';').join("offers", "guest-xids=%s", "start-time=%s", "end-time=%s");
        path = String.format(path, Joiner.on(',').join(guestXids), startTime, endTime);
        TimeAndExperienceOffersResponse timeAndExperienceOffersResponse = offersetsRequestBuilder
                .appendEncodedPath(path)
                .setJsonContentType()
                .acceptsJson()
                .execute()
                .payload;

        return TimeAndExperienceOffersTransformer.transformAllPartyMembersResponse(timeAndExperienceOffersResponse);
    }

    /**
     * Offers around a single filter time, optionally narrowed to one experience. experienceId may
     * be null, in which case the shared builder sends no experienceId parameter.
     */
    @Override
    public TimeAndExperienceOffers retrieveTimeAndExperienceOffers(final String parkId,
                                                                   final String date,
                                                                   final String filterTime,
                                                                   final List<String> guestXids,
                                                                   final String experienceId,
                                                                   final List<String> entitlementsToReplace,
                                                                   final List<String> conflictEntitlementsToCancel) throws IOException {
        Preconditions.checkNotNull(filterTime, "filterTime cannot be null!");
        Preconditions.checkNotNull(guestXids, "guestXids cannot be null!");
        if (guestXids.isEmpty()) {
            throw new IllegalArgumentException("guestXids must not be empty.");
        }

        HttpApiClient.RequestBuilder<TimeAndExperienceOffersResponse> offersetsRequestBuilder = timeAndExperienceOffersResponseRequestBuilder(parkId, date, experienceId, entitlementsToReplace, conflictEntitlementsToCancel);
        // Example: guests [a] and filter time F give offers;guest-xids=a;filter-time=F.
        String path = Joiner.on(';').join("offers", "guest-xids=%s", "filter-time=%s");
        path = String.format(path, Joiner.on(',').join(guestXids), filterTime);
        TimeAndExperienceOffersResponse timeAndExperienceOffersResponse = offersetsRequestBuilder
                .appendEncodedPath(path)
                .setJsonContentType()
                .acceptsJson()
                .execute()
                .payload;

        return TimeAndExperienceOffersTransformer.transformAllPartyMembersResponse(timeAndExperienceOffersResponse);
    }

    /**
     * Returns an unexecuted POST builder already holding park/{parkId}/{date}; callers must append
     * their offers path and call execute. parkId and date go through appendEncodedPath, so they
     * must already be URL-safe. The body is attached only when at least one list is non-empty, so
     * with both null or empty the request carries no body at all.
     */
    private HttpApiClient.RequestBuilder<TimeAndExperienceOffersResponse> timeAndExperienceOffersResponseRequestBuilder(final String parkId,
                                                                                                          final String date, String experienceId,
                                                                                                          final List<String> entitlementsToReplace,
                                                                                                          final List<String> conflictEntitlementsToCancel) {
        Preconditions.checkNotNull(parkId, "parkId cannot be null!");
        Preconditions.checkNotNull(date, "date cannot be null!");
        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        decoder.builder.registerTypeAdapter(Date.class, new DateDeserializer(time));
        Map<String, List<String>> body = Maps.newHashMap();
        if (!CollectionsUtils.isEmpty(entitlementsToReplace)) {
            body.put("entitlementsToReplace", entitlementsToReplace);
        }
        if (!CollectionsUtils.isEmpty(conflictEntitlementsToCancel)) {
            body.put("conflictEntitlementsToCancel", conflictEntitlementsToCancel);
        }

        HttpApiClient.RequestBuilder<TimeAndExperienceOffersResponse> offersetsRequestBuilder = oAuthApiClient.post(environment.getServiceBaseUrl(), TimeAndExperienceOffersResponse.class)
                .withGuestAuthentication()
                .withResponseDecoder(decoder)
                .withParam("includeAssets", Boolean.toString(false))
                .appendEncodedPath("park")
                .appendEncodedPath(parkId)
                .appendEncodedPath(date);
        if (!body.isEmpty()) {
            offersetsRequestBuilder.withBody(body);
        }

        // Added as a query parameter only when given, so the time-window overload never sends it.
        if (experienceId != null) {
            offersetsRequestBuilder.withParam("experienceId", experienceId);
        }
        return offersetsRequestBuilder;
    }

    /**
     * Sends DELETE offer;request-id={requestId}. The response is typed as Object and discarded, so
     * only exceptions from execute reach the caller. The decoder gets no adapters because nothing
     * is read from the result.
     */
    @Override
    public void cancelOfferSet(final String requestId) throws IOException {
        Preconditions.checkNotNull(requestId, "requestId cannot be null!");
        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        oAuthApiClient.delete(environment.getServiceBaseUrl(), Object.class)
                .withGuestAuthentication()
                .withHeader("Cache-Control", "no-cache, max-age=0")
                .appendEncodedPath(String.format("offer;request-id=%s", requestId))
                .withResponseDecoder(decoder)
                .acceptsJson()
                .setJsonContentType()
                .execute();
    }

    /**
     * Sends DELETE entitlement;entitlement-ids=e1,e2 for the given ids. An empty list fails with
     * IllegalStateException before any request is built.
     */
    @Override
    public void cancelEntitlements(final List<String> entitlements) throws IOException {
        Preconditions.checkNotNull(entitlements, "entitlements cannot be null!");
        Preconditions.checkState(!entitlements.isEmpty(), "entitlements cannot be empty!");
        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();

        oAuthApiClient.delete(environment.getServiceBaseUrl(), Object.class)
                .withGuestAuthentication()
                .withHeader("Cache-Control", "no-cache, max-age=0")
                .appendEncodedPath(String.format(Joiner.on(';').join("entitlement", "entitlement-ids=%s"), Joiner.on(',').join(entitlements)))
                .withResponseDecoder(decoder)
                .acceptsJson()
                .setJsonContentType()
                .execute();
    }

    /**
     * POSTs to party/{owningGuestXid} followed by one matrix segment that names the entitlement
     * and the guests to remove and add. The response is decoded as TimeAndExperienceOffersResponse
     * and then converted by UpdatePartyOffersTransformer. entitlementsToCancel may be null or
     * empty, in which case no body is sent.
     */
    @Override
    public UpdatePartyOffers updatePartyForEntitlement(final String owningGuestXid, final String entitlementId, final List<String> guestAddedXids, final List<String> guestRemovedXids, final List<String> entitlementsToCancel) throws IOException {
        Preconditions.checkNotNull(owningGuestXid, "swid cannot be null!");
        Preconditions.checkNotNull(entitlementId, "entitlementId cannot be null!");
        Preconditions.checkNotNull(guestAddedXids, "guestAddedXids cannot be null!");
        Preconditions.checkNotNull(guestRemovedXids, "guestRemovedXids cannot be null!");

        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        decoder.builder.registerTypeAdapter(Date.class, new DateDeserializer(time));
        Map<String, List<String>> body = Maps.newHashMap();
        if (!CollectionsUtils.isEmpty(entitlementsToCancel)) {
            body.put("entitlementsToCancel", entitlementsToCancel);
        }
        HttpApiClient.RequestBuilder<TimeAndExperienceOffersResponse> updatePartyRequestBuilder = oAuthApiClient.post(environment.getServiceBaseUrl(), TimeAndExperienceOffersResponse.class)
                .withGuestAuthentication()
                .withResponseDecoder(decoder)
                .withParam("includeAssets", Boolean.toString(false))
                .appendEncodedPath("party")
                .appendPath(owningGuestXid);

        if (!body.isEmpty()) {
            updatePartyRequestBuilder.withBody(body);
        }

        // Removed guests come before added ones, both in the template and in the format arguments.
        // Example: entitlement E, removed [] and added [g1, g2] give
        // E;remove-guest-xids=;add-guest-xids=g1,g2, so an empty list still produces its key with
        // an empty value.
        String path = Joiner.on(';').join(entitlementId, "remove-guest-xids=%s", "add-guest-xids=%s");
        path = String.format(path, Joiner.on(',').join(guestRemovedXids), Joiner.on(',').join(guestAddedXids));
        TimeAndExperienceOffersResponse timeAndExperienceOffersResponse = updatePartyRequestBuilder
                .appendEncodedPath(path)
                .setJsonContentType()
                .acceptsJson()
                .execute()
                .payload;

        return UpdatePartyOffersTransformer.transformTimeAndExperienceOfferResponse(timeAndExperienceOffersResponse);
    }

    /**
     * Same request as the single-entitlement form, but several entitlements go in one update
     * segment; an empty entitlements list throws IllegalStateException.
     */
    @Override
    public UpdatePartyOffers updatePartyForEntitlement(final String owningGuestXid, final List<String> entitlements, final List<String> guestAddedXids, final List<String> guestRemovedXids, final List<String> entitlementsToCancel) throws IOException {
        Preconditions.checkNotNull(owningGuestXid, "swid cannot be null!");
        Preconditions.checkNotNull(entitlements, "entitlements cannot be null!");
        Preconditions.checkState(!entitlements.isEmpty(), "entitlements cannot be empty!");
        Preconditions.checkNotNull(guestAddedXids, "guestAddedXids cannot be null!");
        Preconditions.checkNotNull(guestRemovedXids, "guestRemovedXids cannot be null!");

        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        decoder.builder.registerTypeAdapter(Date.class, new DateDeserializer(time));
        Map<String, List<String>> body = Maps.newHashMap();
        if (!CollectionsUtils.isEmpty(entitlementsToCancel)) {
            body.put("entitlementsToCancel", entitlementsToCancel);
        }
        HttpApiClient.RequestBuilder<TimeAndExperienceOffersResponse> updatePartyRequestBuilder = oAuthApiClient.post(environment.getServiceBaseUrl(), TimeAndExperienceOffersResponse.class)
                .withGuestAuthentication()
                .withResponseDecoder(decoder)
                .withParam("includeAssets", Boolean.toString(false))
                .appendEncodedPath("party")
                .appendPath(owningGuestXid);

        if (!body.isEmpty()) {
            updatePartyRequestBuilder.withBody(body);
        }

        // Example: entitlements [e1, e2], removed [r] and added [] give
        // update;entitlement-ids=e1,e2;remove-guest-xids=r;add-guest-xids=.
        String path = Joiner.on(';').join("update", "entitlement-ids=%s", "remove-guest-xids=%s", "add-guest-xids=%s");
        path = String.format(path, Joiner.on(',').join(entitlements), Joiner.on(',').join(guestRemovedXids), Joiner.on(',').join(guestAddedXids));
        TimeAndExperienceOffersResponse timeAndExperienceOffersResponse = updatePartyRequestBuilder
                .appendEncodedPath(path)
                .setJsonContentType()
                .acceptsJson()
                .execute()
                .payload;

        return UpdatePartyOffersTransformer.transformTimeAndExperienceOfferResponse(timeAndExperienceOffersResponse);
    }

    /**
     * Returns null instead of a client, so any caller that chains a call on the result gets a
     * NullPointerException.
     */
    @Override
    public FastPassApiClient preload() {
        return null;
    }

    /**
     * Also returns null; requests made through this class already send Cache-Control no-cache on
     * several calls regardless.
     */
    @Override
    public FastPassApiClient noCache() {
        return null;
    }

    /**
     * Changes no state here; it only writes a verbose log line naming the fastpass_plus region.
     */
    @Override
    public void cleanCache() {
        String message = String.format(CACHE_REGION_CLEANED_MESSAGE, "fastpass_plus");
        DLog.v(message);
    }
}
