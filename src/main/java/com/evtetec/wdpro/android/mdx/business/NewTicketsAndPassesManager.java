/*
 * Runs ticket-and-pass service calls off the foreground thread and reports each outcome by posting
 * a typed ResponseEvent to the Otto Bus from the foreground thread. Each async method builds its
 * event, calls a client, sets result, success or exception, then posts. The session-id methods
 * pass a caller-supplied id through to apiClient. getTicketsandPasses posts a
 * TicketsAndPassesMapper, which getPackageEntitlementTickets takes back and merges with
 * bulk-fetched package entitlements into active and past maps cached on MdxSession. The two
 * getCached methods flatten those cached maps.
 */
package com.evtetec.wdpro.android.mdx.business;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.apiclient.ResponseEvent;
import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.manager.BaseManager;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.PackageEntitlementsMapper;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.Ticket;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassAssignEntitlement;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassEntitlementCount;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassOrder;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassSession;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassValidateEntitlement;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketTransferResponse;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketsAndPassesMapper;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.PackageEntitlementData;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.TicketAgeMismatch;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.TicketTransfer;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.TicketsandPassesEntitlementData;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.service.util.URLUtils;
import com.evtetec.wdpro.android.util.CrashHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.BulkHttpApiClient;
import com.evtetec.wdpro.httpclient.BulkResponse;
import com.evtetec.wdpro.httpclient.Response;
import com.google.gson.JsonSyntaxException;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class NewTicketsAndPassesManager extends BaseManager {

	/**
	 * Single-request client used by every async method except getPackageEntitlementTickets.
	 */
	@Inject
	TicketsAndPassesApiClient apiClient;

	/**
	 * Used only by getPackageEntitlementTickets, to send one bulk request holding one GET per
	 * guest xid.
	 */
	@Inject
	BulkHttpApiClient bulkClient;

	@Inject
	Context context;

	@Inject
	CrashHelper crashHelper;
	
	/**
	 * Supplies the base ticket URL for both list fetches and the service base URL for the
	 * age-group lookup.
	 */
	@Inject
	MdxConfig mdxConfig;

	private Bus bus;
	private MdxSession session;

	/**
	 * Option type that ticketAgeMismatch must match exactly to accept an option.
	 */
	private static final String AGE_GROUP = "ageGroup";
	/**
	 * Status string the transfer response must equal, case-sensitively, for a transfer to count as
	 * done.
	 */
	private static final String TRANSFERRED = "transferred";
	/**
	 * Used as a list index: ticketAgeMismatch takes element 0 of the matching option's values.
	 */
	private static final int DEFAULT_VALUE = 0;

	/**
	 * Each outcome has its own event class, so Bus subscribers select by type; several share a
	 * payload type, e.g. TicketPassOrder for retrieve and both commits.
	 */
	public static class CreateSessionEvent extends ResponseEvent<TicketPassSession> {
	}

	public static class ValidateTicketEvent extends ResponseEvent<TicketPassValidateEntitlement> {
	}

	public static class RetrieveSessionEvent extends ResponseEvent<TicketPassOrder> {
	}

	public static class GetEntitlementCountEvent extends ResponseEvent<TicketPassEntitlementCount> {
	}

	public static class AssignEntitlementEvent extends ResponseEvent<TicketPassAssignEntitlement> {
	}

	public static class CommitSessionEvent extends ResponseEvent<TicketPassOrder> {
	}

	public static class CommitCollectionSessionEvent extends ResponseEvent<TicketPassOrder> {
	}

	public static class TicketsCallCompleteEvent extends ResponseEvent<TicketsAndPassesMapper> {
	}

	public static class GetMapOfActiveTicketsAndPassesEvent extends ResponseEvent<Map<String, List<Ticket>>> {
	}

	public static class GetMapOfPastTicketsAndPassesEvent extends ResponseEvent<Map<String, List<Ticket>>> {
	}

	public static class TicketAgeMismatchEvent extends ResponseEvent<String> {
	}

	public static class TicketTransferEvent extends ResponseEvent<TicketTransferResponse> {
	}

	@SuppressWarnings("unused")
	@Inject
	public NewTicketsAndPassesManager(Bus bus, MdxSession session) {
		this.bus = bus;
		this.session = session;
	}

	public NewTicketsAndPassesManager() {
	}

	/**
	 * This is to create session id to pass into other apis.
	 * 
	 * @param userSwid
	 */
	public void createSession(final String userSwid) {
		// A null response yields success false with no result; any Throwable is logged and stored
		// on the event, which is posted either way.
		runInBackground(new Runnable() {
			@Override
			public void run() {
				final CreateSessionEvent sessionEvent = new CreateSessionEvent();
				try {
					final TicketPassSession response = apiClient.createSession(userSwid);
					if (response == null) {
						sessionEvent.success = false;
					} else {
						sessionEvent.setResult(response);
					}
				} catch (Throwable e) {
					DLog.e(e, "I/O Exception creating session");
					sessionEvent.setException(e);
				}

				// Posting is moved to the foreground thread; the event is final so this inner
				// runnable can capture it.
				runInForeground(new Runnable() {
					@Override
					public void run() {
						bus.post(sessionEvent);
					}
				});
			}
		});
	}

	/**
	 * This will get the list of tickets and passes for the given guest ids and
	 * posts a TicketsCallCompleteEvent with the mapped tickets
	 * 
	 * @param finalSetOfXids
	 * @param friendEntries
	 */
	public void getTicketsandPasses(final String finalSetOfXids, final FriendEntries friendEntries) {
		runInBackground(new Runnable() {
			@Override
			public void run() {
				final TicketsCallCompleteEvent event = new TicketsCallCompleteEvent();

				try {

					// Builds the nested expand-service URL from the configured base and the
					// caller's xid string.
					String expandUrl = constructUrlForTicketsandPasses(mdxConfig.getBaseTicketUrl(), finalSetOfXids);
					Response<TicketsandPassesEntitlementData> response = apiClient.getListOfTicketsAndPasses(expandUrl);
					// A null response is reported through setSuccess with no mapper set, so
					// subscribers may get a successful event without a result.
					if (response == null) {
						DLog.e("getTicketsandPasses() : response is null");
						event.setSuccess();
					} else if (session.isUserLoggedIn()) {
						TicketsAndPassesMapper mTicketMapper = new TicketsAndPassesMapper(response.getPayload(),
								friendEntries, session.getProfile());
						// Called for its effect on the mapper before it is published; the return
						// value is discarded.
						mTicketMapper.getTickets();
						event.setResult(mTicketMapper);
					} else {
						DLog.e("NewTicketsandPassesManager : user is not logged in");
					}

				} catch (Throwable t) {
					DLog.e(t, "I/O Exception getting list of tickets and passes for %s", finalSetOfXids);
					event.setException(t);
				}

				runInForeground(new Runnable() {
					@Override
					public void run() {
						bus.post(event);
					}
				});

			}
		});
	}

	/**
	 * This will get the list of package tickets and passes for the given guest
	 * ids and posts the maps of active and past tickets
	 * 
	 * @param xids
	 * @param friendEntries
	 * @param ticketsMapper
	 */
	public void getPackageEntitlementTickets(final List<String> xids, final FriendEntries friendEntries,
			final TicketsAndPassesMapper ticketsMapper) {
		runInBackground(new Runnable() {
			@Override
			public void run() {

				// Requests are added only for non-empty xids; a null or empty list leaves the
				// builder with no requests, and it is still executed.
				BulkHttpApiClient.BulkRequestBuilder bulkRequestBuilder = bulkClient.createBulkRequestWithGuestAuthentication();
				final GetMapOfActiveTicketsAndPassesEvent getActiveTicketsAndPassesMapEvent = new GetMapOfActiveTicketsAndPassesEvent();
				final GetMapOfPastTicketsAndPassesEvent getPastTicketsAndPassesMapEvent = new GetMapOfPastTicketsAndPassesEvent();
				PackageEntitlementsMapper packageTicketMapper = null;

				if (xids != null && !xids.isEmpty()) {
					for (String xid : xids) {
						if (!TextUtils.isEmpty(xid)) {
							String expandUrl = constructUrlforPackageEntitlements(mdxConfig.getBaseTicketUrl(), xid);
							// Each GET declares PackageEntitlementData as its payload type, which
							// is what parseResponse later casts each payload to.
							bulkRequestBuilder.addGetRequest(expandUrl, PackageEntitlementData.class).setJsonContentType()
							.acceptsJson();
						}
					}
				}

				// Declared outside the try so the JSON catch block can include the response body
				// in its report.
				Response<BulkHttpApiClient.BulkRequestResponses> responseRecieved = null;
				try {
					responseRecieved = bulkRequestBuilder.execute();
					packageTicketMapper = parseResponse(responseRecieved, friendEntries);
				} catch (JsonSyntaxException e) {
					boolean exceptionNull = (e == null);
					// True unless payload and its response list are both present, so the message
					// never dereferences a missing part.
					boolean responseNull = (responseRecieved != null && responseRecieved.getPayload() != null
							&& responseRecieved.getPayload().getResponses() != null) ? false : true;

					crashHelper.logHandledException(new JsonSyntaxException("JsonSyntaxException : "
							+ (exceptionNull ? "null exception" : e.getMessage()) + " with response body : "
							+ (responseNull ? "null response" : responseRecieved.getPayload().getResponses().toString())));
					// On either failure only the active-tickets event carries the exception;
					// packageTicketMapper stays null.
					getActiveTicketsAndPassesMapEvent.setException(e);
				} catch (Throwable t) {
					DLog.e(t, "I/O Exception getting list of tickets and passes (Package Entitlements)");
					getActiveTicketsAndPassesMapEvent.setException(t);
				}

				// With a null package mapper addAllActiveTickets sets no result and leaves the
				// cached active map as it was, while past tickets come only from ticketsMapper and
				// are still updated; both events are posted, active first.
				addAllActiveTickets(ticketsMapper, packageTicketMapper, getActiveTicketsAndPassesMapEvent);
				addAllPastTickets(ticketsMapper, getPastTicketsAndPassesMapEvent);
				runInForeground(new Runnable() {
					@Override
					public void run() {
						bus.post(getActiveTicketsAndPassesMapEvent);
						bus.post(getPastTicketsAndPassesMapEvent);
					}
				});

			}
		});
	}

	/**
	 * Hyphens in xIds become %2D inside the inner assembly URL, which is then passed through
	 * URLUtils.urlEncode as the url parameter. Example: base "B", xIds "a-b" gives an inner URL
	 * ending guest-id-values=a%2Db&guest-role=..., encoded into "B/expand-service/expand?url=...".
	 */
	private String constructUrlForTicketsandPasses(String urlBasedOnEnv, String xIds) {

		String url = String
				.format(Locale.US,
						"%s/assembly/itinerary-items-alt?guest-id-type=xid&guest-id-values=%s&guest-role=PARTICIPANT&itinerary-item-type=AdmissionEntitlement",
						urlBasedOnEnv, xIds.replace("-", "%2D"));

		String expandUrl = String
				.format(Locale.US,
						"%s/expand-service/expand?url=%s&expand=entries(.(self,wdproTicketProduct(ticket),ticketProduct(self),daysRemaining,guest(self)))&fields=entries(.(errors,barCodeNumber,entitlementId,type,validityStartDate,validityEndDate,guest(guestIdentifiers),transferable,ticketProduct(ticket(prices(price(.(atsCode))))),wdproTicketProduct(errors,name,ticket(errors,category)),daysRemaining(entitlementDetails(.(lastUsageData(lastUsageSite,lastUsageDate),ParkInfo(.(TotalNumberOfDaysRemaining)))))))&ignoreMissingLinks=true",
						urlBasedOnEnv, URLUtils.urlEncode(url));
		return expandUrl;
	}

	/*
	 * This method creates an instance of PackageEntitlementsMapper from the
	 * bulk responses, or returns null if there are no responses
	 */
	private PackageEntitlementsMapper parseResponse(Response<BulkHttpApiClient.BulkRequestResponses> responseRecieved,
			FriendEntries friendEntries) {
		// Entries from every non-null BulkResponse with a non-null entry list are concatenated in
		// response order.
		ArrayList<PackageEntitlementData.PackageTickets> packageTickets = new ArrayList<PackageEntitlementData.PackageTickets>();
		// Returns null when the payload is null or its response list is null or empty; a non-empty
		// list still yields a mapper even if every entry list was missing.
		if (responseRecieved.getPayload() != null) {
			List<BulkResponse> responseList = responseRecieved.getPayload().getResponses();
			if (responseList != null && !responseList.isEmpty()) {
				for (BulkResponse response : responseList) {
					if (response != null) {
						// The cast relies on each request having been added with
						// PackageEntitlementData as its payload type.
						PackageEntitlementData data = (PackageEntitlementData) response.getPayload();
						if (data != null && data.getEntries() != null) {
							packageTickets.addAll(data.getEntries());
						}
					}
				}
				PackageEntitlementsMapper mapper = new PackageEntitlementsMapper(packageTickets, friendEntries,
						session.getProfile());
				// The mapper is initialised here, so callers get it ready to query.
				mapper.initBulkTicketMap();
				return mapper;
			}
		}
		return null;
	}

	/*
	 * This method constructs the url for an individual guestId
	 */
	private String constructUrlforPackageEntitlements(String urlBasedonEnv, String xid) {
		// Same nesting as constructUrlForTicketsandPasses, but for one xid, using the singular
		// guest-id-value parameter and a packageAdmissionEntitlements expand.
		String url = String.format(Locale.US,
				"%s/assembly/admission-entitlements?guest-id-type=xid&guest-id-value=%s", urlBasedonEnv,
				xid.replace("-", "%2D"));

		String expandUrl = String
				.format(Locale.US,
						"%s/expand-service/expand?url=%s&expand=packageAdmissionEntitlements(.(self,ticketProduct(self),wdproTicketCode(ticket),daysRemaining,guest(self)))&fields=packageAdmissionEntitlements(.(errors,entitlementId,barCodeNumber,type,startDate,endDate,guest(guestIdentifiers),ticketProduct(ticket(prices(price(.(atsCode))))),wdproTicketCode(errors,name,ticket(errors,category))))&ignoreMissingLinks=true",
						urlBasedonEnv, URLUtils.urlEncode(url));
		return expandUrl;
	}

	/**
	 * This method will take session id and entitlement id and validates the
	 * entitlement for the given session
	 * 
	 * @param sessionId
	 * @param entitlementId
	 * @param userSwid
	 */
	public void validateTicket(final String sessionId, final String entitlementId, final String userSwid) {
		runInBackground(new Runnable() {
			@Override
			public void run() {
				final ValidateTicketEvent validationEvent = new ValidateTicketEvent();
				try {
					// Only the cleaned id is sent; the log message below uses the raw value the
					// caller passed.
					final TicketPassValidateEntitlement response = apiClient.validateTicket(sessionId,
							cleanEntitlementId(entitlementId), userSwid);

					if (response == null) {
						validationEvent.success = false;
					} else {
						validationEvent.setResult(response);
					}
				} catch (Throwable e) {
					DLog.e(e, "I/O Exception validating ticket %s on session %s", entitlementId, sessionId);
					validationEvent.setException(e);
				}

				runInForeground(new Runnable() {
					@Override
					public void run() {
						bus.post(validationEvent);
					}
				});
			}
		});
	}

	/*
	 * <p/> removes all non-alphanumeric characters from a string, and converts
	 * to uppercase <p/> example : these two values map to the same value
	 * "9-012.345 678+90/" converted to "901234567890"
	 * "90123/4-567890+" converted to "901234567890"
	 */
	private String cleanEntitlementId(String entitlementId) {
		// A null entitlementId throws here; in validateTicket that lands in the catch and is
		// posted as the event's exception.
		return entitlementId.replaceAll("[^A-Za-z0-9]", "").toUpperCase();
	}

	/**
	 * This will get the entitlements for the given session id
	 * 
	 * @param sessionId
	 * @param userSwid
	 */
	public void retrieveSessionEntitlement(final String sessionId, final String userSwid) {
		runInBackground(new Runnable() {
			@Override
			public void run() {
				final RetrieveSessionEvent retrieveSessionEvent = new RetrieveSessionEvent();
				try {
					// Same contract as createSession: null response means success false, an
					// exception is stored, and the event is always posted.
					final TicketPassOrder response = apiClient.retrieveSession(sessionId, userSwid);
					if (response == null) {
						retrieveSessionEvent.success = false;
					} else {
						retrieveSessionEvent.setResult(response);
					}

				} catch (Throwable e) {
					DLog.e(e, "I/O Exception retrieving entitlements for session %s", sessionId);
					retrieveSessionEvent.setException(e);
				}

				runInForeground(new Runnable() {
					@Override
					public void run() {
						bus.post(retrieveSessionEvent);
					}
				});

			}
		});
	}

	/**
	 * This will ask for a session entitlement count for the user associated
	 * with the given guestId and the assigned count is the number of counts
	 * requested per guestId
	 * 
	 * @param guestIdType
	 * @param guestId
	 * @param userSwid
	 * @param assignedCount
	 */
	public void getEntitlementCount(final String guestIdType, final String guestId, final String userSwid,
			final int assignedCount) {
		runInBackground(new Runnable() {
			@Override
			public void run() {
				final GetEntitlementCountEvent getEntitlementCountEvent = new GetEntitlementCountEvent();
				try {
					// assignedCount is forwarded unchanged; no range check is made here.
					final TicketPassEntitlementCount response = apiClient.getEntitlementCount(guestIdType, guestId,
							userSwid, assignedCount);
					if (response == null) {
						getEntitlementCountEvent.success = false;
					} else {
						getEntitlementCountEvent.setResult(response);
					}
				} catch (Throwable e) {
					DLog.e(e, "I/O error getting entitlement count for %s %s ", guestIdType, guestId);
					getEntitlementCountEvent.setException(e);
				}

				runInForeground(new Runnable() {
					@Override
					public void run() {
						bus.post(getEntitlementCountEvent);
					}
				});
			}
		});
	}

	/**
	 * This will be called when a user assigns a entitlement.
	 * 
	 * @param sessionId
	 * @param guestIdType
	 * @param guestId
	 * @param entitlementId
	 * @param userSwid
	 */
	public void assignEntitlement(final String sessionId, final String guestIdType, final String guestId,
			final String entitlementId, final String userSwid) {
		runInBackground(new Runnable() {
			@Override
			public void run() {
				final AssignEntitlementEvent assignEntitlementEvent = new AssignEntitlementEvent();
				try {
					final TicketPassAssignEntitlement response = apiClient.assignEntitlement(sessionId, guestIdType,
							guestId, entitlementId, userSwid);
					// The mapping here is: null response calls setSuccess with no result; a
					// non-null response is stored and then success is set to false.
					if (response == null) {
						assignEntitlementEvent.setSuccess();
					} else {
						assignEntitlementEvent.setResult(response);
						assignEntitlementEvent.success = false;
					}
				} catch (Throwable e) {
					DLog.e(e, "I/O error assigningEntitlement %s on guest %s on session %s ", entitlementId, guestId,
							sessionId);
					assignEntitlementEvent.setException(e);
				}

				runInForeground(new Runnable() {
					@Override
					public void run() {
						bus.post(assignEntitlementEvent);
					}
				});
			}
		});
	}

	/**
	 * This will commit the session for the given session id.
	 * 
	 * @param sessionId
	 * @param userSwid
	 */
	public void commitSessionEntitlement(final String sessionId, final String userSwid) {
		runInBackground(new Runnable() {
			@Override
			public void run() {
				final CommitSessionEvent commitSessionEvent = new CommitSessionEvent();
				try {
					// Same null-and-exception handling as retrieveSessionEntitlement, but posted
					// as CommitSessionEvent.
					final TicketPassOrder response = apiClient.commitSession(sessionId, userSwid);
					if (response == null) {
						commitSessionEvent.success = false;
					} else {
						commitSessionEvent.setResult(response);
					}
				} catch (Throwable e) {
					DLog.e(e, "I/O error committing ticket session %s ", sessionId);
					commitSessionEvent.setException(e);
				}

				runInForeground(new Runnable() {
					@Override
					public void run() {
						bus.post(commitSessionEvent);
					}
				});
			}
		});
	}

	/**
	 * This will commit the session for the given session id in collection
	 * workflow.
	 * 
	 * @param sessionId
	 * @param userSwid
	 */
	public void commitCollectionSessionEntitlement(final String sessionId, final String userSwid) {
		runInBackground(new Runnable() {
			@Override
			public void run() {
				final CommitCollectionSessionEvent commitSessionEvent = new CommitCollectionSessionEvent();
				try {
					// Separate event class lets subscribers tell a collection commit apart from a
					// normal commit.
					final TicketPassOrder response = apiClient.commitCollectionSession(sessionId, userSwid);
					if (response == null) {
						commitSessionEvent.success = false;
					} else {
						commitSessionEvent.setResult(response);
					}
				} catch (Throwable e) {
					DLog.e(e, "I/O error committing ticket session %s ", sessionId);
					commitSessionEvent.setException(e);
				}

				runInForeground(new Runnable() {
					@Override
					public void run() {
						bus.post(commitSessionEvent);
					}
				});
			}
		});
	}

	public void ticketAgeMismatch(final String atsCode) {
		runInBackground(new Runnable() {
			@Override
			public void run() {
				final TicketAgeMismatchEvent ageMismatchEvent = new TicketAgeMismatchEvent();
				try {
					// The URL is concatenated first and then formatted, so atsCode fills the %s
					// after value=.
					String url = mdxConfig.getServiceBaseUrl() + "/product-service/ticket-finder?type=ats&value=%s";
					Response<TicketAgeMismatch> response = apiClient.requestTicketAgeGroup(String.format(url, atsCode));
					// A null response or payload throws here and is reported through the catch as
					// the event's exception.
					List<TicketAgeMismatch.Option> options = response.getPayload().getOptions();
					if (options != null && !options.isEmpty()) {
						// Takes the first option whose type equals AGE_GROUP and whose value list
						// is non-empty. Example: options [type "x"], [type "ageGroup", values
						// ["a","b"]]: the first pass sets success false, the second sets result
						// "a" and stops.
						for (TicketAgeMismatch.Option option : options) {
							if (option != null && option.getOptionValue() != null
									&& AGE_GROUP.equals(option.getOptionType()) && !option.getOptionValue().isEmpty()) {
								final String ageGroup = option.getOptionValue().get(DEFAULT_VALUE);
								ageMismatchEvent.setResult(ageGroup);
								break;
							}
							ageMismatchEvent.success = false;
						}
					} else {
						ageMismatchEvent.success = false;
					}
				} catch (Throwable e) {
					DLog.e(e, "Error retrieving age group for ticket : ", e.getCause());
					ageMismatchEvent.setException(e);
				}
				runInForeground(new Runnable() {
					@Override
					public void run() {
						bus.post(ageMismatchEvent);
					}
				});
			}
		});
	}

	public void transferTicketTo(final Ticket ticket, final Friend selectedFriend, final Friend previouslyAssignedTo) {
		runInBackground(new Runnable() {
			@Override
			public void run() {
				final TicketTransferEvent transferEvent = new TicketTransferEvent();
				// Everything up to the try runs unguarded, so a null ticket, friend or profile
				// throws out of the runnable and no event is posted.
				Profile profile = session.getProfile();
				TicketTransfer transfer = new TicketTransfer();
				transfer.setEntitlementId(ticket.getTicketEntitlementId());
				transfer.setToGuestId(selectedFriend.getXid());
				transfer.setGuestIdentifier(profile.getSwid());
				// The owned guest id is sent only when the previously assigned guest's SWID
				// differs from the logged-in user's.
				if(!profile.getSwid().equals(previouslyAssignedTo.getSwid())){
					transfer.setOwnedGuestId(previouslyAssignedTo.getXid());
				}
				try {
					Response<TicketTransferResponse> response = apiClient.requestTicketTransfer(transfer);
					// Success requires a payload whose status equals TRANSFERRED; any other
					// status, a null response or a thrown exception just sets success false, with
					// nothing logged or stored.
					if (response != null && response.getPayload() != null
							&& TRANSFERRED.equals(response.getPayload().getStatus())) {
						transferEvent.setResult(response.getPayload());
					} else {
						transferEvent.success = false;
					}
				} catch (Throwable e) {
					transferEvent.success = false;
				}
				runInForeground(new Runnable() {
					@Override
					public void run() {
						bus.post(transferEvent);
					}
				});
			}
		});
	}

	/**
	 * this method combines all the active entitlements from
	 * MyTickets/MypackageTickets,Family/packageFamily,Friend/packageFriendTickets,
	 * i.e 6 lists in all and combines them into a single consolidated hash map
	 * and sets it into the session
	 * 
	 * @param mTicketMapper
	 * @param mPackageTicketMapper
	 * @param event
	 */
	private void addAllActiveTickets(TicketsAndPassesMapper mTicketMapper,
			PackageEntitlementsMapper mPackageTicketMapper, final GetMapOfActiveTicketsAndPassesEvent event) {

		// Nothing happens unless both mappers are present; then the session's cached active map is
		// replaced and the same map becomes the event result.
		Map<String, List<Ticket>> activeTicketsMap = new HashMap<String, List<Ticket>>();

		if (mTicketMapper != null && mPackageTicketMapper != null) {

			addToActiveTicketsMap(activeTicketsMap, mTicketMapper.getMyTickets(),
					mPackageTicketMapper.getPackageMyTickets(), "myActive");

			addToActiveTicketsMap(activeTicketsMap, mTicketMapper.getMyFamilysTickets(),
					mPackageTicketMapper.getPackageFamilyTickets(), "familyActive");

			addToActiveTicketsMap(activeTicketsMap, mTicketMapper.getMyFriendsTickets(),
					mPackageTicketMapper.getPackageFriendsTickets(), "friendActive");
			session.setMapOfActiveTickets(activeTicketsMap);
			event.setResult(activeTicketsMap);
		}
	}

	/**
	 * combines the active tickets and active package tickets and puts them
	 * into the map under the given key when either list is not empty
	 * 
	 */
	private void addToActiveTicketsMap(Map<String, List<Ticket>> activeTicketsMap, final List<Ticket> activeTickets,
			final List<Ticket> activePackageTickets, final String key) {

		List<Ticket> tickets = new ArrayList<Ticket>();
		// Both lists must be non-null. The key is omitted when both are empty. Example: 2 regular
		// and 1 package ticket put a 3-element list under the key, regular tickets first.
		if (!activeTickets.isEmpty() || !activePackageTickets.isEmpty()) {
			tickets.addAll(activeTickets);
			tickets.addAll(activePackageTickets);
			activeTicketsMap.put(key, tickets);
		}
	}

	/**
	 * this method takes the past entitlements from the
	 * TicketsAndPassesMapper and converts them to a map. the method adds the
	 * past tickets to the session object
	 * 
	 * @param mTicketMapper
	 * @param event
	 */
	private void addAllPastTickets(final TicketsAndPassesMapper mTicketMapper,
			final GetMapOfPastTicketsAndPassesEvent event) {

		// Past tickets come only from the regular mapper, since package entitlements have no past
		// lists here.
		Map<String, List<Ticket>> mPastTickets = new HashMap<String, List<Ticket>>();

		if (mTicketMapper != null) {
			if (!mTicketMapper.getMyPastTickets().isEmpty()) {
				mPastTickets.put("myPast", mTicketMapper.getMyPastTickets());
			}

			if (!mTicketMapper.getMyFamilysPastTickets().isEmpty()) {
				mPastTickets.put("familyPast", mTicketMapper.getMyFamilysPastTickets());
			}
			if (!mTicketMapper.getMyFriendsPastTickets().isEmpty()) {
				mPastTickets.put("friendPast", mTicketMapper.getMyFriendsPastTickets());
			}

		}
		// Runs even when the mapper is null, so the cached past map is then replaced by an empty
		// map and the event gets an empty result.
		session.setMapOfPastTickets(mPastTickets);
		event.setResult(mPastTickets);
	}

	/**
	 * this method returns all active tickets cached in the session, or null
	 * if there are none
	 * 
	 * @return List
	 */
	public List<Ticket> getCachedActiveTicketsAndPasses() {

		// Returns null, not an empty list, when nothing is cached; otherwise it concatenates every
		// non-empty list, in HashMap key order, which is not defined.
		Map<String, List<Ticket>> mapOfTickets = session.getMapOfActiveTickets();
		List<Ticket> activeTickets = null;

		if (mapOfTickets == null || mapOfTickets.isEmpty()) {
			return activeTickets;
		}
		activeTickets = new ArrayList<Ticket>();

		for (String key : session.getMapOfActiveTickets().keySet()) {
			if (mapOfTickets.get(key) != null && !mapOfTickets.get(key).isEmpty())
				activeTickets.addAll(mapOfTickets.get(key));
		}
		return activeTickets;
	}

	/**
	 * this method returns all past tickets cached in the session, or null if
	 * there are none
	 * 
	 * @return List
	 */
	public List<Ticket> getCachedPastTicketsAndPasses() {

		// Mirrors getCachedActiveTicketsAndPasses for the past map: null when nothing is cached,
		// else all non-empty lists flattened in key-iteration order.
		Map<String, List<Ticket>> mapOfTickets = session.getMapOfPastTickets();
		List<Ticket> pastTickets = null;

		if (mapOfTickets == null || mapOfTickets.isEmpty()) {
			return pastTickets;
		}
		pastTickets = new ArrayList<Ticket>();
		Iterator<String> mapIterator = mapOfTickets.keySet().iterator();
		while (mapIterator.hasNext()) {
			String key = mapIterator.next();
			if (mapOfTickets.get(key) != null && !mapOfTickets.get(key).isEmpty()) {
				pastTickets.addAll(mapOfTickets.get(key));
			}
		}
		return pastTickets;
	}
}
