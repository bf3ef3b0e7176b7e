/*
 * Turns an EVAS entitlement list response into the annual pass and ticket entitlements that are
 * handed on in an EntitlementsDataEvent. getRunnables queues one fetch task, counts it in the
 * shared FetchResults, and records the user's swid and profile. getDataEvent later reads the
 * response from FetchResults, keeps active entries of known categories, and resolves each entry's
 * names, age group, policies and owner from the response's lookup maps. It then passes the
 * blockout dates to CalendarDataManager and attaches its calendar data, reordering the list for
 * the DLR park. Because getDataEvent reads the swid and profile fields, getRunnables must run
 * first.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.managers;

import android.text.TextUtils;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.business.UserApiClient;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesConfiguration;
import com.evtetec.wdpro.ticketsandpasses.data.CalendarData;
import com.evtetec.wdpro.ticketsandpasses.data.EntitlementsDataEvent;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.AnnualPassEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.TicketEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.managers.FriendsAndFamilyManager;
import com.evtetec.wdpro.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.wdpro.ticketsandpasses.service.api.TicketsAndPassesApiClient;
import com.evtetec.wdpro.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClient;
import com.evtetec.wdpro.ticketsandpasses.service.model.Name;
import com.evtetec.wdpro.ticketsandpasses.service.model.UsageType;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.AssignedGuest;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.Description;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.EntitlementData;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.ListOfEntitlementsResponse;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.Option;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.Policy;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.ProductInstance;
import com.evtetec.wdpro.ticketsandpasses.utils.TicketsAndPassesStringUtils;
import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Responsible for fetching EVAS {@link ListOfEntitlementsResponse}
 */
public final class EvasEntitlementManagerImpl extends BaseEntitlementsManager implements EntitlementsManager {
  /**
   * Category ids are compared with entitlementData.category.id; an active entry whose id matches
   * none of these four is silently dropped from the result.
   */
  private static final String CATEGORY_ANNUAL_PASS = "AnnualPass";
  private static final String CATEGORY_SPECIAL_EVENT = "SpecialEvent";
  private static final String CATEGORY_THEME_PARK_TICKET = "ThemePark";
  private static final String CATEGORY_CITY_PASS = "CityPass";

  /**
   * Keys into a product instance's names map; getEntitlementName prefers the wdproMobileName entry
   * and falls back to standardName.
   */
  private static final String NAME_KEY_STANDARD_NAME = "standardName";
  private static final String NAME_KEY_WDPRO_MOBILE_NAME = "wdproMobileName";
  private static final String TICKET_KEY_WDPRO_MOBILE_CAPTION = "wdproMobileCaption";
  private static final String TICKET_KEY_WDPRO_MOBILE_SUB_CAPTION = "wdproMobileSubCaption";
  /**
   * Matched case-insensitively against Option.optionType when picking the age group value.
   */
  private static final String AGE_GROUP_OPTION_TYPE = "ageGroup";

  /**
   * Wraps a non-empty age group in parentheses, so "Ages 10+" becomes "(Ages 10+)"; an empty group
   * is left unwrapped.
   */
  private static final String AGE_GROUP_TEXT = "(%s)";

  /**
   * These two fields are set by each getRunnables call and read while building
   * entitlements.
   */
  private CalendarDataManager calendarDataManager;
  /**
   * getDataEvent compares this with each annual pass's primary guest id to set isPrimaryGuest and
   * choose the avatar; it calls equals on it, so it must be set before getDataEvent runs.
   */
  private String currentlyLoggedUserSwid;
  /**
   * Supplies fallback first and last names when an assigned guest lacks them, and the avatar for
   * the user's own pass.
   */
  private UserMinimumProfile userMinimumProfile;
  /**
   * Creates the input and output date formatters used by getFormattedEndDate.
   */
  private Time time;


  @Inject
  public EvasEntitlementManagerImpl(UserApiClient userApiClient,
      AuthenticationManager authenticationManager,
      TicketsAndPassesApiClient ticketsAndPassesApiClient,
      TicketsAndPassesTmsApiClient ticketsAndPassesTmsApiClient,
      CalendarDataManager calendarDataManager,
      FriendsAndFamilyManager linkingEntitlementManager,
      CrashHelper crashHelper,
      TicketsAndPassesConfiguration ticketsAndPassesConfiguration,
      Time time) {
    super(userApiClient,
        authenticationManager,
        ticketsAndPassesApiClient,
        ticketsAndPassesTmsApiClient,
        linkingEntitlementManager,
        crashHelper,
        ticketsAndPassesConfiguration);

    this.calendarDataManager = calendarDataManager;
    this.time = time;
  }

  @Override
  public List<Runnable> getRunnables(final String guestSwid, FetchResults downloadResults, DisneyThemePark disneyThemePark) {
    // Each call returns a list holding exactly one task, which fetches the entitlement list for
    // the given guest and park.
    final List<Runnable> downloads = new ArrayList<>();
    final Runnable entitlementListRunnable = new EntitlementListFetchTask(downloadResults, guestSwid, disneyThemePark);
    // The shared FetchResults counts this request; one is added per call, matching the single task
    // returned.
    downloadResults.downloadRequestsCount++;
    downloads.add(entitlementListRunnable);
    // These assignments overwrite the previous call's values, so the fields always reflect the
    // latest guest whose runnables were requested.
    currentlyLoggedUserSwid = guestSwid;
    userMinimumProfile = (UserMinimumProfile) authenticationManager.getUserData();
    return downloads;
  }

  @Override
  public EntitlementsDataEvent getDataEvent(FetchResults downloadResults) {

    EntitlementsDataEvent dataEvent;

    // There are three outcomes: an empty account gives an empty, flagged list; an incomplete fetch
    // gives an error event with no entitlements; otherwise entitlements are built from the
    // response.
    if (downloadResults.isEmptyAccount) {
      EntitlementsDataEvent.Builder builder = new EntitlementsDataEvent.Builder();
      builder.isEmptyAccount = true;
      builder.setEntitlements(new ArrayList<Entitlement>());
      dataEvent = builder.build();
    } else if(!downloadResults.isContentComplete){
      final EntitlementsDataEvent.Builder builder = new EntitlementsDataEvent.Builder();
      builder.error = new Throwable("No fetches successful");
      dataEvent = builder.build();
    } else{
      List<Entitlement> entitlements = new ArrayList<>();
      ListOfEntitlementsResponse listOfEntitlementsResponse = downloadResults.listOfEntitlementsResponse;
      EntitlementsDataEvent.Builder builder = new EntitlementsDataEvent.Builder();
      // A null response still yields a normal event with an empty list and the current calendar
      // data, but blockout ranges are not recalculated.
      if (!(listOfEntitlementsResponse == null)) {

        List<EntitlementData> entitlementsData = listOfEntitlementsResponse.entitlements;
        Map<String, ProductInstance> productInstances = listOfEntitlementsResponse.productInstances;
        Map<String, Policy> policies = listOfEntitlementsResponse.getPolicies();
        Map<String, List<String>> blockoutsWithoutTerms = listOfEntitlementsResponse.getBlockoutDates();
        Map<String, String> blockoutsWithTerms = listOfEntitlementsResponse.getBlockoutEndDates();

        // The blockout maps are passed to the calendar manager even when the entitlement list
        // itself is null.
        if (entitlementsData != null) {
          for (EntitlementData entitlementData : entitlementsData) {

            // Any entitlement whose status is not ACTIVE is skipped entirely and never reaches the
            // list.
            if (entitlementData.status == EntitlementData.Status.ACTIVE) {
              // The empty-string default matters because a Java switch on a null String throws
              // NullPointerException; an empty id falls through to the default case and is
              // skipped.
              String categoryId = "";
              if (entitlementData.category != null &&
                  entitlementData.category.id != null) {
                categoryId = entitlementData.category.id;
              }
              switch (categoryId) {
                case CATEGORY_ANNUAL_PASS:
                  String annualPassName = "";
                  String annualPassMembershipLevel = "";
                  String annualPassId = "";
                  if (entitlementData.visualId != null) {
                    annualPassId = entitlementData.visualId;
                  }
                  String annualPassSku = entitlementData.sku;
                  String annualPassGuestSwid = "";
                  if (entitlementData.primaryGuest.isPresent()) {
                    annualPassGuestSwid = entitlementData.primaryGuest.get();
                  }

                  // With no product instance id, the name and membership level stay empty. With an
                  // id that is missing from the map, the name falls back to "Annual Pass" and the
                  // level stays empty.
                  if (entitlementData.productInstanceId != null) {
                    ProductInstance productInstance = productInstances.get(entitlementData.productInstanceId);
                    if (productInstance != null) {
                      annualPassName = getEntitlementName(productInstance.names, entitlementData.category.id);
                      if(productInstance.ageGroup.isPresent()) {
                        annualPassMembershipLevel = productInstance.ageGroup.get();
                      }else{
                        annualPassMembershipLevel = getAgeGroup(productInstance.options.get());
                      }

                    } else {
                      annualPassName = "Annual Pass";
                    }
                  }
                  String annualPassFirstName = "";
                  String annualPassLastName = "";
                  if (entitlementData.assignedGuest.isPresent()) {
                    AssignedGuest assignedGuest = entitlementData.assignedGuest.get();
                    // Each missing part of the assigned guest's name falls back to the logged-in
                    // user's profile name. Without an assigned guest, both names stay empty.
                    annualPassFirstName = assignedGuest.firstName.or(userMinimumProfile.getFirstName());
                    annualPassLastName = assignedGuest.lastName.or(userMinimumProfile.getLastName());
                  }
                  String annualPassType = "";
                  if (entitlementData.productTypeId != null) {
                    annualPassType = entitlementData.productTypeId;
                  }

                  boolean isRenewable = entitlementData.renewable;
                  boolean skipRenewal = entitlementData.skipRenewal;

                  String annualPassEndDate = "";
                  if (entitlementData.validEndDate.isPresent()) {
                    annualPassEndDate = getFormattedEndDate(entitlementData.validEndDate.get());
                  }

                  String primaryAvatarImage = null;
                  // Only the user's own pass gets an avatar; passes whose primary guest differs
                  // from the stored swid get a null avatar URL.
                  if (currentlyLoggedUserSwid.equals(annualPassGuestSwid) && userMinimumProfile.getAvatar() != null) {
                    primaryAvatarImage = userMinimumProfile.getAvatar().getImageAvatar();
                  }
                  String renewedDate = "";
                  if(entitlementData.getRenewedDate() != null){
                    renewedDate = entitlementData.getRenewedDate();
                  }

                  AnnualPassEntitlement.Builder annualPassBuilder = new AnnualPassEntitlement.Builder();
                  annualPassBuilder.firstName = annualPassFirstName;
                  annualPassBuilder.assignedGuestXid = entitlementData.getAssignedGuestXid();
                  annualPassBuilder.validEndDate = annualPassEndDate;
                  annualPassBuilder.ageGroup = annualPassMembershipLevel;
                  annualPassBuilder.lastName = annualPassLastName;
                  annualPassBuilder.passType = annualPassType;
                  annualPassBuilder.isPrimaryGuest = currentlyLoggedUserSwid.equals(annualPassGuestSwid);
                  annualPassBuilder.avatarImageUrl = primaryAvatarImage;
                  annualPassBuilder.isRenewable = isRenewable;
                  annualPassBuilder.renewedDate = renewedDate;
                  annualPassBuilder.isSkipRenewal = skipRenewal;
                  annualPassBuilder.entitlementName = annualPassName;
                  annualPassBuilder.guestId = annualPassGuestSwid;
                  annualPassBuilder.entitlementId = annualPassId;
                  annualPassBuilder.sku = annualPassSku;
                  annualPassBuilder.isTransferable = entitlementData.transferable;
                  entitlements.add(annualPassBuilder.build());
                  break;

                case CATEGORY_SPECIAL_EVENT:
                case CATEGORY_THEME_PARK_TICKET:
                case CATEGORY_CITY_PASS:
                    constructTicketEntitlement(entitlementData, entitlements, productInstances, policies);
                  break;

                default:
              }
            }
          }
        }
        // This runs after the loop and before the calendar data is read below, so the event
        // carries ranges computed from this response.
        calendarDataManager.calculateBlockoutDateRanges(blockoutsWithoutTerms, blockoutsWithTerms);

        // Only the DLR park reorders the list; every other park keeps the response order of the
        // active entries.
        switch (ticketsAndPassesConfiguration.getThemePark()){
          case DLR:
            sortEntitlements(entitlements);
            break;
          default:
            break;
        }
      }

      /**
       * Gets the current calendar data from the manager
       */
      CalendarData calendarData = calendarDataManager.getCalendarDataInstance();
      EntitlementsDataEvent.Builder dataEventBuilder = builder.setEntitlements(entitlements);
      dataEventBuilder.listOfEntitlementsResponse = downloadResults.listOfEntitlementsResponse;
      dataEventBuilder.isContentComplete = downloadResults.isContentComplete;
      dataEventBuilder.calendarData = calendarData;
      // This flag is set on every successful path, including the one where the response was null.
      dataEventBuilder.containsCalendars = true;
      dataEvent = builder.build();
    }
    return dataEvent;
  }

  /**
   * The list is rebuilt in place as annual passes first, then tickets with a non-empty ownerName,
   * then tickets without one. Any entitlement whose type is neither ANNUAL_PASS nor TICKET is not
   * re-added.
   */
  private static void sortEntitlements(List<Entitlement> entitlements){
    List<AnnualPassEntitlement> annualPassesList = new ArrayList<>();
    List<TicketEntitlement> ticketWithNicknameList = new ArrayList<>();
    List<TicketEntitlement> ticketWithoutNicknameList =  new ArrayList<>();

    for(Entitlement entitlement : entitlements) {
      if(entitlement.getType() == Entitlement.Type.ANNUAL_PASS){
        annualPassesList.add((AnnualPassEntitlement)entitlement);
      }
      else if(entitlement.getType() == Entitlement.Type.TICKET) {
        if (TextUtils.isEmpty(((TicketEntitlement)entitlement).ownerName)) {
          ticketWithoutNicknameList.add((TicketEntitlement) entitlement);
        }else{
          ticketWithNicknameList.add((TicketEntitlement)entitlement);
        }
      }
    }
    Collections.sort(annualPassesList, ANNUAL_PASS_FIRST_NAME_COMPARATOR);
    // Collections.sort is stable, so sorting by visual id ending first and by nickname second
    // leaves tickets with equal nicknames in visual-id-ending order.
    Collections.sort(ticketWithNicknameList, TICKETS_VISUAL_ID_ENDING_COMPARATOR);
    Collections.sort(ticketWithNicknameList, TICKETS_NICKNAMES_COMPARATOR);
    Collections.sort(ticketWithoutNicknameList, TICKETS_VISUAL_ID_ENDING_COMPARATOR);

    entitlements.clear();
    entitlements.addAll(annualPassesList);
    entitlements.addAll(ticketWithNicknameList);
    entitlements.addAll(ticketWithoutNicknameList);
  }

  /**
   * Builds one TicketEntitlement from an entry and appends it to the shared list. Missing optional
   * data leaves fields at the empty string, or at zero for daysRemaining.
   */
  private void constructTicketEntitlement(EntitlementData ticketData,
      List<Entitlement> entitlements, Map<String, ProductInstance> productInstances, Map<String, Policy> policies){

    String ticketVisualId = "";
    String ticketSku = "";
    String ticketName = "";
    String ticketPolicyTitle = "";
    String ticketCalendarId = "";
    AssignedGuest ticketAssignedGuest = null;
    String ownerName = "";
    boolean isUpgradable = false;
    String guestId = "";
    String ticketPolicy = "";
    String ticketGroup = "";
    String endDate = "";
    String assignedGuestXid = "";
    int daysRemaining = 0;

    if(ticketData.visualId != null) {
      ticketVisualId = ticketData.visualId;
    }
    if(ticketData.primaryGuest.isPresent()) {
      guestId = ticketData.primaryGuest.get();
    }
    ticketSku = ticketData.sku;
    if(ticketData.getDaysRemaining() != null) {
      daysRemaining = ticketData.getDaysRemaining();
    }
    // The calendar id, name, age group and policy are resolved only when a product instance id
    // exists. Otherwise they all stay empty, including the title.
    if(ticketData.productInstanceId != null) {
      String productInstanceId = ticketData.productInstanceId;
      ProductInstance productInstance = productInstances.get(productInstanceId);
      if(ticketData.productTypeId != null) {
        ticketCalendarId = ticketData.productTypeId;
      }
      if(productInstance != null) {
        if(productInstance.names != null) {
          // The category id is non-null here because the caller only reaches this method through a
          // matching category case.
          ticketName = getEntitlementName(productInstances.get(productInstanceId).names, ticketData.category.id);
          ticketPolicyTitle = ticketName;
        }
        if(productInstance.ageGroup.isPresent()) {
          ticketGroup = productInstance.ageGroup.get();
        }else{
          ticketGroup = getAgeGroup(productInstance.options.get());
        }

        // Policy ids that are absent from the policies map are skipped. A missing policyIds list
        // or a null map leaves ticketPolicy empty.
        if ((productInstance.policyIds.isPresent()) && (policies != null)) {
          List<Policy> policyList = new ArrayList<Policy>();
          for (String id : productInstance.policyIds.get()) {
            Policy policyBasic = policies.get(id);
            if (policyBasic != null) {
              policyList.add(policyBasic);
            }
          }

          String ticketPolicy1 = "";
          String ticketPolicy2 = "";
          // Across all policies, the last WDPRO_MOBILE description wins as the first part and the
          // last WDPRO_MOBILE_MAGIC_MORNING description wins as the second. For example, texts A
          // and B give "A<br><br>B", while B alone gives "<br><br>B".
          for(Policy policy : policyList){
            if (policy.descriptions != null) {
              for (Map.Entry<String, Description> entry : policy.descriptions.entrySet()) {
                if (entry.getValue() != null && entry.getValue().usageType.isPresent()) {
                  UsageType usageType = entry.getValue().usageType.get();

                  switch (usageType) {
                    case WDPRO_MOBILE:
                      ticketPolicy1 = entry.getValue().text;
                      break;
                    case WDPRO_MOBILE_MAGIC_MORNING:
                      ticketPolicy2 = "<br><br>" + entry.getValue().text;
                      break;
                    default:
                      break;
                  }
                }
              }
            }
          }
          StringBuilder stringBuilder = new StringBuilder();
          stringBuilder.append(ticketPolicy1);
          stringBuilder.append(ticketPolicy2);
          ticketPolicy = stringBuilder.toString();
        }
      }else{
        // A product instance id that has no entry in the map gets the generic "Park Ticket" name,
        // which doubles as the policy title.
        ticketName = "Park Ticket";
        ticketPolicyTitle = ticketName;
      }
    }

    if(ticketData.assignedGuest.isPresent()) {
      ticketAssignedGuest = ticketData.assignedGuest.get();
      // For DLR, ownerName is the guest's nickname, or empty when there is none; sortEntitlements
      // relies on that emptiness to split named from unnamed tickets. Other parks join first and
      // last name with profile fallbacks, trimming any stray space left by an empty part.
      switch (ticketsAndPassesConfiguration.getThemePark()) {
        case DLR:
          ownerName = ticketAssignedGuest.nickname.or("");
          break;
        default:
          ownerName = Joiner.on(" ").join(ticketAssignedGuest.firstName
                  .or(userMinimumProfile.getFirstName()), ticketAssignedGuest.lastName
                  .or(userMinimumProfile.getLastName()))
                  .trim();
          break;
      }
    }

    // A ticket counts as upgradable exactly when it lists at least one upgrade product.
    isUpgradable = !ticketData.getUpgradeProducts().isEmpty();
    assignedGuestXid = ticketData.getAssignedGuestXid();

    if(ticketData.validEndDate.isPresent()){
      endDate = getFormattedEndDate(ticketData.validEndDate.get());
    }

    final TicketEntitlement.Builder builder = new TicketEntitlement.Builder();
    builder.ticketCalendarId = ticketCalendarId;
    builder.daysRemaining = daysRemaining;
    builder.assignedGuestXid = assignedGuestXid;
    builder.ownerName = ownerName;
    builder.isUpgradable = isUpgradable;
    builder.ticketPolicy = ticketPolicy;
    builder.ticketPolicyTitle = ticketPolicyTitle;
    builder.ageGroup = ticketGroup;
    builder.validEndDate = endDate;
    builder.sku = ticketSku;
    builder.guestId = guestId;
    builder.entitlementName = ticketName;
    builder.entitlementId = ticketVisualId;
    builder.isTransferable = ticketData.transferable;
    entitlements.add(builder.build());
  }


  /**
   * Annual passes use the mobile name, or the standard name if the mobile key is absent. Every
   * other category joins the mobile caption, name and sub-caption with single spaces, but only
   * when the mobile name key exists; otherwise it uses the standard name.
   */
  private static String getEntitlementName(Map<String, Name> names, String category) {
    String entitlementName;
    switch (category) {
      case CATEGORY_ANNUAL_PASS:
        Name entitlementNameObject;
        if (names.containsKey(NAME_KEY_WDPRO_MOBILE_NAME)) {
          entitlementNameObject = names.get(NAME_KEY_WDPRO_MOBILE_NAME);
        } else {
          entitlementNameObject = names.get(NAME_KEY_STANDARD_NAME);
        }
        entitlementName = TicketsAndPassesStringUtils.getTicketName(entitlementNameObject);
        break;
      case CATEGORY_SPECIAL_EVENT:
      case CATEGORY_THEME_PARK_TICKET:
      case CATEGORY_CITY_PASS:
      default:
        if (names.containsKey(NAME_KEY_WDPRO_MOBILE_NAME)) {
          // The caption and sub-caption keys are not checked; a missing one gives a null Name,
          // which goes into getTicketName like any other.
          Name entitlementNameCaption = names.get(TICKET_KEY_WDPRO_MOBILE_CAPTION);
          Name entitlementNameName = names.get(NAME_KEY_WDPRO_MOBILE_NAME);
          Name entitlementNameSubCaption = names.get(TICKET_KEY_WDPRO_MOBILE_SUB_CAPTION);
          String entitlementNameCaptionString = TicketsAndPassesStringUtils.getTicketName(entitlementNameCaption);
          String entitlementNameNameString = TicketsAndPassesStringUtils.getTicketName(entitlementNameName);
          String entitlementNameSubCaptionString = TicketsAndPassesStringUtils.getTicketName(entitlementNameSubCaption);
          // skipNulls drops any part that comes back null, and trim removes the spaces at the
          // ends, so a caption-only result has no trailing space.
          entitlementName = Joiner.on(" ").skipNulls().join(entitlementNameCaptionString,
                                                            entitlementNameNameString,
                                                            entitlementNameSubCaptionString).trim();
        } else {
          entitlementName = TicketsAndPassesStringUtils.getTicketName(names.get(NAME_KEY_STANDARD_NAME));
        }
        break;
    }
    return entitlementName;
  }


  /**
   * Takes the first value of the first option typed ageGroup, ignoring case. When no such option
   * exists, the group stays empty and no parentheses are added.
   */
  private String getAgeGroup(List<Option> options){
    String group = "";
    for (Option option : options) {
      if (option.optionType != null && option.optionType.equalsIgnoreCase(AGE_GROUP_OPTION_TYPE)) {
        group = option.optionValue.get(0);
        break;
      }
    }

    // For DLR, only adult, child and allAges map to age ranges; any other value, even a non-empty
    // one, becomes empty. Other parks keep the raw value, so "child" becomes "(child)".
    if(ticketsAndPassesConfiguration.getThemePark() == DisneyThemePark.DLR){
      switch(group){
        case "adult":
          group = "Ages 10+";
          break;
        case "child":
          group = "Ages 3~9";
          break;
        case "allAges":
          group = "Ages 3+";
          break;
        default:
          group = "";
          break;
      }
    }

    if(!group.isEmpty()){
      group = String.format(AGE_GROUP_TEXT,group);
    }

    return group;
  }


  /**
   * Reparses a year-month-day string into month/day/year form using two formatters created on each
   * call.
   */
  private String getFormattedEndDate(String endDate) {
    return Time.formatDate(endDate,
        time.createFormatter("yyyy-MM-dd"),
        time.createFormatter("MM/dd/yyyy"));
  }

}
