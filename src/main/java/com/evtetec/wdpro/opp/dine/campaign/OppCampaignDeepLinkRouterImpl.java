/*
 * Turns a campaign link string into an Android Intent. It parses the link as a URI, matches the
 * URI path case-insensitively against three fixed keys, and asks OppConfiguration for the matching
 * intent. For the detail key, the facility id from the query is looked up through FacilityDAO, and
 * no intent is built unless a Facility comes back. A null or empty link returns null silently.
 * Unparseable, unknown or unresolvable links return null after an error log.
 */
package com.evtetec.wdpro.opp.dine.campaign;

import android.content.Intent;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.google.common.base.Strings;

import java.net.URI;

import javax.inject.Inject;

/**
 * Based on the {@link com.evtetec.wdpro.opp.dine.campaign.model.OppCampaign} link, it returns the related
 * {@link Intent} based on which view should be shown to the user. </br>
 * A non null facility is required to proceed with the restaurant details intent creation.
 */
public final class OppCampaignDeepLinkRouterImpl implements OppCampaignDeepLinkRouter{

    /**
     * Each key is compared with the whole URI path, so the link must be relative, like
     * "OPP/Detail_Page?facilityId=80010"; equalsIgnoreCase also accepts "opp/detail_page".
     */
    private final static String DEEPLINK_RESTAURANT_DETAIL = "OPP/Detail_Page";
    private final static String DEEPLINK_RESTAURANT_LIST = "OPP/Restaurant_List";
    private final static String DEEPLINK_RESTAURANT_LIST_MAP_VIEW = "OPP/Map_View";
    /**
     * The query must start with this prefix to yield an id, so a query like "a=1&facilityId=80010"
     * gives none.
     */
    private static final String FACILITY_ID_PARAM_KEY = "facilityId=";

    private final FacilityDAO facilityDAO;
    private final OppConfiguration oppConfiguration;

    /**
     * Both collaborators are supplied by Dagger through OppCampaignDeepLinkRouterImpl_Factory.
     */
    @Inject
    public OppCampaignDeepLinkRouterImpl(final FacilityDAO facilityDAO, final OppConfiguration oppConfiguration) {
        this.facilityDAO = facilityDAO;
        this.oppConfiguration = oppConfiguration;
    }

    @Override
    public Intent mapCampaignLinkToIntent(final String link) {
        // Stays null unless one of the three path branches produces an intent.
        Intent intent = null;
        if (!Strings.isNullOrEmpty(link)) {
            URI uri;
            try {
                // URI.create throws IllegalArgumentException on bad syntax; catching it turns a
                // malformed link into a null result instead of a crash.
                uri = URI.create(link);
            } catch (IllegalArgumentException e) {
                DLog.e("Invalid campaign link could not be parsed %s", link);
                return null;
            }

            // URI.getPath returns null for opaque URIs such as "scheme:text", which have no path
            // to match.
            if(uri.getPath() == null){
                DLog.e("Invalid campaign link could not be parsed %s", link);
            } else{
                // getQuery returns the decoded query part, or null when the link has no "?".
                String destination = uri.getQuery();
                String facilityId = null;
                if (!Strings.isNullOrEmpty(destination) && destination.startsWith(FACILITY_ID_PARAM_KEY)) {
                    // The query must be exactly "facilityId=<id>". The "facilityId=" prefix is
                    // dropped, so "facilityId=80010" gives "80010".
                    facilityId = destination.substring(FACILITY_ID_PARAM_KEY.length(), destination.length());
                }

                String deepLinkKey = uri.getPath();

                // Only the detail page needs a facility; the list and map branches ignore any
                // facilityId in the query.
                if (deepLinkKey.equalsIgnoreCase(DEEPLINK_RESTAURANT_DETAIL)) {
                    Facility facility = null;
                    if(!Strings.isNullOrEmpty(facilityId)){
                        facility = facilityDAO.findWithId(facilityId);
                    }
                    // An id that FacilityDAO cannot resolve leaves intent null, so it ends in the
                    // error log below.
                    if (facility != null) {
                        intent = oppConfiguration.getRestaurantDetailsIntent(facility);
                    }
                } else if (deepLinkKey.equalsIgnoreCase(DEEPLINK_RESTAURANT_LIST)) {
                    intent = oppConfiguration.getRestaurantListIntent();
                } else if (deepLinkKey.equalsIgnoreCase(DEEPLINK_RESTAURANT_LIST_MAP_VIEW)) {
                    intent = oppConfiguration.getRestaurantListMapViewIntent();
                }

                // Reached for unknown paths and for detail links without a resolvable facility,
                // but not for null paths, which were logged above.
                if (intent == null) {
                    DLog.e("OPP Campaign link could not be mapped to any intent.");
                }
            }
        }

        return intent;
    }
}
