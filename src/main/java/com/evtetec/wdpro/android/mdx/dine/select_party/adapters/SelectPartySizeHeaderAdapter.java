/*
 * Creates and binds the header of the selected members section, which states the party size and
 * how many members remain to be chosen. The key part of the message is shown in a bolder text
 * appearance. The remaining count is computed from the bound section's list, not from a stored
 * counter. As with the other header, the sticky copy differs only in showing a bottom shadow.
 */
package com.evtetec.wdpro.android.mdx.dine.select_party.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.dine.restaurant.menu.adapters.DelegateHeaderAdapter;
import com.evtetec.wdpro.android.mdx.dine.select_party.model.DineSelectPartySection;
import com.evtetec.wdpro.android.mdx.views.anim.AnimateRecyclerViewHolder;
import com.evtetec.wdpro.park.R;

/**
 * Adapter class to show the party size information
 */

public final class SelectPartySizeHeaderAdapter implements DelegateHeaderAdapter {
    /**
     * Target party size, fixed when the adapter is built.
     */
    private int mPartySize;
    private Context mContext;

    public SelectPartySizeHeaderAdapter(Context context, int partySize) {
        mContext = context;
        mPartySize = partySize;
    }

    @Override
    public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, Object item) {
        SelectedMemberHeaderViewHolder selectedMemberViewHolder = (SelectedMemberHeaderViewHolder) holder;
        // Binding first hides the shadow, so this order lets the sticky copy end up with it
        // visible.
        onBindViewHolder(selectedMemberViewHolder, (DineSelectPartySection)item);
        selectedMemberViewHolder.mStickyHeaderBottomShadow.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        onBindViewHolder((SelectedMemberHeaderViewHolder)holder, (DineSelectPartySection)item);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SelectedMemberHeaderViewHolder(parent);
    }

    /**
     * Bind the selected party member header
     * @param holder The view template injected by the adapter
     * @param headerTitle the section of selected party members shown in the header
     */
    private void onBindViewHolder(SelectedMemberHeaderViewHolder holder, DineSelectPartySection headerTitle) {
        holder.animate = false;
        // For a party of 4 with 1 member listed, 3 remain; with 4 listed the count is 0 and the
        // party counts as full.
        final int memberUpToChoose = mPartySize - headerTitle.mMemberListItems.size();
        final boolean partyFull = memberUpToChoose == 0;
        final String partySizeMessage = String.format(mContext.getString(R.string.dine_your_party_of_msg
        ), mPartySize);
        // The plural form is chosen by the remaining count, which is also its format argument.
        final String partyMiddleMessage = mContext.getResources().getQuantityString(R.plurals.dine_party_to_go_msg,
                memberUpToChoose, memberUpToChoose);
        final String partyFullMsg = mContext.getString(R.string.dine_party_full_msg);
        final int visibility = View.GONE;
        // When the party is full, the full message is shown and a fixed matching string is
        // highlighted; otherwise the digits of the remaining count, such as "3", are searched for
        // in the plural message.
        final String subStringToMatch = partyFull ? mContext.getString(R.string.dine_party_full_matching_string)
                : String.valueOf(memberUpToChoose);
        final String partyMsg = partyFull ? partyFullMsg : partyMiddleMessage;

        holder.mTvSelectedPartyMemberSizeHeader.setText(partySizeMessage);
        // highlight the matching part of the message
        final int spanStart = partyMsg.indexOf(subStringToMatch);
        final int spanEnd = subStringToMatch.length() + spanStart;
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(mContext, R.style.Avenir_Heavy_B1_D_Bold);
        SpannableString spannableMsg = new SpannableString(partyMsg);
        spannableMsg.setSpan(textAppearanceSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // BufferType.SPANNABLE keeps the text appearance span on the text set into the view.
        holder.mTvSelectedPartyMemberMsgHeader.setText(spannableMsg, TextView.BufferType.SPANNABLE);
        // The shadow is always hidden here; onBindHeaderViewHolder turns it on afterwards for the
        // sticky copy.
        holder.mStickyHeaderBottomShadow.setVisibility(visibility);
    }

    public static final class SelectedMemberHeaderViewHolder extends AnimateRecyclerViewHolder {
        TextView mTvSelectedPartyMemberSizeHeader;
        TextView mTvSelectedPartyMemberMsgHeader;
        View mStickyHeaderBottomShadow;

        public SelectedMemberHeaderViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.
                    row_dine_party_member_selected_header, parent, false));

            mTvSelectedPartyMemberSizeHeader = (TextView) itemView.findViewById(R.id.tv_dine_party_member_selected_size_header);
            mTvSelectedPartyMemberMsgHeader = (TextView) itemView.findViewById(R.id.tv_dine_party_member_selected_msg_header);
            mStickyHeaderBottomShadow = (View) itemView.findViewById(R.id.sticky_header_bottom_shadow);

        }
    }
}
