/*
 * Implements the guest manager API by wrapping each operation in a Task and handing it, with the
 * caller's callback, to the shared TaskPreExecutor. Registration builds a Guest, creates it on the
 * server, then creates its inbox and GCM profiles. The other operations work on the guest in the
 * session holder through the guest, profile and inbox services. Every call that runs a task logs
 * its API name first. The package-private fields are read directly by the separate task classes in
 * this package through their guestManager field.
 */
package com.evtetec.messaging.mobile.android.lib.manager;

import com.evtetec.messaging.mobile.android.lib.model.Session;
import com.evtetec.messaging.mobile.android.lib.model.errors.ExternalIdChangedError;
import com.evtetec.messaging.mobile.android.lib.model.guest.ExternalIdType;
import com.evtetec.messaging.mobile.android.lib.model.guest.Guest;
import com.evtetec.messaging.mobile.android.lib.service.GuestService;
import com.evtetec.messaging.mobile.android.lib.service.GuestSessionService;
import com.evtetec.messaging.mobile.android.lib.service.InboxService;
import com.evtetec.messaging.mobile.android.lib.service.ListService;
import com.evtetec.messaging.mobile.android.lib.service.ProfileService;
import com.evtetec.messaging.mobile.android.lib.service.Task;
import com.evtetec.messaging.mobile.android.lib.service.TaskPreExecutor;
import com.evtetec.messaging.mobile.android.lib.util.UmLog;
import com.evtetec.messaging.mobile.android.lib.webService.guest.GuestWebService;
import com.evtetec.messaging.mobile.android.lib.webService.session.SessionHolder;

//CHECKSTYLE:OFF
public class GuestManager implements UmGuestManager {

    /**
     * Package-private so tasks such as DeleteGuestTask and DisableChannelProfileTask can reach
     * these services through guestManager.
     */
    GuestService guestService;
    GuestSessionService sessionService;
    ProfileService profileService;
    TaskPreExecutor taskExecutor;

    private ListService listService;
    private InboxService inboxService;

    /**
     * Stores the given collaborators without null checks, so a null service shows up only when a
     * task that uses it runs.
     */
    public GuestManager(TaskPreExecutor taskExecutor, GuestService guestService,
                        ProfileService profileService, ListService listService,
                        GuestSessionService sessionService, InboxService inboxService) {

        this.taskExecutor = taskExecutor;
        this.guestService = guestService;
        this.profileService = profileService;
        this.listService = listService;
        this.sessionService = sessionService;
        this.inboxService = inboxService;
    }

    /**
     * Uses runTask, not runGuestTask as the operations on the selected guest do. The task creates
     * the guest on the server, then its inbox profile, then its GCM profile, and yields the
     * locally built Guest.
     */
    @Override
    public final void registerGuestById(final String externalId, Callback<Guest> callback) {
        UmLog.apiCall("registerGuestById");
        taskExecutor.runTask(new Task(callback) {
            @Override
            public final Object execute() {
                GuestWebService webService = guestService.webServiceFactory.getWebService(GuestWebService.class);
                Guest guest = new Guest();
                guest.externalId = externalId;
                webService.createGuest(guest);
                guestService.createInboxProfileForGuest(guest);
                guestService.createGcmProfileForGuest(guest.externalId);
                return guest;
            }
        });
    }

    /**
     * Same steps as registerGuestById, except the external id is marked as a SWID before the guest
     * is sent.
     */
    @Override
    public final void registerGuestWithSwid(final String swid, Callback<Guest> callback) {
        UmLog.apiCall("registerGuestWithSwid");

        taskExecutor.runTask(new Task(callback) {
            @Override
            public final Object execute() {
                GuestWebService webService = guestService.webServiceFactory.getWebService(GuestWebService.class);
                Guest guest = new Guest();
                guest.externalId = swid;
                guest.externalIdType = ExternalIdType.SWID;
                webService.createGuest(guest);
                guestService.createInboxProfileForGuest(guest);
                guestService.createGcmProfileForGuest(guest.externalId);
                return guest;
            }
        });
    }

    /**
     * Reads the session holder directly on the calling thread, with no task and no logging.
     */
    @Override
    public final Guest getCurrentGuest() {
        return sessionService.sessionHolder.getGuest();
    }

    @Override
    public final void saveGuest(Callback<Guest> callback) {
        UmLog.apiCall("saveGuest");
        taskExecutor.runGuestTask(new Task(callback) {
            @Override
            public final Object execute() {
                SessionHolder sessionHolder = guestService.sessionHolder;
                // Runs before session.guest is dereferenced below.
                sessionHolder.checkIfGuestIsSelected();
                Session session = sessionHolder.session;
                // The external id of the selected guest may not be changed
                if (!session.guest.externalId.equals(session.originalGuestExternalId)) {
                    // For example, if the app changes guest.externalId from "a" to "b" while
                    // originalGuestExternalId is still "a", the save stops here and nothing is
                    // sent.
                    throw new ExternalIdChangedError();
                }
                Guest guest = guestService.sessionHolder.getGuest();
                // Delivery profiles are not sent along with the guest
                Guest guestCopy = new Guest(guest);
                // Clearing the field on the new copy leaves the session's guest with its profiles
                // in place.
                guestCopy.deliveryProfiles = null;
                // The save goes under the selected guest's external id, which the check above has
                // matched to the session's original id.
                guestService.webServiceFactory.getWebService(GuestWebService.class)
                        .saveGuest(guest.externalId, guestCopy);
                // reloadSelectedGuest runs first and its result is passed to refreshGuestProfiles;
                // the refreshed guest is the task's result.
                return guestService.refreshGuestProfiles(guestService.reloadSelectedGuest());
            }
        });
    }

    /**
     * Acts on the given profile id as is; unlike the channel tasks, it does no default profile
     * lookup.
     */
    @Override
    public final void enableProfile(final String profileId, Callback<Void> callback) {
        UmLog.apiCall("enableProfile");
        taskExecutor.runGuestTask(new Task(callback) {
            @Override
            public final Object execute() {
                profileService.enableProfile(profileId);
                return null;
            }
        });
    }

    /**
     * Mirror of enableProfile, calling disableProfile for the given id.
     */
    @Override
    public final void disableProfile(final String profileId, Callback<Void> callback) {
        UmLog.apiCall("disableProfile");
        taskExecutor.runGuestTask(new Task(callback) {
            @Override
            public final Object execute() {
                profileService.disableProfile(profileId);
                return null;
            }
        });
    }

    /**
     * Uses the session's default profile id, read when the task runs rather than when this method
     * is called.
     */
    @Override
    public final void subscribeToList(final String buListId, Callback<Void> callback) {
        UmLog.apiCall("subscribeToList");
        taskExecutor.runGuestTask(new Task(callback) {
            @Override
            public final Object execute() {
                guestService.subscribe(buListId, guestService.sessionHolder.getDefaultProfileId());
                return null;
            }
        });
    }

    /**
     * Overload where the caller picks the profile instead of the session default.
     */
    @Override
    public final void subscribeToList(final String buListId, final String profileId, Callback<Void> callback) {
        UmLog.apiCall("subscribeToList");
        taskExecutor.runGuestTask(new Task(callback) {
            @Override
            public final Object execute() {
                guestService.subscribe(buListId, profileId);
                return null;
            }
        });
    }

    /**
     * Uses the session's default profile id, read when the task runs rather than when this method
     * is called.
     */
    @Override
    public final void unsubscribeFromList(final String buListId, Callback<Void> callback) {
        UmLog.apiCall("unsubscribeFromList");
        taskExecutor.runGuestTask(new Task(callback) {
            @Override
            public final Object execute() {
                guestService.unsubscribe(buListId, guestService.sessionHolder.getDefaultProfileId());
                return null;
            }
        });
    }

    /**
     * Overload where the caller picks the profile instead of the session default.
     */
    @Override
    public final void unsubscribeFromList(final String buListId, final String profileId, Callback<Void> callback) {
        UmLog.apiCall("unsubscribeFromList");
        taskExecutor.runGuestTask(new Task(callback) {
            @Override
            public final Object execute() {
                guestService.unsubscribe(buListId, profileId);
                return null;
            }
        });
    }

    /**
     * Submits the selection task with the caller's callback first. It then submits a separate
     * guest task with no callback that fetches the current inbox summary; that task's result is
     * dropped.
     */
    @Override
    public final void selectGuest(final String externalId, Callback<Guest> callback) {
        UmLog.apiCall("selectGuest " + externalId);
        taskExecutor.runGuestSelectionTask(externalId, callback);
        taskExecutor.runGuestTask(new Task() {
            @Override
            public final Object execute() {
                inboxService.getCurrentInboxSummary();
                return null;
            }
        });
    }

    /**
     * The external id is given by the caller instead of being read from the session, and the three
     * ids are passed to the web service unchanged.
     */
    @Override
    public final void enableDeliveryProfileMembershipListForGuestId(
        final String externalId,
        final String deliverProfileId,
        final String listId,
        Callback<Void> callback) {
        UmLog.apiCall("enableDeliveryProfileMembershipListForGuestId");

        taskExecutor.runGuestTask(new Task(callback) {
            @Override
            public final Object execute() {
                guestService.webServiceFactory.getWebService(GuestWebService.class)
                    .enableGuestProfileMembershipList(
                        externalId,
                        deliverProfileId,
                        listId);
                return null;
            }
        });
    }

    /**
     * Mirror of enableDeliveryProfileMembershipListForGuestId, calling
     * disableGuestProfileMembershipList with the same three ids.
     */
    @Override
    public final void disableDeliveryProfileMembershipListForGuestId(
        final String externalId,
        final String deliveryProfileId,
        final String listId,
        Callback<Void> callback) {
        UmLog.apiCall("disableDeliveryProfileMembershipListForGuestId");

        taskExecutor.runGuestTask(new Task(callback) {
            @Override
            public final Object execute() {
                guestService.webServiceFactory.getWebService(GuestWebService.class)
                    .disableGuestProfileMembershipList(
                        externalId,
                        deliveryProfileId,
                        listId);
                return null;
            }
        });
    }

}
//CHECKSTYLE:ON
