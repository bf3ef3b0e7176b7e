/*
 * RecyclerView adapter listing travel party members by name with an avatar. The constructor reads
 * the user's xid once from the authentication manager's user data. Binding then marks the row
 * whose member xid matches it with an owner format. The public mPartyMembers list must be set
 * before the adapter is used, since item count and binding read it directly.
 */
package com.evtetec.wdpro.eservices_ui.resort.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.commons.di.CommonsComponentProvider;
import com.evtetec.wdpro.eservices_ui.R;
import com.evtetec.wdpro.eservices_ui.resort.model.TravelPartyMember;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.support.widget.CropCircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class TravelPartyAdapter extends RecyclerView.Adapter {

    public List<TravelPartyMember> mPartyMembers;
    private String userXid = null;
    private Context context;

    public TravelPartyAdapter(final Context context) {
        this.context = context;
        // If the application context does not provide the commons component, userXid stays null
        // and no row gets the owner format.
        if (context.getApplicationContext() instanceof CommonsComponentProvider) {
            UserMinimumProfile userProfile = (UserMinimumProfile) ((CommonsComponentProvider) context.getApplicationContext())
                    .getCommonsComponent().getAuthenticationManager().getUserData();
            userXid = userProfile.getXid();
        }
    }

    public final class PartyMemberViewHolder extends RecyclerView.ViewHolder{
        private final TextView mTravelPartyMemberName;
        private final ImageView mTravelPartyMemberAvatar;
        public PartyMemberViewHolder(final ViewGroup parent) {
            // Inflated with attachToRoot false because RecyclerView attaches item views itself.
            super(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.finderitem_row_travel_party_item, parent, false));
            mTravelPartyMemberName = (TextView) itemView.findViewById(R.id.travel_party_member_name);
            mTravelPartyMemberAvatar = (ImageView) itemView.findViewById(R.id.travel_party_member_avatar);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        PartyMemberViewHolder partyMemberViewHolder = (PartyMemberViewHolder) holder;
        TravelPartyMember partyMember = mPartyMembers.get(position);
        // The full name is built from first and last name through a string resource, then passed
        // into the owner format for the user's own row.
        String fullName = context.getString(R.string.travel_party_member_name, partyMember.firstName, partyMember.lastName);
        partyMemberViewHolder.mTravelPartyMemberName.setText((userXid != null && partyMember != null && userXid.equals(partyMember.xid)) ?
                context.getString(R.string.travel_party_name_owner_format, fullName): fullName);

        // A null image URL shows the default avatar directly. Otherwise Picasso loads the image
        // cropped to a circle and shows the same default as a placeholder while it loads.
        if (partyMember.imageAvatar != null) {
            Picasso.with(context).load(partyMember.imageAvatar).transform(new CropCircleTransformation())
                    .placeholder(R.drawable.defaut_avatar_selector).into(partyMemberViewHolder.mTravelPartyMemberAvatar);
        } else {
            partyMemberViewHolder.mTravelPartyMemberAvatar.setImageResource(R.drawable.defaut_avatar_selector);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The adapter has one view type, so the view type argument is ignored.
        return new PartyMemberViewHolder(viewGroup);
    }

    @Override
    public int getItemCount() {
        return mPartyMembers.size();
    }
}
