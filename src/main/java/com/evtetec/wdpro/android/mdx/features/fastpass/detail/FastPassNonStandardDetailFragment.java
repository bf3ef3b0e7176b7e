/*
 * Shows the detail card for one non-standard entitlement: its attraction or group of experiences,
 * the valid dates or times, the party members and their remaining uses. Either factory stores a
 * parcelled summary model or just an entitlement id in the arguments. handleInitialization draws
 * the card at once from the summary, when there is one, and asks FastPassManager for the full
 * detail. That detail comes back through the Otto subscriber, which stores it in the inherited
 * fastPassDetailPartyModel field, calls populateUI and sends a state-tracking event. Every
 * override casts that shared field to FastPassNonStandardDetailPartyModel and reads the view
 * fields bound in onCreateView, so both must be in place before any of them runs.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.detail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.PicassoUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.FastPassNonStandardPartyMemberListAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.FastPassPartyMembersListAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.detail_view.FastPassNonStandardDetailAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassComponent;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassBaseExperienceModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassDetailPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassExperienceGroupedByPark;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassNonStandardDetailPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassNonStandardPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberOnParty;
import com.evtetec.wdpro.android.mdx.features.fastpass.decoration.SpacesItemDecoration;
import com.evtetec.wdpro.android.mdx.features.fastpass.views.FastPassHourView;
import com.evtetec.wdpro.android.mdx.features.fastpass.views.ViewUtils;
import com.evtetec.wdpro.android.mdx.utils.StringUtility;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.views.RoundedAvatarDrawable;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.support.widget.CircleImageView;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.inject.Inject;

/**
 * Every method here casts the party model it gets, or the inherited fastPassDetailPartyModel
 * field, to FastPassNonStandardDetailPartyModel. Any code that sets that field for this fragment
 * must therefore store that subtype, or a ClassCastException follows.
 */
public final class FastPassNonStandardDetailFragment extends FastPassBaseDetailFragment {
   /**
    * Argument key for the parcelled summary model. handleInitialization checks it before the
    * entitlement-id key, so if both are present the summary wins.
    */
   public static final String KEY_PARTY_MODEL = "KEY_PARTY_MODEL";

   /**
    * Holds the per-park groups of experiences that populateUI inflates when the entitlement covers
    * several experiences. onShowMapAnimationEnd hides it and onShowMapAnimationStart shows it
    * again.
    */
   private LinearLayout experienceHolder;
   private RelativeLayout detailContainerTimes;
   /**
    * Card with the "what's this" description. For reason "DAS" it is hidden in initCardSetup and
    * is never made visible again in hideLoadingAndShowInformation or onShowMapAnimationStart.
    */
   private RelativeLayout detailContainerNonStandardType;
   private TextView nonStandardType;
   private TextView whatsThisDescription;
   /**
    * Party list header. For reason "DAS" populateUI overwrites it with a guest-count title.
    * Otherwise its current text starts the accessibility description of the party list.
    */
   private TextView allocationsLeft;
   /**
    * Bound by an id from another module's R class and given the spoken description of every
    * member's remaining uses.
    */
   private View allocationsLeftContainer;
   /**
    * The three time views: attractionTime shows the entitlement's start-end window, and
    * attractionStartTime and attractionEndTime show the other dates or show times.
    * setupUICardDetailsTime picks which are visible for each display strategy.
    */
   private FastPassHourView attractionTime;
   private TextView attractionTimeLabel;
   private TextView attractionStartTimeLabel;
   private FastPassHourView attractionStartTime;
   private TextView attractionEndTimeLabel;
   private FastPassHourView attractionEndTime;

   /**
    * Horizontal list of party members. populateUI gives it a different adapter depending on
    * whether the reason is "DAS".
    */
   private RecyclerView carouselView;
   private TextView partyMembers;

   /**
    * Date header. It is collapsed while the map is shown and expanded again when the map is
    * hidden.
    */
   private View headerDateContainer;

   private TextView headerDay;
   private TextView headerMonthYear;

   /**
    * Second half of the header. It is made visible only when the entitlement spans several
    * operational dates.
    */
   private TextView headerEndDay;
   private TextView headerEndMonthYear;

   /**
    * Shown between the start and end header dates, and only for multi-date entitlements.
    */
   private TextView scoreSeparator;

   /* Time Managing. */
   private SimpleDateFormat timeFormatterDateAndTime;
   /**
    * All three formatters are created in handleInitialization. setupUICardDetailsTime uses them,
    * so they must be set before any card is drawn.
    */
   private SimpleDateFormat timeFormatterDate;
   private SimpleDateFormat timeFormatterTime;
   private LinearLayout extraInfoMapContainer;

   /**
    * Holds the extra info and footer. It is kept gone for multi-experience entitlements and when
    * the entitlement can't be found.
    */
   private LinearLayout extraInfoAndFooterContainer;

   /**
    * Filled by doInjectDependencies. It is used for both screen-state and action tracking.
    */
   @Inject
   FastPassNonStandardDetailAnalyticsHelper nonStandardDetailAnalyticsHelper;

   /**
    * Lets the card be drawn from the summary right away while the full detail is fetched.
    */
   public static FastPassNonStandardDetailFragment newInstance(
      FastPassNonStandardPartyModel partyModel) {
      FastPassNonStandardDetailFragment fastPassDetailFragment = new FastPassNonStandardDetailFragment();
      Bundle bundle = new Bundle();
      bundle.putParcelable(KEY_PARTY_MODEL, partyModel);
      fastPassDetailFragment.setArguments(bundle);
      return fastPassDetailFragment;
   }

   /**
    * Only the id is stored, so nothing is drawn until the manager's event arrives. The key literal
    * must match the one checked in handleInitialization.
    */
   public static FastPassNonStandardDetailFragment newInstance(String entitlementId) {
      FastPassNonStandardDetailFragment fastPassDetailFragment = new FastPassNonStandardDetailFragment();
      Bundle bundle = new Bundle();
      bundle.putString("KEY_ENTITLEMENT_ID", entitlementId);
      fastPassDetailFragment.setArguments(bundle);
      return fastPassDetailFragment;
   }

   @Override
   protected int getLayout() {
      return R.layout.fp_non_standard_detail_party_fragment;
   }
   
   @Override
   protected boolean handleInitialization(Bundle savedInstanceState) {
      timeFormatterTime = TimeUtility.getShortTimeFormatter();
      timeFormatterDate = TimeUtility.getShortMonthDayFormatter();
      timeFormatterDateAndTime = TimeUtility.getShortMonthDayTimeFormatter();
      
      if (getArguments().containsKey(KEY_PARTY_MODEL)) {
         FastPassNonStandardPartyModel nonStandardPartyModel = getArguments().getParcelable(
            KEY_PARTY_MODEL);

         // initCardSetup and the later overrides cast this result to
         // FastPassNonStandardDetailPartyModel, so the conversion function must produce that
         // subtype.
         FastPassDetailPartyModel partyModel = FastPassNonStandardDetailPartyModel
            .getFromFastPassNonStandardPartyModelFunction().apply(nonStandardPartyModel);
         initCardSetup(partyModel);

         // The request is answered asynchronously by getFastPassPartyModel through a
         // FastPassDetailNonStandardPartyModelEvent, which replaces the converted model with the
         // full one.
         fastPassManager.getFastPassDetailNonStandardPartyModel(nonStandardPartyModel.entitlementId);
      } else if (getArguments().containsKey("KEY_ENTITLEMENT_ID")) {
         fastPassManager.getFastPassDetailNonStandardPartyModel(getArguments()
            .getString("KEY_ENTITLEMENT_ID"));
      } else {
         invalidInitState();
         return true;
      }
      return true;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = super.onCreateView(inflater, container, savedInstanceState);

      headerDateContainer = rootView.findViewById(R.id.fp_party_header);
      headerDay = (TextView) rootView.findViewById(R.id.fp_party_header_day);
      headerMonthYear = (TextView) rootView.findViewById(R.id.fp_party_header_month_year);

      headerEndDay = (TextView) rootView.findViewById(R.id.fp_party_end_header_day);
      headerEndMonthYear = (TextView) rootView.findViewById(R.id.fp_party_end_header_month_year);

      nonStandardType = (TextView) rootView.findViewById(R.id.fps_non_standard_type);
      scoreSeparator = (TextView) rootView.findViewById(R.id.score_separator);
      attractionTime = (FastPassHourView) rootView.findViewById(R.id.fps_attraction_time);
      attractionTimeLabel = (TextView) rootView.findViewById(R.id.fps_attraction_time_label);
      attractionStartTimeLabel = (TextView) rootView
         .findViewById(R.id.fps_attraction_start_time_label);
      attractionStartTime = (FastPassHourView) rootView.findViewById(R.id.fps_attraction_start_time);

      attractionEndTimeLabel = (TextView) rootView.findViewById(R.id.fps_attraction_end_time_label);
      attractionEndTime = (FastPassHourView) rootView.findViewById(R.id.fps_attraction_end_time);
      detailContainerTimes = (RelativeLayout) rootView
         .findViewById(R.id.fp_detail_container_times_card_info);
      detailContainerNonStandardType = (RelativeLayout) rootView
         .findViewById(R.id.fp_detail_container_fast_pass_type_description);
      // This id comes from a different module's R class than the rest of the layout.
      // onShowMapAnimationStart, onShowMapAnimationEnd and hideLoadingAndShowInformation look up
      // the same id again through getView().
      allocationsLeftContainer = rootView
         .findViewById(com.evtetec.wdpro.apcommerce.R.id.party_list_container);
      allocationsLeft = (TextView) rootView.findViewById(R.id.fp_detail_party_manage_header);
      partyMembers = (TextView) rootView.findViewById(R.id.fps_party_members);
      headerDateContainer = rootView.findViewById(R.id.fp_party_header);

      carouselView = (RecyclerView) rootView.findViewById(R.id.fp_detail_party_friends_carousel);
      carouselView.setLayoutManager(new LinearLayoutManager(container.getContext(), LinearLayoutManager.HORIZONTAL, false));
      // getDimension returns pixels as a float, and the cast truncates it to whole pixels for the
      // spacing between carousel items.
      carouselView.addItemDecoration(new SpacesItemDecoration((int) getResources().getDimension(com.evtetec.wdpro.park.R.dimen.margin_normal)));

      extraInfoMapContainer = (LinearLayout) rootView.findViewById(R.id.fp_detail_container_map);
      extraInfoAndFooterContainer = (LinearLayout) rootView
         .findViewById(R.id.fp_detail_container_card_info);
      experienceHolder = (LinearLayout) rootView.findViewById(R.id.fp_experience_holder);
      whatsThisDescription = (TextView) rootView.findViewById(R.id.fps_messaging_description);
      
      setQuickReturnScrollListener(3);

      return rootView;
   }

   @Override
   protected void populateUI() {
      FastPassNonStandardDetailPartyModel nonStandardDetailPartyModel = (FastPassNonStandardDetailPartyModel) fastPassDetailPartyModel;
      LayoutInflater inflater;
      if (nonStandardDetailPartyModel.isHasMultipleExperiences) {
         initCardSetup(nonStandardDetailPartyModel);
         hideLoadingAndShowInformation();
         inflater = getActivity().getLayoutInflater();
         experienceHolder.setVisibility(View.VISIBLE);
         extraInfoAndFooterContainer.setVisibility(View.GONE);
         // The index is kept only so that every group after the first gets extra top padding. With
         // three parks, the first header has none and the second and third get margin_large.
         for (int i = 0; i < nonStandardDetailPartyModel.availableExperiences.size(); i++) {
            FastPassExperienceGroupedByPark experiencesGroupedByPark = nonStandardDetailPartyModel.availableExperiences
               .get(i);
            // Inflated without attaching, so experienceHolder only supplies layout params. The
            // header is added by hand to the inner container below.
            View experiencesGroupedHeader = inflater.inflate(
               R.layout.fp_experience_group_by_park_header, experienceHolder, false);
            if (i > 0) {
               experiencesGroupedHeader.findViewById(R.id.fp_experience_park_name).setPadding(
                  0,
                  (int) getResources().getDimension(
                     com.evtetec.wdpro.dine.ui.R.dimen.margin_large), 0, 0);

            }
            // All headers and experience rows go into this one inner container in order: a park
            // header, then that park's experiences, then the next park header.
            LinearLayout experienceAvailableContainer = (LinearLayout) experienceHolder
               .findViewById(R.id.ll_experience_available_container);
            experienceAvailableContainer.addView(experiencesGroupedHeader);
            ((TextView) experiencesGroupedHeader.findViewById(R.id.fp_experience_park_name))
               .setText(experiencesGroupedByPark.parkRes);
            for (FastPassBaseExperienceModel fastPassBaseExperienceModel : experiencesGroupedByPark.experiences) {
               View experience = inflater.inflate(R.layout.fp_detail_view_experience,
                  experienceHolder, false);
               CircleImageView avatarImage = (CircleImageView) experience
                  .findViewById(R.id.fp_experience_avatar);
               // Loads the experience's image from its URI into the round avatar of this row.
               PicassoUtils.loadImageExperience(getContext(), fastPassBaseExperienceModel.experienceUri,
                  avatarImage);

               TextView experienceNameText = (TextView) experience
                  .findViewById(R.id.fp_experience_name);
               TextView experienceLocationText = (TextView) experience
                  .findViewById(R.id.fp_experience_location);

               experienceNameText.setText(fastPassBaseExperienceModel.experienceName);
               experienceLocationText.setText(fastPassBaseExperienceModel.experienceLocation);

               experienceAvailableContainer.addView(experience);
            }
         }
         // Called here because this path does not call super.populateUI, so the find-on-map button
         // would otherwise not be wired.
         setupUICtaButtons();
      } else {
         super.populateUI();
      }
      String reason =  nonStandardDetailPartyModel.reason;
      // For reason "DAS", members are listed without use counts and the header shows the party
      // size. With four members, the title string is formatted with 4. The end-time label and view
      // are hidden as well.
      if (reason != null && reason.equals("DAS")) {
         carouselView.setAdapter(new FastPassPartyMembersListAdapter(
            getActivity(), nonStandardDetailPartyModel.members));
         allocationsLeft.setText(getResources().getString(
            R.string.fp_detail_non_standard_das_guests_list_title,
            nonStandardDetailPartyModel.members.size()));
         attractionEndTimeLabel.setVisibility(View.GONE);
         attractionEndTime.setVisibility(View.GONE);
      } else {
         // For every other reason, builds one spoken string for the party list: the header text
         // and a dot separator, then for each member the full name, a comma, the allocation label
         // and another dot.
         StringBuilder stringBuilder = new StringBuilder();
         String dotAccessibilityString = getString(R.string.fp_accessibility_dot_separator);
         String commaAccessibilityString = getString(R.string.fp_accessibility_comma);
         stringBuilder.append(allocationsLeft.getText()).append(dotAccessibilityString);
         for (FastPassPartyMemberModel partyMemberModel : nonStandardDetailPartyModel.members) {
            // With usesRemaining 2 and usesAllowed 3, the label resource is formatted with
            // arguments 2 and 3. Each member must be a FastPassPartyMemberOnParty for this cast to
            // succeed.
            String allocationsString = String.format(
               getString(R.string.fp_detail_non_standard_attraction_allocations_party_name_label),
               ((FastPassPartyMemberOnParty) partyMemberModel).usesRemaining,
               nonStandardDetailPartyModel.usesAllowed);
            stringBuilder.append(partyMemberModel.getFullName(getContext()))
               .append(commaAccessibilityString).append(allocationsString)
               .append(dotAccessibilityString);
         }
         allocationsLeftContainer.setContentDescription(stringBuilder.toString());
         carouselView.setAdapter(new FastPassNonStandardPartyMemberListAdapter(getActivity(),
               nonStandardDetailPartyModel.members, nonStandardDetailPartyModel.usesAllowed));
      }
      
      // Runs after both paths, so the type title and header date are applied even when the
      // superclass drew the card.
      setNonStandardTypeTitle(nonStandardDetailPartyModel);
      setupUIHeaderDate(nonStandardDetailPartyModel);
      
   }

   @Override
   protected void initCardSetup(FastPassDetailPartyModel partyModel) {
      super.initCardSetup(partyModel);
      setupUIHeaderDate(partyModel);
      
      FastPassNonStandardDetailPartyModel nonStandardPartyModel = (FastPassNonStandardDetailPartyModel) partyModel;
      if (nonStandardPartyModel.entitlementType.equals("NOI")) {
         whatsThisDescription.setText(getString(R.string.fp_detail_non_standard_whats_this_noi_description_single));
      } else {
         if (nonStandardPartyModel.reason != null
               && nonStandardPartyModel.reason.equals("DAS")) {
            detailContainerNonStandardType.setVisibility(View.GONE);
         } else {
            if (nonStandardPartyModel.usesAllowed == 1) {
               whatsThisDescription.setText(getString(R.string.fp_detail_non_standard_whats_this_description_single));
            } else if (nonStandardPartyModel.usesAllowed > 1) {
               whatsThisDescription.setText(getString(R.string.fp_detail_non_standard_whats_this_description_multiple));
            }
         }
      }
   }

   /**
    * Changes the view only for reason "DAS". For any other reason, or none, the type label keeps
    * whatever visibility and text it already had.
    */
   private void setNonStandardTypeTitle(FastPassDetailPartyModel partyModel) {
      String reason = ((FastPassNonStandardDetailPartyModel)partyModel).reason;
      if(reason != null){
         if (reason.equals("DAS")) {
            nonStandardType.setVisibility(View.VISIBLE);
            nonStandardType.setText(getContext().getString(R.string.fp_disability_access_service));
         }
      }
   }

   @Subscribe
   public void getFastPassPartyModel(
      FastPassManager.FastPassDetailNonStandardPartyModelEvent event) {
      if (event.isSuccess()) {
         if (event.entitlementNotFoundOrAllInNotBookedStatus) {
            hideLoading();
            extraInfoAndFooterContainer.setVisibility(View.GONE);
            extraInfoMapContainer.setVisibility(View.GONE);
            showErrorBanner(getString(R.string.fp_information_out_of_date),
               getString(R.string.fp_error_banner_conflicts_header), createErrorBannerListener(),
               true, false);
         } else {
            // Must be stored before populateUI, which reads the field rather than the event.
            fastPassDetailPartyModel = event.payload;
            populateUI();
            setFinderItem(event.finderItems);

            FastPassNonStandardDetailPartyModel nonStandardDetailPartyModel = (FastPassNonStandardDetailPartyModel) fastPassDetailPartyModel;
            // Without a start date-time, the window is reported as "0" and the start date as an
            // empty string. Otherwise the window is TimeUtility.daysBetween from now to the start.
            int daysBetween = 0;
            String startDate = "";
            if (nonStandardDetailPartyModel.startDateTime != null) {
               daysBetween = TimeUtility.daysBetween(new Date(), nonStandardDetailPartyModel.startDateTime);
               startDate = TimeUtility.formatDate(nonStandardDetailPartyModel.startDateTime, "yyyy-MM-dd HH:mm:ss");
            }
            // Without an end date the start date is reported as the end date.
            String endDate = nonStandardDetailPartyModel.endDateTime != null
               ? TimeUtility.formatDate(nonStandardDetailPartyModel.endDateTime, "yyyy-MM-dd HH:mm:ss") : startDate;
            String reason = nonStandardDetailPartyModel.reason;
            boolean isDas = reason != null && reason.equals("DAS");
            Map<String, Object> analyticsContext = nonStandardDetailAnalyticsHelper.getDefaultFastPassContext();
            analyticsContext.put("fastpass.window", String.valueOf(daysBetween));
            analyticsContext.put("fastpass.startdate", startDate);
            analyticsContext.put("fastpass.enddate", endDate);
            analyticsContext.put("fastpass.partysize", String.valueOf(nonStandardDetailPartyModel.partySize));
            // Only one of the two flags is put into the context. "fastpass.das" is used for reason
            // "DAS", "fastpass.nonstandard" for every other reason, and the value is "1" either
            // way.
            analyticsContext.put(isDas ? "fastpass.das" : "fastpass.nonstandard", "1");
            nonStandardDetailAnalyticsHelper.analyticsHelper.trackStateWithSTEM("tools/fastpassplus/selections/detailview",
               getClass().getSimpleName(), analyticsContext);
         }
      } else {
         hideLoading();
         showGenericErrorBanner();
      }
   }

   @Override
   protected void setupUICardDetails(FastPassDetailPartyModel partyModel) {
      FastPassNonStandardDetailPartyModel nonStandardDetailPartyModel = (FastPassNonStandardDetailPartyModel) partyModel;
      if (nonStandardDetailPartyModel.isHasMultipleExperiences) {
         if (!Strings.isNullOrEmpty(partyModel.experienceName)) {
            attractionName.setText(partyModel.experienceName);
         } else {
            attractionName.setText(getContext().getString(R.string.fp_summary_view_multiple_experiences));
         }

         if (((FastPassNonStandardDetailPartyModel) partyModel).hasMultipleParks) {
            attractionLocation.setText(getContext().getString(R.string.fp_summary_view_multiple_locations));
            attractionPark.setVisibility(View.GONE);
         } else {
            attractionPark.setText(partyModel.experienceParkRes);
            attractionLocation.setVisibility(View.GONE);
         }

         if (!Strings.isNullOrEmpty(partyModel.experienceUri)) {
            PicassoUtils.loadImageExperience(getContext(), partyModel.experienceUri, attractionImage);
         } else {
            // The bundled image is decoded into a bitmap so that RoundedAvatarDrawable can draw it
            // round, matching the loaded images.
            Bitmap defaultBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.fp_non_standard_fastpass);
            RoundedAvatarDrawable roundedAvatarDrawable = new RoundedAvatarDrawable(defaultBitmap);
            attractionImage.setImageDrawable(roundedAvatarDrawable);
         }
      } else {
         PicassoUtils.loadImageExperience(getContext(), partyModel.experienceUri, attractionImage);
         attractionName.setText(partyModel.experienceName);
         attractionPark.setText(partyModel.experienceParkRes);
         attractionLocation.setText(partyModel.experienceLocation);
         if (TextUtils.isEmpty(partyModel.experienceLocation)) {
            attractionLocation.setVisibility(View.GONE);
         }
      }
   }

   @Override
   protected void setupUICardDetailsTime(FastPassDetailPartyModel partyModel) {
      TimeUtility.getShortTimeFormatter();
      TimeUtility.getShortMonthDayFormatter();
      FastPassNonStandardDetailPartyModel fastPassNonStandardDetailPartyModel = (FastPassNonStandardDetailPartyModel) partyModel;

      // Each strategy decides which of the three time views are visible and what they show.
      // DAS_NO_SHOW_TIME and DEFAULT leave the visibility of the start-time view and its label as
      // they were before.
      switch (fastPassNonStandardDetailPartyModel.displayUiStrategy) {
      // Shows only the start, as date and time, with the valid-starting label.
      case AGR_SAME_DAY:
         attractionTime.setVisibility(View.GONE);
         attractionTimeLabel.setVisibility(View.GONE);

         attractionEndTimeLabel.setVisibility(View.GONE);
         attractionEndTime.setVisibility(View.GONE);

         attractionStartTime.initDateTimeValues(timeFormatterDateAndTime
            .format(fastPassNonStandardDetailPartyModel.startDateTime));
         attractionStartTimeLabel.setText(getContext().getString(
            R.string.fps_landing_start_date_valid_starting_label));
         attractionStartTime.setVisibility(View.VISIBLE);
         attractionStartTimeLabel.setVisibility(View.VISIBLE);
         break;
      // Shows the start date-time plus the valid-through date taken from returnEndDate. Both
      // returnEndDate and the parsed date must hold values, because get() is called on each.
      case AGR_NEXT_DAY:
         attractionTime.setVisibility(View.GONE);
         attractionTimeLabel.setVisibility(View.GONE);

         attractionEndTimeLabel.setVisibility(View.VISIBLE);
         attractionEndTime.setVisibility(View.VISIBLE);

         attractionEndTimeLabel.setText(getContext().getString(
            R.string.fps_landing_start_date_valid_through_label));
         attractionEndTime.initHourValues(timeFormatterDate
            .format(FastPassNonStandardDetailPartyModel
               .getDateFromString(fastPassNonStandardDetailPartyModel.returnEndDate.get()).get()));
         attractionStartTime.initDateTimeValues(timeFormatterDateAndTime
            .format(fastPassNonStandardDetailPartyModel.startDateTime));
         attractionStartTimeLabel.setText(getContext().getString(
            R.string.fps_landing_start_date_valid_starting_label));
         attractionStartTime.setVisibility(View.VISIBLE);
         attractionStartTimeLabel.setVisibility(View.VISIBLE);
         break;

      // The window view shows the entitlement's start and end times. The start-time view shows the
      // show's start and end instead, and the end view is hidden.
      case DAS_SHOW_TIME:
         attractionTime.setVisibility(View.VISIBLE);
         attractionTimeLabel.setVisibility(View.VISIBLE);
         attractionTime.initHourValues(
            timeFormatterTime.format(fastPassNonStandardDetailPartyModel.startDateTime),
            timeFormatterTime.format(fastPassNonStandardDetailPartyModel.endDateTime));

         attractionEndTimeLabel.setVisibility(View.GONE);
         attractionEndTime.setVisibility(View.GONE);
         attractionStartTime.initHourValues(
            timeFormatterTime.format(fastPassNonStandardDetailPartyModel.getShowStartTime()),
            timeFormatterTime.format(fastPassNonStandardDetailPartyModel.getShowEndTime()));
         attractionStartTimeLabel
            .setText(getContext().getString(R.string.fps_landing_start_time_label));
         attractionStartTime.setVisibility(View.VISIBLE);
         attractionStartTimeLabel.setVisibility(View.VISIBLE);
         break;

      // Sets only the entitlement's start time on the start view, with the return label. The
      // window and end views are hidden.
      case DAS_NO_SHOW_TIME:
         attractionTime.setVisibility(View.GONE);
         attractionTimeLabel.setVisibility(View.GONE);

         attractionEndTimeLabel.setVisibility(View.GONE);
         attractionEndTime.setVisibility(View.GONE);

         attractionStartTime.initHourValues(
            timeFormatterTime.format(fastPassNonStandardDetailPartyModel.startDateTime));
         attractionStartTimeLabel.setText(getContext().getString(
            R.string.fps_landing_start_date_return_label));
         break;

      // Shows only the date parsed from returnStartDate, with the valid-on label. That date must
      // be present.
      case NON_SINGLE:
         attractionTime.setVisibility(View.GONE);
         attractionTimeLabel.setVisibility(View.GONE);

         attractionEndTimeLabel.setVisibility(View.GONE);
         attractionEndTime.setVisibility(View.GONE);

         attractionStartTime.initDateValues(timeFormatterDate
            .format(FastPassNonStandardDetailPartyModel
               .getDateFromString(fastPassNonStandardDetailPartyModel.returnStartDate.get()).get()));
         attractionStartTimeLabel.setText(getContext().getString(
               R.string.fps_landing_start_date_valid_on_label));
         
         attractionStartTime.setVisibility(View.VISIBLE);
         attractionStartTimeLabel.setVisibility(View.VISIBLE);
         break;
      // Shows both return dates, the start with the valid-starting label and the end with the
      // valid-through label. Both must be present.
      case NON_RANGED:
         attractionTime.setVisibility(View.GONE);
         attractionTimeLabel.setVisibility(View.GONE);
   
         attractionEndTimeLabel.setVisibility(View.VISIBLE);
         attractionEndTime.setVisibility(View.VISIBLE);
   
         attractionEndTimeLabel.setText(getContext().getString(
            R.string.fps_landing_start_date_valid_through_label));
         attractionEndTime.initHourValues(timeFormatterDate
            .format(FastPassNonStandardDetailPartyModel
               .getDateFromString(fastPassNonStandardDetailPartyModel.returnEndDate.get()).get()));
         attractionStartTime.initDateValues(timeFormatterDate
            .format(FastPassNonStandardDetailPartyModel
               .getDateFromString(fastPassNonStandardDetailPartyModel.returnStartDate.get()).get()));
         attractionStartTimeLabel.setText(getContext().getString(
            R.string.fps_landing_start_date_valid_starting_label));
         attractionStartTime.setVisibility(View.VISIBLE);
         attractionStartTimeLabel.setVisibility(View.VISIBLE);
         break;
      // Same layout as DAS_SHOW_TIME: the entitlement window plus the show times.
      case NOI_SHOW_TIME:
         attractionTime.setVisibility(View.VISIBLE);
         attractionTimeLabel.setVisibility(View.VISIBLE);

         attractionTime.initHourValues(
            timeFormatterTime.format(fastPassNonStandardDetailPartyModel.startDateTime),
            timeFormatterTime.format(fastPassNonStandardDetailPartyModel.endDateTime));
         attractionEndTimeLabel.setVisibility(View.GONE);
         attractionEndTime.setVisibility(View.GONE);
         attractionStartTime.setVisibility(View.VISIBLE);
         attractionStartTimeLabel.setVisibility(View.VISIBLE);
         attractionStartTime.initHourValues(
            timeFormatterTime.format(fastPassNonStandardDetailPartyModel.getShowStartTime()),
            timeFormatterTime.format(fastPassNonStandardDetailPartyModel.getShowEndTime()));
         attractionStartTimeLabel
            .setText(getContext().getString(R.string.fps_landing_start_time_label));
         break;
      // Shows only the entitlement window. Both the start and end views are hidden.
      case NOI_NO_SHOW_TIME:
         attractionTime.setVisibility(View.VISIBLE);
         attractionTimeLabel.setVisibility(View.VISIBLE);
         attractionTime.initHourValues(
            timeFormatterTime.format(fastPassNonStandardDetailPartyModel.startDateTime),
            timeFormatterTime.format(fastPassNonStandardDetailPartyModel.endDateTime));
         attractionEndTimeLabel.setVisibility(View.GONE);
         attractionEndTime.setVisibility(View.GONE);
         attractionStartTime.setVisibility(View.GONE);
         attractionStartTimeLabel.setVisibility(View.GONE);
         break;
      // Shows the show start and end times with the valid-starting label. The window and end views
      // are hidden.
      case DEFAULT:
         attractionTime.setVisibility(View.GONE);
         attractionTimeLabel.setVisibility(View.GONE);

         attractionEndTimeLabel.setVisibility(View.GONE);
         attractionEndTime.setVisibility(View.GONE);

         attractionStartTime.initHourValues(
            timeFormatterTime.format(fastPassNonStandardDetailPartyModel.getShowStartTime()),
            timeFormatterTime.format(fastPassNonStandardDetailPartyModel.getShowEndTime()));
         attractionStartTimeLabel.setText(getContext().getString(
            R.string.fps_landing_start_date_valid_starting_label));
         break;
      }
      // The plural form is chosen by partySize under the locale's rules, and the same number is
      // passed as a string argument. In English, 1 picks the singular form and any other count the
      // plural.
      partyMembers.setText(getContext().getResources().getQuantityString(
         R.plurals.fps_landing_guest_for, partyModel.partySize,
         Integer.toString(partyModel.partySize)));
      
      // Reapplied here so the DAS title is set even when only the card details are redrawn.
      setNonStandardTypeTitle(partyModel);
   }

   private void setupUIHeaderDate(FastPassDetailPartyModel partyModel) {
      // The header always starts as the start operational date, shown as month abbreviation, day
      // and year, under its long day name. For a multi-date span, the separator and end date are
      // shown, and the start drops its year when an end operational date exists. getDateFromString
      // must return a value for each date used, because get() is called on it.
      final FastPassNonStandardDetailPartyModel fastPassDate = (FastPassNonStandardDetailPartyModel) partyModel;
      Date groupByDate = FastPassNonStandardDetailPartyModel.getDateFromString(fastPassDate.startOperationalDate).get();
      String headerMonthYearString = TimeUtility.formatDate(groupByDate, "MMM d, yyyy");
      headerMonthYear.setVisibility(View.VISIBLE);
      headerMonthYear.setText(headerMonthYearString);
      headerDay.setText(StringUtility.getHeaderLongDay(groupByDate, getContext()));
      if (fastPassDate.spansMultipleDates) {
         scoreSeparator.setVisibility(View.VISIBLE);
         headerEndDay.setVisibility(View.VISIBLE);

         String headerMonthYearDay = TimeUtility.formatDate(groupByDate, "MMM d");
         if (fastPassDate.endOperationalDate != null) {
            headerMonthYear.setText(headerMonthYearDay);
         }

         String headerMonthYearEnd = TimeUtility.formatDate(
            FastPassNonStandardDetailPartyModel.getDateFromString(fastPassDate.endOperationalDate)
               .get(), "MMM d, yyyy");
         headerEndMonthYear.setVisibility(View.VISIBLE);
         headerEndDay
            .setText(StringUtility.getHeaderLongDay(
               FastPassNonStandardDetailPartyModel
                  .getDateFromString(fastPassDate.endOperationalDate).get(), getContext()));
         headerEndMonthYear.setText(headerMonthYearEnd);
      }
   }

   @Override
   protected void setupUICtaButtons() {
      RelativeLayout ctaFindButton = (RelativeLayout) getView().findViewById(
         R.id.fp_detail_party_cta_find_btn);
      ctaFindButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            nonStandardDetailAnalyticsHelper.trackActionFastPass("Find on Map");
            showMap();
         }
      });
   }

   @Override
   protected void trackFastPassDetailMoreInfo() {
      nonStandardDetailAnalyticsHelper.trackActionFastPass("FPDetail_MoreInfo");
   }

   @Override
   protected void showMapExtraActions() {
      ViewUtils.collapse(headerDateContainer);
   }

   @Override
   protected void hideMapExtraActions() {
      ViewUtils.expand(headerDateContainer);
   }

   @Override
   protected void onShowMapAnimationStart() {
      detailContainerTimes.setVisibility(View.VISIBLE);
      String reason = ((FastPassNonStandardDetailPartyModel)fastPassDetailPartyModel).reason;
      if(reason == null || !reason.equals("DAS")){
         detailContainerNonStandardType.setVisibility(View.VISIBLE);
      }
      getView().findViewById(com.evtetec.wdpro.apcommerce.R.id.party_list_container)
         .setVisibility(View.VISIBLE);
      extraInfoMapContainer.setVisibility(View.VISIBLE);
      experienceHolder.setVisibility(View.VISIBLE);
      extraInfoAndFooterContainer.setVisibility(((FastPassNonStandardDetailPartyModel) fastPassDetailPartyModel).isHasMultipleExperiences
         ? View.GONE : View.VISIBLE);
   }

   @Override
   protected void onShowMapAnimationEnd() {
      super.onShowMapAnimationEnd();
      detailContainerTimes.setVisibility(View.GONE);
      detailContainerNonStandardType.setVisibility(View.GONE);
      getView().findViewById(com.evtetec.wdpro.apcommerce.R.id.party_list_container)
         .setVisibility(View.GONE);
      extraInfoMapContainer.setVisibility(View.GONE);
      experienceHolder.setVisibility(View.GONE);
   }

   @Override
   protected void hideLoadingAndShowInformation() {
      super.hideLoadingAndShowInformation();
      String reason = ((FastPassNonStandardDetailPartyModel)fastPassDetailPartyModel).reason;
      if(reason == null || !reason.equals("DAS")){
         detailContainerNonStandardType.setVisibility(View.VISIBLE);
      }
      getView().findViewById(com.evtetec.wdpro.apcommerce.R.id.party_list_container)
         .setVisibility(View.VISIBLE);
      extraInfoMapContainer.setVisibility(View.VISIBLE);
   }

   @Override
   protected void doInjectDependencies(FastPassComponent fastPassComponent) {
      fastPassComponent.inject(this);
   }

   @Override
   protected String getHeaderContentDescription() {
      return getString(R.string.fp_accessibility_detail_screen_fragment_title);
   }
}
