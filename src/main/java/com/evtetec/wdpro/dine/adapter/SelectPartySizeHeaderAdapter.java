/*
 * Renders the Select Party header with two lines. The first states the party size. The second says
 * either how many more members can be added or that the party is full, with the count or the
 * "full" phrase styled bold through a TextAppearanceSpan. Both bind entry points go through one
 * private method. The sticky-header path then shows a bottom shadow that the shared method always
 * hides.
 */
package com.evtetec.wdpro.dine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.dine.model.DineSelectPartySection;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.view.AnimateRecyclerViewHolder;

/**
 * Header adapter to display current member and select member sizes on Select Party Member screen.
 */

public final class SelectPartySizeHeaderAdapter implements DelegateHeaderAdapter {

    public static final class SelectedMemberHeaderViewHolder extends AnimateRecyclerViewHolder {

        TextView mTvSelectedPartyMemberSizeHeader = (TextView) this.itemView.findViewById(R.id.tv_dine_party_member_selected_size_header);

        TextView mTvSelectedPartyMemberMsgHeader = (TextView) this.itemView.findViewById(R.id.tv_dine_party_member_selected_msg_header);

        View mStickyHeaderBottomShadow = this.itemView.findViewById(R.id.iv_dine_sticky_header_shadow_bottom);

        public SelectedMemberHeaderViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_dine_party_member_selected_header, parent, false));
        }
    }

    /**
     * Context for strings and styles
     */
    private Context mContext;

    /**
     * Size of the party
     */
    private int mPartySize;

    /**
     * The party size is fixed when the adapter is constructed; the remaining count is recomputed
     * on every bind from the section's member list.
     */
    public SelectPartySizeHeaderAdapter(Context context, int partySize) {
        this.mContext = context;
        this.mPartySize = partySize;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new SelectedMemberHeaderViewHolder(parent);
    }

    /**
     * The order matters here: the shared bind sets the shadow to GONE, so it must be made visible
     * afterwards for the sticky copy.
     */
    @Override
    public void onBindHeaderViewHolder(final RecyclerView.ViewHolder viewHolder, final Object data) {
        SelectedMemberHeaderViewHolder holder = (SelectedMemberHeaderViewHolder) viewHolder;
        final DineSelectPartySection selectedPartyMembersSection = (DineSelectPartySection) data;
        onBindViewHolder(holder, selectedPartyMembersSection);
        holder.mStickyHeaderBottomShadow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final Object data) {
        final SelectedMemberHeaderViewHolder holder = (SelectedMemberHeaderViewHolder) viewHolder;
        final DineSelectPartySection selectedPartyMembersSection = (DineSelectPartySection) data;
        onBindViewHolder(holder, selectedPartyMembersSection);
    }

    /**
     * Both public bind methods call this with an already cast holder and section.
     */
    private void onBindViewHolder(SelectedMemberHeaderViewHolder holder, final DineSelectPartySection selectedPartyMembersSection) {
        holder.mAnimate = false;

        // For example, a party size of 4 with 1 selected member gives 3, so the message comes from
        // the plural resource for 3; with 4 selected it is 0 and the full message is used.
        final int addUpToPartySize = mPartySize - selectedPartyMembersSection.mMemberListItems.size();
        final boolean isPartyFull = addUpToPartySize == 0;

        final String textPartyOf = String.format(mContext.getString(R.string.dine_your_party_of_msg), mPartySize);
        // The count is passed twice: once to choose the plural form and once as the format
        // argument inserted into the text.
        final String textAddUpTo = mContext.getResources().getQuantityString(R.plurals.dine_add_up_to_message,
                addUpToPartySize, addUpToPartySize);
        final String textPartyFull = mContext.getString(R.string.dine_party_full_msg);
        final String textPartyMessage = isPartyFull ? textPartyFull : textAddUpTo;
        // Names the exact substring to style: the matching phrase from resources when full,
        // otherwise the count as digits.
        final String specialString = isPartyFull ? mContext.getString(R.string.dine_party_full_matching_string) : String.valueOf(addUpToPartySize);


        holder.mTvSelectedPartyMemberSizeHeader.setText(textPartyOf);
        // The span covers the first occurrence of specialString, so the message text must contain
        // it; for 3 remaining this is the first "3" in the message.
        final int start = textPartyMessage.indexOf(specialString);
        final int end = start + specialString.length();
        final TextAppearanceSpan textAppearanceSpan =
                new TextAppearanceSpan(mContext, R.style.Avenir_Heavy_B1_D_Bold);
        final SpannableString spannableString = new SpannableString(textPartyMessage);
        spannableString.setSpan(textAppearanceSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // BufferType.SPANNABLE keeps the text as a Spannable, so the bold span is preserved when
        // the text is displayed.
        holder.mTvSelectedPartyMemberMsgHeader.setText(spannableString, TextView.BufferType.SPANNABLE);

        // The shadow is only shown when bound as the sticky header
        holder.mStickyHeaderBottomShadow.setVisibility(View.GONE);
    }
}
