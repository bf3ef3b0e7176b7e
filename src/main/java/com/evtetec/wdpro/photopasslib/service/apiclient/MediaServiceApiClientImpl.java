/*
 * Builds the dashboard image from the media service for the signed-in guest.
 * fetchGuestMediaDashBoard asks the OAuth client for one page of media, choosing between the v1
 * and v2 service URL and path, and maps the JSON encounters to Encounter models. It then takes the
 * first media item of the first encounter, picks a picture or art-card URI, and hands it to
 * createCroppedBitmapFromUrl, which downloads it with Picasso and banner-crops it. A failed
 * request, a non-200 status, missing guest media or an empty list leads to a null result.
 */
package com.evtetec.wdpro.photopasslib.service.apiclient;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.Response;
import com.evtetec.wdpro.photopasslib.data.OwnerFilter;
import com.evtetec.wdpro.photopasslib.data.SortOrder;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext;
import com.evtetec.wdpro.photopasslib.image.ImageProvider;
import com.evtetec.wdpro.photopasslib.image.SmartCropperImpl;
import com.evtetec.wdpro.photopasslib.model.Encounter;
import com.evtetec.wdpro.photopasslib.model.MediaItem;
import com.evtetec.wdpro.photopasslib.model.PhotoPassDashboardImage;
import com.evtetec.wdpro.photopasslib.service.MediaApiQuery;
import com.evtetec.wdpro.photopasslib.service.dto.MediaServiceResponse;
import com.evtetec.wdpro.photopasslib.ui.gallery.filter.FilterState;
import com.evtetec.wdpro.photopasslib.ui.util.DateTimeFormatUtils;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Sets;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

public final class MediaServiceApiClientImpl implements MediaServiceApiClient {

    /**
     * Filled with the current time in milliseconds; for example, 12345 gives
     * "conversation-id-12345".
     */
    private static final String CONVERSATION_ID_FORMAT = "conversation-id-%d";

    private static final int RESPONSE_OK = 200;
    private static final String MEDIA_GUEST_PREFIX = "media/guest";
    /**
     * Each %s is filled with the URI-encoded swid, so the own variant yields a segment such as
     * "abc/own".
     */
    private static final String USER_ALL_GUEST_MEDIA = "%s";
    private static final String USER_FAVORITE_GUEST_MEDIA = "%s/favorites";
    private static final String USER_OWN_GUEST_MEDIA = "%s/own";
    private static final String USER_GUEST_MEDIA_BY_ENCOUNTER = "%s/encounter/%s";

    /**
     * Names of the custom request headers that carry sorting, paging, language, resolution and app
     * id to the service.
     */
    private static final String ENCOUNTER_DESCENDING = "Encounter-Descending";
    private static final String ENCOUNTER_SIZE = "Encounter-Size";
    private static final String ACCEPT_LANGUAGE = "Accept-Language";
    private static final String ACCEPT_RESOLUTION = "Accept-Resolution";
    private static final String CONVERSATION_ID = "Conversation-Id";
    public static final String APP_IDENTIFIER = "source-appl-id";
    private static final String RESOLUTION_MEDIUM = "medium";
    private static final String RESOLUTION_HIGH = "high";
    private static final String RESOLUTION_THUMB = "thumb";
    private static final String PAGE_SIZE = "Pagesize";
    private static final String PAGE_NUM = "Pagenum";

    /**
     * Joined with commas into Accept-Resolution; a HashSet has no fixed order, so the order of the
     * three values in the header can vary.
     */
    private static final Set<String> RESOLUTIONS =
            Sets.newHashSet(RESOLUTION_THUMB, RESOLUTION_MEDIUM, RESOLUTION_HIGH);

    /**
     * Number of locations the request path can carry; any extra locations in the query are dropped
     * with a warning.
     */
    private static final int LOCATION_SIZE = 1;
    /**
     * Sent as the Pagesize and Encounter-Size headers, so only one page-sized slice of media is
     * requested for the dashboard.
     */
    private static final int DEFAULT_PAGE_SIZE = 1;
    private static final int DEFAULT_ENCOUNTER_PAGE_SIZE = 1;

    private OAuthApiClient client;
    private PhotoPassHostContext hostContext;
    private Context context;

    @Override
    public MediaServiceApiClient noCache() {
        return null;
    }

    @Override
    public MediaServiceApiClient preload() {
        return null;
    }

    /**
     * Dependencies are injected once and kept for every later fetch.
     */
    @Inject
    MediaServiceApiClientImpl(OAuthApiClient httpApiClient, PhotoPassHostContext hostContext, Context context) {
        this.client = httpApiClient;
        this.hostContext = hostContext;
        this.context = context;
    }

    @Override
    public PhotoPassDashboardImage fetchGuestMediaDashBoard() {

        // Stays empty unless a 200 response with guest media arrives, which later makes the method
        // return null.
        ImmutableList<Encounter> encounters = ImmutableList.of();
        try {
            // The query comes from the park's default filter state, with only the owner set to the
            // current guest's swid.
            FilterState defaultState = FilterState.newDefaultState(hostContext.photoPassHostConfig.park);
            MediaApiQuery.Builder builder = new MediaApiQuery.Builder(defaultState);
            builder.ownerId = hostContext.authenticationManager.getUserSwid();
            MediaApiQuery query = new MediaApiQuery(builder);
            encounters = ImmutableList.of();

            // The debug setting picks the base URL here, and the same check below adds the park
            // segment, so v1 and v2 requests differ in both host and path.
            HttpApiClient.RequestBuilder request = client.get(
                    "v2".equals(PhotoPassHostContext.getDebugSettings().getServiceApiVersion())
                            ? hostContext.photoPassHostConfig.photoPassV2ServiceUrl
                            : hostContext.photoPassHostConfig.photoPassServiceUrl,
                    MediaServiceResponse.class)
                    .withGuestAuthentication();
            request.acceptsJson();
            // The US locale keeps the timestamp's digits ASCII whatever the device locale.
            request.withHeader(CONVERSATION_ID, String.format(Locale.US, CONVERSATION_ID_FORMAT, System.currentTimeMillis()));
            request.withHeader(ACCEPT_LANGUAGE, Locale.getDefault().toString());
            request.withHeader(ACCEPT_RESOLUTION, Joiner.on(",").join(RESOLUTIONS));
            // "true" when the default state sorts newest first, so the first encounter returned is
            // the most recent.
            request.withHeader(ENCOUNTER_DESCENDING, Boolean.toString(query.sortOrder == SortOrder.NewestFirst));
            request.withHeader(APP_IDENTIFIER, hostContext.photoPassHostConfig.park.appId);
            request.withHeader(PAGE_SIZE, Integer.toString(DEFAULT_PAGE_SIZE));
            request.withHeader(ENCOUNTER_SIZE, Integer.toString(DEFAULT_ENCOUNTER_PAGE_SIZE));
            // Encoded once here because appendEncodedPath adds the segment as given.
            String encodedSwid = Uri.encode(hostContext.authenticationManager.getUserSwid());
            request.appendEncodedPath(MEDIA_GUEST_PREFIX);
            // v2 paths read media/guest/<park>/<swid>; v1 omits the park segment.
            if ("v2".equals(PhotoPassHostContext.getDebugSettings().getServiceApiVersion())) {
                request.appendEncodedPath(hostContext.photoPassHostConfig.park.value);
            }
            if (OwnerFilter.OnlyMine == query.ownerFilter) {
                request.appendEncodedPath(String.format(USER_OWN_GUEST_MEDIA, encodedSwid));
            } else {
                request.appendEncodedPath(String.format(USER_ALL_GUEST_MEDIA, encodedSwid));
            }
            // A Set has no guaranteed order unless its implementation keeps one, so which location
            // counts as the first depends on the set passed in.
            Set<String> locations = query.locations;
            if (!locations.isEmpty()) {
                //noinspection ConstantConditions
                if (LOCATION_SIZE < locations.size()) {
                    DLog.w("Service only supports one location. Ignoring all but first location.");
                }
                // Unlike the earlier segments, appendPath is given the raw location.
                request.appendPath(locations.iterator().next());
            }

            // An IOException from the call or parsing is caught below and only logged, leaving
            // encounters empty.
            Response<MediaServiceResponse> response = request.execute();
            if (response.statusCode == RESPONSE_OK) {
                MediaServiceResponse mediaServiceResponse = response.payload;
                if (mediaServiceResponse.guestMediaResponse.isPresent()) {
                    encounters = ImmutableList.copyOf(FluentIterable.from(
                            mediaServiceResponse.guestMediaResponse.get().encounters)
                            .transform(new Function<MediaServiceResponse.EncounterResponse, Encounter>() {
                                @Override
                                public Encounter apply(MediaServiceResponse.EncounterResponse from) {
                                    // Each JSON encounter is converted through EncounterBuilder,
                                    // keeping the service's order.
                                    return new Encounter(new Encounter.EncounterBuilder(from));
                                }
                            }));
                }
            }
        } catch (IOException ex) {
            DLog.e("<< Error parsing the most recent MediaListItem", ex);
        }


        PhotoPassDashboardImage photoPassDashboardImage = null;
        // Only the first media item of the first encounter is used; no encounter or an empty media
        // list returns null.
        Optional<Encounter> encounterOptional = FluentIterable.from(encounters).first();
        if (encounterOptional.isPresent()) {
            Encounter encounter = encounterOptional.get();
            Optional<MediaItem> mediaItemOptional = FluentIterable.from(encounter.mediaList).first();
            if (mediaItemOptional.isPresent()) {
                MediaItem mediaItem = mediaItemOptional.get();
                String captureDate = DateTimeFormatUtils.formatSelectedDate(mediaItem.captureDate);
                // Stays empty when the item is neither a picture with a medium rendition nor a
                // video with a medium art card, and the empty string is still passed to the
                // download.
                String imageLocation = "";
                if (mediaItem.isType(MediaItem.MediaType.PICTURE)
                        && mediaItem.mediaMedium != null) {
                    imageLocation = mediaItem.mediaMedium.uri;
                } else if (mediaItem.isType(MediaItem.MediaType.VIDEO)
                        && mediaItem.artCardMedium != null) {
                    imageLocation = mediaItem.artCardMedium.uri;
                }
                // Picasso's get() loads synchronously and rejects calls on the main thread, so
                // this method must run on a background thread.
                Bitmap image = createCroppedBitmapFromUrl(imageLocation);

                photoPassDashboardImage = new PhotoPassDashboardImage(
                        encounter.encounterName,
                        captureDate,
                        imageLocation,
                        mediaItem.guestEntitledToMedia,
                        image);
            }
        }

        return photoPassDashboardImage;
    }

    /**
     * Downloads the image at url, banner-crops it with SmartCropperImpl, and returns the cropped
     * bitmap, or null after an IOException.
     */
    private Bitmap createCroppedBitmapFromUrl(String url) {
        Bitmap bitmap = null;
        Bitmap smartCroppedBitmap = null;
        try {
            bitmap = Picasso.with(context).load(url).get();
            // A mutable copy goes to the cropper, so the downloaded original can be recycled
            // separately in the finally block.
            Bitmap copy = bitmap.copy(bitmap.getConfig(), true);

            SmartCropperImpl smartCropper = new SmartCropperImpl(context,
                    ImageProvider.TransformType.BANNER);
            smartCroppedBitmap = smartCropper.transform(copy);
            return smartCroppedBitmap;
        } catch (IOException ex) {
            // Only the message and exception are logged; the method then falls through and returns
            // null.
            DLog.e("<< IOException: %s", ex.getMessage(), ex);
        } finally {
            // The downloaded original is only recycled when the cropper did not hand it back
            if (bitmap != null && bitmap != smartCroppedBitmap) {
                bitmap.recycle();
            }
        }
        // Reached only after an IOException, when smartCroppedBitmap is still null.
        return smartCroppedBitmap;

    }
}
