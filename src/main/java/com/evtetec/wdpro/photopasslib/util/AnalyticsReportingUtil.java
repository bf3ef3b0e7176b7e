/*
 * Builds key/value maps that describe a photo or video and its encounter for the analytics layer,
 * and sends two tracked actions through AnalyticsHelper. generateDataForMediaListItem and the two
 * track methods share the same building blocks. generateAssetId builds the asset id,
 * generateViewType builds the view-type string, putDateAndTimeTaken adds the capture day and time,
 * and getDifferenceDaysFromCurrentDate gives the day offset from today. Every caller shares two
 * static SimpleDateFormat instances, and each method that touches them is static synchronized, so
 * they are used only under the class lock. Failures after the item checks are logged and
 * swallowed, leaving a partial or empty map, or no tracked action.
 */
package com.evtetec.wdpro.photopasslib.util;

import android.content.res.Configuration;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.data.Encounter;
import com.evtetec.wdpro.photopasslib.data.MediaListItem;
import com.evtetec.wdpro.photopasslib.ui.util.DateTimeFormatUtils;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class AnalyticsReportingUtil {
    /**
     * Named values for the reportMediaCountInEncounter flag, so call sites read as intent rather
     * than a bare true or false.
     */
    public static final boolean REPORT_MEDIA_COUNT = true;
    public static final boolean DO_NOT_REPORT_MEDIA_COUNT = false;

    /**
     * SimpleDateFormat is not thread-safe, so these are used only inside static synchronized
     * methods, which lock on the class. Both format in the device's default locale; the time
     * pattern gives text like "3:15PM" for a quarter past three in the afternoon in an English
     * locale.
     */
    private static final SimpleDateFormat reportingDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    private static final SimpleDateFormat reportingTimeFormat = new SimpleDateFormat("h:mma", Locale.getDefault());

    /**
     * Same key string as ENCOUNTER_TITLE, so either constant writes the same map entry.
     */
    private static final String PAGE_DETAIL_NAME = "page.detailname";
    private static final String LOCATION = "location";
    private static final String SUBJECTS = "subjects";
    private static final String DATE_TAKEN = "search.date";
    private static final String TIME_TAKEN = "search.time";
    private static final String ASSET_ID = "assetid";
    private static final String TYPE_PICTURE = "pic";
    private static final String TYPE_VIDEO = "vid";
    private static final String EXPERIENCE_ID = "experienceid";
    /**
     * Key and value prefix form one entry: media id 42 is put as "&&events" mapped to
     * "event100:42".
     */
    private static final String MEDIA_ID = "&&events";
    private static final String EVENT_ID = "event100:";
    private static final String WATER_MARKED = "watermarked";
    private static final String DIFF_IN_DAYS = "search.window";

    private static final String PHOTO_TYPE = "photo.type";
    private static final String PHOTO_LOAD_TIME = "photo.loadtime";
    private static final String VIEW_TYPE = "view.type";
    private static final String PUSH_MESSAGE = "PushMessage";
    private static final String BUY_MY_PHOTOS = "BuyMyPhotos";
    private static final String ENCOUNTER_TITLE = "page.detailname";
    private static final String CATEGORY = "link.category";
    private static final String PHOTO_PASS = "Photopass";
    private static final String FEATURE = "feature";
    private static final String FEATURE_VALUE = "PhotoPass";


    /**
     * Adds the various media list item related tags for analytics reporting.
     * @param mediaItem
     * @param encounterName
     * @param encounterLocation
     * @param encounterId
     * @param mediaItemIndex
     * @param totalMediaItem
     * @param reportMediaCountInEncounter
     * @return
     */
    public static synchronized Map<String, Object> generateDataForMediaListItem(final MediaListItem mediaItem,
                                                                                final String encounterName,
                                                                                final String encounterLocation,
                                                                                final String encounterId,
                                                                                final int mediaItemIndex,
                                                                                final int totalMediaItem,
                                                                                final boolean reportMediaCountInEncounter) {
        // A new map on each call; it stays empty when the item is not valid or not loaded.
        Map<String, Object> context = new HashMap<String, Object>();
        // mediaItem must be non-null, because this check runs outside the try.
        if (mediaItem.isValid() && mediaItem.isLoaded()) {
            try {
                context.put(PAGE_DETAIL_NAME, encounterName);
                context.put(LOCATION, encounterLocation);

                // Joiner turns ["A","B"] into "A,B" and throws NullPointerException on a null
                // element, which the generic catch below logs.
                String subject = Joiner.on(',').join(mediaItem.getSubjects());
                context.put(SUBJECTS, subject);

                Date captureDate = DateTimeFormatUtils.getDateFromInputDateString(mediaItem.captureDate);
                // Without a parsable date, the date, time and search-window keys are simply absent
                // from the map.
                if (captureDate != null) {
                    putDateAndTimeTaken(context, captureDate);
                    context.put(DIFF_IN_DAYS, getDifferenceDaysFromCurrentDate(captureDate));
                }

                context.put(ASSET_ID, generateAssetId(mediaItem, encounterName, mediaItemIndex,
                        totalMediaItem,
                        reportMediaCountInEncounter));
                context.put(EXPERIENCE_ID, encounterId);
                context.put(MEDIA_ID, EVENT_ID + mediaItem.getMediaId());
                // Inverted flag: guestEntitledToMedia true is reported as "0", false as "1".
                context.put(WATER_MARKED, mediaItem.guestEntitledToMedia ? "0" : "1");

            } catch (ParseException e) {
                DLog.e(e, "Failed to parse capture date: %s", mediaItem.captureDate);
            } catch (Exception e) {
                DLog.e(e, "Could not report analytics. Bad data.");
            }
        }
        return context;
    }

    /**
     * Generates the assetid for the given list item,
     * encounter name, media item index, total number of media items in the encounter,
     * and whether to add or not the item count in the encounter
     * to the asset id.
     * @param mediaItem
     * @param encounterName
     * @param mediaItemIndex
     * @param totalMediaItems
     * @param reportMediaCountInEncounter
     * @return the assetid as a String
     */
    public static String generateAssetId(MediaListItem mediaItem, String encounterName, int mediaItemIndex,
                                         int totalMediaItems, final boolean reportMediaCountInEncounter) {
        StringBuilder assetBuilder = new StringBuilder();
        // Only the exact string "PICTURE" gives "pic"; any other type, including null, is reported
        // as "vid".
        String photoType = "PICTURE".equals(mediaItem.mediaType)
                ? TYPE_PICTURE
                : TYPE_VIDEO;
        assetBuilder.append(photoType);
        assetBuilder.append(":").append(encounterName).append(":");
        assetBuilder.append(mediaItem.getMediaId());
        // Example: a picture with id 42 in encounter "Castle" at index 0 of 3 gives
        // "pic:Castle:42:1:3" with the count and "pic:Castle:42" without it; the +1 makes the
        // index one-based.
        if (reportMediaCountInEncounter) {
            assetBuilder.append(":");
            assetBuilder.append(String.valueOf(mediaItemIndex+1)).append(":");
            assetBuilder.append(String.valueOf(totalMediaItems));
        }
        return assetBuilder.toString();
    }



    /**
     * return the view type for analytics reporting
     * Eg: view.type = chapters view:portrait mode:portrait photo
     * @param view the current view (chapters view/scroll view)
     * @param phoneOrientation device screen orientation
     * @param imageOrientation image orientation
     * @return the view type as a String
     */
    public static String generateViewType(String view, int phoneOrientation, int imageOrientation) {
        // view must be non-null, because the StringBuilder constructor throws NullPointerException
        // on null.
        StringBuilder viewType = new StringBuilder(view).append(":");
        String orientation;
        // Anything other than ORIENTATION_PORTRAIT, including ORIENTATION_UNDEFINED, counts as
        // landscape, and the image check below uses the same rule. Example: "scroll view" with a
        // landscape phone and a portrait image gives "scroll view:landscape mode:portrait photo".
        if (phoneOrientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = "portrait mode";
        } else {
            orientation = "landscape mode";
        }
        viewType.append(orientation).append(":");
        if (imageOrientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = "portrait photo";
        } else {
            orientation = "landscape photo";
        }
        viewType.append(orientation);
        return viewType.toString();
    }



    /**
     * @param photoCaptureDate
     * @return difference days from given date to currentDate as long
     * @throws ParseException if parsing fails
     */
    public static synchronized long getDifferenceDaysFromCurrentDate(final Date photoCaptureDate) throws ParseException {
        // Stays 0 for a null date, so a missing date reports the same as today.
        long difference = 0;
        if (photoCaptureDate == null) {
            DLog.d("This is weird case,getting captureDate is null from server response mediaList");
        } else {
            Calendar startCal = Calendar.getInstance();

            // Today's date truncated to the day.
            final Date currentDate = startCal.getTime();
            // Formatting to yyyy/MM/dd and parsing back drops the time of day and leaves midnight,
            // so only calendar days are compared.
            startCal.setTime(reportingDateFormat.parse(reportingDateFormat.format(currentDate)));

            // Cloning gives endCal the same calendar settings as startCal before its time is
            // replaced.
            Calendar endCal = (Calendar) startCal.clone();

            long daysDifference = 0;
            endCal.setTime(reportingDateFormat.parse(reportingDateFormat.format(photoCaptureDate)));

            int sign = 1;
            // Makes endCal the earlier day so the loop below only walks forward; sign records that
            // the capture day lies after today.
            if (startCal.before(endCal)) {
                final Calendar swap = endCal;
                endCal = startCal;
                startCal = swap;
                sign = -1;
            }

            // Calendar.add steps one calendar day at a time, so a 23- or 25-hour day still counts
            // as one. Example: a capture three days ago gives 3. A capture two days ahead is
            // swapped first and gives -2. A capture on the same day gives 0. The loop runs once
            // per day of the gap.
            while (endCal.before(startCal)) {
                endCal.add(Calendar.DAY_OF_MONTH, 1);
                daysDifference++;
            }

            difference = daysDifference * sign;
        }
        return difference;
    }

    /**
     * Puts the capture day and time, formatted under the class lock that guards the shared
     * formatters.
     */
    private static synchronized void putDateAndTimeTaken(final Map<String, Object> context,
                                                         final Date captureDate) {
        context.put(DATE_TAKEN, reportingDateFormat.format(captureDate));
        context.put(TIME_TAKEN, reportingTimeFormat.format(captureDate));
    }

    /**
     * Use this analytic to track when the paywall is "entered" from the Watermarked Detail.
     * @param analyticsHelper
     * @param mediaItem
     * @param viewType
     * @param deviceOrientation
     * @param imageOrientation
     * @param photoLoadtimeInSeconds
     */
    public static void trackPayWallEntryPointFromWatermarkedDetail(AnalyticsHelper analyticsHelper,
                                                                    MediaListItem mediaItem,
                                                                    String viewType,
                                                                    int deviceOrientation,
                                                                    int imageOrientation,
                                                                    Optional<String> photoLoadtimeInSeconds) {
        // The helper's default context is extended below and passed to trackAction.
        Map<String, Object> context = analyticsHelper.getDefaultContext();

        // Nothing is tracked when the item is invalid or not loaded; mediaItem itself must be
        // non-null.
        if (mediaItem.isValid() && mediaItem.isLoaded()) {
            try {
                // A null parent encounter throws here and is caught below, so nothing is tracked.
                Encounter encounter = mediaItem.encounterParent;
                String encounterName = encounter.encounterName;
                int numOfMediaItems = encounter.getNumOfMediaItems();
                String experienceId = encounter.encounterId;
                String experienceLocation = encounter.location;
                String subject = Joiner.on(',').join(mediaItem.getSubjects());
                String watermaked = mediaItem.guestEntitledToMedia ? "0" : "1";
                String photoType = mediaItem.mediaCategory;
                // Passed to generateAssetId as is; that method adds one before writing it.
                int index = encounter.dbgGetCurrentPositionInEncounter(mediaItem);

                context.put(CATEGORY, PHOTO_PASS);
                context.put(ENCOUNTER_TITLE, encounterName);

                String viewTypeStr = generateViewType(viewType, deviceOrientation, imageOrientation);

                context.put(VIEW_TYPE, viewTypeStr);

                String assetId = generateAssetId(mediaItem, encounterName, index, numOfMediaItems, REPORT_MEDIA_COUNT);
                context.put(ASSET_ID, assetId); // assetId Example- "pic:Advengers Training Facility B:144895784:1:1"
                context.put(EXPERIENCE_ID, experienceId);
                context.put(LOCATION, experienceLocation);

                String captureDateStr = mediaItem.captureDate;
                // A null or empty date string skips only the date, time and search-window keys;
                // the rest is still reported.
                if (!Strings.isNullOrEmpty(captureDateStr)) {
                    Date captureDate = DateTimeFormatUtils.getDateFromInputDateString(captureDateStr);
                    if (captureDate != null) {
                        putDateAndTimeTaken(context, captureDate);
                        try {
                            context.put(DIFF_IN_DAYS, getDifferenceDaysFromCurrentDate(captureDate));
                        } catch (ParseException e) {
                            DLog.e(e, "Failed to parse capture date: %s", captureDate);
                        }
                    }
                }

                context.put(PHOTO_TYPE, photoType);
                context.put(SUBJECTS, subject);
                context.put(WATER_MARKED, watermaked);
                // The load time key is added only when the caller supplied a value.
                if (photoLoadtimeInSeconds.isPresent()) {
                    context.put(PHOTO_LOAD_TIME, photoLoadtimeInSeconds.get());
                }
                context.put(MEDIA_ID, EVENT_ID + mediaItem.getMediaId());
                // Sent last, so an exception anywhere above means no action is tracked.
                analyticsHelper.trackAction(BUY_MY_PHOTOS, context);
            } catch (Exception e) {
                DLog.e(e, "Could not report analytics. Bad data.");
            }
        }
    }

    /**
     * Use this analytic to track when the PushMessage notification populates this details page.
     * @param analyticsHelper
     * @param mediaItem
     */
    public static boolean trackGalleryEntryFromNotificationClick(AnalyticsHelper analyticsHelper,
                                                                MediaListItem mediaItem) {
        // Becomes true only when trackAction returns without throwing.
        boolean result = false;
        Map<String, Object> context = analyticsHelper.getDefaultContext();

        // Unlike the paywall tracker, this method does not check isValid or isLoaded; it rejects
        // only null.
        if (mediaItem != null) {
            try {
                Encounter encounter = mediaItem.encounterParent;
                String encounterName = encounter.encounterName;
                String experienceLocation = encounter.location;

                String captureDateStr = mediaItem.captureDate;
                if (!Strings.isNullOrEmpty(captureDateStr)) {
                    Date captureDate = DateTimeFormatUtils.getDateFromInputDateString(captureDateStr);
                    if (captureDate != null) {
                        putDateAndTimeTaken(context, captureDate);
                        try {
                            context.put(DIFF_IN_DAYS, getDifferenceDaysFromCurrentDate(captureDate));
                        } catch (ParseException e) {
                            DLog.e(e, "Failed to parse capture date: %s", captureDate);
                        }
                    }
                }

                context.put(LOCATION, experienceLocation);
                context.put(ENCOUNTER_TITLE, encounterName);
                context.put(FEATURE, FEATURE_VALUE);

                analyticsHelper.trackAction(PUSH_MESSAGE, context);
                result = true;
            } catch (Exception e) {
                DLog.e(e, "Could not report analytics. Bad data.");
            }
        } else {
            DLog.w("Media item is null");
        }
        return result;
    }
}
