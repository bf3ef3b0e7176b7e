/*
 * Shows which of the user's registered friends and family share their own friend lists, split into
 * a family list and a friends list. The friend list given to newInstance travels through the
 * arguments bundle into onCreateView. onResume then either redraws results already held in
 * myRelativeFriends or starts a load that asks the friend manager once per registered friend.
 * Answers arrive on the event bus in onRetrieveMutualFriends, which stores non-empty results and
 * marks each friend's call done in the RequiredCalls tracker. The completion handler registered on
 * that tracker hides the progress dialog and runs showData, and tapping a row opens that friend's
 * shared entries.
 */
package com.evtetec.wdpro.android.mdx.fragments.family_and_friends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.adapters.FamilyAndFriendsAdapter;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.connector.volley.RequiredCalls;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AddMutualFriendsFragment extends BaseFragment {
   private static final String LIST_MUTUAL_FRIENDS = "listMutualFriends";
   /**
    * Tracks the outstanding requests by friend XID; each call to loadAllMutualFriends replaces it,
    * and onRetrieveMutualFriends marks answers against it.
    */
   private RequiredCalls calls;

   /**
    * Holds the loaded results: a friend added through onRetrieveMutualFriends sits in exactly one
    * of the two lists and is also a key in the map, and the linked lists keep the order in which
    * answers were stored.
    */
   public static class MyRelativeFriends {
      private Map<Friend, FriendEntries> hisFriendsMap = Maps.newHashMap();
      private List<Friend> myFriends = Lists.newLinkedList();
      private List<Friend> myFamily = Lists.newLinkedList();

      public void addFriend(Friend aFriend, FriendEntries hisFriends) {
         myFriends.add(aFriend);
         hisFriendsMap.put(aFriend, hisFriends);
      }

      public void addFamily(Friend aFamilyMember, FriendEntries hisFriends) {
         myFamily.add(aFamilyMember);
         hisFriendsMap.put(aFamilyMember, hisFriends);
      }

      public FriendEntries get(Friend friend) {
         return hisFriendsMap.get(friend);
      }

      /**
       * Counts map keys, so family and friends together: two family members and three friends give
       * 5.
       */
      public int size() {
         return hisFriendsMap.size();
      }

      /**
       * Returns the live list rather than a copy, and showData hands it straight to the adapter,
       * so the adapter and this holder share one list object.
       */
      public List<Friend> getMyFamily() {
         return myFamily;
      }

      public List<Friend> getMyFriends() {
         return myFriends;
      }

      public boolean containsKey(Object key) {
         return hisFriendsMap.containsKey(key);
      }

   }

   /**
    * Replaced in onCreateView by the list read from the arguments.
    */
   private List<Friend> listMutualFriends = Lists.newArrayList();
   private ListView mFamilyListView;
   private ListView mFriendListView;
   private View mFamilySection;
   private View mFriendSection;
   /**
    * Empty until showData points them at the holder's lists; a tapped row's position indexes into
    * these same lists.
    */
   private List<Friend> mFamilyList = Collections.emptyList();
   private List<Friend> mFriendList = Collections.emptyList();
   private FriendManager friendManager;
   /**
    * A field of the fragment instance rather than of its view, so when the fragment comes back
    * from the back stack onResume can redraw without loading again.
    */
   private MyRelativeFriends myRelativeFriends = new MyRelativeFriends();
   private TextView mFriendsSharingText;
   private TextView mFriendsNotSharingText;
   private TextView mFriendsLoadingText;

   public AddMutualFriendsFragment() {
      super();
   }

   /**
    * The list is copied into an ArrayList, which is Serializable, so it can go through
    * putSerializable whatever list type the caller passed.
    */
   public static AddMutualFriendsFragment newInstance(
         List<Friend> listMutualFriends) {
      AddMutualFriendsFragment fragment = new AddMutualFriendsFragment();
      Bundle arguments = new Bundle();
      arguments.putSerializable(LIST_MUTUAL_FRIENDS,
            Lists.newArrayList(listMutualFriends));
      fragment.setArguments(arguments);
      return fragment;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
         Bundle savedInstanceState) {
      // With no container there is nothing to attach to, so no view is built.
      if (container == null) {
         return null;
      }
      getActivity().setTitle(R.string.family_friends_add_through_friends);
      View view = inflater
            .inflate(
                  R.layout.fragment_my_account_family_and_friends_add_mutual_friend,
                  container, false);
      mFriendsSharingText = (TextView) view.findViewById(R.id.txt_sharing);
      mFriendsNotSharingText = (TextView) view
            .findViewById(R.id.txt_not_sharing);
      mFriendsLoadingText = (TextView) view.findViewById(R.id.txt_loading);
      mFamilySection = view.findViewById(R.id.view_my_family);
      mFriendSection = view.findViewById(R.id.view_my_friends);
      mFamilyListView = (ListView) view.findViewById(R.id.lst_family);
      mFriendListView = (ListView) view.findViewById(R.id.lst_friends);

      mFamilyListView.setOnItemClickListener(createFriendClickedListener(true));
      mFriendListView.setOnItemClickListener(createFriendClickedListener(false));

      // Read here, before onResume passes it to loadData.
      listMutualFriends = (List<Friend>) getArguments().getSerializable(
            LIST_MUTUAL_FRIENDS);

      return view;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // Set here because onResume, which may start a load through this manager, runs after
      // onActivityCreated.
      friendManager = apiClientregistry.getFriendManager();
   }

   @Override
   public void onResume() {
      super.onResume();
      // A holder with at least one entry is redrawn without a request; if no one shared anything,
      // size stays at zero and the load runs again.
      if (myRelativeFriends != null && myRelativeFriends.size() > 0) {
         showData();
      } else {
         loadData();
      }
   }

   /**
    * isFamily picks which list the row position indexes, matching the list that showData gave to
    * that ListView's adapter.
    */
   private AdapterView.OnItemClickListener createFriendClickedListener(
         final boolean isFamily) {
      return new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view,
               int position, long id) {
            Friend friend;
            if (isFamily) {
               friend = mFamilyList.get(position);
            } else {
               friend = mFriendList.get(position);
            }
            ListMutualRegisteredFriendsFragment fragment = ListMutualRegisteredFriendsFragment
                  .newInstance(friend, myRelativeFriends.get(friend));
            baseActivity.pushFragment(fragment, "WillViewFriend");

         }
      };
   }

   private void loadAllMutualFriends(List<Friend> registeredFriends) {
      // A fresh tracker per load, so required IDs from an earlier load do not carry over.
      calls = new RequiredCalls();
      calls.onComplete(new RequiredCalls.RequiredCallsHandler() {
         @Override
         public void onComplete() {
            hideProgressDialog();
            showData();
         }
      });

      // Only registered friends get a request; each XID is registered as required before its
      // request goes out, so the answer's complete call has a pending entry to match.
      for (Friend friend : registeredFriends) {
         if (friend.isRegistered()) {
            calls.require(friend.getXid());
            loadMutualFriends(friend, calls);
         }
      }
   }

   /**
    * Requests the friends of the given friend; the result is stored in
    * onRetrieveMutualFriends.
    */
   private void loadMutualFriends(final Friend friend,
         final RequiredCalls calls) {
      friendManager.retrieveMutualFriends(friend);
   }

   private void loadData() {
      showProgressDialog();
      loadAllMutualFriends(listMutualFriends);
   }

   /**
    * Shows the sharing text when either list has entries and the not-sharing text otherwise; for
    * example, no family and two friends give the sharing text, a hidden family section and a
    * visible friends section with its adapter.
    */
   private void showData() {
      mFamilyList = myRelativeFriends.getMyFamily();
      mFriendList = myRelativeFriends.getMyFriends();

      mFriendsLoadingText.setVisibility(View.GONE);
      if (mFamilyList.isEmpty() && mFriendList.isEmpty()) {
         mFriendsNotSharingText.setVisibility(View.VISIBLE);
         mFriendsSharingText.setVisibility(View.GONE);
      } else {
         mFriendsNotSharingText.setVisibility(View.GONE);
         mFriendsSharingText.setVisibility(View.VISIBLE);
      }

      if (mFamilyList.size() > 0) {
         mFamilySection.setVisibility(View.VISIBLE);
         mFamilyListView
               .setAdapter(new FamilyAndFriendsAdapter(
                     getActivity(),
                     R.layout.family_and_friends_mutual_list_item,
                     mFamilyList, myRelativeFriends));
      } else {
         mFamilySection.setVisibility(View.GONE);
      }

      if (mFriendList.size() > 0) {
         mFriendSection.setVisibility(View.VISIBLE);
         mFriendListView.setAdapter(new FamilyAndFriendsAdapter(getActivity(),
               R.layout.family_and_friends_mutual_list_item, mFriendList,
               myRelativeFriends));
      } else {
         mFriendSection.setVisibility(View.GONE);
      }
   }

   @Override
   public String getAnalyticsPageName() {
      return "tools/profile/familyfriends/viewfriends";
   }

   @Subscribe
   public void onRetrieveMutualFriends(
         final FriendManager.RetrieveMutualFriendsEvent event) {
      final Friend myFriend = event.getMyFriend();
      if (event.isSuccess()) {
         FriendEntries friendEntries = event.getPayload();
         // A load started again on resume may get this friend's answer twice; it is stored once.
         if (!friendEntries.isEmpty() && !myRelativeFriends.containsKey(myFriend)) {
            // The friend's own isFamily flag decides which of the two lists it joins.
            if (myFriend.isFamily()) {
               myRelativeFriends.addFamily(myFriend, friendEntries);
            } else {
               myRelativeFriends.addFriend(myFriend, friendEntries);
            }
         }

      }
      // Called on failure and on an empty answer as well, so every answered friend counts toward
      // completion.
      calls.complete(myFriend.getXid());

   }

}
