/*
 * Reorders a fixed list of facilities, held in relevance order, by name, relevance, location
 * group, wait time or distance, and delivers each result as its own event type on an Otto bus.
 * Apart from relevance, which posts at once on the calling thread, each sort runs on a new thread
 * and posts its event through a main-looper Handler, so subscribers receive results on the main
 * thread. The location and wait-time sorts insert synthetic Facility entries of type
 * "GlobalSearchHeader" before each group. Every sort works on a copy of the list, but the
 * proximity sort writes a value into each shared facility.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.apiclient.ResponseEvent;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.manager.FacilityManager;
import com.evtetec.wdpro.android.mdx.models.WaitTimeInfo;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Ordering;
import com.google.common.primitives.Doubles;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SearchResultSortHelper {

  private final Bus bus;
  private final Context context;
  /**
   * Source list kept by reference from the constructor and read by every sort; each sort requires
   * it to be non-null.
   */
  private List<Facility> original;

  public SearchResultSortHelper(Context context, Bus bus, List<Facility> facilitiesSortByRelevance) {
    this.bus = bus;
    this.context = context;
    this.original = facilitiesSortByRelevance;
  }

  /**
   * Compares names lowercased with Locale.US, so case does not affect order; for example, "apple"
   * comes before "Banana".
   */
  private Comparator<Facility> sortByNameComparator = new Comparator<Facility>() {
    @Override
    public int compare(Facility facility1, Facility facility2) {
      String name1 = facility1.getName().toLowerCase(Locale.US);
      String name2 = facility2.getName().toLowerCase(Locale.US);

      return name1.compareTo(name2);
    }
  };

  /**
   * Sorts a copy on a background thread, so the source list keeps its relevance order.
   */
  public void sortByName() {
    Preconditions.checkNotNull(original);

    final SortByNameEvent event = new SortByNameEvent();
    runInBackground(new Runnable() {
      @Override
      public void run() {
        List<Facility> toSort = Lists.newArrayList(original);
        Collections.sort(toSort, sortByNameComparator);

        event.setResult(toSort);

        postEvent(event);
      }
    });
  }

  /**
   * Posts synchronously on the caller's thread, with an immutable copy in the original order.
   */
  public void sortByRelevance() {
    Preconditions.checkNotNull(original);

    SortByRelevanceEvent event = new SortByRelevanceEvent();
    event.setResult(ImmutableList.copyOf(original));
    bus.post(event);
  }

  public void sortByLocation() {
    Preconditions.checkNotNull(original);

    runInBackground(new Runnable() {
      @Override
      public void run() {
        // first sort by name
        List<Facility> sortedByName = Lists.newArrayList(original);
        Collections.sort(sortedByName, sortByNameComparator);

        // Grouping keeps each ancestor's facilities in name order. Keys are then sorted by plain
        // String order and a header named after the key goes before each group. For example, A
        // under "P2" and B under "P1" give [P1 header, B, P2 header, A].
        ArrayListMultimap<String, Facility> results = ArrayListMultimap.create();
        for (Facility facility : sortedByName) {
          String name = facility.getImmediateAncestorFacilityName();
          results.put(name, facility);
        }

        ArrayList<Facility> sorted = Lists.newArrayList();
        List<String> sortedKeys = Lists.newArrayList(results.keySet());
        Collections.sort(sortedKeys);
        for (String key : sortedKeys) {
          ArrayList<Facility> value = Lists.newArrayList(results.get(key));

          Facility header = new Facility();
          header.setName(key);
          header.setType("GlobalSearchHeader");
          sorted.add(header);

          sorted.addAll(value);
        }

        SortByLocationEvent event = new SortByLocationEvent();
        event.setResult(sorted);

        postEvent(event);
      }

    });

  }

  /**
   * sortedWaitTimeInfo gives the wanted order. When it is null or empty, the result is the source
   * list unchanged.
   */
  public void sortByWaitTime(final List<WaitTimeInfo> sortedWaitTimeInfo) {
    Preconditions.checkNotNull(original);

    runInBackground(new Runnable() {
      @Override
      public void run() {
        SortByWaitTimeEvent event = new SortByWaitTimeEvent();

        if (sortedWaitTimeInfo != null && sortedWaitTimeInfo.size() != 0) {
          // Maps facility id to its wait-time entry; a repeated id keeps the last entry.
          final HashMap<String, WaitTimeInfo> idWaitTimeMapper = Maps.newHashMap();
          for (WaitTimeInfo wait : sortedWaitTimeInfo) {
            idWaitTimeMapper.put(wait.getFacilityId(), wait);
          }

          // Follows the order of sortedWaitTimeInfo. The list must hold no duplicates; facilities
          // whose id maps to none of its entries sort last.
          Ordering<Facility> orderById = Ordering.<WaitTimeInfo> explicit(sortedWaitTimeInfo).nullsLast().onResultOf(
              new Function<Facility, WaitTimeInfo>() {
                @Override
                public WaitTimeInfo apply(Facility facility) {
                  return idWaitTimeMapper.get(facility.getId());
                }
              });

          if (original != null) {
            // first sort by waitTimeInfo then group into wait time categories,
            // each preceded by a header

            List<Facility> sortByWaitTime = orderById.immutableSortedCopy(original);

            List<Facility> includeHeader = Lists.newArrayList();

            // A header is added whenever the category changes. Facilities with no wait-time entry,
            // or whose wait time maps to no category, are left out. For example, categories X, X,
            // Y give [X header, f1, f2, Y header, f3].
            Constants.WaitTimeCategory lastCategory = null;

            for (Facility facility : sortByWaitTime) {

              Constants.WaitTimeCategory currentCategory = null;
              if (idWaitTimeMapper.get(facility.getId()) != null) {
                currentCategory = Constants.WaitTimeCategory.lookup(idWaitTimeMapper.get(facility.getId())
                    .getWaitTime());
              }

              if (currentCategory != null) {

                if (lastCategory == currentCategory) {
                  includeHeader.add(facility);
                } else {
                  // new category
                  lastCategory = currentCategory;

                  Facility header = new Facility();
                  header.setName(context.getResources().getString(currentCategory.getTextResource()));
                  header.setType("GlobalSearchHeader");

                  includeHeader.add(header);
                  includeHeader.add(facility);
                }
              }
            }

            event.setResult(ImmutableList.copyOf(includeHeader));

          } else {
            event.setResult(false);
          }

        } else {
          event.setResult(ImmutableList.copyOf(original));
        }

        postEvent(event);

      }
    });

  }

  public void sortByProximity(final double latitude, final double longitude) {
    Preconditions.checkNotNull(original);

    runInBackground(new Runnable() {
      @Override
      public void run() {
        // Stores each facility's distance from the given point on the facility itself, then sorts
        // ascending; for example, 0.8 comes before 2.5.
        for (Facility facility : original) {
          facility.setProximity(FacilityManager.getProximity(latitude, longitude, facility.getPrimaryLocationLatitude(),
              facility.getPrimaryLocationLongitude()));
        }

        Ordering<Facility> orderByProximity = new Ordering<Facility>() {
          @Override
          public int compare(Facility left, Facility right) {
            return Doubles.compare(left.getProximity(), right.getProximity());
          }
        };

        List<Facility> sorted = orderByProximity.immutableSortedCopy(original);

        SortByProximityEvent event = new SortByProximityEvent();
        event.setResult(sorted);

        postEvent(event);
      }
    });
  }

  /**
   * Returns the same list reference passed to the constructor.
   */
  public List<Facility> getOriginal() {
    return original;
  }

  @Deprecated
  private void runInBackground(Runnable runnable) {
    new Thread(runnable).start();
  }

  @Deprecated
  private void postEvent(final ResponseEvent<List<Facility>> event) {
    // Moves the bus post onto the main thread.
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new Runnable() {
      @Override
      public void run() {
        bus.post(event);
      }
    });
  }

  /**
   * Each sort posts its own event type, so subscribers can tell which ordering a list came from.
   */
  public static class SortByWaitTimeEvent extends ResponseEvent<List<Facility>> {
  }

  public static class SortByLocationEvent extends ResponseEvent<List<Facility>> {
  }

  public static class SortByRelevanceEvent extends ResponseEvent<List<Facility>> {
  }

  public static class SortByProximityEvent extends ResponseEvent<List<Facility>> {
  }

  public static class SortByNameEvent extends ResponseEvent<List<Facility>> {
  }

}
