package com.evtetec.messaging.mobile.android.lib.webService.list;

import com.evtetec.messaging.mobile.android.lib.model.list.BuList;
import com.evtetec.messaging.mobile.android.lib.model.list.BuListPage;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public interface ListWebService {

	/**
	 * Get the details of a list by the list ID
	 * 
	 * @param listId
	 *            the identifier of a list.
	 * 
	 * @return A Response will be a list object.
	 * 
	 */
	@GET("/lists/{id}")
    BuList getListById(@Path("id") String listId);

    /**
     * Each map entry is sent as a query parameter, and an empty map requests plain /lists.
     */
    @GET("/lists")
    BuListPage getFilteredList(@QueryMap Map<String, String> options);

}
