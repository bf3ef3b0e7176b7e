/*
 * Holds the service URLs for one configured environment and exposes them through the getters of
 * several environment interfaces. The copy constructor copies every URL field from another
 * WDWEnvironment and passes the locale to the superclass. createSettings returns a Settings whose
 * createNewEnvironment copies through that constructor, and whose getMapType gives Gson the map
 * type used to read environments. The friends-by-plans version does not come from this object's
 * fields; it comes from the default shared preferences.
 */
package com.evtetec.wdpro.android.mdx.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.evtetec.wdpro.beaconanalytics.models.ApimEnvironment;
import com.evtetec.wdpro.eservices_ui.commons.business.RoomDetailsEnvironment;
import com.evtetec.wdpro.eservices_ui.dine_plans.business.DinePlansEnvironment;
import com.evtetec.wdpro.eservices_ui.folio.business.FolioEnvironment;
import com.evtetec.wdpro.eservices_ui.olci.business.ResortCheckInEnvironment;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.evtetec.wdpro.friendsservices.FriendEnvironment;
import com.evtetec.wdpro.opp.dine.campaign.api.OppCampaignEnvironment;
import com.evtetec.wdpro.opp.dine.services.payment.PaymentPlatformEnvironment;
import com.evtetec.wdpro.park.settings.Environment;
import com.evtetec.wdpro.park.settings.ReservationEnvironment;
import com.evtetec.wdpro.park.settings.Settings;
import com.evtetec.wdpro.reservations_linking_ui.service.model.ReservationsLinkingEnvironment;
import com.evtetec.wdpro.wayfinding.model.WayfindingEnvironment;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public final class WDWEnvironment extends ReservationEnvironment implements ApimEnvironment, RoomDetailsEnvironment,
        DinePlansEnvironment, FolioEnvironment, ResortCheckInEnvironment, FriendEnvironment, OppCampaignEnvironment, PaymentPlatformEnvironment, ReservationsLinkingEnvironment, WayfindingEnvironment {

    /**
     * Preference key read by getFriendsByPlansAPIURLVersion. Its value must be empty or a string
     * that Integer.parseInt accepts.
     */
    public static final String PREF_FRIENDS_BY_PLANS_API = "friends_by_plans_url";

    /**
     * These four fields are public and are read or written directly by callers. Unlike the private
     * fields below, they have no getters here.
     */
    public String baseTicketUrl;
    public String ticketSessionUrl;
    public String gxpOrchestrationServiceUrl;
    public String finderServiceBaseUrl;

    /**
     * The private URL fields have no setters; the copy constructor is the only code here that
     * assigns them.
     */
    private String resortCheckInApiUrl;
    private String explorersServiceBaseUrl;
    private String directionsServiceUrl;
    private String friendsByPlansServiceUrl;
    private String oppPaymentPlatformUrl;
    private String paymentPlatformCertificateFileName;
    private String apimServiceBaseUrl;
    private String roomDetailApiUrl;
    private String dinePlansServiceUrl;
    private String folioServiceUrl;
    private String geofencesRemoteConfigUrl;
    private String ticketTransferServiceUrl;
    private String globalSearchUrl;
    private String notificationsMessageUrl;

    /**
     * environment must not be null. Every one of the eighteen URL fields is copied here, so a
     * field that is added but not copied stays null in copies.
     */
    public WDWEnvironment(final WDWEnvironment environment, final DisneyLocale locale) {
        super(environment, locale);
        explorersServiceBaseUrl = environment.explorersServiceBaseUrl;
        directionsServiceUrl = environment.directionsServiceUrl;
        friendsByPlansServiceUrl = environment.friendsByPlansServiceUrl;
        oppPaymentPlatformUrl = environment.oppPaymentPlatformUrl;
        paymentPlatformCertificateFileName = environment.paymentPlatformCertificateFileName;
        baseTicketUrl = environment.baseTicketUrl;
        ticketSessionUrl = environment.ticketSessionUrl;
        finderServiceBaseUrl = environment.finderServiceBaseUrl;
        gxpOrchestrationServiceUrl = environment.gxpOrchestrationServiceUrl;
        apimServiceBaseUrl = environment.apimServiceBaseUrl;
        roomDetailApiUrl = environment.roomDetailApiUrl;
        resortCheckInApiUrl = environment.resortCheckInApiUrl;
        dinePlansServiceUrl = environment.dinePlansServiceUrl;
        folioServiceUrl = environment.folioServiceUrl;
        geofencesRemoteConfigUrl = environment.geofencesRemoteConfigUrl;
        ticketTransferServiceUrl = environment.ticketTransferServiceUrl;
        globalSearchUrl = environment.globalSearchUrl;
        notificationsMessageUrl = environment.notificationsMessageUrl;
    }

    /**
     * @return the base of the search requests; the destination id and the query follow it
     */
    public final String getGlobalSearchUrl() {
        return globalSearchUrl;
    }

    /**
     * @return the base of the notification message requests; the encoded swid follows it
     */
    public final String getNotificationsMessageUrl() {
        return notificationsMessageUrl;
    }

    public static Settings createSettings(final Context context, final DisneyLocale locale) {
        return new Settings(context, locale) {

            @Override
            public final Environment createNewEnvironment(Environment environment) {
                // The cast throws ClassCastException if the settings pass an Environment that is
                // not a WDWEnvironment. The locale comes from the createSettings call, not from
                // the environment being copied.
                return new WDWEnvironment((WDWEnvironment) environment, locale);
            }

            @Override
            public final Type getMapType() {
                // The anonymous TypeToken subclass keeps the generic arguments at run time. That
                // lets Gson build a HashMap from String keys to WDWEnvironment values.
                return new TypeToken<HashMap<String, WDWEnvironment>>() {
                }.getType();
            }

        };
    }

    @Override
    public final String getExplorersServiceBaseUrl() {
        return explorersServiceBaseUrl;
    }

    @Override
    public final String getDirectionsServiceUrl() {
        return directionsServiceUrl;
    }

    @Override
    public final String getFriendsByPlansServiceUrl() {
        return friendsByPlansServiceUrl;
    }

    @Override
    public final int getFriendsByPlansAPIURLVersion() {
        // Uses the application's global context, so MdxApplication must be set up before this is
        // called.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MdxApplication.getGlobalContext());
        String targetEnvironment = sharedPreferences.getString(PREF_FRIENDS_BY_PLANS_API, "");

        // A missing or empty preference gives 0, and "2" gives 2. A non-numeric value throws
        // NumberFormatException, because nothing here catches it.
        return TextUtils.isEmpty(targetEnvironment) ? 0 : Integer.parseInt(targetEnvironment);
    }

    @Override
    public final String getPaymentPlatformBaseUrl() { return oppPaymentPlatformUrl; }

    /**
     * Names the certificate file for the payment platform, not a URL.
     */
    @Override
    public final String getCertificateFileName() { return paymentPlatformCertificateFileName; }

    @Override
    public final String getApimServiceBaseUrl() {
        return apimServiceBaseUrl;
    }

    @Override
    public final String getRoomDetailsApiUrl() {
        return roomDetailApiUrl;
    }

    @Override
    public final String getCheckInWebApiUrl() {
        return resortCheckInApiUrl;
    }

    @Override
    public final String getDinePlansApiUrl() {
        return dinePlansServiceUrl;
    }

    @Override
    public final String getFolioApiUrl() {
        return folioServiceUrl;
    }

    @Override
    public final String getGeofencesRemoteConfigUrl() {
        return geofencesRemoteConfigUrl;
    }

    @Override
    public final String getTicketTransferServiceUrl(){
        return ticketTransferServiceUrl;
    }
}
