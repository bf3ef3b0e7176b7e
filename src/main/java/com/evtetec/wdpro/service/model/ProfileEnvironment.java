package com.evtetec.wdpro.service.model;

/**
 * Environment settings that clients provide to the profile components.
 */
public interface ProfileEnvironment {

    /**
     * @return the GRX URL.
     */
    String getGrxUrl();

    /**
     * @return ProfileService base URL to be used by Profile components.
     */
    String getProfileServiceBaseUrl();

    /**
     * @return the AuthZ route client id
     */
    String getAuthzClientId();

    /**
    * @return the domain for the application the component is running to be use on headers.
    */
    String getDomain();

    /**
    * @return the app site to be use on headers.
    */
    String getSite();

    /**
    * @return the app language code to be use on headers.
    */
    String getLanguageCode();

    /**
     * @return the app one view env flag to be use on headers.
     */
    String getOneViewEnv();

    /**
     * @return the app-region flag to be use on headers.
     */
    String getRegion();

    /**
     * @return Base URL to be used during calls to WDPRO services.
     */
    String getServiceBaseUrl();

    /**
     * @return Assembly URL to be used during calls to Assembly service.
     */
    String getAssemblyServiceUrl();

    /**
     * @return High Trust Assembly URL to be used during calls to Assembly service.
     */
    String getHighTrustAssemblyServiceUrl();

    /**
     * @return APIM Expand service URL.
     */
    String getApimExpandServiceUrl();
}
