package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.apiclient.ResponseEvent;
import com.evtetec.wdpro.android.mdx.apiclient.annotations.AsyncMethod;
import com.evtetec.wdpro.android.mdx.fragments.profile.model.Affiliations;
import com.evtetec.wdpro.android.mdx.fragments.profile.model.GuestAffiliations;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.android.mdx.models.user.SecurityQuestion;
import com.evtetec.wdpro.httpclient.BulkHttpApiClient;

import java.util.List;
import java.util.Map;

/**
 * Manager for performing actions on a user's profile. These actions make Synchronous API calls, which is fine since they
 * are handled asynchronously.
 */
public interface ProfileManager {

	/**
	 * Base for events that carry the user's Profile alongside a different main result. The profile
	 * is set apart from the result, so it stays null when the call fails before the profile is
	 * fetched.
	 */
	abstract class ProfileBundledEvent<T> extends ResponseEvent<T> {
		private Profile profile;

		public Profile getProfile() {
			return profile;
		}

		public void setProfile(Profile profile) {
			this.profile = profile;
		}

	}

	/**
	 * The result is the friend list, and the profile travels in the bundled profile field.
	 */
	class FetchFriendsAndProfile extends ProfileBundledEvent<List<Friend>> {

	}

	/**
	 * The result is the payment accounts, or a bare success with no payload when the server
	 * returns none.
	 */
	class ProfileAndPaymentEvent extends ProfileBundledEvent<PaymentMethodCardParser.PaymentAccounts> {

	}

	class GetAccountInfoEvent extends ProfileBundledEvent<AccountInfo> {

	}

	class FetchProfileEvent extends ResponseEvent<Profile> {

	}

	/**
	 * Besides success or failure, this records whether the server reported the email as already
	 * registered, along with the server's message for that case.
	 */
	class UpdateProfileEvent extends ResponseEvent<Void> {

		private boolean userAlreadyExistStatus;
		private String userAlreadyExistMessage;

		public boolean isUserAlreadyExistStatus() {
			return userAlreadyExistStatus;
		}

		public void setUserAlreadyExistStatus(boolean userAlreadyExistStatus) {
			this.userAlreadyExistStatus = userAlreadyExistStatus;
		}

		public String getUserAlreadyExistMessage() {
			return userAlreadyExistMessage;
		}
        
        public void setUserAlreadyExistMessage(String userAlreadyExistMessage) {
        	this.userAlreadyExistMessage = userAlreadyExistMessage;
        }
	}

    /**
     * oldPasswordIncorrect and errorMessage are filled only when the server returns the
     * OLD_PASSWORD_INCORRECT error code. ProfileManagerImpl never sets statusCode.
     */
    class UpdatePasswordEvent extends ResponseEvent<Void> {
        
        private boolean oldPasswordIncorrect;
    	private String errorMessage;
    	private int statusCode;
        
    	public String getErrorMessage() {
    		return errorMessage;
    	}
    	
    	public void setErrorMessage(String errorMessage) {
    		this.errorMessage = errorMessage;
    	}
        
    	public int getStatusCode() {
    		return statusCode;
    	}
    	
    	public void setStatusCode(int errorType) {
    		this.statusCode = errorType;
    	}
        
        public boolean isOldPasswordIncorrect() {
            return oldPasswordIncorrect;
        }
        
        public void setOldPasswordIncorrect(boolean oldPasswordIncorrect) {
            this.oldPasswordIncorrect = oldPasswordIncorrect;
        }
	}
    
    /**
     * The flag marks a 404 reply, meaning the user name was not found. The event still carries the
     * failure.
     */
    class SendForgotPasswordEvent extends ResponseEvent<Void> {
    	
    	private boolean userNameNotFoundFlag;

		public boolean isUserNameNotFoundFlag() {
			return userNameNotFoundFlag;
		}

		public void setUserNameNotFoundFlag(boolean userNameNotFoundFlag) {
			this.userNameNotFoundFlag = userNameNotFoundFlag;
		}
    }

	class UpdateAvatarEvent extends ResponseEvent<Void> {

	}

	class GetAffiliationEvent extends ResponseEvent<Affiliations> {
	}

	class ProfileAndGuestAffiliationsEvent extends ProfileBundledEvent<GuestAffiliations> {
	}
    
    class UpdateAccountEvent extends ResponseEvent<BulkHttpApiClient.BulkRequestResponses> {

    }
    
    class UpdateNameEvent extends ResponseEvent<Void> {

    }

	class SecurityQuestionsEvent extends ResponseEvent<List<SecurityQuestion>> {
	}
	
	/**
	 * The email lookup and the swid lookup both use this event, but only the email lookup sets the
	 * flag.
	 */
	class UserSelectedSecurityQuestionsEvent extends ResponseEvent<List<SecurityQuestion>> {
		boolean userNameNotFoundFlag;

		public boolean isUserNameNotFoundFlag() {
			return userNameNotFoundFlag;
		}

		public void setUserNameNotFoundFlag(boolean userNameNotFoundFlag) {
			this.userNameNotFoundFlag = userNameNotFoundFlag;
		}
		
	}
    
    class UpdateSecurityQuestionsEvent extends ResponseEvent<Void> {

    }
    
    /**
     * changeCode is returned by a successful verification and is the input that resetPassword
     * needs.
     */
    class VerifySecurityQuestionsEvent extends ResponseEvent<Void> {

    	private String changeCode;

		public String getChangeCode() {
			return changeCode;
		}

		public void setChangeCode(String changeCode) {
			this.changeCode = changeCode;
		}
    }
    
    class ResetPasswordEvent extends ResponseEvent<Void> {

    }

	/**
	 * Sends the reset email. A 404 reply sets the user-name-not-found flag as well as the failure.
	 */
	@AsyncMethod
	SendForgotPasswordEvent sendForgotPasswordEmail(String email);

	/**
	 * Perform API call async to update the current member's avatar
	 * 
	 * @param swid
	 *            The swid associated with this member
	 * @param avatarId
	 *            The Id of the new avatar
	 * @return {@link UpdateAvatarEvent} containing the result of the request.
	 */
	@AsyncMethod
	UpdateAvatarEvent updateAvatar(String swid, String avatarId);
	
	/**
	 * Keys are the chosen questions and values are the user's answers.
	 */
	@AsyncMethod
	UpdateSecurityQuestionsEvent updateSecurityQuestions(String swid, Map<SecurityQuestion, String> responses);
	
	/**
	 * On success, the event's change code is what resetPassword expects.
	 */
	@AsyncMethod
	VerifySecurityQuestionsEvent verifySecurityQuestionsResponses(String email, Map<SecurityQuestion, String> responses);
	
	/**
	 * changeCode must come from a successful verifySecurityQuestionsResponses call.
	 */
	@AsyncMethod
	ResetPasswordEvent resetPassword(String changeCode, String password);

	/**
	 * Fetch a user's profile.
	 * 
	 * @return {@link FetchProfileEvent} containing the user's profile.
	 */
	@AsyncMethod
	FetchProfileEvent fetchProfile();

	/**
	 * Fetch a user's profile and friends.
	 * 
	 * @return {@link FetchFriendsAndProfile} containing the user's profile and friends.
	 */
	@AsyncMethod
	FetchFriendsAndProfile fetchFriendsAndProfile();

	/**
	 * Updates a user's profile.
	 * 
	 * @param email
	 *            the user's email.
	 * @param profile
	 *            the Profile instance, updated.
	 * @return {@link UpdateProfileEvent} containing the result of the request.
	 */
	@AsyncMethod
	UpdateProfileEvent updateProfile(String email, Profile profile);

	/**
	 * Fetches the user and payment accounts information associated with the login session.
	 * 
	 * @return {@link ProfileAndPaymentEvent} containing the result of the request.
	 */
	@AsyncMethod
	ProfileAndPaymentEvent fetchProfileAndPaymentAccounts();

	/**
	 * Retrieves the user's account info.
	 * 
	 * @return a {@link GetAccountInfoEvent} with the user's account information.
	 */
	@AsyncMethod
	GetAccountInfoEvent fetchProfileAndAccountInfo();

	/**
	 * Changes the users password.
	 * 
	 * @param swid
	 *            the user's SWID.
	 * @param oldPassword
	 *            the user's password before the change.
	 * @param newPassword
	 *            the user's new password.
	 * @param confirmPassword
	 *            the confirmation password.
	 * @return the result of the request.
	 */
	@AsyncMethod
	UpdatePasswordEvent updatePassword(String swid, String oldPassword, String newPassword, String confirmPassword);

	/**
	 * Retrieves the user's account affiliations.
	 * 
	 * @return a {@link GetAffiliationEvent} with the user's affiliations.
	 */
	@AsyncMethod
	GetAffiliationEvent fetchAffiliations(String swid);

	/**
	 * The profile is fetched first because the guest affiliations are looked up by its xid.
	 */
	@AsyncMethod
	ProfileAndGuestAffiliationsEvent fetchProfileAndGuestAffiliations();

    /**
     * A 404 reply means the email has no account, and it sets the user-name-not-found flag.
     */
    @AsyncMethod
    UserSelectedSecurityQuestionsEvent fetchUserSelectedSecurityQuestions(String emailId);
    
    @AsyncMethod
    SecurityQuestionsEvent fetchAllSecurityQuestions();

    @AsyncMethod
    UserSelectedSecurityQuestionsEvent fetchUserSelectedSecurityQuestionsForSwid();

    @AsyncMethod
    UpdateNameEvent updateName(String firstName, String lastName, String swid);

    /**
     * Sends every account change as one bulk request. The result is the bulk client's combined
     * responses.
     */
    @AsyncMethod
    UpdateAccountEvent updateAccountBulkRequest(AccountInfo accountInfo, AccountInfo.Address.Entry shippingAddress, AccountInfo.Address.Entry billingAddress, AccountInfo.Phone.Entry mobilePhone, AccountInfo.Phone.Entry homePhone);

}
