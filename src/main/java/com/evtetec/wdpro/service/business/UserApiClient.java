/*
 * Declares the guest account operations: profile, identifier, affiliation and avatar reads,
 * profile and subscription updates, security questions, password changes and resets, account
 * creation, JWT retrieval and code redemption. Getters such as getProfile are marked @Cacheable
 * and updates @CacheEvict. The password, pin, account creation, forgot-password, redeem and
 * security question read and verify methods carry neither annotation. Extending UserErrorHandler
 * makes its exception types and input-name constants usable unqualified in every implementation.
 */
package com.evtetec.wdpro.service.business;

import com.evtetec.wdpro.httpclient.authentication.model.LoginResponse;
import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.CacheEvict;
import com.evtetec.wdpro.midichlorian.annotations.Cacheable;
import com.evtetec.wdpro.service.model.Address;
import com.evtetec.wdpro.service.model.Affiliations;
import com.evtetec.wdpro.service.model.Avatar;
import com.evtetec.wdpro.service.model.ClientConfiguration;
import com.evtetec.wdpro.service.model.ManagedGuestAffiliation;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.service.model.ProfileGuestBody;
import com.evtetec.wdpro.service.model.ProfileResponse;
import com.evtetec.wdpro.service.model.RedeemResponse;
import com.evtetec.wdpro.service.model.SecurityAnswers;
import com.evtetec.wdpro.service.model.SecurityQuestion;
import com.evtetec.wdpro.service.model.Subscription;
import com.evtetec.wdpro.service.model.UserIdentification;
import com.evtetec.wdpro.service.model.VerifyCodeResponse;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Guest operations regarding the user information. Reads are cached and changes evict the cache.
 */
public interface UserApiClient extends CacheContextModifier<UserApiClient>, UserErrorHandler {


    /**
     * Claims a JWT can carry. toString returns the wire name, so SWID becomes "swid" and
     * ACCESS_TOKEN becomes "access_token" wherever a claim is turned into a string. getJWT takes
     * the requested claims as an array.
     */
    enum JwtClaim {
        SWID("swid"),
        ACCESS_TOKEN("access_token"),
        EMAIL("email");

        String value;

        JwtClaim(String value) {
            this.value = value;
        }

        public final String toString() {
            return value;
        }
    }

    /**
     * Reports rule failures as checked exceptions from UserErrorHandler. Catching
     * CredentialsException covers its password and credential subclasses, but not
     * InvalidValueFilthyException, which extends Exception directly.
     */
    void updatePassword(String swid, String oldPassword, String newPassword)
            throws IOException, InvalidValueFilthyException, CredentialsException;


    /**
     * PaymentApiClientImpl calls this when creating a charge account to fill the request body.
     */
    @Cacheable
    Profile getProfile(String swid) throws IOException;

    @Cacheable
    UserIdentification getUserIds(String swid) throws IOException;


    @Cacheable
    Affiliations getAffiliations(String swid) throws IOException;

    @Cacheable
    Affiliations getAffiliations(String swid, String affiliationType) throws IOException;


    @Cacheable
    ClientConfiguration getClientConfiguration(String appId) throws IOException;

    @Cacheable
    List<Avatar> getAllAvatars(String clientId) throws IOException;

    @CacheEvict
    void updateAvatar(String avatarLink, final String avatarURL) throws JSONException, IOException;


    /**
     * Get a JWT carrying the requested claims.
     *
     * @throws IOException if the network call triggers a network
     *         error.
     */
    @CacheEvict
    String getJWT(String guestIdentifierType, JwtClaim[] guestIdentifierValue) throws IOException;


    @Cacheable
    List<ManagedGuestAffiliation> getManagedGuestsAffiliations(String parentGuestLink, String childGuestLink)
            throws IOException;


    /**
     * Among its checked failures, InvalidAddressException carries the rejected input names and can
     * report billing or shipping errors. IncrementalRegistrationKidException also carries input
     * names.
     */
    @CacheEvict
    ProfileResponse updateProfile(String authenticatedGuestId, ProfileGuestBody profileBody)
            throws IOException, InvalidAddressException, InvalidValueFilthyException, UserAlreadyExistException,
            IncrementalRegistrationKidException;


    @CacheEvict
    ProfileResponse updateSubscriptions(String guestId, List<Subscription> subscriptionsBody) throws IOException;

    List<SecurityQuestion> getAllSecurityQuestions() throws IOException;

    List<SecurityQuestion> getUserSelectedSecurityQuestions(String swid) throws IOException;

    String verifySecurityQuestionsResponses(String swid, Map<SecurityQuestion, String> answers)
            throws IOException;

    @CacheEvict
    void updateSecurityQuestions(String swid, SecurityAnswers answers) throws IOException, SameAnswerException;

    void changePassword(String swid,
                        String oldPassword,
                        String newPassword) throws IOException, CredentialsException;

    VerifyCodeResponse verifyCode(String pin, String clientId, Date requestDate) throws IOException,
            PinCodeExpireException;

    /**
     * This reset works from a pin and can fail with PinCodeExpireException. The overload below
     * works from two security answers and an email instead.
     */
    void resetPassword(String pin, String swid, String password, String clientId, String locale)
            throws IOException, PinCodeExpireException, InvalidValueFilthyException, CredentialsException;

    void resetPassword(SecurityAnswers.SecurityAnswer answer1,
                       SecurityAnswers.SecurityAnswer answer2,
                       String email,
                       String password) throws IOException, CredentialsException;

    /**
     * Declares InvalidAddressException alongside the credential failures, so callers can read
     * billing or shipping address errors from it.
     */
    public LoginResponse createNewAccount(String email,
                                          String password,
                                          String proposedSwid,
                                          Calendar lastLoginDate,
                                          String locationBasedOfferId,
                                          String veritasContextId,
                                          Map<String, Boolean> consentMap,
                                          List<String> offerIds,
                                          List<Address> addresses) throws InvalidAddressException, IOException,
            InvalidValueFilthyException, CredentialsException;

    void sendForgotPasswordEmail(String username,
                                 Date lastLoginDate,
                                 String clientId,
                                 String localeId) throws IOException, CredentialsException;

    RedeemResponse redeemCode(String redeemToken) throws IOException, InvalidRedeemTokenException;

}
