/*
 * Shows the signed-in user's wish list of favourite facilities, driven by bus events. onStart
 * resets state and, when a network is available and the user is signed in, asks FavoriteApiClient
 * for the favourite ids. onGetFavoritesEvent passes those ids to loadData, which either shows the
 * empty view or requests the matching facilities from the facility manager. onRetrieveFacilities
 * builds a location-to-facility map once and hands the list to SearchResultSortHelper, whose
 * SortByNameEvent then fills the ListView through WishListResultsAdapter. onItemSelected narrows
 * the list to one location by reusing that map, so it depends on the map having first been built
 * from the full list.
 */
package com.evtetec.wdpro.android.mdx.fragments.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.activities.DetailActivity;
import com.evtetec.wdpro.android.mdx.adapters.WishListResultsAdapter;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.utils.FavoriteApiClient;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.search.SearchResultSortHelper;
import com.evtetec.wdpro.android.mdx.manager.events.FacilityListLoadCompleteEvent;
import com.evtetec.wdpro.android.mdx.models.WishListMenuSelection;
import com.evtetec.wdpro.android.mdx.utils.NetworkUtils;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class WishListFragment extends BaseFragment implements AdapterView.OnItemSelectedListener {

  /**
   * Favourite facility ids from the last successful fetch; onItemSelected does nothing while this
   * is empty.
   */
  private List<String> mFavorites = Lists.newArrayList();
  private View mView;
  private LinearLayout mNoItems;
  private TextView mtitle;
  private TextView mDescOne;
  private TextView mDescTwo;
  private ListView mFacilitiesWishList;
  /**
   * Keys are level-3 ancestor facility ids and values are the ids of favourite facilities under
   * that ancestor; a facility with no such ancestor is left out.
   */
  private ListMultimap<String, String> mapLocationtoFacility = ArrayListMultimap.create();
  /**
   * Location id chosen in onItemSelected and passed to each new adapter; it stays null until a
   * non-zero position is picked.
   */
  private String mLocationId;
  /**
   * Indexed by the selected position, so position n maps to the nth WishListMenuSelection
   * constant.
   */
  private WishListMenuSelection[] wishListLocations;
  private FavoriteApiClient favoriteApiClient;
  private List<Facility> facilitiesList;
  private ArrayList<String> mFavoritesBasedonLocations;

  public WishListFragment() {
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    setHasOptionsMenu(true);
    mView = inflater.inflate(R.layout.build_wish_list, container, false);
    mtitle = (TextView) mView.findViewById(R.id.build_list_title);
    mDescOne = (TextView) mView.findViewById(R.id.build_list_desc1);
    mDescTwo = (TextView) mView.findViewById(R.id.build_list_desc2);
    mNoItems = (LinearLayout) mView.findViewById(R.id.text_view_noItems);
    mFacilitiesWishList = (ListView) mView.findViewById(R.id.build_wish_list_facilities_exist);

    return mView;
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    getActivity().setTitle(R.string.profile_wishlist);
    setHasOptionsMenu(true);
    mFavorites.clear();
  }

  @Override
  public void onStart() {
    super.onStart();
    // The reset runs before each fetch so that favourites and the location map from an earlier
    // start are not merged with the new result.
    initiateVariables();
    if (NetworkUtils.isAnyNetworkAvailable()) {
      makeServiceCallToFetchWishList();
    } else {
      // Without a network no request is made, so the list keeps its layout defaults.
      baseActivity.showCroutonMessage();
    }
  }

  private void makeServiceCallToFetchWishList() {
    boolean isUserLoggedIn = session.isUserLoggedIn();
    if (isUserLoggedIn) {
      favoriteApiClient = apiClientregistry.getFavoriteApiClient();
      showProgressDialog();
      // The result arrives asynchronously as a GetFavoritesEvent handled by onGetFavoritesEvent,
      // and the progress dialog stays up until then.
      favoriteApiClient.getFavorites(session.getSwid());
    } else {
      if (!session.isUserLoggedIn()) {
        baseActivity.launchSigninActivity();
      }
      DLog.w("User not logged in, change the settings in global nav to make sign in mandatory to access Wish List.");
    }
  }

  private void initiateVariables() {
    mFavorites.clear();
    wishListLocations = WishListMenuSelection.values();
    mFavoritesBasedonLocations = new ArrayList<String>();
    if (mapLocationtoFacility.size() > 0) {
      mapLocationtoFacility.clear();
    }
  }

  @Subscribe
  public void onGetFavoritesEvent(FavoriteApiClient.GetFavoritesEvent event) {
    hideProgressDialog();
    if (event.isSuccess()) {
      // The payload is cast to a set of facility ids, so each favourite appears at most once
      // before it is added to mFavorites.
      loadData((Set<String>) event.getPayload());
    } else {
      showConfirmDialog(R.string.profile_wishlist, R.string.profile_wish_list_error);
    }
  }

  private void loadData(final Set<String> favoritesFacilityIds) {
    hideProgressDialog();
    // An empty set hides the list and shows the no-items layout instead of issuing a facility
    // query.
    if (favoritesFacilityIds.isEmpty()) {
      mFacilitiesWishList.setVisibility(View.GONE);
      mNoItems.setVisibility(View.VISIBLE);
    } else {
      // addAll appends, so mFavorites reflects only this fetch because initiateVariables cleared
      // it in onStart.
      mFavorites.addAll(favoritesFacilityIds);
      displayFavorites(mFavorites);
    }
  }

  private void displayFavorites(final List<String> favorites) {
    setViewsToDisplayFavorites();
    // ids stays null for a null or empty list; a non-empty list such as ["a","b"] becomes
    // {"a","b"} as the last filter argument.
    String[] ids = null;
    if ((favorites != null) && favorites.size() > 0) {
      ids = Iterables.toArray(favorites, String.class);
    }
    // Only the ids filter is set, and the other filters are passed as null or -1; the result comes
    // back as a FacilityListLoadCompleteEvent.
    apiClientregistry.getFacilityManager().getFacilitiesWithFilterAsync(null, null, null, -1L, -1L, -1.0, -1.0, ids);
  }

  @Subscribe
  public void onRetrieveFacilities(FacilityListLoadCompleteEvent event) {
    if (event.getQueryResult() != null) {
      facilitiesList = event.getQueryResult();
      // The map is built only from the first facility list after a reset; later loads for one
      // location return a subset and would shrink the map, leaving other locations unreachable.
      if (mapLocationtoFacility.size() == 0) {
        iterateFavoritesandMakeMap();
      }
      // Sorting is asynchronous, and the sorted list returns on the bus as a SortByNameEvent.
      SearchResultSortHelper helper = new SearchResultSortHelper(getActivity(), bus, facilitiesList);
      helper.sortByName();
    } else {
      showErrorDialog(getString(R.string.common_error_title), getString(R.string.profile_wish_list_error));
      DLog.e("The List of Facilities is null.");
    }
  }

  @Subscribe
  public void onRetrieveSortedList(SearchResultSortHelper.SortByNameEvent event) {
    if (event.isSuccess()) {
      // The sorted list replaces facilitiesList and backs a new adapter each time, so the click
      // listener reads items from whichever adapter is currently set.
      facilitiesList = (List<Facility>) event.getPayload();
      final WishListResultsAdapter adapter = new WishListResultsAdapter(getActivity(), R.layout.home_facility_list_item,
          facilitiesList, mLocationId);
      adapter.setSortOption(Constants.SortingOption.NAME);
      mFacilitiesWishList.setAdapter(adapter);
      mFacilitiesWishList.setOnItemClickListener(createOnItemClickListener());
    } else {
      showErrorDialog(getString(R.string.common_error_title), getString(R.string.profile_wish_list_error));
      DLog.e("Error in Sorting Faclities by Name");
    }
  }

  private void iterateFavoritesandMakeMap() {
    if (facilitiesList != null) {
      for (int i = 0; i < facilitiesList.size(); i++) {
        Facility facilityWithId = facilitiesList.get(i);
        Facility.Ancestor ancestor = facilityWithId.getLevel3AncestorFacility();
        if (ancestor != null) {
          mapLocationtoFacility.put(ancestor.getId(), facilityWithId.getId());
        }
      }
    }
  }

  private void setViewsToDisplayFavorites() {
    mFacilitiesWishList.setVisibility(View.VISIBLE);
    mNoItems.setVisibility(View.GONE);
    mtitle.setVisibility(View.GONE);
    mDescOne.setVisibility(View.GONE);
    mDescTwo.setVisibility(View.GONE);
  }

  /**
   * Each click opens DetailActivity for the Facility at the clicked position in the current
   * adapter.
   */
  private AdapterView.OnItemClickListener createOnItemClickListener() {
    return new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
        getActivity()
            .startActivity(
                DetailActivity.createIntent(getActivity(),
                    (Facility) mFacilitiesWishList.getAdapter().getItem(position)));
      }

    };
  }

  @Override
  public String getAnalyticsPageName() {
    return "my_account/WishListFragment";
  }

  @Override
  public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long itemId) {
    // While no favourites are loaded, selections are ignored so that no empty query runs.
    if ((mFavorites != null) && (mFavorites.size() != 0)) {
      // Position 0 re-queries all favourites, and any other position looks up its location. For
      // example, position 2 takes wishListLocations[2].getFacilityId(); if the map holds
      // favourites under that id, only those are queried, otherwise the empty view is shown.
      if (position == 0) {
        displayFavorites(mFavorites);
      } else {
        mLocationId = wishListLocations[position].getFacilityId();
        if (mapLocationtoFacility.containsKey(mLocationId)) {
          // The map's view collection is copied into a new list so displayFavorites can turn it
          // into an array.
          mFavoritesBasedonLocations = Lists.newArrayList(mapLocationtoFacility.asMap().get(mLocationId));
          displayFavorites(mFavoritesBasedonLocations);
        } else {
          mFacilitiesWishList.setVisibility(View.GONE);
          mNoItems.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  @Override
  public void onNothingSelected(final AdapterView<?> parent) {
    // Not Required
  }

  @Override
  public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
    // Removes the global search item from the menu built by other components, since this fragment
    // adds no items of its own.
    menu.removeItem(R.id.menu_global_search);
  }
}
