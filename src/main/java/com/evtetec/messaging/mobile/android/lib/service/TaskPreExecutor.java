package com.evtetec.messaging.mobile.android.lib.service;

import android.content.SharedPreferences;

import com.evtetec.messaging.mobile.android.lib.config.SettingsProvider;
import com.evtetec.messaging.mobile.android.lib.manager.AutoGuestIdProvider;
import com.evtetec.messaging.mobile.android.lib.manager.Callback;
import com.evtetec.messaging.mobile.android.lib.model.Session;
import com.evtetec.messaging.mobile.android.lib.model.guest.Guest;
import com.evtetec.messaging.mobile.android.lib.webService.session.NoSessionException;

/**
 * Performs the pre-execution work before tasks are run.
 */
public class TaskPreExecutor {
    private TaskExecutor taskExecutor;
    GuestSessionService sessionService;
    SettingsProvider settingsProvider;

    public TaskPreExecutor(TaskExecutor taskExecutor, GuestSessionService sessionService,
        SettingsProvider settingsProvider) {
        this.taskExecutor = taskExecutor;
        this.sessionService = sessionService;
        this.settingsProvider = settingsProvider;
    }

    /**
     * True once guest initialization has been attached to a task or done by a guest selection. It
     * is reset to false when selection fails or the guest is deselected.
     */
    boolean isGuestAvailable;

    public synchronized final void runTask(Task task) {
        taskExecutor.runTask(task);
    }

    public synchronized final void runGuestTask(Task task) {
        // If the guest is not initialized, add the guest initialization logic to the task's prelude
        if (!isGuestAvailable) {
            // Set before the task runs, so only the first guest task after a reset carries the
            // prelude. Guest tasks queued behind it run without one.
            isGuestAvailable = true;
            Runnable autoSelectGuestPrelude = new Runnable() {
                @Override
                public void run() {
                    autoSelectGuest();
                }
            };
            // This replaces any prelude the task already had.
            task.prelude = autoSelectGuestPrelude;
        }

        runTask(task);
    }

    /**
     * Selects the automatic guest, creating it and storing its id on first use.
     * Fails with a NoSessionException when automatic guests are disabled.
     */
    private void autoSelectGuest() {
        try {
            if (!"true".equalsIgnoreCase(SettingsProvider.getResourceByKey(settingsProvider.KEY_AUTO_GUEST_ENABLED))) {
                throw new NoSessionException();
            }
            GuestSessionService guestSessionService = sessionService;
            AutoGuestIdProvider autoGuestIdProvider = guestSessionService.autoGuestIdProvider;
            String guestId;
            // A stored id is reused, so the same automatic guest is selected every time. A new
            // guest is created only when no id is stored.
            if (AutoGuestIdProvider.getSharedPreferences().contains("AUTO_GUEST_ID_KEY")) {
                guestId = AutoGuestIdProvider.getSharedPreferences().getString("AUTO_GUEST_ID_KEY", null);
            } else {
                guestId = autoGuestIdProvider.guestService.createGuest().externalId;
                SharedPreferences.Editor editor = AutoGuestIdProvider.getSharedPreferences().edit();
                editor.putString("AUTO_GUEST_ID_KEY", guestId);
                // apply() writes in the background, but the new id is already in memory for the
                // next read.
                editor.apply();
            }
            guestSessionService.selectGuest(guestId);
        } catch (RuntimeException e) {
            // Let the next guest task try to initialize the guest again
            synchronized (this) {
                isGuestAvailable = false;
            }
            throw e;
        }
    }

    public synchronized final void runGuestSelectionTask(final String externalId, Callback<Guest> callback) {
        // The guest is initialized here.  No need to try to initialize it a second time.
        isGuestAvailable = true;
        runTask(new Task<Guest>(callback) {
            @Override
            public final Guest execute() {
                return selectGuestInTask();
            }

            private Guest selectGuestInTask() {
                GuestSessionService guestSessionService =
                    TaskPreExecutor.this.sessionService;
                try {
                    return guestSessionService.selectGuest(externalId);
                } catch (RuntimeException e) {
                    /*
                     * If the selection fails, the guest is not initialized. Make sure the
                     * initialization logic runs again the next time a guest task is run.
                     */
                    synchronized (TaskPreExecutor.this) {
                        TaskPreExecutor.this.isGuestAvailable = false;
                    }

                    throw e;
                }
            }
        });
    }

    public synchronized final void runGuestDeselectionTask() {
        // Cleared first, so the next guest task runs auto-selection again.
        isGuestAvailable = false;
        runTask(new Task<Void>() {
            @Override
            public final Void execute() {
                GuestSessionService guestSessionService =
                    TaskPreExecutor.this.sessionService;
                Session session = guestSessionService.sessionHolder.session;
                // Both the guest and its original external id are cleared on the shared session.
                session.guest = null;
                session.originalGuestExternalId = null;
                guestSessionService.analyticsService.queueUpdateReset();
                return null;
            }
        });
    }
}
