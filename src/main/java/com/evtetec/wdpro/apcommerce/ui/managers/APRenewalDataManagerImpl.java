/*
 * Builds and holds the state of an annual-pass renewal flow: which of the signed-in user's passes
 * can be renewed, which renewal product each selected pass will move to, and the prices, policies,
 * ticket items and analytics text derived from that selection. On the first fetchData after
 * initialize, a list-of-entitlements response is parsed, taken from the Bundle if present and
 * otherwise from the TMS client. The response's product, policy, feature, description and blockout
 * maps are kept in fields. Later calls rebuild the UI lists from renewalDataMap and the selection
 * map without refetching. Selection methods edit selectedVisualIdToProductInstanceIdMap, and every
 * pricing, checkout and analytics method reads that map. selectVisualIdForAssociation must be
 * called first for methods that work on one pass.
 */
package com.evtetec.wdpro.apcommerce.ui.managers;

import android.os.Bundle;

import com.evtetec.wdpro.apcommerce.APCommerceConfiguration;
import com.evtetec.wdpro.apcommerce.ui.managers.accessors.RenewalSelectionDataAccessor;
import com.evtetec.wdpro.apcommerce.ui.model.AnnualPassItem;
import com.evtetec.wdpro.apcommerce.ui.model.BlockoutFilterItem;
import com.evtetec.wdpro.apcommerce.ui.model.PassHolder;
import com.evtetec.wdpro.apcommerce.ui.model.PaymentOptionItem;
import com.evtetec.wdpro.apcommerce.ui.model.RenewalData;
import com.evtetec.wdpro.apcommerce.ui.model.SelectablePassholderItem;
import com.evtetec.wdpro.apcommerce.ui.model.SelectedPassItem;
import com.evtetec.wdpro.apcommerce.util.string.provider.APCommerceStringProvider;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.friendsservices.business.AvatarApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.support.calendar.model.DateRange;
import com.evtetec.wdpro.ticket_sales_base_lib.business.DestinationId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.Price;
import com.evtetec.wdpro.ticket_sales_base_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.TicketItem;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNameMap;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNames;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.evtetec.wdpro.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.wdpro.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClient;
import com.evtetec.wdpro.ticketsandpasses.service.model.Name;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.AssignedGuest;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.Description;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.EntitlementData;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.Feature;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.ListOfEntitlementsResponse;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.Option;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.Policy;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.Pricing;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.ProductInstance;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Implementation of {@link APRenewalDataManager}
 */
public final class APRenewalDataManagerImpl implements APRenewalDataManager {

    /**
     * Appended to a product's productTypeId to form the descriptionMap key whose HTML list items
     * become that product's admission benefits.
     */
    private static final String PRODUCT_DESCRIPTION_SUFFIX = "-mobileListDescription";

    /**
     * Preferred key into ProductInstance.names for display names; getEntitlementName falls back to
     * the STANDARD_NAME entry when this key is absent.
     */
    private static final String WDPRO_MOBILE_NAME = "wdproMobileName";

    private static final String WDPRO_MOBILE_SHORT_NAME = "wdproMobileShortName";

    /**
     * Names key used only for the per-product title in checkout, which is stored under the
     * WDPRO_MOBILE_NAME key of the display-name map.
     */
    private static final String WDPRO_MOBILE_NAME_BRICK_AGE_GROUP_LABEL = "wdproMobileTicketBrickAgeGroupLabel";

    /**
     * Bundle key; when the Bundle carries a serializable response under it, fetchData parses that
     * instead of calling the network.
     */
    private static final String LIST_OF_ENTITLEMENTS_RESPONSE = "listOfEntitlementsResponse";

    /**
     * Only entitlements whose category id equals this are considered for renewal; a missing
     * category or id is treated as an empty string and skipped.
     */
    private static final String CATEGORY_ANNUAL_PASS = "AnnualPass";

    private static final String BENEFIT = "Benefit";

    /**
     * Feature subtypes are matched case-insensitively against Feature.getSubType in
     * getFeatureDescription.
     */
    private static final String SUBTYPE_ADMISSION_DAYS = "Admission Days";

    private static final String SUBTYPE_SAVINGS = "Savings";

    private static final String ADMISSION_DAYS_LABEL = " Days of Admission";

    private static final String STANDARD_NAME = "standardName";

    /**
     * Policies in this group are merged, without duplicates, into the order-summary
     * terms-and-conditions text.
     */
    private static final String GROUP_GUEST_POLICY = "Guest Policy";

    /**
     * Policies in this group are shown on each pass option and, in checkout, grouped under each
     * product's title.
     */
    private static final String GROUP_TERMS_OF_USE = "Terms of Use";

    /**
     * Format of dates coming from the response: the entitlement end date and every blockout date
     * string.
     */
    private static final String GMT_DATE_FORMAT = "yyyy-MM-dd";

    private static final String DATED_FORMAT_STRING = "MMMM dd, yyyy";

    /**
     * Shared display formatter used by getFormattedDate to turn a yyyy-MM-dd date into full month
     * name, two-digit day and year.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(DATED_FORMAT_STRING);

    private static final Joiner PRODUCT_STRING_JOINER = Joiner.on(",");

    /**
     * Analytics variable prefixes: eVar36 carries the type name of the pass's recorded product and
     * eVar37 the change type.
     */
    private static final String EVAR_36 = "eVar36=";

    private static final String EVAR_37 = "eVar37=";

    private static final String PIPE_TOKEN = "|";

    private static final String JOIN_TOKEN = ";";

    private static final String TIX_PREFIX = "tix";

    private static final String NA = "NA";

    private static final String UPGRADE = "Upgrade";

    private static final String DOWNGRADE = "Downgrade";

    private static final String SAME = "Same";

    /**
     * Non-greedy, so "<li>A</li><li>B</li>" yields two matches, A and B, rather than one spanning
     * both tags.
     */
    private static final String LIST_TAG_REGEX = "<li>(.+?)</li>";

    private final TicketsAndPassesTmsApiClient ticketsAndPassesTmsApiClient;

    private final APCommerceConfiguration apCommerceConfiguration;

    private final AuthenticationManager authenticationManager;

    /**
     * Keyed by visual id; holds only entitlements that passed every check in parseResponse and
     * were marked renewable. Cleared and refilled on each fresh fetch.
     */
    private Map<String, RenewalData> renewalDataMap;

    /**
     * Selection state: visual id of each checked pass mapped to the product instance id it will
     * renew into. It is a TreeMap ordered by SELECTED_LIST_COMPARATOR, so every method that
     * iterates it sees the same order.
     */
    private NavigableMap<String, String> selectedVisualIdToProductInstanceIdMap;

    /**
     * The single pass currently being worked on. getAnnualPassItems, getChangePassTextAlert,
     * selectProduct and getBlockoutFilterItems read it.
     */
    private String selectedVisualId;

    private UserMinimumProfile userMinimumProfile;

    private Bundle bundle;

    private String swid;

    /**
     * True after initialize or a failed network fetch; fetchData reloads from the source while it
     * is true, and rebuilds from cached data once it is false.
     */
    private boolean updateFetchedData;

    private String sessionId;

    private Map<String, Policy> policyMap;

    private Map<String, Description> descriptionMap;

    /**
     * Replaced wholesale by the response's map in parseResponse; every product lookup by id in
     * this class goes through it.
     */
    private Map<String, ProductInstance> productInstanceMap;

    private Map<String, Feature> featureMap;

    /**
     * Keyed by productTypeId; each value is a list of yyyy-MM-dd blockout date strings.
     */
    private Map<String, List<String>> blockoutMap;

    private final AvatarApiClient avatarApiClient;

    private final APCommerceStringProvider apCommerceStringProvider;

    /**
     * Reset to false on every fetchData call and read back by getPaymentPlan.
     */
    private boolean payMonthly;

    private final Time time;

    /**
     * Passes the user owns that are sellable but not renewable. parseResponse appends to this same
     * list through a local alias, and a fresh fetch clears it.
     */
    private List<SelectablePassholderItem> unrenewablePasses;

    /**
     * Keys of the local prices map built in getSelectedTicketProducts; they are used only inside
     * that method.
     */
    private static final String SUBTOTAL_PRICE = "subtotal_price";

    private static final String TOTAL_PRICE = "total_price";

    private static final String TAX_PRICE = "tax_price";

    private static final String TOTAL_MONTHLY_PRICE = "total_monthly_price";

    private static final String TOTAL_DOWN_FOR_MONTHLY = "total_down_for_monthly";

    private static final int BLOCKOUT_NUMBER_OF_MONTHS = 12;

    private static final String CATEGORY_ID = "AnnualPassRenewal";

    /**
     * Display labels returned by getDisplayAgeGroup; any age group other than adult or child
     * becomes the all-ages label.
     */
    private static final String DISPLAY_AGE_GROUP_ADULT = "10+";

    private static final String DISPLAY_AGE_GROUP_CHILD = "3-9";

    private static final String DISPLAY_AGE_GROUP_ALL_AGES = "3+";

    private static final String OPTION_AGE_GROUP_ADULT = "adult";

    private static final String OPTION_AGE_GROUP_CHILD = "child";

    private static final String OPTION_KEY_AGE_GROUP = "ageGroup";

    /**
     * Appended to a guest's avatarId to form the entity id passed to the avatar client.
     */
    private static final String AVATAR_SUFFIX = ";entityType=Avatar";

    /**
     * isCheckboxEnabled compares the selection count against this value.
     */
    private static final int SINGLE_UNIT = 1;

    /**
     * Scale of the down-payment accumulator in getPaymentOptionItem; also used as the index of the
     * first age value in getSelectedItems.
     */
    private static final int ZERO_DECIMAL_POINTS = 0;

    private static final int TWO_DECIMAL_POINTS = 2;

    /**
     * Orders selected visual ids: the logged-in user's pass first, then by holder full name
     * ignoring case, then by visual id. It reads renewalDataMap, so every key compared must
     * already be in that map.
     */
    private final Comparator<String> SELECTED_LIST_COMPARATOR = new Comparator<String>() {
        @Override
        public int compare(String lhsVisualId, String rhsVisualId) {

            PassHolder lhs = renewalDataMap.get(lhsVisualId).passHolder;
            PassHolder rhs = renewalDataMap.get(rhsVisualId).passHolder;

            // Gives -1 when only the left pass belongs to the logged-in user, 1 when only the
            // right one does, and 0 when both or neither do.
            int loggedUserCompareResults = lhs.loggedUser && !rhs.loggedUser ? -1 : rhs.loggedUser && !lhs.loggedUser ? 1
                    : 0;

            int fullNameCompareResults = lhs.getFullName().compareToIgnoreCase(rhs.getFullName());
            if(loggedUserCompareResults != 0){
                return loggedUserCompareResults;
            }else if(fullNameCompareResults != 0){
                return fullNameCompareResults;
            }else{
                // Final tie-break, so two passes held by the same person stay as separate TreeMap
                // keys instead of one replacing the other.
                return lhsVisualId.compareTo(rhsVisualId);
            }
        }
    };

    /**
     * Takes injected collaborators and sets up empty state; no data is loaded until initialize and
     * fetchData run.
     */
    @Inject
    public APRenewalDataManagerImpl(TicketsAndPassesTmsApiClient ticketsAndPassesTmsApiClient,
                             APCommerceConfiguration apCommerceConfiguration, AuthenticationManager authenticationManager,
                             AvatarApiClient avatarApiClient, APCommerceStringProvider apCommerceStringProvider, Time time) {
        this.ticketsAndPassesTmsApiClient = ticketsAndPassesTmsApiClient;
        this.apCommerceConfiguration = apCommerceConfiguration;
        this.avatarApiClient = avatarApiClient;
        this.apCommerceStringProvider = apCommerceStringProvider;
        this.authenticationManager = authenticationManager;
        this.time = time;
        // Profile captured once here; parseResponse uses it as the name fallback for assigned
        // guests and for the logged user's avatar.
        userMinimumProfile = (UserMinimumProfile) authenticationManager.getUserData();
        renewalDataMap = Maps.newHashMap();
        productInstanceMap = Maps.newHashMap();
        // SELECTED_LIST_COMPARATOR is an instance field initializer, which runs before this
        // constructor body, so it is already non-null when the TreeMap is built.
        selectedVisualIdToProductInstanceIdMap = Maps.newTreeMap(SELECTED_LIST_COMPARATOR);
        unrenewablePasses = new ArrayList<>();
    }

    /**
     * Must be called before fetchData: it stores the Bundle, forces the next fetch to reload, and
     * reads the user's swid, which parseResponse uses to keep only passes whose primary guest is
     * this user.
     */
    @Override
    public void initialize(Bundle bundle) {
        this.bundle = bundle;
        this.updateFetchedData = true;
        this.swid = authenticationManager.getUserSwid();
    }

    /**
     * Returns a RenewalResponseEvent that carries either the three pass lists (selected,
     * renewable, unrenewable) or the exception from a failed fetch.
     */
    @Override
    public ResponseEvent fetchData() {
        // Each fetch starts with full payment; a monthly choice has to be set again through
        // setPayMonthly.
        payMonthly = false;

        RenewalSelectionDataAccessor.RenewalResponseEvent responseEvent = new RenewalSelectionDataAccessor.RenewalResponseEvent();
        ListOfEntitlementsResponse entitlementsResponse;
        // Fresh-load branch: all cached passes and selections are dropped before parsing, so
        // selections made before a reload are lost.
        if (updateFetchedData) {
            renewalDataMap.clear();
            selectedVisualIdToProductInstanceIdMap.clear();
            unrenewablePasses.clear();
            // Data already in the Bundle is used in preference to a network call.
            if (bundle != null && bundle.getSerializable(LIST_OF_ENTITLEMENTS_RESPONSE) != null) {
                entitlementsResponse = (ListOfEntitlementsResponse) bundle
                        .getSerializable(LIST_OF_ENTITLEMENTS_RESPONSE);
                parseResponse(entitlementsResponse, responseEvent);
                // Clearing the Bundle makes a later forced reload go to the network rather than
                // reparse the same response.
                bundle.clear();
                updateFetchedData = false;
            } else {
                try {
                    // Synchronous network call using the configured theme park's store id, context
                    // id and key; callers must run fetchData off the main thread.
                    entitlementsResponse = ticketsAndPassesTmsApiClient.getListOfEntitlementsResponse(swid,
                            apCommerceConfiguration.getThemePark().disneyMobileStoreId,
                            apCommerceConfiguration.getThemePark().contextId,
                            apCommerceConfiguration.getThemePark().disneyThemeParkKey,
                            apCommerceConfiguration.useEnv2());
                    parseResponse(entitlementsResponse, responseEvent);
                    updateFetchedData = false;
                } catch (IOException | JsonParseException e) {
                    DLog.e(e, "Error fetching the list of entitlements");
                    responseEvent.setException(e);
                    // Leaving the flag true makes the next fetchData retry the load.
                    updateFetchedData = true;
                }
            }

        } else {
            // Cached branch: every entry of renewalDataMap lands in exactly one of the two lists,
            // according to its selection state.
            List<SelectablePassholderItem> selectedPassesList = new ArrayList<>();
            List<SelectablePassholderItem> renewalPassesList = new ArrayList<>();

            for (Map.Entry<String, RenewalData> renewalDataEntry : renewalDataMap.entrySet()) {
                String renewalDataVisualId = renewalDataEntry.getKey();
                RenewalData renewalData = renewalDataEntry.getValue();
                PassHolder passHolder = renewalDataEntry.getValue().passHolder;
                boolean showAvatar;
                // Avatars are shown only for the WDW theme park.
                if (isWDW()) {
                    showAvatar = true;
                } else {
                    showAvatar = false;
                }

                if (selectedVisualIdToProductInstanceIdMap.containsKey(renewalDataVisualId)) {
                    // A selected pass that cannot renew to its current product and still points at
                    // its own recorded product has no valid choice yet. It is unselected and
                    // listed with the renewable passes.
                    if (!renewalData.isRenewableToCurrentProduct &&
                            (renewalData.productInstanceId.equals(selectedVisualIdToProductInstanceIdMap
                            .get(renewalDataVisualId)))) {
                        // Removing from the TreeMap here is safe because the loop iterates
                        // renewalDataMap, not the selection map.
                        selectedVisualIdToProductInstanceIdMap.remove(renewalDataVisualId);
                        SelectablePassholderItem.Builder renewalPassBuilder = new SelectablePassholderItem.Builder(
                                passHolder,
                                renewalDataVisualId,
                                renewalData.entitlementName,
                                renewalData.sku,
                                renewalData.isRenewableToCurrentProduct);
                        renewalPassBuilder.showAvatar = showAvatar;
                        renewalPassBuilder.endDate = renewalData.endDate;
                        renewalPassBuilder.enabled = true;
                        renewalPassesList.add(renewalPassBuilder.build());
                    } else {
                        // Checked pass: the shown name is that of the product chosen for it, not
                        // the pass's original entitlement name.
                        ProductInstance productInstance = productInstanceMap.get(selectedVisualIdToProductInstanceIdMap
                                .get(renewalDataVisualId));
                        SelectablePassholderItem.Builder selectedPassBuilder = new SelectablePassholderItem.Builder(
                                passHolder,
                                renewalDataVisualId,
                                getEntitlementName(productInstance, WDPRO_MOBILE_NAME).getText(),
                                renewalData.sku,
                                renewalData.isRenewableToCurrentProduct);
                        selectedPassBuilder.showAvatar = showAvatar;
                        selectedPassBuilder.endDate = renewalData.endDate;
                        selectedPassBuilder.enabled = true;
                        selectedPassBuilder.checked = true;
                        selectedPassBuilder.showChangePass = true;
                        SelectablePassholderItem selectablePassholderItem = selectedPassBuilder.build();
                        selectedPassesList.add(selectablePassholderItem);
                    }
                } else {
                    SelectablePassholderItem.Builder renewalPassBuilder = new SelectablePassholderItem.Builder(
                            passHolder,
                            renewalDataVisualId,
                            renewalData.entitlementName,
                            renewalData.sku,
                            renewalData.isRenewableToCurrentProduct);
                    renewalPassBuilder.showAvatar = showAvatar;
                    renewalPassBuilder.endDate = renewalData.endDate;
                    renewalPassBuilder.enabled = true;
                    renewalPassesList.add(renewalPassBuilder.build());
                }
            }
            // selectedPassesList follows renewalDataMap's hash order, not the comparator order of
            // the selection map.
            responseEvent.setResult(new RenewalSelectionDataAccessor.RenewalResponse(selectedPassesList,
                    renewalPassesList, unrenewablePasses));
        }

        return responseEvent;
    }

    /**
     * Walks each entitlement, builds a RenewalData and a list item for those that qualify, stores
     * the response's lookup maps in fields, and puts the result on the event. The selected list is
     * always empty here because nothing is selected right after a load. A null response yields
     * three lists, the last being whatever unrenewablePasses already holds.
     */
    private void parseResponse(ListOfEntitlementsResponse entitlementsResponse,
                               RenewalSelectionDataAccessor.RenewalResponseEvent responseEvent) {

        List<EntitlementData> entitlementDataList;
        List<SelectablePassholderItem> selectedPassesList = new ArrayList<>();
        List<SelectablePassholderItem> renewalPassesList = new ArrayList<>();

        if (entitlementsResponse != null) {
            entitlementDataList = entitlementsResponse.entitlements;
            policyMap = entitlementsResponse.getPolicies();
            // The field is replaced by the response's map, so lookups by product id in every other
            // method depend on this assignment.
            productInstanceMap = entitlementsResponse.productInstances;
            blockoutMap = entitlementsResponse.getBlockoutDates();
            featureMap = entitlementsResponse.getFeatures();
            descriptionMap = entitlementsResponse.getDescriptions();

            String entityType;
            PassHolder passHolder;
            // The local name aliases the field, so adds below land in the field list that the
            // cached branch of fetchData returns later.
            List<SelectablePassholderItem> unrenewablePasses = this.unrenewablePasses;

            for (EntitlementData entitlementData : entitlementDataList) {
                String visualId;
                String formattedDate;
                String renewalProductInstanceId;
                String entitlementName;
                String productInstanceId;
                boolean isRenewableToCurrentProduct;
                String category = entitlementData.category != null && entitlementData.category.id != null ? entitlementData.category.id : "";
                // Entitlements outside the annual-pass category, or flagged skipRenewal, are
                // ignored without a log entry.
                if (category.equals(CATEGORY_ANNUAL_PASS) && !entitlementData.skipRenewal) {
                    visualId = entitlementData.visualId;
                    try {
                        // With a default renewable product, the pass renews into that product and
                        // counts as renewable to current. Without one, the pass's own product id
                        // is recorded and the flag is false, which is what hasSunsetPass detects.
                        if (entitlementData.defaultRenewableProductId.isPresent()) {
                            productInstanceId = entitlementData.defaultRenewableProductId.get();
                            isRenewableToCurrentProduct = true;
                        } else {
                            productInstanceId = entitlementData.productInstanceId;
                            isRenewableToCurrentProduct = false;
                        }
                        // The chosen product must be in the response's product map; otherwise the
                        // IllegalArgumentException below skips just this entitlement after logging
                        // its id.
                        if (productInstanceMap.containsKey(productInstanceId)) {
                            // An entitlement without an assigned guest gets a holder with empty
                            // first and last names.
                            if (!entitlementData.assignedGuest.isPresent()) {
                                passHolder = new PassHolder.Builder("", "").build();
                            } else {
                                AssignedGuest assignedGuest = entitlementData.assignedGuest.get();
                                // Missing first or last names on the guest are filled from the
                                // logged-in user's profile.
                                PassHolder.Builder newBuilder = new PassHolder.Builder(
                                        assignedGuest.firstName.or(userMinimumProfile.getFirstName()),
                                        assignedGuest.lastName.or(userMinimumProfile.getLastName()));

                                // The guest matches the logged-in user when its profileId equals
                                // the swid; only then is the profile avatar used and loggedUser
                                // set, which puts the pass first in the selection order.
                                if (assignedGuest.profileId.or("").equals(authenticationManager.getUserSwid())) {
                                    newBuilder.loggedUser = true;
                                    if (userMinimumProfile.getAvatar() != null) {
                                        newBuilder.avatarUrl = userMinimumProfile.getAvatar().getImageAvatar();
                                    }
                                } else if (isWDW()) {
                                    // Avatar entity id is the guest's avatarId, or an empty
                                    // string, followed by AVATAR_SUFFIX.
                                    entityType = assignedGuest.avatarId.or("") + AVATAR_SUFFIX;

                                    // Blocking avatar lookup; a null result leaves the avatar URL
                                    // as an empty string.
                                    String avatarUrl = avatarApiClient.retrieveAvatarByIdSync(entityType) != null ?
                                            avatarApiClient.retrieveAvatarByIdSync(entityType).getImageAvatar() : "";
                                    String profileId = assignedGuest.profileId.or("");
                                    String profileIdType = assignedGuest.profileIdentifierType.or("");

                                    newBuilder.profileId = profileId;
                                    newBuilder.profileIdentifierType = profileIdType;
                                    newBuilder.avatarUrl = avatarUrl;
                                }
                                passHolder = newBuilder.build();
                            }
                            entitlementName = getEntitlementName(productInstanceMap.
                                    get(productInstanceId), WDPRO_MOBILE_NAME).getText();
                            // A missing end date becomes a single space, which fails to parse, so
                            // getFormattedDate returns an empty string.
                            formattedDate = getFormattedDate(entitlementData.validEndDate.or(" "));
                            renewalProductInstanceId = productInstanceId;
                            // A missing list of renewal products becomes empty, so
                            // getAnnualPassItems would offer no choices for this pass.
                            List<String> listOfRenewalProductIds = entitlementData.renewalProductIds.or(new ArrayList<String>());
                            RenewalData renewalData = new RenewalData(passHolder, entitlementName,
                                    formattedDate, renewalProductInstanceId,
                                    listOfRenewalProductIds, isRenewableToCurrentProduct, entitlementData.sku);
                            SelectablePassholderItem.Builder selectablePassholderItemBuilder = new SelectablePassholderItem
                                    .Builder(renewalData.passHolder, visualId, renewalData.entitlementName,
                                    renewalData.sku, renewalData.isRenewableToCurrentProduct);
                            selectablePassholderItemBuilder.endDate = renewalData.endDate;
                            selectablePassholderItemBuilder.showAvatar = isWDW();

                            // A null or absent primary guest becomes an empty string, which
                            // matches no swid unless the swid is itself empty.
                            String primaryGuestProfileId = entitlementData.primaryGuest != null && entitlementData.primaryGuest.isPresent() ?
                                    entitlementData.primaryGuest.get() : "";

                            // Only passes whose primary guest is the signed-in user are listed at
                            // all.
                            if (primaryGuestProfileId.equals(swid)) {

                                // Renewable passes are cached and listed as enabled; sellable but
                                // non-renewable ones go only to the unrenewable list; any others
                                // are dropped.
                                if (entitlementData.renewable) {
                                    renewalDataMap.put(visualId, renewalData);
                                    selectablePassholderItemBuilder.enabled = true;
                                    renewalPassesList.add(selectablePassholderItemBuilder.build());
                                } else if (entitlementData.sellable) {
                                    unrenewablePasses.add(selectablePassholderItemBuilder.build());
                                }
                            }
                        } else {
                            throw new IllegalArgumentException(productInstanceId);
                        }
                    } catch (IllegalArgumentException illegalArgumentException) {
                        // Catching here lets the loop move on to the next entitlement.
                        DLog.e("No ProductInstance for this ProductInstanceId:", illegalArgumentException.getMessage());
                    }
                }

            }
        }

        responseEvent.setResult(new RenewalSelectionDataAccessor.RenewalResponse(selectedPassesList, renewalPassesList,
                unrenewablePasses));

    }

    /**
     * Returns the name stored under entitlementType when that key exists, otherwise the
     * standardName entry. It falls back to an empty Name when the chosen entry is null, so callers
     * can call getText without checking.
     */
    private static Name getEntitlementName(ProductInstance productInstance, String entitlementType) {
        Name name = productInstance.names.get(STANDARD_NAME);
        if (productInstance.names.containsKey(entitlementType)) {
            name = productInstance.names.get(entitlementType);
        }

        return name != null ? name : new Name();
    }

    /**
     * Converts a yyyy-MM-dd date into the DATE_FORMAT display form, and returns an empty string
     * when parsing fails. A new parser is built on each call; only the output formatter is shared.
     */
    private static String getFormattedDate(String corporateDate) {
        String formattedDate = "";
        try {

            SimpleDateFormat sdf = new SimpleDateFormat(GMT_DATE_FORMAT);

            Calendar cStart = Calendar.getInstance();
            cStart.setTime(sdf.parse(corporateDate));

            formattedDate = DATE_FORMAT.format(cStart.getTime());

        } catch (ParseException parseException) {
            DLog.e(parseException, "Failed to parse date");
        }
        return formattedDate;
    }

    /**
     * Toggles a pass in the selection. A newly selected pass maps to its recorded product id,
     * which is its default renewal product or, for a sunset pass, its current one. Returns the
     * pass's original entitlement name. The visual id must be in renewalDataMap.
     */
    @Override
    public String changePassSelectionState(String visualId) {
        if (selectedVisualIdToProductInstanceIdMap.containsKey(visualId)) {
            selectedVisualIdToProductInstanceIdMap.remove(visualId);
        } else {
            selectedVisualIdToProductInstanceIdMap.put(visualId, renewalDataMap.get(visualId).productInstanceId);
        }
        return renewalDataMap.get(visualId).entitlementName;
    }

    /**
     * Selects every cached pass, each mapped to its recorded product id; this overwrites any
     * product already chosen for a selected pass.
     */
    @Override
    public void selectAll() {
        for (Map.Entry<String, RenewalData> renewalDataEntry : renewalDataMap.entrySet()) {
            selectedVisualIdToProductInstanceIdMap.put(renewalDataEntry.getKey(), renewalDataEntry.getValue().productInstanceId);
        }
    }


    @Override
    public void deselectAll(){
        selectedVisualIdToProductInstanceIdMap.clear();
    }

    /**
     * True when any cached pass has no default renewable product, that is, it can only be renewed
     * by picking a different product.
     */
    @Override
    public boolean hasSunsetPass() {
        for(RenewalData renewalData : renewalDataMap.values()){
            if(!renewalData.isRenewableToCurrentProduct){
                return true;
            }
        }
        return false;
    }

    /**
     * Names are in renewalDataMap's hash order, one per cached pass, duplicates included.
     */
    @Override
    public List<String> getOriginalPassesNames() {
        List<String> originalPassesNames = new ArrayList<>();
        for(RenewalData renewalData : renewalDataMap.values()){
            originalPassesNames.add(renewalData.entitlementName);
        }
        return originalPassesNames;
    }

    /**
     * Lists the renewal product options for selectedVisualId, or an empty list when that id is not
     * cached.
     */
    @Override
    public List<AnnualPassItem> getAnnualPassItems() {
        List<AnnualPassItem> annualPassesList = new ArrayList<>();
        if (renewalDataMap.containsKey(selectedVisualId)) {
            RenewalData renewalData = renewalDataMap.get(selectedVisualId);
            // Every renewal product id must be present in productInstanceMap, since the name
            // lookup dereferences the instance.
            for (String renewalProductInstanceId : renewalData.renewalProductInstanceIds) {
                ProductInstance productInstance = productInstanceMap.get(renewalProductInstanceId);
                String passName = getEntitlementName(productInstance, WDPRO_MOBILE_NAME).getText();

                // Products with an empty display name or without pricing are left out of the
                // options.
                if (!passName.isEmpty() && productInstance.pricing.isPresent()) {
                    AnnualPassItem.Builder builder = new AnnualPassItem.Builder(renewalProductInstanceId);
                    builder.name = passName;
                    builder.annualPassIconResId = apCommerceStringProvider.provideAnnualPassIconResId();
                    builder.productTypeId = productInstance.productTypeId;
                    builder.subtotalPrice = productInstance.pricing.get().subtotal;
                    builder.fullPaymentDescription = apCommerceStringProvider.provideFullPaymentDescriptionText();
                    // The blockout flag is set only when the product type has a non-empty blockout
                    // list.
                    builder.blockoutDates = blockoutMap.containsKey(productInstance.productTypeId) && !blockoutMap
                                    .get(productInstance.productTypeId).isEmpty();

                        // The first feature of subtype Admission Days gets the label appended, so
                        // a description of "5" becomes "5 Days of Admission"; an empty description
                        // stays empty.
                        if (productInstance.featureIds != null) {
                            List<String> featureIds = productInstance.featureIds.or(new ArrayList<String>());
                            String admissionDays = getFeatureDescription(featureIds, SUBTYPE_ADMISSION_DAYS);
                            if (!admissionDays.isEmpty()) {
                                admissionDays = admissionDays + ADMISSION_DAYS_LABEL;
                            }
                            builder.admissionDays = admissionDays;
                            builder.discountPercentage = getFeatureDescription(featureIds, SUBTYPE_SAVINGS);
                        }

                        if (productInstance.policyIds != null) {
                            List<String> policyIds = productInstance.policyIds.or(new ArrayList<String>());
                            // Only Terms of Use policies are shown here, concatenated by
                            // getPolicyString.
                            builder.disclaimersAndPolicies = getPolicyString(getPolicyIdsFromGroup(policyIds, GROUP_TERMS_OF_USE));

                        }
                        // The builder's monthly fields stay at their defaults unless the product
                        // is eligible; then a missing price per month becomes a single space.
                        if (productInstance.monthlyPaymentEligible) {
                            builder.monthlyPaymentElegible = productInstance.monthlyPaymentEligible;
                            builder.pricePerMonth = productInstance.pricePerMonth.or(" ");
                        }
                        // Benefits come from the <li> items of the description stored under
                        // productTypeId plus PRODUCT_DESCRIPTION_SUFFIX.
                        if (descriptionMap.containsKey(productInstance.productTypeId + PRODUCT_DESCRIPTION_SUFFIX)) {
                            builder.setAdmissionBenefits(getDescriptions(productInstance.productTypeId
                                    + PRODUCT_DESCRIPTION_SUFFIX));
                        }
                        annualPassesList.add(builder.build());
                    }
            }
            // DLR options use AnnualPassItem's natural order, WDW options the reverse of it, and
            // other parks keep the renewal list order.
            if (apCommerceConfiguration.getThemePark().equals(DisneyThemePark.DLR)) {
                Collections.sort(annualPassesList);
            } else if (apCommerceConfiguration.getThemePark().equals(DisneyThemePark.WDW)) {
                Collections.sort(annualPassesList);
                Collections.reverse(annualPassesList);
            }
        }

        return annualPassesList;
    }

    /**
     * Returns the description of the first feature, in featureIds order, whose subtype matches
     * case-insensitively; ids missing from featureMap are skipped, and no match gives an empty
     * string.
     */
    private String getFeatureDescription(List<String> featureIds, String featureSubtype) {
        Feature feature;
        for (String featureID : featureIds) {
            feature = featureMap.get(featureID);
            if (feature != null && feature.getSubType().equalsIgnoreCase(featureSubtype)) {
                return feature.description;
            }
        }
        return "";
    }

    /**
     * Returns the inner text of each <li>…</li> pair in the description, in order. The regex dot
     * does not match line breaks, so an item that spans lines is not captured. A null text gives
     * an empty list.
     */
    private List<String> getDescriptions(String descriptionId) {
        List<String> allDescriptions = new ArrayList<>();
        String textDescription = descriptionMap.get(descriptionId).text;

        if (textDescription != null) {
            Pattern pattern = Pattern.compile(LIST_TAG_REGEX);
            Matcher matcher = pattern.matcher(textDescription);

            while (matcher.find()) {
                allDescriptions.add(matcher.group(1));
            }
        }
        return allDescriptions;
    }

    /**
     * Returns the original entitlement name when the selected pass is a sunset pass still pointing
     * at its own product, meaning a different product must be chosen; otherwise null.
     * selectedVisualId must be cached and selected.
     */
    @Override
    public String getChangePassTextAlert() {
        RenewalData renewalData = renewalDataMap.get(selectedVisualId);
        if (!renewalData.isRenewableToCurrentProduct &&
                (selectedVisualIdToProductInstanceIdMap.get(selectedVisualId).equals(renewalData.productInstanceId))) {
            return renewalData.entitlementName;
        }
        return null;
    }

    /**
     * Counts, for each renewal product, how many selected passes offer it. Example: passes
     * offering {p1, p2} and {p1, p2} give counts 2 and 2, so true; if the second offers only {p1},
     * p2 counts 1, so false. With nothing selected the counts are empty and the result is true.
     */
    @Override
    public boolean isCheckboxEnabled() {
        Integer selectedCount = selectedVisualIdToProductInstanceIdMap.size();
        // A single selection always returns false.
        if (selectedCount != SINGLE_UNIT) {
            Map<String, Integer> intersections = Maps.newHashMap();
            for (String visualId : selectedVisualIdToProductInstanceIdMap.keySet()) {
                RenewalData data = renewalDataMap.get(visualId);
                List<String> annualPasses = data.renewalProductInstanceIds;
                // A product listed twice for one pass is counted twice, which can make the counts
                // differ from the selection size.
                for (String pass : annualPasses) {
                    if (!intersections.containsKey(pass)) {
                        intersections.put(pass, 0);
                    }
                    Integer currentValue = intersections.get(pass);
                    intersections.put(pass, currentValue + 1);
                }
            }
            // Enabled only when every renewal product is shared by all selected passes
            for (Integer numberOfIntersections : intersections.values()) {
                if (!numberOfIntersections.equals(selectedCount)) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets the pass that later single-pass calls work on; the id is not checked here.
     */
    @Override
    public void selectVisualIdForAssociation(String visualId) {
        this.selectedVisualId = visualId;
    }

    /**
     * Puts the product on selectedVisualId, adding the pass to the selection if it was not already
     * in it.
     */
    @Override
    public void selectProduct(String productInstanceId) {
        selectedVisualIdToProductInstanceIdMap.put(selectedVisualId, productInstanceId);
    }

    /**
     * Gives every selected pass the same product.
     */
    @Override
    public void selectProductForAllSelectedPasses(String productInstanceId) {
        // Replacing the value of an existing TreeMap key is not a structural change, so writing
        // during this keySet iteration does not throw ConcurrentModificationException.
        for(String visualId : selectedVisualIdToProductInstanceIdMap.keySet()){
            selectedVisualIdToProductInstanceIdMap.put(visualId, productInstanceId);
        }
    }

    /**
     * Pairs each selected visual id with its SelectedPassItem by position. This works because
     * getSelectedItems iterates the same TreeMap in the same comparator order.
     */
    @Override
    public Map<String, SelectedPassItem> getAnnualPassItemsToChange() {
        List<SelectedPassItem> selectedItems = getSelectedItems();
        Map<String, SelectedPassItem> passesToChange = Maps.newHashMap();
        int counter = 0;
        for(Map.Entry<String, String> entry : selectedVisualIdToProductInstanceIdMap.entrySet()){
            passesToChange.put(entry.getKey(), selectedItems.get(counter++));
        }
        return passesToChange;
    }

    /**
     * Maps an option age group to its display label: "adult" gives "10+", "child" gives "3-9", and
     * anything else gives "3+".
     */
    private static String getDisplayAgeGroup(String ageGroup) {

        String displayAgeGroup;

        switch (ageGroup) {
            case OPTION_AGE_GROUP_ADULT:
                displayAgeGroup = DISPLAY_AGE_GROUP_ADULT;
                break;
            case OPTION_AGE_GROUP_CHILD:
                displayAgeGroup = DISPLAY_AGE_GROUP_CHILD;
                break;
            default:
                displayAgeGroup = DISPLAY_AGE_GROUP_ALL_AGES;
                break;
        }
        return displayAgeGroup;
    }

    /**
     * Builds one item per selected pass in selection order, from the chosen product's name, price,
     * savings and age label, together with the pass's holder.
     */
    @Override
    public List<SelectedPassItem> getSelectedItems() {
        List<SelectedPassItem> selectedPasses = new ArrayList<>();
        SelectedPassItem selectedPassItem;
        for (Map.Entry<String, String> entry : selectedVisualIdToProductInstanceIdMap.entrySet()) {
            String price;
            RenewalData renewalData = renewalDataMap.get(entry.getKey());
            Optional<Pricing> pricingOptional = productInstanceMap.get(entry.getValue()).pricing;
            // A product without pricing is shown at "0.00".
            if (pricingOptional.isPresent()) {
                price = pricingOptional.get().subtotal;
            } else {
                price = "0.00";
            }

            String age;
            // Age comes from the product's ageGroup when present. Otherwise the first value of the
            // first ageGroup option is used, and "3+" when neither exists or the option has no
            // values.
            if (productInstanceMap.get(entry.getValue()).ageGroup.isPresent()) {
                age = getDisplayAgeGroup(productInstanceMap.get(entry.getValue()).ageGroup.get());
            } else {
                List<String> ageList = new ArrayList<>();
                if(productInstanceMap.get(entry.getValue()).options.isPresent()) {
                    for (Option option : productInstanceMap.get(entry.getValue()).options.get()) {
                        if (option.optionType.equals(OPTION_KEY_AGE_GROUP)) {
                            ageList = option.optionValue;
                            break;
                        }
                    }
                }
                age = ageList.isEmpty() ? DISPLAY_AGE_GROUP_ALL_AGES : getDisplayAgeGroup(ageList.get(ZERO_DECIMAL_POINTS));
            }

            // Savings is the description of the first Savings feature; products without features
            // get an empty string.
            String savings = getFeatureDescription(productInstanceMap.get(entry.getValue()).featureIds.or(new
                    ArrayList<String>()), SUBTYPE_SAVINGS);
            SelectedPassItem.Builder selectedPassItemBuilder = new SelectedPassItem.Builder(renewalData.passHolder,
                    getEntitlementName(productInstanceMap.get(entry.getValue()), WDPRO_MOBILE_NAME).getText());
            selectedPassItemBuilder.price = price;
            selectedPassItemBuilder.savings = savings;
            selectedPassItemBuilder.showAvatar = isWDW();
            selectedPassItemBuilder.age = age;
            selectedPassItem = new SelectedPassItem(selectedPassItemBuilder);
            selectedPasses.add(selectedPassItem);
        }

        return selectedPasses;
    }

    private boolean isWDW() {
        return apCommerceConfiguration.getThemePark() == DisneyThemePark.WDW;
    }

    /**
     * Sums price per month, subtotal and deposit over the chosen products of all selected passes.
     * Each product must have all three present, because get on an absent Optional throws. The item
     * is always built with payMonthly true.
     */
    @Override
    public PaymentOptionItem getPaymentOptionItem() {
        // The accumulators start at scale 2, and BigDecimal addition keeps the larger scale, so
        // adding "10.5" gives "10.50".
        BigDecimal subtotalPrice =  BigDecimal.ZERO.setScale(TWO_DECIMAL_POINTS, RoundingMode.HALF_EVEN);
        BigDecimal pricePerMonth = BigDecimal.ZERO.setScale(TWO_DECIMAL_POINTS, RoundingMode.HALF_EVEN);
        // The down payment starts at scale 0, so its text keeps the scale of the deposits:
        // deposits "25" and "30" give "55", while "25.5" gives "25.5".
        BigDecimal downPayment = BigDecimal.ZERO.setScale(ZERO_DECIMAL_POINTS, RoundingMode.HALF_EVEN);
        // An empty selection yields zero totals: "0.00" for price per month and subtotal, "0" for
        // the down payment.
        for (String s : selectedVisualIdToProductInstanceIdMap.values()) {
            ProductInstance productInstance = productInstanceMap.get(s);
            pricePerMonth = pricePerMonth.add(new BigDecimal(productInstance.pricePerMonth.get()));
            subtotalPrice = subtotalPrice.add(new BigDecimal(productInstance.pricing.get().subtotal));
            downPayment = downPayment.add(new BigDecimal(productInstance.deposit.get()));
        }
        PaymentOptionItem.Builder paymentOptionItemBuilder = new PaymentOptionItem.Builder(pricePerMonth.toString(), subtotalPrice.toString(),
                apCommerceStringProvider.provideMonthlyPaymentResidentCheckBoxTextResId());
        paymentOptionItemBuilder.downPayment = downPayment.toString();
        paymentOptionItemBuilder.payMonthly = true;
        return new PaymentOptionItem(paymentOptionItemBuilder);

    }

    @Override
    public void setPayMonthly(boolean value) {
        this.payMonthly = value;
    }

    /**
     * Builds one blockout filter entry per distinct product type among the selected pass's renewal
     * products, in renewal list order. A type is included only if it has blockout data and a
     * non-empty short name.
     */
    @Override
    public List<BlockoutFilterItem> getBlockoutFilterItems() {

        List<BlockoutFilterItem> blockoutFilterItems = new ArrayList<>();
        // Despite its name, this set holds productTypeIds and keeps a second product of the same
        // type from adding a duplicate entry.
        Set<String> uniqueProductInstanceIds = new HashSet<>();
        RenewalData renewalData = renewalDataMap.get(selectedVisualId);

        for (String productInstanceId : renewalData.renewalProductInstanceIds) {

            ProductInstance productInstance = productInstanceMap.get(productInstanceId);
            String productTypeId = productInstance.productTypeId;
            String shortName = getEntitlementName(productInstance, WDPRO_MOBILE_SHORT_NAME).getText();
            String productName = getEntitlementName(productInstance, WDPRO_MOBILE_NAME).getText();
            List<String> featureIds = productInstance.featureIds.or(new ArrayList<String>());
            String admissionDays = getFeatureDescription(featureIds, SUBTYPE_ADMISSION_DAYS);
            if (!uniqueProductInstanceIds.contains(productTypeId)
                    && blockoutMap.containsKey(productTypeId) && !shortName.isEmpty()) {
                blockoutFilterItems.add(new BlockoutFilterItem(shortName, productName, productTypeId,
                        admissionDays));
                uniqueProductInstanceIds.add(productTypeId);
            }

        }
        return blockoutFilterItems;
    }

    /**
     * Groups a product type's blockout dates into ranges of consecutive days. Dates before the
     * trimmed current calendar are dropped, and unparsable strings throw ParseException to the
     * caller. An unknown type gives an empty list.
     */
    @Override
    public List<DateRange> getBlockoutDateRanges(String productTypeId) throws ParseException {

        List<DateRange> dateRanges = new ArrayList<>();
        Calendar start = time.getNowTrimedCalendar();
        List<String> productBlockoutDatesStrings = blockoutMap.get(productTypeId);
        List<Calendar> productBlockoutDates = new ArrayList<>();
        SimpleDateFormat formatter = time.createFormatter(GMT_DATE_FORMAT);
        if (productBlockoutDatesStrings != null) {
            for (String blockoutString : productBlockoutDatesStrings) {
                Calendar blockoutDate = time.getNowTrimedCalendar();
                blockoutDate.setTime(formatter.parse(blockoutString));
                // Dates equal to the trimmed current calendar are kept; only earlier ones are
                // dropped.
                if (!blockoutDate.before(start)) {
                    productBlockoutDates.add(blockoutDate);
                }
            }
        }

        // The grouping below takes the first kept date as the start and the last as the end
        // marker, so it relies on the dates arriving in ascending order without duplicates.
        if (!productBlockoutDates.isEmpty()) {
            Calendar nextTwelveMonths = time.getNowTrimedCalendar();
            nextTwelveMonths.add(Calendar.MONTH, BLOCKOUT_NUMBER_OF_MONTHS);
            Calendar startCalendar = time.getNowTrimedCalendar();
            // Start and end begin on the first blockout date; endCalendar then steps one day per
            // date and marks the day a consecutive run would reach next.
            startCalendar.setTime(productBlockoutDates.get(0).getTime());
            Calendar endCalendar = time.getNowTrimedCalendar();
            endCalendar.setTime(startCalendar.getTime());
            Calendar lastBlockout = productBlockoutDates.get(productBlockoutDates.size() - 1);

            for (Calendar currentDate : productBlockoutDates) {
                // Example with kept days D, D+1, D+3: D and D+1 match the expected day. At D+3 the
                // expected day is D+2, so the run closes as D to D+1 and a new run opens at D+3.
                // Being last, D+3 is then closed as D+3 to D+3.
                if (endCalendar.compareTo(currentDate) != 0) {
                    endCalendar.add(Calendar.DAY_OF_MONTH, -1);
                    dateRanges.add(new DateRange(startCalendar, endCalendar));
                    startCalendar = time.getNowTrimedCalendar();
                    startCalendar.setTime(currentDate.getTime());
                    endCalendar = currentDate;
                }
                // The last date always closes the open run and ends the loop before another day is
                // added.
                if (currentDate.compareTo(lastBlockout) == 0) {
                    dateRanges.add(new DateRange(startCalendar, endCalendar));
                    break;
                }
                endCalendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        return dateRanges;
    }

    /**
     * True when every selected product is monthly-payment eligible, including when nothing is
     * selected; stops at the first ineligible one.
     */
    @Override
    public boolean isEligibleForMonthlyPayment() {
        boolean result = true;
        for (String s : selectedVisualIdToProductInstanceIdMap.values()) {
            ProductInstance productInstance = productInstanceMap.get(s);
            if (!productInstance.monthlyPaymentEligible) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Builds one checkout ticket item per selected pass in selection order. Each carries the
     * chosen product, the renewal category, the park's context id as DTI store id, the visual id
     * as entitlement id, and the holder's profile id, type and avatar URL.
     */
    @Override
    public ArrayList<TicketItem> getTicketItems() {
        ArrayList<TicketItem> ticketItems = new ArrayList<>();

        for (Map.Entry<String, String> entry : selectedVisualIdToProductInstanceIdMap.entrySet()) {
            final String id = entry.getKey();
            final String productId = entry.getValue();
            final RenewalData renewalData = renewalDataMap.get(id);

            final TicketItem.TicketItemBuilder builder = new TicketItem.TicketItemBuilder();
            builder.productInstanceId(productId).categoryId(CATEGORY_ID).dtiStoreId(apCommerceConfiguration.getThemePark().contextId);

            PassHolder passHolder = renewalData.passHolder;
            String profileIdType = passHolder.profileIdentifierType;
            String profileId = passHolder.profileId;
            builder.guestId(profileId).guestIdType(profileIdType);
            builder.entitlementId(id);
            String avatarUrl = passHolder.avatarURL;
            builder.avatarImageUrl(avatarUrl);
            TicketItem ticketItem = builder.build();
            ticketItems.add(ticketItem);
        }
        return ticketItems;
    }

    @Override
    public boolean getPaymentPlan() {
        return payMonthly;
    }

    @Override
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Totals prices over all selected products in two passes over the selection: the first sums
     * the combined amounts, the second builds each product entry and collects its policies. Every
     * selected product must have pricing, price per month and deposit present.
     */
    @Override
    public SelectedTicketProducts getSelectedTicketProducts(Calendar calendar) {
        Map<String, Price> prices = Maps.newHashMap();

        // Totals start as zero USD, and each product's amounts are added in that product's own
        // currency code.
        Price totalImmediatePrice = Price.priceFromCurrency(Price.SupportedCurrency.USD.getCurrency(), BigDecimal.ZERO);
        Price subTotalPrice = Price.priceFromCurrency(Price.SupportedCurrency.USD.getCurrency(), BigDecimal.ZERO);
        Price taxPrice = Price.priceFromCurrency(Price.SupportedCurrency.USD.getCurrency(), BigDecimal.ZERO);
        Price monthlyPrice = Price.priceFromCurrency(Price.SupportedCurrency.USD.getCurrency(), BigDecimal.ZERO);
        Price downPay = Price.priceFromCurrency(Price.SupportedCurrency.USD.getCurrency(), BigDecimal.ZERO);

        for (String s : selectedVisualIdToProductInstanceIdMap.values()) {
            final ProductInstance productInstance = productInstanceMap.get(s);
            String currentCurrency = productInstance.pricing.get().currency;
            BigDecimal total = new BigDecimal(productInstance.pricing.get().total);
            BigDecimal subtotal = new BigDecimal(productInstance.pricing.get().subtotal);
            BigDecimal tax = new BigDecimal(productInstance.pricing.get().tax);
            BigDecimal pricePerMonth = new BigDecimal(productInstance.pricePerMonth.get());
            BigDecimal deposit = new BigDecimal(productInstance.deposit.get());
            totalImmediatePrice = totalImmediatePrice.add(Price.priceFromCurrencyCode(currentCurrency, total));
            subTotalPrice = subTotalPrice.add(Price.priceFromCurrencyCode(currentCurrency, subtotal));
            taxPrice = taxPrice.add(Price.priceFromCurrencyCode(currentCurrency, tax));
            monthlyPrice = monthlyPrice.add(Price.priceFromCurrencyCode(currentCurrency, pricePerMonth));
            downPay = downPay.add(Price.priceFromCurrencyCode(currentCurrency, deposit));
        }


        prices.put(TOTAL_PRICE, totalImmediatePrice);
        prices.put(SUBTOTAL_PRICE, subTotalPrice);
        prices.put(TAX_PRICE, taxPrice);
        prices.put(TOTAL_MONTHLY_PRICE, monthlyPrice);
        prices.put(TOTAL_DOWN_FOR_MONTHLY, downPay);

        // Store, destination, category and sellable-on date identify the order context; the
        // calendar argument is passed through unchanged.
        final WebStoreId webStoreId = WebStoreId.findById(apCommerceConfiguration.getThemePark().disneyMobileStoreId);
        final DestinationId destinationId = new DestinationId(apCommerceConfiguration.getThemePark().destinationId);

        final SelectedTicketProducts.Builder builder = new SelectedTicketProducts.Builder();
        List<SelectedTicketProducts.SelectedTicketProduct> selectedTicketProducts = new ArrayList<>();
        // A set, so a Guest Policy shared by several products appears once in the terms text;
        // HashSet gives no defined order.
        Set<String> mPolicies = new HashSet<>();
        // Keyed by product title, so selected products with the same plain-text title share one
        // entry, and the last one processed supplies its policy ids.
        Map<String, List<String>> mPolicyHeaders = Maps.newHashMap();
        final ProductCategoryType productCategoryType = ProductCategoryType.findById(CATEGORY_ID);

        builder.combinedTotal(prices.get(TOTAL_PRICE)).combinedSubtotal(prices.get(SUBTOTAL_PRICE))
                .combinedTax(prices.get(TAX_PRICE)).withTotalMonthlyPrice(prices.get(TOTAL_MONTHLY_PRICE))
                .withTotalDownForMonthlyOption(prices.get(TOTAL_DOWN_FOR_MONTHLY))
                .sessionId(sessionId)
                .webStoreId(webStoreId)
                .productCategoryType(productCategoryType)
                .destinationId(destinationId)
                .dtiStoreId(apCommerceConfiguration.getThemePark().contextId)
                .withSellableOnDate(calendar);

        for (String s : selectedVisualIdToProductInstanceIdMap.values()) {
            final ProductInstance productInstance = productInstanceMap.get(s);

            // The product title uses the age-group-label name, or standardName when that is
            // absent, yet is stored under the WDPRO_MOBILE_NAME key.
            final Name name = getEntitlementName(productInstance, WDPRO_MOBILE_NAME_BRICK_AGE_GROUP_LABEL);
            Map<String, DisplayNameMap.DisplayName> displayNameMap = Maps.newHashMap();

            displayNameMap.put(WDPRO_MOBILE_NAME, new DisplayNameMap.DisplayName(name.getText(), name.getHtml()));
            DisplayNames.TicketTitle ticketTitle = new DisplayNames.TicketTitle(new DisplayNameMap(displayNameMap));

            DisplayNames ticketDisplayName = new DisplayNames(ticketTitle, null);

            BigDecimal pricingSubtotal = new BigDecimal(productInstance.pricing.get().subtotal);
            BigDecimal pricingTax = new BigDecimal(productInstance.pricing.get().tax);
            BigDecimal pricingTotal = new BigDecimal(productInstance.pricing.get().total);
            // Renewal products are priced with an upgrade amount of zero.
            BigDecimal pricingUpgrade = BigDecimal.ZERO;
            String currencyType = productInstance.pricing.get().currency;


            com.evtetec.wdpro.ticket_sales_base_lib.business.Pricing pricing = new com.evtetec.wdpro.ticket_sales_base_lib.business.Pricing(pricingSubtotal,
                    pricingTax, pricingTotal, pricingUpgrade, currencyType, true);

            Price productMonthlyPrice = Price.priceFromCurrencyCode(productInstance.pricing.get().currency, new
                    BigDecimal(productInstance.pricePerMonth.get()));
            Price deposit = Price.priceFromCurrencyCode(productInstance.pricing.get().currency, new
                    BigDecimal(productInstance.deposit.get()));

            final SelectedTicketProducts.SelectedTicketProduct.Builder ticketProductBuilder = new SelectedTicketProducts.SelectedTicketProduct.Builder();
            final SelectedTicketProducts.SelectedTicketProduct selectedTicketProduct;

            ticketProductBuilder.ticketDisplayNames(ticketDisplayName)
                    .ticketPricing(pricing)
                    .productInstanceId(productInstance.id)
                    .withMonthlyPrice(productMonthlyPrice)
                    .withDownPayment(deposit)
                    .categoryId(CATEGORY_ID);
            selectedTicketProduct = ticketProductBuilder.build();

            selectedTicketProducts.add(selectedTicketProduct);

            List<String> mPoliciesMap = productInstance.policyIds.or(new ArrayList<String>());
            // The header text is the plain-text title just built from the product's names.
            mPolicyHeaders.put(Optional.fromNullable(ticketDisplayName.ticketTitle).get().getTitle(DisplayNameMap.Type.PLAIN_TEXT), getPolicyIdsFromGroup(mPoliciesMap, GROUP_TERMS_OF_USE));
            mPolicies.addAll(getPolicyIdsFromGroup(mPoliciesMap, GROUP_GUEST_POLICY));
        }

        // Terms of Use go to important details, grouped by product title; Guest Policy text goes
        // to terms and conditions.
        builder.addPolicyWithLocation(SelectedTicketProducts.PolicyUILocation.ORDER_SUMMARY_IMPORTANT_DETAILS,
                getPolicyStringWithHeaders(mPolicyHeaders))
                .addPolicyWithLocation(SelectedTicketProducts.PolicyUILocation.ORDER_SUMMARY_TERMS_AND_CONDITIONS,
                        getPolicyString(mPolicies));

        // Entries are keyed by product instance id, so two passes renewing into the same product
        // share one key.
        for (SelectedTicketProducts.SelectedTicketProduct selectedTicketProduct : selectedTicketProducts) {
            builder.ticketProductsBuilder.put(selectedTicketProduct.productInstanceId,
                    Preconditions.checkNotNull(selectedTicketProduct, "selected ticket product cannot be null."));
        }

        return builder.build();
    }

    /**
     * Returns the ids whose policy group equals groupName, ignoring case, in input order. Every id
     * must exist in policyMap. The result is copied to an immutable list, so the lazy filter runs
     * once.
     */
    private List<String> getPolicyIdsFromGroup(Iterable<String> policyIds, final String groupName) {
        ImmutableList<String> policyIdsFromGroup;
        policyIdsFromGroup = ImmutableList.copyOf(FluentIterable.from(policyIds).filter(new Predicate<String>() {
            @Override
            public boolean apply(String policyId) {
                return policyMap.get(policyId).group.equalsIgnoreCase(groupName);
            }
        }));
        return policyIdsFromGroup;
    }

    /**
     * Concatenates each policy's full text, each followed by "<br>"; an empty input gives an empty
     * string.
     */
    private String getPolicyString(Iterable<String> polices) {
        final StringBuilder mPoliciesString = new StringBuilder();

        for (String policyId : polices) {
            Policy policy = policyMap.get(policyId);
            mPoliciesString.append(retrieveAllPolicyText(policy) + "<br>");
        }
        return mPoliciesString.toString();
    }

    /**
     * Writes each header in bold, wrapped as "<br><b>header</b><br><br>", followed by its
     * policies, each ending in "<br>". Headers follow HashMap iteration order.
     */
    private String getPolicyStringWithHeaders(Map<String, List<String>> policyHeaders) {
        final StringBuilder mPoliciesString = new StringBuilder();

        for (Map.Entry<String, List<String>> entry : policyHeaders.entrySet()) {
            mPoliciesString.append(String.format("<br><b>%s</b><br><br>", entry.getKey()));
            for (String policyId : entry.getValue()) {
                Policy policy = policyMap.get(policyId);
                mPoliciesString.append(retrieveAllPolicyText(policy) + "<br>");
            }
        }
        return mPoliciesString.toString();
    }

    /**
     * Joins the text of every description of the policy with no separator, in the order its
     * descriptions map iterates.
     */
    private static String retrieveAllPolicyText(Policy policy) {
        final StringBuilder mPolicyText = new StringBuilder();

        Collection<Description> descriptionList = policy.descriptions.values();

        for (Description description : descriptionList) {
            mPolicyText.append(description.text);
        }
        return mPolicyText.toString();

    }

    /**
     * Builds one analytics product entry per selected pass in selection order, joined with commas.
     */
    @Override
    public String buildAnalyticsProductString() {

        final String productString = PRODUCT_STRING_JOINER.join(
                FluentIterable.from(selectedVisualIdToProductInstanceIdMap.entrySet())
                        .transform(new Function<Map.Entry<String, String>, String>() {
                            @Override
                            public String apply(Map.Entry<String, String> mapEntry) {
                                // Entries mapped to null are filtered out below, since Guava's
                                // Joiner throws on null elements.
                                if (null == mapEntry) {
                                    return null;
                                }

                                String data;

                                RenewalData renewalData = renewalDataMap.get(mapEntry.getKey());

                                ProductInstance productInstance = productInstanceMap.get(mapEntry.getValue());
                                // The "before" product is the pass's recorded product: its default
                                // renewal product when one exists, otherwise its current product.
                                String beforeProductInstanceName = productInstanceMap.get(renewalData.productInstanceId).productTypeName.or("");
                                String serviceId = productInstance.sku.or("");
                                String productQuantity = "1";
                                BigDecimal productSubtotal = new BigDecimal(productInstance.pricing.get().subtotal);
                                String productChangeType;
                                // For passes with a default renewal product, the chosen subtotal
                                // is compared with that product's subtotal. compareTo ignores
                                // scale, so "100.0" against "100.00" gives Same. Sunset passes
                                // report NA.
                                if (renewalData.isRenewableToCurrentProduct) {
                                    BigDecimal productBeforeSubtotal = new BigDecimal(productInstanceMap.get
                                            (renewalData.productInstanceId).pricing.get().subtotal);

                                    int compare = productSubtotal.compareTo(productBeforeSubtotal);
                                    if (compare < 0) {
                                        productChangeType = DOWNGRADE;
                                    } else if (compare > 0) {
                                        productChangeType = UPGRADE;
                                    } else {
                                        productChangeType = SAME;
                                    }
                                } else {
                                    productChangeType = NA;
                                }

                                // Example: sku S, subtotal 100.00, recorded type name T and a
                                // recorded subtotal of 90.00 give
                                // "tix;S;1;100.00;;eVar36=T|eVar37=Upgrade". A missing sku or type
                                // name becomes an empty field.
                                data = TIX_PREFIX + JOIN_TOKEN + serviceId + JOIN_TOKEN + productQuantity + JOIN_TOKEN + productSubtotal + JOIN_TOKEN //no Events
                                        + JOIN_TOKEN + EVAR_36 + beforeProductInstanceName + PIPE_TOKEN + EVAR_37 + productChangeType;

                                return data;
                            }
                        }).filter(Predicates.notNull())
        );
        return productString;
    }
}
