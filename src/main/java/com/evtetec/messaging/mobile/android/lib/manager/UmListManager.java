package com.evtetec.messaging.mobile.android.lib.manager;

import com.evtetec.messaging.mobile.android.lib.model.list.BuList;
import com.evtetec.messaging.mobile.android.lib.model.list.BuListPage;

/**
 * This interface contains methods that relate to the BU lists resource.
 */
public interface UmListManager {

    /**
     * Fetches a page of all BU lists, switched on for the selected guest's default profile.
     *
     * @param offset index of the first list of the page
     * @param callback response on success
     */
    void fetchListData(int offset, Callback<BuListPage> callback);

    /**
     * Fetches a page of all BU lists, switched on for the given profile.
     *
     * @param offset index of the first list of the page
     * @param profileId profile whose subscriptions switch the lists on
     * @param callback response on success
     */
    void fetchListData(int offset, String profileId, Callback<BuListPage> callback);

    /**
     * Fetches one BU list by its id.
     *
     * @param buListId id of the list
     * @param callback response on success
     */
    void fetchListsById(String buListId, Callback<BuList> callback);

    /**
     * Fetches a page of the BU lists with the given tag.
     *
     * @param offset index of the first list of the page
     * @param tag tag the lists carry
     * @param callback response on success
     */
    void fetchListsByTag(int offset, String tag, Callback<BuListPage> callback);

    /**
     * Fetches a page of the BU lists with the given tag, switched on for the given profile.
     *
     * @param offset index of the first list of the page
     * @param tag tag the lists carry
     * @param profileId profile whose subscriptions switch the lists on
     * @param callback response on success
     */
    void fetchListsByTag(int offset, String tag, String profileId, Callback<BuListPage> callback);

    /**
     * Fetches the BU lists that the filter selects.
     *
     * @param filter paging, tag and search of the request
     * @param callback response on success
     */
    void fetchListDataFiltered(UMListSearchFilter filter, Callback<BuListPage> callback);
}
