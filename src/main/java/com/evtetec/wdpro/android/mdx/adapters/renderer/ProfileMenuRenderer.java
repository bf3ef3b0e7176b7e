/*
 * Renders one profile menu entry by putting the item's text and icon resource into a row whose
 * child views are cached in the view tag on first use. A null item is logged as an error and the
 * row is left as it was.
 */
package com.evtetec.wdpro.android.mdx.adapters.renderer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.fragments.profile.ProfileItem;
import com.evtetec.wdpro.dlog.DLog;

public class ProfileMenuRenderer extends Renderer<ProfileItem> {

  /**
   * Log tag taken from the class name.
   */
  private static final String TAG = ProfileMenuRenderer.class.getSimpleName();

  private class ViewHolder {
    TextView text;
    ImageView icon;
  }

  @Override
  public void render(Context context, View itemView, ProfileItem profItem) {
    if (itemView.getTag() == null) {
      ViewHolder viewHolder = new ViewHolder();
      viewHolder.text = (TextView) itemView.findViewById(R.id.profile_list_textView1);
      viewHolder.icon = (ImageView) itemView.findViewById(R.id.profile_list_imageview);
      itemView.setTag(viewHolder);
    }
    ViewHolder holdler = (ViewHolder) itemView.getTag();

    if (null != profItem) {

      TextView tv = holdler.text;
      String textContent = profItem.getListItemText();
      tv.setText(textContent);

      // The item supplies a drawable resource id rather than a bitmap.
      holdler.icon.setImageResource(profItem.getImageResourceId());

    } else {
      // The row keeps its previous text and icon, which on a recycled view belong to another item.
      DLog.e(TAG, " Nothing to render from Profile Item passed is null!!");
    }
  }

}
