/*
 * Abstract base fragment for a detail screen that shows one planned item with a date header,
 * titles, thumbnail, extra fields, party list, accessibility notes and an optional map.
 * onCreateView inflates the layout and caches its views, and onActivityCreated pulls the session,
 * time, analytics, plans and facet config from the application. A subclass then passes a
 * DetailViewModel to setDetailViewModel, which fills every section, so the calls must come in that
 * order. showMap and onBackPressed share mapHeight and the two map flags to animate between the
 * detail body and the map. The facet helpers turn facility facets into builder data that a later
 * setDetailViewModel call displays.
 */
package com.evtetec.wdpro.android.mdx.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.activities.common.BaseSnowballSecondLevelActivity;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlansManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.AnimUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.decoration.SpacesItemDecoration;
import com.evtetec.wdpro.android.mdx.models.DetailViewModel;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.utils.snowball.SnowballAnimationUtils;
import com.evtetec.wdpro.android.mdx.views.RoundedAvatarDrawable;
import com.evtetec.wdpro.android.mdx.views.ScrollViewMdx;
import com.evtetec.wdpro.android.mdx.views.carousel_party_list.PartyMemberListAdapter;
import com.evtetec.wdpro.android.mdx.views.carousel_party_list.PartyMemberViewModel;
import com.evtetec.wdpro.android.mdx.views.cta.CallToAction;
import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.facilityui.fragments.DetailMapFragment;
import com.evtetec.wdpro.facilityui.manager.FacetCategoryConfig;
import com.evtetec.wdpro.facilityui.model.AccessibilityCategory;
import com.evtetec.wdpro.facilityui.model.FacetCategory.FacetCategoryTypes;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.facilityui.views.DrawableColorFilter;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.google.common.base.Function;
import com.google.common.base.Strings;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseDetailFragment extends BaseFragment implements BaseSnowballSecondLevelActivity.SecondLevelActivityActions {

  /**
   * Passed as the duration to both the accessibility slide-up and the arrow rotation, so the panel
   * and its arrow move together.
   */
  private static final int ANIM_ROTATION_SPEED = 700;
  /**
   * The arrow turns from this angle to FINAL_ROTATION when the accessibility panel opens, and back
   * again when it closes.
   */
  private static final float INITIAL_ROTATION = 0.0f;
  private static final float FINAL_ROTATION = 90.0f;
  private static final String LONG_DAY = "EEE,";
  private static final String MONTH_DAY_YEAR = "MMM d, yyyy";
  private static final String BLANK_EMPTY_SPACE = " ";

  /**
   * Set only by setDetailViewModel, so getAnalyticCommonMap and getPartyMemberViewModel need that
   * call to have happened first.
   */
  protected DetailViewModel detailViewModel;
  public ViewGroup ctaSection;
  protected DetailActions detailActions;
  protected Time time;
  protected LinearLayout loaderDetailInfo;
  protected ScrollViewMdx containerScrollView;
  private LinearLayout containerDetailInfo;
  private View headerDateContainer;
  private View mapWindowView;
  private View attractionBasicInfo;
  private FrameLayout mapContainer;
  private DetailMapFragment mapFragment;
  /**
   * Measured in showMap and reused by onBackPressed, so the map window collapses by the same
   * height it expanded by.
   */
  private int mapHeight;
  private View partyManageButton;
  protected View detailContent;
  /**
   * True from the end of the showMap animation until the end of the closing animation in
   * onBackPressed; while it is true, back presses are consumed.
   */
  boolean isMapVisible;
  /**
   * Keeps a second back press from starting another closing animation while the first one is still
   * running.
   */
  boolean isMapClosingAnimationInProgress;
  private LayoutInflater inflater;
  public AnalyticsHelper analyticsHelper;
  public MyPlansManager myPlansManager;
  protected MdxApplication mdxApplication;
  protected MdxSession session;
  protected FacetCategoryConfig facetCategoryConfig;
  protected ImageView imageAttraction;
  private RoundedAvatarDrawable defaultFacilityRoundedAvatar;
  protected View accessibilityExpandableContainer;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Fails with IllegalStateException when the host activity does not implement DetailActions,
    // because later callbacks cast to it.
    Preconditions.checkState(getActivity() instanceof DetailActions, "The parent activity should implement DetailActions");
    detailActions = (DetailActions) getActivity();
    mdxApplication = (MdxApplication) getActivity().getApplication();
    myPlansManager = mdxApplication.getMdxManagerComponent().getMyPlansManager();
    time = mdxApplication.mdxComponent.getTime();
    analyticsHelper = mdxApplication.analyticsHelper;
    session = mdxApplication.session;
    facetCategoryConfig = mdxApplication.getFinderComponent().getFacetCategoryConfig();
    // containerScrollView is already set here because the framework calls onCreateView before
    // onActivityCreated.
    if (shouldHaveQuickReturnAnimation()) {
      detailActions.setQuickReturnScrollListener(containerScrollView);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Kept because createButton inflates call-to-action buttons with it after the view exists.
    this.inflater = inflater;
    View viewParent = inflater.inflate(getLayoutId(), container, false);
    containerDetailInfo = (LinearLayout) viewParent.findViewById(R.id.detail_body_container);
    detailContent = viewParent.findViewById(R.id.containerDetails);
    imageAttraction = (ImageView) viewParent.findViewById(R.id.itinerary_main_image);
    accessibilityExpandableContainer = viewParent.findViewById(R.id.accessibility_expandable_container);
    loaderDetailInfo = (LinearLayout) viewParent.findViewById(R.id.itinerary_loader_detail);
    ctaSection = (ViewGroup) viewParent.findViewById(R.id.cta_section);
    containerScrollView = (ScrollViewMdx) viewParent.findViewById(R.id.sb_non_bookable_detail_scrollview);
    attractionBasicInfo = viewParent.findViewById(R.id.card_info_container);
    mapWindowView = viewParent.findViewById(R.id.map_window_view);
    mapContainer = (FrameLayout) viewParent.findViewById(R.id.container_map);
    partyManageButton = viewParent.findViewById(R.id.party_edit_button);
    headerDateContainer = viewParent.findViewById(R.id.detail_date_header_container);
    View noReservationView = viewParent.findViewById(R.id.no_reservation_card);
    // The no-reservation card exists only in some layouts, so a null lookup leaves it as the
    // layout defines it.
    if (noReservationView != null && displayNotReservationWarning()) {
      noReservationView.setVisibility(View.VISIBLE);
    }

    // Marks the party edit button for screen readers with the change-button wording.
    AccessibilityUtil.addButtonSuffix(partyManageButton, R.string.vo_button_change);
    return viewParent;
  }

  /**
   * Needs getView() to be non-null and onActivityCreated to have run, since it reads views and the
   * time field.
   */
  protected final void setDetailViewModel(final DetailViewModel detailViewModel) {
    this.detailViewModel = detailViewModel;

    View viewParent = getView();

    // The date header is filled only when the model has a start time; otherwise it keeps its
    // layout defaults.
    if (detailViewModel.getStartDateTime() != null) {
      TextView textDayHeader = (TextView) viewParent.findViewById(R.id.detail_date_header_day);
      TextView textDateHeader = (TextView) viewParent.findViewById(R.id.detail_date_header_date);
      Date startDateTime = detailViewModel.getStartDateTime();

      String formattedDay;
      // The label is picked in three steps: "today" if the start is today, then "tomorrow" if it
      // falls on the same day as now plus one, and otherwise the short weekday with a trailing
      // comma from LONG_DAY.
      if (time.isToday(startDateTime.getTime())) {
        formattedDay = getString(R.string.date_today);
      } else {
        // Tomorrow is worked out in the time zone of the shared Time object, by adding one
        // calendar day to the current instant.
        Calendar c = Calendar.getInstance(time.timezone);
        c.add(Calendar.DATE, 1);
        Date tomorrow = c.getTime();
        if (time.isSameDay(startDateTime.getTime(), tomorrow.getTime())) {
          formattedDay = getString(R.string.date_tomorrow);
        } else {
          formattedDay = time.formatDate(startDateTime, LONG_DAY);
        }
      }
      textDayHeader.setText(formattedDay);
      // The leading space keeps the date view apart from the day view, so the header reads as the
      // day label followed by " month day, year".
      textDateHeader.setText(BLANK_EMPTY_SPACE + time.createFormatter(MONTH_DAY_YEAR).format
        (detailViewModel.getStartDateTime()));

      // Screen readers get the full weekday and month names instead of the shortened text that is
      // shown.
      getView().findViewById(R.id.detail_date_header_container).setContentDescription(time.createFormatter("EEEE, MMMM dd, " +
        "yyyy").format(detailViewModel.getStartDateTime()));
    }

    TextView textPark = (TextView) viewParent.findViewById(R.id.detail_title_park);
    TextView textName = (TextView) viewParent.findViewById(R.id.detail_title);
    TextView textLand = (TextView) viewParent.findViewById(R.id.detail_Land);

    // set title values with fields from card itinerary
    textPark.setText(detailViewModel.getLocation());
    textName.setText(detailViewModel.getName());
    // The land and description views become visible only when their text is non-empty, so they
    // stay as the layout defines them otherwise.
    if (!Strings.isNullOrEmpty(detailViewModel.getLandName())) {
      textLand.setVisibility(View.VISIBLE);
      textLand.setText(detailViewModel.getLandName());
    }
    if (!Strings.isNullOrEmpty(detailViewModel.getDescription())) {
      TextView txtDescription = (TextView) viewParent.findViewById(R.id.detail_description);
      txtDescription.setVisibility(View.VISIBLE);
      txtDescription.setText(detailViewModel.getDescription());
    }

    //Set thumbnail image
    Bitmap defaultFacilityBitmap = BitmapFactory.decodeResource(getResources(), com.evtetec.wdpro.park.R.drawable.ic_avatar_default_square);
    // A rounded default avatar is shown at once and also serves as Picasso's placeholder while the
    // circular thumbnail loads.
    defaultFacilityRoundedAvatar = new RoundedAvatarDrawable(defaultFacilityBitmap);
    imageAttraction.setImageDrawable(defaultFacilityRoundedAvatar);
    Picasso.with(getContext()).load(detailViewModel.getSmallThumbUrl()).transform(new SnowballAnimationUtils.CircleTransform())
        .placeholder(defaultFacilityRoundedAvatar).into(imageAttraction);

    //Create views for extra card detail items
    LinearLayout containerCardExtraItems = (LinearLayout) viewParent.findViewById(R.id.detail_card_attributes_container);
    // Cleared first so that binding a model again does not add the same rows twice.
    containerCardExtraItems.removeAllViews();
    if (detailViewModel.getCardExtraDetailItems() != null) {
      for (DetailViewModel.ExtraDetailItem extraCardDetailItem : detailViewModel.getCardExtraDetailItems()) {
        //if it's a separator
        if (extraCardDetailItem.getIsSeparator()) {
          // Separator items add a divider line. Other card items are added only when their value
          // is non-empty, unlike the extra detail items below, which are all added.
          containerCardExtraItems.addView(LayoutInflater.from(this.getContext()).inflate(R.layout
            .link_resort_reservation_details_line_separator,
            containerScrollView, false));
        } else if (!TextUtils.isEmpty(extraCardDetailItem.getValue())) {
          containerCardExtraItems.addView(createCardExtraItem(extraCardDetailItem, R.layout.sb_link_detail_card_extra_item));
        }
      }
    }

    //Create views for extra detail items
    if (detailViewModel.getExtraDetailItems() != null) {
      LinearLayout facetsContainer = (LinearLayout) viewParent.findViewById(R.id.extra_detail_items_container);
      facetsContainer.removeAllViews();
      for (DetailViewModel.ExtraDetailItem extraItem : detailViewModel.getExtraDetailItems()) {
        facetsContainer.addView(createCardExtraItem(extraItem, R.layout.sb_link_detail_extra_item));
      }
    }
    // The listener reads the current model through BaseDetailFragment.this, so it uses whatever
    // model was set most recently.
    partyManageButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        detailActions.onChangeParty(BaseDetailFragment.this.detailViewModel);
        trackActionChangeParty();
      }
    });

    final RecyclerView view = (RecyclerView) getView().findViewById(R.id.party_itinerary_list);
    //create layout manager
    Context context = this.getContext();
    // The party row scrolls horizontally, with margin_normal spacing between avatars.
    view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    int spacing = (int) getResources().getDimension(com.evtetec.wdpro.park.R.dimen.margin_normal);
    view.addItemDecoration((new SpacesItemDecoration(spacing)));

    // A missing or empty party is treated as an error: the list is left without an adapter and the
    // error banner is shown.
    if (!CollectionsUtils.isNullOrEmpty(detailViewModel.getPartyMembers())) {
      //create adapter
      List<PartyMemberViewModel> partyMembersList = getPartyMemberViewModel();
      PartyMemberListAdapter adapter = new PartyMemberListAdapter(context, partyMembersList);
      view.setAdapter(adapter);

      int partySize = detailViewModel.getPartyMembers().size();
      TextView partySizeTitle = (TextView) getView().findViewById(R.id.fastpass_party_size_title);
      // The title shows the member count, and the accessibility suffix uses the plural resource so
      // screen readers read a correctly inflected amount.
      partySizeTitle.setText(getString(R.string.party_size, partySize));

      AccessibilityUtil.addAmountSuffix(partySizeTitle, R.plurals.accessible_detail_party_size, partySize);
    } else {
      showErrorBannerMessage();
    }


    // The map fragment is only created here, so showMap depends on this call having run with
    // hasMapFragment() returning true.
    if (hasMapFragment()) {
      mapFragment = DetailMapFragment.newInstance(detailViewModel.getFacility());
    }

    setAccessibilityItems(detailViewModel);

    final View accessibilityContainer = getView().findViewById(R.id.accessibility_info_container);
    final View arrow = getView().findViewById(R.id.accessibility_arrow);
    final View accessibilityDownArrow = getView().findViewById(R.id.accessibility_down_arrow);

    // Layouts without the down arrow skip the whole expand and collapse feature.
    if (accessibilityDownArrow != null) {
      AccessibilityUtil.addButtonSuffix(accessibilityDownArrow, R.string.vo_details_expand);
      accessibilityDownArrow.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          // A visible panel slides up and its arrow turns from 90 back to 0. A hidden panel is
          // made visible, slides down and turns 0 to 90.
          if (accessibilityContainer.getVisibility() == View.VISIBLE) {
              AnimUtils.slideUp(accessibilityContainer, getActivity(), ANIM_ROTATION_SPEED);
              AnimUtils.rotate(arrow, FINAL_ROTATION, INITIAL_ROTATION, ANIM_ROTATION_SPEED);
          } else {
            accessibilityContainer.setVisibility(View.VISIBLE);
            AnimUtils.animate(getActivity(), R.anim.slide_down, accessibilityContainer);
            AnimUtils.rotate(arrow, INITIAL_ROTATION, FINAL_ROTATION, ANIM_ROTATION_SPEED, new AnimUtils.DefaultAnimationListener() {
              @Override
              public void onAnimationEnd(Animation animation) {
                // When the rotation ends, the scroll view jumps to the bottom so the newly opened
                // accessibility panel is on screen.
                containerScrollView.fullScroll(View.FOCUS_DOWN);
              }
            });
          }
        }
      });
    }

  }

  /**
   * Show map on the detail content.
   */
  public final void showMap() {
    // The fragment is added only into an empty container, so repeated showMap calls do not stack
    // map fragments.
    if (mapContainer.getChildCount() == 0) {
      mapContainer.setVisibility(View.VISIBLE);
      getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container_map, mapFragment)
          .commit();
    }
    detailActions.showTopArrow(false, containerScrollView);
    // The map fills the scroll view apart from the basic info card; for example, a 1200 px scroll
    // view and a 400 px card give a 800 px map.
    mapHeight = containerScrollView.getHeight() - attractionBasicInfo.getHeight();
    // Scrolls to the top so the expanding map window starts directly under the info card.
    containerScrollView.smoothScrollTo(0, 0);
    SnowballAnimationUtils.collapse(headerDateContainer, headerDateContainer.getMeasuredHeight(), null);
    SnowballAnimationUtils.expand(mapWindowView, mapHeight, new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        // do nothing
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        isMapVisible = true;
        containerDetailInfo.setVisibility(View.GONE);
        mapWindowView.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
        // do nothing
      }
    });
  }

  /**
   * Remove map when the fragment is paused.
   */
  @Override
  public void onPause() {
    super.onPause();
    if (mapFragment != null) {
      // Removing the map on pause empties the container again, so a later showMap passes its empty
      // check and adds the fragment once more.
      getActivity().getSupportFragmentManager().beginTransaction().remove(mapFragment).commit();
    }
  }

  @Override
  public void onDismiss() {

  }

  @Override
  public final boolean onBackPressed() {
    // Back is consumed only while the map is visible, and during the closing animation too, so the
    // activity does not also act on it.
    boolean backHandled = getView() != null && isMapVisible;

    if (backHandled && !isMapClosingAnimationInProgress) {
      isMapClosingAnimationInProgress = true;
      // The placeholder window is shown again at mapHeight so it can collapse while the detail
      // body expands back into place.
      mapWindowView.setVisibility(View.VISIBLE);
      SnowballAnimationUtils.expand(containerDetailInfo);
      SnowballAnimationUtils.collapse(mapWindowView, mapHeight, new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
          // do nothing
        }

        @Override
        public void onAnimationEnd(Animation animation) {
          isMapVisible = false;
          isMapClosingAnimationInProgress = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
          // do nothing
        }
      });

      SnowballAnimationUtils.expand(headerDateContainer);

      detailActions.showTopArrow(true, containerScrollView);
    }

    return backHandled;

  }

  /**
   * Compute the Accessibility items views and add it to the main view.
   */
  private void setAccessibilityItems(final DetailViewModel detailModel) {

    List<AccessibilityCategory> accessibilityDetailList = detailModel.getAccessibilityDetailList();
    // Rows are appended without clearing the container first, one row per category with its icon
    // and display text.
    LinearLayout containerAccessibility = (LinearLayout) getView().findViewById(R.id.container_accessibility);

    if (accessibilityDetailList != null) {
      for (AccessibilityCategory accessibility : accessibilityDetailList) {
        //create layout for each facet
        View accessibilityView = LayoutInflater.from(getContext()).inflate(R.layout.facet_accessibility_item, null);
        ImageView accessibilityIcon = (ImageView) accessibilityView.findViewById(R.id.detail_accessibility_icon);
        TextView accessibilityText = (TextView) accessibilityView.findViewById(R.id.detail_accessibility_text);
        accessibilityIcon.setImageResource(accessibility.getIconResourceId());
        accessibilityText.setText(accessibility.getDisplayString());

        containerAccessibility.addView(accessibilityView);
      }
    }
    // Show health advisory if necessary
    if (detailModel.hasHealthConcerns()) {
      getView().findViewById(R.id.health_advisory_section_info).setVisibility(View.VISIBLE);
      TextView healthConsiderations = (TextView) getView().findViewById(R.id.health_concerns);
      healthConsiderations.setVisibility(View.VISIBLE);
      healthConsiderations.setText(detailModel.getPhysicalConsiderationDescriptionId());
    }
  }

  /**
   * The layout id to inflate is passed as item, and the layout must contain the field title and
   * value ids from the park resources.
   */
  private View createCardExtraItem(DetailViewModel.ExtraDetailItem extraDetailItem, int item) {
    View extraItem = LayoutInflater.from(getContext()).inflate(item, null);
    TextView titleExtra = (TextView) extraItem.findViewById(com.evtetec.wdpro.park.R.id.sb_detail_field_title);
    TextView textExtra = (TextView) extraItem.findViewById(com.evtetec.wdpro.park.R.id.sb_detail_field_value);
    titleExtra.setText(extraDetailItem.getTitle());
    textExtra.setText(extraDetailItem.getValue());
    return extraItem;
  }

  public final void showErrorBannerMessage() {
    // Hides the loader first so the banner replaces the spinner. The banner is cancelable and
    // tagged with the concrete subclass name.
    loaderDetailInfo.setVisibility(View.GONE);
    Banner.Builder bannerBuilder = new Banner.Builder(getString(R.string.common_error_message), this.getClass()
        .getSimpleName(), getActivity());
    bannerBuilder.isCancelable = true;
    bannerBuilder.bannerType = Banner.BannerType.MESSAGE;
    Banner.showBanner(bannerBuilder, getFragmentManager(), this.getClass().getSimpleName());
  }

  /**
   * Depends on the inflater field set in onCreateView, so it can only be called after the view has
   * been created.
   */
  protected final TextView createButton(final CallToAction callToAction) {
    TextView viewButton = (TextView) inflater.inflate(R.layout.snowball_land_cta_button, ctaSection, false);
    viewButton.setText(callToAction.textResource);
    Drawable drawable = getResources().getDrawable(callToAction.iconResource);
    int iconSize = getResources().getDimensionPixelSize(R.dimen.icon_xlarge);
    // The icon is sized to an icon_xlarge square and placed above the label. The touch listener
    // tints it between the default and tapped colours.
    drawable.setBounds(0, 0, iconSize, iconSize);

    viewButton.setCompoundDrawables(null, drawable, null, null);
    viewButton.setOnTouchListener(new DrawableColorFilter(drawable,
        getResources().getColor(com.evtetec.wdpro.park.R.color.icon_default_color),
        getResources().getColor(com.evtetec.wdpro.park.R.color.dark_blue_icon_tapped)));

    AccessibilityUtil.addButtonSuffix(viewButton, callToAction.textResource);

    viewButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clicks go straight to the call-to-action's own listener.
        callToAction.onClickListener.onClick(v);
      }
    });
    return viewButton;
  }

  protected final void setCtaButtonsList(final List<CallToAction> callToActionList) {
    setCtaButtonsList(callToActionList, ctaSection);
  }

  protected final void setCtaButtonsList(final List<CallToAction> callToActionList, ViewGroup container) {
    // A null or empty list hides the container. In every case the old buttons are removed, and a
    // button is built for each entry in list order.
    if (CollectionsUtils.isNullOrEmpty(callToActionList)) {
      container.setVisibility(View.GONE);
    } else {
      container.setVisibility(View.VISIBLE);
    }

    container.removeAllViews();
    if (callToActionList != null) {
      for (final CallToAction callToAction : callToActionList) {
        container.addView(createButton(callToAction));
      }
    }
  }

  /**
   * Facets are gathered category by category in the order the types are given. Callers must pass
   * at least three types, since indexing past the end of the array throws.
   */
  protected final List<AccessibilityCategory> getAccessibilityInfo(List<FacilityFacet> detailList,
                                                                   FacetCategoryTypes... types) {

    final List<FacilityFacet> accessibilityFacets = new ArrayList<>();
    // Only the first three category types are read
    for (int i = 0; i < 3; i++) {
      FacetCategoryTypes facetCategoryTypes = types[i];
      String facetCategory = facetCategoryConfig.getFacetValueByType(facetCategoryTypes);
      List<FacilityFacet> accessibilityFacetsTmp = FacilityFacet.filterByCategory(detailList, facetCategory);
      accessibilityFacets.addAll(accessibilityFacetsTmp);
    }

    // Translate accessibility facets into their AccessibilityCategory counterparts
    return ImmutableList.copyOf(FluentIterable.from(accessibilityFacets).transform(new Function<FacilityFacet,
        AccessibilityCategory>() {
      @Override
      public AccessibilityCategory apply(FacilityFacet detail) {
        // Each facet id is looked up in the config and cast. Ids that have no entry give null and
        // are dropped by the filter, so the returned immutable list holds no nulls.
        return (AccessibilityCategory) facetCategoryConfig.getFacetFromId(detail.getFacetId());
      }
    }).filter(Predicates.notNull()));
  }

  /**
   * Filter the facets by the health concerns and add the info to the detail card.
   *
   * @param detailList           the list with all the facets
   * @param detailViewModelBuild the detailViewModel which will be updated
   */
  protected final void displayHealtWarningMessage(List<FacilityFacet> detailList, DetailViewModel.Builder
      detailViewModelBuild) {
    String healthMdxClassId = facetCategoryConfig.getFacetValueByType(FacetCategoryTypes.ACCESSIBILITY_PHYSICAL_CON);
    List<FacilityFacet> healthWarnings = FacilityFacet.filterByCategory(detailList,
        healthMdxClassId);
    // Only physical-consideration facets are checked. A health-concerns tag takes priority over an
    // expectant-mothers tag, so only one description is ever set.
    if (!CollectionsUtils.isNullOrEmpty(healthWarnings)) {
      List<FacilityFacet> healthConcerns = FacilityFacet.filterById(healthWarnings, facetCategoryConfig
          .getFacetValueByType(FacetCategoryTypes.HEALTH_CONCERNS));

      if (!healthConcerns.isEmpty()) { // if it contains Health concerns tag
        detailViewModelBuild.setHealthConcerns(true);
        detailViewModelBuild.setPhysicalConsiderationDescription(com.evtetec.wdpro.park.R.string.physical_considerations_health_advisory);
      } else if (!FacilityFacet.filterById(healthWarnings,
          facetCategoryConfig.getFacetValueByType(FacetCategoryTypes.EXPECTANT_MOTHERS)).isEmpty()) {
        detailViewModelBuild.setHealthConcerns(true);
        detailViewModelBuild.setPhysicalConsiderationDescription(com.evtetec.wdpro.park.R.string.physical_considerations_expecting_mother);
      }
    }
  }

  /**
   * A null facet text adds no row, which pairs with createFacetsText returning null when no facet
   * matches.
   */
  protected static void addFacet(int titleResource, String facet, DetailViewModel.Builder detailViewModelBuild) {
    if (facet != null) {
      detailViewModelBuild.addExtraDetailItems(new DetailViewModel.ExtraDetailItem(titleResource, facet));
    }

  }

  /**
   * Returns null rather than an empty string when the category has no facets, so addFacet skips
   * the row.
   */
  protected final String createFacetsText(FacetCategoryTypes facetCategoryTypes, List<FacilityFacet> detailList, boolean orderAlphabetically) {
    String category = facetCategoryConfig.getFacetValueByType(facetCategoryTypes);
    List<FacilityFacet> facets = FacilityFacet.filterByCategory(detailList, category);
    if (CollectionsUtils.isNullOrEmpty(facets)) {
      return null;
    }

    return DetailViewModel.facetsToString(facets, orderAlphabetically);
  }

  /**
   * Must be implemented by the host activity, as onActivityCreated checks. The fragment uses it
   * for the top arrow, the quick-return scrolling and party changes.
   */
  public interface DetailActions {

    /**
     * Allows the detail to set the title of the activity.
     */
    void setTitle(CharSequence title);

    void showTopArrow(boolean isVisible, ScrollViewMdx scrollView);

    void setQuickReturnScrollListener(ScrollViewMdx scrollView);

    void onChangeParty(DetailViewModel detailViewModel);

    void dismissActivity(int code, String message);

    void dismissActivity();

    void toggleToolbarVisibility(boolean show);
  }

  /**
   * Common analytic attributes of the detail.
   * @param withLinkCategory  will add the link category
   */
  public final Map<String, Object> getAnalyticCommonMap(boolean withLinkCategory, boolean withPartyMemberSize) {
    // Returns an empty map when the model has no facility, and the flags add their keys only when
    // a facility exists.
    Map<String, Object> analyticContext = new HashMap<>();

    if (detailViewModel.getFacility() != null) {
      FinderItem facility = detailViewModel.getFacility();

      //Analytic Custom
      analyticContext.put("onesourceid", facility.getId().split(";")[0]);
      analyticContext.put("page.detailname", facility.getName());
      analyticContext.put("entity.type", getString(facility.getFacilityType().getTitle()));
      analyticContext.put("view.type", "Detail");
      if (withLinkCategory) {
        analyticContext.put("link.category", "MyPlans");
      }
      if (withPartyMemberSize) {
        analyticContext.put("party.size",
                (detailViewModel.getPartyMembers() != null) ? detailViewModel.getPartyMembers().size() : 0);
      }
    }

    return analyticContext;
  }


  /**
   * The party shown on the card: one entry per party member, named "first middle last".
   */
  protected List<PartyMemberViewModel> getPartyMemberViewModel() {
    List<PartyMemberViewModel> partyMembersList = new ArrayList<>();
    // With no members, a new empty mutable list is returned; otherwise an immutable list with one
    // entry per profile, in the same order.
    if (!CollectionsUtils.isNullOrEmpty(detailViewModel.getPartyMembers())) {
      partyMembersList = ImmutableList.copyOf(FluentIterable.from(detailViewModel.getPartyMembers()).transform(new Function<Profile, PartyMemberViewModel>() {
        @Override
        public PartyMemberViewModel apply(Profile input) {
          // Empty name parts are skipped, but middle and last names always get a leading space.
          // For example, first "A" and last "C" give "A C", while only a middle "B" and last "C"
          // give " B C".
          StringBuilder name = new StringBuilder();
          if (!TextUtils.isEmpty(input.getFirstName())) {
            name.append(input.getFirstName());
          }
          if (!TextUtils.isEmpty(input.getMiddleName())) {
            name.append(" ").append(input.getMiddleName());
          }
          if (!TextUtils.isEmpty(input.getLastName())) {
            name.append(" ").append(input.getLastName());
          }

          String url = null;
          // A profile without an avatar gives a null image url.
          if (input.getAvatar() != null) {
            url = input.getAvatar().getImageAvatar();
          }

          return new PartyMemberViewModel(name.toString(), url);
        }
      }));
    }
    return partyMembersList;
  }

  /**
   * The layout of the detail; it holds the views looked up in onCreateView.
   */
  protected int getLayoutId() {
    return R.layout.sb_layout_snowball_non_bookable_detail;
  }

  /**
   * Whether the card that tells there is no reservation shows.
   */
  protected boolean displayNotReservationWarning() {
    return true;
  }

  /**
   * Whether the header hides and comes back as the detail scrolls.
   */
  protected boolean shouldHaveQuickReturnAnimation() {
    return true;
  }

  /**
   * Decides whether setDetailViewModel creates the map fragment that showMap adds.
   */
  protected abstract boolean hasMapFragment();

  /**
   * Called right after the activity has been told about a party change from the edit button.
   */
  protected abstract void trackActionChangeParty();

}
