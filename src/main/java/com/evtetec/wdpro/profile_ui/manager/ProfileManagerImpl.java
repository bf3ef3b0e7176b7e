/*
 * Maps profile, login, password, avatar and affiliation operations onto blocking calls to
 * UserApiClient, PaymentApiClient and AuthenticationManager, and reports each outcome as an event
 * object instead of throwing. Each public method creates a new event, runs its remote calls, and
 * on success sets a result or a success mark. On a caught exception it stores the exception,
 * raises case flags and logs through DLog. The class has no mutable state of its own, only the
 * injected collaborators. Login and account creation subscribe messaging for the new swid, and
 * logout unsubscribes it and clears the invocation cache. Every password-rule failure goes through
 * credentialsExceptionHandler, which turns the exception subtype into a flag on the event.
 */
package com.evtetec.wdpro.profile_ui.manager;

import android.accounts.AuthenticatorException;

import com.evtetec.wdpro.commons.CommonsMapConfiguration;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.httpclient.authentication.model.LoginResponse;
import com.evtetec.wdpro.midichlorian.ExceptionAwareEvent;
import com.evtetec.wdpro.midichlorian.InvocationCache;
import com.evtetec.wdpro.profile_ui.ProfileConfiguration;
import com.evtetec.wdpro.profile_ui.model.adapter_items.UiAvatar;
import com.evtetec.wdpro.profile_ui.utils.AvatarUtils;
import com.evtetec.wdpro.profile_ui.utils.LoginRequisites;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessaging;
import com.evtetec.wdpro.service.business.PaymentApiClient;
import com.evtetec.wdpro.service.business.UserApiClient;
import com.evtetec.wdpro.service.business.UserErrorHandler;
import com.evtetec.wdpro.service.model.Address;
import com.evtetec.wdpro.service.model.Affiliations;
import com.evtetec.wdpro.service.model.Avatar;
import com.evtetec.wdpro.service.model.ClientConfiguration;
import com.evtetec.wdpro.service.model.GuestError;
import com.evtetec.wdpro.service.model.ManagedGuestAffiliation;
import com.evtetec.wdpro.service.model.PersonName;
import com.evtetec.wdpro.service.model.Phone;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.service.model.ProfileEnvironment;
import com.evtetec.wdpro.service.model.ProfileGuestBody;
import com.evtetec.wdpro.service.model.ProfileResponse;
import com.evtetec.wdpro.service.model.RedeemResponse;
import com.evtetec.wdpro.service.model.SecurityAnswers;
import com.evtetec.wdpro.service.model.SecurityQuestion;
import com.evtetec.wdpro.service.model.Subscription;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.service.model.VerifyCodeResponse;
import com.evtetec.wdpro.service.model.payment.PaymentAccountsResult;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * the actual implementation of the {@link ProfileManager} interface. For more information, please
 * check the documentation on the methods of the interface itself.
 */
public final class ProfileManagerImpl implements ProfileManager {

    /**
     * Its methods return Futures. Only loadUserAffiliationsData uses them, so that several fetches
     * can run at the same time.
     */
    private final ProfileManagerAsyncApiCalls profileManagerAsyncApiCalls;
    private final UserApiClient userApiClient;
    private final AuthenticationManager authenticationManager;
    private final PaymentApiClient paymentApiClient;
    /**
     * Only logoutUser invalidates this cache.
     */
    private final InvocationCache cache;
    private final ProfileEnvironment profileEnvironment;
    /**
     * Supplies the date formatter that incremental registration uses to write a date of birth as
     * text.
     */
    private final Time time;
    private final ProfileConfiguration profileConfiguration;
    /**
     * Read only during login, to get the property bounds that the last known location is checked
     * against.
     */
    private final CommonsMapConfiguration mapConfiguration;
    /**
     * Used only at login, to tell whether the last known location lies inside the configured
     * bounds.
     */
    private final LocationMonitor locationMonitor;
    /**
     * Subscribes and unsubscribes a swid to messaging recipient lists. Login and account creation
     * subscribe, and logout unsubscribes.
     */
    private final RefUnifyMessaging unifyMessaging;
	/**
     * error code response contains when the security question/answer does not match.
     */
    private static final String INVALID_SECURITY_QUESTION_ANSWER = "GRX_SUBMITTED_ANSWERS_DID_NOT_MATCH_STORED_ANSWERS";

    /**
     * Each collaborator is stored in a final field and never replaced, so the instance carries no
     * state of its own between calls.
     */
    @Inject
    public ProfileManagerImpl(final ProfileManagerAsyncApiCalls profileManagerAsyncApiCalls,
            final UserApiClient userApiClient, final PaymentApiClient paymentApiClient, final AuthenticationManager authenticationManager,
            final InvocationCache cache, final ProfileEnvironment profileEnvironment, final Time time,
            final ProfileConfiguration profileConfiguration, final CommonsMapConfiguration commonsMapConfiguration,
            final LocationMonitor locationMonitor, final RefUnifyMessaging unifyMessaging) {
        this.profileManagerAsyncApiCalls = profileManagerAsyncApiCalls;
        this.userApiClient = userApiClient;
        this.authenticationManager = authenticationManager;
        this.paymentApiClient = paymentApiClient;
        this.cache = cache;
        this.profileEnvironment = profileEnvironment;
        this.time = time;
        this.profileConfiguration = profileConfiguration;
        this.mapConfiguration = commonsMapConfiguration;
        this.locationMonitor = locationMonitor;
        this.unifyMessaging = unifyMessaging;
    }

    @Override
    public ProfileDataEvent fetchProfile(final String swid) {
        ProfileDataEvent event = new ProfileDataEvent();
        // With a null swid the event comes back with neither a result nor an exception, and
        // callers must treat that as a third outcome.
        if (swid != null) {
            try {
                Profile result = userApiClient.getProfile(swid);
                event.setResult(result);
            } catch (IOException e) {
                DLog.e(e, "Error getting profile");
                event.setException(e);
            }
        }
        return event;
    }

    @Override
    public ProfileAndPaymentEvent fetchProfileAndPaymentAccounts(String swid, String nativeApp) {
        ProfileAndPaymentEvent event = new ProfileAndPaymentEvent();
        try {
            Profile profile = userApiClient.getProfile(swid);
            PaymentAccountsResult paymentAccountsResult = paymentApiClient.getPaymentAccounts(swid, nativeApp);
            // Both remote calls finish before either value goes on the event. If the payment call
            // throws after the profile loaded, the event holds only the exception and no profile.
            event.setProfile(profile);
            event.setResult(paymentAccountsResult);
        } catch (IOException e) {
            DLog.e(e, "Error getting profile");
            event.setException(e);
        }

        return event;
    }

    @Override
    public AffiliationsEvent loadUserAffiliationsData(final String swid) {

        AffiliationsEvent event = new AffiliationsEvent();

        // All three requests are started before any get() call, so they can run at the same time.
        // Each get() then blocks on its own Future.
        Future<Affiliations> promoAffiliations = profileManagerAsyncApiCalls.getAffiliations(swid, "ALL");
        Future<List<ManagedGuestAffiliation>> managedGuestAffiliations = profileManagerAsyncApiCalls
                .getManagedGuestsAffiliations(swid, "ALL");

        Future<List<Avatar>> avatars = profileManagerAsyncApiCalls.getAllAvatars();

        // Each Future is read in its own try, so one failed fetch leaves the other two results in
        // place, and the event has a separate error slot for each.
        try {
            event.setUserAffiliations(promoAffiliations.get());
        } catch (InterruptedException e) {
            event.setErrorUserAffiliations(e);
            DLog.e(e, "Error fetching users affiliations");
        } catch (ExecutionException e) {
            // The wrapping ExecutionException is unwrapped, so the event carries the exception the
            // request itself threw. An InterruptedException is stored as it is.
            event.setErrorUserAffiliations(e.getCause());
            DLog.e(e, "Error fetching users affiliations");
        }

        try {
            event.setGuestAffiliations(managedGuestAffiliations.get());
        } catch (InterruptedException e) {
            event.setErrorGuestAffiliations(e);
            DLog.e(e, "Error fetching guest users affiliations");
        } catch (ExecutionException e) {
            event.setErrorGuestAffiliations(e.getCause());
            DLog.e(e, "Error fetching guest users affiliations");
        }

        try {
            event.setAvatarList(avatars.get());
        } catch (InterruptedException e) {
            event.setErrorAvatarList(e);
            DLog.e(e, "Error fetching avatars");
        } catch (ExecutionException e) {
            event.setErrorAvatarList(e.getCause());
            DLog.e(e, "Error fetching avatars");
        }


        return event;
    }

    @Override
    public LoginDataEvent loginUser(String swidEmailUsername, String password) {
        LoginDataEvent event = new LoginDataEvent();

        try {
            LoginResponse loginResponse = authenticationManager.login(swidEmailUsername, password);
            // A login that is not authenticated is not an exception here. The event then carries
            // no swid, and the error codes below explain why.
            if (loginResponse.isAuthenticated()) {
                String swid = loginResponse.getSwid();
                // The profile is fetched before the swid is set on the event. If this fetch fails,
                // the caller sees an IOException and no result, even though authentication
                // succeeded.
                Profile profile = userApiClient.getProfile(swid);
                // Checks whether the last known location is inside the configured property bounds.
                // LoginRequisites takes this flag together with the profile, the login response
                // and the configuration.
                boolean parkPropertyBounds = locationMonitor
                        .isLastKnownLocationInBounds(mapConfiguration.getDestinationPropertyBounds());
                LoginRequisites loginRequisites = new LoginRequisites(profile, loginResponse
                        , profileConfiguration,
                        parkPropertyBounds);
                event.setResult(swid);
                event.setLoginRequisites(loginRequisites);
                // Subscribed only after the result and requisites are on the event. If this call
                // throws an exception that is not caught here, it propagates to the caller.
                unifyMessaging.subscribeToSwidRecipientLists(swid);

            } else {
                // Each flag is set independently from whether the response holds that error code,
                // so several can be true at once. If none match, the event has no result, no
                // exception and no flag.
                event.setAccountLocked(loginResponse.getErrorByCode("AUTHORIZATION_ACCOUNT_LOCKED_OUT") != null);
                event.setWrongCredentials(loginResponse.getErrorByCode("AUTHORIZATION_CREDENTIALS") != null);
                event.setGatedAgeBand(loginResponse.getErrorByCode("GUEST_GATED_AGEBAND") != null);
                event.setAccountSecurityLocked(
                        loginResponse.getErrorByCode("AUTHORIZATION_ACCOUNT_SECURITY_LOCKED_OUT") != null);
            }

        } catch (JSONException e) {
            event.setException(e);
            DLog.e(e, "JsonException logging in");
        } catch (IOException e) {
            event.setException(e);
            DLog.e(e, "Error logging in");
        }

        return event;
    }

    @Override
    public CreateAccountDataEvent createNewAccount(String firstName, String lastName, String password,
            Calendar birthDate,
            String languageDomain, String languageCode, Map<String, Boolean> subscriptions, List<String> legalAssertions,
            Address address) {
        CreateAccountDataEvent event = new CreateAccountDataEvent();

        try {
            // A null address sends a null address list to the account creation call.
            List<Address> addresses = null;
            if(address!=null) {
                // The given address is copied into a second entry of type SHIPPING. For example,
                // one home address becomes the list [home address, the same address typed
                // SHIPPING], so the new account starts with both.
                Address.AddressBuilder shippingBuilder = new Address.AddressBuilder(address);
                shippingBuilder.setType("SHIPPING");
                Address shipping = shippingBuilder.build();
                addresses = ImmutableList.of(address, shipping);
            }
            LoginResponse loginResponse =
                    userApiClient
                            .createNewAccount(firstName, lastName, password, birthDate, languageDomain, languageCode,
                                    subscriptions, legalAssertions, addresses);
            // The credentials from the creation response are stored before the swid is reported,
            // so the new user is already signed in when the event arrives.
            authenticationManager.storeCredentials(loginResponse);
            event.setResult(loginResponse.getSwid());
            unifyMessaging.subscribeToSwidRecipientLists(loginResponse.getSwid());
        } catch (IOException e) {
            event.setException(e);
            DLog.e(e, "Error creating new account");
        } catch (UserErrorHandler.UserAlreadyExistException e) {
            event.setException(e);
            event.setAlreadyTaken(true);
            DLog.e(e, "Error user already registered");
        } catch (UserErrorHandler.InvalidAddressException e) {
            event.setException(e);
            event.setInvalidAddress(true);
            DLog.e(e, "Error address invalid");
        } catch (UserErrorHandler.InvalidValueFilthyException e) {
            event.setException(e);
            event.setInvalidValueFilthy(true);
            DLog.e(e, "Error invalid value filthy");
        } catch (UserErrorHandler.CredentialsException e) {
            // Password-rule failures are mapped to their specific flags by the shared handler.
            credentialsExceptionHandler(e, event);
        } catch (JSONException e) {
            // A JSONException only raises the error-logging-in flag; no exception is attached to
            // the event.
            event.setErrorLoggingIn(true);
            DLog.e(e, "Error logging in");
        }

        return event;
    }

    @Override
    public ResetPasswordEvent resetPasswordViaEmail(String email, Date birthday, String languajeDomain,
            String languajeCode) {
        ResetPasswordEvent event = new ResetPasswordEvent();
        try {
            // Success is marked only when the email request returns without throwing. A birthday
            // that does not match the account and an unknown email each get their own flag.
            userApiClient.sendForgotPasswordEmail(email, birthday, languajeDomain, languajeCode);
            event.setSuccess();
        } catch (UserErrorHandler.WrongUserCredentialsException e) {
            event.setException(e);
            event.setUserCredentialsException(true);
            DLog.e(e, "Error resetting password via birthday not match account. SHDR");
        } catch (UserErrorHandler.InvalidEmailException e) {
            event.setException(e);
            event.setInvalidEmail(true);
            DLog.e(e, "Error resetting password via email not match account");
        } catch (IOException e) {
            event.setException(e);
            DLog.e(e, "Error resetting password via email");
        } catch (UserErrorHandler.CredentialsException e) {
            credentialsExceptionHandler(e, event);
        }
        return event;
    }

    @Override
    public FetchSecurityQuestionsEvent fetchSelectedSecurityQuestions(String email) {
        FetchSecurityQuestionsEvent event = new FetchSecurityQuestionsEvent();
        try {
            // The lookup is keyed by email rather than by swid.
            List<SecurityQuestion> result = userApiClient.getUserSelectedSecurityQuestions(email);
            event.setResult(result);
        } catch (IOException e) {
            event.setException(e);
            DLog.e(e, "Error getting user's security questions");
        }
        return event;
    }

    @Override
    public VerifySecurityQuestionsResponsesEvent verifySecurityQuestionsResponses(String swid,
            Map<SecurityQuestion, String> questionsAndAnswers) {
        VerifySecurityQuestionsResponsesEvent event = new VerifySecurityQuestionsResponsesEvent();
        try {
            // The returned change code is the event's result. Failures are reported only as an
            // exception, with no specific flag.
            String changeCode = userApiClient.verifySecurityQuestionsResponses(swid, questionsAndAnswers);
            event.setResult(changeCode);
        } catch (IOException e) {
            event.setException(e);
            DLog.e(e, "Error verifying user's security questions responses");
        }
        return event;
    }

    @Override
    public ResetPasswordEvent resetPassword(String tokenParam, String newPassword, RedeemResponse redeemResponse) {
        ResetPasswordEvent event = new ResetPasswordEvent();
        RedeemResponse response;
        try {
            // A RedeemResponse from an earlier attempt is reused, so the one-time token is not
            // redeemed a second time.
            if(redeemResponse!=null) {
                response = redeemResponse;
            } else {
                response = userApiClient.redeemCode(tokenParam);
            }
            // Stored before the password change, so the event carries the redeem response even
            // when changePassword fails, and a retry can pass it back in.
            event.setRedeemResponse(response);
            // The new password is applied with the access token and login value from the redeem
            // response, not with the original token.
            userApiClient.changePassword(response.getAccessToken(), response.getLoginValue(), newPassword);
            event.setSuccess();
        } catch (UserErrorHandler.InvalidRedeemTokenException e) {
            event.setException(e);
            event.setRedeemTokenInvalid(true);
        } catch (UserErrorHandler.CredentialsException e) {
            credentialsExceptionHandler(e, event);
        } catch (IOException e) {
            event.setException(e);
            DLog.e(e, "Error resetting password.");
        }
        return event;
    }

    @Override
    public ResetPasswordEvent resetPassword(SecurityAnswers.SecurityAnswer securityQuestion1,
            SecurityAnswers.SecurityAnswer securityQuestion2,
            String swidEmailUsername, String newPassword) {

        ResetPasswordEvent event = new ResetPasswordEvent();
        try {
            userApiClient.resetPassword(securityQuestion1, securityQuestion2, swidEmailUsername, newPassword);
            event.setSuccess();
        } catch (UnSuccessStatusException e) {
            // The error payload is cast to GuestError. The wrong-answer flag is raised only when
            // that payload exists and holds the stored-answers mismatch code, and other rejections
            // leave it false.
            GuestError error = (GuestError) e.error;
            event.setIsWrongSecurityQuestionAnswer(
                    error != null && error.getErrorByCode(INVALID_SECURITY_QUESTION_ANSWER) != null);
            event.setException(e);
        } catch (IOException e) {
            event.setException(e);
            DLog.e(e, "Error resetting password.");
        } catch (UserErrorHandler.CredentialsException e) {
            credentialsExceptionHandler(e, event);
        }
        return event;
    }

    @Override
    public ResetPasswordEvent resetPassword(String email, String newPassword, String token, String languageDomain,
            String languageCode) {
        ResetPasswordEvent event = new ResetPasswordEvent();
        try {
            // The token goes to the server together with the email, and an expired pin code is
            // reported by its own flag.
            userApiClient.resetPassword(email, newPassword, token, languageDomain, languageCode);
            event.setSuccess();
        } catch (IOException e) {
            event.setException(e);
            DLog.e(e, "Error resetting password.");
        } catch (UserErrorHandler.PinCodeExpireException e) {
            event.setIsPinCodeExpired(true);
            event.setException(e);
        } catch (UserErrorHandler.InvalidValueFilthyException e) {
            event.setException(e);
            event.setInvalidValueFilthy(true);
        } catch (UserErrorHandler.CredentialsException e) {
            credentialsExceptionHandler(e, event);
        }
        return event;
    }

    @Override
    public UpdatePasswordEvent updatePassword(final String swid, final String oldPassword, final String newPassword) {
        UpdatePasswordEvent event = new UpdatePasswordEvent();
        try {
            // Success is marked only when the update returns. A rejected value, an IO failure and
            // a password-rule failure each leave it unmarked.
            userApiClient.updatePassword(swid, oldPassword, newPassword);
            event.setSuccess();
        } catch (UserErrorHandler.InvalidValueFilthyException e) {
            event.setException(e);
            event.setInvalidValueFilthy(true);
        } catch (IOException e) {
            event.setException(e);
            DLog.e(e, "Error updating user's password");
        } catch (UserErrorHandler.CredentialsException credentialsException) {
            credentialsExceptionHandler(credentialsException, event);
        }
        return event;
    }

    @Override
    public UpdateSubscriptionsEvent updateSubscriptions(final String swid,
            final List<Subscription> subscriptions) {
        UpdateSubscriptionsEvent event = new UpdateSubscriptionsEvent();
        try {
            ProfileResponse result = userApiClient.updateSubscriptions(swid, subscriptions);
            List<Subscription> newSubscriptions = result.getSubscriptions();
            boolean isPending = false;
            // The loop does not stop at the first match. For example, returned statuses [ACTIVE,
            // PENDING] make isPending true, and [ACTIVE, ACTIVE] leave it false.
            for (Subscription sub : newSubscriptions) {
                if (Subscription.SubscriptionStatus.PENDING.equals(sub.getStatus())) {
                    isPending = true;
                }
            }
            event.setIsSubscriptionPending(isPending);
            // Success is marked even when a subscription is pending. Pending is reported by its
            // own flag.
            event.setSuccess();
        } catch (IOException e) {
            event.setException(e);
            DLog.e(e, "Error updating user's subscriptions");
        }
        return event;
    }

    @Override
    public ProfileManager.LogoutDataEvent logoutUser() {
        ProfileManager.LogoutDataEvent event = new ProfileManager.LogoutDataEvent();
        // The swid is read before logout, so the signed-out account is the one unsubscribed.
        unifyMessaging.unsubscribeSwid(authenticationManager.getUserSwid());
        authenticationManager.logout();
        // Clearing cached call results keeps the previous user's data from being served to the
        // next session.
        cache.invalidateAll();
        // Resubscribes without a swid, with the English language code, so messaging continues for
        // the signed-out state.
        unifyMessaging.subscribeToAllRecipientLists(null, Locale.ENGLISH.getLanguage());
        // Success is always set, because nothing in this method catches or reports a failure.
        event.setSuccess(true);
        return event;
    }

    @Override
    public UpdateProfileEvent updateProfile(final Profile currentProfile, final String swid,
            final String updatedTitle, final String updatedFirstName, final String updatedMiddleName,
            final String updatedLastName, final String optionalSuffix) {
        UpdateProfileEvent event = new UpdateProfileEvent();
        try {
            // The builder starts from the current profile, and only the five name fields below are
            // overwritten.
            ProfileGuestBody.ProfileGuestBodyBuilder builder = new ProfileGuestBody.ProfileGuestBodyBuilder(
                    currentProfile);
            builder.setTitle(updatedTitle);
            builder.setFirstName(updatedFirstName);
            builder.setMiddleName(updatedMiddleName);
            builder.setLastName(updatedLastName);
            builder.setSuffix(optionalSuffix);
            userApiClient.updateProfile(swid, builder.build());
            // Local user data is refreshed after the server update. If this refresh throws an
            // AuthenticatorException, the event reports failure even though the server already
            // accepted the new name.
            authenticationManager.refreshUserData();
            event.setSuccess();
        } catch (UserErrorHandler.InvalidValueFilthyException e) {
            event.setException(e);
            event.setInvalidValueFilthy(true);
        } catch (IOException e) {
            event.setException(e);
            DLog.e(e, "Error updating profile info");
        } catch (AuthenticatorException e) {
            event.setException(e);
            DLog.e(e, "Error updating profile info");
        }catch (UserErrorHandler.InvalidAddressException e) {
            event.setException(e);
            DLog.e(e, "Error address invalid");
        }catch (UserErrorHandler.UserAlreadyExistException e) {
            event.setException(e);
            DLog.e(e, "Error user already exists");
        }catch (UserErrorHandler.IncrementalRegistrationKidException e) {
            event.setException(e);
            DLog.e(e, "Error kid user in incremental registration");
        }
        return event;
    }

    @Override
    public UpdateAccountEvent updateAccountRequest(Profile profile, String swid, Address mailingAddress,
            Address homeAddress,
            Phone mobilePhone,
            Phone homePhone, String email) {
        UpdateAccountEvent event = new UpdateAccountEvent();
        try {
            // Only non-null addresses and phones are collected. If both are null, an empty list is
            // passed to the builder.
            List<Address> addressList = new ArrayList<>();
            if (mailingAddress != null) {
                addressList.add(mailingAddress);
            }
            if (homeAddress != null) {
                addressList.add(homeAddress);
            }
            List<Phone> phoneList = new ArrayList<>();
            if (mobilePhone != null) {
                phoneList.add(mobilePhone);
            }
            if (homePhone != null) {
                phoneList.add(homePhone);
            }
            ProfileGuestBody.ProfileGuestBodyBuilder builder = new ProfileGuestBody.ProfileGuestBodyBuilder(profile)
                    .setAddresses(addressList)
                    .setPhones(phoneList);
            // A null email leaves the email as the builder took it from the profile.
            if(email!=null) {
                builder.setEmail(email);
            }
            userApiClient.updateProfile(swid, builder.build());
            event.setSuccess();
        } catch (UserErrorHandler.InvalidAddressException e) {
            // Billing and shipping flags are checked separately and can both be set. The general
            // address log line is written in every case.
            if(e.isBillingAddressError()) {
                event.setInvalidBillingAddress(true);
                DLog.e(e, "Error billing address invalid");
            }
            if(e.isShippingAddressError()) {
                event.setInvalidShippingAddress(true);
                DLog.e(e, "Error shipping address invalid");
            }
            event.setException(e);
            DLog.e(e, "Error address invalid");
        } catch (UserErrorHandler.InvalidValueFilthyException e) {
            event.setException(e);
            event.setInvalidValueFilthy(true);
        } catch (UserErrorHandler.UserAlreadyExistException e) {
            event.setException(e);
            // This failure is reported through the existing-account flag.
            event.setExistingAccount(true);
        } catch (IOException e) {
            event.setException(e);
            DLog.e(e, "Error updating account Bulk Request");
        } catch (UserErrorHandler.IncrementalRegistrationKidException e) {
            event.setException(e);
            DLog.e(e, "Error kid user in incremental registration");
        }
        return event;
    }

    @Override
    public SecurityQuestionsEvent fetchSecurityQuestionsList() {
        SecurityQuestionsEvent event = new SecurityQuestionsEvent();
        try {
            event.setResult(userApiClient.getAllSecurityQuestions());
        } catch (IOException e) {
            event.setException(e);
            DLog.e(e, "Error getting security questions");
        }
        return event;

    }

    @Override
    public UpdateAvatarEvent updateAvatar(final String swid, final UiAvatar avatar) {
        UpdateAvatarEvent event = new UpdateAvatarEvent();
        try {
            // The server is updated first. The stored user data is then patched locally with the
            // converted avatar instead of being fetched again.
            userApiClient.updateAvatar(swid, avatar.id);
            // The stored user data is cast to UserMinimumProfile, so whatever
            // AuthenticationManager holds must be of that type.
            UserMinimumProfile userMinimumProfile = (UserMinimumProfile) authenticationManager.getUserData();
            userMinimumProfile.setAvatar(AvatarUtils.transformAvatarUiToService.apply(avatar));
            authenticationManager.updateUserData(userMinimumProfile);
            event.setSuccess();
        } catch (JSONException e) {
            event.setException(e);
            DLog.e(e, "Error updating avatar");
        } catch (IOException e) {
            event.setException(e);
            DLog.e(e, "Error updating avatar");
        }

        return event;
    }

    @Override
    public UpdateAccountSettingsEvent updateAccountSettings(final String swid, final Profile currentProfile,
            final String updatedEmail, final String oldPassword, final String newPassword,
            final SecurityAnswers questions) {
        UpdateAccountSettingsEvent event = new UpdateAccountSettingsEvent();
        // Success starts true. Only an IOException from the password or questions update sets it
        // to false. Email failures set flags, the exception and the email failure slot.
        event.setSuccess(true);
        // The three updates below are independent, and each runs only when its input is present. A
        // failure in one does not stop the later ones, and a later setException replaces an
        // earlier one.
        if (updatedEmail != null) {
            try {
                ProfileGuestBody.ProfileGuestBodyBuilder builder = new ProfileGuestBody.ProfileGuestBodyBuilder(
                        currentProfile).setEmail(updatedEmail);
                userApiClient.updateProfile(swid, builder.build());
                authenticationManager.refreshUserData();
                event.setSuccess(true);
            } catch (UnSuccessStatusException e) {
                event.setErrorEmail(e);
                event.setInvalidEmail(true);
                event.setException(e);
                GuestError error = (GuestError) e.error;
                if(error!=null) {
                    // Only the developer message of the first error in the payload is kept as the
                    // description.
                    event.setErrorDescription(error.getErrorData().getErrors().get(0).getDeveloperMessage());
                }
                DLog.e(e, "Error updating email");
            } catch (AuthenticatorException e) {
                event.setErrorEmail(e);
                event.setInvalidEmail(true);
                event.setException(e);
                DLog.e(e, "Error updating email");
            } catch (UserErrorHandler.InvalidAddressException e) {
                event.setErrorEmail(e);
                event.setException(e);
                // This catch logs the text UserAlreadyExistException, and it raises no email flag.
                DLog.e(e, "UserAlreadyExistException");
            } catch (UserErrorHandler.InvalidValueFilthyException e) {
                event.setErrorEmail(e);
                event.setException(e);
                event.setInvalidValueFilthy(true);
            } catch (UserErrorHandler.UserAlreadyExistException e) {
                event.setErrorEmail(e);
                event.setInvalidEmail(true);
                event.setEmailAlreadyUsed(true);
                event.setException(e);
                DLog.e(e, "UserAlreadyExistException");
            } catch (IOException e) {
                event.setErrorEmail(e);
                event.setInvalidEmail(true);
                event.setException(e);
                DLog.e(e, "Error updating email");
	}
            catch (UserErrorHandler.IncrementalRegistrationKidException e) {
                event.setErrorEmail(e);
                event.setException(e);
                DLog.e(e, "Error kid user in incremental registration");
            }
        }

        // A password change needs both the old and the new password. If either is null the step is
        // skipped without a flag.
        if (newPassword != null && oldPassword != null) {
            try {
                userApiClient.updatePassword(swid, oldPassword, newPassword);
            } catch (UserErrorHandler.InvalidValueFilthyException e) {
                // A rejected value here sets the exception and flag but leaves success true. Only
                // an IOException clears success.
                event.setException(e);
                event.setInvalidValueFilthy(true);
            } catch (IOException e) {
                event.setSuccess(false);
                event.setErrorPassword(e);
                DLog.e(e, "Error updating password");
            } catch (UserErrorHandler.CredentialsException credentialsException) {
                credentialsExceptionHandler(credentialsException, event);
            }
        }

        if (questions != null) {
            try {
                // The security answers are sent in their own call, separate from the profile body.
                userApiClient.updateSecurityQuestions(swid, questions);
            } catch (UserErrorHandler.SameAnswerException e) {
                event.setException(e);
                event.setSameAnswers(true);
            } catch (IOException e) {
                event.setSuccess(false);
                event.setErrorQuestions(e);
                DLog.e(e, "Error updating questions");
            }
        }

        return event;
    }

    @Override
    public FetchAllAvatarsEvent fetchAllAvatars() {
        FetchAllAvatarsEvent event = new FetchAllAvatarsEvent();
        try {
            // Avatars are requested for the destination set in the profile configuration.
            List<Avatar> avatarList = userApiClient.getAllAvatars(profileConfiguration.getDestination());
            List<UiAvatar> transformedList = new ArrayList<>();
            // FluentIterable.transform is lazy, and ImmutableList.copyOf runs the conversion for
            // every avatar. The results are copied into an ArrayList so the event gets a list that
            // can be changed.
            transformedList
                    .addAll(ImmutableList.copyOf(FluentIterable.from(avatarList)
                            .transform(AvatarUtils.transformAvatarServiceToUi)));
            event.setResult(transformedList);
        } catch (IOException e) {
            event.setException(e);
            DLog.e(e, "Error fetching avatars");
        }
        return event;
    }

    @Override
    public IncrementalRegistrationEvent updateIncrementalRegistration(
            LoginRequisites loginRequisites, Optional<PersonName> nameOpt,
            Optional<Calendar> dateOfBirthOpt, Optional<String> emailOpt,
            Optional<SecurityAnswers> securityQuestionsOpt,
            Optional<Boolean> agreesToLegalOpt, Optional<Map<String, Boolean>> disneyInterestsOpt,
            Optional<Address> billingAddress, List<String> legalAssertions) {
        IncrementalRegistrationEvent incrementalRegistrationEvent = new IncrementalRegistrationEvent();
        String swid = loginRequisites.getSwid();
        Profile currentProfile = loginRequisites.getProfile();
        // Records whether any field of the profile body changed. The profile update is sent only
        // when this is true.
        boolean profileUpdate = false;

        ProfileGuestBody.ProfileGuestBodyBuilder builder = new ProfileGuestBody.ProfileGuestBodyBuilder(currentProfile);

        if (nameOpt.isPresent()) {
            // Each name part that is absent becomes an empty string, so a missing middle name or
            // suffix is sent as "".
            PersonName personName = nameOpt.or(currentProfile.getName());
            builder.setTitle(personName.getTitle().or("")).setFirstName(personName.getFirstName().or(""))
                    .setMiddleName(personName.getMiddleName().or("")).setLastName(personName.getLastName().or(""))
                    .setSuffix(personName.getSuffix().or(""));

            // The email is applied only inside the name branch. An email given without a name is
            // not sent.
            if(emailOpt.isPresent()) {
                builder.setEmail(emailOpt.get());
            }

            profileUpdate = true;
        }

        if (dateOfBirthOpt.isPresent()) {
            // The date is formatted as year-month-day text. For example, 7 March 1990 is sent as
            // 1990-03-07.
            builder.setDateOfBirth(time.createFormatter("yyyy-MM-dd").format(dateOfBirthOpt.get().getTime()));
            profileUpdate = true;
        }

        // The questions are sent before the profile body. If this call fails, the method returns
        // at once and no profile update is attempted.
        if (securityQuestionsOpt.isPresent()) {
            try {
                userApiClient.updateSecurityQuestions(swid, securityQuestionsOpt.get());
                // Success can already be true here. A later profile update failure then leaves
                // both success and an exception on the event.
                incrementalRegistrationEvent.setSuccess(true);
            } catch (UserErrorHandler.SameAnswerException e) {
                incrementalRegistrationEvent.setException(e);
                incrementalRegistrationEvent.setSameAnswers(true);
                return incrementalRegistrationEvent;
            } catch (IOException e) {
                incrementalRegistrationEvent.setException(e);
                DLog.e(e, "Error updating questions");
                return incrementalRegistrationEvent;
            }
        }

        if (disneyInterestsOpt.isPresent()) {
            // Each map entry becomes one Subscription with the entry's key and boolean. For
            // example, {a=true, b=false} gives two subscriptions.
            List<Subscription> subscriptionList = new ArrayList<>();
            Set<Map.Entry<String, Boolean>> entries = disneyInterestsOpt.get().entrySet();
            for (Map.Entry<String, Boolean> interest : entries) {
                subscriptionList.add(new Subscription(interest.getKey(), interest.getValue()));
            }
            builder.setSubscriptions(subscriptionList);
            profileUpdate = true;
        }

        // Only whether the agreement value is present matters; the boolean itself is never read.
        // The separate assertions list is what gets sent.
        if (agreesToLegalOpt.isPresent()) {
            builder.setLegalAssertions(legalAssertions);
            profileUpdate = true;
        }

        if (billingAddress.isPresent()) {
            List<Address> addressList;
            // With no shipping address on the profile, the billing address is also added as a
            // SHIPPING copy. Otherwise only the billing address is sent.
            if (currentProfile.getShippingAddress() == null) {
                Address.AddressBuilder shippingBuilder = new Address.AddressBuilder(billingAddress.get());
                shippingBuilder.setType("SHIPPING");
                Address shipping = shippingBuilder.build();
                addressList = ImmutableList.of(billingAddress.get(), shipping);
            } else {
                addressList = ImmutableList.of(billingAddress.get());
            }
            builder.setAddresses(addressList);
            profileUpdate = true;
        } else {
            // Without a new billing address the current addresses are kept. This branch does not
            // set profileUpdate, so by itself it does not trigger an update.
            builder.setAddresses(currentProfile.getAddresses());
        }
        // If no option was present the event comes back with nothing set, or with only the
        // questions result.
        if (profileUpdate) {
            try {
                userApiClient.updateProfile(swid, builder.build());
                incrementalRegistrationEvent.setSuccess(true);
            } catch (UserErrorHandler.InvalidValueFilthyException e) {
                incrementalRegistrationEvent.setException(e);
                DLog.e(e, "Error updating profile info");
            } catch (IOException e) {
                incrementalRegistrationEvent.setException(e);
                DLog.e(e, "Error updating profile info");
            } catch (UserErrorHandler.InvalidAddressException e) {
                incrementalRegistrationEvent.setException(e);
                // Only a billing-address error gets a flag here. Other address errors are reported
                // only through the exception.
                if(e.isBillingAddressError()) {
                    incrementalRegistrationEvent.setInvalidBillingAddress(true);
                }
                DLog.e(e, "Error address invalid");
            } catch (UserErrorHandler.UserAlreadyExistException e) {
                incrementalRegistrationEvent.setException(e);
                DLog.e(e, "Error user already exists");
            } catch (UserErrorHandler.IncrementalRegistrationKidException e) {
                incrementalRegistrationEvent.setException(e);
                incrementalRegistrationEvent.setIncrementalRegistrationKidUser(true);
                DLog.e(e, "Error kid user in incremental registration");
            }
        }
        return incrementalRegistrationEvent;
    }

    @Override
    public FetchAffiliationEvent fetchAffiliations(String swidFetchingAffiliations) {

        FetchAffiliationEvent fetchAffiliationEvent = new FetchAffiliationEvent();
        try {
            // The affiliations are fetched with a single blocking call, unlike the concurrent
            // fetch in loadUserAffiliationsData.
            Affiliations affiliations = userApiClient.getAffiliations(swidFetchingAffiliations);
            fetchAffiliationEvent.setResult(affiliations);
        } catch (IOException e) {
            fetchAffiliationEvent.setException(e);
            DLog.e(e, "Error fetching affiliations");
        }

        return fetchAffiliationEvent;

    }

    @Override
    public VerifyCodeEvent verifyCode(String phone, String pinCode, Date birthDate) {
        VerifyCodeEvent verifyCodeEvent = new VerifyCodeEvent();

        try {
            // An expired pin code gets its own flag and any other IO failure is only stored and
            // logged. The response is the result only on success.
            VerifyCodeResponse verifyCodeResponse = userApiClient.verifyCode(phone, pinCode, birthDate);
            verifyCodeEvent.setResult(verifyCodeResponse);
        } catch (UserErrorHandler.PinCodeExpireException e) {
            verifyCodeEvent.setIsPinCodeExpired(true);
            verifyCodeEvent.setException(e);
            DLog.e(e, "Pin code has Expired");
        } catch (IOException e) {
            verifyCodeEvent.setException(e);
            DLog.e(e, "Error verify pin code");
        }
        return verifyCodeEvent;
    }

    @Override
    public FetchClientConfigurationEvent getClientConfiguration(final String swid) {
        FetchClientConfigurationEvent result = new FetchClientConfigurationEvent();
        try {
            // The configuration is fetched for the given swid, and the event gets either the
            // response or the exception.
            ClientConfiguration response = userApiClient.getClientConfiguration(swid);
            result.setResult(response);
        } catch (IOException exception) {
            result.setException(exception);
            DLog.e(exception, "Error fetching client configuration");
        }
        return result;
    }

    /**
     * The state object is cast to ExceptionAwareEvent, so every event passed in must implement
     * both types. The subtypes are tested in order and only the first match sets a flag. An
     * unmatched subtype leaves just the exception and a log line.
     */
    private static void credentialsExceptionHandler(UserErrorHandler.CredentialsException e,
            InvalidPasswordState invalidPasswordState) {
        ((ExceptionAwareEvent) invalidPasswordState).setException(e);
        if (e instanceof UserErrorHandler.InvalidPasswordException) {
            invalidPasswordState.setInvalidPassword();
            DLog.e(e, "Invalid password");
        } else if (e instanceof UserErrorHandler.PasswordSameAsOtherFieldsException) {
            invalidPasswordState.setSameAsOtherField();
            DLog.e(e, "Password is the same as other field");
        } else if (e instanceof UserErrorHandler.InvalidPasswordUsingProfileInformationException) {
            invalidPasswordState.setInvalidPasswordUsingProfileInformation();
            DLog.e(e, "Error password has personal info");
        } else if (e instanceof UserErrorHandler.InvalidPasswordMissingExpectedCharsException) {
            invalidPasswordState.setInvalidPasswordPasswordMissingExpectedChars();
            DLog.e(e, "Error password is missing expected chars");
        } else if (e instanceof UserErrorHandler.InvalidPasswordTooCommonsException) {
            invalidPasswordState.setInvalidPasswordTooCommon();
            DLog.e(e, "Error password is too common");
        } else if (e instanceof UserErrorHandler.InvalidPasswordLikePhoneNumberException) {
            invalidPasswordState.setInvalidPasswordLikePhoneNumber();
            DLog.e(e, "Error password is like a phone number");
        } else if (e instanceof UserErrorHandler.InvalidPasswordSizeException) {
            invalidPasswordState.setInvalidPasswordSize();
            DLog.e(e, "Error password size is wrong");
        } else if (e instanceof UserErrorHandler.InvalidOldPasswordException) {
            invalidPasswordState.setInvalidOldPassword();
            DLog.e(e, "Error invalid old password");
        } else {
            DLog.e(e, "Non implemented handler for this exception");
        }
    }

}
