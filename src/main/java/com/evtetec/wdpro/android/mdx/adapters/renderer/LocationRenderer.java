/*
 * Renders the facility at the cursor's current row as a list row with its name and a fixed
 * location icon.
 */
package com.evtetec.wdpro.android.mdx.adapters.renderer;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;

public class LocationRenderer extends Renderer<Cursor> {

  private class ViewHolder {
    TextView text;
    ImageView icon;
  }

  @Override
  public void render(Context context, View itemView, Cursor t) {
    // A null cursor is rejected with an explicit message before the Facility constructor reads it.
    if (t == null) {
      throw new NullPointerException("Nothing to render from - cursor is null");
    }

    // Reads the cursor's current row, so the caller must move the cursor to the wanted position
    // before calling render.
    Facility f = new Facility(t);

    // Child views are looked up only the first time; later renders reuse the holder kept in the
    // tag.
    if (itemView.getTag() == null) {
      ViewHolder viewHolder = new ViewHolder();
      viewHolder.text = (TextView) itemView.findViewById(R.id.text);
      viewHolder.icon = (ImageView) itemView.findViewById(R.id.icon);
      itemView.setTag(viewHolder);
    }
    ViewHolder holdler = (ViewHolder) itemView.getTag();
    holdler.text.setText(f.getName());

    // Every row shows the same icon, whatever the facility.
    holdler.icon.setImageResource(R.drawable.dlr_icon_disneyland_blue);
  }

}
