/*
 * Shows a restaurant's name, location, image, description, cuisine, dining plans and open time
 * slots for the reservation held in the host activity's DineSession. The guest can pick a time,
 * open the menu, expand a map, or toggle information sections. onAttach requires the host to
 * implement DineReservationDetailListener. onActivityCreated pulls the session through it, seeds
 * or reuses shared DineModifiedReservationData, binds the views and wires the listeners. Choosing
 * a time writes the offer into that shared data before asking the listener to move to
 * confirmation. onBackPressed closes an open map and reports the press as consumed only in that
 * case.
 */
package com.evtetec.wdpro.dine.ui.reservation.location_details;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.ui.activities.DineBaseActivity;
import com.evtetec.wdpro.dine.ui.commons.DineBaseFragment;
import com.evtetec.wdpro.dine.ui.commons.DineSession;
import com.evtetec.wdpro.dine.ui.commons.DineViewUtils;
import com.evtetec.wdpro.dine.ui.commons.model.DineAvailabilityPresenter;
import com.evtetec.wdpro.dine.ui.commons.model.DineFacilityFacet;
import com.evtetec.wdpro.dine.ui.commons.navigation.DineReservationDetailListener;
import com.evtetec.wdpro.dine.ui.listener.AvailableTimeButtonOnClickListener;
import com.evtetec.wdpro.dine.ui.model.DiningFacility;
import com.evtetec.wdpro.dine.ui.reservation.common.DineFacilityUtils;
import com.evtetec.wdpro.dine.ui.reservation.common.DineModsMapActionListener;
import com.evtetec.wdpro.dine.ui.reservation.modify.model.DineModifiedReservationData;
import com.evtetec.wdpro.dine.ui.util.CollectionsUtils;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.google.common.collect.Lists;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.TreeSet;

/**
 * 
 * {@link Fragment} to display the location details.
 */
public final class DineLocationDetailFragment extends DineBaseFragment implements 
    DineBaseActivity.BackKeyListener {

  /**
   * 90 degrees is the arrow angle while a section is open and 0 while it is closed; the toggles
   * rotate between the two.
   */
  public static final float ARROW_DEGREES_FROM = 90f;
  public static final float ARROW_DEGREES_TO = 0f;

  /**
   * Taken from the session; a null or empty list hides the available-times section.
   */
  List<DineAvailabilityPresenter.Offer> mAvailableReservationTimes;

  DineReservationDetailListener mActionListener;

  /**
   * The same object as the session's mDineModifiedReservationData, so edits made here, such as the
   * selected time, are visible to later screens.
   */
  DineModifiedReservationData mReservationDataInstanceState;

  DiningFacility mDineFacility;

  private DineSession mDineSession;

  private DiningItem mDiningReservationItem;

  View mView;

  private DineModsMapActionListener mDineModsMapActionListener;

  /**
   * The map view's height is recomputed when "find on map" is tapped; the container and info views
   * are swapped by the expand and collapse calls.
   */
  View mFacilityMapView;
  View mFacilityMapContainer;
  View mFacilityInfoContainer;
  ScrollView mLocationDetailsScreenScrollView;
  View mFacilityHeaderView;

  /**
   * @return Instance of fragment with the right parameter.
   */
  public static Fragment newInstance() {
    return new DineLocationDetailFragment();
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    // Only inflates the layout; every lookup and listener is set up in onActivityCreated, which
    // runs after this.
    mView = inflater.inflate(R.layout.fragment_dine_ui_location_detail, container, false);
    return mView;
  }

  @Override
  public void onAttach(final Context activity) {
    super.onAttach(activity);

    // Fails fast at attach time, so any host activity must implement the listener interface.
    if (!(activity instanceof DineReservationDetailListener)) {
      throw new IllegalStateException("Activity must implement DineReservationDetailListener interface");
    }

    mActionListener = (DineReservationDetailListener) activity;
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The session must already hold mDineReservationItemPresenter and its dining item, or the next
    // lines throw.
    mDineSession = mActionListener.getDineSession();
    mDiningReservationItem = mDineSession.mDineReservationItemPresenter.mDiningItem;
    mDineFacility = mDineSession.mDineReservationItemPresenter.mDineFacility;
    mAvailableReservationTimes = mDineSession.mAvailableReservationTimes;
    // On a first visit, new modification data is seeded with the booked party size and start date
    // and stored in the session. Later visits reuse it and keep earlier choices.
    if (mDineSession.mDineModifiedReservationData == null) {
      mReservationDataInstanceState = new DineModifiedReservationData();
      mReservationDataInstanceState.mSelectedPartySize = mDiningReservationItem.getPartyMix().getNumberOfGuests();
      mReservationDataInstanceState.setSelectedDate(mDiningReservationItem.getStartDateTime());
      mDineSession.mDineModifiedReservationData = mReservationDataInstanceState;
    } else {
      mReservationDataInstanceState = mDineSession.mDineModifiedReservationData;
    }

    ((TextView) mView.findViewById(R.id.textview_dine_restaurant_name)).setText(mDiningReservationItem
        .getFacilityName());
    ((TextView) mView.findViewById(R.id.textview_dine_restaurant_park)).setText(mDiningReservationItem
        .getLand());
    ((TextView) mView.findViewById(R.id.textview_dine_restaurant_location)).setText(mDiningReservationItem
        .getLocation());

    mFacilityMapView = mView.findViewById(R.id.facility_map);
    mFacilityMapContainer = mView.findViewById(R.id.layout_dine_map_container);
    mFacilityInfoContainer = mView.findViewById(R.id.layout_dine_facility_info);
    mLocationDetailsScreenScrollView = (ScrollView) mView.findViewById(R.id
        .scrollview_dine_location_details_screen_container);
    mFacilityHeaderView = mView.findViewById(R.id.layout_dine_restaurant_header);

    ImageView facilityImage = (ImageView) mView.findViewById(R.id.image_dine_reservation_image);

    // With no facility, the image keeps its layout default and the description, cuisine and plan
    // texts are left unset.
    if (mDineFacility != null) {

      Picasso.with(getActivity()).load(mDineFacility.detailImageUrl).placeholder(R.drawable.detail_view_placeholder)
          .error(R.drawable.detail_view_placeholder).into(facilityImage);
    }

    if (mDineFacility != null) {
      // Places a map fragment into the facility_map container for this restaurant.
      mDineModsMapActionListener = mActionListener.loadFacilityMapFragment(mDineFacility,
          R.id.facility_map);

      ((TextView) mView.findViewById(R.id.textview_dine_description)).setText(Html.fromHtml(mDineFacility
          .description));
      ((TextView) mView.findViewById(R.id.textview_dine_cuisine_type_description))
          .setText(DineFacilityUtils.getCuisineTypesString(mDineFacility));

      TextView diningPlansView = (TextView) mView.findViewById(R.id.textview_dine_dining_plans);
      Context c = getActivity();
      // The facet list must be non-null here, or the loop throws.
      List<DineFacilityFacet> facets = mDineFacility.facets;

      // A TreeSet drops duplicates and sorts the plans. For example, facet values B, A, B become
      // A, B.
      TreeSet<String> diningPlans = new TreeSet<>();
      for (DineFacilityFacet facet : facets) {
        if ("diningPlan".equals(facet.mFacetCategory)) {
          diningPlans.add(facet.mFacetValue);
        }
      }

      String validDiningPlansStr = "";
      List<String> validDiningPlans = Lists.newArrayList(diningPlans);

      // Each plan becomes its own line made of the bullet, the name and a newline, so two plans
      // give two lines with a trailing newline. No plans give an empty text.
      if (!CollectionsUtils.isNullOrEmpty(validDiningPlans)) {
        String bulletSymbolWithSpace = c.getString(R.string.dine_bullet_symbol_with_space);
        StringBuffer bufferPlans = new StringBuffer();
        for (String plannName : validDiningPlans) {
          bufferPlans.append(bulletSymbolWithSpace).append(plannName).append("\n");
        }
        validDiningPlansStr = bufferPlans.toString();
      }

      diningPlansView.setText(validDiningPlansStr);
    }

    LinearLayout availableTimesLayout = (LinearLayout) mView.findViewById(R.id
        .layout_dine_reservation_available_times);
    // Without offers the whole time-button section is removed from the layout.
    if (CollectionsUtils.isNullOrEmpty(mAvailableReservationTimes)) {
      availableTimesLayout.setVisibility(View.GONE);
    } else {
      DineViewUtils.loadAvailableTimeButtons(availableTimesLayout, mAvailableReservationTimes,
          new AvailableTimeButtonOnClickListener() {
            @Override
            public void onAvailableTimeClick(final DineAvailabilityPresenter.Offer selectedTimeOffer) {
              // The offer is stored before navigating so the confirmation screen can read it from
              // the shared session data.
              mReservationDataInstanceState.mSelectedTimeOffer = selectedTimeOffer;
              mActionListener.navigateToConfirmReservation();
            }
          });
    }

    mView.findViewById(R.id.layout_dine_menu).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        if (mDineFacility != null) {
          mActionListener.navigateToRestaurantMenu(mDineFacility);
        }
      }
    });

    mView.findViewById(R.id.layout_dine_find_on_map).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        if (mDineFacility != null) {
          // Sizes the map to fill the scroll view below the header. For example, 1600 px minus a
          // 400 px header gives a 1200 px map. requestLayout applies the new height.
          final int facilityMapHeight = mLocationDetailsScreenScrollView.getHeight() - mFacilityHeaderView.getHeight();
          mFacilityMapView.getLayoutParams().height = facilityMapHeight;
          mFacilityMapView.requestLayout();
          DineViewUtils.expand(mFacilityMapContainer);
          DineViewUtils.collapse(mFacilityInfoContainer);
        }
      }
    });

    mView.findViewById(R.id.layout_dine_dining_plans_container).setOnClickListener(new View.OnClickListener() {
      View someDiningPlansExtraInfo;
      View someDiningPlansArrow;

      {
        // This initializer runs when the listener is constructed, after mView is set, so the views
        // are looked up once and reused on every click.
        someDiningPlansExtraInfo = mView.findViewById(R.id.layout_dine_dining_plans_info);
        someDiningPlansArrow = mView.findViewById(R.id.image_dine_dining_plans_arrow);
      }

      @Override
      public void onClick(final View v) {
        int animationDurationTime = DineViewUtils.getAnimationDurationTime(someDiningPlansExtraInfo);
        // Visibility is read before the toggle: visible means the section is about to close, so
        // the arrow turns from 90 to 0.
        if (someDiningPlansExtraInfo.getVisibility() == View.VISIBLE) {
          DineViewUtils.rotate(someDiningPlansArrow, ARROW_DEGREES_FROM, ARROW_DEGREES_TO, animationDurationTime);
        } else {
          DineViewUtils.rotate(someDiningPlansArrow, ARROW_DEGREES_TO, ARROW_DEGREES_FROM, animationDurationTime);
        }
        DineViewUtils.toggleViewExpandCollapse(someDiningPlansExtraInfo);
      }
    });

    mView.findViewById(R.id.layout_dine_other_information_container).setOnClickListener(new View.OnClickListener() {
      View guestPoliciesExtraInfo;
      View guestPoliciesArrow;

      {
        guestPoliciesExtraInfo = mView.findViewById(R.id.layout_dine_other_information_info);
        guestPoliciesArrow = mView.findViewById(R.id.image_dine_other_information_arrow);
      }

      @Override
      public void onClick(final View v) {
        int animationDurationTime = DineViewUtils.getAnimationDurationTime(guestPoliciesExtraInfo);
        if (guestPoliciesExtraInfo.getVisibility() == View.VISIBLE) {
          DineViewUtils.rotate(guestPoliciesArrow, ARROW_DEGREES_FROM, ARROW_DEGREES_TO, animationDurationTime);
          DineViewUtils.collapse(guestPoliciesExtraInfo);
        } else {
          DineViewUtils.rotate(guestPoliciesArrow, ARROW_DEGREES_TO, ARROW_DEGREES_FROM, animationDurationTime);
          // Unlike the dining-plans toggle, opening this section also scrolls the scroll view so
          // the expanded content comes into view.
          DineViewUtils.expandViewAndScroll(guestPoliciesExtraInfo, mLocationDetailsScreenScrollView);
        }
      }
    });

    // mSnowballHeader comes from the base fragment and is tied to this screen's scroll view.
    setQuickReturnForSecondLevel(mSnowballHeader, mLocationDetailsScreenScrollView);
  }

  @Override
  public boolean showHeaderView() {
    return true;
  }

  @Override
  public String getHeaderTitle() {
    return getString(R.string.dine_location_details_fragment_name);
  }

  @Override
  public int getLayoutResId() {
    // Matches the layout inflated directly in onCreateView.
    return R.layout.fragment_dine_ui_location_detail;
  }

  @Override
  public boolean onBackPressed() {
    // Returns true only when the map is open, after swapping back to the info view; otherwise the
    // back press is left to the activity.
    boolean isMapViewVisible = mFacilityMapContainer.getVisibility() == View.VISIBLE;
    if (isMapViewVisible) {
      DineViewUtils.collapse(mFacilityMapContainer);
      DineViewUtils.expand(mFacilityInfoContainer);
    }
    return isMapViewVisible;
  }
}
