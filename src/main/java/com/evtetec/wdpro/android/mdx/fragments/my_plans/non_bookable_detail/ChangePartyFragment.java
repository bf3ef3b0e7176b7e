/*
 * Lets the user change which people are in the party for a non-bookable itinerary item and saves
 * the new selection. newInstance stores a DetailViewModel in the arguments. onCreateView builds
 * the member list and a hidden continue button. onActivityCreated then checks the arguments and
 * the host, and fills the adapter with the current party and the family-and-friends list.
 * Selection changes from the adapter show or hide the continue button. Tapping it starts a save
 * through MyPlansManager, whose outcome arrives as an Otto SaveItineraryEvent handled in
 * onSavedItinierary. Guests added on another screen come back through onActivityResult and are
 * inserted as selected.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans.non_bookable_detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlansManager;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.choose_party.BaseChoosePartyAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.PartyMemberModel;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.non_bookable_detail.adapters.FriendSelectorAdapter;
import com.evtetec.wdpro.android.mdx.models.DetailViewModel;
import com.evtetec.wdpro.android.mdx.utils.snowball.SnowballAnimationUtils;
import com.evtetec.wdpro.android.mdx.views.anim.SnowballItemAnimator;
import com.evtetec.wdpro.android.mdx.views.sticky_header.StickyHeadersItemDecoration;
import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.support.dialog.Banner;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import java.util.List;

public class ChangePartyFragment extends BaseFragment implements BaseChoosePartyAdapter.ChoosePartyAdapterListener {

   /**
    * Suffix added to each precondition message in onActivityCreated.
    */
   private static final String ERROR_GENERAL_TAG = ", please ensure that your are using ChangePartyFragment." + "newInstance";

   /**
    * Argument key under which newInstance stores the serialized model and onActivityCreated reads
    * it back.
    */
   protected static final String KEY_NON_BOOKABLE = "Key_Non_Bookable";

   private FrameLayout btnChangeParty;
   private RecyclerView recyclerView;
   private StickyHeadersItemDecoration stickyHeadersItemDecoration;
   private View loader;

   protected DetailViewModel detailModel;
   protected ChangePartyActions actions;
   /**
    * Set to true once a guest is returned through onActivityResult and passed on to the host in
    * onChangedParty; nothing here sets it back to false.
    */
   protected boolean hasNewAddedGuest;
   protected FriendSelectorAdapter friendSelectorAdapter;

   private MdxApplication mdxApplication;
   private MyPlansManager myPlansManager;

   /**
    * Use this factory to create the fragment, because onActivityCreated throws
    * IllegalStateException when the arguments or this key are missing.
    */
   public static ChangePartyFragment newInstance(DetailViewModel nonBookableDetailModel) {
      Bundle args = new Bundle();
      args.putSerializable(KEY_NON_BOOKABLE, nonBookableDetailModel);

      ChangePartyFragment nbf = new ChangePartyFragment();
      nbf.setArguments(args);

      return nbf;
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View viewContainer = inflater.inflate(R.layout.fragment_change_party, container, false);
      btnChangeParty = (FrameLayout) viewContainer.findViewById(R.id.container_btn_change_party_continue);
      recyclerView = (RecyclerView) viewContainer.findViewById(R.id.scrollable_child);
      loader = viewContainer.findViewById(R.id.loading_change_party);
      SnowballItemAnimator animator = SnowballAnimationUtils.getDefaultItemAnimator(getResources());
      LinearLayoutManager manager = new LinearLayoutManager(getActivity());
      manager.setOrientation(LinearLayoutManager.VERTICAL);
      // The adapter is created here but only filled in onActivityCreated, which the fragment
      // lifecycle runs after onCreateView, so the adapter and decoration already exist there.
      friendSelectorAdapter = getFriendSelectorAdapter(animator, manager);
      stickyHeadersItemDecoration = new StickyHeadersItemDecoration(friendSelectorAdapter);
      recyclerView.setLayoutManager(manager);
      // The item animator is taken from the adapter rather than from the local animator passed
      // into it.
      recyclerView.setItemAnimator(friendSelectorAdapter.getItemAnimator());
      recyclerView.setAdapter(friendSelectorAdapter);
      recyclerView.addItemDecoration(stickyHeadersItemDecoration);
      viewContainer.findViewById(R.id.btn_change_party_continue).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            // Showing the loader and collapsing the button stops a second submit while the save
            // runs; onSavedItinierary undoes both.
            loader.setVisibility(View.VISIBLE);
            handleBottomButtonBehavior(btnChangeParty, false);
            onChangePartyClicked();
         }
      });
      return viewContainer;
   }

   /**
    * The adapter of the party list.
    */
   protected FriendSelectorAdapter getFriendSelectorAdapter(SnowballItemAnimator itemAnimator, LinearLayoutManager llm) {
      return new FriendSelectorAdapter<>(getActivity(), this, itemAnimator, llm);
   }

   /**
    * Sends the item together with the selected xids; no result is returned here, and the outcome
    * is handled later in onSavedItinierary.
    */
   protected void onChangePartyClicked() {
      myPlansManager.saveItineraryItem(detailModel.getNonBookableItem(), friendSelectorAdapter.getSelectedXid());
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // If arguments are wrong.
      Preconditions.checkState(getArguments() != null, "Arguments can't be null " + ERROR_GENERAL_TAG);
      Preconditions.checkState(getArguments().containsKey(KEY_NON_BOOKABLE),
            "Arguments must contains KEY_NON_BOOKABLE " + ERROR_GENERAL_TAG);

      // Every callback (title, add guest, finished change, scroll listener) goes through the host
      // activity, so the cast below is checked first.
      Preconditions.checkState(getActivity() instanceof ChangePartyActions,
            "The parent activity must implements ChangePartyActions");

      actions = (ChangePartyActions) getActivity();
      actions.setTitle(getString(R.string.change_party_snowball_title));
      mdxApplication = (MdxApplication) getActivity().getApplicationContext();
      myPlansManager = mdxApplication.getMdxManagerComponent().getMyPlansManager();

      detailModel = (DetailViewModel) getArguments().getSerializable(KEY_NON_BOOKABLE);

      UserMinimumProfile userProfile = (UserMinimumProfile) authenticationManager.getUserData();
      // The adapter gets two lists: the item's current party members and the filtered
      // family-and-friends list, each converted using the signed-in user's xid.
      friendSelectorAdapter.setValues(PartyMemberModel.createsNewInstanceFromProfileList(
            detailModel.getPartyMembers(), userProfile.getXid()), PartyMemberModel.createsNewInstanceFromProfileList(
            detailModel.filterFamilyAndFriends(), userProfile.getXid()));

      // The sticky headers are tied to a header container that lives in the activity's layout, not
      // in this fragment's view.
      stickyHeadersItemDecoration.setTopView(getActivity().findViewById(
            com.evtetec.wdpro.park.R.id.snowball_header_container));
      actions.setQuickReturnScrollListener(recyclerView);
   }

   @Override
   public final String getAnalyticsPageName() {
      return "ignore";
   }

   @Override
   public final void selectMembersListChanged(boolean shouldScrollUp) {
      // The continue button is visible only while at least one member is selected; for example,
      // deselecting the last member collapses it.
      handleBottomButtonBehavior(btnChangeParty, !friendSelectorAdapter.getSelectedMembers().isEmpty());
   }

   /**
    * Acts only when the wanted state differs from the current one, so repeated calls with the same
    * flag do nothing. Expanding uses btnChangeParty's height as the target even when a different
    * container is passed, and collapsing goes to height 0.
    */
   protected final void handleBottomButtonBehavior(View container, boolean show) {
      if (show && !container.isShown()) {
         SnowballAnimationUtils.expand(container, btnChangeParty.getHeight(), null,
               getResources().getInteger(R.integer.change_party_button_animation_duration));
      } else if (!show && container.isShown()) {
         SnowballAnimationUtils.collapse(container, 0, null,
               getResources().getInteger(R.integer.change_party_button_animation_duration));
      }
   }

   @Override
   public final void addNewGuest() {
      actions.addNewGuest(this);
   }

   @Override
   public final void onMemberChanged() {
      // nothing to do
   }

   @Subscribe
   public final void onSavedItinierary(MyPlansManager.SaveItineraryEvent event) {
      // On both success and failure the loader is hidden and the button shown again, so the user
      // can retry.
      loader.setVisibility(View.GONE);
      handleBottomButtonBehavior(btnChangeParty, true);
      if (event.isSuccess()) {
         // The selected xids are read from the adapter again when the event arrives, not kept from
         // the click.
         actions.onChangedParty(friendSelectorAdapter.getSelectedXid(), hasNewAddedGuest);
      } else {
         Banner.Builder builderError = new Banner.Builder(getString(R.string.common_error_message), getClass()
               .getSimpleName(), getActivity());
         builderError.isCancelable = true;
         builderError.bannerType = Banner.BannerType.MESSAGE;
         Banner.showBanner(builderError, getFragmentManager(), getClass().getSimpleName());
      }
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Only results for request code 1000 with RESULT_OK are handled, and only when the extras
      // hold a non-null "EXTRA_FRIEND" profile.
      if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
         Bundle extras = data.getExtras();
         if (extras != null && extras.getSerializable("EXTRA_FRIEND") != null) {
            // The flag is set before the guest is added, so any later save reports that a guest
            // was added.
            hasNewAddedGuest = true;
            onNewGuestAdded((Profile) extras.getSerializable("EXTRA_FRIEND"));
         }
      }
   }

   protected void onNewGuestAdded(Profile profile) {
      UserMinimumProfile userProfile = (UserMinimumProfile) authenticationManager.getUserData();
      // The new profile is converted with the signed-in user's xid and added as already selected.
      friendSelectorAdapter.addNewGuestAsSelected(PartyMemberModel.transformProfileIntoPartyMemberModel(profile,
            userProfile.getXid(), true));
      // Scrolls back to the first list position after the insert.
      recyclerView.smoothScrollToPosition(0);
   }

   /**
    * Callbacks the hosting activity must implement.
    */
   public interface ChangePartyActions {
      void setTitle(CharSequence title);

      /**
       * Receives the saved selection's xids and whether any guest was added while this fragment
       * was shown.
       */
      void onChangedParty(List<String> selectedXids, boolean hasNewAddedGuest);

      /**
       * Receives this fragment, whose onActivityResult handles a returned guest.
       */
      void addNewGuest(Fragment fragment);

      void setQuickReturnScrollListener(RecyclerView recyclerView);
   }
}
