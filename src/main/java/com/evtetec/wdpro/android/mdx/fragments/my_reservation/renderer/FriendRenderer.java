/*
 * Fills a friend row: it shows the friend's name, hides the status layout, and either loads the
 * avatar with Picasso or clears it. Child views are found once and cached in a ViewHolder kept as
 * the view's tag.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.park.R;
import com.squareup.picasso.Picasso;

/**
 * Render a Friend.
 */
public final class FriendRenderer extends Renderer {

    @Override
    public void render(Context context, View view, Object item) {

        // The item must be a non-null Friend: another type throws ClassCastException, and null
        // fails at getName().
        Friend friend = (Friend) item;

        if (view.getTag() == null) {

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.nameTextView = (TextView) view.findViewById(R.id.txt_name);
            viewHolder.imageView = (ImageView) view.findViewById(com.evtetec.wdpro.dine.ui.R.id.img_avatar);
            viewHolder.friendStatus = (LinearLayout) view.findViewById(R.id.text_layout);

            view.setTag(viewHolder);
        }

        // Read back from the tag on every call, so new and recycled views take the same path.
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        String name = friend.getName();
        viewHolder.nameTextView.setText(name);

        // INVISIBLE rather than GONE, so the status layout still takes up its space in the row.
        viewHolder.friendStatus.setVisibility(View.INVISIBLE);

        // No avatar means no load; any pending load is cancelled and the image view is cleared.
        if (friend.getAvatar() != null && !TextUtils.isEmpty(friend.getAvatar().getImageAvatar())) {
            // A new load into the same image view takes the place of any earlier request for it.
            Picasso.with(context).load(friend.getAvatar().getImageAvatar()).into(viewHolder.imageView);
        } else {
            Picasso.with(context).cancelRequest(viewHolder.imageView);
            viewHolder.imageView.setImageDrawable(null);
        }
    }

    public final class ViewHolder {
        TextView nameTextView;
        ImageView imageView;
        LinearLayout friendStatus;
    }
}
