/*
 * Shows global search results as Facility rows and draws each one through a single shared
 * renderer. The constructor copies the results into the adapter and builds the renderer with
 * relevance sorting, no facility type and the application's session, then gives it the location.
 * The setters for wait times, sort option and schedules only pass data to that renderer, so they
 * affect rows drawn afterwards. isEnabled asks the renderer whether a facility is a header.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Schedule;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home.FacilityRenderer;
import com.evtetec.wdpro.android.mdx.models.WaitTimeInfo;

import java.util.List;
import java.util.Map;

public class GlobalSearchResultsAdapter extends BaseArrayAdapter<Facility> {

  private GlobalSearchResultsFacilityRenderer mRenderer;

  private Context context;
  private int mResource;

  public GlobalSearchResultsAdapter(Context context, int resource, List<Facility> facilities, String location) {
    super(context, resource);

    this.context = context;
    mResource = resource;
    // A copy, so that clearing the adapter leaves the caller's list as it is.
    if (facilities != null) {
      addAll(facilities);
    }

    // One renderer serves all rows. It takes the session from MdxApplication, so the context's
    // application object must be that class or the cast throws.
    mRenderer = new GlobalSearchResultsFacilityRenderer(Constants.SortingOption.RELEVANCE, null,
        ((MdxApplication) context.getApplicationContext()).getSession());

    mRenderer.setLocation(location);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    // Recycled rows are reused as they are, and the renderer fills in their content.
    View view = convertView;
    if (view == null) {
      LayoutInflater inflater = LayoutInflater.from(context);
      view = inflater.inflate(mResource, parent, false);
    }

    Facility facility = getItem(position);

    if (facility != null) {
      mRenderer.render(context, view, facility);
    }

    return view;

  }

  public void setWaitTimes(Map<String, WaitTimeInfo> waittimes) {
    mRenderer.setWaitTimes(waittimes);
  }

  public void setSortOption(Constants.SortingOption option) {
    mRenderer.setSortOption(option);
  }

  public void setSchedules(Map<String, List<Schedule>> schedules) {
    mRenderer.setSchedules(schedules);
  }




  @Override
  public boolean isEnabled(int position) {
    // A row with no facility stays disabled, as does a header row.
    boolean isEnabled = false;
    Facility facility = getItem(position);

    if (facility != null) {
      isEnabled = !mRenderer.isHeader(facility);
    }

    return isEnabled;
  }




  /**
   * Decides which rows are headers by facility type alone.
   */
  private static class GlobalSearchResultsFacilityRenderer extends FacilityRenderer {

    public GlobalSearchResultsFacilityRenderer(Constants.SortingOption option, FacilityType type,
        MdxSession mdxSession) {
      super(option, type, mdxSession);
    }

    @Override
    public boolean isHeader(Facility mFacility) {

      // A facility is a header only when its type is exactly "GlobalSearchHeader".
      return mFacility.getType().equals("GlobalSearchHeader");
    }
  }

}
