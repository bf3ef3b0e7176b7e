/*
 * Draws the header row above the unselected guests, used both as an ordinary list row and as its
 * sticky copy, with a Boolean party-full flag as the model. When the party is full, an overlay
 * image is shown over the header. Only the sticky copy shows the bottom shadow. The spoken
 * description includes the unselected-guest count read from the provider.
 */
package com.evtetec.wdpro.dine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.view.AnimateRecyclerViewHolder;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

public final class FriendsAndFamilyHeaderAdapter implements DelegateHeaderAdapter {

    /**
     * Supplies the guest count for the content description; DineSelectPartyAdapter implements it.
     */
    private UnselectedGuestSizeProvider unselectedGuestSizeProvider;

    public static final class FamilyAndFriendsHeaderViewHolder extends AnimateRecyclerViewHolder {

        ImageView mViewLayerEnabled;
        View mStickyHeaderBottomShadow;

        public FamilyAndFriendsHeaderViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dine_party_member_unselected_header, parent, false));

            mViewLayerEnabled = (ImageView) itemView.findViewById(R.id.dine_unselected_member_header_iv_layer_enabled);
            mStickyHeaderBottomShadow = itemView.findViewById(R.id.iv_dine_sticky_header_shadow_bottom);
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, Object object) {
        FamilyAndFriendsHeaderViewHolder familyAndFriendsHeaderViewHolder = ((FamilyAndFriendsHeaderViewHolder) viewHolder);

        // the sticky header is bound like the list row, then shows its shadow
        onBindViewHolder(familyAndFriendsHeaderViewHolder, object);

        // show sticky shadow
        familyAndFriendsHeaderViewHolder.mStickyHeaderBottomShadow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object model) {
        FamilyAndFriendsHeaderViewHolder holder = (FamilyAndFriendsHeaderViewHolder) viewHolder;

        // The holder's static type is the view holder subclass, so this call resolves to the
        // private overload below rather than to itself.
        onBindViewHolder(holder, model);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        FamilyAndFriendsHeaderViewHolder viewHolder = new FamilyAndFriendsHeaderViewHolder(parent);

        return viewHolder;
    }

    public FriendsAndFamilyHeaderAdapter(UnselectedGuestSizeProvider unselectedGuestSizeProvider) {
        this.unselectedGuestSizeProvider = unselectedGuestSizeProvider;
    }

    private void onBindViewHolder(final FamilyAndFriendsHeaderViewHolder holder,
                                  Object model) {
        // This header row is excluded from the holder's animation.
        holder.mAnimate = false;

        // Unboxing fails unless the model is a Boolean.
        boolean partyFull = ((Boolean) model).booleanValue();

        int visibility = partyFull ? View.VISIBLE : View.GONE;

        holder.mViewLayerEnabled.setVisibility(visibility);

        // hide sticky shadow
        holder.mStickyHeaderBottomShadow.setVisibility(View.GONE);

        Context context = holder.itemView.getContext();

        // Reads the count at bind time, so the description is current only as of the last rebind.
        ContentDescriptionBuilder descriptionBuilder = new ContentDescriptionBuilder(context)
                .append(R.string.dine_who_else_is_dining)
                .appendWithSeparator(context.getString(R.string.accessibility_select_from_the_list,
                        unselectedGuestSizeProvider.getUnselectedGuestSize()));

        holder.itemView.setContentDescription(descriptionBuilder.toString());
    }

    public interface UnselectedGuestSizeProvider {
        int getUnselectedGuestSize();
    }
}
