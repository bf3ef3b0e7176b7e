package com.evtetec.wdpro.android.mdx.fragments.help_and_support;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.service.util.ProfileUtils;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.Calendar;
import java.util.List;

/**
 * A representation of the information that the guest entered for registration.
 */
public class RegistrationUserInfo {

    /**
     * Inclusive range, so guests aged 13 through 17 get parent campaign params.
     */
    private static final int MAX_PARENT_REQUIRED_AGE = 17;
    private static final int MIN_PARENT_REQUIRED_AGE = 13;

    /**
     * Placeholder parent names sent as campaign params. The guest never enters them.
     */
    private static final String DUMMY_PARENT_FIRST_NAME = "Parent";
    private static final String DUMMY_PARENT_LAST_NAME = "Guardian";

    private static final String PARENT_FIRST_NAME_KEY = "parentfirstname";
    private static final String PARENT_LAST_NAME_KEY = "parentlastname";

    /**
     * A shared immutable default that is copied into a new list for each instance that needs it.
     */
    private static final List<CampaignParams> DEFAULT_PARENT_CAMPAIGN_PARAMS =
        ImmutableList.of(new CampaignParams(PARENT_FIRST_NAME_KEY, DUMMY_PARENT_FIRST_NAME), new CampaignParams(
            PARENT_LAST_NAME_KEY, DUMMY_PARENT_LAST_NAME));

    private FullName name;
    private List<CampaignParams> registrationCampaignParams;
    private String password;
    private String passwordConfirm;
    private String birthDate;
    private String countryCode;
    private String siteCountryCode;
    private String email;
    private String registrationBeaconId;
    private String registrationBeaconKey;
    private String languageCode;
    private String templateId;
    private String affiliateId;

    //Parent Campaign params
    private String parentBeaconId;
    private String parentBeaconKey;
    private List<CampaignParams> parentCampaignParams;

    public RegistrationUserInfo(String firstName, String lastName, String password,
        Calendar birthdate, String countryCode, String emailAddress, MdxConfig mdxConfig) {

        name = new FullName(firstName, lastName);
        registrationCampaignParams = Lists.newArrayList();
        registrationCampaignParams.add(new CampaignParams("firstname", firstName));
        registrationCampaignParams.add(new CampaignParams("lastname", lastName));

        this.password = password;
        // Confirmation mirrors the password because the guest supplies it only once here.
        this.passwordConfirm = password;

        // A null birthdate leaves birthDate null and also skips the parent params.
        if (birthdate != null) {
            // Calendar to string
            birthDate = TimeUtility.getDateFormatterFromService().format(birthdate.getTime());
        }
        this.countryCode = countryCode;
        this.siteCountryCode = countryCode;
        this.email = emailAddress;
        // Each value is looked up by key for the current target environment.
        registrationBeaconId = mdxConfig.mapTargetEnvtoUrl("settings_registration_beacon_ids");
        registrationBeaconKey = mdxConfig.mapTargetEnvtoUrl("settings_registration_beacon_keys");
        languageCode = mdxConfig.mapTargetEnvtoUrl("settings_registration_language_ecodes");
        templateId = mdxConfig.mapTargetEnvtoUrl("settings_registration_template_ids");
        affiliateId = mdxConfig.mapTargetEnvtoUrl("settings_registration_affiliate_ids");
        if (doesRegisteringGuestNeedParentCampaignParams(birthdate)) {
            // The parent beacon reuses the registration beacon id and key.
            parentBeaconId = registrationBeaconId;
            parentBeaconKey = registrationBeaconKey;
            parentCampaignParams = Lists.newArrayList(DEFAULT_PARENT_CAMPAIGN_PARAMS);
        }
    }

    private boolean doesRegisteringGuestNeedParentCampaignParams(Calendar birthdate) {
        if (birthdate != null) {
            // Age in whole years, one less when this year's birthday has not yet come.
            int age = ProfileUtils.calculateAge(birthdate);
            return age >= MIN_PARENT_REQUIRED_AGE && age <= MAX_PARENT_REQUIRED_AGE;
        }
        return false;
    }

    /**
     * Represents the guest first name and last name.
     */
    public static class FullName {
        private String firstName;
        private String lastName;

        /**
         * Instantiates a new full name with the passed first name and last name.
         * 
         * @param firstName
         *            The first name to use.
         * @param lastName
         *            The last name to use.
         */
        public FullName(String firstName, String lastName) {
            this.firstName = firstName;
            this.lastName = lastName;
        }
    }

    /**
     * Represents the WDPRO campaign param for registration data.
     */
    public static class CampaignParams {

        private String campaignParamKey;
        private String campaignParamValue;

        /**
         * Instantiates a new campaign params with the passed key and value.
         * 
         * @param key
         *            The key for this campaign param.
         * @param value
         *            The value for this campaign param.
         */
        public CampaignParams(String key, String value) {

            campaignParamKey = key;
            campaignParamValue = value;
        }
    }

}
