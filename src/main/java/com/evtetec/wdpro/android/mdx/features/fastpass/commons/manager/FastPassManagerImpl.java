/*
 * Implements the FastPass manager operations as blocking calls. Each public method fetches data
 * from FastPassApiClient, sometimes through noCache() and sometimes through the default client. It
 * joins that data with local facility and view-area records from FacilityDAO and ViewAreaDAO and
 * with avatar images from AvatarApiClient. Guava FluentIterable chains then reshape the data into
 * UI models. Service IOExceptions are caught and recorded on the returned event through
 * setException, while results and outcome flags such as success, noInventory or memberHasConflicts
 * are set on that same event. Some calls take ids produced by earlier results, such as the
 * requestId stored on offer events and later consumed by cancelOfferSet.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager;

import static com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans.UserPlan.getComparatorToSortOverlappingExperiences;
import static com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans.UserPlan.transformOfferTimeToFastPassOfferTimeFunction;
import static com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOffer.getExperienceOfferSetsToFastPassOfferTransform;
import static com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOfferTime.getPredicateForSearchNearTimes;
import static com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel.getPartyMemberToPartyMemberModelTransform;
import static com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModel.getStandardPartyToStandardPartyModelTransform;
import static com.google.common.collect.FluentIterable.from;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.BasePartyMemberGroupByRelationship;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.PartyMemberRelationship;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans.UserPlan;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.DisneyPark;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.MemberConflict;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.functions.FastPassCommonFunctions;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassDetailPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassLockOffer;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassNonStandardDetailPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassNonStandardPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOffer;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOfferByGroup;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOfferTime;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPark;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassParkAvailableTimes;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassParkTime;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberGroupByRelationship;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberOnParty;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberOnPartyGroupByRelationship;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModelGroupByDate;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassReviewAndConfirmPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.ViewAreaFinderItem;
import com.evtetec.wdpro.android.mdx.features.fastpass.utils.ItineraryCacheUtils;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.dao.ViewAreaDAO;
import com.evtetec.wdpro.facility.model.Avatar;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facility.model.ViewArea;
import com.evtetec.wdpro.facilityui.manager.FacilityTypeContainer;
import com.evtetec.wdpro.facilityui.model.FacilityFinderItem;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.friendsservices.business.AvatarApiClient;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.service.business.FastPassApiClient;
import com.evtetec.wdpro.service.model.AllPartyMembers;
import com.evtetec.wdpro.service.model.BookStatus;
import com.evtetec.wdpro.service.model.EligibleDates;
import com.evtetec.wdpro.service.model.Experience;
import com.evtetec.wdpro.service.model.ExperienceOfferSets;
import com.evtetec.wdpro.service.model.ExperienceStatus;
import com.evtetec.wdpro.service.model.GuestConflicts;
import com.evtetec.wdpro.service.model.LockOffer;
import com.evtetec.wdpro.service.model.NonStandardParty;
import com.evtetec.wdpro.service.model.OfferTime;
import com.evtetec.wdpro.service.model.ParkAvailabilityDate;
import com.evtetec.wdpro.service.model.ParkAvailabilitySchedule;
import com.evtetec.wdpro.service.model.PartyForEntitlement;
import com.evtetec.wdpro.service.model.PartyMember;
import com.evtetec.wdpro.service.model.SpecificTimes;
import com.evtetec.wdpro.service.model.StandardEntitlement;
import com.evtetec.wdpro.service.model.StandardParty;
import com.evtetec.wdpro.service.model.TimeAndExperienceOffers;
import com.evtetec.wdpro.service.model.TimePeriod;
import com.evtetec.wdpro.service.model.UpdatePartyOffers;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.service.model.fastpass.FastPassItem;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Collections2;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;
import com.kochava.base.Tracker;

import org.apache.http.HttpStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * All fields are final and set once by the injected constructor. The anonymous Function and
 * Predicate fields below capture no per-call data, so they are reused by every method. Per-call
 * inputs are captured instead by the small static predicate classes at the end and by the
 * predicate factory methods.
 */
public final class FastPassManagerImpl implements FastPassManager {

  /**
   * Entity type suffixes that searchForAlternativeFacility tries, Attraction first, when the
   * facility db ids of the parties find nothing in the local database.
   */
  private static final String ATTRACTION = "Attraction";
  private static final String ENTERTAINMENT = "Entertainment";

  /**
   * Separator between the hour and minute parts of time strings. Every parser here reads index 0
   * and index 1 of the split result, so a time string without this separator throws
   * ArrayIndexOutOfBoundsException.
   */
  private static final String SPLIT_TIME = ":";

  /**
   * Appended to a member's avatar id to form the id passed to retrieveAvatarByIdAndMediaKeySync.
   */
  private static final String AVATAR_ENTITY_TYPE = ";entityType=Avatar";

  /**
   * Event name reported to Tracker, with the value "Y", once a booking call has returned and its
   * model has been built.
   */
  private static final String KOCHAVA_TRACK_BOOK_FP = "FP";

  private final FastPassApiClient apiClient;

  /**
   * Used only by transformToAvatarFunction. Each avatar map built in this class therefore makes
   * one synchronous avatar request per distinct avatar id.
   */
  final AvatarApiClient avatarApiClient;

  private final FacilityDAO facilityDAO;

  private final FacilityTypeContainer facilityTypeContainer;

  private final ViewAreaDAO viewAreaDAO;

  /**
   * Passed to the FastPassParkTime transforms when park time periods and specific times are
   * converted in getFastPassParkAvailableTimes.
   */
  private final Time time;

  /**
   * Resolves string resources: the sort regex handed to the experience-name comparator, and the
   * park name passed with itinerary items in bookFastPass and cancelEntitlementById.
   */
  private final Context context;

  private final AuthenticationManager authenticationManager;

  /**
   * Value function for FluentIterable.toMap over avatar ids. Every key costs one blocking avatar
   * request. When no avatar comes back, the function yields an empty string instead of null,
   * because the map that toMap returns is immutable and rejects null values.
   */
  private final Function<String, String> transformToAvatarFunction = new Function<String, String>() {
    @Override
    public String apply(@Nullable String input) {
      String idWithEntityType = input + AVATAR_ENTITY_TYPE;

      Avatar avatar = avatarApiClient.retrieveAvatarByIdAndMediaKeySync(idWithEntityType,
          Avatar.AvatarMedia.AVATAR_MOBILE_SQUARE);

      return avatar != null ? avatar.getImageAvatar() : "";
    }
  };

  /**
   * Key function for Maps.uniqueIndex in
   * transformGuestConflictsToFastPassConflictPartyMemberModelMap. Member ids must therefore be
   * unique, or the indexing throws IllegalArgumentException.
   */
  private final Function<PartyMember, String> transformToPartyMemberFunction = new Function<PartyMember, String>() {
    @Override
    public String apply(@Nullable PartyMember input) {
      return input.getId();
    }
  };

  /**
   * Members without an avatar id map to an empty string. toMap keeps distinct keys, so all such
   * members share a single entry in the avatar maps.
   */
  private final Function<PartyMember, String> transformToListOfAvatarIdsFunction = new Function<PartyMember, String>() {
    @Override
    public String apply(@Nullable PartyMember input) {
      return input.getAvatarId() != null ? input.getAvatarId() : "";
    }
  };

  /**
   * Gives the facility db id of a standard party's experience. getStringFacilityMap sends these
   * ids to facilityDAO.findMapWithIdList, and the returned map is then keyed by them.
   */
  private final Function<StandardParty, String> transformStandardPartyToIdFunction = new Function<StandardParty,
      String>() {
    @Override
    @Nullable
    public String apply(@Nullable StandardParty input) {
      return input.getExperience().getFacilityDbId();
    }
  };

  /**
   * Gives the facility db id of a single experience. Non-standard parties are first flattened into
   * their experiences by concatNonStandardPartiesExperiencesFunction.
   */
  private final Function<Experience, String> transformNonStandardPartyExperienceToIdFunction = new Function<Experience,
      String>() {
    @Nullable
    @Override
    public String apply(@Nullable Experience input) {
      return input.getFacilityDbId();
    }
  };

  /**
   * Gives the facility db id of an offer set. The ids returned by these lookups are what
   * createPredicateToExcludeFacilitiesThatAreNotOnMap later checks against.
   */
  private final Function<ExperienceOfferSets, String> transformExperienceOfferSetsToIdFunction = new Function<ExperienceOfferSets, String>() {
    @Override
    public String apply(ExperienceOfferSets experienceOfferSets) {
      return experienceOfferSets.getExperience().getFacilityDbId();
    }
  };

  /**
   * Collects the location ids of offer times that are non-null and differ from the experience's
   * own facility id. Only these ids are looked up as view areas. Example: facility F with offer
   * times at locations F, V1, null and V1 yields [V1, V1], because the builder keeps duplicates.
   */
  private final Function<ExperienceOfferSets, Iterable<String>> transformExperienceOfferSetsToLocationIdFunction = new Function<ExperienceOfferSets, Iterable<String>>() {

    @Override
    public Iterable<String> apply(ExperienceOfferSets input) {

      ImmutableList.Builder<String> locationIdsWithDifferentLocation = ImmutableList.builder();

      String facilityId = input.getExperience().getFacilityDbId();

      List<OfferTime> offerTimes = input.getOfferTimes();

      for (OfferTime time : offerTimes) {
        if (time.getLocationDbId() != null && !facilityId.equals(time.getLocationDbId())) {
          locationIdsWithDifferentLocation.add(time.getLocationDbId());
        }
      }
      return locationIdsWithDifferentLocation.build();
    }
  };

  /**
   * Gives the location id of a standard party. In getStringViewAreaMap it is applied only to
   * parties that pass filterStandarPartyWithDiffLocationPredicate.
   */
  private final Function<StandardParty, String> transformStandardPartyToLocationIdFunction
      = new Function<StandardParty,
      String>() {
    @Nullable
    @Override
    public String apply(@Nullable StandardParty input) {
      return input.getExperience().getLocationDbId();
    }
  };

  /**
   * Location id of an experience, used after
   * filterNonStandardPartyExperienceWithDiffLocationPredicate has kept only experiences with a
   * view area.
   */
  private final Function<Experience, String> transformNonStandardPartyExperienceToLocationIdFunction =
      new Function<Experience, String>() {
        @Nullable
        @Override
        public String apply(@Nullable Experience input) {
          return input.getLocationDbId();
        }
      };

  /**
   * Used with transformAndConcat to flatten each non-standard party into its list of experiences,
   * so that facility and view-area ids can be gathered across all parties in one query.
   */
  private final Function<NonStandardParty, Iterable<Experience>> concatNonStandardPartiesExperiencesFunction
      = new Function<NonStandardParty, Iterable<Experience>>() {
    @Nullable
    @Override
    public Iterable<Experience> apply(@Nullable NonStandardParty input) {
      return input.getExperiences();
    }
  };

  /**
   * Keeps the standard parties for which hasViewArea() is true. Only their location ids are then
   * sent to the view-area DAO.
   */
  private final Predicate<StandardParty> filterStandarPartyWithDiffLocationPredicate = new Predicate<StandardParty>() {
    @Override
    public boolean apply(@Nullable StandardParty standardParty) {
      return standardParty.hasViewArea();
    }
  };

  /**
   * Keeps the experiences for which hasViewArea() is true, the non-standard counterpart of the
   * standard-party view-area filter above.
   */
  private final Predicate<Experience> filterNonStandardPartyExperienceWithDiffLocationPredicate = new Predicate<Experience>() {
    @Override
    public boolean apply(@Nullable Experience experience) {
      return experience.hasViewArea();
    }
  };

  /**
   * Only stores the injected collaborators. No request is made and no data is loaded until a
   * public method is called.
   */
  @Inject
  public FastPassManagerImpl(FastPassApiClient apiClient, AvatarApiClient avatarApiClient,
      FacilityDAO facilityDAO, FacilityTypeContainer facilityTypeContainer, ViewAreaDAO viewAreaDAO, Time time,
      Context context, AuthenticationManager authenticationManager) {
    this.apiClient = apiClient;
    this.avatarApiClient = avatarApiClient;
    this.facilityDAO = facilityDAO;
    this.facilityTypeContainer = facilityTypeContainer;
    this.viewAreaDAO = viewAreaDAO;
    this.time = time;
    this.context = context;
    this.authenticationManager = authenticationManager;
  }

  /**
   * Builds the plan list grouped by operational date. Standard parties become FastPassPartyModels
   * grouped by date. Non-standard parties whose date matches a group are fused into that group,
   * and the rest form their own groups. All groups are then sorted by operational date. The party
   * list is always fetched through noCache(), so the screen reflects the server state.
   */
  @Override
  public FastPassManager.AllFastPassPartyModelGroupByDateEvent getAllFastPassPartyModelGroupByDate() {
    AllFastPassPartyModelGroupByDateEvent allFastPassPartyModelGroupByDateEvent;
    try {

      AllPartyMembers allPartyMembers = apiClient.noCache().retrieveAllPartyMembers(authenticationManager
          .getUserSwid());

      // used to remove the old parties
      String todayString = TimeUtility.getServiceDateFormatter().format(TimeUtility.getNowInOrlandoTrimmed());

      List<StandardParty> standardParties = allPartyMembers.getStandardParties();

      // A party is dropped if its operational date is before today (see
      // FilterOldStandardPartiesPredicate) or if the shared display predicate rejects it. A party
      // dated today survives the first stage.
      List<StandardParty> standardPartiesFiltered =
          ImmutableList.copyOf(from(standardParties).filter(new FastPassManagerImpl.FilterOldStandardPartiesPredicate
              (todayString)).filter(FastPassCommonFunctions.getStandardPartyFilterPredicate()));

      List<NonStandardParty> nonStandardParties = allPartyMembers.getNonStandardParties();

      // Non-standard parties get the same two-stage filtering, using their own date predicate
      // built from the same todayString.
      ImmutableList<NonStandardParty> nonStandardPartiesFiltered =
          ImmutableList.copyOf(from(nonStandardParties).filter(FastPassNonStandardPartyModel
              .getNonStandardPartyFilterByDatePredicate(todayString))
              .filter(FastPassCommonFunctions.getNonStandardPartyFilterPredicate()));

      // The facility and view-area maps are built from the unfiltered standard and non-standard
      // lists, a superset of the parties that are actually converted below.
      Map<String, Facility> facilitiesMap = getStringFacilityMap(standardParties);

      Map<String, ViewArea> viewAreaMap = getStringViewAreaMap(standardParties);

      Map<String, Facility> facilitiesMapNonStandard = getStringFacilityMapForNonStandard(nonStandardParties);

      Map<String, ViewArea> viewAreaNonStandardMap = getStringViewAreasMapForNonStandard(nonStandardParties);

      List<FastPassPartyModel> standardCardModels = ImmutableList.copyOf(from(standardPartiesFiltered)
          .transform(getStandardPartyToStandardPartyModelTransform(facilitiesMap,
              viewAreaMap)));

      List<FastPassNonStandardPartyModel> fastPassNonStandardCardModels =
          ImmutableList.copyOf(from(nonStandardPartiesFiltered).transform(FastPassNonStandardPartyModel
              .getNonStandardPartyToStandardPartyModelTransform(facilitiesMapNonStandard,
                  viewAreaNonStandardMap)));

      // Groups only the standard models at this point. Non-standard models are attached to these
      // groups in the loop that follows.
      List<FastPassPartyModelGroupByDate> groupByDates = FastPassPartyModelGroupByDate
          .transformFastPassPartyModelToFastPassPartyModelGroupByDate(standardCardModels);

      List<FastPassNonStandardPartyModel> matchingDatesNonStandardCardModels = new ArrayList<>();

      // For each date group, the non-standard models whose date range matches the group date,
      // passed as both bounds, are attached and fused into the group's list. Each attached model
      // is also collected, so the Predicates.in filter below leaves it out. A non-standard model
      // whose date matches no standard group ends up in onlyNonStandardGroups instead.
      for (FastPassPartyModelGroupByDate card : groupByDates) {
        //Match the entitlements with dates to display together in one list
        List<FastPassNonStandardPartyModel> nonStandardCardModels = ImmutableList.copyOf(from
            (fastPassNonStandardCardModels).filter(FastPassNonStandardPartyModel
            .getNonStandardModelSameDatesPredicate(card.getDate(), card.getDate())));

        card.fastPassNonStandardCardModels = nonStandardCardModels; //attach non standard entitlements to the cardModel
        card.fuseAllEntitlements(); //fuse both lists

        matchingDatesNonStandardCardModels.addAll(nonStandardCardModels);
      }

      //Non standard parties with dates different than standard parties, hence not in the same list yet
      List<FastPassPartyModelGroupByDate> onlyNonStandardGroups = FastPassPartyModelGroupByDate
          .transformNonFastPassPartyModelToFastPassPartyModelGroupByDate(Collections2.filter
              (fastPassNonStandardCardModels, Predicates.not(Predicates.in(matchingDatesNonStandardCardModels))));

      //Concatenate and sort by operational date
      List<FastPassPartyModelGroupByDate> orderedGroups = FluentIterable
          .from(Iterables.concat(groupByDates, onlyNonStandardGroups))
          .toSortedList(FastPassPartyModelGroupByDate.getFastPassPartyModelGroupByDateComparatorByOpDate());

      UserMinimumProfile userMinimumProfile = authenticationManager.getUserData();
      // The event carries the filtered standard parties but the unfiltered non-standard list,
      // together with the logged-in user's xid.
      allFastPassPartyModelGroupByDateEvent = new AllFastPassPartyModelGroupByDateEvent(standardPartiesFiltered,
          nonStandardParties, userMinimumProfile.getXid());
      allFastPassPartyModelGroupByDateEvent.setResult(Lists.newArrayList(orderedGroups));
      // True when the service lists at least one uncapped eligible guest.
      allFastPassPartyModelGroupByDateEvent.uncappedEligibleGuests = !allPartyMembers.getUncappedEligibleGuests()
          .isEmpty();

    } catch (IOException exc) {
      // On a network failure, a fresh empty event carries the exception. Nothing built before the
      // failure is returned.
      allFastPassPartyModelGroupByDateEvent = new AllFastPassPartyModelGroupByDateEvent();
      allFastPassPartyModelGroupByDateEvent.setException(exc);
    }
    return allFastPassPartyModelGroupByDateEvent;
  }

  @Override
  public FastPassManager.FastPassPartyMembersWithConflictsSolvedEvent getPartyMembersWithConflictsSolved(List<FastPassPartyMemberModel> membersWithConflictsRemoved) {
    FastPassManager.FastPassPartyMembersWithConflictsSolvedEvent event = new FastPassManager
        .FastPassPartyMembersWithConflictsSolvedEvent();

    try {
      AllPartyMembers allPartyMembers = apiClient.noCache().retrieveAllPartyMembers(authenticationManager
          .getUserSwid());

      ImmutableList<PartyMember> partyMembersImmutable = ImmutableList.copyOf(from(allPartyMembers.getPartyMembers
          ()).filter(FastPassPartyMemberModel.getFilterMemberConflictsSolved(membersWithConflictsRemoved)));

      // The avatar map covers only the kept members, so avatar requests are made for their avatar
      // ids alone.
      Map<String, String> avatarsImages = from(partyMembersImmutable)
          .transform(transformToListOfAvatarIdsFunction).toMap(transformToAvatarFunction);

      UserMinimumProfile userMinimumProfile = authenticationManager.getUserData();
      List<FastPassPartyMemberModel> partyMemberModelList = ImmutableList.copyOf(from(partyMembersImmutable)
          .transform(getPartyMemberToPartyMemberModelTransform(userMinimumProfile.getXid(),
              avatarsImages,
              new ArrayList<String>(),
              allPartyMembers.getGuestConflicts())));
      event.setResult(partyMemberModelList);
    } catch (IOException exc) {
      event.setException(exc);
    }
    return event;
  }

  @Override
  public FastPassManager.AllPartyMembersModelGroupByRelationshipEvent getAllPartyMembersModelGroupByRelationship
      (boolean forceRefresh) {

    FastPassManager.AllPartyMembersModelGroupByRelationshipEvent groupByRelationshipEvent = new
        FastPassManager.AllPartyMembersModelGroupByRelationshipEvent();
    try {
      String userSwid = authenticationManager.getUserSwid();
      AllPartyMembers allPartyMembers = null;

      //bypass the cache when fresh data is needed
      if (forceRefresh) {
        allPartyMembers = apiClient.noCache().retrieveAllPartyMembers(userSwid);
      } else {
        allPartyMembers = apiClient.retrieveAllPartyMembers(userSwid);
      }

      List<PartyMember> partyMembers = allPartyMembers.getPartyMembers();
      UserMinimumProfile userMinimumProfile = authenticationManager.getUserData();
      String loggedXid = userMinimumProfile.getXid();

      // Members listed by getUncappedEligibleGuests. Their ids are passed to the model transform
      // as the notEligibleMembersIds list.
      List<PartyMember> notEligibleMembers = allPartyMembers.getUncappedEligibleGuests();

      List<GuestConflicts> conflictsList = allPartyMembers.getGuestConflicts();

      Map<String, String> avatarsMap = from(partyMembers).transform(transformToListOfAvatarIdsFunction)
          .toMap(transformToAvatarFunction);

      ImmutableList<String> notEligibleMembersIds = ImmutableList.copyOf(from(notEligibleMembers)
          .transform(FastPassPartyMemberModel.getIdsUncappedMembers()));

      ImmutableList<FastPassPartyMemberModel> fastPassPartyMemberModelList = ImmutableList.copyOf(from(partyMembers)
          .transform(getPartyMemberToPartyMemberModelTransform(loggedXid,
              avatarsMap, notEligibleMembersIds, conflictsList)));

      ListMultimap<PartyMemberRelationship, FastPassPartyMemberModel> multimap = Multimaps.index(fastPassPartyMemberModelList,
          BasePartyMemberGroupByRelationship.getMultimapByOperationalDateFunction());

      // Each map entry, a relationship with its members, becomes one group object. The group order
      // is the order of the multimap's keys.
      List<BasePartyMemberGroupByRelationship> groups = ImmutableList.copyOf(from(multimap.asMap().entrySet())
          .transform(FastPassPartyMemberGroupByRelationship.getMapEntryToPartiesByDateTransformFunction()));

      groupByRelationshipEvent.setResult(groups);
    } catch (IOException exc) {
      groupByRelationshipEvent.setException(exc);
    }
    return groupByRelationshipEvent;
  }

  @Override
  public FastPassManager.PartyForEntitlementEvent getPartyForEntitlement(String entitlementId) {
    PartyForEntitlementEvent event = new PartyForEntitlementEvent();
    try {
      String userSwid = authenticationManager.getUserSwid();
      PartyForEntitlement partyForEntitlement = apiClient.noCache().retrievePartyForEntitlement(userSwid,
          entitlementId);

      List<PartyMember> partyMembers = partyForEntitlement.getPartyMembers();
      // Xids of guests that have conflicts. Entries that the extractor maps to null are dropped,
      // so ImmutableList.copyOf does not throw on them.
      List<String> membersWithConflicts = ImmutableList.copyOf(from(partyForEntitlement.getGuestConflicts())
          .transform(FastPassPartyMemberOnParty.extractGuestWithConflictsFunction()).filter(Predicates.notNull
              ()));

      List<StandardEntitlement> standardEntitlements = ImmutableList.copyOf(from(partyForEntitlement.getParty()
          .getStandardEntitlements()).filter(FastPassCommonFunctions.getEntitlementFilterPredicate()));

      // An empty filtered list is reported as a success without a result, so callers must check
      // allEntitlementsInNotBookedStatus before reading the model.
      if (standardEntitlements.isEmpty()) {
        event.success = true;
        event.allEntitlementsInNotBookedStatus = true;
      } else {

        // Indexes one entitlement per member key. Maps.uniqueIndex throws IllegalArgumentException
        // if two entitlements produce the same key, and that exception is not caught by the
        // IOException handler.
        Map<String, StandardEntitlement> mapEntitlementPerMember = Maps.uniqueIndex(standardEntitlements,
            FastPassPartyMemberOnParty.createMapForEntitlementByMember());

        UserMinimumProfile userMinimumProfile = authenticationManager.getUserData();
        String loggedXid = userMinimumProfile.getXid();

        Map<String, String> avatarsMap = from(partyMembers)
            .transform(transformToListOfAvatarIdsFunction).toMap(transformToAvatarFunction);

        List<FastPassPartyMemberModel> partyMemberOnPartyModelList =
            ImmutableList.copyOf(from(partyMembers).transform(FastPassPartyMemberOnParty
                .getPartyMemberToFastPassPartyMemberOnPartyTransform(loggedXid, avatarsMap, membersWithConflicts,
                    mapEntitlementPerMember)));

        ListMultimap<PartyMemberRelationship, FastPassPartyMemberModel> multimap = Multimaps.index(partyMemberOnPartyModelList,
            BasePartyMemberGroupByRelationship.getMultimapByOperationalDateFunction());

        List<BasePartyMemberGroupByRelationship> groups = ImmutableList.copyOf(from(multimap.asMap()
            .entrySet())
            .transform(FastPassPartyMemberOnPartyGroupByRelationship.getMapEntryToPartiesByDateTransformFunction()));

        // Flattens the members of every group, in group order, into one list for
        // partyMembersOnParty.
        List<FastPassPartyMemberOnParty> membersOnParty =
            ImmutableList.copyOf(from(groups).transformAndConcat(FastPassPartyMemberOnParty
                .extractFastPassPartyMemberOnPartyFromFastPassPartyMemberGroupByRelationship()));

        // get the standard party from the service
        ImmutableList<StandardParty> listOfParties = ImmutableList.of(partyForEntitlement.getParty());

        // The map helpers take a list, so the single party from the service is wrapped in a
        // one-element list.
        Map<String, Facility> facilitiesMap = getStringFacilityMap(listOfParties);

        Map<String, ViewArea> viewAreaMap = getStringViewAreaMap(listOfParties);

        FastPassPartyModel modelS = getStandardPartyToStandardPartyModelTransform(facilitiesMap, viewAreaMap)
            .apply
                (partyForEntitlement.getParty());

        event.setResult(modelS);
        event.partyMembersGroupByRelationShip = groups;
        event.partyMembersOnParty = membersOnParty;
      }

    } catch (IOException exc) {
      event.setException(exc);
    }

    return event;
  }

  @Override
  public FastPassManager.FastPassOfferConflictsEvent getConflictsForManageParty(String entitlementId,
      List<FastPassPartyMemberModel> modifiedParty) {

    final FastPassOfferConflictsEvent event = new FastPassOfferConflictsEvent();

    try {

      // This goes through the cached client, whereas getPartyForEntitlement uses noCache.
      PartyForEntitlement party = apiClient.retrievePartyForEntitlement(authenticationManager.getUserSwid(),
          entitlementId);
      Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> finalConflictsMap = Maps.newHashMap();

      List<FastPassConflictPartyMemberModel> notEligibleConflicts = FastPassConflictPartyMemberModel
          .createNotGxpEligibleConflictsFromPartyMemberList(modifiedParty);
      // Empty categories are left out, so callers can treat a missing key as meaning no conflict
      // of that type.
      if (!notEligibleConflicts.isEmpty()) {
        finalConflictsMap.put(MemberConflict.NOT_GXP_ELIGIBLE, notEligibleConflicts);
      }

      List<FastPassConflictPartyMemberModel> blockListConflicts = FastPassConflictPartyMemberModel
          .createBlockListConflictsFromPartyMemberList(modifiedParty);
      if (!blockListConflicts.isEmpty()) {
        finalConflictsMap.put(MemberConflict.BLOCKLIST, blockListConflicts);
      }

      // Xids of the members in the modified party. Only service conflicts for these guests are
      // kept by FilterByPartyMembersXidsPredicate.
      ImmutableList<String> partyMembers = ImmutableList.copyOf(from(modifiedParty)
          .transform(FastPassPartyMemberModel.partyMembersToSelectedPartyMembersXidsFunction()));

      ImmutableList<GuestConflicts> guestConflictsList = ImmutableList.copyOf(from(party.getGuestConflicts())
          .filter(new FastPassManagerImpl.FilterByPartyMembersXidsPredicate(partyMembers)));

      Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> guestConflictsMap =
          transformGuestConflictsToFastPassConflictPartyMemberModelMap(guestConflictsList);

      finalConflictsMap.putAll(guestConflictsMap);

      event.setResult(finalConflictsMap);
    } catch (IOException exc) {
      event.setException(exc);
    }

    return event;
  }

  @Override
  public FastPassManager.FastPassDetailPartyModelEvent getFastPassDetailPartyModel(String entitlementId) {
    FastPassDetailPartyModelEvent allFastPassPartyModelEvent;

    try {

      AllPartyMembers allPartyMembers = apiClient.retrieveAllPartyMembers(authenticationManager.getUserSwid());
      List<StandardParty> standardParties = allPartyMembers.getStandardParties();

      // firstMatch returns the first standard party in service order that contains the entitlement
      // id.
      Optional<StandardParty> standardPartyDetailOptional = from(standardParties).firstMatch
              (new FilterPartiesByIdPredicate(entitlementId));

      if (!standardPartyDetailOptional.isPresent()) {
        // party not found
        allFastPassPartyModelEvent = new FastPassDetailPartyModelEvent();
        allFastPassPartyModelEvent.success = true;
        allFastPassPartyModelEvent.entitlementNotFoundOrAllInNotBookedStatus = true;
        return allFastPassPartyModelEvent;
      }

      StandardParty standardPartyDetail = standardPartyDetailOptional.get();

      boolean isPartyFilteredForDisplay = FastPassCommonFunctions.getStandardPartyFilterPredicate()
          .apply(standardPartyDetail);

      if (!isPartyFilteredForDisplay) {
        allFastPassPartyModelEvent = new FastPassDetailPartyModelEvent();
        allFastPassPartyModelEvent.success = true;
        allFastPassPartyModelEvent.entitlementNotFoundOrAllInNotBookedStatus = true;
        return allFastPassPartyModelEvent;
      }

      UserMinimumProfile userMinimumProfile = authenticationManager.getUserData();
      // The facility and view-area maps are built for all standard parties, although only one
      // party is shown.
      Map<String, Facility> facilitiesMap = getStringFacilityMap(standardParties);

      Map<String, String> avatarsImages = from(allPartyMembers.getPartyMembers())
          .transform(transformToListOfAvatarIdsFunction).toMap(transformToAvatarFunction);

      Map<String, ViewArea> viewAreaMap = getStringViewAreaMap(standardParties);

      Function<StandardParty, FastPassDetailPartyModel> transformStandardPartyToFastPassDetailPartyModelFunction
          = FastPassDetailPartyModel
          .getFastPassDetailPartyModelTransform(userMinimumProfile.getXid(),
              facilitiesMap, viewAreaMap, avatarsImages, facilityDAO);
      FastPassDetailPartyModel standardCardModelList =
          transformStandardPartyToFastPassDetailPartyModelFunction.apply(standardPartyDetail);

      FinderItem item = null;
      String facilityID = standardPartyDetail.getExperience().getFacilityDbId();
      String locationdbid = standardPartyDetail.getExperience().getLocationDbId();
      Facility facility = facilitiesMap.get(facilityID);
      // lookupByFacility is called even when facility is null. Its result is only used when the
      // facility is found.
      FacilityType facilityType = facilityTypeContainer.lookupByFacility(facility);

      // A ViewAreaFinderItem is used only when the party has a view area and its location id was
      // found in viewAreaMap. Otherwise a FacilityFinderItem with no facets is built. Example:
      // hasViewArea() is true but the location id is absent from the map, which gives a
      // FacilityFinderItem.
      if (facility != null) {
        // use the view area when the party has one
        if (standardPartyDetail.hasViewArea() && viewAreaMap.containsKey(locationdbid)) {
          ViewArea viewAreas = viewAreaMap.get(locationdbid);
          item = new ViewAreaFinderItem(viewAreas, facility, facilityType);
        }

        // this means that there is no viewArea
        if (item == null) {
          item = new FacilityFinderItem(facility, Collections.<FacilityFacet>emptyList(), facilityType);
        }
      }

      // Reached only when the facility id is not in facilitiesMap. The exception is caught below
      // and stored on the event, so the caller sees a failure rather than a detail with no map
      // item.
      if (item == null) {
        throw new Exception("Finder item should not be null.");
      }

      allFastPassPartyModelEvent = new FastPassDetailPartyModelEvent(standardPartyDetail, item);
      allFastPassPartyModelEvent.setResult(standardCardModelList);

    } catch (Exception exc) {
      allFastPassPartyModelEvent = new FastPassDetailPartyModelEvent();
      allFastPassPartyModelEvent.setException(exc);
    }
    return allFastPassPartyModelEvent;
  }

  @Override
  public FastPassManager.FastPassDetailNonStandardPartyModelEvent getFastPassDetailNonStandardPartyModel(String
      entitlementId) {
    FastPassManager.FastPassDetailNonStandardPartyModelEvent event;

    try {

      AllPartyMembers allPartyMembers = apiClient.retrieveAllPartyMembers(authenticationManager.getUserSwid());
      List<NonStandardParty> nonStandardParties = allPartyMembers.getNonStandardParties();

      Optional<NonStandardParty> nonStandardPartyDetailOptional = from(nonStandardParties).firstMatch(
          FastPassCommonFunctions.getNonStandardPartyByIdPredicate(entitlementId));

      if (!nonStandardPartyDetailOptional.isPresent()) {
        // party not found
        event = new FastPassManager.FastPassDetailNonStandardPartyModelEvent();
        event.success = true;
        event.entitlementNotFoundOrAllInNotBookedStatus = true;
        return event;
      }

      NonStandardParty nonStandardPartyDetail = nonStandardPartyDetailOptional.get();

      boolean isPartyFilteredForDisplay = FastPassCommonFunctions.getNonStandardPartyFilterPredicate()
          .apply(nonStandardPartyDetail);

      if (!isPartyFilteredForDisplay) {
        event = new FastPassManager.FastPassDetailNonStandardPartyModelEvent();
        event.success = true;
        event.entitlementNotFoundOrAllInNotBookedStatus = true;
        return event;
      }

      UserMinimumProfile userMinimumProfile = authenticationManager.getUserData();
      Map<String, Facility> facilitiesMap = getStringFacilityMapForNonStandard(nonStandardParties);

      Map<String, String> avatarsImages = from(allPartyMembers.getPartyMembers())
          .transform(transformToListOfAvatarIdsFunction).toMap(transformToAvatarFunction);

      Map<String, ViewArea> viewAreaMap = getStringViewAreasMapForNonStandard(nonStandardParties);

      Function<NonStandardParty, FastPassNonStandardDetailPartyModel>
          transformNonStandardPartyToFastPassNonStandardDetailPartyModelFunction = FastPassNonStandardDetailPartyModel
          .getNonStandardFastPassDetailPartyModelTransform(userMinimumProfile.getXid(),
              facilitiesMap, avatarsImages, facilityDAO, viewAreaMap);

      FastPassNonStandardDetailPartyModel standardCardModelList =
          transformNonStandardPartyToFastPassNonStandardDetailPartyModelFunction.apply(nonStandardPartyDetail);

      List<Experience> experiences = nonStandardPartyDetail.getExperiences();
      List<FinderItem> finderItems = new ArrayList<>();

      // For each experience, a view-area item is used when hasViewArea() is true, the facility
      // exists and the DAO returns a view area. Otherwise a facility item is used when the
      // facility exists. When neither applies, the experience adds nothing, so finderItems may be
      // shorter than experiences.
      for (Experience experience : experiences) {
        FinderItem item = null;
        Facility facility = facilitiesMap.get(experience.getFacilityDbId());
        FacilityType facilityType = facilityTypeContainer.lookupByFacility(facility);
        if (experience.hasViewArea() && facility != null) {
          ViewArea viewAreas = viewAreaDAO.getViewAreaSync(experience.getLocationDbId());
          if (viewAreas != null) {
            item = new ViewAreaFinderItem(viewAreas, facility, facilityType);
          }
        }

        // this means that there is no viewArea
        if (item == null && facility != null) {
          item = new FacilityFinderItem(facility, Collections.<FacilityFacet>emptyList(), facilityType);
        }

        if (item != null) {
          finderItems.add(item);
        }
      }

      event = new FastPassManager.FastPassDetailNonStandardPartyModelEvent(finderItems);
      event.setResult(standardCardModelList);

    } catch (IOException exc) {
      event = new FastPassManager.FastPassDetailNonStandardPartyModelEvent();
      event.setException(exc);
    }
    return event;
  }

  @Override
  public FastPassManager.FastPassEligibleDatesEvent getFastPassEligibleDates(final String xid) {
    FastPassManager.FastPassEligibleDatesEvent event = new FastPassManager.FastPassEligibleDatesEvent();
    try {
      EligibleDates eligibleDates = apiClient.retrieveEligibleDates(
          xid);
      EligibleDates newEligibleDates = new EligibleDates(
              sortDateList(eligibleDates.getDates()),
              eligibleDates.getParks(),
              sortDateList(eligibleDates.getResortStays()));

      event.setResult(newEligibleDates);
    } catch (IOException exc) {
      event.setException(exc);
    }
    return event;
  }

  /**
   * Sorts the given list in place with Collections.sort and returns that same list, not a copy. A
   * null list returns null.
   */
  private static List<Date> sortDateList(final List<Date> dates) {
    List<Date> result = null;
    if (dates != null) {
      Collections.sort(dates);
      result = dates;
    }
    return result;
  }

  @Override
  public FastPassManager.FastPassOfferByGroupEvent getFastPassOfferByGroup(String parkDbId, String proposedDate,
      String startTime, String endTime, List<String> xids, List<String> entitlementsToReplace,
      List<String> conflictEntitlementsToCancel) {
    return getFastPassOfferByGroup(parkDbId, proposedDate, startTime, endTime,
        xids, entitlementsToReplace, conflictEntitlementsToCancel,
        context.getString(R.string.finder_list_sorter_english_regex));
  }

  /**
   * Fetches offers for a time range without cache. It converts them into groups with a window from
   * the start time to the end time on the proposed date, sorts the groups by group number, and
   * sets noInventory when no group passes the inventory predicate. A null or empty date or time
   * returns success false before any request is made.
   */
  private FastPassManager.FastPassOfferByGroupEvent getFastPassOfferByGroup(String parkDbId, String proposedDate,
      String startTime, String endTime, List<String> xidsToConsider, List<String> entitlementsToBeReplaced,
      List<String> conflictEntitlementsToCancel, String regexSort) {
    FastPassOfferByGroupEvent event = new FastPassOfferByGroupEvent();

    if (Strings.isNullOrEmpty(proposedDate) || Strings.isNullOrEmpty(startTime) || Strings
        .isNullOrEmpty(endTime)) {
      event.success = false;
      DLog.d("Invalid date or time filter parameters.");
      return event;
    }

    try {
      TimeAndExperienceOffers timeAndExperienceOffers = apiClient.noCache()
          .retrieveTimeAndExperienceOffers(parkDbId, proposedDate, startTime, endTime, xidsToConsider,
              entitlementsToBeReplaced, conflictEntitlementsToCancel);

      // Both bounds start on the proposed date. The check below moves an end time that is not
      // after the start time to the next day.
      Date startTimeDate = getDateFromTimeAndDateString(proposedDate, startTime);
      Date endTimeDate = getDateFromTimeAndDateString(proposedDate, endTime);

      // if the range goes past midnight
      String[] startTimeSplit = startTime.split(SPLIT_TIME);
      String[] endTimeSplit = endTime.split(SPLIT_TIME);
      // The hour and minute fields are compared. When the start time is greater than or equal to the
      // end time, the range is taken to end on the next day. For "22:00" to "01:00", 22:00 >= 01:00,
      // so the end moves forward one calendar day.
      boolean betweenMidnights = Integer.parseInt(startTimeSplit[0]) * 60 + Integer.parseInt(startTimeSplit[1])
          >= Integer.parseInt(endTimeSplit[0]) * 60 + Integer.parseInt(endTimeSplit[1]);

      // Example: 22:00 to 01:00 gives a window from 22:00 on the proposed date to 01:00 on the
      // next day, while 09:00 to 11:00 stays within one day. Calendar.add moves the calendar day
      // in the Orlando-zone calendar and keeps the wall-clock time.
      if (betweenMidnights) {
        // add one day to the end date
        Calendar calendar = TimeUtility.getOrlandoCalendar();
        calendar.setTime(endTimeDate);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        endTimeDate = calendar.getTime();
      }

      List<FastPassOfferByGroup> offerByGroupList = transformTimeAndExperienceOffers(timeAndExperienceOffers,
          startTimeDate, endTimeDate, regexSort);

      FluentIterable<FastPassOfferByGroup> offersIterator = from(offerByGroupList);
      // The sorted copy becomes the result. offersIterator still walks the unsorted list, which
      // makes no difference to anyMatch.
      event.setResult(offersIterator.toSortedList(FastPassOfferByGroup.comparatorByGroupNumber()));
      // Keeps the request id of this offer search on the event. cancelOfferSet takes such an id.
      event.requestId = timeAndExperienceOffers.getRequestId();

      boolean hasInventory = offersIterator.anyMatch(FastPassOfferByGroup.getHasInventoryPredicate());
      event.noInventory = !hasInventory;

    } catch (IOException exc) {
      event.setException(exc);
    }

    return event;
  }

  @Override
  public FastPassManager.FastPassOfferByGroupEvent getFastPassOfferByGroup(String parkDbId, String proposedDate,
      String filteredTime, List<String> xids, List<String> entitlementsToBeReplaced,
      List<String> conflictEntitlementsToCancel) {
    return getFastPassOfferByGroup(parkDbId, proposedDate, filteredTime, xids,
        entitlementsToBeReplaced,
        conflictEntitlementsToCancel, context.getString(R.string.finder_list_sorter_english_regex));
  }

  /**
   * Single-time variant of the group search. It passes null in the argument position where
   * getFastPassOfferByExperienceId passes an experience id. The offer window spans from
   * addToDate(filtered, -1) to addToDate(filtered, +1) around the filtered time, so no midnight
   * adjustment is needed.
   */
  private FastPassOfferByGroupEvent getFastPassOfferByGroup(String parkDbId, String proposedDate,
      String filteredTime, List<String> xids, List<String> entitlementsToBeReplaced,
      List<String> conflictEntitlementsToCancel, String regexSort) {
    FastPassOfferByGroupEvent event = new FastPassOfferByGroupEvent();
    if (Strings.isNullOrEmpty(proposedDate) || Strings.isNullOrEmpty(filteredTime)) {
      event.success = false;
      DLog.d("Invalid date or time filter parameters.");
      return event;
    }
    try {
      TimeAndExperienceOffers timeAndExperienceOffers = apiClient.noCache()
          .retrieveTimeAndExperienceOffers(
              parkDbId, proposedDate, filteredTime, xids, null, entitlementsToBeReplaced, conflictEntitlementsToCancel);

      Date filteredDate = getDateFromTimeAndDateString(proposedDate, filteredTime);

      // Both bounds come from TimeUtility.addToDate applied to the same filtered moment, one step
      // back and one step forward.
      Date startTime = TimeUtility.addToDate(filteredDate, -1);
      Date endTime = TimeUtility.addToDate(filteredDate, +1);

      List<FastPassOfferByGroup> offerByGroupList = transformTimeAndExperienceOffers(timeAndExperienceOffers,
          startTime, endTime, regexSort);

      FluentIterable<FastPassOfferByGroup> offersIterator = from(offerByGroupList);
      event.setResult(offersIterator.toSortedList(FastPassOfferByGroup.comparatorByGroupNumber()));

      boolean hasInventory = offersIterator.anyMatch(FastPassOfferByGroup.getHasInventoryPredicate());
      event.noInventory = !hasInventory;

      event.requestId = timeAndExperienceOffers.getRequestId();
    } catch (IOException exc) {
      event.setException(exc);
    }
    return event;
  }

  //for experience offers
  @Override
  public FastPassManager.FastPassOfferTimesEvent getFastPassOfferByExperienceId(String parkDbId, String proposedDate,
      String experienceId, Optional<String> filteredTime, Optional<Pair<String, String>> startEndTime,
      List<String> xids, List<String> entitlementsToBeReplaced, List<String> conflictEntitlementsToCancel) {
    // Needs a date plus either a single filtered time or a start and end pair. When both are
    // present, the filtered time wins. From the pair, only the start time is sent. Only the first
    // offer set of the first group, in the map's iteration order, is read, and its offer times are
    // converted and sorted by date. An empty group map is reported as success false, not as an
    // exception.
    FastPassOfferTimesEvent event = new FastPassOfferTimesEvent();
    if (Strings.isNullOrEmpty(proposedDate) || (!filteredTime.isPresent()
        && !startEndTime.isPresent())) {
      event.success = false;
      DLog.d("Invalid date or times parameters.");
      return event;
    }
    try {
      String time = filteredTime.isPresent() ? filteredTime.get() : startEndTime.get().first;
      TimeAndExperienceOffers timeAndExperienceOffers = apiClient.noCache().
          retrieveTimeAndExperienceOffers(
              parkDbId, proposedDate, time, xids, experienceId, entitlementsToBeReplaced, conflictEntitlementsToCancel);

      // An empty result means the service gave no time options. The event reports success false
      // with no exception, so callers cannot tell this case from invalid parameters by the
      // exception alone.
      if (timeAndExperienceOffers.getOfferExperienceByGroup().size() == 0) {
        event.success = false;
        DLog.d("The service didn't return additional time options.");
      } else {
        List<FastPassOfferTime> offerTimesList = from(from(timeAndExperienceOffers.getOfferExperienceByGroup()
            .values().iterator().next()).get(0).getOfferTimes()).transform(FastPassOfferTime
            .transformOfferTimeToFastPassOfferTimeFunction())
            .toSortedList(FastPassOffer.getDateComparator());
        event.requestId = timeAndExperienceOffers.getRequestId();
        event.setResult(offerTimesList);
      }
    } catch (IOException exc) {
      event.setException(exc);
    }

    return event;
  }

  @Override
  public FastPassManager.FastPassLockOfferEvent lockOffer(String offerId) {

    FastPassLockOfferEvent event;

    try {
      com.evtetec.wdpro.service.model.LockOffer lockOfferDownTheWire = apiClient.noCache().lockOffer(offerId);

      boolean hasChanged = lockOfferDownTheWire.hasOfferChanged();
      // The locked offer's time is converted with the same transform used for offer time lists, so
      // the UI can show the possibly changed time.
      FastPassOfferTime fastPassOfferTime = FastPassOfferTime.transformOfferTimeToFastPassOfferTimeFunction()
          .apply(lockOfferDownTheWire.getOffer().getOfferTime());

      event = new FastPassLockOfferEvent(true);
      event.setResult(new FastPassLockOffer(fastPassOfferTime, hasChanged));

    } catch (UnSuccessStatusException ex) {
      event = new FastPassLockOfferEvent(false);
      if (HttpStatus.SC_LOCKED == ex.statusCode || HttpStatus.SC_CONFLICT == ex.statusCode) {
        DLog.d(ex, "Not able to lock the offer id, no inventory");
        event.success = true;
      } else if (HttpStatus.SC_NOT_FOUND == ex.statusCode || HttpStatus.SC_BAD_REQUEST == ex.statusCode) {
        DLog.d(ex, "Not able to lock the offer id but with an specific error");
        event.success = true;
        event.serverSpecificError = true;
      } else {
        DLog.w(ex, "Exception calling lock offer service.");
        event.setException(ex);
      }
    } catch (IOException exc) {
      event = new FastPassLockOfferEvent(false);
      event.setException(exc);
    }
    return event;
  }

  @Override
  public FastPassBookStatusEvent bookFastPass(String offerId, List<String> entitlementsToCancel,
      List<String> guestsToExclude, List<String> itemsToDelete, int partySizeForfastPassItems) {
    FastPassBookStatusEvent bookedStatusEvent = new FastPassBookStatusEvent();

    try {
      BookStatus downBookStatus = apiClient.bookOffer(offerId, entitlementsToCancel, guestsToExclude);

      //Generate the model for the booked party.
      StandardParty standardParty = downBookStatus.getStandardParty();
      String facilityID = standardParty.getExperience().getFacilityDbId();
      // Only the booked party's facility is looked up, and the view areas come from the same
      // single party.
      Map<String, Facility> facilitiesMap = facilityDAO.findMapWithIdList(ImmutableList.of(facilityID));
      Map<String, ViewArea> viewAreaMap = getStringViewAreaMap(ImmutableList.of(standardParty));

      FastPassPartyModel checkInModel = FastPassPartyModel.standardPartyToFastPassPartyModel(
          standardParty, facilitiesMap, viewAreaMap);

      // Sent only after the booking call has returned and the check-in model has been built.
      Tracker.sendEvent(KOCHAVA_TRACK_BOOK_FP, "Y");

      bookedStatusEvent.setResult(checkInModel);

      bookedStatusEvent.remainingFPSelections = downBookStatus.hasRemainingSelections();

      // experienceParkRes is a string resource id. It is resolved here to the park name stored in
      // the itinerary item.
      FastPassItem fastPassItem = ItineraryCacheUtils
          .createFastPassItem(checkInModel, context.getString(checkInModel.experienceParkRes),
              partySizeForfastPassItems);

      if (itemsToDelete != null) {
        List<String> entitlementsIdsToDelete = ItineraryCacheUtils.createListOfFastPassEntitlementsToDelete
            (itemsToDelete);
        bookedStatusEvent.itemsToDelete = entitlementsIdsToDelete;
      }
      bookedStatusEvent.fastPassItemToInsert = fastPassItem;

    } catch (UnSuccessStatusException exc) {
      if (HttpStatus.SC_CONFLICT == exc.statusCode) {
        DLog.d(exc, "Member had conflicts while booking.");
        bookedStatusEvent.success = true;
        bookedStatusEvent.memberHasConflicts = true;
      } else {
        DLog.w(exc, "Exception calling booking Fast Pass.");
        bookedStatusEvent.setException(exc);
      }
    } catch (IOException exc) {
      bookedStatusEvent.setException(exc);
    }
    return bookedStatusEvent;
  }

  @Override
  public void cancelOfferSet(String requestId) {
    try {
      apiClient.cancelOfferSet(requestId);
    } catch (IOException exc) {
      DLog.w(exc, "There was an error canceling OfferSets with RequestId %s", requestId);
    }
  }

  @Override
  public FastPassCancelEntitlementEvent cancelEntitlement(FastPassDetailPartyModel detailPartyModel) {
    FastPassCancelEntitlementEvent bookedStatusEvent = new FastPassCancelEntitlementEvent();

    FastPassPartyModel partyModelToCancel = FastPassPartyModel.createFromFastPassDetailPartyModel(detailPartyModel);

    List<String> entitlementIdsToCancelList = partyModelToCancel.allEntitlementsIds;
    List<String> entitlementsIdsToRemove = ItineraryCacheUtils.createListOfFastPassEntitlementsToDelete
        (entitlementIdsToCancelList);

    bookedStatusEvent.partyModel = partyModelToCancel; //keep the cancelled party model in the event
    bookedStatusEvent.fastPassItemsToDelete = entitlementsIdsToRemove; //entitlements to delete from the itinerary
    // cache

    List<String> allCancelableEntitlements = detailPartyModel.allCancelableEntitlements;
    try {
      apiClient.cancelEntitlements(allCancelableEntitlements);
      bookedStatusEvent.success = true;
    } catch (UnSuccessStatusException exc) {

      if (HttpStatus.SC_CONFLICT == exc.statusCode) {
        bookedStatusEvent.success = true;
        bookedStatusEvent.notBookedStatus = true;
      } else {
        bookedStatusEvent.setException(exc);
      }
    } catch (IOException exc) {
      bookedStatusEvent.setException(exc);
    }
    return bookedStatusEvent;
  }

  @Override
  public FastPassCancelEntitlementByIdEvent cancelEntitlementById(List<String> entitlementsId, FastPassPartyModel
      modifiedParty, List<String> cancelEntitlementsIdList) {

    FastPassCancelEntitlementByIdEvent cancelEntitlementByIdEvent = new FastPassCancelEntitlementByIdEvent();

    //check if the entitlementId list is empty or not
    if (CollectionsUtils.isNullOrEmpty(entitlementsId)) {
      DLog.w("The given entitlements ID list is null or empty.");
      cancelEntitlementByIdEvent.success = false;
      return cancelEntitlementByIdEvent;
    }

    try {

      apiClient.cancelEntitlements(entitlementsId);

      // Built only after the cancel call has returned, so a failed cancel leaves
      // fastPassItemToUpdate unset.
      FastPassItem fastPassItemToUpdate = ItineraryCacheUtils.createFastPassItem(
          modifiedParty, context.getString(modifiedParty.experienceParkRes), 0);

      if (cancelEntitlementsIdList != null) {
      List<String> entitlementsIdsToRemove = ItineraryCacheUtils.createListOfFastPassEntitlementsToDelete
          (cancelEntitlementsIdList);
        cancelEntitlementByIdEvent.itemsToDelete = entitlementsIdsToRemove;
      }

      cancelEntitlementByIdEvent.fastPassItemToUpdate = fastPassItemToUpdate;

      cancelEntitlementByIdEvent.success = true;

    } catch (IOException exc) {
      cancelEntitlementByIdEvent.setException(exc);
      DLog.w("Exception calling cancel entitlement by Id");
    }
    return cancelEntitlementByIdEvent;
  }

  @Override
  public FastPassTimeDetailPartyModelEvent getFastPassTimeDetailPartyModel(FastPassOffer offerModel) {

    FastPassTimeDetailPartyModelEvent event = new FastPassTimeDetailPartyModelEvent();

    String facilityID = offerModel.facilityDbId;

    ImmutableList.Builder<String> facilityList = ImmutableList.builder();
    facilityList.add(facilityID);

    Map<String, Facility> facilities = facilityDAO.findMapWithIdList(facilityList.build());

    Function<FastPassOffer, FastPassDetailPartyModel> fastPassOfferToDetailFunction
        = FastPassDetailPartyModel.getFastPassDetailPartyModelTransform(facilities, facilityDAO);

    FastPassDetailPartyModel detailModel = fastPassOfferToDetailFunction.apply(offerModel);

    Facility facility = facilities.get(facilityID);

    FacilityType facilityType = this.facilityTypeContainer.lookupByFacility(facility);

    List<FinderItem> items = null;
    List<ViewArea> viewAreas = null;
    if (offerModel.viewAreas) {
      // The view areas are looked up by the offer's view-area ids together with the facility id,
      // and the same list is kept on the event as viewAreaList.
      viewAreas = viewAreaDAO.findMapWithIdList(offerModel.viewAreasDBIds, facilityID);
      Function<ViewArea, FinderItem> transformToFinderItem = ViewAreaFinderItem
          .viewAreaToFinderItemFunction(facility, facilityType);

      items = Lists.newArrayList(ImmutableList.copyOf(from(viewAreas).transform(transformToFinderItem)));
    } else if (facility != null) {
      // only the facility is available
      FinderItem item = new FacilityFinderItem(facility, Collections.<FacilityFacet>emptyList(), facilityType);
      items = Lists.newArrayList(item);
    }

    // The finder type is derived in two steps, facility type then database type. A null at either
    // step leaves it null, with no exception.
    String facilityFinderType = null;
    Facility.FacilityDataType type = null;
    if (facilityType != null) {
      type = facilityType.getDatabaseType();
    }
    if (type != null) {
      facilityFinderType = type.getType();
    }
    event.setResult(detailModel);
    event.facilityID = facilityID;
    event.finderItems = items;
    event.facilityType = facilityFinderType;
    event.viewAreaList = viewAreas;
    return event;
  }

  @Override
  public FastPassManager.FastPassEligibleParksEvent getFastPassEligibleParks(List<String> xids, String selectedDate) {
    FastPassEligibleParksEvent event = new FastPassEligibleParksEvent();
    event.operationalDate = selectedDate;
    try {
      Map<String, ParkAvailabilityDate> parkAvailabilityMap = apiClient.retrieveParkAvailability(xids,
          selectedDate, selectedDate);

      // Keep parks with availability for the selected date
      List<Entry<String, ParkAvailabilityDate>> retrieveParks =
          ImmutableList.copyOf(from(parkAvailabilityMap.entrySet())
              .filter(new FastPassManagerImpl.FilterByData(selectedDate)));

      // Keep parks with conflicts on the selected date
      List<Entry<String, ParkAvailabilityDate>> retrieveParksWithConflicts =
          ImmutableList.copyOf(from(retrieveParks)
              .filter(new FastPassManagerImpl.FilterParksWithoutConflictsPredicate(selectedDate)));

      // The keys of the availability map are park db ids. ConvertDisneyParkToFastPassPark compares
      // them with each park's dbId.
      List<String> parkWithConflicts = ImmutableList.copyOf(from(retrieveParksWithConflicts)
          .transform(transformParkMapEntryToFacilityId()));

      List<String> parkWithoutFilteredConflicts = ImmutableList.copyOf(from(retrieveParks)
          .transform(transformParkMapEntryToFacilityId()));

      List<FastPassPark> fastPassParkList = from(DisneyPark.DISNEY_PARK_LIST)
          .transform(new FastPassManagerImpl.ConvertDisneyParkToFastPassPark(parkWithoutFilteredConflicts,
              parkWithConflicts))
          .toSortedList(FastPassPark.createComparatorToOrderParks());
      event.setResult(fastPassParkList);
    } catch (IOException exc) {
      event.setException(exc);
    }
    return event;
  }

  @Override
  public FastPassManager.FastPassParkConflictsEvent getFastPassParkConflicts(List<String> xids,
      String selectedDate, String parkId) {
    FastPassParkConflictsEvent event = new FastPassParkConflictsEvent();
    try {
      Map<String, ParkAvailabilityDate> parkAvailabilityMap = apiClient.retrieveParkAvailability(xids,
          selectedDate, selectedDate);
      ParkAvailabilityDate parkAvailabilityDate = parkAvailabilityMap.get(parkId);

      Map<String, ParkAvailabilitySchedule> parkMap = parkAvailabilityDate.getDates();
      ParkAvailabilitySchedule parkSchedule = parkMap.get(selectedDate);

      List<GuestConflicts> guestConflicts;
      if (parkSchedule != null) {
        guestConflicts = parkSchedule.getGuestConflicts();
      } else {
        guestConflicts = new ArrayList<>();
      }
      Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> conflictMap
          = transformGuestConflictsToFastPassConflictPartyMemberModelMap(guestConflicts);
      event.setResult(conflictMap);
    } catch (IOException exc) {
      event.setException(exc);
    }
    return event;
  }

  @Override
  public FastPassManager.FastPassParkAvailableTimesEvent getFastPassParkAvailableTimes(List<String> xids,
      String parkId, String selectedDate) {
    FastPassParkAvailableTimesEvent event = new FastPassParkAvailableTimesEvent();
    try {
      boolean hasParkInventory = false;

      Map<String, ParkAvailabilityDate> parkAvailabilityMap = apiClient.retrieveParkAvailability(xids,
          selectedDate, selectedDate);

      if (parkAvailabilityMap != null && parkAvailabilityMap.containsKey(parkId)) {
        hasParkInventory = true;
      }

      ImmutableList<FastPassParkTime> times = null;

      if (hasParkInventory) {
        ParkAvailabilityDate parkAvailabilityDate = parkAvailabilityMap.get(parkId);
        ParkAvailabilitySchedule parkSchedule = null;

        if (parkAvailabilityDate.getDates() != null && parkAvailabilityDate.getDates().containsKey(selectedDate)) {
          hasParkInventory = true;
          parkSchedule = parkAvailabilityDate.getDates().get(selectedDate);
        } else {
          hasParkInventory = false;
        }

        if (hasParkInventory) {
          List<TimePeriod> timePeriodList = parkSchedule.getTimePeriods();

          // A null list from the service is treated as empty, so a schedule can supply only
          // periods or only specific times.
          List<FastPassParkTime> periodTimes = timePeriodList != null ? ImmutableList.copyOf
              (from(timePeriodList).transform(FastPassParkTime
                  .getTimePeriodsTransform(time))) : new ArrayList<FastPassParkTime>();

          List<SpecificTimes> specificTimesList = parkSchedule.getSpecificTimes();
          List<FastPassParkTime> specificTimes = specificTimesList != null ? ImmutableList.copyOf
              (from(specificTimesList).transform(FastPassParkTime.getSpecificTimesTransform(time))) : new ArrayList<FastPassParkTime>();
          times = ImmutableList.<FastPassParkTime>builder().addAll(periodTimes).addAll(specificTimes).build();

          // Today is formatted with the service date formatter so it can be compared with
          // selectedDate as a string. selectedDate must use the same format, or today is never
          // matched and past times are kept.
          String todayString = TimeUtility.getServiceDateFormatter().format(TimeUtility.getNowInOrlando());
          //Past times are filtered out only for today
          if (selectedDate.equals(todayString)) {
            times = ImmutableList.copyOf(from(times).filter(FastPassParkTime
                .getFilterPastTimes()));
          }

          hasParkInventory = !times.isEmpty();
        }
      }

      event.noInventory = !hasParkInventory;
      event.setResult(new FastPassParkAvailableTimes(times));
    } catch (IOException exc) {
      event.setException(exc);
    }
    return event;
  }

  @Override
  public FastPassUserOverlappingPlans getUserOverlappingPlans(String parkDbId, String proposedDate,
      String startTime, String endTime, List<String> xids, List<String> conflictEntitlementsToCancel,
      List<String> entitlementsToBeReplaced, String offerSelected, String experienceDbId) {

    FastPassUserOverlappingPlans fastPassModifyOverlappingPlans = new FastPassUserOverlappingPlans();
    try {
      TimeAndExperienceOffers timeAndExperienceOffers = getTimeAndExperienceOffers(parkDbId,
          proposedDate, startTime, endTime, xids, entitlementsToBeReplaced, conflictEntitlementsToCancel,
          experienceDbId);

      fastPassModifyOverlappingPlans.setResult(getUserOverlappingTimes(timeAndExperienceOffers, offerSelected));
    } catch (IOException exc) {
      fastPassModifyOverlappingPlans.setException(exc);
    }
    return fastPassModifyOverlappingPlans;
  }

  @Override
  public FastPassUserOverlappingPlans getModifyOverlappingPlans(List<String> entitlementsToModify,
      List<String> guestIdsToAdd, List<String> guestIdsToRemove,
      List<String> entitlementsToCancel, String offerSelected) {

    FastPassUserOverlappingPlans fastPassModifyOverlappingPlans = new FastPassUserOverlappingPlans();
    try {

      String loggedXid = authenticationManager.getUserSwid();
      UpdatePartyOffers updatePartyOffers = getUpdatePartyOffersFromUpdatePartyService(entitlementsToModify,
          guestIdsToAdd, guestIdsToRemove, entitlementsToCancel, loggedXid, true);

      List<UserPlan> offerTimeList = new ArrayList<>();

      Optional<OfferTime> firstMatch = from(updatePartyOffers.getExperienceOfferSets()
          .getOfferTimes()).firstMatch(getOfferTimeWithOverlappinExperiencesPredicate(offerSelected));

      List<UserPlan> overlappingOffersTimes
          = (firstMatch.isPresent()) ? from(firstMatch.get().getImpactedScheduleItems())
          .transform(transformOfferTimeToFastPassOfferTimeFunction())
          .toSortedList(getComparatorToSortOverlappingExperiences()) : offerTimeList;

      fastPassModifyOverlappingPlans.setResult(overlappingOffersTimes);

    } catch (IOException exc) {
      DLog.e("Exception calling FastPassModifyOverlappingPlans");
      fastPassModifyOverlappingPlans.setException(exc);
    }
    return fastPassModifyOverlappingPlans;
  }

  @Override
  public FastPassUserOverlappingPlans getUserOverlappingPlans(String parkDbId, String proposedDate,
      String filteredTime, List<String> xids, List<String> conflictEntitlementsToCancel,
      List<String> entitlementsToBeReplaced, String offerSelected, String experienceDbId) {

    FastPassUserOverlappingPlans fastPassModifyOverlappingPlans = new FastPassUserOverlappingPlans();
    try {
      TimeAndExperienceOffers timeAndExperienceOffers
          = apiClient.retrieveTimeAndExperienceOffers(parkDbId,
          proposedDate, filteredTime, xids, experienceDbId, entitlementsToBeReplaced, conflictEntitlementsToCancel);

      fastPassModifyOverlappingPlans.setResult(getUserOverlappingTimes(timeAndExperienceOffers, offerSelected));
    } catch (IOException exc) {
      fastPassModifyOverlappingPlans.setException(exc);
    }
    return fastPassModifyOverlappingPlans;
  }

  @Override
  public FastPassUserOverlappingPlans getLockOfferOverlappingTimes(String offerSelected) {

    FastPassUserOverlappingPlans fastPassModifyOverlappingPlans = new FastPassUserOverlappingPlans();
    try {
      LockOffer lockOffer = apiClient.lockOffer(offerSelected);

      List<UserPlan> userPlans = ImmutableList.copyOf(from(lockOffer.getOffer().getOfferTime()
          .getImpactedScheduleItems())
          .transform(transformOfferTimeToFastPassOfferTimeFunction()));

      fastPassModifyOverlappingPlans.setResult(userPlans);
    } catch (IOException exc) {
      fastPassModifyOverlappingPlans.setException(exc);
    }
    return fastPassModifyOverlappingPlans;
  }

  @Override
  public FastPassOfferConflictsEvent getFastPassOfferConflicts(String parkDbId, String proposedDate,
      String startTime, String endTime, List<String> xids, List<String> entitlementsToBeReplaced,
      List<String> conflictEntitlementsToCancel, String offerSelected, String experienceDbId) {

    FastPassOfferConflictsEvent fastPassOfferConflictsEvent = new FastPassOfferConflictsEvent();
    try {
      TimeAndExperienceOffers timeAndExperienceOffers = getTimeAndExperienceOffers(parkDbId,
          proposedDate, startTime, endTime, xids, entitlementsToBeReplaced, conflictEntitlementsToCancel,
          experienceDbId);
      List<GuestConflicts> guestConflictsList = extractConflictsFromTimeAndExperienceOffers(
          timeAndExperienceOffers, offerSelected);

      Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> conflictPartyMemberModelMap =
          transformGuestConflictsToFastPassConflictPartyMemberModelMap(guestConflictsList);

      fastPassOfferConflictsEvent.setResult(conflictPartyMemberModelMap);
    } catch (IOException exc) {
      fastPassOfferConflictsEvent.setException(exc);
    }

    return fastPassOfferConflictsEvent;
  }

  @Override
  public FastPassOfferConflictsEvent getFastPassOfferConflicts(String parkDbId, String proposedDate,
      String filteredTime, List<String> xids, List<String> entitlementsToBeReplaced,
      List<String> conflictEntitlementsToCancel, String offerSelected, String experienceDbId) {

    FastPassOfferConflictsEvent fastPassOfferConflictsEvent = new FastPassOfferConflictsEvent();
    try {
      TimeAndExperienceOffers timeAndExperienceOffers
          = apiClient.retrieveTimeAndExperienceOffers(parkDbId, proposedDate,
          filteredTime, xids, experienceDbId, entitlementsToBeReplaced, conflictEntitlementsToCancel);

      List<GuestConflicts> guestConflictsList = extractConflictsFromTimeAndExperienceOffers(
          timeAndExperienceOffers, offerSelected);

      Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> conflictPartyMemberModelMap =
          transformGuestConflictsToFastPassConflictPartyMemberModelMap(guestConflictsList);

      fastPassOfferConflictsEvent.setResult(conflictPartyMemberModelMap);
    } catch (IOException exc) {
      fastPassOfferConflictsEvent.setException(exc);
    }

    return fastPassOfferConflictsEvent;
  }

  @Override
  public void cleanFastPassCache() {
    apiClient.cleanCache();
  }

  @Override
  public FastPassExperiencesToBeCancelledEvent getExperiencesToBeCancelled(List<String> entitlementsIdsList) {

    FastPassExperiencesToBeCancelledEvent cancelledEvent = new FastPassExperiencesToBeCancelledEvent();

    //check if the entitlementId list is empty or not
    if (CollectionsUtils.isNullOrEmpty(entitlementsIdsList)) {
      DLog.w("The given entitlement ID list is null or empty.");
      cancelledEvent.success = false;
      return cancelledEvent;
    }

    try {
      AllPartyMembers allPartyMembers = apiClient.retrieveAllPartyMembers(authenticationManager.getUserSwid());

      // get all the standard parties that have some entitlementId that we are filtering for (parties to
      // be cancelled)
      ImmutableList<StandardParty> partiesToCancel = ImmutableList.copyOf(from(allPartyMembers
          .getStandardParties())
          .filter(FastPassReviewAndConfirmPartyModel.getFilterIfContainsEntitlementId(entitlementsIdsList)));

      Map<String, ViewArea> viewAreaMap = getStringViewAreaMap(partiesToCancel);

      ImmutableList<FastPassReviewAndConfirmPartyModel> fastPassReviewAndConfirmPartyModelList
          = from(partiesToCancel)
          .transform(FastPassReviewAndConfirmPartyModel.getFromStandardPartyTransform(
              getStringFacilityMap(partiesToCancel), viewAreaMap, entitlementsIdsList))
          .toSortedList(FastPassReviewAndConfirmPartyModel.getComparatorToSortExperienceAlphabetically());

      cancelledEvent.setResult(fastPassReviewAndConfirmPartyModelList);
    } catch (IOException exc) {
      cancelledEvent.setException(exc);
    }
    return cancelledEvent;
  }

  @Override
  public FastPassOfferEvent getUpdatedPartyForEntitlement(List<String> entitlementsToModify,
      List<String> guestIdsToAdd, List<String> guestIdsToRemove,
      List<String> entitlementsToCancel, Date systemDate) {
    Preconditions.checkNotNull(systemDate, "filter time must not  be null");
    FastPassOfferEvent fastPassOfferEvent = new FastPassOfferEvent();
    try {

      String loggedXid = authenticationManager.getUserSwid();
      UpdatePartyOffers updatePartyOffers = getUpdatePartyOffersFromUpdatePartyService(entitlementsToModify,
          guestIdsToAdd, guestIdsToRemove, entitlementsToCancel, loggedXid, false);

      // Wrapped in a list because the map helpers take lists. The same set is then read back with
      // getFirst().
      LinkedList<ExperienceOfferSets> offerSetsList = new LinkedList<>();
      offerSetsList.add(updatePartyOffers.getExperienceOfferSets());

      Map<String, Facility> facilitiesMap = getStringFacilityMapFromExperienceOfferSets(offerSetsList);
      Map<String, ViewArea> viewAreaMap = getStringViewAreasMapFromExperienceOfferSets(offerSetsList);

      Function<ExperienceOfferSets, FastPassOffer> experienceOfferSetsFastPassOfferFunction
          = getExperienceOfferSetsToFastPassOfferTransform(facilitiesMap, viewAreaMap, TimeUtility.addToDate
          (systemDate, -1), TimeUtility.addToDate(systemDate, +1));

      FastPassOffer partyModelS = experienceOfferSetsFastPassOfferFunction.apply(offerSetsList.getFirst());
      fastPassOfferEvent.requestId = updatePartyOffers.getRequestId();

      boolean isNearTime = from(partyModelS.times)
          .firstMatch(getPredicateForSearchNearTimes(systemDate)).isPresent();

      // nearTimes is only raised here, never cleared, so it keeps whatever value the transform
      // gave when no near time matches.
      if (isNearTime) {
        partyModelS.nearTimes = true;
      }
      fastPassOfferEvent.setResult(partyModelS);
    } catch (UnSuccessStatusException exc) {
      if (HttpStatus.SC_GONE == exc.statusCode) {
        DLog.d(exc, "Member had conflicts while booking.");
        fastPassOfferEvent.success = true;
        fastPassOfferEvent.noOffersAvailable = true;
      } else {
        DLog.w(exc, "Exception calling booking Fast Pass.");
        fastPassOfferEvent.setException(exc);
      }
    } catch (IOException exc) {
      fastPassOfferEvent.setException(exc);
    }
    return fastPassOfferEvent;
  }

  @Override
  public FastPassOfferConflictsEvent getUpdatePartyOfferConflicts(List<String> entitlementsToModify,
      List<String> guestIdsToAdd, List<String> guestIdsToRemove, List<String> entitlementsToCancel,
      String offerSelected) {
    FastPassOfferConflictsEvent fastPassOfferConflictsEvent = new FastPassOfferConflictsEvent();
    try {

      String loggedXid = authenticationManager.getUserSwid();
      UpdatePartyOffers updatePartyOffers = getUpdatePartyOffersFromUpdatePartyService(entitlementsToModify,
          guestIdsToAdd, guestIdsToRemove, entitlementsToCancel, loggedXid, true);

      Function<ExperienceOfferSets, List<GuestConflicts>> experienceOfferSetsListFunction =
          getExperienceOfferSetsToConflictTransformAndConcatFunction(offerSelected);

      List<GuestConflicts> guestConflictsList = experienceOfferSetsListFunction.apply
          (updatePartyOffers.getExperienceOfferSets());

      Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> conflictPartyMemberModelMap =
          transformGuestConflictsToFastPassConflictPartyMemberModelMap(guestConflictsList);

      fastPassOfferConflictsEvent.setResult(conflictPartyMemberModelMap);
    } catch (IOException exc) {
      DLog.e(exc, "Exception calling Update Party Offer service.");
      fastPassOfferConflictsEvent.setException(exc);
    }
    return fastPassOfferConflictsEvent;
  }

  @Override
  public FastPassOfferConflictsEvent getLockOfferPartyMembersConflicts(String selectedOfferId) {
    FastPassOfferConflictsEvent fastPassOfferConflictsEvent = new FastPassOfferConflictsEvent();
    try {
      LockOffer lockOffer = apiClient.lockOffer(selectedOfferId);

      List<GuestConflicts> guestConflictsList = lockOffer.getOffer().getOfferTime().getGuestConflicts();
      Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> conflictPartyMemberModelMap =
          transformGuestConflictsToFastPassConflictPartyMemberModelMap(guestConflictsList);
      fastPassOfferConflictsEvent.setResult(conflictPartyMemberModelMap);
    } catch (IOException exc) {
      DLog.e(exc, "Exception calling lock offer service.");
      fastPassOfferConflictsEvent.setException(exc);
    }
    return fastPassOfferConflictsEvent;
  }

  /**
   * Builds one FastPassOfferByGroup per group key in the response, plus a final group numbered 3
   * that gathers, from all groups, the experiences whose status is not AVAILABLE. Offer sets whose
   * facility is not in the local database are dropped and logged. Available experiences are
   * converted with the given window and sorted by name using regexSort. Group keys must parse as
   * integers, or Integer.valueOf throws NumberFormatException.
   */
  private List<FastPassOfferByGroup> transformTimeAndExperienceOffers(
      TimeAndExperienceOffers timeAndExperienceOffers,
      Date startTimeDate, Date endTimeDate, String regexSort) {
    Map<String, List<ExperienceOfferSets>> offerGroupsMap = timeAndExperienceOffers.getOfferExperienceByGroup();

    List<FastPassOfferByGroup> offersByGroupList = new ArrayList<>();
    List<FastPassOffer> specialOffers = new ArrayList<>();
    // Running total of offers that fail the availability-status predicate across all groups. It
    // becomes the special group's last constructor argument.
    int closedNumberOfExperiences = 0;
    for (Map.Entry<String, List<ExperienceOfferSets>> offer : offerGroupsMap.entrySet()) {

      // The maps are built per group, so each group triggers its own facility and view-area
      // queries.
      Map<String, Facility> facilitiesMap = getStringFacilityMapFromExperienceOfferSets(
          offer.getValue());
      Map<String, ViewArea> viewAreasMap = getStringViewAreasMapFromExperienceOfferSets(offer.getValue());

      List<FastPassOffer> fastPassOfferList = from(offer.getValue())
          .filter(createPredicateToExcludeFacilitiesThatAreNotOnMap(facilitiesMap))
          .filter(createPredicateToExcludeClosedFacilities())
          .transform(getExperienceOfferSetsToFastPassOfferTransform(facilitiesMap, viewAreasMap, startTimeDate,
              endTimeDate))
          .toSortedList(FastPassOffer.comparatorByExperienceName(regexSort));
      // whether the offers of this group have conflicts
      boolean hasConflicts = FastPassOffer.fetchForConflicts(offer.getValue());

      // Applies the same map filter with the status test negated. Every set that passes the map
      // filter therefore lands in exactly one of the two lists.
      specialOffers.addAll(from(offer.getValue())
          .filter(createPredicateToExcludeFacilitiesThatAreNotOnMap(facilitiesMap))
          .filter(Predicates.not(createPredicateToExcludeClosedFacilities()))
          .transform(getExperienceOfferSetsToFastPassOfferTransform(facilitiesMap, viewAreasMap, startTimeDate,
              endTimeDate))
          .toSortedList(FastPassOffer.comparatorByExperienceName(regexSort)));

      // Counts offers whose availability-status predicate fails; it is a count, not an index.
      // Example: a group with 5 converted offers, 2 of them not available, adds 2 to
      // closedNumberOfExperiences and passes 3 as the availability count.
      int indexOfFirstItemUnavailable = Iterables.size(from(fastPassOfferList)
          .filter(Predicates.not(FastPassOffer.getHasAvailableStatusPredicate())));
      closedNumberOfExperiences += indexOfFirstItemUnavailable;

      int indexOfLastItemWithAvailability = Iterables.size(from(fastPassOfferList)
          .filter(FastPassOffer.getHasAvailableStatusPredicate()));
      FastPassOfferByGroup offerByGroup = new FastPassOfferByGroup(fastPassOfferList, Integer.valueOf(offer.getKey()),
          hasConflicts, indexOfLastItemWithAvailability);

      offersByGroupList.add(offerByGroup);
    }

    //Group with the offers of the closed experiences
    FastPassOfferByGroup specialGroup = new FastPassOfferByGroup(specialOffers, 3, false, closedNumberOfExperiences);
    // The special group is added after the others even when it is empty. Callers sort by group
    // number afterwards.
    offersByGroupList.add(specialGroup);

    return offersByGroupList;
  }

  /**
   * Searches every group for the offer time with the selected id. The break leaves only the inner
   * loop, so later groups are still scanned and a later match replaces an earlier one. The
   * impacted schedule items of the match are converted and sorted, and when there is no match the
   * result is an empty list.
   */
  private List<UserPlan> getUserOverlappingTimes(TimeAndExperienceOffers timeAndExperienceOffers,
      String offerSelected) {

    OfferTime offerFound = null;
    List<UserPlan> finalList = new ArrayList<>();
    Map<String, List<ExperienceOfferSets>> offerTimesMap = timeAndExperienceOffers.getOfferExperienceByGroup();
    for (Map.Entry<String, List<ExperienceOfferSets>> entry : offerTimesMap.entrySet()) {
      for (ExperienceOfferSets set : entry.getValue()) {
        Optional<OfferTime> firstMatch = from(set.getOfferTimes())
            .firstMatch(getOfferTimeWithOverlappinExperiencesPredicate(offerSelected));

        if (firstMatch.isPresent()) {
          offerFound = firstMatch.get();
          break;
        }
      }
    }
    if (offerFound != null) {
      finalList = from(offerFound.getImpactedScheduleItems())
          .transform(transformOfferTimeToFastPassOfferTimeFunction())
          .toSortedList(getComparatorToSortOverlappingExperiences());
    }

    return finalList;
  }

  /**
   * Calls equals on selectedOfferId, so a null id throws NullPointerException on the first offer
   * time it is tested against.
   */
  private Predicate<OfferTime> getOfferTimeWithOverlappinExperiencesPredicate(final String selectedOfferId) {
    return new Predicate<OfferTime>() {
      @Override
      public boolean apply(OfferTime offerTime) {
        return selectedOfferId.equals(offerTime.getId());
      }
    };
  }

  /**
   * Looks up the facilities of all the parties' facility db ids in one query. Only when that query
   * finds nothing at all does it retry each party through searchForAlternativeFacility, keyed by
   * the original db id. If some ids are found and others are not, the missing ones stay missing.
   */
  private Map<String, Facility> getStringFacilityMap(List<StandardParty> standardParties) {
    Map<String, Facility> mapFacilitiesSync = null;

    List<String> facilityId = ImmutableList.copyOf(from(standardParties)
        .transform(transformStandardPartyToIdFunction));
    mapFacilitiesSync = facilityDAO.findMapWithIdList(facilityId);

    if (mapFacilitiesSync.isEmpty()) {
      mapFacilitiesSync = Maps.newHashMap();

      for (StandardParty standardParty : standardParties) {
        Facility facility = searchForAlternativeFacility(standardParty.getExperience());

        if (facility != null) {
          mapFacilitiesSync.put(standardParty.getExperience().getFacilityDbId(), facility);
        }
      }
    }

    return mapFacilitiesSync;
  }

  /**
   * Non-standard counterpart of getStringFacilityMap. It uses the same all-or-nothing fallback,
   * applied to every experience of every party.
   */
  private Map<String, Facility> getStringFacilityMapForNonStandard(List<NonStandardParty> nonStandardParties) {
    Map<String, Facility> mapFacilitiesSync = null;

    List<String> facilityId = ImmutableList.copyOf(from(nonStandardParties).transformAndConcat
        (concatNonStandardPartiesExperiencesFunction)
        .transform(transformNonStandardPartyExperienceToIdFunction));
    mapFacilitiesSync = facilityDAO.findMapWithIdList(facilityId);

    if (mapFacilitiesSync.isEmpty()) {
      mapFacilitiesSync = Maps.newHashMap();

      for (NonStandardParty nonStandardParty : nonStandardParties) {

        List<Experience> experiences = nonStandardParty.getExperiences();

        for (Experience experience : experiences) {

          Facility facility = searchForAlternativeFacility(experience);

          if (facility != null) {
            mapFacilitiesSync.put(experience.getFacilityDbId(), facility);
          }
        }
      }
    }

    return mapFacilitiesSync;
  }

  /**
   * View areas for experiences with hasViewArea(), looked up by their location ids in one DAO
   * query.
   */
  private Map<String, ViewArea> getStringViewAreasMapForNonStandard(List<NonStandardParty> nonStandardParties) {

    Map<String, ViewArea> mapViewAreasSync = null;

    List<String> facilityId = ImmutableList.copyOf(from(nonStandardParties).transformAndConcat
        (concatNonStandardPartiesExperiencesFunction)
        .filter(filterNonStandardPartyExperienceWithDiffLocationPredicate)
        .transform(transformNonStandardPartyExperienceToLocationIdFunction));

    mapViewAreasSync = viewAreaDAO.findMapWithIdList(facilityId);

    return mapViewAreasSync;
  }

  /**
   * Tries the experience's getFacilityId() with the Attraction entity type and, if that finds
   * nothing, with Entertainment. It returns the first facility found, or null. Example: facility
   * id X first looks up "X;entityType=Attraction" and then "X;entityType=Entertainment".
   */
  private Facility searchForAlternativeFacility(Experience experience) {
    Facility item = null;
    String facilityId = String.format("%s;entityType=%s", experience.getFacilityId(), ATTRACTION);
    Map<String, Facility> mapFacilitiesSync = facilityDAO.findMapWithIdList(Lists.newArrayList(facilityId));

    if (mapFacilitiesSync.isEmpty()) {
      facilityId = String.format("%s;entityType=%s", experience.getFacilityId(), ENTERTAINMENT);
      mapFacilitiesSync = facilityDAO.findMapWithIdList(Lists.newArrayList(facilityId));
    }

    if (!mapFacilitiesSync.isEmpty()) {
      item = mapFacilitiesSync.values().iterator().next();
    }

    return item;
  }

  /**
   * One DAO query for the facility db ids of all the given offer sets. Offer sets whose facility
   * is missing are filtered out later.
   */
  private Map<String, Facility> getStringFacilityMapFromExperienceOfferSets(List<ExperienceOfferSets>
      experienceOfferSets) {
    List<String> facilityId = ImmutableList.copyOf(from(experienceOfferSets)
        .transform(transformExperienceOfferSetsToIdFunction));
    return facilityDAO.findMapWithIdList(facilityId);

  }

  /**
   * Gathers the differing location ids of every offer time across the sets and resolves them in
   * one view-area query.
   */
  private Map<String, ViewArea> getStringViewAreasMapFromExperienceOfferSets(List<ExperienceOfferSets>
      experienceOfferSets) {

    List<String> viewAreasId = ImmutableList.copyOf(from(experienceOfferSets)
        .transformAndConcat(transformExperienceOfferSetsToLocationIdFunction));
    return viewAreaDAO.findMapWithIdList(viewAreasId);
  }

  /**
   * Returns the key of an availability entry, which is the park db id.
   */
  private Function<Map.Entry<String, ParkAvailabilityDate>, String> transformParkMapEntryToFacilityId() {
    return new Function<Map.Entry<String, ParkAvailabilityDate>, String>() {
      @Override
      public String apply(Map.Entry<String, ParkAvailabilityDate> input) {
        return input.getKey();
      }
    };
  }

  /**
   * Flattens the offer sets of all groups, then concatenates the conflicts of each set's offer
   * times that match the selected id, keeping the order of groups, sets and offer times.
   */
  private List<GuestConflicts> extractConflictsFromTimeAndExperienceOffers(TimeAndExperienceOffers
      timeAndExperienceOffers, final String offerSelected) {
    return ImmutableList
        .copyOf(from(timeAndExperienceOffers.getOfferExperienceByGroup().entrySet())
            .transformAndConcat(new Function<Entry<String, List<ExperienceOfferSets>>,
                Iterable<ExperienceOfferSets>>() {
              @Override
              public Iterable<ExperienceOfferSets> apply(Entry<String, List<ExperienceOfferSets>> input) {
                return input.getValue();
              }
            })
            .transformAndConcat(getExperienceOfferSetsToConflictTransformAndConcatFunction(offerSelected)));
  }

  /**
   * For one offer set, concatenates the guest conflicts of the offer times whose id equals the
   * selected id. A set without a matching time contributes an empty list.
   */
  final Function<ExperienceOfferSets, List<GuestConflicts>> getExperienceOfferSetsToConflictTransformAndConcatFunction(final String selectedOfferId) {
    return new Function<ExperienceOfferSets, List<GuestConflicts>>() {
      @Override
      public List<GuestConflicts> apply(ExperienceOfferSets experienceOfferSets) {
        return ImmutableList.copyOf(from(experienceOfferSets.getOfferTimes())
            .filter(getOfferTimeWithOverlappinExperiencesPredicate(selectedOfferId))
            .transformAndConcat(new Function<OfferTime, List<GuestConflicts>>() {
              @Nullable
              @Override
              public List<GuestConflicts> apply(@Nullable OfferTime offerTime) {
                return offerTime.getGuestConflicts();
              }
            }));
      }
    };
  }

  /**
   * Makes its own call for all party members, without noCache(), to resolve member details and
   * avatars. Every conflict query therefore costs one more service request plus one avatar request
   * per distinct avatar id. Conflicts are grouped with ArrayListMultimap, which keeps their order
   * within each type. An empty input gives an empty map.
   */
  private Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> transformGuestConflictsToFastPassConflictPartyMemberModelMap(
      List<GuestConflicts> guestConflictsList) throws IOException {

    UserMinimumProfile userMinimumProfile = authenticationManager.getUserData();
    String loggedXid = userMinimumProfile.getXid();

    AllPartyMembers allPartyMembers = apiClient.retrieveAllPartyMembers(authenticationManager.getUserSwid());
    // Keyed by member id. Maps.uniqueIndex throws IllegalArgumentException on duplicate ids, and
    // that exception escapes the callers' IOException handlers.
    Map<String, PartyMember> partyMemberMap =
        Maps.uniqueIndex(allPartyMembers.getPartyMembers(), transformToPartyMemberFunction);

    Map<String, String> avatarIdToImageMap = from(allPartyMembers.getPartyMembers()).transform
        (transformToListOfAvatarIdsFunction).toMap(transformToAvatarFunction);

    List<FastPassConflictPartyMemberModel> fastPassConflictPartyMemberModelList
        = ImmutableList.copyOf(from(guestConflictsList)
        .transformAndConcat(FastPassConflictPartyMemberModel.guestConflictsListToFastPassConflictPartyMemberModel
            (loggedXid, partyMemberMap, avatarIdToImageMap)));

    Multimap<MemberConflict, FastPassConflictPartyMemberModel> conflictsMap = ArrayListMultimap.create();
    for (FastPassConflictPartyMemberModel conflictPartyMember : fastPassConflictPartyMemberModelList) {
      conflictsMap.put(conflictPartyMember.conflictType, conflictPartyMember);
    }
    // asMap returns a view backed by the multimap, with no copy made.
    return conflictsMap.asMap();
  }

  /**
   * Logs each missing facility every time it is evaluated. transformTimeAndExperienceOffers
   * applies it in two chains per group, so each missing facility is logged twice.
   */
  private Predicate<ExperienceOfferSets> createPredicateToExcludeFacilitiesThatAreNotOnMap(final Map<String,
      Facility> facilityMap) {
    return new Predicate<ExperienceOfferSets>() {
      @Override
      public boolean apply(ExperienceOfferSets experienceOfferSets) {
        final String facilityDbId = experienceOfferSets.getExperience().getFacilityDbId();
        final boolean containsKey = facilityMap.containsKey(facilityDbId);
        if (!containsKey) {
          DLog.e("Facility with dbId: %s does not exist on database", facilityDbId);
        }
        return containsKey;
      }
    };
  }

  /**
   * Keeps sets whose experience status is AVAILABLE. The negated form of this predicate fills the
   * special group of closed experiences.
   */
  private Predicate<ExperienceOfferSets> createPredicateToExcludeClosedFacilities() {
    return new Predicate<ExperienceOfferSets>() {
      @Override
      public boolean apply(@Nullable ExperienceOfferSets input) {
        return ExperienceStatus.AVAILABLE == input.getExperience().getExperienceStatus();
      }
    };
  }

  /**
   * Parses the date with TimeUtility.parse, then sets the HOUR and MINUTE fields of the
   * Orlando-zone calendar from the two parts of the time. Seconds and milliseconds keep the values
   * of the parsed date. A time without ':' throws ArrayIndexOutOfBoundsException, and non-digit
   * parts throw NumberFormatException; the callers do not catch either.
   */
  private static Date getDateFromTimeAndDateString(String proposedDate, String startTime) {
    String[] startTimeSplit = startTime.split(SPLIT_TIME);
    Calendar startTimeDateCalendar = TimeUtility.getOrlandoCalendar();
    startTimeDateCalendar.setTime(TimeUtility.parse(proposedDate));
    startTimeDateCalendar.set(Calendar.HOUR, Integer.parseInt(startTimeSplit[0]));
    startTimeDateCalendar.set(Calendar.MINUTE, Integer.parseInt(startTimeSplit[1]));
    return startTimeDateCalendar.getTime();
  }

  /**
   * returnFromCache chooses between the default client and noCache(). The stored preference
   * "fast_pass_update_party_api" selects the form of the call: empty or 0 sends the whole
   * entitlementsToModify list, while any other number sends only its first element, so the list
   * must then be non-empty. A non-numeric preference value throws NumberFormatException.
   */
  private UpdatePartyOffers getUpdatePartyOffersFromUpdatePartyService(List<String> entitlementsToModify,
      List<String> guestIdsToAdd,
      List<String> guestIdsToRemove, List<String> entitlementsToCancel, String loggedXid,
      boolean returnFromCache)
      throws IOException {

    UpdatePartyOffers updatePartyOffers;
    FastPassApiClient apiClientAux = returnFromCache ? apiClient : apiClient.noCache();
    String stringServiceNumber = PreferenceManager.getDefaultSharedPreferences(MdxApplication.getGlobalContext())
        .getString("fast_pass_update_party_api", "");
    Integer serviceNumber = !TextUtils.isEmpty(stringServiceNumber) ? Integer.parseInt(stringServiceNumber) : 0;

    if (serviceNumber == 0) {
      updatePartyOffers = apiClientAux.updatePartyForEntitlement(loggedXid, entitlementsToModify,
          guestIdsToAdd, guestIdsToRemove, entitlementsToCancel);
    } else {
      updatePartyOffers = apiClientAux.updatePartyForEntitlement(loggedXid, entitlementsToModify.get(0),
          guestIdsToAdd, guestIdsToRemove, entitlementsToCancel);
    }

    return updatePartyOffers;
  }

  /**
   * Only parties that have a view area contribute their location id, and all the ids go to the DAO
   * in one query.
   */
  private Map<String, ViewArea> getStringViewAreaMap(List<StandardParty> standardParties) {

    List<String> facilityDbIdList = ImmutableList.copyOf(from(standardParties)
        .filter(filterStandarPartyWithDiffLocationPredicate)
        .transform(transformStandardPartyToLocationIdFunction));

    return viewAreaDAO.findMapWithIdList(facilityDbIdList);
  }

  /**
   * With no experience id, requests the start-to-end range. With an experience id, it sends only
   * startTime together with that id, so endTime is ignored.
   */
  private TimeAndExperienceOffers getTimeAndExperienceOffers(String parkDbId, String proposedDate,
      String startTime, String endTime,
      List<String> xids, List<String> entitlementsToBeReplaced, List<String> conflictEntitlementsToCancel,
      String experienceDbId)
      throws IOException {
    TimeAndExperienceOffers timeAndExperienceOffers;

    if (experienceDbId == null) {
      timeAndExperienceOffers = apiClient.retrieveTimeAndExperienceOffers(
          parkDbId, proposedDate, startTime, endTime, xids, entitlementsToBeReplaced, conflictEntitlementsToCancel);
    } else {
      timeAndExperienceOffers = apiClient.retrieveTimeAndExperienceOffers(
          parkDbId, proposedDate, startTime, xids, experienceDbId, entitlementsToBeReplaced,
          conflictEntitlementsToCancel);
    }
    return timeAndExperienceOffers;
  }

  // Predicate to filter old standard parties
  private static class FilterOldStandardPartiesPredicate implements Predicate<StandardParty> {

    /**
     * Today's date in the service format, compared against each party's operational date.
     */
    private final String todayString;

    public FilterOldStandardPartiesPredicate(String todayString) {
      this.todayString = todayString;
    }

    /**
     * Keeps a party whose operational date is today or later. Both strings go through
     * TimeUtility.parse, so they must share its format. Example: with today as D, a party on D is
     * kept and a party on the day before D is dropped.
     */
    @Override
    public boolean apply(StandardParty input) {
      return !(TimeUtility.parse(input.getOperationalDate()).before(TimeUtility
          .parse(this.todayString)));
    }
  }

  // Predicate to keep the guest conflicts of the selected party members
  private static class FilterByPartyMembersXidsPredicate implements Predicate<GuestConflicts> {

    /**
     * Xids of the selected party members. An ImmutableList is passed here, and its contains(null)
     * is false, so a conflict whose extracted xid is null is never kept.
     */
    private final List<String> xids;

    public FilterByPartyMembersXidsPredicate(List<String> xids) {
      this.xids = xids;
    }

    /**
     * Keeps a conflict whose guest xid, extracted with the same function used in
     * getPartyForEntitlement, is in the list.
     */
    @Override
    public boolean apply(GuestConflicts input) {
      return xids.contains(FastPassPartyMemberOnParty.extractGuestWithConflictsFunction().apply(input));
    }
  }

  // Predicate to find the standard party that contains the given entitlement
  private static class FilterPartiesByIdPredicate implements Predicate<StandardParty> {

    private final String entitlementId;

    public FilterPartiesByIdPredicate(String entitlementId) {
      this.entitlementId = entitlementId;
    }

    /**
     * Reuses the review model's entitlement filter with a one-element list, so a party matches
     * when any of its entitlements has this id.
     */
    @Override
    public boolean apply(StandardParty input) {
      return FastPassReviewAndConfirmPartyModel.getFilterIfContainsEntitlementId(ImmutableList.of(entitlementId))
          .apply(input);
    }
  }

  // Predicate to keep the parks that have availability for the selected date
  private static class FilterByData implements Predicate<Entry<String, ParkAvailabilityDate>> {

    private final String selectedDate;

    public FilterByData(String selectedDate) {
      this.selectedDate = selectedDate;
    }

    /**
     * Keeps parks whose date map is not null and has the selected date as a key, even if that
     * schedule lists no times.
     */
    @Override
    public boolean apply(Entry<String, ParkAvailabilityDate> input) {
      return input.getValue().getDates() != null && input.getValue().getDates().containsKey(selectedDate);
    }
  }

  // Predicate to keep the parks that have guest conflicts on the selected date
  private static class FilterParksWithoutConflictsPredicate implements Predicate<Entry<String, ParkAvailabilityDate>> {

    private final String selectedDate;

    public FilterParksWithoutConflictsPredicate(String selectedDate) {
      this.selectedDate = selectedDate;
    }

    /**
     * Keeps parks whose schedule for the date has a non-empty conflict list. getDates() is not
     * null-checked here; in getFastPassEligibleParks this predicate runs only on entries that
     * FilterByData has already passed.
     */
    @Override
    public boolean apply(Entry<String, ParkAvailabilityDate> input) {
      ParkAvailabilitySchedule parkSchedule = input.getValue().getDates().get(selectedDate);
      return parkSchedule != null && parkSchedule.getGuestConflicts() != null
          && !parkSchedule.getGuestConflicts().isEmpty();
    }
  }

  // Converts a Disney park into a FastPass park with its eligibility and conflicts
  private static class ConvertDisneyParkToFastPassPark implements Function<DisneyPark, FastPassPark> {

    /**
     * Park db ids that had a schedule for the date, and the subset of those ids that also had
     * guest conflicts.
     */
    private final List<String> eligibleParkIds;
    private final List<String> parkIdsWithConflicts;

    public ConvertDisneyParkToFastPassPark(List<String> eligibleParkIds, List<String> parkIdsWithConflicts) {
      this.eligibleParkIds = eligibleParkIds;
      this.parkIdsWithConflicts = parkIdsWithConflicts;
    }

    /**
     * Both flags are list membership tests on the park's dbId. The enum ordinal is passed last to
     * the constructor.
     */
    @Override
    public FastPassPark apply(DisneyPark disneyPark) {
      String parkId = disneyPark.dbId;
      return new FastPassPark(disneyPark.id, parkId, disneyPark.resName, disneyPark.resId,
          eligibleParkIds.contains(parkId), parkIdsWithConflicts.contains(parkId), disneyPark.ordinal());
    }
  }
}
