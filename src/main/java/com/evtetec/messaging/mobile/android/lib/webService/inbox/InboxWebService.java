package com.evtetec.messaging.mobile.android.lib.webService.inbox;

import com.evtetec.messaging.mobile.android.lib.model.inbox.InboxMessage;
import com.evtetec.messaging.mobile.android.lib.model.inbox.InboxPage;
import com.evtetec.messaging.mobile.android.lib.model.inbox.InboxSummary;

import retrofit.client.Response;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Synchronous Retrofit 1 calls, so they block the calling thread. In deleteMessage, getItemDetail,
 * markAsRead and markAsUnread, messageId comes before inboxId in the argument list, while the URL
 * puts the inbox first. Binding is by name, so swapping two String arguments at a call site still
 * compiles but addresses the wrong inbox and message. getInboxList sends offset and pageSize as
 * "offset" and "limit", always, since they are ints. For example, offset 20 with pageSize 10 asks
 * for the ten entries starting at index 20. The trailing slashes in the list and summary paths are
 * part of the request URL.
 */
public interface InboxWebService {

	/**
	 * Delete a message belonging to a guest's inbox.
	 *
	 * @param externalId
	 *            external id of the Guest
	 * @param messageId
	 *            the identifier of the message.
	 * @param inboxId
	 *            the identifier of the inbox.
	 * @return A Response representing the status of the operation.
	 */
    @DELETE("/guests/{externalId}/inboxes/{inboxId}/messages/{messageId}")
    Response deleteMessage(@Path("externalId") String externalId, @Path("messageId") String messageId,
												  @Path("inboxId") String inboxId);
	/**
	 * Get a paginated list of guest's messages for a given guest/inbox.
	 *
	 * @param externalId
	 *            external id of the Guest
	 * @param inboxId
	 *            the identifier of the inbox.
	 * @param offset
	 *            the page offset. This is the index of the smallest inbox entry
	 * 			  that will be returned
	 * @param pageSize
	 *            the page size specifies how many entries should be returned
	 * @return inbox list page object.
	 */
    @GET("/guests/{externalId}/inboxes/{inboxId}/messages/")
    InboxPage getInboxList(@Path("externalId") String externalId,
										   @Path("inboxId") String inboxId,
										   @Query("offset") int offset,
										   @Query("limit") int pageSize);

	/**
	 * Gets the given inbox summary
	 *
	 * @param externalId
	 *            external id of the Guest
	 * @param inboxId
	 *            the identifier of the inbox.
	 *
	 * @return InboxSummary object.
	 */
    @GET("/guests/{externalId}/inboxes/{inboxId}/")
    InboxSummary getInboxSummary(@Path("externalId") String externalId, @Path("inboxId") String inboxId);
	/**
	 * Retrieves the detail of a guest's message.
	 *
	 * @param externalId
	 *            external id of the Guest
	 * @param messageId
	 *            the identifier of the message (entry).
	 * @param inboxId
	 *            the identifier of the inbox.
	 * @return The message detail.
	 *
	 */
    @GET("/guests/{externalId}/inboxes/{inboxId}/messages/{messageId}")
    InboxMessage getItemDetail(@Path("externalId") String externalId, @Path("messageId") String messageId,
													   @Path("inboxId") String inboxId);
	/**
	 * Mark guest's message as read.
	 *
	 * @param externalId
	 *            external id of the Guest
	 * @param messageId
	 *            the identifier of the message (entry).
	 * @param inboxId
	 *            the identifier of the inbox
	 * @return The response body of the operation.
	 *
	 */
    @POST("/guests/{externalId}/inboxes/{inboxId}/messages/{messageId}/read")
    String markAsRead(@Path("externalId") String externalId, @Path("messageId") String messageId,
											   @Path("inboxId") String inboxId);
	/**
	 * Mark guest's message as unread.
	 *
	 * @param externalId
	 *            external id of the Guest
	 * @param messageId
	 *            the identifier of the message (entry).
	 * @param inboxId
	 *            the identifier of the inbox
	 * @return The response body of the operation.
	 *
	 */
    @POST("/guests/{externalId}/inboxes/{inboxId}/messages/{messageId}/unread")
    String markAsUnread(@Path("externalId") String externalId, @Path("messageId") String messageId,
											  @Path("inboxId") String inboxId);

}
