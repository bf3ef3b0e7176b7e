/*
 * Binds one party member row in a RecyclerView delegate adapter: a checkbox, the member's name,
 * and either a photo avatar or a guest-pass avatar. The listener passed to the constructor owns
 * the selection state. Each bind asks it whether the member is selected, and a tap on the row or
 * on the checkbox hands the member back through memberSelected. An accessibility delegate rebuilds
 * the spoken description whenever it is queried. It reads the listener's selected or unselected
 * group at that moment, so the position and count it speaks follow later changes.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.choose_party;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.PartyMemberModel;
import com.evtetec.wdpro.android.mdx.views.anim.AnimateRecyclerViewHolder;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.squareup.picasso.Picasso;

public final class ChoosePartyMemberAdapter implements ViewTypeDelegateAdapter {

    /**
     * Implemented by whoever owns the selection. The index methods give a member's place within
     * the selected or unselected group, and the size methods give the counts of those groups. The
     * description adds one to the index, so indexes are read as zero-based.
     */
    public interface ChoosePartyMemberListener<T extends PartyMemberModel> {
        boolean isMemberSelected(T guest);

        void memberSelected(T guest);

        int getSelectedItemIndex(T guest);

        int getUnselectedItemIndex(T guest);

        int getSelectedSize();

        int getUnSelectedSize();
    }

    /**
     * Only checked on click. While it is running, the checkbox is reset to its bound value before
     * the listener is told.
     */
    final RecyclerView.ItemAnimator animator;
    final ChoosePartyMemberListener listener;

    final Context context;


    public ChoosePartyMemberAdapter(final Context context,
                                    final ChoosePartyMemberListener listener,
                                    final RecyclerView.ItemAnimator animator) {
        this.context = context;
        this.listener = listener;
        this.animator = animator;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new FastPassMemberViewHolder(parent);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final ViewType viewType) {
        final FastPassMemberViewHolder partyHolder =
                (FastPassMemberViewHolder) holder;
        final PartyMemberModel model = (PartyMemberModel) viewType;
        // Despite the variable name, this holds the full name returned by getFullName.
        final String firstName = model.getFullName(context);
        // Selection is read from the listener on every bind rather than kept in the holder, so
        // rebinding after a change shows the current state.
        final boolean isSelected = listener.isMemberSelected(model);


        partyHolder.nameView.setText(firstName);
        partyHolder.checkBox.setChecked(isSelected);

        if (!model.isGuestPass()) {
            partyHolder.avatar.setVisibility(View.VISIBLE);
            partyHolder.avatarGuestPass.setVisibility(View.GONE);
            // With no URL, the placeholder itself is loaded through Picasso. This makes a recycled
            // holder replace any photo left from a previous member.
            if (!TextUtils.isEmpty(model.avatarImageUrl)) {
                Picasso.with(context).load(model.avatarImageUrl)
                        .placeholder(R.drawable.avatar_placeholder)
                        .into(partyHolder.avatar);
            } else {
                Picasso.with(context).load(R.drawable.avatar_placeholder).into(partyHolder.avatar);
            }
        } else {
            // Guest-pass members make no Picasso call; the photo avatar is only hidden.
            partyHolder.avatarGuestPass.setVisibility(View.VISIBLE);
            partyHolder.avatar.setVisibility(View.GONE);
        }


        final View.OnClickListener onItemClicked = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // A CheckBox toggles itself when clicked. While animations are still running, it
                // is forced back to the value captured at bind time, so what it shows comes only
                // from the next bind.
                if (animator.isRunning()) {
                    partyHolder.checkBox.setChecked(isSelected);
                }
                // Clearing the row's listener ignores further row taps on this holder until it is
                // bound again and gets a fresh listener.
                partyHolder.itemView.setOnClickListener(null);

                listener.memberSelected(model);
                partyHolder.animate = true;
            }
        };

        partyHolder.checkBox.setOnClickListener(onItemClicked);
        // Disabled members keep their listeners, but disabled views do not deliver clicks, so
        // neither the checkbox nor the row can change the selection.
        partyHolder.checkBox.setEnabled(!model.disabled);
        partyHolder.itemView.setOnClickListener(onItemClicked);
        partyHolder.itemView.setEnabled(!model.disabled);
        // Setting the description in both callbacks recomputes it each time accessibility queries
        // the node or builds an event, instead of fixing it at bind time.
        partyHolder.itemView.setAccessibilityDelegate(new View.AccessibilityDelegate() {


            @Override
            public void onInitializeAccessibilityNodeInfo(final View host, final AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                host.setContentDescription(getDescription(model, host));
            }

            @Override
            public void onPopulateAccessibilityEvent(final View host, final AccessibilityEvent event) {
                super.onPopulateAccessibilityEvent(host, event);
                host.setContentDescription(getDescription(model, host));
            }


            // Selection is read again here rather than taken from bind time. Example: a selected
            // member at index 2 of five selected members is spoken as the checked text, the name,
            // the checkbox label, then position 3 of 5.
            private String getDescription(final PartyMemberModel model, final View host) {
                final String memberName = model.getFullName(context);
                final boolean isSelected = listener.isMemberSelected(model);
                final int position;
                final int totalSize;
                if (isSelected) {
                    position = listener.getSelectedItemIndex(model);
                    totalSize = listener.getSelectedSize();
                } else {
                    position = listener.getUnselectedItemIndex(model);
                    totalSize = listener.getUnSelectedSize();
                }

                final String checkedText = context.getResources().
                        getString(isSelected ?
                                R.string.accessibility_checkbox_checked :
                                com.evtetec.wdpro.my_plans_ui.R.string.accessibility_checkbox_unchecked);

                return new ContentDescriptionBuilder(context)
                        .appendWithSeparator(checkedText)
                        .appendWithSeparator(memberName)
                        .appendWithSeparator(R.string.accessibility_checkbox)
                        .appendPosition(position + 1, totalSize)
                        .toString();
            }
        });

    }

    /**
     * Holds the row's views, looked up once per holder. Only checkBox is visible outside the
     * class.
     */
    public final class FastPassMemberViewHolder extends AnimateRecyclerViewHolder {

        final CheckBox checkBox;

        private final TextView nameView;
        private final ImageView avatar;
        private final ImageView avatarGuestPass;

        public FastPassMemberViewHolder(final ViewGroup parent) {
            // The view is inflated with attachToRoot false because RecyclerView attaches item
            // views itself.
            super(LayoutInflater.from(parent.getContext()).inflate(
                    com.evtetec.wdpro.my_plans_ui.R.layout.fp_choose_party_member, parent, false));
            checkBox = (CheckBox) itemView.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_choose_party_member_check_box);
            checkBox.setButtonDrawable(com.evtetec.wdpro.my_plans_ui.R.drawable.fp_checkbox);
            nameView = (TextView) itemView.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_choose_party_member_name);
            avatar = (ImageView) itemView.findViewById(R.id.kr_party_card_avatar);
            avatarGuestPass = (ImageView) itemView.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_choose_party_member_guest_pass_avatar);
        }

    }

}
