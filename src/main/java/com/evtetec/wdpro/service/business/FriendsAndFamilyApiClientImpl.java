package com.evtetec.wdpro.service.business;

import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.service.model.ProfileEnvironment;

import javax.inject.Inject;

/**
 * Implementation of {@link FriendsAndFamilyApiClient}
 */
public final class FriendsAndFamilyApiClientImpl implements FriendsAndFamilyApiClient {

    public static final String SEG_GUEST = "guest";
    public static final String SEG_FRIENDS = "friends";
    /**
     * Both values are nested-parenthesis selectors. The links named in the fields list,
     * wdproAvatar and self, match relations expanded here.
     */
    public static final String FRIENDS_EXPAND_PARAM = "friends(.invite),friends(.(self,parentGuestProfile,wdproAvatar))";
    public static final String FRIENDS_FIELDS_PARAM = "friends(.(errors,title,firstName,middleName,"
            + "lastName,suffix,dateOfBirth,age,ageGroup,gender,guestType,"
            + "guestIdentifiers,links(wdproAvatar,self)))";

    private static final String PARAM_GUEST_ID_VALUE = "guest-id-value";
    private static final String PARAM_GUEST_ID_TYPE = "guest-id-type";
    private static final String PARAM_ITEM_LIMIT = "item-limit";
    private static final String PARAM_GUEST_LOCATORS = "guest-locators";
    private static final String PARAM_GROUP_CLASSIFICATION = "group-classification-code";

    private OAuthApiClient httpApiClient;
    private ProfileEnvironment environment;

    /**
     * Built through FriendsAndFamilyApiClientImpl_Factory. Both arguments are stored without
     * checks, so a null is kept as given.
     */
    @Inject
    public FriendsAndFamilyApiClientImpl(OAuthApiClient httpApiClient, ProfileEnvironment profileEnvironment) {
        this.httpApiClient = httpApiClient;
        this.environment = profileEnvironment;
    }
}
