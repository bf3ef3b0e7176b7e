/*
 * Binds each travel party member to a row showing a formatted full name and a round avatar. The
 * caller must assign mPartyMembers before the RecyclerView asks for a count, since the list starts
 * null and getItemCount reads it directly. Every row uses the same view type and view holder,
 * which looks up the name and avatar views once when it is created.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.eservices_ui.R;
import com.evtetec.wdpro.eservices_ui.resort.domain.TravelPartyMember;
import com.evtetec.wdpro.eservices_ui.resort.utils.DelegateAdapterUtils;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAccessibilityUtils;
import com.evtetec.wdpro.support.widget.CropCircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

public final class TravelPartyAdapter extends RecyclerView.Adapter {
   private final Context context;
   private final String roomNumber;
   private final ResortAccessibilityUtils resortAccessibilityUtils;
   /**
    * Public and assigned from outside; nothing here notifies the adapter when it is replaced.
    */
   public List<TravelPartyMember> mPartyMembers;

   @Inject
   public TravelPartyAdapter(Context context, String roomNumber,
                             ResortAccessibilityUtils resortAccessibilityUtils) {
      this.context = context;
      this.roomNumber = roomNumber;
      this.resortAccessibilityUtils = resortAccessibilityUtils;
   }

   @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new PartyMemberViewHolder(parent);
   }

   @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      PartyMemberViewHolder partyMemberViewHolder = (PartyMemberViewHolder) holder;
      TravelPartyMember member = mPartyMembers.get(position);

      // The label is formatted with the room number and the zero-based adapter position as its two
      // arguments, and its format string is read through the accessibility utility's context field
      // rather than this adapter's context.
      partyMemberViewHolder.mTravelPartyMemberName.setContentDescription(
            String.format(resortAccessibilityUtils.context.getString(R.string.travel_party_member_name_accessibility),
                  roomNumber, position));

      String memberName = context.getString(R.string.travel_party_member_name,
            member.firstName,
            member.lastName);

      // The current user's name is wrapped once more in the owner format, so the owner's row shows
      // that format around first and last name.
      if (member.isCurrentUser) {
         memberName = context.getString(R.string.travel_party_name_owner_format, memberName);
      }

      DelegateAdapterUtils.setTextViewContent(partyMemberViewHolder.mTravelPartyMemberName, memberName);
      setImageAvatar(context, partyMemberViewHolder.mTravelPartyMemberAvatar, member.imageAvatar);
   }

   @Override public int getItemCount() {
      return mPartyMembers.size();
   }

   // Loads the avatar as a circle, falling back to the default avatar when there is no image
   private static void setImageAvatar(Context context, ImageView avatarView, String imageAvatar) {
      // isEmpty treats both null and the empty string as no image.
      if (!TextUtils.isEmpty(imageAvatar)) {
         // The default avatar also serves as the placeholder while the remote image loads, so the
         // view shows it until the image arrives.
         Picasso.with(context).load(imageAvatar).transform(new CropCircleTransformation())
               .placeholder(R.drawable.defaut_avatar_selector).into(avatarView);
      } else {
         avatarView.setImageResource(R.drawable.defaut_avatar_selector);
      }
   }

   public final class PartyMemberViewHolder extends RecyclerView.ViewHolder {

      private final TextView mTravelPartyMemberName;
      private final ImageView mTravelPartyMemberAvatar;

      public PartyMemberViewHolder(ViewGroup parent) {
         super(LayoutInflater.from(parent.getContext())
               .inflate(R.layout.resort_travel_party_item, parent, false));

         mTravelPartyMemberName = (TextView) itemView.findViewById(R.id.travel_party_member_name);
         mTravelPartyMemberAvatar = (ImageView) itemView.findViewById(R.id.travel_party_member_avatar);
      }
   }
}
