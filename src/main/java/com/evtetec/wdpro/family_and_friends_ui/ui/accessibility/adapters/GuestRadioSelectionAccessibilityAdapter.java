/*
 * Builds the spoken description of one guest row in a radio-button guest list, then has the row
 * announced with its place in the group. onBindViewHolderAccessibility assembles the text in a
 * fixed order: the guest's name (marked as the logged-in user when it is them), an adult or child
 * label, the radio-button role, and finally the selected or unselected state. The text is set as
 * the row's content description. The group provider given at construction is then paired with the
 * same guest to announce the row.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.accessibility.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.adapter.GuestRadioSelectionAdapter;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriend;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.accessibility.GroupAccessibilityProvider;
import com.evtetec.wdpro.support.accessibility.ItemInGroupDescriptionBuilder;
import com.evtetec.wdpro.support.util.AccessibilityUtil;

/**
 * Adapter that builds the accessibility description of a guest radio item and announces
 * whether the guest is selected.
 *
 */
public final class GuestRadioSelectionAccessibilityAdapter implements AccessibilityDelegateAdapter {

    /**
     * Group provider shared by every row this adapter binds; each bind wraps it together with the
     * bound guest.
     */
    private GroupAccessibilityProvider<UIFriend> accessibilityProvider;

    /**
     * Instantiates a new adapter to configure the accessibility.
     *
     * @param accessibilityProvider {@link GroupAccessibilityProvider} to configure the accessibility.
     */
    public GuestRadioSelectionAccessibilityAdapter(
           GroupAccessibilityProvider<UIFriend> accessibilityProvider) {

           this.accessibilityProvider = accessibilityProvider;
    }

    @Override
    public void onBindViewHolderAccessibility(RecyclerView.ViewHolder holder,
                      RecyclerViewType recyclerViewType) {
           // Both casts assume the list hands this adapter only guest radio rows backed by
           // UIFriend items; any other holder or item type throws ClassCastException.
           GuestRadioSelectionAdapter.GuestRadioViewHolder guestRadioViewHolder =
                  (GuestRadioSelectionAdapter.GuestRadioViewHolder) holder;
           UIFriend friend = (UIFriend) recyclerViewType;
           Context context = guestRadioViewHolder.itemView.getContext();

           ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(context);
           // For the logged-in user the name is formatted into a labelled string instead of being
           // read alone.
           if (friend.loggedUser) {
                contentDescriptionBuilder.appendWithSeparator(context.getString(R.string.fnf_fullname_with_me_label,
                                                                                friend.fullName));
           } else {
                contentDescriptionBuilder.appendWithSeparator(friend.fullName);
           }
           // Ages of 10 and above are read as adult and anything lower as child, so an age of 10
           // gives the adult label and 9 gives the child label.
           if (friend.age >= 10) {
                contentDescriptionBuilder.appendWithSeparator(context.getString(R.string
                                                                                .fnf_friend_item_age_generic_adult));
           } else {
                contentDescriptionBuilder.appendWithSeparator(context.getString(R.string
                                                                                .fnf_friend_item_age_generic_child));
           }

           contentDescriptionBuilder.appendWithSeparator(R.string.fnf_accessibility_radiobutton);

           // The selection state is added last, with append rather than appendWithSeparator, so it
           // ends the description after the role.
           if (friend.selected) {
                contentDescriptionBuilder.append(R.string.accessibility_selected);
           } else {
                contentDescriptionBuilder.append(R.string.accessibility_unselected);
           }

           guestRadioViewHolder.itemView.setContentDescription(contentDescriptionBuilder.toString());

           ItemInGroupDescriptionBuilder<UIFriend, GroupAccessibilityProvider<UIFriend>> itemInGroupDescriptionBuilder =
                  new ItemInGroupDescriptionBuilder<>(accessibilityProvider, friend);

           AccessibilityUtil.getInstance(context).announceAccessibilityWithDelegates(
                  guestRadioViewHolder.itemView, itemInGroupDescriptionBuilder);
    }
}
