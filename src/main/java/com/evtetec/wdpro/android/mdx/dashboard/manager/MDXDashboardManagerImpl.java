/*
 * Builds the content for three dashboard sections and wraps each outcome in an event object, so
 * callers read results and errors from the event rather than catching exceptions. The PhotoPass
 * and merchandise methods each fill a fresh card list attached to a DashboardCardsEvent. PhotoPass
 * content comes from the media service, and merchandise content comes from a facility lookup in
 * the DAO. The plans method reads the signed-in guest from the authentication manager and queries
 * the itinerary client, with or without its cache. It reports any failure to analytics through
 * sendItineraryError. Collaborators arrive through the injected constructor and are either kept in
 * fields or passed to the superclass.
 */
package com.evtetec.wdpro.android.mdx.dashboard.manager;

import android.content.Context;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.dashboard.model.MerchandiseCardItem;
import com.evtetec.wdpro.commons.ResponseEvent;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facilityui.manager.FacilityTypeContainer;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.my_plans_ui.MyPlansConfiguration;
import com.evtetec.wdpro.opp.dine.service.manager.OppDataStorageManager;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.dashboard.manager.DashboardManagerImpl;
import com.evtetec.wdpro.park.dashboard.models.BuyPhotoPassCardItem;
import com.evtetec.wdpro.park.dashboard.models.PhotoPassCardItem;
import com.evtetec.wdpro.park.dashboard.sections.DashboardSectionConfiguration;
import com.evtetec.wdpro.park.sync.Vendomatic;
import com.evtetec.wdpro.photopasslib.model.PhotoPassDashboardImage;
import com.evtetec.wdpro.photopasslib.service.apiclient.MediaServiceApiClient;
import com.evtetec.wdpro.service.business.GuestRole;
import com.evtetec.wdpro.service.business.itinerary.ItineraryApiClient;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * MDX implementation of the {@code DashboardManager}.
 */
public final class MDXDashboardManagerImpl extends DashboardManagerImpl implements MDXDashboardManager {

    /**
     * Result of retrieveMyPlans. items holds the itinerary query result and stays null when the
     * call throws; in that case the exception is set on the event instead.
     */
    public static final class RetrievePlansEvent extends ResponseEvent<ItineraryItem> {
        public FluentIterable<ItineraryItem> items;
    }


    /**
     * Fixed facility id passed to facilityDAO.findWithId to find the shop shown on the merchandise
     * card.
     */
    private static final String MERCHANDISE_FACILITY_ID = "18672660;entityType=MerchandiseFacility";

    private final MediaServiceApiClient photoPassMediaServiceClient;
    private final Time time;
    private final ItineraryApiClient itineraryApiClient;
    private final MyPlansConfiguration myPlansConfiguration;
    private Context context;
    private Vendomatic vendomatic;
    private final FacilityDAO facilityDAO;
    private AuthenticationManager authenticationManager;
    private OppDataStorageManager oppDataStorageManager;
    private AnalyticsHelper analyticsHelper;

    /**
     * Hands context, facilityTypeContainer and facilityDAO to the superclass.
     * facilityTypeContainer is not kept in this class, and the remaining arguments are stored in
     * fields.
     */
    @Inject
    public MDXDashboardManagerImpl(Context context, FacilityDAO facilityDAO,
                                   AnalyticsHelper analyticsHelper, Time time, ItineraryApiClient itineraryApiClient,
                                   MyPlansConfiguration myPlansConfiguration, OppDataStorageManager oppDataStorageManager,
                                   Vendomatic vendomatic, MediaServiceApiClient photoPassMediaServiceClient,
                                   FacilityTypeContainer facilityTypeContainer, AuthenticationManager authenticationManager) {
        super(context, facilityTypeContainer, facilityDAO);
        this.time = time;
        this.itineraryApiClient = itineraryApiClient;
        this.myPlansConfiguration = myPlansConfiguration;
        this.analyticsHelper = analyticsHelper;
        this.oppDataStorageManager = oppDataStorageManager;
        this.context = context;
        this.vendomatic = vendomatic;
        this.photoPassMediaServiceClient = photoPassMediaServiceClient;
        this.facilityDAO = facilityDAO;
        this.authenticationManager = authenticationManager;
    }


    /**
     * Yields one card on each path: a PhotoPassCardItem built from the fetched image, or a
     * BuyPhotoPassCardItem when the service returns null or the fetch or card construction throws.
     * A failure is not recorded on the event, so a caller cannot tell a failed fetch from a null
     * result.
     */
    @Override
    public DashboardCardsEvent retrievePhotoPass(DashboardSectionConfiguration configuration) {

        List<RecyclerViewType> cardItems = new ArrayList<>();
        DashboardCardsEvent event = new DashboardCardsEvent();
        event.setResult(new CardInfoResponse(cardItems, configuration));


        try {
            PhotoPassDashboardImage result = photoPassMediaServiceClient.fetchGuestMediaDashBoard();

            // A null result gets the same buy card and link text as a failure.
            if (result != null) {
                cardItems.add(new PhotoPassCardItem(result.title, result.subTitle, result.guestEntitledToMedia, result.croppedImage));
            } else {
                cardItems.add(new BuyPhotoPassCardItem(context.getString(R.string.photopass_service),
                        context.getString(R.string.photopass_link_view_photos)));
            }


        } catch (Exception ex) {
            cardItems.add(new BuyPhotoPassCardItem(context.getString(R.string.photopass_service),
                    context.getString(R.string.photopass_link_view_photos)));

        }
        return event;
    }

    /**
     * Looks up one fixed facility and returns at most one merchandise card, built from two fixed
     * strings plus the shop's detail image, name and hero animation URL. A missing facility gives
     * an empty list with no exception. A thrown exception is stored on the event, unlike
     * retrievePhotoPass, which falls back without recording it.
     */
    @Override
    public DashboardCardsEvent retrieveMyMerchandise(DashboardSectionConfiguration configuration) {

        List<RecyclerViewType> cardItems = new ArrayList<>();
        DashboardCardsEvent event = new DashboardCardsEvent();
        event.setResult(new CardInfoResponse(cardItems, configuration));

        try {

            Facility shop = facilityDAO.findWithId(MERCHANDISE_FACILITY_ID);
            if (shop != null) {
                MerchandiseCardItem merchandiseCardItem =
                        new MerchandiseCardItem(context.getString(R.string.mdx_dashboard_merchandise_title),
                                context.getString(R.string.mdx_dashboard_merchandise_text),
                                shop.getDetailImageUrl(), shop.getName(), shop.getDashboardHeroAnimationUrl());
                cardItems.add(merchandiseCardItem);
            }
        } catch (Exception ex) {
            event.setException(ex);

        }

        return event;

    }

    /**
     * Queries itinerary items for the signed-in guest's own xid in the MY_FAMILY group, using the
     * participant guest role and the configured destination code. success is set true only after
     * items is assigned, so any exception skips both.
     */
    @Override
    public RetrievePlansEvent retrieveMyPlans(boolean forceRefresh) {
        final RetrievePlansEvent event = new RetrievePlansEvent();

        try {
            // The cast expects the user data to be a UserMinimumProfile. A different type, or a
            // null user reaching getXid, throws inside the try and is reported as an invalid
            // service response.
            final UserMinimumProfile userProfile = (UserMinimumProfile) authenticationManager.getUserData();
            final String swid = authenticationManager.getUserSwid();
            final Set<String> xids = Sets.newHashSet(userProfile.getXid());
            final Set<String> groups = Sets.newHashSet("MY_FAMILY");

            FluentIterable<ItineraryItem> items;

            // With forceRefresh the query goes through the noCache() client; otherwise it uses the
            // default client with the same arguments.
            if (forceRefresh) {
                items = itineraryApiClient.noCache().retrieveItineraryItems(swid,
                        xids, groups, GuestRole.PARTICIPANT_GUEST_ROLE, myPlansConfiguration.destinationCode);

            } else {

                items = itineraryApiClient.retrieveItineraryItems(swid,
                        xids, groups, GuestRole.PARTICIPANT_GUEST_ROLE, myPlansConfiguration.destinationCode);
            }

            event.items = items;
            event.success = true;


        } catch (final Exception e) {
            event.setException(e);

            // An IOException is tracked as "Service Exception". Every other exception, including
            // the cast and null failures above, is tracked as "Invalid Service Response".
            if (!(e instanceof IOException)) {
                sendItineraryError("Invalid Service Response", e);
            } else {
                sendItineraryError("Service Exception", e);
            }
        }

        return event;
    }

    /**
     * Tracks an analytics action named eventName. The payload is the helper's default context plus
     * the page detail name "Dashboard" and the exception's message, which may be null.
     */
    private void sendItineraryError(final String eventName, final Exception errorMessage) {
        Map<String, Object> map = analyticsHelper.getDefaultContext();
        map.put("page.detailname", "Dashboard");
        map.put("error.message", errorMessage.getMessage());
        analyticsHelper.trackAction(eventName, map);
    }
}
