/*
 * Carries out profile and account operations as blocking calls on the user, payment and friend API
 * clients, and wraps each outcome in a newly created response event. For the failures it catches,
 * a method returns the event instead of throwing. The event records a result, a bare success, or
 * the caught exception, and failures are logged through DLog. Some methods also turn specific
 * server failures into flags on the event: a 404 status marks an unknown user, and named system
 * error codes mark a taken email or a wrong old password. The clients and the session are set once
 * in the constructor and shared by all calls.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.fragments.profile.model.ActivePartnerAffiliationPredicate;
import com.evtetec.wdpro.android.mdx.fragments.profile.model.GuestAffiliations;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.android.mdx.models.user.SecurityQuestion;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.BulkHttpApiClient;
import com.evtetec.wdpro.httpclient.ServerError;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.google.common.collect.Iterables;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ProfileManagerImpl implements ProfileManager {

	private UserApiClient userApiClient;
	private PaymentApiClient paymentApiClient;
	private FriendApiClient friendApiClient;
	private MdxSession session;

    /**
     * Compared with the status of an unsuccessful response; 404 (Not Found) is read as the email
     * or user name not being known.
     */
    public static final int NAME_NOT_FOUND_STATUS_CODE = 404; 
	/**
	 * System error codes looked for in the server's error list by updateProfile and
	 * updatePassword.
	 */
	public static final String EMAIL_ADDRESS_ALREADY_REGISTERED = "EMAIL_ADDRESS_ALREADY_REGISTERED";
	public static final String OLD_PASSWORD_INCORRECT = "OLD_PASSWORD_INCORRECT";

	@Override
	public SendForgotPasswordEvent sendForgotPasswordEmail(String email) {
		
		SendForgotPasswordEvent sendForgotPasswordEvent = new SendForgotPasswordEvent();
		try {
			userApiClient.sendForgotPasswordEmail(email);
			sendForgotPasswordEvent.setSuccess();
		} catch (UnSuccessStatusException e) {
			// A 404 sets the not-found flag and still stores the exception, so the caller sees a
			// failure together with its reason. Any other status only stores the exception.
			if (e.getStatusCode() == NAME_NOT_FOUND_STATUS_CODE) {
				sendForgotPasswordEvent.setUserNameNotFoundFlag(true);
			}
			sendForgotPasswordEvent.setException(e);
		} catch (IOException e) {
			DLog.e(e,"Error sending forgotten password");
			sendForgotPasswordEvent.setException(e);
		}
		return sendForgotPasswordEvent;
	}
	
	/**
	 * Dagger calls this with the four values its adapter resolves; the fields are assigned only
	 * here.
	 */
	@Inject
	public ProfileManagerImpl(UserApiClient userApiClient, PaymentApiClient paymentApiClient, FriendApiClient friendApiClient, MdxSession session) {
		super();
		this.userApiClient = userApiClient;
		this.paymentApiClient = paymentApiClient;
		this.friendApiClient = friendApiClient;
		this.session = session;
	}

	@Override
	public ProfileManager.FetchProfileEvent fetchProfile() {
		ProfileManager.FetchProfileEvent event = new ProfileManager.FetchProfileEvent();
		Profile profile;

		// Only IOException is caught; on that path no profile is set and the event carries the
		// exception.
		try {
			profile = userApiClient.getProfile();
			event.setResult(profile);
		} catch (IOException e) {
			DLog.e(e, "Error getting profile");
			event.setException(e);
		}

		return event;
	}

	@Override
	public ProfileManager.UpdateProfileEvent updateProfile(String email, Profile profile) {
		ProfileManager.UpdateProfileEvent updateProfileEvent = new ProfileManager.UpdateProfileEvent();
		try {
			userApiClient.updateProfile(email, profile);
			updateProfileEvent.setSuccess();
		} catch (UnSuccessStatusException e) {
			// The exception is stored before the error list is scanned, so a flagged event still
			// reports failure.
			updateProfileEvent.setException(e);
			// Every entry with the EMAIL_ADDRESS_ALREADY_REGISTERED code sets the flag, and
			// because the loop never stops early, the last matching entry's message is kept. For
			// example, entries [OTHER, EMAIL (message A), EMAIL (message B)] leave the flag true
			// and the message B.
			if(e.getError() != null) {
				for (ServerError.Error error : e.getError().getErrors()) {
					// The null check comes first, so an entry without a system code is skipped
					// rather than dereferenced.
					if(error.getSystemErrorCode() != null && error.getSystemErrorCode().equals(EMAIL_ADDRESS_ALREADY_REGISTERED)) {
						updateProfileEvent.setUserAlreadyExistMessage(error.getMessage());
						updateProfileEvent.setUserAlreadyExistStatus(true);
					}
				}
			}
		} catch (Exception e) {
			// Any other failure, including runtime exceptions, is logged and stored without
			// setting any flag.
			DLog.e(e, "Trying to update profile");
			updateProfileEvent.setException(e);
		}

		return updateProfileEvent;
	}

	@Override
	public ProfileManager.UpdateAvatarEvent updateAvatar(String swid, String avatarId) {
		ProfileManager.UpdateAvatarEvent event = new ProfileManager.UpdateAvatarEvent();
		try {
			userApiClient.updateAvatar(swid, avatarId);
			// Success is set only when the API call returns normally; any exception is stored
			// instead.
			event.setSuccess();
		} catch (Exception e) {
			DLog.e(e, "Error getting profile");
			event.setException(e);
		}

		return event;
	}

	@Override
	public ProfileManager.GetAccountInfoEvent fetchProfileAndAccountInfo() {
		ProfileManager.GetAccountInfoEvent event = new ProfileManager.GetAccountInfoEvent();
		AccountInfo accountInfo;
		Profile profile;

		// Account info is fetched before the profile, and both are set only after both calls
		// succeed, so a failure in either leaves the event with neither value. Only IOException is
		// caught here.
		try {
			accountInfo = userApiClient.getAccountInfo();
			profile = userApiClient.getProfile();
			event.setResult(accountInfo);
			event.setProfile(profile);
		} catch (IOException e) {
			event.setException(e);
			DLog.e(e, "Error getting profile and account info.");
		}
		return event;
	}

	@Override
	public ProfileManager.ProfileAndPaymentEvent fetchProfileAndPaymentAccounts() {
		ProfileManager.ProfileAndPaymentEvent event = new ProfileManager.ProfileAndPaymentEvent();
		PaymentMethodCardParser.PaymentAccounts paymentAccounts;
		Profile profile;

		try {
			// The swid and charge account id are read from the session at call time, so they match
			// whatever the session holds when this runs.
			paymentAccounts = paymentApiClient.getPaymentAccountsSync(session.getSwid(), session.getChargeAccountId());
			profile = userApiClient.getProfile();

			// A null payment list is not an error: the event is marked successful without a
			// result, and the profile is still attached.
			if (paymentAccounts != null) {
				event.setResult(paymentAccounts);
			} else {
				event.setSuccess();
			}

			event.setProfile(profile);

		} catch (IOException e) {
			event.setException(e);
			DLog.e(e, "Error getting profile and payment account info.");
		}
		return event;
	}

	@Override
	public ProfileManager.FetchFriendsAndProfile fetchFriendsAndProfile() {
		ProfileManager.FetchFriendsAndProfile event = new ProfileManager.FetchFriendsAndProfile();
		Profile profile;
		FriendEntries friendEntries;

		try {
			// The profile is fetched first, then the friends. Only the friends list inside the
			// entries becomes the result, with the profile attached beside it. An IOException from
			// either call leaves both unset.
			profile = userApiClient.getProfile();
			friendEntries = friendApiClient.retrieveFriends();
			event.setResult(friendEntries.friends);
			event.setProfile(profile);

		} catch (IOException e) {
			event.setException(e);
			DLog.e(e, "Error getting profile and friend list.");
		}
		return event;
	}

    @Override
    public UserSelectedSecurityQuestionsEvent fetchUserSelectedSecurityQuestions(final String emailId) {
    	
    	UserSelectedSecurityQuestionsEvent userSecurityQuestionsEvent = new UserSelectedSecurityQuestionsEvent();
		try {
			userSecurityQuestionsEvent.setResult(userApiClient.getUserSelectedSecurityQuestions(emailId));
		} catch (UnSuccessStatusException e) {
			// A 404 only sets the not-found flag. No exception and no result are recorded on the
			// event, so callers must check the flag rather than the exception. Any other status is
			// stored and logged.
			if(e.getStatusCode() == NAME_NOT_FOUND_STATUS_CODE) {
				userSecurityQuestionsEvent.setUserNameNotFoundFlag(true);
			} else {
				userSecurityQuestionsEvent.setException(e);
				DLog.e(e, "Error while Trying to getAllSecurityQuestions");
			}
		} catch (Exception e) {
			userSecurityQuestionsEvent.setException(e);
			DLog.e(e, "Error while Trying to getAllSecurityQuestions");
		}
		return userSecurityQuestionsEvent;
    }

    @Override
    public ProfileManager.UpdatePasswordEvent updatePassword(String swid, String oldPassword, String newPassword, String confirmPassword) {
    	ProfileManager.UpdatePasswordEvent updatePasswordEvent = new ProfileManager.UpdatePasswordEvent();
		try {
			userApiClient.updatePassword(swid, oldPassword, newPassword, confirmPassword);
			updatePasswordEvent.setSuccess();
        } catch (UnSuccessStatusException e) {
            updatePasswordEvent.setException(e);
            // This is the same scan as in updateProfile, but for OLD_PASSWORD_INCORRECT; the last
            // matching entry's message is kept.
            if(e.getError() != null) {
                for (ServerError.Error error : e.getError().getErrors()) {
                    if(error.getSystemErrorCode() != null && error.getSystemErrorCode().equals(OLD_PASSWORD_INCORRECT)) {
                    	updatePasswordEvent.setErrorMessage(error.getMessage());
                    	updatePasswordEvent.setOldPasswordIncorrect(true);
                    }
                }
            }
			DLog.e(e, "Trying to update password");
			updatePasswordEvent.setException(e);
        } catch (Exception e) {
			DLog.e(e, "Trying to update password");
			updatePasswordEvent.setException(e);
		}
		return updatePasswordEvent;
    }
    
    @Override
    public GetAffiliationEvent fetchAffiliations(final String swid) {
        GetAffiliationEvent event = new GetAffiliationEvent();
        try {
            // Any exception from the lookup is logged and stored, and no result is set.
            event.setResult(userApiClient.getAffiliations(swid));
        } catch (Exception e) {
            DLog.e(e, "getting affiliations");
            event.setException(e);
        }
        return event;
    }
    
    @Override
    public ProfileAndGuestAffiliationsEvent fetchProfileAndGuestAffiliations() {
        ProfileAndGuestAffiliationsEvent event = new ProfileAndGuestAffiliationsEvent();

        try {
            Profile profile = userApiClient.getProfile();
            // The profile's xid is the key for the guest affiliation lookup, so the profile call
            // must come first. A null profile throws on getXid and ends up in the catch block.
            GuestAffiliations guestAffiliations = userApiClient.getGuestAffiliations(profile.getXid());

            // When the lookup returns null, the profile is still attached, with no result and with
            // its partner flag left as fetched.
            if (guestAffiliations != null) {
                // Iterables.any returns true when at least one affiliation satisfies the
                // predicate, which is built from the same affiliations object, and false for an
                // empty list. The flag is written into the profile before the profile is attached.
                profile.setIsMepPartner(Iterables.any(guestAffiliations.affiliations, new ActivePartnerAffiliationPredicate(guestAffiliations)));
                event.setResult(guestAffiliations);
            }
            event.setProfile(profile);

        } catch (Exception e) {
            DLog.e(e, "Error getting profile and guest affiliations.");
            event.setException(e);
        }
        return event;
    }
    
    @Override
    public UpdateAccountEvent updateAccountBulkRequest(AccountInfo accountInfoObj, AccountInfo.Address.Entry newShippingAddress, AccountInfo.Address.Entry newBillingAddress, AccountInfo.Phone.Entry mobilePhone, AccountInfo.Phone.Entry homePhone) {
        UpdateAccountEvent event = new UpdateAccountEvent();
        try {
        	BulkHttpApiClient.BulkRequestResponses bulkRequestResponses = userApiClient.updateAccountBulkRequest(accountInfoObj, newShippingAddress, newBillingAddress, mobilePhone, homePhone);
            // The bulk responses become the result without any check of the individual responses,
            // so this method never sets an exception for a failure reported inside the batch.
            event.setResult(bulkRequestResponses);
        } catch (Exception e) {
            DLog.e(e, "Updating account");
            event.setException(e);
        }
        return event;
    }
    
    @Override
    public SecurityQuestionsEvent fetchAllSecurityQuestions() {
        SecurityQuestionsEvent event = new SecurityQuestionsEvent();
        try {
        	List<SecurityQuestion> securityQuestions = userApiClient.getAllSecurityQuestions();
            // No status code is inspected; every failure is stored as an ordinary exception.
            event.setResult(securityQuestions);
        } catch (Exception e) {
            DLog.e(e, "Getting security questions");
            event.setException(e);
        }
        return event;
    }

    @Override
    public UserSelectedSecurityQuestionsEvent fetchUserSelectedSecurityQuestionsForSwid() {
        UserSelectedSecurityQuestionsEvent event = new UserSelectedSecurityQuestionsEvent();
        // Unlike fetchUserSelectedSecurityQuestions, a 404 gets no special handling here and is
        // stored as an ordinary exception with no not-found flag.
        try {
        	List<SecurityQuestion> securityQuestions = userApiClient.getUserSelectedSecurityQuestionsForSwid();
            event.setResult(securityQuestions);
        } catch (Exception e) {
            DLog.e(e, "Getting security questions");
            event.setException(e);
        }
        return event;
    }
    
    @Override
    public UpdateSecurityQuestionsEvent updateSecurityQuestions(final String swid, Map<SecurityQuestion, String> responses) {
    	
    	UpdateSecurityQuestionsEvent event = new UpdateSecurityQuestionsEvent();
        try {
        	// The map pairs each question with its answer and is passed on unchanged; success is
        	// set only if the call returns normally.
        	userApiClient.updateSecurityQuestions(swid, responses);
        	event.setSuccess();
        } catch (Exception e) {
            DLog.e(e, "Updating security questions");
            event.setException(e);
        }
        return event;
    }
    
    @Override
    public VerifySecurityQuestionsEvent verifySecurityQuestionsResponses(final String emailId, Map<SecurityQuestion, String> responses) {
    	
    	VerifySecurityQuestionsEvent event = new VerifySecurityQuestionsEvent();
        try {
        	// The change code returned on success is kept on the event; resetPassword takes a
        	// change code as its first argument.
        	String changeCode = userApiClient.verifySecurityQuestionsResponses(emailId, responses);
        	event.setChangeCode(changeCode);
        	event.setSuccess();
        } catch (Exception e) {
            DLog.e(e, "verifying security questions");
            event.setException(e);
        }
        return event;
    }
    
    @Override
    public ResetPasswordEvent resetPassword(final String changeCode, final String newPassword) {
    	
    	ResetPasswordEvent event = new ResetPasswordEvent();
        try {
        	// Any failure of the reset is logged and stored on the event, never thrown.
        	userApiClient.resetPassword(changeCode, newPassword);
        	event.setSuccess();
        } catch (Exception e) {
            DLog.e(e, "reseting password");
            event.setException(e);
        }
        return event;
    }
    
    @Override
    public UpdateNameEvent updateName(String firstName, String lastName, String swid) {
        
    	UpdateNameEvent event = new UpdateNameEvent();
        try {
        	// The parameters are first name, last name, then swid, unlike updateAvatar,
        	// updatePassword and updateSecurityQuestions, which take the swid first.
        	userApiClient.updateName(firstName, lastName, swid);
        	event.setSuccess();
        } catch (Exception e) {
            DLog.e(e, "reseting password");
            event.setException(e);
        }
        return event;
		
    }
    
}
