/*
 * Shows the details screen for the restaurant of a reservation being changed: name, park,
 * location, image, map, description, cuisine, dining plans and bookable times, all read from the
 * shared DineSession that the host activity supplies through DineReservationDetailListener.
 * onAttach must run first to capture that listener; onCreateView keeps the inflated root in mView;
 * onActivityCreated then fills the views and wires every click handler. Picking a time writes the
 * offer into the session's DineModifiedReservationData and asks the listener to go to
 * confirmation. "Find on map" swaps the info section for a full-height map, and onBackPressed
 * swaps it back.
 */
package com.evtetec.wdpro.dine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.wdpro.dine.activity.DineBaseActivity;
import com.evtetec.wdpro.dine.listener.AvailableTimeButtonOnClickListener;
import com.evtetec.wdpro.dine.listener.DineReservationDetailListener;
import com.evtetec.wdpro.dine.model.DineAvailabilityPresenter;
import com.evtetec.wdpro.dine.model.DineFacilityFacet;
import com.evtetec.wdpro.dine.model.DineModifiedReservationData;
import com.evtetec.wdpro.dine.model.DineSession;
import com.evtetec.wdpro.dine.model.DiningFacility;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.dine.util.DineFacilityUtils;
import com.evtetec.wdpro.dine.util.DineViewUtils;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.google.common.collect.Lists;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.TreeSet;

/**
 * The Fragment to display details about a particular DineFacility
 */
public final class DineLocationDetailFragment extends DineBaseFragment implements DineBaseActivity.BackKeyListener {

  /**
   * Arrow rotation angles in degrees: 90 → 0 is used when hiding a section and 0 → 90 when showing
   * it.
   */
  public static final float ARROW_DEGREES_FROM = 90.0f;
  public static final float ARROW_DEGREES_TO = 0.0f;

  /**
   * Offers copied from the session in onActivityCreated; null or empty hides the times container.
   */
  List<DineAvailabilityPresenter.Offer> mAvailableReservationTimes;
  /**
   * The same object stored in the session, so a selection made here is seen by later screens.
   */
  DineModifiedReservationData mReservationDataInstanceState;

  DineReservationDetailListener mActionListener;
  View mView;
  ScrollView mLocationDetailsScreenScrollView;
  View mFacilityHeaderView;
  View mFacilityMapView;
  View mFacilityMapContainer;
  View mFacilityInfoContainer;
  DiningItem mDiningReservationItem;
  DiningFacility mDineFacility;

  public static Fragment newInstance() {
    return new DineLocationDetailFragment();
  }

  @Override
  @SuppressWarnings("PMD.AvoidDuplicateLiterals")
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Kept so onActivityCreated and the click handlers can look up child views after inflation.
    mView = super.onCreateView(inflater, container, savedInstanceState);
    return mView;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Fails fast when the host does not implement the listener, since onActivityCreated
    // dereferences mActionListener without a null check.
    if (context instanceof DineReservationDetailListener) {
      mActionListener = (DineReservationDetailListener) context;
    } else {
      throw new IllegalStateException("Activity must implement DineReservationDetailListener interface");
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    DineSession dineSession = mActionListener.getDineSession();

    mDiningReservationItem = dineSession.mDineReservationItemPresenter.mDiningItem;
    mDineFacility = dineSession.mDineReservationItemPresenter.mDineFacility;
    mAvailableReservationTimes = dineSession.mAvailableReservationTimes;

    // On the first visit the modified-reservation data is created with defaults from the existing
    // reservation (guest count and start date/time) and stored in the session. Later visits reuse
    // the stored object, keeping earlier choices.
    if (dineSession.mDineModifiedReservationData == null) {
      mReservationDataInstanceState = new DineModifiedReservationData();
      // set defaults
      mReservationDataInstanceState.mSelectedPartySize = mDiningReservationItem.getPartyMix().getNumberOfGuests();
      mReservationDataInstanceState.mSelectedDate = mDiningReservationItem.getStartDateTime();
      dineSession.mDineModifiedReservationData = mReservationDataInstanceState;
    } else {
      mReservationDataInstanceState = dineSession.mDineModifiedReservationData;
    }

    TextView restaurantName = (TextView) mView.findViewById(R.id.textview_dine_restaurant_name);
    restaurantName.setText(mDiningReservationItem.getFacilityName());

    // 2. park name
    TextView parkName = (TextView) mView.findViewById(R.id.textview_dine_restaurant_park);
    parkName.setText(mDiningReservationItem.getLand());

    // 3. location within park name
    TextView locationName = (TextView) mView.findViewById(R.id.textview_dine_restaurant_location);
    locationName.setText(mDiningReservationItem.getLocation());


    mFacilityMapView = mView.findViewById(R.id.facility_map);
    mFacilityMapContainer = mView.findViewById(R.id.layout_dine_map_container);
    mFacilityInfoContainer = mView.findViewById(R.id.layout_dine_facility_info);
    mLocationDetailsScreenScrollView = (ScrollView) mView.findViewById(R.id.scrollview_dine_location_details_screen_container);
    mFacilityHeaderView = mView.findViewById(R.id.layout_dine_restaurant_header);

    //Load image
    ImageView restaurantImage = (ImageView) mView.findViewById(R.id.image_dine_reservation_image);
    // The image loads only when facility data exists; the placeholder drawable serves both while
    // loading and on error.
    if (mDineFacility != null) {
      Picasso.with(getActivity()).load(mDineFacility.detailImageUrl).placeholder(com.evtetec.wdpro.dine.ui.R.drawable.detail_view_placeholder).error(com.evtetec.wdpro.dine.ui.R.drawable.detail_view_placeholder).
          into(restaurantImage);
    }

    // add map
    if (mDineFacility != null) {
      // The map child fragment, the description, the cuisine and the dining plans are set only
      // when facility data is present; otherwise they keep their layout defaults.
      mActionListener.onAddDetailMapFragment(getChildFragmentManager(), R.id.facility_map);

      // Description
      TextView descriptionTextView = (TextView) mView.findViewById(R.id.textview_dine_description);
      // The description is treated as HTML markup, not plain text.
      descriptionTextView.setText(Html.fromHtml(mDineFacility.description));

      // Cuisine Type
      TextView cuisineTypeTextView = (TextView) mView.findViewById(R.id.textview_dine_cuisine_type_description);
      cuisineTypeTextView.setText(DineFacilityUtils.getCuisineTypesString(mDineFacility));

      // Dining Plans(entitlements)
      TextView diningPlansTextView = (TextView) mView.findViewById(R.id.textview_dine_dining_plans);
      Context context = getActivity();
      // distinct dining plan names, sorted
      TreeSet<String> diningPlans = new TreeSet<>();
      for (DineFacilityFacet facet : mDineFacility.facets) {
        if ("diningPlan".equals(facet.mFacetCategory)) {
          diningPlans.add(facet.mFacetValue);
        }
      }
      List<String> diningPlanList = Lists.newArrayList(diningPlans);
      String diningPlansText;
      // No plans gives empty text; otherwise each plan becomes its own line, e.g. "A", "B" →
      // bullet+"A\n"+bullet+"B\n", so the text ends with a newline.
      if (CollectionsUtils.isNullOrEmpty(diningPlanList)) {
        diningPlansText = "";
      } else {
        String bullet = context.getString(R.string.dine_bullet_symbol_with_space);
        StringBuffer bulletedList = new StringBuffer();
        for (String diningPlan : diningPlanList) {
          bulletedList.append(bullet);
          bulletedList.append(diningPlan);
          bulletedList.append("\n");
        }
        diningPlansText = bulletedList.toString();
      }
      diningPlansTextView.setText(diningPlansText);
    }

    // Reservation times available
    ViewGroup layoutAvailableTimes = (ViewGroup) mView.findViewById(R.id.container_dine_reservation_available_times);
    if (CollectionsUtils.isNullOrEmpty(mAvailableReservationTimes)) {
      layoutAvailableTimes.setVisibility(View.GONE);
    } else {
      // Choosing a time first stores the offer in the shared data, then navigates. The
      // confirmation screen can therefore read the chosen offer from the session.
      DineViewUtils.loadAvailableTimeButtons(layoutAvailableTimes, mAvailableReservationTimes, new AvailableTimeButtonOnClickListener() {
        @Override
        public void onAvailableTimeClick(DineAvailabilityPresenter.Offer offerToReserve) {
          mReservationDataInstanceState.mSelectedTimeOffer = offerToReserve;
          mActionListener.navigateToConfirmReservation(mDiningReservationItem);
        }
      });
    }

    mView.findViewById(R.id.layout_dine_menu).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mDineFacility != null) {
          mActionListener.navigateToRestaurantMenu(mDineFacility);
        }
      }
    });

    mView.findViewById(R.id.layout_dine_find_on_map).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mDineFacility != null) {
          // The map is sized to the scroll view height minus the header, e.g. 1200 − 300 = 900 px,
          // so it fills the space below the header. requestLayout applies the new height before
          // the containers are swapped.
          int mHeight = mLocationDetailsScreenScrollView.getHeight();
          int mHeaderHeight = mFacilityHeaderView.getHeight();
          int mapViewHeight = mHeight - mHeaderHeight;

          mFacilityMapView.getLayoutParams().height = mapViewHeight;
          mFacilityMapView.requestLayout();

          DineViewUtils.expand(mFacilityMapContainer);
          DineViewUtils.collapse(mFacilityInfoContainer);
        }
      }
    });

    // Dining Plans expand/collapse option
    mView.findViewById(R.id.layout_dine_dining_plans_container).setOnClickListener(
        new View.OnClickListener() {
          // Fields of the anonymous listener, so these lookups run once, when the listener is
          // built in onActivityCreated, not on each click.
          View someDiningPlansExtraInfo = mView.findViewById(R.id.layout_dine_dining_plans_info);
          View someDiningPlansArrow = mView.findViewById(R.id.image_dine_dining_plans_arrow);

          @Override
          public void onClick(View v) {
            int duration = DineViewUtils.getAnimationDurationTime(someDiningPlansExtraInfo);

            // Visibility is read before toggling, so the arrow turns 90 → 0 when the section is
            // about to hide and 0 → 90 when it is about to show.
            if (someDiningPlansExtraInfo.getVisibility() == View.VISIBLE) {
              DineViewUtils.rotate(someDiningPlansArrow, ARROW_DEGREES_FROM, ARROW_DEGREES_TO, duration);
            } else {
              DineViewUtils.rotate(someDiningPlansArrow, ARROW_DEGREES_TO, ARROW_DEGREES_FROM, duration);
            }

            DineViewUtils.toggleViewExpandCollapse(someDiningPlansExtraInfo);
          }
        }
    );

    // Other information expand/collapse option
    mView.findViewById(R.id.layout_dine_other_information_container).setOnClickListener(
        new View.OnClickListener() {
          View guestPoliciesExtraInfo = mView.findViewById(R.id.layout_dine_other_information_info);
          View guestPoliciesArrow = mView.findViewById(R.id.image_dine_other_information_arrow);

          @Override
          public void onClick(View v) {
            int duration = DineViewUtils.getAnimationDurationTime(guestPoliciesExtraInfo);
            // Unlike dining plans, showing this section goes through expandViewAndScroll with the
            // screen's scroll view rather than the plain toggle.
            if (guestPoliciesExtraInfo.getVisibility() == View.VISIBLE) {
              DineViewUtils.rotate(guestPoliciesArrow, ARROW_DEGREES_FROM, ARROW_DEGREES_TO, duration);
              DineViewUtils.collapse(guestPoliciesExtraInfo);
            } else {
              DineViewUtils.rotate(guestPoliciesArrow, ARROW_DEGREES_TO, ARROW_DEGREES_FROM, duration);
              DineViewUtils.expandViewAndScroll(guestPoliciesExtraInfo, mLocationDetailsScreenScrollView);
            }
          }
        }
    );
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
    return R.layout.fragment_dine_ui_location_detail;
  }

  @Override
  public boolean onBackPressed() {
    boolean returnValue = false;
    // The back press is consumed (true) only while the map container is visible, restoring the
    // info section. Otherwise false is returned so the host handles back normally. This relies on
    // onActivityCreated having set mFacilityMapContainer.
    if (mFacilityMapContainer.getVisibility() == View.VISIBLE) {
      returnValue = true;
      DineViewUtils.collapse(mFacilityMapContainer);
      DineViewUtils.expand(mFacilityInfoContainer);
    }
    return returnValue;
  }
}
