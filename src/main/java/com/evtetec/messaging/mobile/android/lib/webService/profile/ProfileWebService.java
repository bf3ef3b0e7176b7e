package com.evtetec.messaging.mobile.android.lib.webService.profile;

import com.evtetec.messaging.mobile.android.lib.model.guest.DeliveryProfile;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Synchronous Retrofit 1 calls that block the calling thread and return the raw response body as a
 * String. addNewProfile posts to the guest's profile collection. updateProfile posts to one
 * profile's path, and enable and disable post to action sub-paths of it. Path values bind by name,
 * so externalId and profileId must not be swapped.
 */
public interface ProfileWebService {

	/**
	 * Add a new Delivery Profile.
	 *
	 * @param externalId
	 *            external id of the Guest.
	 * @param newProfile
	 *            Delivery profile to be added.
	 * @return The response body of the operation.
	 */
    @POST("/guests/{externalId}/profiles")
    String addNewProfile(@Path("externalId") String externalId, @Body DeliveryProfile newProfile);

	/**
	 * Disable an existing Delivery Profile
	 *
	 * @param externalId
	 *            external id of the Guest
	 * @param profileId
	 *            the id of the profile for which to receive messages (guest).
	 */
    @POST("/guests/{externalId}/profiles/{profileId}/disable")
    String disableProfile(@Path("externalId") String externalId, @Path("profileId") String profileId);

	/**
	 * Enable an existing Delivery Profile
	 *
	 * @param externalId
	 *            external id of the Guest
	 * @param profileId
	 *            the id of the profile for which to receive messages (guest).
	 */
    @POST("/guests/{externalId}/profiles/{profileId}/enable")
    String enableProfile(@Path("externalId") String externalId, @Path("profileId") String profileId);

	/**
	 * Updates an existing Guest's Delivery Profile.
	 *
	 * @param externalId
	 *            external id of the Guest
	 * @param profileId
	 *            the identifier of the profile to be updated.
	 * @param newProfile
	 *            Updated or new Delivery profile.
	 */
    @POST("/guests/{externalId}/profiles/{profileId}")
    String updateProfile(@Path("externalId") String externalId, @Path("profileId") String profileId,
			@Body DeliveryProfile newProfile);

}
