/*
 * Declares the profile operations the UI invokes, covering login and logout, account creation and
 * updates, several password-reset paths, security questions, affiliations, avatars and
 * subscriptions. Each operation is marked @UIEvent and returns a ResponseEvent subtype that
 * describes its outcome. The nested event classes add outcome flags through setters, so an
 * implementation can report specific failures on top of the result or exception carried by
 * ResponseEvent. Password problems are flagged through the shared InvalidPasswordState interface.
 * SavePasswordEvent and UpdateAccountEvent act as bases for more specific events.
 * UpdateAccountSettingsEvent and AffiliationsEvent redefine success from their own fields.
 */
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

    /**
     * Each answer is keyed by the question it responds to; the event's result is a String.
     */
    @UIEvent
    VerifySecurityQuestionsResponsesEvent verifySecurityQuestionsResponses(String swid, Map<SecurityQuestion, String> answers);

    @UIEvent
    UpdatePasswordEvent updatePassword(String swid, String oldPassword, String newPassword);

    /**
     * Five of the seven parameters are Strings, so argument order is checked only by position;
     * swapping password and confirmPassword, or securityQuestion and securityAnswer, still
     * compiles.
     */
    @UIEvent
    UpdateProfileEvent updateProfile(Profile profile, String reason, String password, String confirmPassword, String securityQuestion, String securityAnswer, String swid);

    /**
     * There are four password-reset entry points, all reporting through ResetPasswordEvent: by two
     * security answers, by a RedeemResponse, by email with birth date and postal code, and by
     * username with first and last name.
     */
    @UIEvent
    ResetPasswordEvent resetPassword(SecurityAnswers.SecurityAnswer firstAnswer, SecurityAnswers.SecurityAnswer secondAnswer, String password, String swid);

    @UIEvent
    ResetPasswordEvent resetPassword(String password, String confirmPassword, RedeemResponse redeemResponse);

    /**
     * This overload takes the birth date as a Date, while createNewAccount takes a Calendar.
     */
    @UIEvent
    ResetPasswordEvent resetPasswordViaEmail(String email, Date birthDate, String postalCode, String swid);

    @UIEvent
    ResetPasswordEvent resetPassword(String username, String password, String firstName, String lastName, String swid);

    @UIEvent
    CreateAccountDataEvent createNewAccount(String email, String firstName, String lastName, Calendar birthDate,
                                            String password, String country,
                                            Map<String, Boolean> communicationRequestMap, List<String> preferredParks, Address address);

    /**
     * The address arguments are ordered shipping then billing, but the phone arguments are ordered
     * billing then shipping; both pairs share a type, so a swap compiles silently.
     */
    @UIEvent
    UpdateAccountEvent updateAccountRequest(Profile profile, String country, Address shippingAddress,
                                            Address billingAddress, Phone BillingPhone, Phone ShippingPhone, String swid);
    @UIEvent
    UpdateAccountSettingsEvent updateAccountSettings(String swid, Profile profile, String preferredPark, String oldPassword, String newPassword, SecurityAnswers answers);

    @UIEvent
    FetchAffiliationEvent fetchAffiliations(String swid);

    /**
     * Uses Guava Optional for each field the caller may or may not supply, while preferredParks is
     * a plain List. The returned event inherits the address and filthy-value flags of
     * UpdateAccountEvent.
     */
    @UIEvent
    IncrementalRegistrationEvent updateIncrementalRegistration(
            LoginRequisites loginRequisites, Optional<PersonName> nameOpt, Optional<Calendar> birthDateOpt,
            Optional<String> emailOpt, Optional<SecurityAnswers> securityAnswersOpt,
            Optional<Boolean> subscribeNewsletterOpt, Optional<Map<String, Boolean>> communicationsOpt,
            Optional<Address> addressOpt, List<String> preferredParks);

    @UIEvent
    UpdateSubscriptionsEvent updateSubscriptions(String swid, List<Subscription> subscriptions);

    /**
     * The profile and payment swids are separate parameters. The event carries the payment
     * accounts as its result and the Profile in its own field.
     */
    @UIEvent
    ProfileAndPaymentEvent fetchProfileAndPaymentAccounts(String profileSwid, String paymentSwid);

    @UIEvent
    FetchAllAvatarsEvent fetchAllAvatars();

    @UIEvent
    VerifyCodeEvent verifyCode(String swid, String verificationCode, Date birthDate);

    @UIEvent
    UpdateAvatarEvent updateAvatar(String swid, UiAvatar avatar);

    /**
     * The Void result means this event reports only whether the update succeeded or failed.
     */
    final class UpdateAvatarEvent extends ResponseEvent<Void> {

    }

    final class ProfileDataEvent extends ResponseEvent<Profile> {

    }

    /**
     * Its boolean flags let the UI distinguish wrong credentials, a locked account, a security
     * lock and a gated age band. loginRequisites carries extra data the login produced.
     */
    final class LoginDataEvent extends ResponseEvent<String> {
        public boolean wrongCredentials;
        public boolean accountLocked;
        public boolean accountSecurityLocked;
        public boolean gatedAgeBand;

        public LoginRequisites loginRequisites;

        public final void setLoginRequisites(LoginRequisites loginRequisites) {
            this.loginRequisites = loginRequisites;
        }

        public final void setWrongCredentials(boolean wrongCredentials) {
            this.wrongCredentials = wrongCredentials;
        }

        public final void setAccountLocked(boolean accountLocked) {
            this.accountLocked = accountLocked;
        }

        public final void setAccountSecurityLocked(boolean accountSecurityLocked) {
            this.accountSecurityLocked = accountSecurityLocked;
        }

        public final void setGatedAgeBand(boolean gatedAgeBand) {
            this.gatedAgeBand = gatedAgeBand;
        }
    }

    final class LogoutDataEvent extends ResponseEvent<Void> {

    }

    /**
     * Combines account-creation flags (login error after creation, taken account, filthy value,
     * invalid address) with the password flags of InvalidPasswordState.
     */
    final class CreateAccountDataEvent extends ResponseEvent<String> implements InvalidPasswordState {
        public boolean errorLoggingIn;
        public boolean alreadyTaken;

        public boolean invalidValueFilthy;

        public boolean invalidAddress;

        public final void setErrorLoggingIn(boolean errorLoggingIn) {
            this.errorLoggingIn = errorLoggingIn;
        }

        public final void setAlreadyTaken(boolean alreadyTaken) {
            this.alreadyTaken = alreadyTaken;
        }

        public final void setInvalidValueFilthy(boolean invalidValueFilthy) {
            this.invalidValueFilthy = invalidValueFilthy;
        }

        public final void setInvalidAddress(boolean invalidAddress) {
            this.invalidAddress = invalidAddress;
        }

        private boolean invalidOldPassword;
        private boolean invalidPassword;
        public boolean invalidPasswordUsingProfileInformation;
        public boolean invalidPasswordPasswordMissingExpectedChars;
        public boolean invalidPasswordTooCommon;
        private boolean sameAsOtherField;
        public boolean invalidPasswordLikePhoneNumber;
        public boolean invalidPasswordSize;

        /**
         * Like every InvalidPasswordState setter in this file, it takes no argument and can only
         * raise its flag to true. Nothing here clears a flag, so one event records the outcome of
         * a single call.
         */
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
     * Left non-final so that IncrementalRegistrationEvent inherits its filthy-value,
     * existing-account and per-address validity flags.
     */
    class UpdateAccountEvent extends ResponseEvent<Void> {
        public boolean invalidValueFilthy;
        public boolean existingAccount;
        public boolean invalidShippingAddress;
        public boolean invalidBillingAddress;

        public final void setInvalidValueFilthy(boolean invalidValueFilthy) {
            this.invalidValueFilthy = invalidValueFilthy;
        }

        public final void setExistingAccount(boolean existingAccount) {
            this.existingAccount = existingAccount;
        }

        public final void setInvalidShippingAddress(boolean invalidShippingAddress) {
            this.invalidShippingAddress = invalidShippingAddress;
        }

        public final void setInvalidBillingAddress(boolean invalidBillingAddress) {
            this.invalidBillingAddress = invalidBillingAddress;
        }
    }

    /**
     * Adds a kid-user flag and a same-answers flag to the account-update flags.
     */
    final class IncrementalRegistrationEvent extends UpdateAccountEvent {

        public boolean incrementalRegistrationKidUser;
        public boolean sameAnswers;

        public final void setIncrementalRegistrationKidUser(boolean incrementalRegistrationKidUser) {
            this.incrementalRegistrationKidUser = incrementalRegistrationKidUser;
        }

        public final void setSameAnswers(boolean sameAnswers) {
            this.sameAnswers = sameAnswers;
        }
    }

    final class UpdateProfileEvent extends ResponseEvent<Void> {

        public boolean invalidValueFilthy;

        public final void setInvalidValueFilthy(boolean invalidValueFilthy) {
            this.invalidValueFilthy = invalidValueFilthy;
        }
    }

    /**
     * Base of SaveAccountEvent, ResetPasswordEvent and UpdatePasswordEvent, which all inherit its
     * password flags. invalidPassword is package-private, so UpdateAccountSettingsEvent in this
     * package reads it directly.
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

        public final void setInvalidValueFilthy(boolean invalidValueFilthy) {
            this.invalidValueFilthy = invalidValueFilthy;
        }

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
     * Implemented by CreateAccountDataEvent and SavePasswordEvent, and through the latter by its
     * subclasses. Code that maps password errors can therefore mark any of these events without
     * knowing its concrete type.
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

        public final void setEmailAlreadyUsed(boolean emailAlreadyUsed) {
            this.emailAlreadyUsed = emailAlreadyUsed;
        }

        public final void setInvalidEmail(boolean invalidEmail) {
            this.invalidEmail = invalidEmail;
        }
    }

    /**
     * Its flags cover failures of the different reset paths. redeemResponse lets the redeem-based
     * reset return the RedeemResponse it worked with.
     */
    final class ResetPasswordEvent extends SavePasswordEvent {
        public boolean wrongSecurityQuestionAnswer;
        public boolean wrongUserCredentials;
        public RedeemResponse redeemResponse;
        public boolean redeemTokenInvalid;
        public boolean invalidEmail;
        public boolean isPinCodeExpired;

        public final void setIsWrongSecurityQuestionAnswer(boolean wrongSecurityQuestionAnswer) {
            this.wrongSecurityQuestionAnswer = wrongSecurityQuestionAnswer;
        }

        public final void setUserCredentialsException(boolean wrongUserCredentials) {
            this.wrongUserCredentials = wrongUserCredentials;
        }

        public final void setRedeemResponse(RedeemResponse redeemResponse) {
            this.redeemResponse = redeemResponse;
        }

        public final void setRedeemTokenInvalid(boolean redeemTokenInvalid) {
            this.redeemTokenInvalid = redeemTokenInvalid;
        }

        public final void setInvalidEmail(boolean invalidEmail) {
            this.invalidEmail = invalidEmail;
        }

        public final void setIsPinCodeExpired(boolean isPinCodeExpired) {
            this.isPinCodeExpired = isPinCodeExpired;
        }

    }

    final class UpdatePasswordEvent extends SavePasswordEvent {

    }

    /**
     * Groups the email, password and security-question updates of an account-settings save. Each
     * update has its own Throwable slot, so one part can fail while another succeeds.
     */
    final class UpdateAccountSettingsEvent extends SaveAccountEvent {
        public boolean sameAnswers;
        public String errorDescription;

        private Throwable errorEmail;
        Throwable errorPassword;
        Throwable errorQuestions;

        public final void setSameAnswers(boolean sameAnswers) {
            this.sameAnswers = sameAnswers;
        }

        public final void setErrorDescription(String errorDescription) {
            this.errorDescription = errorDescription;
        }

        public final void setErrorEmail(Throwable errorEmail) {
            this.errorEmail = errorEmail;
        }

        public final void setErrorPassword(Throwable errorPassword) {
            this.errorPassword = errorPassword;
        }

        public final void setErrorQuestions(Throwable errorQuestions) {
            this.errorQuestions = errorQuestions;
        }

        /**
         * Success requires all three error slots to be empty and none of the listed flags to be
         * set. For example, if the password update succeeds but the email update fails, errorEmail
         * is non-null and the method returns false. It does not call super.isSuccess(), so the
         * inherited check is not consulted.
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

    /**
     * The Void result means data is delivered through three public fields, each paired with its
     * own error slot, so partial affiliation data can reach the UI.
     */
    final class AffiliationsEvent extends ResponseEvent<Void> {
        public List<ManagedGuestAffiliation> guestAffiliations;
        public Affiliations userAffiliations;
        public List<Avatar> avatarList;

        Throwable errorGuestAffiliations;
        Throwable errorUserAffiliations;
        Throwable errorAvatarList;

        private List<MembershipsAndPassesItem> affiliationItems;

        public final void setGuestAffiliations(List<ManagedGuestAffiliation> guestAffiliations) {
            this.guestAffiliations = guestAffiliations;
        }

        public final void setUserAffiliations(Affiliations userAffiliations) {
            this.userAffiliations = userAffiliations;
        }

        public final void setAvatarList(List<Avatar> avatarList) {
            this.avatarList = avatarList;
        }

        public final void setErrorGuestAffiliations(Throwable errorGuestAffiliations) {
            this.errorGuestAffiliations = errorGuestAffiliations;
        }

        public final void setErrorUserAffiliations(Throwable errorUserAffiliations) {
            this.errorUserAffiliations = errorUserAffiliations;
        }

        public final void setErrorAvatarList(Throwable errorAvatarList) {
            this.errorAvatarList = errorAvatarList;
        }

        /**
         * Only the user-affiliations error decides success. For example, a failed avatar list with
         * loaded user affiliations still returns true, and the UI then sees avatarList unset.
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

    /**
     * The pending flag is set through its setter independently of the event's result.
     */
    final class UpdateSubscriptionsEvent extends ResponseEvent<Void> {
        public boolean isSubscriptionPending;

        public final void setIsSubscriptionPending(boolean isSubscriptionPending) {
            this.isSubscriptionPending = isSubscriptionPending;
        }
    }

    /**
     * Tracks PIN expiry in its own field, separate from ResetPasswordEvent's isPinCodeExpired.
     */
    final class VerifyCodeEvent extends ResponseEvent<VerifyCodeResponse> {

        public boolean pinCodeExpired;

        public final void setIsPinCodeExpired(boolean pinCodeExpired) {
            this.pinCodeExpired = pinCodeExpired;
        }
    }

    final class FetchAllAvatarsEvent extends ResponseEvent<List<UiAvatar>> {
    }

    /**
     * Abstract generic base that carries a Profile alongside a result of type T, letting one event
     * report two fetches.
     */
    abstract class ProfileBundledEvent<T> extends ResponseEvent<T> {
        public Profile profile;

        public final void setProfile(Profile profile) {
            this.profile = profile;
        }
    }

    /**
     * The result is the payment accounts and the inherited profile field holds the Profile.
     */
    final class ProfileAndPaymentEvent extends ProfileBundledEvent<PaymentAccountsResult> {
    }
}
