/*
 * Offers two ways to add someone: directly, through AddFriendFragment, or through the user's
 * existing friends, through AddMutualFriendsFragment. The friend list given to newInstance goes
 * through the arguments bundle, is read in onCreateView and is passed on when the mutual option is
 * tapped.
 */
package com.evtetec.wdpro.android.mdx.fragments.family_and_friends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.google.common.collect.Lists;

import java.util.List;

public class AddSelectorFragment extends BaseFragment{
   private static final String LIST_FRIENDS = "listFriends";
   private List<Friend> listMutualFriends = Lists.newArrayList();
   private View mAddFriendView;
   private View mAddMutualView;

   public AddSelectorFragment() {
      super();
   }
   
   public static AddSelectorFragment newInstance(List<Friend> listFriends){
      AddSelectorFragment fragment = new AddSelectorFragment();
      Bundle arguments = new Bundle();
      // Copied into an ArrayList so the bundle holds a Serializable list whatever list type the
      // caller passed.
      arguments.putSerializable(LIST_FRIENDS, Lists.newArrayList(listFriends));
      fragment.setArguments(arguments);
      return fragment;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
         Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_my_account_family_and_friends_add_selector, container,
            false);
      mAddFriendView = view.findViewById(R.id.view_add_friend);
      mAddMutualView = view.findViewById(R.id.view_add_mutual_friend);
      // Read as the view is built; the click listeners are attached in onActivityCreated, which
      // runs after onCreateView, so both views already exist there.
      listMutualFriends = (List<Friend>) getArguments().getSerializable(LIST_FRIENDS);
      return view;
   }
   
   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      getActivity().setTitle(R.string.title_add_new_friend);

      mAddFriendView.setOnClickListener(createAddFriendOnClick());
      mAddMutualView.setOnClickListener(createAddMutualOnClick());
   }
   
   private View.OnClickListener createAddMutualOnClick(){
      return new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Hands the same list on; AddMutualFriendsFragment.newInstance copies it again into
            // its own arguments.
            BaseFragment fragment = AddMutualFriendsFragment.newInstance(listMutualFriends);
            baseActivity.pushFragment(fragment);
         }

      };
   }
   
   private View.OnClickListener createAddFriendOnClick() {
      return new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            BaseFragment fragment = new AddFriendFragment();
            baseActivity.pushFragment(fragment);
         }

      };
   }

   @Override
   public String getAnalyticsPageName(){
      return "tools/profile/familyfriends/howtoaddmodal";
   }
   
   
}
