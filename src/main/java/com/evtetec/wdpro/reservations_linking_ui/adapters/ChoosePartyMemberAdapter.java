/*
 * Binds party-member rows in a RecyclerView through the DelegateAdapter contract, each row showing
 * a checkbox, a name and either a photo avatar or a guest-pass image. No selection state is kept
 * here: every bind asks the ChoosePartyMemberListener whether the member is selected, and a tap on
 * the row or the checkbox hands the bound member back to the listener's memberSelected. The view
 * holder keeps the bound model in a field that its shared click listener reads, so each bind must
 * set that field before any click. When accessibility hovers a row, the row builds its description
 * from the listener's index and size for the group, selected or unselected, that holds the member.
 */
package com.evtetec.wdpro.reservations_linking_ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.reservations_linking_ui.R;
import com.evtetec.wdpro.reservations_linking_ui.model.PartyMemberModel;
import com.evtetec.wdpro.reservations_linking_ui.view.anim.AnimateRecyclerViewHolder;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.squareup.picasso.Picasso;

public final class ChoosePartyMemberAdapter implements DelegateAdapter {

    /**
     * Used for the member's display name, for Picasso and for string resources.
     */
    final Context context;
    /**
     * Shared with every holder this adapter creates; it owns selection state and the positions
     * used in accessibility text.
     */
    final ChoosePartyMemberListener listener;

    public ChoosePartyMemberAdapter(final Context context, final ChoosePartyMemberListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        // The holder receives the listener at creation, so its click listener is built once per
        // holder and reused across rebinds.
        return new ChoosePartyMemberViewHolder(parent, listener);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final RecyclerViewType viewType) {
        // Both casts assume only PartyMemberModel items reach this delegate; any other item would
        // throw ClassCastException.
        ChoosePartyMemberViewHolder partyMemberViewHolder = (ChoosePartyMemberViewHolder) holder;
        final PartyMemberModel model = (PartyMemberModel)viewType;
        final String fullNameModel = model.getFullName(context);
        final boolean isMemberSelected = listener.isMemberSelected(model);
        // Set on every bind because the holder's click listener reads it; a recycled holder would
        // otherwise report the member it showed before.
        partyMemberViewHolder.member = model;
        partyMemberViewHolder.nameView.setText(fullNameModel);
        partyMemberViewHolder.checkBox.setChecked(isMemberSelected);
        // The checkbox only speaks the name; the row's fuller description is built by the
        // accessibility delegate below.
        partyMemberViewHolder.checkBox.setContentDescription(fullNameModel);

        // For a guest pass the photo avatar is hidden and no image is loaded.
        if(!model.isGuestPass()){
            partyMemberViewHolder.avatar.setVisibility(View.VISIBLE);
            partyMemberViewHolder.avatarGuestPass.setVisibility(View.GONE);

            // A null or empty URL loads the default drawable directly, which also replaces any
            // picture left from a recycled row.
            if (!TextUtils.isEmpty(model.avatarImageUrl)) {
                Picasso.with(context).load(model.avatarImageUrl).placeholder(R.drawable.default_avatar_square).into(partyMemberViewHolder.avatar);
            } else {
                Picasso.with(context).load(R.drawable.default_avatar_square).into(partyMemberViewHolder.avatar);
            }
        } else{
            partyMemberViewHolder.avatarGuestPass.setVisibility(View.VISIBLE);
            partyMemberViewHolder.avatar.setVisibility(View.GONE);
        }

        // Re-attached on every bind because a click clears the row's own click listener; without
        // this a rebound row would stay untappable. The same listener also serves the checkbox.
        partyMemberViewHolder.itemView.setOnClickListener(partyMemberViewHolder.clickListener);
        partyMemberViewHolder.checkBox.setOnClickListener(partyMemberViewHolder.clickListener);
        // A disabled member disables both the checkbox and the whole row.
        partyMemberViewHolder.checkBox.setEnabled(!model.disable);
        partyMemberViewHolder.itemView.setEnabled(!model.disable);

        // A new delegate on each bind captures this bind's model, so a recycled row describes its
        // current member.
        partyMemberViewHolder.itemView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onPopulateAccessibilityEvent(host, event);
                // Only hover-enter events get the custom description; other events keep the
                // default content.
                if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER) {
                    int positionInList = 0;
                    String textDescription = model.getFullName(context);
                    boolean isSelected = listener.isMemberSelected(model);
                    if(isSelected){
                        // The index comes from whichever group, selected or unselected, holds the
                        // member right now.
                        positionInList = listener.getSelectedItemIndex(model);
                    } else{
                        positionInList = listener.getUnselectedItemIndex(model);
                    }
                    int memberListSize = 0;
                    if(isSelected){
                        memberListSize = listener.getSelectedSize();
                    } else{
                        memberListSize = listener.getUnSelectedSize();
                    }
                    final ContentDescriptionBuilder builder = new ContentDescriptionBuilder(context);
                    builder.appendWithSeparator(context.getResources().getString(isSelected ? R.string.accessibility_checkbox_checked : R.string.accessibility_checkbox_not_checked));
                    builder.appendWithSeparator(textDescription);
                    builder.appendWithSeparator(R.string.accessibility_checkbox);
                    // The listener's index is zero-based, so one is added; e.g. index 0 in a
                    // selected group of 3 is read as position 1 of 3.
                    builder.appendPosition(positionInList + 1, memberListSize);
                    host.setContentDescription(builder.toString());
                }
            }
        });
    }

    /**
     * Callbacks that own selection and ordering; the adapter holds it as a raw type, so T is not
     * checked where it is called.
     */
    public static interface ChoosePartyMemberListener<T extends PartyMemberModel> {

        void memberSelected(T partyMemberModel);

        boolean isMemberSelected(T partyMemberModel);

        int getSelectedItemIndex(T partyMemberModel);

        int getUnselectedItemIndex(T partyMemberModel);

        int getSelectedSize();

        int getUnSelectedSize();
    }

    /**
     * Caches the row's views and the model bound last; its one click listener serves both the row
     * and the checkbox.
     */
    public static final class ChoosePartyMemberViewHolder extends AnimateRecyclerViewHolder {

        private PartyMemberModel member;
        private final CheckBox checkBox;
        private final TextView nameView;
        private final ImageView avatar;
        private final ImageView avatarGuestPass;
        private View.OnClickListener clickListener;

        public ChoosePartyMemberViewHolder(final ViewGroup parent, final ChoosePartyMemberListener listener) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_party_member, parent, false));
            checkBox = (CheckBox) itemView.findViewById(R.id.choose_party_member_check_box);
            checkBox.setButtonDrawable(R.drawable.reservations_checkbox);
            nameView = (TextView) itemView.findViewById(R.id.choose_party_member_name);
            avatar = (ImageView) itemView.findViewById(R.id.choose_party_member_avatar);
            avatarGuestPass = (ImageView) itemView.findViewById(R.id.choose_party_member_guest_pass_avatar);

            clickListener = new View.OnClickListener() {

                @Override
                public void onClick(final View view) {
                    // Clearing only the row's listener blocks repeat row taps until the next bind
                    // sets it again; the checkbox listener stays attached. The inherited animate
                    // flag is then set.
                    itemView.setOnClickListener(null);
                    listener.memberSelected(member);
                    animate = true;
                }

            };
        }

    }
}
