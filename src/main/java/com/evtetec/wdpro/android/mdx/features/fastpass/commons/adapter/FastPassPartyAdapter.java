/*
 * A delegate adapter that draws a whole party as a single list row: a title, a horizontal list of
 * members, and a spoken summary. Each MemberViewHolder owns a nested
 * FastPassPartyMembersListAdapter. On bind, the models held by a MemberViewViewType are copied
 * into that nested adapter's list, which is then refreshed. The two flags are fixed by the
 * constructor that was used. The inner holder reads them each time it is built to show or hide the
 * extra space and the separator.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.decoration.SpacesItemDecoration;
import com.evtetec.wdpro.my_plans_ui.R;

import java.util.ArrayList;
import java.util.List;

public final class FastPassPartyAdapter implements ViewTypeDelegateAdapter {

    /**
     * MemberViewViewType.getViewType returns this same number, which ties the model to this
     * adapter.
     */
    public static final int VIEW_TYPE = 10003;

    final boolean showExtraSpace;
    final boolean showLineSeparator;

    public FastPassPartyAdapter() {
        this.showExtraSpace = false;
        this.showLineSeparator = false;
    }

    // Shows both the extra space and the line separator; the argument itself is not used.
    public FastPassPartyAdapter(final byte variant) {
        this.showExtraSpace = true;
        this.showLineSeparator = true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new MemberViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final ViewType viewType) {
        MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
        MemberViewViewType memberViewViewType = (MemberViewViewType) viewType;
        FastPassPartyMembersListAdapter partyAdapter = memberViewHolder.partyAdapter;
        // The nested adapter is reused when its holder is recycled, so its old members are cleared
        // before the new ones are added.
        partyAdapter.partyMembers.clear();
        partyAdapter.partyMembers.addAll(memberViewViewType.passPartyMemberModels);
        partyAdapter.notifyDataSetChanged();

        Context context = memberViewHolder.partyTitle.getContext();
        // The title resource must take the member count as a format argument; for three members it
        // gets 3.
        String title = context.getString(memberViewViewType.titleMembers, memberViewViewType.passPartyMemberModels.size());
        memberViewHolder.partyTitle.setText(title);

        View mainView = memberViewHolder.itemView;
        // Builds the accessibility text as the party size followed by each full name, each part
        // ending in the dot separator. For members A and B this is partyOf(2), separator, A,
        // separator, B, separator.
        StringBuilder those = new StringBuilder();
        those.append(context.getString(R.string.fp_accessibility_party_of, memberViewViewType.passPartyMemberModels.size()));
        those.append(context.getString(R.string.fp_accessibility_dot_separator));
        for (FastPassPartyMemberModel member : memberViewViewType.passPartyMemberModels) {
            StringBuilder memberDescription = new StringBuilder();
            memberDescription.append(member.getFullName(context))
                    .append(context.getString(R.string.fp_accessibility_dot_separator));
            those.append(memberDescription);
        }
        mainView.setContentDescription(those.toString());
    }

    public final class MemberViewHolder extends RecyclerView.ViewHolder {
        private final TextView partyTitle;
        private final RecyclerView partyMembersRecyclerView;
        /**
         * Created once per holder and shared across every bind of that holder.
         */
        private final FastPassPartyMembersListAdapter partyAdapter;

        public MemberViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_guests_party_item, parent, false));
            partyTitle = (TextView) itemView.findViewById(R.id.fp_where_and_when_party_title);
            partyMembersRecyclerView = (RecyclerView) itemView.findViewById(R.id.fp_party_members_list);
            partyAdapter = new FastPassPartyMembersListAdapter(parent.getContext());
            partyMembersRecyclerView.setAdapter(partyAdapter);
            // Members scroll sideways, not top to bottom.
            partyMembersRecyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
            partyMembersRecyclerView.addItemDecoration(new SpacesItemDecoration((int) parent.getResources().getDimension(com.evtetec.wdpro.park.R.dimen.margin_normal)));
            // setTransitionGroup exists only from API 21, so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                partyMembersRecyclerView.setTransitionGroup(true);
            }

            // Reads the outer adapter's flags, which is why this holder is an inner class rather
            // than a static one.
            itemView.findViewById(R.id.fp_party_members_list_extra_space)
                    .setVisibility(showExtraSpace ? View.VISIBLE : View.GONE);

            itemView.findViewById(R.id.horizontal_separator)
                    .setVisibility(showLineSeparator ? View.VISIBLE : View.GONE);
        }
    }

    public final static class MemberViewViewType implements ViewType {

        /**
         * A string resource ID whose text takes the member count; by default it is the
         * review-and-confirm party title.
         */
        final int titleMembers;
        final List<FastPassPartyMemberModel> passPartyMemberModels;

        public MemberViewViewType() {
            this.titleMembers = R.string.fp_review_and_confirm_party_title;
            this.passPartyMemberModels = new ArrayList<>();
        }

        public MemberViewViewType(final int titleMembers) {
            this.titleMembers = titleMembers;
            this.passPartyMemberModels = new ArrayList<>();
        }

        @Override
        public int getViewType() {
            return FastPassPartyAdapter.VIEW_TYPE;
        }

        /**
         * Copies the given members into this object's own list, so later changes to the caller's
         * list do not reach the row.
         */
        public void clearAndAddAllParty(final List<FastPassPartyMemberModel> passPartyMemberModels) {
            this.passPartyMemberModels.clear();
            this.passPartyMemberModels.addAll(passPartyMemberModels);
        }
    }
}
