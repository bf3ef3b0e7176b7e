/*
 * Builds the download tasks for a park's entitlement fetch and then turns their collected results
 * into one EntitlementsDataEvent. getRunnables hands a single shared ResultObjects to a tickets
 * task, two affiliation tasks and an avatars task, and counts each one in downloadRequestsCount;
 * the caller runs them. getDataEvent is meant to be called afterwards on that same ResultObjects.
 * It converts ticket orders, updates the calendar manager, merges affiliation and avatar data, and
 * copies completeness flags and calendar details into the event.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.managers;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.business.UserApiClient;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.ticketsandpasses.DisneyThemePark;
import com.evtetec.wdpro.ticketsandpasses.data.CalendarData;
import com.evtetec.wdpro.ticketsandpasses.data.EntitlementsDataEvent;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.exceptions.ServiceException;
import com.evtetec.wdpro.ticketsandpasses.service.api.TicketsAndPassesApiClient;
import com.evtetec.wdpro.ticketsandpasses.service.model.CalendarDetail;
import com.evtetec.wdpro.ticketsandpasses.service.model.CalendarNameDetail;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Disneyland Resort's retrieving of Entitlements. 
 */
public final class DLREntitlementsManagerImpl extends BaseEntitlementsManager implements
		EntitlementsManager {
	/**
	 * Receives ticket calendar details in getDataEvent and supplies the CalendarData placed in
	 * each event.
	 */
	CalendarDataManager calendarDataManager;
	UserMinimumProfile userMinimumProfile;

	public DLREntitlementsManagerImpl(final UserApiClient userApiClient,
			final AuthenticationManager authenticationManager,
			final TicketsAndPassesApiClient ticketsAndPassesApiClient,
			final CalendarDataManager calendarDataManager,
			final FriendsAndFamilyManager friendsAndFamilyManager,
			final CrashHelper crashHelper) {
		super(userApiClient, authenticationManager, ticketsAndPassesApiClient,
				friendsAndFamilyManager, crashHelper);
		this.calendarDataManager = calendarDataManager;
		// Read once here and reused by every getDataEvent call when converting tickets and
		// affiliations.
		this.userMinimumProfile = (UserMinimumProfile) authenticationManager
				.getUserData();
	}

	@Override
	public final List<Runnable> getRunnables(final String swid,
			final Optional ticketsSellableOnDate,
			final ResultObjects resultObjects, final DisneyThemePark park) {
		final List<Runnable> downloadRunnables = new ArrayList<Runnable>();

		// Add runnable for getting tickets
		final UserTicketsFetchTask runnableGetTickets = new UserTicketsFetchTask(
				resultObjects, swid, ticketsSellableOnDate);
		// The count goes up once per task added, so a single call raises downloadRequestsCount by
		// four, matching the four runnables returned.
		resultObjects.downloadRequestsCount++;
		downloadRunnables.add(runnableGetTickets);

		// Add runnable for getting guest's entitlements
		final GuestsAffiliationsFetchTask runnableGetManagedGuestAffiliations = new GuestsAffiliationsFetchTask(
				resultObjects, swid, park);
		resultObjects.downloadRequestsCount++;
		downloadRunnables.add(runnableGetManagedGuestAffiliations);

		// Add runnable for getting user's entitlements
		final UserAffiliationsFetchTask runnableGetUserAffiliations = new UserAffiliationsFetchTask(
				resultObjects, swid, park);
		resultObjects.downloadRequestsCount++;
		downloadRunnables.add(runnableGetUserAffiliations);

		// Add runnable for getting avatars
		final AllAvatarsFetchTask runnableGetAvatars = new AllAvatarsFetchTask(
				resultObjects);
		resultObjects.downloadRequestsCount++;
		downloadRunnables.add(runnableGetAvatars);

		return downloadRunnables;
	}

	@Override
	public final EntitlementsDataEvent getDataEvent(final ResultObjects resultObjects) {
		final EntitlementsDataEvent.Builder eventDataBuilder = new EntitlementsDataEvent.Builder();

		List<String> calendarIds = null;
		Map<String, CalendarDetail> calendars = null;
		Map<String, CalendarNameDetail> calendarNames = null;

		final List<Entitlement> ticketsFetched = new ArrayList<Entitlement>();

		// With no ticket orders, the calendar variables stay null, containsCalendars ends false
		// and the calendar map is not updated.
		if (resultObjects.ticketOrders != null) {
			try {
				getTicketsFetched(ticketsFetched, userMinimumProfile, resultObjects.ticketOrders);
			} catch (final ServiceException e) {
				// A conversion failure only marks tickets incomplete; calendars are still read and
				// passed on with whatever ticketsFetched holds, possibly nothing.
				resultObjects.isTicketsContentComplete = false;
				DLog.e(e, e.getMessage());
			}

			calendarIds = resultObjects.ticketOrders.calendarIds.orNull();
			calendars = resultObjects.ticketOrders.calendars.orNull();
			calendarNames = resultObjects.ticketOrders.calendarNames.orNull();

			// Runs before getCalendarDataInstance below, so the CalendarData put in the event
			// reflects these tickets.
			calendarDataManager.updateTicketCalendarMap(ticketsFetched, calendarIds, calendars, calendarNames);
		}

		final List<Entitlement> mergedEntitlementsList = new ArrayList<Entitlement>();

		/** Merge entitlements */
		try {
			getEntitlements(
					mergedEntitlementsList,
					userMinimumProfile,
					resultObjects.userAffiliations,
					resultObjects.managedGuestAffiliations,
					resultObjects.avatarList);
		} catch (final ServiceException e) {
			// A merge failure marks only user affiliations incomplete; tickets are still appended
			// and the event is still built.
			resultObjects.isUserAffiliationsContentComplete = false;
			DLog.e(e, e.getMessage());
		}

		final CalendarData calendarData = calendarDataManager
				.getCalendarDataInstance();

		// Appended after the merge, so affiliation entitlements come first in the list and tickets
		// last.
		mergedEntitlementsList.addAll(ticketsFetched);

		final EntitlementsDataEvent.Builder entitlementsBuilder = eventDataBuilder
				.setEntitlements(mergedEntitlementsList);
		entitlementsBuilder.calendarData = calendarData;
		entitlementsBuilder.calendarIds = calendarIds;
		entitlementsBuilder.calendars = calendars;
		entitlementsBuilder.calendarNames = calendarNames;
		// Calendars alone decide containsCalendars; a null map, from absent ticket orders or an
		// empty Optional, gives false.
		entitlementsBuilder.containsCalendars = calendars != null;
		entitlementsBuilder.isTicketsContentComplete = resultObjects.isTicketsContentComplete;
		// Both user and guest affiliations must be complete for this to be true.
		entitlementsBuilder.isAffiliationsContentComplete =
				resultObjects.isUserAffiliationsContentComplete
						&& resultObjects.isGuestsAffiliationsContentComplete;

		// Report an error only when none of the fetches succeeded
		if (!resultObjects.isGuestsAffiliationsContentComplete
				&& !resultObjects.isUserAffiliationsContentComplete
				&& !resultObjects.isTicketsContentComplete) {
			// For example, if tickets fail while user affiliations succeed, no error is set; the
			// event carries the partial data and its completeness flags instead.
			eventDataBuilder.error = new Throwable("No fetches successful");
		}
		return eventDataBuilder.build();
	}
}
