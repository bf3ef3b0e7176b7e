/*
 * Shows the detail screen for a plan item that is not booked. The item arrives serialized in the
 * fragment arguments, onActivityCreated asks the plans manager for its detail data, and the answer
 * comes back as an Otto bus event that onRetrieveNonBookableDetailData turns into a
 * DetailViewModel for the base class. The remove action swaps in a confirmation panel whose
 * confirm button either deletes the item or drops the current user from its guests. Save and
 * remove responses arrive as further events and either close the activity with a result code or
 * restore the panel with an error banner.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans.non_bookable_detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlansManager;
import com.evtetec.wdpro.android.mdx.fragments.BaseDetailFragment;
import com.evtetec.wdpro.android.mdx.models.DetailViewModel;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.NonBookableItem;
import com.evtetec.wdpro.android.mdx.utils.snowball.SnowballAnimationUtils;
import com.evtetec.wdpro.android.mdx.views.cta.CallToAction;
import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.google.common.base.Predicate;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public final class NonBookableDetailFragment extends BaseDetailFragment {

	/**
	 * Delay handed to sendPostDelayForFocus so accessibility focus lands on the remove-plan title
	 * after the panel animation has started.
	 */
	private static final int ACCESSIBILITY_FOCUS_DELAY = 1300;
	/**
	 * Argument key for the serialized item; onCreate refuses to continue without it.
	 */
	private static final String ITINERARY_ITEM = "item_id";
	/**
	 * Optional argument key holding selected member xids; when present, the party and friends
	 * lists are filtered by it and the activity result is set to 600.
	 */
	private static final String FRIEND_LIST_UPDATED = "Updated_Party_Members";
	private static final int SNOWBALL_ANIMATION_DURATION = 1000;

	/**
	 * Spinner shown while a remove or save request is in flight; bound in onCreateView.
	 */
	private View removePlanLoader;
	View detailButtonsContainer, removePlanContainer, removePlanTitle;
	/**
	 * Set in onCreate from the arguments, so it is available before onCreateView's click handlers
	 * or any bus event can run.
	 */
	ItineraryItem nonBookableItem;

	/**
	 * Builds on the single-argument overload, so getArguments() is never null here; the list is
	 * copied into an ArrayList because Bundle only stores ArrayList<String>.
	 */
	public static NonBookableDetailFragment newInstance(NonBookableItem nonBookableItem, List<String> selectedMembers) {
		NonBookableDetailFragment nonBookableDetailFragment = NonBookableDetailFragment.newInstance(nonBookableItem);
		nonBookableDetailFragment.getArguments().putStringArrayList(FRIEND_LIST_UPDATED, Lists.newArrayList(selectedMembers));
		return nonBookableDetailFragment;
	}

	public static NonBookableDetailFragment newInstance(NonBookableItem nonBookableItem) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(ITINERARY_ITEM, nonBookableItem);
		NonBookableDetailFragment nonBookableDetailFragment = new NonBookableDetailFragment();
		nonBookableDetailFragment.setArguments(bundle);
		return nonBookableDetailFragment;
	}

	@Override
	protected boolean hasMapFragment() {
		return true;
	}

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    // Throws IllegalArgumentException when the fragment was created without newInstance.
    Preconditions.checkArgument(arguments.containsKey(ITINERARY_ITEM), 
    		"Not ItineraryItem found, please send the ItineraryItem by using the NonBookableDetailFragment.newInstance(nonBookableItem)");
    // Stored as a NonBookableItem but held through its ItineraryItem type.
    nonBookableItem = (ItineraryItem) arguments.getSerializable(ITINERARY_ITEM);
  }
  
  @Override
  public String getAnalyticsPageName() {
  	return "ignore";
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The result arrives asynchronously as an ItineraryDetailEvent, handled by
    // onRetrieveNonBookableDetailData.
    myPlansManager.retrieveItineraryDetailData(nonBookableItem);
    detailActions.setTitle(null);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // Kept hidden until the detail event succeeds and makes it visible again.
    detailContent.setVisibility(View.GONE);
    removePlanLoader = view.findViewById(R.id.mydisney_cancel_loader);
    detailButtonsContainer = view.findViewById(R.id.nonBookableNormalButtonContainer);
    removePlanContainer = view.findViewById(R.id.remove_plan_container);
    removePlanTitle = view.findViewById(R.id.title);

    List<CallToAction> ctas = new ArrayList<>();
    // Remove action: animates the normal CTAs out and the confirmation panel in, then moves
    // accessibility focus to its title.
    ctas.add(new CallToAction(R.drawable.close_icon_48, R.string.cta_x, new View.OnClickListener() {

      @Override
      public void onClick(final View v) {
        SnowballAnimationUtils.showCancelCTAButtonsAnimation(detailButtonsContainer, ctaSection, removePlanContainer);
        analyticsHelper.trackAction("RemoveFromPlans", getAnalyticCommonMap(true, true));
        AccessibilityUtil.getInstance(getContext()).sendPostDelayForFocus(removePlanTitle, ACCESSIBILITY_FOCUS_DELAY);
      }
    }));

    ctas.add(new CallToAction(R.drawable.ic_det_map_blue, R.string.location_map_action_button_title, new View.OnClickListener() {

      @Override
      public void onClick(final View v) {
        showMap();
        analyticsHelper.trackAction("FindOnMap", getAnalyticCommonMap(true, false));
      }
    }));

    setCtaButtonsList(ctas);

    ViewGroup normal_buttons_container = (ViewGroup) view.findViewById(R.id.remove_plan_buttons);
    // Clears whatever the layout placed there, so the panel holds only the go-back and confirm
    // buttons added below.
    normal_buttons_container.removeAllViews();

    CallToAction goBackButton = new CallToAction(R.drawable.cancel_back_48, R.string.go_back, new View.OnClickListener() {

      @Override
      public void onClick(final View view) {
        SnowballAnimationUtils.hideCancelCTAButtonsAnimation(detailButtonsContainer, ctaSection, removePlanContainer);
        analyticsHelper.trackAction("RemoveFromPlansBack", getAnalyticCommonMap(true, false));
      }
    });

    CallToAction confirmButton = new CallToAction(R.drawable.cancel_yesdelete_48, R.string.yes_delete, new View.OnClickListener() {

      @Override
      public void onClick(final View view) {
        // Hides the panel and shows the spinner until a save or remove response, or the local
        // error branch, restores it.
        removePlanContainer.setVisibility(View.GONE);
        showCancelLoader(true);

        UserMinimumProfile userInfo = (UserMinimumProfile) authenticationManager.getUserData();
        // The item counts as the user's own only when they are signed in and belongs matches their
        // xid; for example, a shared plan created by another guest goes to the guest branch
        // instead.
        boolean isMyPlusProfileNonBookableItem = authenticationManager.isUserAuthenticated() 
        		&& nonBookableItem != null && nonBookableItem.belongsTo(userInfo.getXid());
        if (isMyPlusProfileNonBookableItem) {
          // Answered by a RemoveItineraryEvent, which closes the screen with result 601 on
          // success.
          myPlansManager.removeItineraryItem(nonBookableItem);
        } else if (nonBookableItem.getGuests() != null) {
        	// Remove only the current user from the guests of the plan
        	List<Friend> guests = nonBookableItem.getGuests();
        	UserMinimumProfile userData = (UserMinimumProfile) authenticationManager.getUserData();
					// Removes the first guest whose id matches the current user's xid, leaving the
					// other guests on the plan, then saves the whole item; the SaveItineraryEvent
					// closes the screen with result 600 on success.
					guests.remove(FluentIterable
	        				.from(guests)
	        				.filter(Friend.getFilterByIdPredicate(Lists.newArrayList(userData.getXid())))
	        				.first().orNull());
					myPlansManager.saveItineraryItem(nonBookableItem, null);
        } else {
        	// Neither owned nor shared, so nothing is sent; the error banner shows and the panel
        	// returns.
        	showErrorBannerMessage();
        	showCancelLoader(false);
        }
        analyticsHelper.trackAction("RemoveFromPlansCancel", getAnalyticCommonMap(true, false));
      }
    });
    List<CallToAction> buttons = new ArrayList<>();
    buttons.add(goBackButton);
    buttons.add(confirmButton);
    for (CallToAction button: buttons) {
      normal_buttons_container.addView(createButton(button));
    }
    
    return view;
  }
  
  @Subscribe
  public void onRetrieveNonBookableDetailData(MyPlansManager.ItineraryDetailEvent event) {
    // The loading indicator is hidden whether the request succeeded or failed.
    loaderDetailInfo.setVisibility(View.GONE);
    if (event.isSuccess()) {
      detailContent.setVisibility(View.VISIBLE);
      MyPlansManager.ItineraryDetail itineraryDetail = event.payload;

      DetailViewModel.Builder builder = new DetailViewModel.Builder();
      builder.setName(nonBookableItem.getName())
          .setStartDateTime(nonBookableItem.getStartDateTime())
          .setLocation(nonBookableItem.getLocation())
          .setNonBookableItem(nonBookableItem);

      if (itineraryDetail.facilityFinderItem != null) {
        builder.setFacility(itineraryDetail.facilityFinderItem)
            .setSmallThumbUrl(itineraryDetail.facilityFinderItem.facility.getListImageUrl())
            .setLandName(itineraryDetail.facilityFinderItem.facility.getAncestorLand());
      }
      // Adds a time row only when the item has a start time, in 12-hour form such as "02:30 PM".
      if (nonBookableItem.getStartDateTime() != null) {
        builder.addCardExtraDetailItems(new DetailViewModel.ExtraDetailItem(R.string.non_bookable_detail_time,
            time.createFormatter("hh:mm a").format(nonBookableItem.getStartDateTime())));
      }

      int partySize = 0;
      // Filtered mode, for example selected xids [A, B], detail party members [A, C] and friends
      // [B, D]: the party becomes A then B (size 2) and the friends list becomes [D].
      if (getArguments().containsKey(FRIEND_LIST_UPDATED)) {
      	final ArrayList<String> partyMembers = getArguments().getStringArrayList(FRIEND_LIST_UPDATED);
      	List<Profile> updatedPartyGuests = new ArrayList<>();
        // A null party member list is treated as empty here; friends matching a selected xid are
        // appended after the matching party members.
        updatedPartyGuests.addAll(ImmutableList.copyOf(FluentIterable.from(itineraryDetail.partyMembers != null ? itineraryDetail.partyMembers : ImmutableList.<Profile>of())
            .filter(new Predicate<Profile>() { 
            	@Override
            	public boolean apply(Profile input) {
            		return partyMembers.contains(input.getXid());
            	}
            })));
        updatedPartyGuests.addAll(ImmutableList.copyOf(FluentIterable.from(itineraryDetail.friendsAndFamilyList)
            .filter(new Predicate<Profile>() {
            	@Override
            	public boolean apply(Profile input) {
            		return partyMembers.contains(input.getXid());
            	}
            })));
        partySize = updatedPartyGuests.size();
        // The friends list keeps only those not selected, so no profile shows in both lists.
        builder.setPartyMembers(updatedPartyGuests)
        		.setFriendAndFamilyList(ImmutableList.copyOf(FluentIterable.from(itineraryDetail.friendsAndFamilyList)
        				.filter(new Predicate<Profile>() {
        					@Override
        					public boolean apply(Profile input) {
        						return !partyMembers.contains(input.getXid());
        					}
        				})));
        getActivity().setResult(600);
      } else {
        // Unfiltered mode shows the lists exactly as the detail event returned them; party size
        // stays 0 when partyMembers is null.
        builder.setPartyMembers(itineraryDetail.partyMembers)
            .setFriendAndFamilyList(itineraryDetail.friendsAndFamilyList);
        if (itineraryDetail.partyMembers != null) {
          partySize = itineraryDetail.partyMembers.size();
        }
      }
      // The party count row is added only for a non-empty party.
      if (partySize > 0) {
        builder.addCardExtraDetailItems(new DetailViewModel.ExtraDetailItem(R.string.non_bookable_detail_party,
            getString(R.string.my_plans_party_count, partySize)));
      }
      // ACCESIBILITY
      builder.setAccessibilityDetailList(getAccessibilityInfo(itineraryDetail.facilityFacets,
          FacetCategory.FacetCategoryTypes.ACCESSIBILITY_HEARING_VISUAL,
          FacetCategory.FacetCategoryTypes.ACCESSIBILITY_MOBILITIES,
          FacetCategory.FacetCategoryTypes.ACCESSIBILITY_SERVICE_ANIMALS));
      // HEALTH WARNING
      displayHealtWarningMessage(itineraryDetail.facilityFacets, builder);
      // ENTERTAINMENT
      addFacet(R.string.non_bookable_detail_type, createFacetsText(FacetCategory.FacetCategoryTypes.ENTERTAINMENT_TYPE, itineraryDetail.facilityFacets, true), builder);
      // TOPICS
      addFacet(R.string.non_bookable_detail_interests, createFacetsText(FacetCategory.FacetCategoryTypes.INTERESTS, itineraryDetail.facilityFacets, true), builder);
      // RECOMMENDED FOR
      addFacet(R.string.non_bookable_detail_recommended_for, createFacetsText(FacetCategory.FacetCategoryTypes.AGE, itineraryDetail.facilityFacets, false), builder);
      DetailViewModel detailViewModel = builder.build();

      // Hands the finished model to the base class to render; analytics is tracked only after a
      // successful load.
      setDetailViewModel(detailViewModel);
      analyticsHelper.trackStateWithSTEM("tools/myplans/nonbookabledetails", getClass().getSimpleName(), getAnalyticCommonMap(false, true));
    } else {
      showErrorBannerMessage();
    }
  }
  

  @Subscribe
  public void onResponseSaveItineraryItem(MyPlansManager.SaveItineraryEvent event) {
    // Saving happens when the current user is removed from a shared plan's guests.
    handleResponse(event.isSuccess(), 600);
  }

  @Subscribe
  public void onResponseRemoveItineraryItem(MyPlansManager.RemoveItineraryEvent event) {
    // Removing happens when the signed-in user owns the plan.
    handleResponse(event.isSuccess(), 601);
  }

  /**
   * Shared by both responses: success dismisses the activity with the given code and the item's
   * id; failure brings back the confirmation panel and shows an error.
   */
  private void handleResponse(boolean success, int resultCode) {
    if (success) {
    	detailActions.dismissActivity(resultCode, nonBookableItem.getId());
      analyticsHelper.trackStateWithSTEM("tools/myplans/nonbookabledetails/cancel/confirmation", getClass().getSimpleName(), getAnalyticCommonMap(false, false));
    } else {
      showCancelLoader(false);
      showErrorBannerMessage();
    }
  }

  @Override
  protected void trackActionChangeParty() {
    analyticsHelper.trackAction("ChangeParty", getAnalyticCommonMap(true, false));
  }

  /**
   * Toggles between the spinner and the confirmation panel; hiding the spinner also runs the hide
   * animation so the normal CTA buttons come back.
   */
  void showCancelLoader(boolean showLoader) {
    if (showLoader) {
      removePlanLoader.setVisibility(View.VISIBLE);
      removePlanContainer.setVisibility(View.GONE);
    } else {
      removePlanLoader.setVisibility(View.GONE);
      removePlanContainer.setVisibility(View.VISIBLE);
      SnowballAnimationUtils.hideCancelCTAButtonsAnimation(detailButtonsContainer, ctaSection, removePlanContainer);
    }
  }
}
