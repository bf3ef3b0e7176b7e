/*
 * Shows party members with an extra line giving each member's remaining uses against a shared
 * allowance. It reuses the parent list adapter's binding and swaps in its own layout and view
 * holder. The parent holder inflates whatever getLayout returns, so overriding getLayout is what
 * puts the redemptions text view into each row. onCreateViewHolder and createPartyMemberViewHolder
 * both route to the same factory, so every row gets the non-standard holder.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberOnParty;
import com.evtetec.wdpro.my_plans_ui.R;

import java.util.List;

public final class FastPassNonStandardPartyMemberListAdapter extends FastPassPartyMembersListAdapter {
    /**
     * One allowance for the whole list, set once in the constructor and shown as the second value
     * in every row.
     */
    int usesAllowed;

    public FastPassNonStandardPartyMemberListAdapter(final Context context, final List<FastPassPartyMemberModel> passPartyMemberModels, final int uses) {
        super(context, passPartyMemberModels);
        usesAllowed = uses;
    }

    private NonStandardPartyMemberViewHolder createNonStandardViewHolder(final ViewGroup parent) {
        return new NonStandardPartyMemberViewHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return createNonStandardViewHolder(parent);
    }

    @Override
    public FastPassPartyMembersListAdapter.PartyMemberViewHolder createPartyMemberViewHolder(final ViewGroup parent) {
        // The cast always succeeds because NonStandardPartyMemberViewHolder extends
        // PartyMemberViewHolder.
        return (FastPassPartyMembersListAdapter.PartyMemberViewHolder)createNonStandardViewHolder(parent);
    }

    public class NonStandardPartyMemberViewHolder extends FastPassPartyMembersListAdapter.PartyMemberViewHolder {
        private TextView redemptionsAllotted;


        public NonStandardPartyMemberViewHolder(final ViewGroup parent) {
            super(parent);
            // Found after super(parent), which has already inflated the layout from getLayout().
            redemptionsAllotted = (TextView)itemView.findViewById(R.id.fp_redemptions_allotted);
        }

        @Override
        public void setMember (final FastPassPartyMemberModel member) {
            super.setMember(member);
            // Every model in the list must be a FastPassPartyMemberOnParty, or this cast throws
            // ClassCastException.
            FastPassPartyMemberOnParty memberOnParty = (FastPassPartyMemberOnParty)member;
            // The format gets two values in order, for example usesRemaining 2 and usesAllowed 3.
            redemptionsAllotted.setText(String.format(context.getString(R.string.fp_guest_allocations_left)
                    , memberOnParty.usesRemaining
                    , usesAllowed));
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fp_detail_non_standard_party_member_item;
    }
}
