/*
 * Forwards media-list API calls to a wrapped client while suppressing repeats of requests still in
 * flight. Each asynchronous call builds a key from its arguments and checks the matching set. If
 * the key is absent, the call records it and delegates; otherwise it logs and returns null. The
 * `@Subscribe` handlers receive response events from the host bus and remove the key rebuilt from
 * the event, so the same request can be sent again only after its response arrives. The
 * synchronous fetch and `clearDiskCache` pass straight through without tracking.
 */
package com.evtetec.wdpro.photopasslib.service;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext;
import com.google.common.base.Objects;
import com.squareup.otto.Subscribe;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * A wrapper around {@link MediaListApiClient} that prevents multiple concurrent requests with the same 
 * query.
 */
public final class MediaListApiClientWrapperImpl implements MediaListApiClient {

  /**
   * Every call that is let through is delegated to this client.
   */
  private final MediaListApiClient apiClient;

  /**
   * Each set holds the keys of requests sent but whose response event has not yet been handled.
   */
  private final Set<FetchPageRequestKey> loadingFetchPageRequests = new HashSet<FetchPageRequestKey>();
  private final Set<FetchEncounterItemsRequestKey> loadingFetchEncounterItemsRequests = new HashSet<FetchEncounterItemsRequestKey>();
  private final Set<FetchMetadataRequestKey> loadingFetchMetadataRequests = new HashSet<FetchMetadataRequestKey>();
  /**
   * Holds media item id strings and is shared by both `activateEntitlement` overloads.
   */
  private final Set<Object> loadingActivateRequests = new HashSet<Object>();

  public MediaListApiClientWrapperImpl(MediaListApiClient apiClient, PhotoPassHostContext hostContext) {
    this.apiClient = apiClient;
    // Registering here lets the `@Subscribe` handlers receive responses; without it, keys would
    // never be removed and every repeat would return null.
    hostContext.bus.register(this);
  }
  
  @Override
  public final void clearDiskCache() {
    apiClient.clearDiskCache();
  }

  @Override
  public final EncountersApiClientEvent fetchPageEncounters(MediaApiQuery query, String sortedBy, int pageIndex) {
    // `sortedBy` is not part of the key, so the same query and page with a different sort order
    // counts as a duplicate.
    final FetchPageRequestKey key = new FetchPageRequestKey(query, pageIndex);
    if (!loadingFetchPageRequests.contains(key)) {
      loadingFetchPageRequests.add(key);
      return apiClient.fetchPageEncounters(query, sortedBy, pageIndex);
    } else {
      // Callers must handle null, which means a matching request is already pending.
      DLog.v("duplicate call to fetchPageEncounters");
      return null;
    }
  }
  
  @Override
  public final EncountersApiClientEvent fetchPageEncountersSynchronously(MediaApiQuery query, String sortedBy,
                                                                         int pageIndex, String guestsIds,
                                                                         String pageSize, boolean useAuth) {
    // Not tracked in any set, so repeated synchronous calls always reach the wrapped client.
    return apiClient.fetchPageEncountersSynchronously(query, sortedBy, pageIndex, guestsIds, pageSize, useAuth);
  }

  @Subscribe
  public final void onApiResponse(EncountersApiClientEvent event) {
    // The key must be rebuilt from the event's request and page index so that it equals the key
    // stored when the call was made.
    final FetchPageRequestKey key = new FetchPageRequestKey(event.request, event.pageIndex);
    // `remove` returns false when no matching request was recorded; that case is only logged.
    if (!loadingFetchPageRequests.remove(key)) {
      DLog.w("Unexpected EncountersApiClientEvent event");
    }
  }

  @Override
  public final MediaItemsApiClientEvent fetchEncounterItems(MediaApiQuery request,
                                                           String sortedBy,
                                                           String encounterId,
                                                           int encounterIndex,
                                                           int pageIndex) {
    // The key covers query, encounter id, encounter index and page index, but not `sortedBy`.
    final FetchEncounterItemsRequestKey key = new FetchEncounterItemsRequestKey(request, encounterId, encounterIndex, pageIndex);
    if (!loadingFetchEncounterItemsRequests.contains(key)) {
      loadingFetchEncounterItemsRequests.add(key);
      return apiClient.fetchEncounterItems(request, sortedBy, encounterId, encounterIndex, pageIndex);
    } else {
      DLog.v("duplicate call to fetchEncounterItems");
      return null;
    }
  }

  @Subscribe
  public final void onApiResponse(MediaItemsApiClientEvent event) {
    // The key is rebuilt from the event's fields so it matches the one stored in
    // `fetchEncounterItems`.
    final FetchEncounterItemsRequestKey key = new FetchEncounterItemsRequestKey(event.request, event.encounterId, event.encounterIndex, event.pageIndex);
    if (!loadingFetchEncounterItemsRequests.remove(key)) {
      DLog.w("Unexpected MediaItemsApiClientEvent event");
    }
  }

  @Override
  public final MetadataApiClientEvent fetchMetadata(MediaApiQuery amrForMedia) {
    final FetchMetadataRequestKey requestKey = new FetchMetadataRequestKey(amrForMedia);
    if (!loadingFetchMetadataRequests.contains(requestKey)) {
      loadingFetchMetadataRequests.add(requestKey);
      return apiClient.fetchMetadata(amrForMedia);
    } else {
      DLog.v("duplicate call to fetchMetadata");
      return null;
    }
  }

  @Subscribe
  public final void onApiResponse(MetadataApiClientEvent event) {
    final FetchMetadataRequestKey requestKey = new FetchMetadataRequestKey(event.request);
    if (!loadingFetchMetadataRequests.remove(requestKey)) {
      DLog.w("Unexpected EtagApiClientEvent event");
    }
  }

  @Override
  public final ActivateEntitlementEvent activateEntitlement(String mediaItemId) {
    // The key is only the media item id, so a second activation of the same item is suppressed
    // until a response event clears it.
    String requestKey = mediaItemId;
    if (!loadingActivateRequests.contains(requestKey)) {
      loadingActivateRequests.add(requestKey);
      return apiClient.activateEntitlement(mediaItemId);
    } else {
      DLog.v("duplicate call to activateEntitlement");
      return null;
    }
  }


  @Override
  public final ActivateEntitlementEvent activateEntitlement(String mediaItemId, Date graceExpiration) {
    // Uses the same key and set as the single-argument overload, so the two overloads block each
    // other for the same item.
    String requestKey = mediaItemId;
    if (!loadingActivateRequests.contains(requestKey)) {
      loadingActivateRequests.add(requestKey);
      return apiClient.activateEntitlement(mediaItemId, graceExpiration);
    } else {
      DLog.v("duplicate call to activateEntitlement");
      return null;
    }
  }

  @Subscribe
  public final void onApiResonse(ActivateEntitlementEvent event) {
    DLog.w("Wrapper: ActivateEntitlementEvent");

    // The removal succeeds only when `event.request` equals one of the stored id strings.
    Object requestKey = event.request;
    if (!loadingActivateRequests.remove(requestKey)) {
      DLog.w("Unexpected ActivateEntitlementEvent event");
    }
  }


  private static final class FetchPageRequestKey {

    private final MediaApiQuery query;
    private final int pageIndex;

    public FetchPageRequestKey(MediaApiQuery query, int pageIndex) {
      this.query = query;
      this.pageIndex = pageIndex;
    }

    @Override
    public final int hashCode() {
      // The hash uses only the page index, while `equals` also compares the query. Equal keys
      // still share a hash, and keys that differ only by query land in the same bucket and are
      // told apart by `equals`.
      return Arrays.hashCode(new Object[] { pageIndex });
    }

    @Override
    public final boolean equals(Object other) {
      if (other instanceof FetchPageRequestKey) {
        FetchPageRequestKey that = (FetchPageRequestKey)other;
        // `Objects.equal` boxes the ints and is null-safe for the query.
        return Objects.equal(this.pageIndex, that.pageIndex)
            && Objects.equal(this.query, that.query);
      } else {
        return false;
      }
    }

  }

  private static final class FetchEncounterItemsRequestKey {

    private final MediaApiQuery query;
    private final String encounterId;
    private final int encounterIndex;
    private final int pageIndex;

    public FetchEncounterItemsRequestKey(MediaApiQuery query, String encounterId, int encounterIndex, int pageIndex) {
      this.query = query;
      this.encounterId = encounterId;
      this.encounterIndex = encounterIndex;
      this.pageIndex = pageIndex;
    }

    @Override
    public final int hashCode() {
      // The query is left out of the hash but checked in `equals`, which still keeps equal keys
      // hashing the same.
      return Arrays.hashCode(new Object[] {pageIndex, encounterId, encounterIndex});
    }

    @Override
    public final boolean equals(Object o) {
      if (o instanceof FetchEncounterItemsRequestKey) {
        FetchEncounterItemsRequestKey that = (FetchEncounterItemsRequestKey)o;
        return Objects.equal(this.pageIndex, that.pageIndex)
            && Objects.equal(this.encounterId, that.encounterId)
            && Objects.equal(encounterIndex, that.encounterIndex)
            && Objects.equal(this.query, that.query);
      } else {
        return false;
      }
    }
  }

  private static final class FetchMetadataRequestKey {

    private final MediaApiQuery query;

    public FetchMetadataRequestKey(MediaApiQuery query) {
      this.query = query;
    }

    @Override
    public final int hashCode() {
      // `Arrays.hashCode` maps a null query to a fixed value, and `Objects.equal` treats two null
      // queries as equal, so a null query is tracked like any other.
      return Arrays.hashCode(new Object[] { query });
    }

    @Override
    public final boolean equals(Object o) {
      if (o instanceof FetchMetadataRequestKey) {
        FetchMetadataRequestKey that = (FetchMetadataRequestKey)o;
        return Objects.equal(this.query, that.query);
      } else {
        return false;
      }
    }
  }

}
