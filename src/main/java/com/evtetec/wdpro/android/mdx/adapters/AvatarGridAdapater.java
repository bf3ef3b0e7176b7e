/*
 * Shows selectable avatars in a grid, each with a Picasso-loaded image and a name, and highlights
 * the one whose id equals the id given at construction. Rows are inflated once and their views
 * kept in an AvatarHolder tag for reuse.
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

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.models.user.Avatar;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AvatarGridAdapater extends BaseArrayAdapter<Avatar> {
	private Context context;
	private int layoutResourceId;
	private List<Avatar> items;
	private String currentAvatarId;

	public AvatarGridAdapater(Context context, int layoutResourceId, List<Avatar> items, String currentAvatarId) {
		super(context, layoutResourceId, items);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.items = items;
		this.currentAvatarId = currentAvatarId;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty rather than failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		AvatarHolder holder = null;

		if (row == null) {
			// The context is cast to Activity, so the adapter must be built with an Activity.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new AvatarHolder();
			holder.imageView = (ImageView) row.findViewById(R.id.img_avatar);
			holder.name = (TextView) row.findViewById(R.id.txt_avatar_name);

			row.setTag(holder);
		} else {
			holder = (AvatarHolder) row.getTag();
		}

		Avatar avatar = items.get(position);
		holder.name.setText(avatar.getName());

		// TextUtils.equals treats two nulls as equal, so an avatar without an id is highlighted
		// when no current id was given. Both branches set the background, so a reused row loses
		// any old highlight.
		if (TextUtils.equals(avatar.getId(), currentAvatarId)) {
			row.setBackgroundResource(R.drawable.gridview_selection);
		} else {
			row.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		}

		Picasso.with(context).load(avatar.getImageAvatar()).into(holder.imageView);

		return row;
	}

	static class AvatarHolder {
		ImageView imageView;
		TextView name;
	}
}
