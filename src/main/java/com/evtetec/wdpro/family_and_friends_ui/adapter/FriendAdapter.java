/*
 * Binds friend rows on top of the person adapter: rows with a pending invitation get a fixed
 * avatar and a pending label, while others get the normal avatar and no label. Each row also gets
 * an age and a spoken name. The untyped bind overrides cast and forward to the typed one, so all
 * binding goes through a single path. The holder keeps the bound friend so a click reports it to
 * the optional listener.
 */
package com.evtetec.wdpro.family_and_friends_ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIPerson;
import com.evtetec.wdpro.family_and_friends_ui.util.AccessibilityUtils;
import com.evtetec.wdpro.family_and_friends_ui.util.FriendUtils;

public class FriendAdapter<VH extends FriendAdapter.FriendViewHolder, T extends UIFriend> extends PersonAdapter {
	protected OnUIFriendClickListener onClickListener;

	public interface OnUIFriendClickListener {

		void onUIFriendClick(final UIFriend uiFriend);

	}

	@Override
	protected final void loadAvatar(ImageView imageView, UIPerson person) {
		UIFriend friend = (UIFriend) person;
		if (friend.isInvitationPending()) {
			loadAvatar(imageView, null, R.drawable.ic_guest_pending_invite);
		} else {
			super.loadAvatar(imageView, (T)friend);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
		onBindViewHolder((VH)holder, (T)item);
	}

	@Override
	public void onBindViewHolder(PersonViewHolder viewHolder, UIPerson item) {
		onBindViewHolder((VH)viewHolder, (T)item);
	}

	public FriendAdapter(OnUIFriendClickListener listener) {
		this.onClickListener = listener;
	}

	public FriendAdapter(OnUIFriendClickListener listener,
						 AccessibilityUtils.AccessibilityPositionAwareProvider accessibilityPositionAwareProvider) {
		this.onClickListener = listener;
		this.provider = accessibilityPositionAwareProvider;
	}

	/**
	 * Leaves onClickListener null, so row clicks do nothing; ExistingGuestsAdapter builds its
	 * friend rows this way.
	 */
	public FriendAdapter(int layoutResId, AccessibilityUtils.AccessibilityPositionAwareProvider provider) {
		super(layoutResId, provider);
	}

	public FriendAdapter(OnUIFriendClickListener listener, int layoutResId) {
		super(layoutResId);
		this.onClickListener = listener;
	}

	@Override
	public VH onCreateViewHolder(ViewGroup parent) {
		return (VH) new FriendViewHolder(parent);
	}

	/**
	 * The parent bind runs first, then the friend-specific fields overwrite it; friendItem is set
	 * here because the click handler reads it at click time.
	 */
	public void onBindViewHolder(VH holder, T item) {
		super.onBindViewHolder(holder, item);
		holder.fullNameTextView.setContentDescription(FriendUtils.getGuestFullNameForAccessibility(context, item));
		holder.friendItem = item;
		holder.ageTextView.setText(FriendUtils.getAgeText(holder.itemView.getContext(), item.age));
		holder.ageTextView.setVisibility(View.VISIBLE);

		// Both branches set visibility because holders are recycled, so a pending label left from
		// an earlier bind would otherwise stay on a friend whose invitation is no longer pending.
		if (item.isInvitationPending()) {
			holder.descriptionTextView.setText(R.string.fnf_friend_item_pending_invite);
			holder.descriptionTextView.setVisibility(View.VISIBLE);
		} else {
			holder.descriptionTextView.setVisibility(View.GONE);
		}
	}

	public class FriendViewHolder extends PersonAdapter<VH, T>.PersonViewHolder {

		protected T friendItem;

		public FriendViewHolder(ViewGroup parent) {
			super(parent);

			// A click before any bind, or with no listener set, either passes a null friendItem or
			// is skipped by the null check.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(final View v) {
					if (onClickListener != null) {
						onClickListener.onUIFriendClick(friendItem);
					}
				}
			});
		}
	}
}
