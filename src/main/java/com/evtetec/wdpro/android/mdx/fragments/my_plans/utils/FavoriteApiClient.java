package com.evtetec.wdpro.android.mdx.fragments.my_plans.utils;

import com.evtetec.wdpro.android.mdx.apiclient.ResponseEvent;
import com.evtetec.wdpro.android.mdx.apiclient.annotations.AsyncMethod;

import java.util.Set;

public interface FavoriteApiClient {

  /**
   * The result is true after a successful add and false after a successful remove. On failure it
   * holds the throwable.
   */
  public static class FavoriteAddedEvent extends ResponseEvent<Boolean> {

  }

  /**
   * The result is the set of facility ids, so duplicates collapse.
   */
  public static class GetFavoritesEvent extends  ResponseEvent<Set<String>> {

  }

  /**
   * Make a POST to api to add facility to user's favorite list
   * @param swid
   * @param facilityId
   */
  @AsyncMethod
  abstract FavoriteAddedEvent markAsFavorite(final String swid, final String facilityId);

  /**
   * Make a DELETE to api to remove facility from user's favorite list
   * @param swid
   * @param facilityId
   */
  @AsyncMethod
  abstract FavoriteAddedEvent removeAsFavorite(final String swid, final String facilityId);

  /**
   * Returns true if facility is in user's favorite list, false otherwise
   * @param swid
   * @param facilityId
   */
  abstract boolean isFavorite(final String swid, final String facilityId);

  /**
   * Returns a list of the user's favorite list from the remote service
   * @param swid
   */
  @AsyncMethod
  abstract GetFavoritesEvent getFavorites(final String swid);
}
