/*
 * Exposes BU list lookups. Each ListService call is wrapped in a Task tied to the caller's
 * callback and submitted through the TaskPreExecutor's runGuestTask, after the call name is logged
 * with UmLog.apiCall. Overloads without a profile id choose one when execute runs, using
 * listService.sessionHolder: the default profile id when hasDefaultProfile is true, otherwise
 * null. fetchListsById bypasses ListService's own methods and calls ListWebService from the
 * service's webServiceFactory.
 */
package com.evtetec.messaging.mobile.android.lib.manager;

import com.evtetec.messaging.mobile.android.lib.model.list.BuList;
import com.evtetec.messaging.mobile.android.lib.model.list.BuListPage;
import com.evtetec.messaging.mobile.android.lib.service.ListService;
import com.evtetec.messaging.mobile.android.lib.service.Task;
import com.evtetec.messaging.mobile.android.lib.service.TaskPreExecutor;
import com.evtetec.messaging.mobile.android.lib.util.UmLog;
import com.evtetec.messaging.mobile.android.lib.webService.list.ListWebService;

/**
 * This class performs all BU Lists API service operations.
 *
 */
public class ListManager implements UmListManager {
    
    /**
     * Every public method submits its Task here rather than calling ListService directly.
     */
    private TaskPreExecutor taskExecutor;
    /**
     * Package-private so FilteredListTask can reach the service.
     */
    ListService listService;

    /**
     * Initializes ListManager
     */
    public ListManager(TaskPreExecutor taskExecutor, ListService listService) {
        this.taskExecutor = taskExecutor;
        // Neither dependency is checked for null; a null service fails only when a task's execute
        // dereferences it.
        this.listService = listService;
    }

    @Override
    public final void fetchListData(final int offset, Callback<BuListPage> callback) {
        UmLog.apiCall("fetchListData");
        taskExecutor.runGuestTask(new Task(callback) {
            @Override
            public Object execute() {
                // The profile is decided at execute time. For example, with no default profile in
                // the session this becomes getList(offset, null).
                return listService.getList(offset, listService.sessionHolder.hasDefaultProfile()
                        ? listService.sessionHolder.getDefaultProfileId() : null);
            }
        });
    }

    @Override
    public final void fetchListData(final int offset, final String profileId,
                                                      Callback<BuListPage> callback) {
        UmLog.apiCall("fetchListData");
        taskExecutor.runGuestTask(new Task(callback) {
            @Override
            public Object execute() {
                // The caller's profileId, including null, is passed through without the session
                // fallback.
                return listService.getList(offset, profileId);
            }
        });
    }

    @Override
    public final void fetchListsById(final String buListId, Callback<BuList> callback) {
        UmLog.apiCall("fetchListsById");
        taskExecutor.runGuestTask(new Task(callback) {
            @Override
            public Object execute() {
                // Calls the ListWebService obtained from the service's factory instead of a
                // ListService method, and no profile id is involved.
                return listService.webServiceFactory.getWebService(ListWebService.class).getListById(buListId);
            }
        });
    }

    @Override
    public final void fetchListsByTag(final int offset, final String tag,
                                                        Callback<BuListPage> callback) {
        UmLog.apiCall("fetchListsByTag");
        taskExecutor.runGuestTask(new Task(callback) {
            @Override
            public Object execute() {
                // The tag is forwarded as given, with the same default-profile fallback as
                // fetchListData.
                return listService.getFilteredList(offset, tag, listService.sessionHolder.hasDefaultProfile()
                        ? listService.sessionHolder.getDefaultProfileId() : null);
            }
        });
    }

    @Override
    public final void fetchListsByTag(final int offset, final String tag, final String profileId,
                                                        Callback<BuListPage> callback) {
        UmLog.apiCall("fetchListsByTag");
        taskExecutor.runGuestTask(new Task(callback) {
            @Override
            public Object execute() {
                // The explicit profileId replaces the session fallback used by the overload above.
                return listService.getFilteredList(offset, tag, profileId);
            }
        });
    }

    @Override
    public final void fetchListDataFiltered(final UMListSearchFilter filter,
                                                        Callback<BuListPage> callback) {
        UmLog.apiCall("fetchListDataFiltered filter");
        taskExecutor.runGuestTask(new Task(callback) {
            @Override
            public Object execute() {
                // Limit, offset, tag and search all come from the filter. Its Builder guarantees a
                // limit of at least 1 (default 1000) and an offset of at least 0.
                return listService.getFilteredList(filter, listService.sessionHolder.hasDefaultProfile()
                        ? listService.sessionHolder.getDefaultProfileId() : null);
            }
        });
    }

    /**
     * Task fetching BU lists matching the given filter for the given profile.
     */
    private static class FilteredListTask extends Task {
        /**
         * The task is created with a null callback. listManager, filter and profileId must be set
         * before execute runs. A null profileId is passed on as-is, matching the
         * no-default-profile case above.
         */
        ListManager listManager;
        UMListSearchFilter filter;
        String profileId;

        @Override
        public final Object execute() {
            return this.listManager.listService.getFilteredList(this.filter, this.profileId);
        }

        protected FilteredListTask() {
            super(null);
        }
    }

}
