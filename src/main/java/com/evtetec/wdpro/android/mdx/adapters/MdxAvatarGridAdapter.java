/*
 * Shows a grid of friend avatars, each with its name and an image loaded by Picasso. The avatar
 * whose id equals the id given at construction is highlighted. Rows are recycled through a
 * tag-held AvatarHolder, so view lookups happen once per inflated row.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.friendsservices.model.Avatar;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Friend Avatar adapter.
 */
public final class MdxAvatarGridAdapter extends BaseArrayAdapter<Avatar> {

	private Context context;
	private int layoutResourceId;
	private List<Avatar> items;
	private String currentAvatarId;

	public MdxAvatarGridAdapter(Context context, List<Avatar> data,
			String currentAvatarId) {
		super(context, R.layout.partial_manage_friend_avatar_item_v2, data);
		this.context = context;
		this.layoutResourceId = R.layout.partial_manage_friend_avatar_item_v2;
		this.items = data;
		this.currentAvatarId = currentAvatarId;

	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked for a row.
		return (items == null ? 0 : items.size());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		AvatarHolder holder = null;

		if (row == null) {
			// The context must be an Activity, because its inflater is taken through this cast.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new AvatarHolder();
			holder.imageView = (ImageView) row.findViewById(R.id.img_avatar);
			holder.name = (TextView) row.findViewById(R.id.title);
			row.setTag(holder);

		} else {
			holder = (AvatarHolder) row.getTag();
		}

		Avatar item = items.get(position);
		holder.name.setText(item.name);
		// TextUtils.equals treats two nulls as equal, so an avatar with no id is highlighted when
		// the current id is also null.
		if(TextUtils.equals(item.id, currentAvatarId)) {
			row.setBackgroundResource(com.evtetec.wdpro.park.R.drawable.gridview_selection);
		} else {
			// The background is reset here because a recycled row may still carry the selection
			// drawable.
			row.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
		}
		Picasso.with(context).load(item.getImageAvatar()).into(holder.imageView);
		return row;
	}


	static final class AvatarHolder {
		TextView name;
		ImageView imageView;
	}

}
