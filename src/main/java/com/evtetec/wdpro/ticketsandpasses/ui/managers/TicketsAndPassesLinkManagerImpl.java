/*
 * Finds which guest should own a scanned ticket or pass, and then assigns or transfers it through
 * the tickets API. getEntitlementInfo opens a session, validates the code and turns the session
 * data into an Entitlement, returning it with the session id in an event. assignEntitlement
 * assigns an entitlement to a guest xid within a session and commits that session.
 * lookupEntitlementOwner picks that xid by checking the user first, then the user's managed
 * guests, and it creates a managed guest when none has the name. reassignEntitlement sends a
 * separate transfer request, and the last created session is kept in a field that every
 * getEntitlementInfo call overwrites.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.managers;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.Response;
import com.evtetec.wdpro.service.business.FriendsAndFamilyApiClient;
import com.evtetec.wdpro.service.business.UserApiClient;
import com.evtetec.wdpro.service.model.Affiliations;
import com.evtetec.wdpro.service.model.ManagedGuestAffiliation;
import com.evtetec.wdpro.service.model.PersonName;
import com.evtetec.wdpro.service.model.fnf.AccessClassificationType;
import com.evtetec.wdpro.service.model.fnf.Friend;
import com.evtetec.wdpro.service.model.fnf.GroupClassificationType;
import com.evtetec.wdpro.ticketsandpasses.DisneyThemePark;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.AnnualPassEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.WDWEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.AnnualPass;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.GuestName;
import com.evtetec.wdpro.ticketsandpasses.exceptions.ServiceException;
import com.evtetec.wdpro.ticketsandpasses.service.api.TicketsAndPassesApiClient;
import com.evtetec.wdpro.ticketsandpasses.service.model.EntitlementData;
import com.evtetec.wdpro.ticketsandpasses.service.model.LinkedTicket;
import com.evtetec.wdpro.ticketsandpasses.service.model.TickeratorSession;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketTransfer;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketTransferResponse;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketsAndPassesAssignEntitlement;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketsAndPassesValidateEntitlement;
import com.google.common.base.Preconditions;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nonnull;

public final class TicketsAndPassesLinkManagerImpl implements TicketsAndPassesLinkManager {

    /**
     * Key into the links map of the session data; its href is fetched to get the product name in
     * the default branch of getEntitlementInfo.
     */
    private static final String KEY_PRODUCT_LINK = "wdproProduct";
    /**
     * Compared case-sensitively with the transfer payload status; any other status counts as a
     * failed transfer.
     */
    private static final String TRANSFERRED = "transferred";

    /**
     * Replaced on every getEntitlementInfo call, so calls on one instance share and overwrite it.
     */
    private TickeratorSession tickeratorSession;
    private final UserApiClient userApiClient;
    private final TicketsAndPassesApiClient ticketsAndPassesApiClient;
    private final FriendsAndFamilyApiClient friendsAndFamilyApiClient;

    public TicketsAndPassesLinkManagerImpl(UserApiClient userApiClient,
                                           TicketsAndPassesApiClient ticketsAndPassesApiClient,
                                           FriendsAndFamilyApiClient friendsAndFamilyApiClient) {
        this.userApiClient = userApiClient;
        this.ticketsAndPassesApiClient = ticketsAndPassesApiClient;
        this.friendsAndFamilyApiClient = friendsAndFamilyApiClient;
    }

    /**
     * Returns the xid of the guest who should own the pass, or null when none fits. The user is
     * tried first, and only when the profile name matches the guest name (ignoring case). Managed
     * guests come next. If no managed guest has the name, one is created and the search is
     * repeated once. A profile without a name raises ServiceException, and the API calls may raise
     * IOException.
     */
    @Override
    public final String lookupEntitlementOwner(String userSwid, GuestName guestName, AnnualPass annualPass,
                                               DisneyThemePark disneyThemePark) throws IOException, ServiceException {

        String entitlementOwnerGuestXid = null;

        PersonName personName = userApiClient.getProfile(userSwid).getName();
        if (personName == null) {
            throw new ServiceException("Name cannot be null in the profile of the user!");
        }

        // Absent optionals become null, and equalStrings treats null as matching only a null guest
        // name.
        String userFirstName = personName.getFirstName().orNull();
        String userLastName = personName.getLastName().orNull();

        if (equalStrings(userFirstName, guestName.getGuestFirstName()) &&
                equalStrings(userLastName, guestName.getGuestLastName())) {
            // The user's xid is the default owner; matchEntitlementToGuestAffiliations turns it
            // into null if an affiliation rules the user out.
            String userXid = userApiClient.getUserIds(userSwid).getFormattedXid();
            String xdateTicketPassType = annualPass.getPassType();
            // The no-cache client is used so the affiliation check sees current data.
            List<Affiliations.Affiliation> affiliationList =
                    userApiClient.noCache().getAffiliations(userSwid, disneyThemePark.disneyThemeParkKey)
                            .getAffiliationsList();

            entitlementOwnerGuestXid = matchEntitlementToGuestAffiliations(userXid, affiliationList,
                    xdateTicketPassType);
        }

        // Example: the profile says Ann Lee and the pass says Bob Lee, so the user branch is
        // skipped and the managed guests are searched for Bob Lee.
        if (entitlementOwnerGuestXid == null) { // cannot be matched with the user, check with FnF
            entitlementOwnerGuestXid = matchEntitlementWithFriends(userSwid, guestName, annualPass, disneyThemePark);
            // If a guest with the name exists but its affiliations ruled it out, null is returned
            // and no duplicate guest is created.
            if (entitlementOwnerGuestXid == null && !hasManagedGuestNamed(userSwid, guestName, disneyThemePark)) {
                // no managed guest has this name: create one and match again
                Friend.Builder newFnF = new Friend.Builder()
                        .setAccessClassification(AccessClassificationType.PLAN_VIEW_ALL)
                        .setGroupClassification(GroupClassificationType.TRAVELLING_PARTY)
                        .setFirstName(guestName.getGuestFirstName()).setLastName(guestName.getGuestLastName());
                // The second match reads the managed guests again without the cache so the new
                // guest can be found; the result can still be null.
                friendsAndFamilyApiClient.createManagedGuest(userSwid, new Friend(newFnF));
                entitlementOwnerGuestXid = matchEntitlementWithFriends(userSwid, guestName, annualPass,
                        disneyThemePark);
            }
        }
        return entitlementOwnerGuestXid;
    }

    /**
     * Assigns the entitlement to the given xid within the session and commits the session only if
     * the assignment succeeds. Failures of the API call, IOException and JSON parsing errors are
     * returned as a failure response, not thrown. When the server reports success false, its
     * response is returned unchanged and no commit is made.
     */
    @Override
    public final TicketsAndPassesAssignEntitlement assignEntitlement(String userSwid,
                                                               @Nonnull Entitlement entitlement,
                                                               @Nonnull String sessionId,
                                                               @Nonnull String guestEntitlementOwnerXid) {

        TicketsAndPassesAssignEntitlement assignEntitlementResponse;

        try {
            String entitlementIdentifier = entitlement.getEntitlementId();
            // Tells the server which kind of identifier guestEntitlementOwnerXid holds.
            String guestIdentifier = "xid"; // the type of guestId (email, xid etc).

            assignEntitlementResponse =
                    ticketsAndPassesApiClient.assignEntitlement(sessionId, guestIdentifier, guestEntitlementOwnerXid,
                    entitlementIdentifier, userSwid);

            if (assignEntitlementResponse.success) {
                DLog.i("committing the session after the entitlement assignment has been successful!");
                // Committing is what makes the assignment stick; it happens only after a
                // successful assign, and its result is checked against the assigned entitlement
                // id.
                EntitlementData commitSession = ticketsAndPassesApiClient.commitSession(sessionId, userSwid);

                // if the commit returns another entitlement, the assignment is reported as failed
                if (!entitlementIdentifier.equals(commitSession.entitlementId)) {
                    DLog.w("the assignment failed to commit!");
                    assignEntitlementResponse = new TicketsAndPassesAssignEntitlement(
                            "Failed to commit the assignment",
                            "the entitlement has been assigned but the session failed to commit the" +
                                    " assignment!");
                }
            }


        } catch (IOException e) {
            // For IOException, only the cause, not the message, reaches the returned response.
            DLog.e("Exception in assignEntitlement : %s", e.getMessage());
            assignEntitlementResponse = new TicketsAndPassesAssignEntitlement("Exception", "cause:" + e.getCause());
        } catch (JsonParseException e) {
            DLog.e("Exception parsing assignEntitlement Json response");
            assignEntitlementResponse = new TicketsAndPassesAssignEntitlement("Exception",
                    "Exception parsing assignEntitlement Json response");
        }

        return assignEntitlementResponse;
    }

    /**
     * Asks the API to transfer the entitlement to toOwnerGuestXid, with userSwid sent as the guest
     * identifier. The result is an event that is successful only when the response payload status
     * equals "transferred". An IOException is stored in the event instead of being thrown.
     */
    @Override
    public final TicketTransferEvent reassignEntitlement(String userSwid,
                                                         String ownerGuestSwid,
                                                         @Nonnull Entitlement entitlement,
                                                         String toOwnerGuestXid,
                                                         String fromOwnerGuestXid) {

        TicketTransferEvent ticketTransferEvent = new TicketTransferEvent();
        try {
            String entitlementIdentifier = entitlement.getEntitlementId();
            String guestIdentifier = userSwid;

            TicketTransfer.Builder builder = new TicketTransfer.Builder();
            builder.entitlementId = entitlementIdentifier;
            builder.guestIdentifier = guestIdentifier;
            builder.toGuestId = toOwnerGuestXid;
            // When the pass belongs to a guest other than the user, the current owner's xid is
            // added so the server knows whom to move it from; userSwid must not be null here.
            if (!userSwid.equals(ownerGuestSwid)) {
                builder.ownedGuestId = fromOwnerGuestXid;
            }
            TicketTransfer request = new TicketTransfer(builder);

            Response<TicketTransferResponse> ticketTransferResponse =
                    ticketsAndPassesApiClient.requestTicketTransfer(request);
            // A null response or a null payload counts as failure; the payload status itself must
            // not be null.
            if (ticketTransferResponse != null && ticketTransferResponse.payload != null &&
                    ticketTransferResponse.payload.status.equals(TRANSFERRED)) {
                // only the transferred status counts as a success
                Preconditions.checkNotNull(ticketTransferResponse,
                        "The response cannot be null on a success event.");
                // On success the payload is copied into the event so callers can read the transfer
                // details.
                ticketTransferEvent.payload = ticketTransferResponse.payload;
                ticketTransferEvent.success = true;
            }
            else {
                // Failure leaves the payload unset.
                ticketTransferEvent.success = false;
            }

        } catch (IOException e) {
            // success keeps its default value when the request throws.
            ticketTransferEvent.setException(e);
        }

        return ticketTransferEvent;
    }

    /**
     * Opens a new session, validates entitlementCode in it and builds an event of one of five
     * kinds. The error kind covers a missing session, a null validation, null session data,
     * IOException and JSON parse errors. A validation-only kind is returned when the status is not
     * VALIDATED. An empty kind covers will-call types and more than one linked ticket. The full
     * kind holds the entitlement, the validation and the session id.
     */
    @Override
    public final EntitlementInfoDataEvent getEntitlementInfo(String userSwid, String entitlementCode,
                                                             @Nonnull DisneyThemePark disneyThemePark) {

        EntitlementInfoDataEvent entitlementInfoDataEvent;

        try {
            // Each call creates a fresh session and stores it in the shared field before use.
            tickeratorSession = ticketsAndPassesApiClient.createSession(userSwid);

            String sessionId = null;

            // Either a null session or a null id leads to the error event below.
            if (tickeratorSession != null && tickeratorSession.sessionId != null) {
                sessionId = tickeratorSession.sessionId;
            }

            if (sessionId == null) {
                entitlementInfoDataEvent =
                        new EntitlementInfoDataEvent(new Throwable("tickeratorSession or SessionId cannot be null!"));
            } else {

                TicketsAndPassesValidateEntitlement ticketsAndPassesValidateEntitlement;
                ticketsAndPassesValidateEntitlement = ticketsAndPassesApiClient.validateEntitlement(sessionId,
                        userSwid, entitlementCode);

                // A null validation response is reported as an error, while a non-validated status
                // is reported through the validation object itself.
                if (ticketsAndPassesValidateEntitlement
                        != null) {
                    // A null status also goes to the not-valid branch.
                    if (ticketsAndPassesValidateEntitlement.status
                            != null && ticketsAndPassesValidateEntitlement.status ==
                            TicketsAndPassesValidateEntitlement.Status.VALIDATED) {

                        DLog.i("Entitlement validated");


                        // For these three will-call types, an empty event is returned and no
                        // session data is fetched.
                        if (ticketsAndPassesValidateEntitlement.getEntitlementType() != null &&
                                (ticketsAndPassesValidateEntitlement.getEntitlementType() ==
                                        TicketsAndPassesValidateEntitlement.EntitlementType.WILLCALLSF ||
                                        ticketsAndPassesValidateEntitlement.getEntitlementType() ==
                                                TicketsAndPassesValidateEntitlement.EntitlementType.WILLCALLATS ||
                                        ticketsAndPassesValidateEntitlement.getEntitlementType() ==
                                                TicketsAndPassesValidateEntitlement.EntitlementType.WILLCALLNS)) {

                            entitlementInfoDataEvent = new EntitlementInfoDataEvent();

                        } else {
                            // Fetches the data attached to the session after validation; it may be
                            // null, which yields the error event further down.
                            EntitlementData entitlementInfo = ticketsAndPassesApiClient.retrieveSession(sessionId,
                                    userSwid);

                            // more than one linked ticket: reported without entitlement data
                            if (entitlementInfo != null && entitlementInfo.linkedTickets.isPresent() &&
                                    entitlementInfo.linkedTickets.get().size() > 1) {

                                entitlementInfoDataEvent = new EntitlementInfoDataEvent();

                            } else {

                                // Stays null only when entitlementInfo is null, because both
                                // switch branches assign it.
                                Entitlement entitlement = null;

                                if (entitlementInfo != null) {

                                    // The park must not be null, since switching on a null enum
                                    // throws NullPointerException.
                                    switch (disneyThemePark) {
                                        case WDW:
                                            // An absent ticket code becomes "", so neither prefix
                                            // test matches and the plain branch runs.
                                            String ticketSeriesCode = entitlementInfo.ticketCode.isPresent() ?
                                                    entitlementInfo.ticketCode.get() : "";
                                            String entitlementTextName = "";

                                            // The first letter of the code picks the kind. For
                                            // example, "c12" upper-cases to 'C', which sets the
                                            // card flag and takes the name from the first linked
                                            // ticket. "B7" sets the band flag in the same way.
                                            // "A1" or "" gets the ticketDesc name, or "" if that
                                            // is absent.
                                            if (ticketSeriesCode.length() > 0 &&
                                                    ticketSeriesCode.toUpperCase().charAt(0) == 'C') {
                                                entitlementTextName = getEntitlementDesc(entitlementInfo);
                                                WDWEntitlement.Builder builder = new WDWEntitlement.Builder();
                                                builder.isMagicCard = true;
                                                builder.calendarId = ticketSeriesCode;
                                                builder.entitlementId = entitlementInfo.entitlementId;
                                                builder.entitlementName = entitlementTextName;
                                                entitlement = builder.build();
                                            } else if (ticketSeriesCode.length() > 0 &&
                                                    ticketSeriesCode.toUpperCase().charAt(0) == 'B') {
                                                entitlementTextName = getEntitlementDesc(entitlementInfo);
                                                WDWEntitlement.Builder builder = new WDWEntitlement.Builder();
                                                builder.isMagicBand = true;
                                                builder.calendarId = ticketSeriesCode;
                                                builder.entitlementId = entitlementInfo.entitlementId;
                                                builder.entitlementName = entitlementTextName;
                                                entitlement = builder.build();
                                            } else {

                                                entitlementTextName = entitlementInfo.ticketDesc.isPresent() ?
                                                        entitlementInfo.ticketDesc.get() : "";

                                                WDWEntitlement.Builder builder = new WDWEntitlement.Builder();
                                                builder.calendarId = ticketSeriesCode;
                                                builder.entitlementId = entitlementInfo.entitlementId;
                                                builder.entitlementName = entitlementTextName;
                                                entitlement = builder.build();
                                            }

                                            break;
                                        default:
                                            // itemName stays null when there are no links or no
                                            // product link; otherwise one more request fetches the
                                            // product name.
                                            String itemName = null;
                                            if (entitlementInfo.links.isPresent()) {
                                                EntitlementData.Link productLink =
                                                        entitlementInfo.links.get().get(KEY_PRODUCT_LINK);
                                                if (productLink != null) {
                                                    itemName = ticketsAndPassesApiClient
                                                            .retrieveProductInformation(productLink.href).name;
                                                }
                                            }

                                            // Built for every park other than the first case, with
                                            // the raw session data and the possibly null name.
                                            entitlement = new AnnualPassEntitlement(entitlementInfo, itemName);
                                            break;
                                    }

                                }

                                if (entitlement != null) {

                                    // The session id is carried in the event so a later call can
                                    // assign and commit within the same session.
                                    entitlementInfoDataEvent = new EntitlementInfoDataEvent(entitlement,
                                            ticketsAndPassesValidateEntitlement, sessionId);
                                } else {
                                    DLog.i("Error getting Entitlement Information");
                                    entitlementInfoDataEvent =
                                            new EntitlementInfoDataEvent(
                                                    new Throwable("EntitlementData is null response"));
                                }
                            }
                        }
                    } else {
                        // The invalid status is logged and the validation object is passed back so
                        // callers can read why.
                        DLog.i("Entitlement not valid, status: " + ticketsAndPassesValidateEntitlement.status +
                                " is not: " + TicketsAndPassesValidateEntitlement.Status.VALIDATED);
                        entitlementInfoDataEvent =
                                new EntitlementInfoDataEvent(ticketsAndPassesValidateEntitlement);

                    }
                } else {
                    // not valid
                    entitlementInfoDataEvent = new EntitlementInfoDataEvent(
                            new Throwable("Entitlement not Validated! Cause: null response"));
                }
            }
        } catch (IOException e) {
            // Both exception kinds produce an error event and are logged; no exception escapes
            // this method.
            entitlementInfoDataEvent = new EntitlementInfoDataEvent(e);
            DLog.e(e, "Error getting Entitlement Information");
        } catch (JsonParseException e) {
            entitlementInfoDataEvent = new EntitlementInfoDataEvent(e);
            DLog.e(e, "Error parsing Entitlement Information Json response");
        }

        return entitlementInfoDataEvent;
    }

    /**
     * Returns the ticketDesc of the first linked ticket. It returns "" when the list is absent or
     * empty, or when its first entry or that entry's desc is null; later entries are never read.
     */
    private static String getEntitlementDesc(EntitlementData entitlementInfo) {
        String entitlementDesc = "";

        if (entitlementInfo.linkedTickets.isPresent()) {

            List<LinkedTicket> linkedTickets = entitlementInfo.linkedTickets.get();

            if (!linkedTickets.isEmpty() && linkedTickets.get(0) != null) {
                if (linkedTickets.get(0).ticketDesc != null) {
                    entitlementDesc = linkedTickets.get(0).ticketDesc;
                }
            }
        }
        return entitlementDesc;
    }

    /**
     * Returns userXid unless an unexpired affiliation of the same pass type (ignoring case) is not
     * renewable, in which case it returns null. A null or empty list keeps userXid.
     * xdateTicketPassType must not be null, as equalsIgnoreCase is called on it. Example with pass
     * type "X": an expired non-renewable "X" plus an unexpired renewable "X" gives userXid, and
     * one unexpired non-renewable "X" gives null.
     */
    private static String matchEntitlementToGuestAffiliations(String userXid, List<Affiliations.Affiliation>
            affiliations, String xdateTicketPassType) throws IOException {

        String entitlementOwnerGuestXid = userXid;

        if (affiliations != null && affiliations.size() != 0) {
            Affiliations.Affiliation preferredAffiliation = null;
            for (Affiliations.Affiliation affiliation : affiliations) {
                // an unexpired affiliation of the same pass type that can't be renewed rules the guest out
                if (xdateTicketPassType.equalsIgnoreCase(affiliation.getPassType())
                        && !affiliation.isExpired()) {
                    preferredAffiliation = affiliation;
                    if (!preferredAffiliation.isRenewable()) {
                        entitlementOwnerGuestXid = null;
                        break;
                    }
                }
            }

            // After the loop, preferredAffiliation is the last unexpired match, and it rules the
            // guest out if it cannot be renewed.
            if (preferredAffiliation != null && !preferredAffiliation.isRenewable()) {
                entitlementOwnerGuestXid = null;
            }
        }

        return entitlementOwnerGuestXid;
    }

    /**
     * Reads the user's managed guests without the cache. The first guest whose first and last
     * names match (ignoring case) decides the result, which is that guest's xid after the
     * affiliation check, or null. A null profile or name on any guest reached before a match
     * raises ServiceException.
     */
    private String matchEntitlementWithFriends(String userSwid, GuestName entitlementHolder,
                                               AnnualPass xdateTicketPass, DisneyThemePark disneyThemePark) throws
            IOException, ServiceException {
        UserApiClient noCacheUserApiClient = userApiClient.noCache();
        List<ManagedGuestAffiliation> managedGuests =
                noCacheUserApiClient.getManagedGuestsAffiliations(userSwid, disneyThemePark.disneyThemeParkKey);
        String guestFirstName = entitlementHolder.getGuestFirstName();
        String guestLastName = entitlementHolder.getGuestLastName();

        String guestXid = null;

        // Returns null when there are no managed guests or none has a matching name.
        for (ManagedGuestAffiliation managedGuest : managedGuests) {
            ManagedGuestAffiliation.ManagedGuestProfile profile = managedGuest.getProfile();
            if (profile == null) {
                throw new ServiceException("Profile cannot be null in the guest affiliation!");
            }
            ManagedGuestAffiliation.ManagedGuestProfileName name = profile.getManagedGuestProfileName();
            if (name == null) {
                throw new ServiceException("Name cannot be null in the managed guest profile!");
            }

            if (equalStrings(guestFirstName, name.getFirstName()) &&
                    equalStrings(guestLastName, name.getLastName())) {
                String xdateTicketPassType = xdateTicketPass.getPassType();
                List<Affiliations.Affiliation> affiliations = managedGuest.getAffiliations();

                guestXid = matchEntitlementToGuestAffiliations(profile.getXid(),
                        affiliations, xdateTicketPassType);

                // The search stops at the first name match even if the affiliations ruled it out,
                // so a later guest with the same name is never tried.
                break;

            }
        }
        return guestXid;
    }

    /**
     * Reports whether any managed guest, read without the cache, has the given name (ignoring
     * case). Unlike matchEntitlementWithFriends, it skips guests whose profile or name is null
     * instead of throwing.
     */
    private boolean hasManagedGuestNamed(String userSwid, GuestName guestName, DisneyThemePark disneyThemePark)
            throws IOException, ServiceException {
        for (ManagedGuestAffiliation managedGuest : userApiClient.noCache()
                .getManagedGuestsAffiliations(userSwid, disneyThemePark.disneyThemeParkKey)) {
            ManagedGuestAffiliation.ManagedGuestProfile profile = managedGuest.getProfile();
            ManagedGuestAffiliation.ManagedGuestProfileName name =
                    profile == null ? null : profile.getManagedGuestProfileName();
            if (name != null && equalStrings(guestName.getGuestFirstName(), name.getFirstName()) &&
                    equalStrings(guestName.getGuestLastName(), name.getLastName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares strings ignoring case, with null equal only to null. For example, ("Ann", "ANN") is
     * true, while (null, "") and ("x", null) are false.
     */
    private static boolean equalStrings(String a, String b) {
        return (a == null && b == null) || a != null && a.equalsIgnoreCase(b);
    }
}
