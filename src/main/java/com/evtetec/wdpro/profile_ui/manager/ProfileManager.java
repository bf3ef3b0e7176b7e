package com.evtetec.wdpro.profile_ui.manager;

import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.profile_ui.model.adapter_items.MembershipsAndPassesItem;
import com.evtetec.wdpro.profile_ui.model.adapter_items.UiAvatar;
import com.evtetec.wdpro.profile_ui.utils.LoginRequisites;
import com.evtetec.wdpro.service.model.Address;
import com.evtetec.wdpro.service.model.Affiliations;
import com.evtetec.wdpro.service.model.Avatar;
import com.evtetec.wdpro.service.model.ClientConfiguration;
import com.evtetec.wdpro.service.model.ManagedGuestAffiliation;
import com.evtetec.wdpro.service.model.PersonName;
import com.evtetec.wdpro.service.model.Phone;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.service.model.RedeemResponse;
import com.evtetec.wdpro.service.model.SecurityAnswers;
import com.evtetec.wdpro.service.model.SecurityQuestion;
import com.evtetec.wdpro.service.model.Subscription;
import com.evtetec.wdpro.service.model.VerifyCodeResponse;
import com.evtetec.wdpro.service.model.payment.PaymentAccountsResult;
import com.google.common.base.Optional;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The Manager for all user related process: Log in, Log out, create account, update user info, etc.
 */
public interface ProfileManager {

    /**
     * Each call returns an event whose result, exception and flags describe the outcome, instead
     * of throwing.
     */
    @UIEvent
    ProfileDataEvent fetchProfile(String identityId);

    @UIEvent
    LoginDataEvent loginUser(final String username, final String password);

    @UIEvent
    LogoutDataEvent logoutUser();

    @UIEvent
    AffiliationsEvent loadUserAffiliationsData(String swid);

    @UIEvent
    SecurityQuestionsEvent fetchSecurityQuestionsList();

    @UIEvent
    FetchClientConfigurationEvent getClientConfiguration(String swid);

    @UIEvent
    FetchSecurityQuestionsEvent fetchSelectedSecurityQuestions(String swid);

    @UIEvent
    VerifySecurityQuestionsResponsesEvent verifySecurityQuestionsResponses(String swid, Map<SecurityQuestion, String> answers);

    @UIEvent
    UpdatePasswordEvent updatePassword(String swid, String oldPassword, String newPassword);

    @UIEvent
    UpdateProfileEvent updateProfile(Profile profile, String reason, String password, String confirmPassword, String securityQuestion, String securityAnswer, String swid);

    @UIEvent
    ResetPasswordEvent resetPassword(SecurityAnswers.SecurityAnswer firstAnswer, SecurityAnswers.SecurityAnswer secondAnswer, String password, String swid);

    @UIEvent
    ResetPasswordEvent resetPassword(String password, String confirmPassword, RedeemResponse redeemResponse);

    @UIEvent
    ResetPasswordEvent resetPasswordViaEmail(String email, Date birthDate, String postalCode, String swid);

    @UIEvent
    ResetPasswordEvent resetPassword(String username, String password, String firstName, String lastName, String swid);

    @UIEvent
    CreateAccountDataEvent createNewAccount(String email, String firstName, String lastName, Calendar birthDate,
                                            String password, String country,
                                            Map<String, Boolean> communicationRequestMap, List<String> preferredParks, Address address);

    @UIEvent
    UpdateAccountEvent updateAccountRequest(Profile profile, String country, Address shippingAddress,
                                            Address billingAddress, Phone BillingPhone, Phone ShippingPhone, String swid);
    @UIEvent
    UpdateAccountSettingsEvent updateAccountSettings(String swid, Profile profile, String preferredPark, String oldPassword, String newPassword, SecurityAnswers answers);

    @UIEvent
    FetchAffiliationEvent fetchAffiliations(String swid);

    @UIEvent
    IncrementalRegistrationEvent updateIncrementalRegistration(
            LoginRequisites loginRequisites, Optional<PersonName> nameOpt, Optional<Calendar> birthDateOpt,
            Optional<String> emailOpt, Optional<SecurityAnswers> securityAnswersOpt,
            Optional<Boolean> subscribeNewsletterOpt, Optional<Map<String, Boolean>> communicationsOpt,
            Optional<Address> addressOpt, List<String> preferredParks);

    @UIEvent
    UpdateSubscriptionsEvent updateSubscriptions(String swid, List<Subscription> subscriptions);

    @UIEvent
    ProfileAndPaymentEvent fetchProfileAndPaymentAccounts(String profileSwid, String paymentSwid);

    @UIEvent
    FetchAllAvatarsEvent fetchAllAvatars();

    @UIEvent
    VerifyCodeEvent verifyCode(String swid, String verificationCode, Date birthDate);

    @UIEvent
    UpdateAvatarEvent updateAvatar(String swid, UiAvatar avatar);

    final class UpdateAvatarEvent extends ResponseEvent<Void> {

    }

    final class ProfileDataEvent extends ResponseEvent<Profile> {

    }

    /**
     * Separate flags let the UI tell login failure causes apart rather than showing one generic
     * error.
     */
    final class LoginDataEvent extends ResponseEvent<String> {
        public boolean wrongCredentials;
        public boolean accountLocked;
        public boolean accountSecurityLocked;
        public boolean gatedAgeBand;

        public LoginRequisites loginRequisites;
    }

    final class LogoutDataEvent extends ResponseEvent<Void> {

    }

    /**
     * Its setters, like those of the other InvalidPasswordState events, only ever turn a flag on
     * and nothing here clears one, so each request needs a fresh event.
     */
    final class CreateAccountDataEvent extends ResponseEvent<String> implements InvalidPasswordState {
        public boolean errorLoggingIn;
        public boolean alreadyTaken;

        public boolean invalidValueFilthy;

        public boolean invalidAddress;

        private boolean invalidOldPassword;
        private boolean invalidPassword;
        public boolean invalidPasswordUsingProfileInformation;
        public boolean invalidPasswordPasswordMissingExpectedChars;
        public boolean invalidPasswordTooCommon;
        private boolean sameAsOtherField;
        public boolean invalidPasswordLikePhoneNumber;
        public boolean invalidPasswordSize;

        @Override
        public final void setInvalidOldPassword() {
            this.invalidOldPassword = true;
        }

        @Override
        public final void setInvalidPassword() {
            this.invalidPassword = true;
        }

        @Override
        public final void setInvalidPasswordUsingProfileInformation() {
            this.invalidPasswordUsingProfileInformation = true;
        }

        @Override
        public final void setInvalidPasswordPasswordMissingExpectedChars() {
            this.invalidPasswordPasswordMissingExpectedChars = true;
        }

        @Override
        public final void setInvalidPasswordTooCommon() {
            this.invalidPasswordTooCommon = true;
        }

        @Override
        public final void setSameAsOtherField() {
            this.sameAsOtherField = true;
        }

        @Override
        public final void setInvalidPasswordLikePhoneNumber() {
            this.invalidPasswordLikePhoneNumber = true;
        }

        @Override
        public final void setInvalidPasswordSize() {
            this.invalidPasswordSize = true;
        }
    }

    final class SecurityQuestionsEvent extends ResponseEvent<List<SecurityQuestion>> {

    }

    /**
     * Left non-final so IncrementalRegistrationEvent can extend it and share its validation flags.
     */
    class UpdateAccountEvent extends ResponseEvent<Void> {
        public boolean invalidValueFilthy;
        public boolean existingAccount;
        public boolean invalidShippingAddress;
        public boolean invalidBillingAddress;
    }

    final class IncrementalRegistrationEvent extends UpdateAccountEvent {

        public boolean incrementalRegistrationKidUser;
        public boolean sameAnswers;
    }

    final class UpdateProfileEvent extends ResponseEvent<Void> {

        public boolean invalidValueFilthy;
    }

    /**
     * Base of SaveAccountEvent, ResetPasswordEvent and UpdatePasswordEvent, which share the
     * password-rule flags. invalidPassword is package-private, so
     * UpdateAccountSettingsEvent.isSuccess can read it.
     */
    class SavePasswordEvent extends ResponseEvent<Void> implements InvalidPasswordState {
        public boolean invalidOldPassword;
        boolean invalidPassword;
        public boolean invalidPasswordUsingProfileInformation;
        public boolean invalidPasswordPasswordMissingExpectedChars;
        public boolean invalidPasswordTooCommon;
        public boolean sameAsOtherField;
        public boolean invalidPasswordLikePhoneNumber;
        public boolean invalidPasswordSize;
        public boolean invalidValueFilthy;

        @Override
        public final void setInvalidOldPassword() {
            this.invalidOldPassword = true;
        }

        @Override
        public final void setInvalidPassword() {
            this.invalidPassword = true;
        }

        @Override
        public final void setInvalidPasswordUsingProfileInformation() {
            this.invalidPasswordUsingProfileInformation = true;
        }

        @Override
        public final void setInvalidPasswordPasswordMissingExpectedChars() {
            this.invalidPasswordPasswordMissingExpectedChars = true;
        }

        @Override
        public final void setInvalidPasswordTooCommon() {
            this.invalidPasswordTooCommon = true;
        }

        @Override
        public final void setSameAsOtherField() {
            this.sameAsOtherField = true;
        }

        @Override
        public final void setInvalidPasswordLikePhoneNumber() {
            this.invalidPasswordLikePhoneNumber = true;
        }

        @Override
        public final void setInvalidPasswordSize() {
            this.invalidPasswordSize = true;
        }
    }

    /**
     * Lets shared code mark a password-rule failure on any implementing event without knowing its
     * concrete type.
     */
    interface InvalidPasswordState {
        void setInvalidOldPassword();

        void setInvalidPassword();

        void setInvalidPasswordUsingProfileInformation();

        void setInvalidPasswordPasswordMissingExpectedChars();

        void setInvalidPasswordTooCommon();

        void setSameAsOtherField();

        void setInvalidPasswordLikePhoneNumber();

        void setInvalidPasswordSize();
    }

    class SaveAccountEvent extends SavePasswordEvent {
        public boolean emailAlreadyUsed;
        public boolean invalidEmail;
    }

    final class ResetPasswordEvent extends SavePasswordEvent {
        public boolean wrongSecurityQuestionAnswer;
        public boolean wrongUserCredentials;
        public RedeemResponse redeemResponse;
        public boolean redeemTokenInvalid;
        public boolean invalidEmail;
        public boolean isPinCodeExpired;

    }

    final class UpdatePasswordEvent extends SavePasswordEvent {

    }

    final class UpdateAccountSettingsEvent extends SaveAccountEvent {
        public boolean sameAnswers;
        public String errorDescription;

        /**
         * One failure slot per part of the settings update. Null means that part recorded no
         * failure.
         */
        private Throwable errorEmail;
        Throwable errorPassword;
        Throwable errorQuestions;

        /**
         * Does not call the inherited check: success depends only on the fields tested here. It
         * fails if any part recorded an error or any listed flag is set.
         */
        @Override
        public final boolean isSuccess() {
            return this.errorEmail == null && this.errorPassword == null && this.errorQuestions == null
                    && !this.emailAlreadyUsed && !invalidEmail
                    && !invalidPassword && !invalidOldPassword
                    && !sameAnswers
                    && !invalidValueFilthy
                    && !invalidPasswordLikePhoneNumber
                    && !invalidPasswordSize
                    && !invalidPasswordPasswordMissingExpectedChars
                    && !invalidPasswordTooCommon
                    && !invalidPasswordUsingProfileInformation;
        }
    }

    final class VerifySecurityQuestionsResponsesEvent extends ResponseEvent<String> {

    }

    final class FetchSecurityQuestionsEvent extends ResponseEvent<List<SecurityQuestion>> {

    }

    final class AffiliationsEvent extends ResponseEvent<Void> {
        public List<ManagedGuestAffiliation> guestAffiliations;
        public Affiliations userAffiliations;
        public List<Avatar> avatarList;

        Throwable errorGuestAffiliations;
        Throwable errorUserAffiliations;
        Throwable errorAvatarList;

        private List<MembershipsAndPassesItem> affiliationItems;

        /**
         * Only a user affiliations failure fails the event. Guest affiliation and avatar errors do
         * not, so guestAffiliations and avatarList may be null even when this returns true.
         */
        @Override
        public final boolean isSuccess() {
            return this.errorUserAffiliations == null;
        }
    }

    final class FetchClientConfigurationEvent extends ResponseEvent<ClientConfiguration> {

    }

    final class FetchAffiliationEvent extends ResponseEvent<Affiliations> {

    }

    final class UpdateSubscriptionsEvent extends ResponseEvent<Void> {
        public boolean isSubscriptionPending;
    }

    final class VerifyCodeEvent extends ResponseEvent<VerifyCodeResponse> {

        public boolean pinCodeExpired;
    }

    final class FetchAllAvatarsEvent extends ResponseEvent<List<UiAvatar>> {
    }

    /**
     * Carries a Profile next to the typed result, so one event delivers the profile and a second
     * payload together. ProfileAndPaymentEvent uses it for payment accounts.
     */
    abstract class ProfileBundledEvent<T> extends ResponseEvent<T> {
        public Profile profile;
    }

    final class ProfileAndPaymentEvent extends ProfileBundledEvent<PaymentAccountsResult> {
    }
}
