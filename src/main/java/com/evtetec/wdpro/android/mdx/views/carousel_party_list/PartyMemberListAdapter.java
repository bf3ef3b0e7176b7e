/*
 * Shows party members in a RecyclerView, one row each with a name and a Picasso-loaded avatar. The
 * adapter keeps the list it was given and reads it on every bind. Each bind fills the row through
 * the view holder and then sets an accessibility description based on the member's position.
 */
package com.evtetec.wdpro.android.mdx.views.carousel_party_list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class PartyMemberListAdapter extends RecyclerView.Adapter {

    protected final Context context;
    private final List<PartyMemberViewModel> partyMembers;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new PartyMemberViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PartyMemberViewHolder viewHolder = (PartyMemberViewHolder) holder;
        viewHolder.setMember(partyMembers.get(position));
        // The content description starts as the member's name. AccessibilityUtil then receives the
        // 1-based position and the list size, for example 3 and 5 for the third of five members.
        viewHolder.name.setContentDescription(partyMembers.get(position).name);
        AccessibilityUtil.addItemNumberSuffix(viewHolder.name, R.string.accessible_party_item,
                position+1, partyMembers.size());
    }

    public PartyMemberListAdapter(Context context, List<PartyMemberViewModel> partyMembers) {
        this.context = context;
        this.partyMembers = partyMembers;
    }

    @Override
    public int getItemCount() {
        return partyMembers.size();
    }

    public final class PartyMemberViewHolder extends RecyclerView.ViewHolder {

        private final TextView name;
        private final ImageView avatar;

        public PartyMemberViewHolder(ViewGroup parent) {
            // Inflates with attachToRoot false, because RecyclerView attaches the row itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_party_member_avatar, parent, false));
            this.name = (TextView) itemView.findViewById(R.id.party_member_name);
            this.avatar = (ImageView) itemView.findViewById(R.id.party_member_avatar);
        }

        public void setMember(PartyMemberViewModel member) {
            name.setText(member.name);
            // Uses the adapter's context. The placeholder drawable shows until the avatar image
            // loads into the view.
            Picasso.with(context).load(member.avatarUrl).placeholder(R.drawable.avatar_placeholder).into(avatar);
        }
    }
}
