/*
 * Shows a guest-entered note in the shared detail layout and lets the user remove it. onCreate
 * reads the item from the arguments, and onCreateView hides the header, image and accessibility
 * sections and builds two button rows. onActivityCreated asks MyPlansManager for the item's detail
 * data, which returns through onRetrieveNonBookableDetailData to fill a DetailViewModel. Removal
 * either deletes the item or drops the current user from its guest list and saves it. The remove
 * and save results both pass through handleResponse, which either closes the screen with a result
 * code and the item id or restores the buttons with an error banner.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlansManager;
import com.evtetec.wdpro.android.mdx.fragments.BaseDetailFragment;
import com.evtetec.wdpro.android.mdx.models.DetailViewModel;
import com.evtetec.wdpro.android.mdx.models.my_plan.GuestEnteredItem;
import com.evtetec.wdpro.android.mdx.utils.snowball.SnowballAnimationUtils;
import com.evtetec.wdpro.android.mdx.views.cta.CallToAction;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

/**
 * Use {@link NoteDetailFragment#newInstance(GuestEnteredItem)} to instantiate this
 * fragment.
 */
public final class NoteDetailFragment extends BaseDetailFragment {

    /**
     * Argument key under which newInstance stores the whole serialized GuestEnteredItem, not just
     * an id.
     */
    private static final String ITINERARY_ITEM = "item_id";

    GuestEnteredItem guestEnteredItem;

    /**
     * Stays 0 when the detail payload has no party members; it is only reported in the detail
     * analytics.
     */
    private int partySize;

    View detailButtonsContainer;
    View removePlanContainer;
    private View removePlanLoader;

    public static NoteDetailFragment newInstance(GuestEnteredItem guestEnteredItem) {
        NoteDetailFragment fragment = new NoteDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ITINERARY_ITEM, guestEnteredItem);
        fragment.setArguments(args);
        return fragment;
    }

    public NoteDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Throws IllegalArgumentException when the arguments lack the item, as happens when the
        // fragment was not created through newInstance.
        Preconditions.checkArgument(args.containsKey(ITINERARY_ITEM),
                "Not ItineraryItem found, please send the ItineraryItem by using the " +
                        "NoteDetailFragment.newInstance(guestEnteredItem)");
        guestEnteredItem = (GuestEnteredItem) args.getSerializable(ITINERARY_ITEM);
    }

    @Override
    public String getAnalyticsPageName() {
        // Page tracking for this screen is done in onRetrieveNonBookableDetailData under its own
        // page name.
        return "ignore";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requested here, after onCreateView, so the handler for the reply can find the views it
        // fills.
        myPlansManager.retrieveItineraryDetailData(guestEnteredItem);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewParent = super.onCreateView(inflater, container, savedInstanceState);

        // we hide the image, location and status that we don't need for a note.
        viewParent.findViewById(R.id.detail_header).setVisibility(View.GONE);
        // Detail content stays hidden until detail data arrives successfully.
        detailContent.setVisibility(View.GONE);

        removePlanLoader = viewParent.findViewById(R.id.snowball_cta_loader);
        detailButtonsContainer = viewParent.findViewById(R.id.detail_buttons_container);
        removePlanContainer = viewParent.findViewById(R.id.snowball_cta_container);
        imageAttraction.setVisibility(View.GONE);
        accessibilityExpandableContainer.setVisibility(View.GONE);

        List<CallToAction> ctaButtonList = Lists.newArrayList();
        // The main button row has a single remove button, which starts the confirmation animation
        // instead of removing anything.
        ctaButtonList.add(new CallToAction(R.drawable.close_icon_48,
                R.string.itinerary_detail_remove,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SnowballAnimationUtils
                                .showCancelCTAButtonsAnimation(detailButtonsContainer, ctaSection,
                                        removePlanContainer);
                        trackAction("DeleteNote");
                    }
                }));
        setCtaButtonsList(ctaButtonList);

        ViewGroup removePlanButtonsSection = (ViewGroup) viewParent.findViewById(R.id.snowball_cta_buttons);
        // Go back runs the hide animation, the counterpart of the one the remove button starts.
        CallToAction cancelCTA = new CallToAction(R.drawable.snowball_button_cancel_plain, R.string.itinerary_detail_go_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SnowballAnimationUtils.hideCancelCTAButtonsAnimation(detailButtonsContainer, ctaSection,
                                removePlanContainer);
                        trackAction("DeleteNoteGoBack");
                    }
                });
        CallToAction removePlanCTA = new CallToAction(R.drawable.itinerary_delete_button,
                R.string.itinerary_detail_delete_note, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the confirmation row for the loader while the request runs.
                removePlanContainer.setVisibility(View.GONE);
                showCancelLoader(true);
                UserMinimumProfile
                        userData = (UserMinimumProfile) authenticationManager.getUserData();
                // The item is deleted outright only when an authenticated user owns it, as checked
                // by belongsTo with the user's xid.
                boolean belongsToUser = authenticationManager.isUserAuthenticated() && guestEnteredItem != null &&
                        guestEnteredItem.belongsTo(userData.getXid());
                if (belongsToUser) {
                    myPlansManager.removeItineraryItem(guestEnteredItem);
                } else if (guestEnteredItem.getGuests() != null) {
                    List<Friend> guests = guestEnteredItem.getGuests();
                    UserMinimumProfile userMinimumProfile =
                            (UserMinimumProfile) authenticationManager
                                    .getUserData();
                    Optional<Friend> userToRemove = FluentIterable.from(guests).filter(Friend
                            .getFilterByIdPredicate(Lists.newArrayList
                                    (userMinimumProfile.getXid())))
                            .first();
                    // orNull gives null when no guest matches the user's xid.
                    guests.remove(userToRemove.orNull());
                    myPlansManager.saveItineraryItem(guestEnteredItem, null);
                } else {
                    // With neither ownership nor guests, the error banner shows and the buttons
                    // return.
                    showErrorBannerMessage();
                    showCancelLoader(false);
                }
                trackAction("DeleteNoteConfirm");
            }
        });
        List<CallToAction> removePlanButtonsList = Lists.<CallToAction>newArrayList();
        removePlanButtonsList.add(cancelCTA);
        removePlanButtonsList.add(removePlanCTA);
        // The confirmation row goes into the snowball_cta_buttons section in the order go back,
        // then delete.
        setCtaButtonsList(removePlanButtonsList, removePlanButtonsSection);

        return viewParent;
    }

    @Subscribe
    public void onRetrieveNonBookableDetailData(final MyPlansManager.ItineraryDetailEvent event) {
        // The loader is hidden whatever the outcome.
        loaderDetailInfo.setVisibility(View.GONE);
        if (event.isSuccess()) {
            detailContent.setVisibility(View.VISIBLE);
            TextView nonBookableTextIndicator = (TextView) getView()
                    .findViewById(R.id.itinerary_non_bookable_text_indicator);
            nonBookableTextIndicator.setText(R.string.itinerary_non_bookable_text);
            MyPlansManager.ItineraryDetail payload = event.payload;
            DetailViewModel.Builder builder = new DetailViewModel.Builder();
            builder.setName(guestEnteredItem.getName()).setDescription(guestEnteredItem.getDescription())
                    .setPartyMembers(payload.partyMembers)
                    .setFriendAndFamilyList(payload.friendsAndFamilyList)
                    .setStartDateTime(guestEnteredItem.getStartDateTime())
                    .setLocation(guestEnteredItem.getLocation()).setNonBookableItem(guestEnteredItem);
            if (payload.partyMembers != null) {
                partySize = payload.partyMembers.size();
            }
            if (guestEnteredItem.getStartDateTime() != null) {
                // Time is shown only when the item has a start, using the pattern hh:mm a, so a
                // 14:05 start reads as 02:05 PM.
                builder.addCardExtraDetailItems(new DetailViewModel.ExtraDetailItem(R.string.plan_detail_time,
                        time.createFormatter("hh:mm a").format(guestEnteredItem.getStartDateTime())));
            }
            DetailViewModel detailViewModel = builder.build();
            setDetailViewModel(detailViewModel);
            Map<String, Object> animationMetrics = Maps.newHashMap();
            animationMetrics.put("party.size", partySize);
            // Records the party size counted above under party.size.
            analyticsHelper.trackStateWithSTEM("tools/myplans/note/detail", getClass().getSimpleName(), animationMetrics);
        } else {
            showErrorBannerMessage();
        }
    }

    @Subscribe
    public void onResponseSaveItineraryItem(final MyPlansManager.SaveItineraryEvent event) {
        // The save result, which comes from removing the user from an item's guests, uses result
        // code 602.
        handleResponse(event.isSuccess(), 602);
    }

    @Subscribe
    public void onResponseRemoveItineraryItem(final MyPlansManager.RemoveItineraryEvent event) {
        // The remove result, which comes from deleting an owned item, uses result code 603.
        handleResponse(event.isSuccess(), 603);
    }

    private void handleResponse(boolean success, int result) {
        if (success) {
            // On success the host is asked to dismiss with the result code and this item's id.
            detailActions.dismissActivity(result, guestEnteredItem.getId());
        } else {
            showCancelLoader(false);
            showErrorBannerMessage();
        }
    }

    @Override
    protected void trackActionChangeParty() {
    }

    void trackAction(String action) {
        // Every action tracked from this screen is tagged with link.category MyPlans.
        Map<String, Object> actionMetrics = Maps.newHashMap();
        actionMetrics.put("link.category",
                "MyPlans");
        analyticsHelper.trackAction(action, actionMetrics);
    }

    @Override
    public void onDismiss() {
        trackAction("Dismiss");
    }

    @Override
    protected boolean hasMapFragment() {
        return false;
    }

    void showCancelLoader(boolean show) {
        // Showing the loader hides the confirmation row; hiding it shows the row again and runs
        // the same hide animation as go back.
        if (show) {
            removePlanLoader.setVisibility(View.VISIBLE);
            removePlanContainer.setVisibility(View.GONE);
        } else {
            removePlanLoader.setVisibility(View.GONE);
            removePlanContainer.setVisibility(View.VISIBLE);
            SnowballAnimationUtils
                    .hideCancelCTAButtonsAnimation(detailButtonsContainer, ctaSection,
                            removePlanContainer);
        }
    }
}
