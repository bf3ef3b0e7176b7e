package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.fragments.profile.model.Affiliations;
import com.evtetec.wdpro.android.mdx.fragments.profile.model.GuestAffiliations;
import com.evtetec.wdpro.android.mdx.models.user.SecurityQuestion;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.httpclient.BulkHttpApiClient;
import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.Cacheable;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Both calls are marked cacheable with no region given.
 */
public interface UserApiClient extends CacheContextModifier<UserApiClient> {

    @Cacheable
    GuestAffiliations getGuestAffiliations(String xid) throws IOException;

    @Cacheable
    Profile getProfile() throws IOException;

    /**
     * Sends the password recovery mail to the guest with this email.
     */
    void sendForgotPasswordEmail(String email) throws IOException;

    /**
     * Saves the signed-in guest's profile with the given email.
     */
    void updateProfile(String email, Profile profile) throws IOException;

    void updateAvatar(String swid, String avatarId) throws IOException;

    AccountInfo getAccountInfo() throws IOException;

    /**
     * The questions the guest with this email chose, for the forgotten password flow.
     */
    List<SecurityQuestion> getUserSelectedSecurityQuestions(String email) throws IOException;

    /**
     * @throws IllegalArgumentException when the new password and its confirmation differ
     */
    void updatePassword(String swid, String oldPassword, String newPassword, String confirmPassword)
            throws IOException;

    Affiliations getAffiliations(String swid) throws IOException;

    /**
     * Saves the changed addresses and phones of the account, one request each; a null entry is not
     * sent. The responses keep the order shipping, billing, mobile, home.
     */
    BulkHttpApiClient.BulkRequestResponses updateAccountBulkRequest(AccountInfo accountInfo,
            AccountInfo.Address.Entry shippingAddress, AccountInfo.Address.Entry billingAddress,
            AccountInfo.Phone.Entry mobilePhone, AccountInfo.Phone.Entry homePhone) throws IOException;

    List<SecurityQuestion> getAllSecurityQuestions() throws IOException;

    /**
     * The questions the signed-in guest chose.
     */
    List<SecurityQuestion> getUserSelectedSecurityQuestionsForSwid() throws IOException;

    void updateSecurityQuestions(String swid, Map<SecurityQuestion, String> responses) throws IOException;

    /**
     * @return the change code that resetPassword takes, or null when the answers gave none
     */
    String verifySecurityQuestionsResponses(String email, Map<SecurityQuestion, String> responses)
            throws IOException;

    void resetPassword(String changeCode, String password) throws IOException;

    void updateName(String firstName, String lastName, String swid) throws IOException;
}
