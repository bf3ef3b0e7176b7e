/*
 * Turns the facilities that share one map marker into info-window rows, each with a title, a land
 * or location line and a checkbox that shows only when the adapter is checkable. Callers hand over
 * the facility list and marker, then the experience groups; `setExperienceGroups` builds one
 * selection list per group and refills it from the selections made so far. `getView` picks the
 * text by facility type and enables the checkbox only when a matching experience is available.
 * Checkbox taps add or remove the facility in both the flat selection list and its group's list,
 * capped by the group's maximum, and then pass the flat list to the listener.
 */
package com.evtetec.wdpro.android.mdx.fragments.maps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility.Ancestor;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.manager.FacilityManager;
import com.evtetec.wdpro.android.mdx.models.fastpass.GxpExperiencesForPark.GxpExperience;
import com.evtetec.wdpro.android.mdx.models.fastpass.GxpExperiencesForPark.GxpExperienceGroup;
import com.evtetec.wdpro.android.mdx.views.wrapMap.OnInfoWindowElemTouchListener;
import com.evtetec.wdpro.park.R;
import com.google.android.m4b.maps.model.Marker;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@Deprecated
public final class FacilityMapAdapter extends BaseAdapter {
  private Marker marker;
  private FacilityMapAdapterListener listener;
  /**
   * Must be set through `setExperienceGroups` before rows are built or tapped, since both
   * `getView` and the toggle walk it.
   */
  private List<GxpExperienceGroup> experienceGroups;

  private Context context;
  private FacilityManager facilityManager;
  private List<Facility> facilitiesByPrimaryLocation;
  /**
   * The map itself is immutable, but each value is a mutable list that holds that group's current
   * selections; its keys are fixed each time `setExperienceGroups` runs.
   */
  private Map<GxpExperienceGroup, List<Facility>> facilityGroupMap;
  private boolean checkable;
  /**
   * Flat list of every selection across all groups. For a point of interest it holds the resolved
   * ancestor facility, not the point itself.
   */
  List<Facility> selectedFacilities;

  public interface FacilityMapAdapterListener {
    void onFacilitySelected(List<Facility> selectedFacilities);
  }

  public FacilityMapAdapter(Context context, FacilityManager facilityManager, boolean checkable, FacilityMapAdapterListener listener) {
    this.context = context;
    this.facilityManager = facilityManager;
    this.checkable = checkable;
    this.listener = listener;
    facilitiesByPrimaryLocation = new ArrayList<Facility>();
    selectedFacilities = new ArrayList<Facility>();
  }

  /**
   * The list is kept by reference, not copied. The marker is captured by each row holder when it
   * is created, so it must be set before rows are inflated.
   */
  public void setFacilitiesByPrimaryLocation(List<Facility> facilitiesByPrimaryLocation, Marker marker) {
    this.facilitiesByPrimaryLocation = facilitiesByPrimaryLocation;
    this.marker = marker;
  }

  /**
   * Precondition: `experienceGroups` is non-null. Building the map throws if two groups are equal
   * keys.
   */
  public void setExperienceGroups(List<GxpExperienceGroup> experienceGroups) {
    this.experienceGroups = experienceGroups;
    ImmutableMap.Builder<GxpExperienceGroup, List<Facility>> experienceGroupListBuilder = ImmutableMap.builder();
    for (GxpExperienceGroup experienceGroup : experienceGroups) {
      final List<Facility> facilityList = new ArrayList<Facility>();
      experienceGroupListBuilder.put(experienceGroup, facilityList);
    }
    this.facilityGroupMap = experienceGroupListBuilder.build();

    // copy selections already made
    for (Facility selectedFacility : selectedFacilities) {
      GxpExperienceGroup facilityGroup = getExperienceGroupByFacility(selectedFacility);
      facilityGroupMap.get(facilityGroup).add(selectedFacility);
    }
  }

  /**
   * Resolves a point of interest to its ancestor, then returns the first group whose predicate
   * accepts it. Throws when no group matches.
   */
  private GxpExperienceGroup getExperienceGroupByFacility(Facility selectedFacility) {
    final Facility facility = getFacilityByFacilityType(selectedFacility);
    return FluentIterable.from(experienceGroups)
        .filter(
            GxpExperienceGroup.getGxpExperienceGroupByFacilityPredicate(facility)).first().get();
  }

  @Override
  public Object getItem(int position) {
    return getFacilityAt(position);
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    // Recycled rows reuse the holder stored in the view's tag. Checkbox visibility is set only
    // when a row is inflated, since `checkable` never changes after construction.
    InfoWindowViewHolder holder = null;
    final View view;
    if (convertView == null) {
      final LayoutInflater inflater = LayoutInflater.from(context);
      view = inflater.inflate(R.layout.facility_map_infowindow, parent, false);
      holder = new InfoWindowViewHolder(view);
      view.setTag(holder);
      holder.checkFacility.setVisibility(checkable ? View.VISIBLE : View.GONE);
    } else {
      view = convertView;
      holder = (InfoWindowViewHolder) view.getTag();
    }

    final Facility facility = getFacilityAt(position);
    // Both references start as the row's facility. The ancestor reference is what a checkbox tap
    // toggles, so it must be refreshed on every bind of a recycled row.
    holder.facilityAtomicReference.set(facility);
    holder.ancestorFacilityAtomicReference.set(facility);
    holder.nameText.setText(facility.getName());
    if (facility.getFacilityType() == FacilityType.CHARACTERS) {
      holder.landText.setText(facility.getAncestorFacilityName(Ancestor.AncestorType.ANCESTOR_LAND));
    } else if (facility.getFacilityType() == FacilityType.POINT_OF_INTEREST) {
      // Show the resolved ancestor's name, with the point of interest on the second line.
      final Facility ancestorFacility = getFacilityByFacilityType(facility);
      // For a point of interest, the tap then toggles the resolved ancestor rather than the point
      // itself.
      holder.ancestorFacilityAtomicReference.set(ancestorFacility);
      if (ancestorFacility != null) {
        holder.nameText.setText(ancestorFacility.getName());
      }
      holder.landText.setText(facility.getName());
    } else if ((facility.getFacilityType() == FacilityType.ATTRACTION || facility.getFacilityType() == FacilityType.ENTERTAINMENT) && facilitiesByPrimaryLocation.size() > 1 && facility.hasExperiencesLocation()) {
      if(facility.getExperienceLocation().getLocationName() != null) {
        holder.nameText.setText(facility.getExperienceLocation().getLocationName());
      }
      if (facility.getAncestorLand() != null) {
        holder.landText.setText(facility.getAncestorLand().getName());
      } else {
        holder.landText.setText(facilityManager.getImmediateAncestorNameSync(facility));
      }
    }
    else {
      if (facility.getAncestorLand() != null) {
        holder.landText.setText(facility.getAncestorLand().getName());
      } else if (facility.hasExperiencesLocation()) {
        holder.landText.setText(facility.getExperienceLocation().getLocationName());
      } else {
        holder.landText.setText(facilityManager.getImmediateAncestorNameSync(facility));
      }
    }

    // check if applicable for checkbox
    if (facility.getFacilityType() != FacilityType.THEME_PARK && facility.getFacilityType() != FacilityType.RESORT && checkable) {
      // check if in list of Gxp experiences; the first matching experience decides
      boolean available = false;
      // Stops at the first experience, in any group, whose facility equals the resolved facility,
      // and takes its availability. For example, if group A lists it as unavailable and group B as
      // available, the box stays disabled; if no experience matches, `available` stays false.
      boolean found = false;
      final Facility facilityByFacilityType = getFacilityByFacilityType(facility);
      for (GxpExperienceGroup group : experienceGroups) {
        for (GxpExperience experience : group.getExperiences()) {
          if (experience.getFacility().equals(facilityByFacilityType)) {
            available = experience.isAvailable();
            found = true;
            break;
          }
        }
        if (found) {
          break;
        }
      }

      if (available) {
        // restore the checked state of an already selected facility
        if (!selectedFacilities.isEmpty()) {
          holder.checkFacility.setChecked(isFacilitySelected(facility));
        }
        holder.checkFacility.setEnabled(true);
        holder.checkFacility.setButtonDrawable(R.drawable.checkbox);
      } else {
        holder.checkFacility.setEnabled(false);
        holder.checkFacility.setChecked(false);
        holder.checkFacility.setButtonDrawable(R.drawable.checkbox_bg);
      }
    }else {
      holder.checkFacility.setEnabled(false);
      holder.checkFacility.setChecked(false);
      holder.checkFacility.setButtonDrawable(R.drawable.checkbox_bg);
    }

    return view;
  }

  @Override
  public int getCount() {
    return facilitiesByPrimaryLocation.size();
  }

  private Facility getFacilityAt(int position) {
    return facilitiesByPrimaryLocation.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * Resolves a point of interest to its ancestor first. It then matches by id, either a selection
   * that is this facility or a selection whose ancestor id equals this facility's id.
   */
  public boolean isFacilitySelected(Facility facility) {
    // Resolve points of interest to their ancestor facility.
    Facility thisFacility = getFacilityByFacilityType(facility);

    // Loop through selected facilities.
    for (Facility currentFacility : selectedFacilities) {
      // Match either the selected facility itself or its ancestor.
      if (thisFacility.getId().equals(currentFacility.getId()) || thisFacility.getId().equals(currentFacility.getAncestorFacility())) {
        return true;
      }
    }
    return false;
  }

  /**
   * For POI, we need to do extra work to get the real facility.
   */
  private Facility getFacilityByFacilityType(Facility facility) {
    Facility tempFacility;
    if (facility.getFacilityType() == FacilityType.POINT_OF_INTEREST) {
      // If the ancestor cannot be loaded, the point of interest itself is returned, so callers
      // never receive null from this method.
      tempFacility = facilityManager.getSingleFacilitySync(facility.getAncestorFacility());
      // if we resolve successfully, we will use this tempFacility.
      // Otherwise, we will default to just using the same passed in facility.
      if (tempFacility != null) {
        return tempFacility;
      }
    }
    return facility;
  }

  final class InfoWindowViewHolder {
    final View item;
    final TextView nameText;
    final TextView landText;
    final CheckBox checkFacility;
    final AtomicReference<Facility> facilityAtomicReference;
    final AtomicReference<Facility> ancestorFacilityAtomicReference;
    /**
     * Initialized when the holder is constructed, so it keeps whatever marker the adapter held at
     * that moment.
     */
    private OnInfoWindowElemTouchListener infoCheckListener = new OnInfoWindowElemTouchListener(marker) {
      @Override
      public void onClickConfirmed(View v) {
        // Only taps that land on the checkbox change the selection; taps on the row background do
        // nothing here.
        if (item != v && checkFacility == v) {
          // toggle selection
          final Facility facility = ancestorFacilityAtomicReference.get();
          GxpExperienceGroup facilityGroup = getExperienceGroupByFacility(facility);
          List<Facility> selectedFacilitiesByGroup = facilityGroupMap.get(facilityGroup);
          // is already selected?
          boolean alreadySelected = isFacilitySelected(facility);
          // The cap is an equality test against the group's maximum. Example: with a maximum of 2
          // and two facilities already chosen, tapping a third unchecks its box and leaves both
          // lists unchanged.
          boolean overMaxSelections = selectedFacilitiesByGroup.size() == facilityGroup.getMaximumSelections();
          // if not already selected and at maximum selections
          if (!alreadySelected && overMaxSelections) {
            checkFacility.setChecked(false);
          } else if (!alreadySelected) {
            selectedFacilitiesByGroup.add(facility);
            selectedFacilities.add(facility);
          } else {
            selectedFacilitiesByGroup.remove(facility);
            selectedFacilities.remove(facility);
          }
          // Called after every accepted tap, including a rejected add, and passes the live list
          // rather than a copy.
          listener.onFacilitySelected(selectedFacilities);
        }
      }
    };

    public InfoWindowViewHolder(View view) {
      item = view.findViewById(R.id.infowindow);
      nameText = (TextView) view.findViewById(R.id.txt_name);
      landText = (TextView) view.findViewById(R.id.txt_land);
      checkFacility = (CheckBox) view.findViewById(R.id.checkFacility);
      facilityAtomicReference = new AtomicReference<Facility>();
      ancestorFacilityAtomicReference = new AtomicReference<Facility>();

      item.setOnTouchListener(infoCheckListener);
      // The layout may lack the checkbox, so it gets the listener only when it was found.
      if (checkFacility != null) {
        checkFacility.setOnTouchListener(infoCheckListener);
      }
    }
  }
}
