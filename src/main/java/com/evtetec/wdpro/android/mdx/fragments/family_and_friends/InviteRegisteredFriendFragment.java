/*
 * Shows a registered friend's name and avatar, lets the user choose a sharing level, and sends the
 * invitation in two calls. A tap on invite creates a managed friend from a copy of the friend,
 * using the FRIENDS group and the access code of the checked radio button. When that call succeeds
 * with a non-empty GUID, onCreateManagedFriend passes the created friend to inviteRegisteredGuest.
 * Its answer in onInviteRegisteredGuest then pops the back stack through the entry named
 * WillAddFriend. The progress dialog stays up across both calls and is closed on each path that
 * ends the flow.
 */
package com.evtetec.wdpro.android.mdx.fragments.family_and_friends;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.android.mdx.utils.TemplateLayoutInflater;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

public class InviteRegisteredFriendFragment extends BaseFragment {
   /**
    * Token names given to TemplateLayoutInflater along with the friend's first and last names.
    */
   private static final String FIRST_NAME_TOKEN = "firstName";
   private static final String LAST_NAME_TOKEN = "lastName";
   private static final String CLASSIFICATION_FRIENDS="FRIENDS";
   /**
    * The back stack entry that a successful invite pops, including the entry itself.
    */
   private static final String BACKSTACK_WILL_ADD_FRIEND = "WillAddFriend";
   private Friend mFriend;
   private FriendManager friendManager;
   

   private RadioGroup mShareRadioGroup;

   private View mView;

   public InviteRegisteredFriendFragment() {
      super();
   }

   public static InviteRegisteredFriendFragment newInstance(Friend aFriend) {
      InviteRegisteredFriendFragment fragment = new InviteRegisteredFriendFragment();
      Bundle arguments = new Bundle();
      arguments.putSerializable("friend", aFriend);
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

      mFriend = (Friend) getArguments().getSerializable("friend");

      TemplateLayoutInflater templateInflater = new TemplateLayoutInflater(
            inflater);
      templateInflater.addToken(LAST_NAME_TOKEN, mFriend.getLastName());
      templateInflater.addToken(FIRST_NAME_TOKEN, mFriend.getFirstName());
      mView = templateInflater
            .inflate(
                  R.layout.fragment_my_account_family_and_friends_invite_mutual_friend,
                  container, false);

      ImageView imageView = (ImageView) mView.findViewById(R.id.img_avatar);
      // A friend with no avatar gets the default drawable instead of an image load.
      if (mFriend.getAvatar() != null) {
         Picasso.with(getActivity()).load(mFriend.getAvatar().getImageAvatar())
               .into(imageView);
      } else {
         imageView.setImageResource(R.drawable.default_avatar);
      }
      
      Button inviteButton = (Button) mView.findViewById(R.id.btn_invite);
      inviteButton.setOnClickListener(createInviteOnClick());

      mShareRadioGroup = (RadioGroup) mView
            .findViewById(R.id.radio_share_select);
   
      View inviteFaq = mView.findViewById(R.id.what_can_we_see_on_invite);
      inviteFaq.setOnClickListener(new View.OnClickListener() {
         
         @Override
         public void onClick(View view) {
            baseActivity.pushFragment(new FriendInviteFaqFragment());
         }
      });

      return mView;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      friendManager = apiClientregistry.getFriendManager();
   }

   private View.OnClickListener createInviteOnClick() {
      return new View.OnClickListener() {

         @Override
         public void onClick(View view) {
            showProgressDialog();
            // The group and access codes are set on the object returned by copy() and sent from
            // there.
            Friend friendForInvitation= mFriend.copy();
            friendForInvitation.setGroupClassificationCode(CLASSIFICATION_FRIENDS);
            
            // The checked button is looked up by ID, and its tag must hold the access code string
            // that is sent with the friend.
            View radioCheckedButton = mView
                  .findViewById(mShareRadioGroup.getCheckedRadioButtonId());
            
            String accessCode = (String) radioCheckedButton.getTag();
            friendForInvitation.setAccessClassificationCode(accessCode);
            friendManager.createManagedFriend(friendForInvitation);
         }
      };
   }

   @Override
   public String getAnalyticsPageName() {
      return "tools/profile/familyfriends/friendsregisteredfriends/inviteregisteredfriend";
   }
   
   @Subscribe
   public void onInviteRegisteredGuest(FriendManager.InviteRegisteredGuestEvent event){
      hideProgressDialog();
      if (event.isSuccess()) {
         // Sets the session's sent invites to null after a successful invite.
         session.setSentInvites(null);
         baseActivity.popBackStack(BACKSTACK_WILL_ADD_FRIEND, true);
      } else {
         showGenericErrorDialog();
      }
   }
   
   @Subscribe
   public void onCreateManagedFriend(FriendManager.CreateManagedFriendEvent event){
      if(event.isSuccess()) {
            Friend createdFriend = event.getPayload();
            // A created friend with an empty or null GUID cannot be invited, so it is treated like
            // a failed call.
            if (!TextUtils.isEmpty(createdFriend.getGuid())) {
               friendManager.inviteRegisteredGuest(createdFriend);
            } else {
               hideProgressDialog();
               showGenericErrorDialog();
            }
      } else {
         hideProgressDialog();
         showGenericErrorDialog();
      }
   }
   
}
