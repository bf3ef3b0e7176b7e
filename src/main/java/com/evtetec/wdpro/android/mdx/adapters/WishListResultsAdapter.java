/*
 * Search results adapter whose count and items come directly from the facility list given to the
 * constructor, with a null list treated as empty.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;

import java.util.List;

public class WishListResultsAdapter extends GlobalSearchResultsAdapter {

  private List<Facility> facilities;

  public WishListResultsAdapter(Context context, int listItemViewType, List<Facility> facilities,
                                String referrer) {
    super(context, listItemViewType, facilities, referrer);
    this.facilities = facilities;
  }

  @Override
  public int getCount() {
    return (null == facilities) ? 0 : facilities.size();
  }

  @Override
  public Facility getItem(int i) {
    // No bounds or null check, so positions must stay below getCount.
    return facilities.get(i);
  }

}
