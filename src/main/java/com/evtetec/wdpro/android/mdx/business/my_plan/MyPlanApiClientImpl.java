/*
 * Saves, removes and fetches plan items for the signed-in guest over HTTP with guest
 * authentication, and builds a per-day calendar of upcoming plans. Saves and removals go to the
 * assembly service URL, while reading items and cancelling dining orders use the commons service
 * base URL. retrieveNextDaysItineraryItems derives a date range and role, calls
 * retrieveItineraryItems, groups the result by day and stores it in the session.
 * retrieveCachedFastpassItineraryItems later reads FastPass items back from that stored calendar,
 * and clearCache drops it. Fetched items have their guest lists replaced with the matches the
 * avatar client returns.
 */
package com.evtetec.wdpro.android.mdx.business.my_plan;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassStatus;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassType;
import com.evtetec.wdpro.service.deserializer.DateDeserializer;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryCalendar;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItemsDTO;
import com.evtetec.wdpro.android.mdx.models.my_plan.mapper.ItineraryItemsMapper;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.commons.CommonsEnvironment;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.friendsservices.business.AvatarApiClient;
import com.evtetec.wdpro.friendsservices.model.AccessClassificationType;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.GroupClassificationType;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.service.model.ProfileEnvironment;
import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;
import com.google.common.collect.Multimaps;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only injected collaborators, and each call builds its own request and decoder. Concurrent
 * calls on the shared instance therefore share no mutable state; the calendar the older screens
 * read again is kept in the session.
 */
@Singleton
public final class MyPlanApiClientImpl implements MyPlanApiClient {

    /**
     * Used only to format the dining cancellation path from a string resource.
     */
    private final Context context;
    private final OAuthApiClient client;
    /**
     * Supplies the base URL for item retrieval and dining cancellation.
     */
    private final CommonsEnvironment commonsEnvironment;
    /**
     * Supplies the assembly service URL that saves and removals are sent to.
     */
    private final ProfileEnvironment profileEnvironment;
    /**
     * Replaces the guests of each fetched item with matched Friend entries.
     */
    private final AvatarApiClient avatarApiClient;
    /**
     * Looked up in saveItineraryItem to read the facility's content type.
     */
    private final FacilityDAO facilityDAO;

    @Inject
    public MyPlanApiClientImpl(final Context context, final OAuthApiClient client, AvatarApiClient avatarApiClient,
                               final CommonsEnvironment commonsEnvironment, final ProfileEnvironment profileEnvironment,
                               final FacilityDAO facilityDAO) {
        this.context=context;
        this.client = client;
        this.commonsEnvironment = commonsEnvironment;
        this.profileEnvironment = profileEnvironment;
        this.avatarApiClient = avatarApiClient;
        this.facilityDAO = facilityDAO;
    }

    /**
     * Posts the item with its time window, guests and facility ids. Returns true once the request
     * has executed, and false only when the JSON body cannot be built; an IOException from the
     * request is not caught and reaches the caller.
     */
    @Override
    public boolean saveItineraryItem(String primaryGuest, Date startTime, Date endTime, List<String> guests,
                                     String itineraryId, String facilityId, String selfLink) throws IOException {

        boolean isSuccessful = false;

        // A null among these throws NullPointerException before any request is built; itineraryId
        // and selfLink are not checked.
        Preconditions.checkNotNull(primaryGuest);
        Preconditions.checkNotNull(startTime);
        Preconditions.checkNotNull(endTime);
        Preconditions.checkNotNull(guests);
        Preconditions.checkNotNull(facilityId);

        try {
            JSONObject data = buildItineraryItemBody(primaryGuest, startTime, endTime, guests);

            // replace facilityID (eg 12341234;entityType=wdw-experience) with base Id
            data.put("enterpriseContentId", facilityId.split(";")[0]);

            // add content type if available
            final String facilityType = facilityDAO.findWithId(facilityId).getType().getType();
            // An empty type leaves enterpriseContentType out of the body entirely.
            if (!TextUtils.isEmpty(facilityType)) {
                data.put("enterpriseContentType", facilityType);
            }

            final HttpApiClient.RequestBuilder<Void> requestBuilder = client.post(
                    profileEnvironment.getAssemblyServiceUrl(), Void.class)
                    .withGuestAuthentication().setJsonContentType()
                    .acceptsJson().withBody(JSONObjectInstrumentation.toString(data));
            // With no itinerary id the body goes to personal-schedule-items; otherwise it goes to
            // the path held in selfLink, so updating an existing item needs both values set.
            if (TextUtils.isEmpty(itineraryId)) {
                requestBuilder.appendEncodedPath("personal-schedule-items");
            } else {
                requestBuilder.appendEncodedPath(selfLink);
            }
            requestBuilder.execute();
            // Reached only if execute returned without throwing.
            isSuccessful = true;

        } catch (JSONException e) {
            DLog.e(e, "Failed to create json body");
        }

        return isSuccessful;
    }


    /**
     * Builds the fields shared by both save methods: the guest list in input order, the primary
     * guest, and the start and end times. Both times are formatted from a Calendar set to UTC, so
     * a local time is shifted to UTC before the literal Z is appended.
     */
    private static JSONObject buildItineraryItemBody(String primaryGuest, Date startTime, Date endTime, List<String> guests) throws JSONException{
        JSONObject data = new JSONObject();
        JSONArray guestLocators = new JSONArray();

        for (String guest : guests) {
            guestLocators.put(guest);
        }

        data.put("guests", guestLocators);
        data.put("primaryGuest", primaryGuest);
        // The same Calendar is reused for the end time after the start string has been produced.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(startTime);
        data.put("startDateTime", DateFormat.format("yyyy-MM-dd'T'kk:mm:ss'Z'", calendar));

        calendar.setTime(endTime);
        data.put("endDateTime", DateFormat.format("yyyy-MM-dd'T'kk:mm:ss'Z'", calendar));
        return data;
    }

    /**
     * Same flow as saveItineraryItem, plus free-text location, description and name, and without a
     * facility lookup. Returns true after the request executes and false on a JSON error; an
     * IOException propagates to the caller.
     */
    @Override
    public boolean saveGuestEnteredItineraryItem(String primaryGuest, Date startTime, Date endTime, List<String> guests, String itineraryId,
                                                 String selfLink, String location, String description, String name) throws IOException {

        boolean isSuccessful = false;

        Preconditions.checkNotNull(primaryGuest);
        Preconditions.checkNotNull(startTime);
        Preconditions.checkNotNull(endTime);
        Preconditions.checkNotNull(guests);

        try {
            JSONObject data = buildItineraryItemBody(primaryGuest, startTime, endTime, guests);
            // A null location is sent as an empty string. A null description or name leaves that
            // key out, because JSONObject.put with a null value removes the mapping.
            data.put("location", location == null ? "" : location);
            data.put("description", description);
            data.put("name", name);
            HttpApiClient.RequestBuilder<Void> requestBuilder =
                    client.post(profileEnvironment.getAssemblyServiceUrl(), Void.class)
                            .withGuestAuthentication()
                            .setJsonContentType().acceptsJson().withBody(JSONObjectInstrumentation.toString(data));
            if (TextUtils.isEmpty(itineraryId)) {
                requestBuilder.appendEncodedPath("personal-schedule-items");
            } else {
                requestBuilder.appendEncodedPath(selfLink);
            }
            requestBuilder.execute();
            isSuccessful = true;

        } catch (JSONException e) {
            DLog.e(e, "Failed to create json body");
        }

        return isSuccessful;
    }

    /**
     * Sends a DELETE to the selfLink path under the assembly URL. Returns true whenever execute
     * does not throw; failures surface as IOException.
     */
    @Override
    public boolean removeItineraryItem(String selfLink) throws IOException {

        HttpApiClient.RequestBuilder<Void> requestBuilder =
                client.delete(profileEnvironment.getAssemblyServiceUrl(), Void.class)
                        .withGuestAuthentication().appendEncodedPath(selfLink);
        requestBuilder.execute();
        return true;
    }

    /**
     * Builds the reservation-service query by hand and decodes the response with a decoder
     * configured for this call. For example, locators [a, b], the FastPass and DAS types, no dates
     * and no role give
     * itinerary-items/<swid>?guest-locators=a;type=xid&guest-locators=b;type=xid&item-types=<FastPass
     * type>&destination=WDW, with the values URL-encoded.
     */
    @Override
    public List<ItineraryItem> retrieveItineraryItems(String primaryGuestSwid, List<String> guestLocators,
                                                      Date itineraryStartDateTime, Date itineraryEndDateTime,
                                                      List<Constants.ItineraryType> itineraryType, GuestRole guestRole) throws IOException {

        // Only the swid, locators and types must be non-null; either date and the role may be
        // null.
        Preconditions.checkNotNull(primaryGuestSwid);
        Preconditions.checkNotNull(guestLocators);
        Preconditions.checkNotNull(itineraryType);

        final Uri baseUri = Uri.parse(commonsEnvironment.getServiceBaseUrl());

        Uri.Builder baseUriBuilder = baseUri.buildUpon();
        // Build resources path
        baseUriBuilder.appendEncodedPath("reservation-service/itinerary-items");
        // appendPath encodes the swid as a single path segment, unlike the already encoded
        // resource path above.
        baseUriBuilder.appendPath(primaryGuestSwid);

        SimpleDateFormat serviceDateFormatter = TimeUtility.getServiceDateFormatter();
        String startDate = "";
        String endDate = "";
        // A missing date leaves an empty string, which appendSafely then skips, so the range can
        // be open on either side.
        if (itineraryStartDateTime != null) {
            startDate = serviceDateFormatter.format(itineraryStartDateTime);
        }

        if (itineraryEndDateTime != null) {
            endDate = serviceDateFormatter.format(itineraryEndDateTime);
        }

        for (String locator : guestLocators) {
            // Each locator is tagged as an xid; a null locator stays null and is skipped, as is an
            // empty one.
            appendSafely(baseUriBuilder, "guest-locators", (locator == null) ? null
                    : locator + ";type=xid");
        }

        for (Constants.ItineraryType type : itineraryType) {
            // DAS items are never requested here, even when the caller asks for every type.
            if (Constants.ItineraryType.DAS_ITINERARY_TYPE != type) {
                appendSafely(baseUriBuilder, "item-types", type.urlFriendlyItemType);
            }
        }

        appendSafely(baseUriBuilder, "start-date", startDate);
        appendSafely(baseUriBuilder, "end-date", endDate);
        if (guestRole != null) {
            baseUriBuilder.appendQueryParameter("guest-role", guestRole.guestRole);
        }

        baseUriBuilder.appendQueryParameter("destination", "WDW");

        // A new decoder per call keeps these type adapters local to this request; they cover the
        // FastPass, classification, GPS and date fields of the DTO.
        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        final GsonBuilder gsonBuilder = decoder.builder;

        gsonBuilder.registerTypeAdapter(FastPassType.class, new FastPassType.FastPassTypeDeserializer());
        gsonBuilder.registerTypeAdapter(FastPassStatus.class, new FastPassStatus.FastPassStatusDeserializer());
        gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
        gsonBuilder.registerTypeAdapter(GroupClassificationType.class, new GroupClassificationType.GroupClassificationTypeDeserializer());
        gsonBuilder.registerTypeAdapter(AccessClassificationType.class, new AccessClassificationType.AccessClassificationTypeDeserializer())
                .registerTypeAdapter(ItineraryItemsDTO.Gps.class, ItineraryItemsDTO.Gps.getJSONDeserializer());



        ItineraryItemsDTO itineraryItemsDTO = client.get(baseUriBuilder.toString(), ItineraryItemsDTO.class)
                .withGuestAuthentication()
                .withResponseDecoder(decoder)
                .execute().payload;
        List<ItineraryItem> items = (new ItineraryItemsMapper(itineraryItemsDTO)).map();
        // match the guests of each item with their stored avatars
        for (ItineraryItem item : items) {
            // Items with no guests keep their list unchanged; the avatar lookup runs once for each
            // item that has guests.
            if (item.getGuests() != null && !item.getGuests().isEmpty()) {
                List<Friend> list = avatarApiClient.matchAvatarsFromDB(item.getGuests());
                item.setGuests(list);
            }
        }

        return items;
    }

    /**
     * Safely appends the key and value to the query parameters only if the value isn't empty, the key isn't
     * empty and the builder isn't null.
     */
    private static void appendSafely(Uri.Builder builder, String key, String value) {

        // Repeated calls with the same key add repeated parameters, which is how several locators
        // or item types are sent.
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key) && builder != null) {
            builder.appendQueryParameter(key, value);
        }
    }

    /**
     * Posts to a path built from a string resource with the xid and the fixed destination wdw,
     * under the commons base URL. No body is set, and it returns true whenever execute does not
     * throw.
     */
    @Override
    public boolean removeDiningItem(final String xId) throws IOException {
        // The string is the path format for removing a dining order
        final HttpApiClient.RequestBuilder<Void> requestBuilder = client.post(commonsEnvironment.getServiceBaseUrl(), Void.class)
                .withGuestAuthentication().appendEncodedPath(
                        context.getString(R.string.my_plans_cancel_dining_order_path, xId,
                                "wdw")).setJsonContentType();
        requestBuilder.execute();
        return true;
    }

    @Override
    public MyPlanApiClient noCache() {
        return null;
    }

    @Override
    public MyPlanApiClient preload() {
        return null;
    }

    /**
     * Always returns an event: the calendar on success, or any exception raised while fetching or
     * grouping. Example: guestIds " a, ,b " gives [a, b]; guestRole "OWNER" selects the owner
     * role, and any other value, including null, selects the participant role.
     */
    @Override
    public ItineraryItemsEvent retrieveNextDaysItineraryItems(String guestIds, String guestRole, int days) {
        ItineraryItemsEvent event = new ItineraryItemsEvent();
        try {
            MdxSession session = MdxApplication.getGlobalContext().getSession();
            List<String> guests = guestIds == null ? new ArrayList<String>()
                    : Splitter.on(',').trimResults().omitEmptyStrings().splitToList(guestIds);
            // The range starts now and ends at the same time of day after the given number of
            // days; with days 3, a call at 10:00 asks for items up to 10:00 three days later.
            Calendar end = Calendar.getInstance();
            Date start = end.getTime();
            end.add(Calendar.DAY_OF_MONTH, days);
            GuestRole role = GuestRole.OWNER_GUEST_ROLE.guestRole.equals(guestRole) ? GuestRole.OWNER_GUEST_ROLE
                    : GuestRole.PARTICIPANT_GUEST_ROLE;
            // All item types are passed, and retrieveItineraryItems drops DAS on its own.
            List<ItineraryItem> items = retrieveItineraryItems(session.getSwid(), guests, start, end.getTime(),
                    Arrays.asList(Constants.ItineraryType.values()), role);

            Time time = new Time();
            ItineraryCalendar calendar = new ItineraryCalendar(time);
            // Items are grouped under the key from the start-date function for the shared Time.
            // The calendar is stored in the session before the event is filled, so the cached
            // FastPass lookup sees the same data.
            calendar.addCalendarEntries(Multimaps.index(items, ItineraryItem.getMultimapByStartDateFunction(time)));
            session.setItineraryCalendar(calendar);
            event.setResult(calendar);
        } catch (Exception e) {
            DLog.e(e, "Error retrieving the itinerary items");
            event.setException(e);
        }
        return event;
    }

    /**
     * Walks every entry of the stored calendar and regroups only FastPass items that have a start
     * time, keyed by local calendar day in ascending order. Items are filtered only by type and
     * day, not by the guests they belong to.
     */
    @Override
    public TreeMap<Date, List<ItineraryItem>> retrieveCachedFastpassItineraryItems(boolean future) {
        ItineraryCalendar calendar = MdxApplication.getGlobalContext().getSession().getItineraryCalendar();
        if (calendar == null) {
            return null;
        }
        // Today at local midnight is the cut-off between the two groups.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        TreeMap<Date, List<ItineraryItem>> fastPasses = new TreeMap<Date, List<ItineraryItem>>();
        for (List<ItineraryItem> items : calendar.getEntries().values()) {
            for (ItineraryItem item : items) {
                if (item == null || item.getStartDateTime() == null
                        || item.getItineraryType() != Constants.ItineraryType.FASTPASS_ITINERARY_TYPE) {
                    continue;
                }
                Calendar day = Calendar.getInstance();
                day.setTime(item.getStartDateTime());
                day.set(Calendar.HOUR_OF_DAY, 0);
                day.set(Calendar.MINUTE, 0);
                day.set(Calendar.SECOND, 0);
                day.set(Calendar.MILLISECOND, 0);
                // future != before(today) keeps today and later days when future is true, and
                // earlier days when it is false. Example: an item yesterday at 15:00 truncates to
                // yesterday's midnight, which is before today, so it is returned only for future
                // false.
                if (future != day.before(today)) {
                    // Keys are midnight Dates, so items of the same day share one list, in the
                    // order the walk reaches them.
                    List<ItineraryItem> dayItems = fastPasses.get(day.getTime());
                    if (dayItems == null) {
                        dayItems = new ArrayList<ItineraryItem>();
                        fastPasses.put(day.getTime(), dayItems);
                    }
                    dayItems.add(item);
                }
            }
        }
        return fastPasses;
    }

    @Override
    public void clearCache() {
        // After this, retrieveCachedFastpassItineraryItems returns null until
        // retrieveNextDaysItineraryItems stores a new calendar.
        MdxApplication.getGlobalContext().getSession().setItineraryCalendar(null);
    }
}
