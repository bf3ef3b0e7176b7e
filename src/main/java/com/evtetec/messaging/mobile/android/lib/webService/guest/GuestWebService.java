package com.evtetec.messaging.mobile.android.lib.webService.guest;

import com.evtetec.messaging.mobile.android.lib.model.guest.Guest;
import com.evtetec.messaging.mobile.android.lib.model.guest.Subscription;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

/**
 * Retrofit 1 interface. Every method returns a value rather than taking a Callback, so each call
 * runs synchronously and blocks the calling thread until the server answers. On Android it must
 * run off the main thread. Retrofit 1 reports a non-2xx status on such calls by throwing
 * RetrofitError, not through the returned Response. Path values are bound to placeholders by name,
 * not by argument position. subscribeToList always sends createList=true, because it is part of
 * the fixed URL. unsubscribeFromList fills the same path slot with a membershipId that
 * subscribeToList fills with a listId. saveGuest posts to the guest's own path, while createGuest
 * posts to the collection.
 */
public interface GuestWebService {

	/**
	 * Create a new Guest.
	 * 
	 * @param theGuest
	 *            Guest to be created.
	 * @return A Response representing the status of the operation.
	 */
    @POST("/guests")
    Response createGuest(@Body Guest theGuest);

	/**
	 * Deletes an existing Guest using the provided externalId.
	 * 
	 * @param externalId
	 *            externalId of the Guest to be deleted.
	 * @return A Response representing the status of the operation.
	 */
    @DELETE("/guests/{externalId}")
    Response deleteGuest(@Path("externalId") String externalId);

	/**
	 * Disable a list membership.
	 * 
	 * @param externalId
	 *            externalId of the Guest.
	 * @param profileId
	 *            the id of the profile for which to receive messages (guest).
	 * @param listId
	 *            the identifier of the list for which to unsubscribe.
	 * @return A Response representing the status of the operation. 
	 */
    @POST("/guests/{externalId}/profiles/{profileId}/memberships/{listId}/disable")
    Response disableGuestProfileMembershipList(@Path("externalId") String externalId,
									@Path("profileId") String profileId,
                                    @Path("listId") String listId);
	/**
	 * Enable a list membership.
	 * 
	 * @param externalId
	 *            externalId of the Guest.
	 * @param profileId
	 *            the id of the profile for which to receive messages (guest).
	 * @param listId
	 *            the identifier of the list for which to subscribe.
	 * @return A Response representing the status of the operation.
	 * 
	 */
    @POST("/guests/{externalId}/profiles/{profileId}/memberships/{listId}/enable")
    Response enableGuestProfileMembershipList(@Path("externalId") String externalId,
									@Path("profileId") String profileId,
                                    @Path("listId") String listId);
	/**
	 * Retrieves an existing Guest via the externalId.
	 * 
	 * @param externalId
	 *            external id of the Guest to be retrieved.
	 * 
	 * @return An existing Guest having the provided externalId.
	 */
    @GET("/guests/{externalId}")
    Guest getGuest(@Path("externalId") String externalId);
	/**
	 * Saves an existing Guest.
	 * 
	 * @param externalId
	 *            external id of the Guest to be updated.
	 * @param theGuest
	 *            Updated or new Guest.
	 * @return A Response representing the status of the operation.
	 */
    @POST("/guests/{externalId}")
    Response saveGuest(@Path("externalId") String externalId, @Body Guest theGuest);
	/**
	 * Subscribe a Guest/profile to a list. The list is created if it does not exist
	 * ('createList' is set to true).
	 * 
	 * @param externalId
	 *            external id of the Guest
	 * @param profileId
	 *            the id of the profile for which to receive messages (guest).
	 * @param listId
	 *            the identifier of the list which the Guest will be subscribed.
	 * @param buservice
	 *            the BU business list to be subscribed.
	 * 
	 * @return A Response representing the status of the operation.
	 * 
	 */
    @PUT("/guests/{externalId}/profiles/{profileId}/memberships/{listId}?createList=true")
    Response subscribeToList(@Path("externalId") String externalId, @Path("profileId") String profileId,
			@Path("listId") String listId, @Body Subscription buservice);
	
	/**
	 * Removes an existing Guest's membership in a list.
	 * 
	 * @param externalId
	 *            external id of the Guest
	 * @param profileId
	 *            the id of the profile for which to receive messages (guest).
	 * @param membershipId
	 *            the identifier of the membership to remove.
	 * 
	 * @return The response body of the operation.
	 * 
	 */
    @DELETE("/guests/{externalId}/profiles/{profileId}/memberships/{membershipId}")
    String unsubscribeFromList(@Path("externalId") String externalId,
			@Path("profileId") String profileId, @Path("membershipId") String membershipId);

}
