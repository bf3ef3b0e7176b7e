/*
 * Keeps a user's favorite facilities in step between the remote profile service and the wish-list
 * set cached in the session. The three network methods build authenticated requests against the
 * configured base URL, run them synchronously, and wrap either a result or the caught failure in
 * an event. On success they update the session wish list, and isFavorite reads that list without
 * any network call. getFavorites replaces the cached set wholesale, while the add and remove
 * methods each edit one entry.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans.utils;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.Response;
import com.google.common.collect.Sets;

import java.util.Set;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavoriteApiClientImpl implements FavoriteApiClient {

  @Inject
  MdxConfig mdxConfig;

  @Inject
  MdxSession mdxSession;

  @Inject
  OAuthApiClient client;

  /**
   * Reads only the session cache, so the answer reflects the last fetch or local edit; a null swid
   * returns false before the cache is touched.
   */
  @Override
  public boolean isFavorite(final String swid, final String facilityId) {
    boolean returnValue = false;
    if (swid != null) {
      Set<String> wishlist = mdxSession.getWishList();
      returnValue = wishlist.contains(facilityId);
    }
    return returnValue;
  }

  @Override
  public FavoriteApiClient.FavoriteAddedEvent markAsFavorite(final String swid, final String facilityId) {
    final FavoriteAddedEvent event = new FavoriteAddedEvent();
    try {
      final JSONObject body = new JSONObject();
      body.put("id", facilityId);
      // Posts {"id": facilityId} under profile-service/guests/{swid}/catalog-favorites with a
      // typed JSON content header.
      final HttpApiClient.RequestBuilder<Void> builder = client
          .post(mdxConfig.getServiceBaseUrl(), Void.class)
          .withGuestAuthentication()
          .appendEncodedPath("profile-service/guests")
          .appendPath(swid)
          .appendPath("catalog-favorites")
          .withBody(body.toString())
          .withHeader("Content-Type", "application/vnd.disney.wdpr+json;type=Favorite");
      // The result and the cache update come after execute, so a request that throws leaves the
      // session wish list unchanged and the event carries only the exception.
      builder.execute();
      event.setResult(true);
      // save in the favorites list
      Set<String> favorites = mdxSession.getWishList();
      // Adding an id that is already present leaves the set unchanged, so repeated calls keep a
      // single entry.
      favorites.add(facilityId);
      mdxSession.setWishList(favorites);
    } catch (final Throwable e) {
      DLog.e(e, ": Problem marking %s as a favorite.", facilityId);
      event.setException(e);
    }
    return event;
  }

  @Override
  public FavoriteApiClient.FavoriteAddedEvent removeAsFavorite(final String swid, final String facilityId) {
    final FavoriteAddedEvent event = new FavoriteAddedEvent();
    try {
      final HttpApiClient.RequestBuilder<Void> builder = client.delete(mdxConfig.getServiceBaseUrl(), Void.class)
          .withGuestAuthentication()
          .appendEncodedPath("profile-service/guests")
          .appendPath(swid)
          .appendPath("favorites")
          .appendPath(facilityId);
      // The false result reports the facility's new state as not a favorite, in the same way that
      // markAsFavorite reports true.
      builder.execute();
      // successfully deleted on the wish list, now delete on the cache
      event.setResult(false);
      // delete from the favorites list
      Set<String> favorites = mdxSession.getWishList();
      favorites.remove(facilityId);
      mdxSession.setWishList(favorites);
    } catch (final Throwable e) {
      DLog.e(e, ": Problem removing %s as a favorite.", facilityId);
      event.setException(e);
    }
    return event;
  }

  @Override
  public FavoriteApiClient.GetFavoritesEvent getFavorites(final String swid) {
    final GetFavoritesEvent event = new GetFavoritesEvent();
    try {
      final HttpApiClient.RequestBuilder<JSONObject> builder = client
          .get(mdxConfig.getServiceBaseUrl(), JSONObject.class)
          .withGuestAuthentication()
          .appendEncodedPath("profile-service/guests")
          .appendPath(swid)
          .appendPath("catalog-favorites")
          .withResponseDecoder(new Decoder.JSONObjectDecoder());
      Response<JSONObject> response = builder.execute();
      // here's our response with the favorites for the user
      Set<String> favouriteList = Sets.newHashSet();
      // Keeps an entry's id only when its destinationId equals the fixed value below; entries [{id
      // "a", destinationId "80007798"}, {id "b", destinationId "x"}] give the set {"a"}.
      JSONArray favorites = response.getPayload().optJSONArray("entries");
      for (int i = 0; i < favorites.length(); i++) {
        JSONObject obj = favorites.optJSONObject(i);
        // get the attributes for the favorites item
        String destinationId = obj.optString("destinationId");
        String facilityId = obj.optString("id");
        if (TextUtils.equals(destinationId, "80007798")) {
          favouriteList.add(facilityId);
        }
      }
      // save in the mdx session.
      mdxSession.setWishList(favouriteList);
      // return response
      event.setResult(favouriteList);
    } catch (final Throwable e) {
      // On failure the previous session wish list stays in place, since it is replaced only after
      // the whole loop completes.
      DLog.e(e, "Problem while fetching the wish list of the user.");
      event.setException(e);
    }
    return event;
  }
}
