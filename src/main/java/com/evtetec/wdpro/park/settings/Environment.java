/*
 * Holds the endpoint URLs, sync gateway credentials, language and locale for one server
 * environment, and exposes them through the getters required by the implemented environment
 * interfaces. The copy constructor takes every field from an existing environment but replaces the
 * locale, which lets the same endpoints serve another region. getRegion reads from the locale,
 * while getSite returns a fixed value that depends on no field.
 */
package com.evtetec.wdpro.park.settings;

import com.evtetec.wdpro.commons.CommonsEnvironment;
import com.evtetec.wdpro.dash.couchbase.CouchBaseEnvironment;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.evtetec.wdpro.facility.model.FacilityEnvironment;
import com.evtetec.wdpro.httpclient.authentication.AuthEnvironment;
import com.evtetec.wdpro.service.model.ProfileEnvironment;
import com.evtetec.wdpro.vendomatic.model.RemoteConfigEnvironment;

/**
 * Environment details for the environment to communicate with
 */
public class Environment
        implements CommonsEnvironment, CouchBaseEnvironment, FacilityEnvironment, AuthEnvironment, ProfileEnvironment,
                   RemoteConfigEnvironment {

    private String languageCode;

    private String authzClientid;

    private String remoteConfigurationUrl;

    private String serviceBaseUrl;

    /**
     * The locale is the only field that the copy constructor takes from its argument rather than
     * from the source, and getRegion depends on it.
     */
    private DisneyLocale locale;

    private String profileServiceBaseUrl;

    private String apimExpandServiceUrl;

    private String authzServiceUrl;

    /**
     * These two URLs are public fields with no getter in this class, and the copy constructor
     * reads them directly.
     */
    public String photoPassServiceUrl;

    public String photoPassV2ServiceUrl;

    private String assemblyServiceUrl;

    private String grxUrl;

    private String domain;

    private String oneViewEnv;

    private String assemblyHighTrustServiceUrl;

    private String syncGatewayUser;

    private String syncGatewayPass;

    private String syncGatewayUrl;

    private String syncGatewayDBSuffix;

    /**
     * Every field starts out null, including locale, so getRegion cannot be called until a locale
     * has been set.
     */
    public Environment() {
    }

    /**
     * Copies field by field, partly through getters and partly by direct field reads. Because the
     * getters can be overridden, a subclass source supplies its overridden values for the
     * getter-read fields only. A null source throws NullPointerException on the first read. The
     * copied strings are shared references, which is harmless because strings are immutable.
     */
    public Environment(Environment environment, DisneyLocale locale) {
        languageCode = environment.getLanguageCode();
        authzClientid = environment.getAuthzClientId();
        serviceBaseUrl = environment.getServiceBaseUrl();
        profileServiceBaseUrl = environment.getProfileServiceBaseUrl();
        apimExpandServiceUrl = environment.getApimExpandServiceUrl();
        assemblyServiceUrl = environment.getAssemblyServiceUrl();
        grxUrl = environment.getGrxUrl();
        authzServiceUrl = environment.authzServiceUrl;
        photoPassServiceUrl = environment.photoPassServiceUrl;
        photoPassV2ServiceUrl = environment.photoPassV2ServiceUrl;
        remoteConfigurationUrl = environment.remoteConfigurationUrl;
        // Only the locale comes from the argument, so the copy keeps the source's URLs and
        // credentials while reporting a possibly different region.
        this.locale = locale;
        this.domain = environment.getDomain();
        this.oneViewEnv = environment.getOneViewEnv();
        this.assemblyHighTrustServiceUrl = environment.getHighTrustAssemblyServiceUrl();
        syncGatewayUser = environment.syncGatewayUser;
        syncGatewayPass = environment.syncGatewayPass;
        syncGatewayUrl = environment.syncGatewayUrl;
        syncGatewayDBSuffix = environment.syncGatewayDBSuffix;
    }


    @Override
    public String getRegion() {
        // Throws NullPointerException when no locale has been set, as happens after the
        // no-argument constructor.
        return this.locale.region;
    }

    @Override
    public String getLanguageCode() {
        return languageCode;
    }

    @Override
    public String getSite() {
        // The site is a constant, so every environment, copies included, reports the same value
        // regardless of locale.
        return "dlr";
    }

    @Override
    public String getAuthzClientId() {
        return authzClientid;
    }

    @Override
    public final String getRemoteConfigurationUrl() {
        return remoteConfigurationUrl;
    }

    @Override
    public String getServiceBaseUrl() {
        return serviceBaseUrl;
    }

    @Override
    public String getApimExpandServiceUrl() {
        return apimExpandServiceUrl;
    }

    @Override
    public String getAssemblyServiceUrl() {
        return assemblyServiceUrl;
    }

    @Override
    public String getHighTrustAssemblyServiceUrl() {
        return assemblyHighTrustServiceUrl;
    }

    @Override
    public String getGrxUrl() {
        return grxUrl;
    }

    @Override
    public String getProfileServiceBaseUrl() {
        return profileServiceBaseUrl;
    }

    @Override
    public final String getAuthzServiceUrl() {
        return authzServiceUrl;
    }

    @Override
    public String getDomain() {
        return domain;
    }

    @Override
    public String getOneViewEnv() {
        return oneViewEnv;
    }

    @Override
    public final String getSyncGatewayUser() {
        return syncGatewayUser;
    }

    @Override
    public final String getSyncGatewayPass() {
        return syncGatewayPass;
    }

    @Override
    public final String getSyncGatewayUrl() {
        return syncGatewayUrl;
    }

    @Override
    public final String getSyncGatewayDBSuffix() {
        return syncGatewayDBSuffix;
    }
}
