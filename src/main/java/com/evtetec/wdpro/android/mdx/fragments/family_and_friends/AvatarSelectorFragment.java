/*
 * Lets the user pick an avatar from a grid, either for their own profile or for a friend. The
 * avatar type and current avatar ID come from the arguments, which are read in onCreate. Each
 * resume asks the avatar manager for square mobile avatars, and the answer arrives on the event
 * bus in onRetrieveAllAvatars, which sorts the list and fills the grid. A tap either posts a
 * profile change event or stores the avatar on the session, depending on the type, and then leaves
 * the screen.
 */
package com.evtetec.wdpro.android.mdx.fragments.family_and_friends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.adapters.AvatarGridAdapater;
import com.evtetec.wdpro.android.mdx.business.AvatarManager;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.events.ProfileAvatarChangeEvent;
import com.evtetec.wdpro.android.mdx.models.user.Avatar;
import com.evtetec.wdpro.android.mdx.models.user.AvatarEntries;
import com.squareup.otto.Subscribe;

import java.util.Collections;
import java.util.List;

public class AvatarSelectorFragment extends BaseFragment {
   /**
    * Stays null if the arguments carry no type; a tap then selects nothing and only pops back.
    */
   private AvatarType avatarType;

   public static enum AvatarType {
      PROFILE,
      FRIEND
   }

   public static final String AVATAR_TYPE_KEY = "avatar_type_key";
   public static final String CURRENT_AVATAR_ID_KEY = "current_avatar_id_key";

   private AvatarGridAdapater mAvatarAdapter;
   private GridView mGridView;
   private AvatarManager avatarManager;
   private String currentAvatarId;
   private Avatar mSelectedAvatar;

   public static AvatarSelectorFragment getInstance(
         AvatarType avatarType, String currentAvatarId) {
      AvatarSelectorFragment fragment = new AvatarSelectorFragment();
      Bundle arguments = new Bundle();
      arguments.putString(CURRENT_AVATAR_ID_KEY, currentAvatarId);
      arguments.putSerializable(AVATAR_TYPE_KEY, avatarType);
      fragment.setArguments(arguments);
      return fragment;
   }
   
   /**
    * Missing arguments leave both fields null; the current avatar ID is passed to the grid adapter
    * as it is.
    */
   private void parseBundle(){
      Bundle arguments = getArguments();
      if (arguments != null) {
         currentAvatarId = arguments.getString(CURRENT_AVATAR_ID_KEY);
         if(arguments.containsKey(AVATAR_TYPE_KEY)) {
            avatarType = (AvatarType) arguments.getSerializable(AVATAR_TYPE_KEY);
         }
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Parsed in onCreate so both values are set before the view is built and before any avatars
      // arrive.
      parseBundle();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
         Bundle savedInstanceState) {
      View view = inflater.inflate(
            R.layout.fragment_my_account_family_and_friends_avatar_selector,
            container, false);

      mGridView = (GridView) view.findViewById(R.id.grid_avatars);
      mGridView.setOnItemClickListener(createOnItemClick());

      return view;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      avatarManager = apiClientregistry.getAvatarManager();
   }

   @Override
   public void onResume() {
      super.onResume();
      // Runs on every resume, so returning to this screen fetches and rebuilds the grid again.
      updateAvatarData();
      getActivity().setTitle(R.string.title_change_character);
   }

   private AdapterView.OnItemClickListener createOnItemClick() {
      return new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position,
               long id) {
            // The grid returns the adapter's item at that position; a null item shows an error
            // dialog and keeps the user on this screen.
            mSelectedAvatar = (Avatar) mGridView
                  .getItemAtPosition(position);
            if (mSelectedAvatar != null) {
               if( avatarType != null ) {
                  if( avatarType.equals(AvatarType.PROFILE) ) {
                     // A profile choice goes out as a bus event, while a friend choice is stored
                     // on the session.
                     bus.post(new ProfileAvatarChangeEvent(mSelectedAvatar));
                  } else if( avatarType.equals(AvatarType.FRIEND) ) {
                     session.setFriendAvatarUpdatedId(mSelectedAvatar);
                  }
               }
               baseActivity.popBackStack(null, false);
            } else {
               showConfirmDialog(R.string.common_error_title, R.string.about_me_change_avatar_none_selected_error);
            }
         }
      };
   }

   public void updateAvatarData() {
      showProgressDialog();
      avatarManager.retrieveAvatarsByMedia(Avatar.AvatarMedia.AVATAR_MOBILE_SQUARE);
   }

   @Override
   public String getAnalyticsPageName() {
      return "tools/profile/familyfriends/managedfriend/profile/edit/changeavatar";
   }
   
   @Subscribe
   public void onRetrieveAllAvatars(AvatarManager.RetrieveAvatarsEvent event){
      // The dialog shown in updateAvatarData is closed on success and failure alike.
      hideProgressDialog();
      if (event.isSuccess()) {
         AvatarEntries avatarEntries = event.getPayload();
         List<Avatar> avatarsList = avatarEntries.getEntries();
         // Sorts the payload's list in place using the natural order of Avatar.
         Collections.sort(avatarsList);
         // The current avatar ID is passed to the adapter together with the sorted list.
         mAvatarAdapter = new AvatarGridAdapater(getActivity(), R.layout.avatar_item, avatarsList, currentAvatarId);
         mGridView.setAdapter(mAvatarAdapter);
      } else {
         showErrorDialog(R.string.common_error_title, R.string.avatars_error_message);
      }
   }
   
}
