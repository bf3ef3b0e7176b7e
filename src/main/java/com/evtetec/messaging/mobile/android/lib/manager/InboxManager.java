/*
 * Exposes the inbox operations of UmInboxManager. Each public method logs its name through
 * UmLog.apiCall, wraps one InboxService call in an anonymous Task built with the caller's
 * callback, and hands that Task to the TaskPreExecutor's runGuestTask. Fetch calls return the
 * service result from execute, while delete and mark calls return null. Most operations come in
 * two forms: one takes an explicit inbox domain id, and the other looks the id up in
 * SettingsProvider under KEY_INBOXID when execute runs. The two nested page tasks reach the
 * service through the package-private inboxService field.
 */
package com.evtetec.messaging.mobile.android.lib.manager;

import com.evtetec.messaging.mobile.android.lib.config.SettingsProvider;
import com.evtetec.messaging.mobile.android.lib.model.errors.NoInboxDomainIdError;
import com.evtetec.messaging.mobile.android.lib.model.inbox.InboxMessage;
import com.evtetec.messaging.mobile.android.lib.model.inbox.InboxPage;
import com.evtetec.messaging.mobile.android.lib.model.inbox.InboxSummary;
import com.evtetec.messaging.mobile.android.lib.service.InboxService;
import com.evtetec.messaging.mobile.android.lib.service.Task;
import com.evtetec.messaging.mobile.android.lib.service.TaskPreExecutor;
import com.evtetec.messaging.mobile.android.lib.util.UmLog;

/**
 * This class performs all Inbox API service operations.
 *
 */
public class InboxManager implements UmInboxManager {
    
    /**
     * Every public method passes its Task to this executor's runGuestTask instead of calling
     * InboxService itself, so a service call happens only when the executor invokes execute.
     */
    private TaskPreExecutor taskExecutor;
    /**
     * Package-private so the InboxPageTask and DomainInboxPageTask tasks can reach the service
     * through an InboxManager reference.
     */
    InboxService inboxService;

    /**
     * Initializes InboxManager
     */
    public InboxManager(TaskPreExecutor taskExecutor, InboxService inboxService) {
        // Neither argument is checked. A null executor fails at the first runGuestTask call, and a
        // null service fails only once a task's execute runs.
        this.taskExecutor = taskExecutor;
        this.inboxService = inboxService;
    }
    
    @Override
    public final void fetchInboxList(final int offset, final Callback<InboxPage> callback) {
        // Both fetchInboxList overloads log the same label, so log lines alone do not show which
        // one was called.
        UmLog.apiCall("fetchInboxList");
        taskExecutor.runGuestTask(new Task(callback) {
            @Override
            public Object execute() {
                // Only the offset is passed, with no limit, so the page size is whatever the
                // one-argument getList uses.
                return inboxService.getList(offset);
            }
        });
    }

    @Override
    public final void fetchInboxList(final String inboxDomainId,
                                     final int offset,
                                     final Callback<InboxPage> callback) {
        UmLog.apiCall("fetchInboxList");
        taskExecutor.runGuestTask(new Task(callback) {
            @Override
            public Object execute() {
                // The domain id is forwarded exactly as given and is not validated here.
                return inboxService.getList(inboxDomainId, offset);
            }
        });
    }

    @Override
    public final void fetchItemDetails(final String messageId, Callback<InboxMessage> callback) {
        UmLog.apiCall("fetchItemDetails");
        taskExecutor.runGuestTask(new Task(callback) {
            @Override
            public Object execute() {
                // The inbox id is read from SettingsProvider when execute runs, not when
                // fetchItemDetails is called. If the setting changes in between, the newer value
                // is used.
                return inboxService.getItemDetail(
                        SettingsProvider.getResourceByKey(inboxService.settingsProvider.KEY_INBOXID), messageId);
            }
        });
    }

    @Override
    public final void fetchItemDetails(final String inboxDomainId,
                                       final String messageId,
                                       Callback<InboxMessage> callback) {
        UmLog.apiCall("fetchItemDetails");
        taskExecutor.runGuestTask(new Task(callback) {
            @Override
            public Object execute() {
                return inboxService.getItemDetail(inboxDomainId, messageId);
            }
        });
    }

    @Override
    public final void deleteMessage(final String messageId, Callback<Void> callback) {
        UmLog.apiCall("deleteMessage");
        taskExecutor.runGuestTask(new Task(callback) {
            @Override
            public Object execute() {
                // Uses the same run-time inbox id lookup as fetchItemDetails. It returns null
                // because the callback is typed Void and there is no value to pass on.
                inboxService.deleteMessage(
                        SettingsProvider.getResourceByKey(inboxService.settingsProvider.KEY_INBOXID), messageId);
                return null;
            }
        });
    }

    @Override
    public final void deleteMessage(final String inboxDomainId,
                                    final String messageId,
                                    Callback<Void> callback) {
        UmLog.apiCall("deleteMessage");
        taskExecutor.runGuestTask(new Task(callback) {
            @Override
            public Object execute() {
                inboxService.deleteMessage(inboxDomainId, messageId);
                return null;
            }
        });
    }

    @Override
    public final void deleteMessages(final Iterable<String> messageIds, Callback<Void> callback) {
        UmLog.apiCall("deleteMessages");
        taskExecutor.runGuestTask(new Task(callback) {
            @Override
            public Object execute() {
                // The Iterable is captured by reference and handed to the service in one call.
                // Changing the collection after deleteMessages returns, but before execute runs,
                // changes what is sent.
                inboxService.deleteMessages(
                        SettingsProvider.getResourceByKey(inboxService.settingsProvider.KEY_INBOXID), messageIds);
                return null;
            }
        });
    }

    @Override
    public final void deleteMessages(final String inboxDomainId,
                                     final Iterable<String> messageIds,
                                     Callback<Void> callback) {
        UmLog.apiCall("deleteMessages");
        taskExecutor.runGuestTask(new Task(callback) {
            @Override
            public Object execute() {
                inboxService.deleteMessages(inboxDomainId, messageIds);
                return null;
            }
        });
    }

    /**
     * Always sends true as the flag that markMessages takes as asRead; this overload has no
     * asRead parameter.
     */
    @Override
    public final void markMessage(final String itemId, Callback<Void> callback) {
        UmLog.apiCall("markMessage");
        taskExecutor.runGuestTask(new Task(callback) {
            @Override
            public Object execute() {
                inboxService.markMessage(
                        SettingsProvider.getResourceByKey(inboxService.settingsProvider.KEY_INBOXID), itemId, true);
                return null;
            }
        });
    }

    @Override
    public final void markMessage(final String inboxDomainId,
                                  final String itemId,
                                  Callback<Void> callback) {
        UmLog.apiCall("markMessage");
        taskExecutor.runGuestTask(new Task(callback) {
            @Override
            public Object execute() {
                // Same fixed true as the overload above.
                inboxService.markMessage(inboxDomainId, itemId, true);
                return null;
            }
        });
    }

    @Override
    public final void markMessages(final Iterable<String> messageIds,
                                   final boolean asRead,
                                   Callback<Void> callback) {
        UmLog.apiCall("markMessages");
        taskExecutor.runGuestTask(new Task(callback) {
            @Override
            public Object execute() {
                // Unlike markMessage, the caller's asRead value is forwarded. Passing false
                // therefore produces a different call from markMessage's fixed true.
                inboxService.markMessages(
                        SettingsProvider.getResourceByKey(inboxService.settingsProvider.KEY_INBOXID), messageIds,
                        asRead);
                return null;
            }
        });
    }

    @Override
    public final void markMessages(final String inboxDomainId,
                                   final Iterable<String> messageIds,
                                   final boolean asRead,
                                   Callback<Void> callback) {
        UmLog.apiCall("markMessages");
        taskExecutor.runGuestTask(new Task(callback) {
            @Override
            public Object execute() {
                inboxService.markMessages(inboxDomainId, messageIds, asRead);
                return null;
            }
        });
    }

    @Override
    public final void isInboxReadOnly(final Callback<Boolean> callback) {
        UmLog.apiCall("isInboxReadOnly");
        taskExecutor.runGuestTask(new Task(callback) {
            @Override
            public Object execute() {
                // Asks the service for its current inbox summary instead of taking a domain id. A
                // null summary is turned into NoInboxDomainIdError thrown from execute, so no
                // boolean result is produced.
                InboxSummary inboxSummary = inboxService.getCurrentInboxSummary();
                if (inboxSummary == null) {
                    throw new NoInboxDomainIdError();
                }
                // The read-only answer is only the summary's deleteByGuestForbidden flag; no other
                // summary field is consulted.
                return inboxSummary.deleteByGuestForbidden;
            }
        });
    }

    @Override
    public final void isInboxReadOnly(final String inboxDomainId, final Callback<Boolean> callback) {
        UmLog.apiCall("isInboxReadOnly");
        taskExecutor.runGuestTask(new Task(callback) {
            @Override
            public Object execute() {
                // The summary is fetched for the given domain, and its flag is read directly.
                return inboxService.getInboxSummary(inboxDomainId).deleteByGuestForbidden;
            }
        });
    }

    /**
     * Task fetching an inbox page by offset and limit.
     */
    private static class InboxPageTask extends Task {
        /**
         * The task is created with a null callback. inboxManager, limit and offset must be
         * assigned before execute runs, because execute dereferences inboxManager and reads both
         * numbers.
         */
        InboxManager inboxManager;
        int limit;
        int offset;

        @Override
        public final Object execute() {
            // Passes offset first and limit second to the two-argument getList, unlike
            // fetchInboxList, which passes only an offset.
            return this.inboxManager.inboxService.getList(this.offset, this.limit);
        }

        protected InboxPageTask() {
            // Task receives null as its callback, so no caller callback is attached when this task
            // is built.
            super(null);
        }
    }

    /**
     * Task fetching an inbox page of the given inbox domain by offset and limit.
     */
    private static class DomainInboxPageTask extends Task {
        /**
         * Same contract as InboxPageTask, plus inboxDomainId, which is forwarded to the service
         * unchecked.
         */
        InboxManager inboxManager;
        String inboxDomainId;
        int limit;
        int offset;

        @Override
        public final Object execute() {
            // Argument order is domain id, offset, then limit, matching the domain overload of
            // fetchInboxList with an added limit.
            return this.inboxManager.inboxService.getList(this.inboxDomainId, this.offset, this.limit);
        }

        protected DomainInboxPageTask() {
            super(null);
        }
    }

}
