/*
 * Binds received-invitation cards: each row inflates a fixed layout holding an avatar, a name, an
 * age, accept and decline buttons and a progress wheel. Binding treats every item as a UIFriend.
 * It fills the name, loads the avatar and age text, then builds spoken descriptions for both
 * buttons. Subclasses choose the concrete holder and item types.
 */
package com.evtetec.wdpro.family_and_friends_ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriend;
import com.evtetec.wdpro.family_and_friends_ui.util.FriendUtils;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.widget.CropCircleTransformation;
import com.evtetec.wdpro.support.widget.ProgressWheel;
import com.squareup.picasso.Picasso;

/**
 * Abstract, so a concrete subclass fixes VH and T; onBindViewHolder still casts every item to
 * UIFriend, so T must be a UIFriend at runtime or binding throws ClassCastException.
 */
public abstract class CardViewAdapter<VH extends CardViewAdapter.CardViewHolder, T extends RecyclerViewType> implements DelegateAdapter<VH, T> {

	/**
	 * Inner (non-static) class, so it can only be created through an adapter instance, as
	 * onCreateViewHolder does.
	 */
	public class CardViewHolder extends RecyclerView.ViewHolder {

		public LinearLayout acceptButton;
		public LinearLayout declineButton;
		public ImageView avatarImageView;
		public TextView fullNameTextView;
		public TextView ageTextView;
		public ProgressWheel progressWheel;

		protected View.OnClickListener clickListener;
		protected T item;

		public CardViewHolder(ViewGroup itemView) {
			// The constructor parameter is the RecyclerView parent, not the row; the row is
			// inflated against it with attachToRoot false because RecyclerView attaches rows
			// itself. The fields below read from this.itemView, the inflated row.
			super(LayoutInflater.from(itemView.getContext()).inflate(R.layout.received_invitation_card_item, itemView, false));

			acceptButton = (LinearLayout) this.itemView.findViewById(R.id.btn_accept_invitation);
			declineButton = (LinearLayout) this.itemView.findViewById(R.id.btn_decline_invitation);
			avatarImageView  = (ImageView)this.itemView.findViewById(R.id.image_avatar);
			fullNameTextView = (TextView)this.itemView.findViewById(R.id.txt_fullname);
			ageTextView = (TextView)this.itemView.findViewById(R.id.txt_age);
			progressWheel = (ProgressWheel)this.itemView.findViewById(R.id.progress_received_invitation);
		}
	}

	@Override
	public VH onCreateViewHolder(ViewGroup parent) {
		// The cast is unchecked, so a subclass whose VH is narrower than CardViewHolder still
		// receives a plain CardViewHolder here unless it overrides this method.
		return ((VH) new CardViewHolder(parent));
	}

	@Override
	public void onBindViewHolder(VH holder, T item) {
		UIFriend friend = (UIFriend) item;
		String fullName;
		// A ready-made fullName wins; otherwise the name is assembled from its parts, and the same
		// string also feeds both button descriptions below.
		if (friend.fullName != null) {
			fullName = friend.fullName;
		} else {
			fullName = FriendUtils.getUserFullName(friend.title,friend.firstName, friend.middleName, friend.lastName, friend.suffix);
		}

		holder.fullNameTextView.setText(fullName);
		Context context = holder.itemView.getContext();
		// Picasso shows the default avatar while loading and again on failure; fit() waits until
		// the ImageView has a size before resizing, and the image is cropped to a circle.
		Picasso.with(context)
				.load(friend.avatarURL)
				.placeholder(R.drawable.default_avatar)
				.error(R.drawable.default_avatar)
				.fit()
				.transform(new CropCircleTransformation())
				.into(holder.avatarImageView);

		holder.ageTextView.setText(FriendUtils.getAgeText(context, friend.age));


		// Both descriptions are built from the same pieces and differ only in their first string;
		// the age is appended as the raw number, not the formatted text shown on screen, and only
		// the suffix goes through appendWithSeparator.
		ContentDescriptionBuilder acceptDescriptionBuilder;
		acceptDescriptionBuilder = new ContentDescriptionBuilder(context);
		acceptDescriptionBuilder.append(R.string.fnf_add_guest_duplicate_no_btn_text);
		acceptDescriptionBuilder.append(fullName);
		acceptDescriptionBuilder.append(String.valueOf(friend.age));
		acceptDescriptionBuilder.append(R.string.fnf_accessibility_plus_sign);
		acceptDescriptionBuilder.appendWithSeparator(R.string.accessibility_button_suffix);
		holder.acceptButton.setContentDescription(acceptDescriptionBuilder.builder.toString());

		ContentDescriptionBuilder declineDescriptionBuilder;

		declineDescriptionBuilder = new ContentDescriptionBuilder(context);
		declineDescriptionBuilder.append(R.string.fnf_add_guest_duplicate_yes_btn_text);
		declineDescriptionBuilder.append(fullName);
		declineDescriptionBuilder.append(String.valueOf(friend.age));
		declineDescriptionBuilder.append(R.string.fnf_accessibility_plus_sign);
		declineDescriptionBuilder.appendWithSeparator(R.string.accessibility_button_suffix);
		holder.declineButton.setContentDescription(declineDescriptionBuilder.builder.toString());
	}
}
