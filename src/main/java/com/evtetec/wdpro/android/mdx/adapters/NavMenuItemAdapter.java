/*
 * Renders navigation drawer entries from a list of NavMenuItem. Headers show bold text with a
 * divider and no icon; other items show an icon and plain text; disabled items are greyed. The
 * sign-in entry's label is chosen at draw time from whether the application session reports an
 * authenticated user. Headers and disabled items are also reported as not enabled, so the list
 * does not treat them as clickable.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.models.NavMenuItem;
import com.evtetec.wdpro.park.R;

import java.util.List;

public final class NavMenuItemAdapter extends BaseArrayAdapter<NavMenuItem> {

  private MdxApplication context;
  private int layoutResourceId;
  private List<NavMenuItem> items;

  public NavMenuItemAdapter(MdxApplication context, List<NavMenuItem> objects) {
    super(context, R.layout.nav_item, objects);
    this.context = context;
    this.layoutResourceId = R.layout.nav_item;
    this.items = objects;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View row = convertView;
    NavMenuItemHolder holder = null;

    if (row == null) {
      // Inflation goes through the application's inflater service, since the adapter holds an
      // MdxApplication rather than an Activity.
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      row = inflater.inflate(layoutResourceId, parent, false);

      holder = new NavMenuItemHolder();
      holder.nameView = (TextView) row.findViewById(R.id.name);
      holder.imageView = (ImageView) row.findViewById(R.id.img);
      holder.divider = row.findViewById(R.id.divider);
      row.setTag(holder);
    }
    else {
      holder = (NavMenuItemHolder) row.getTag();
    }

    NavMenuItem item = items.get(position);
    holder.nameView.setText(item.getName());
    holder.imageView.setImageResource(item.getLeftIconId());
    // Each branch sets icon visibility, typeface and divider both ways, because a recycled row may
    // have shown the other kind of item.
    if (item.isHeader()) {
      holder.imageView.setVisibility(View.GONE);
      holder.nameView.setTypeface(Typeface.DEFAULT_BOLD);
      holder.divider.setVisibility(View.VISIBLE);
    }
    else {
      holder.imageView.setVisibility(View.VISIBLE);
      holder.nameView.setTypeface(Typeface.DEFAULT);
      holder.divider.setVisibility(View.GONE);
      // Compared by reference, so only the SIGN_IN instance itself gets the sign-in or sign-out
      // label, replacing the name set above.
      if (item == NavMenuItem.SIGN_IN) {
        if (this.context.session.authenticationManager.isUserAuthenticated()) {
          holder.nameView.setText(getContext().getString(R.string.navigation_drawer_sign_out));
        } else {
            holder.nameView.setText(getContext().getString(R.string.navigation_drawer_sign_in));
        }
      }
    }
    // Colour is set in both branches so a recycled row never keeps the other state's colour.
    if (item.isEnabled()) {
      holder.nameView.setTextColor(getContext().getResources().getColor(android.R.color.white));
    }
    else {
      holder.nameView.setTextColor(getContext().getResources().getColor(android.R.color.darker_gray));
    }
    return row;
  }

  static final class NavMenuItemHolder {
    TextView nameView;
    ImageView imageView;
    View divider;
  }

  @Override
  public boolean isEnabled(int position) {
    NavMenuItem item = items.get(position);
    return item.isEnabled() && !item.isHeader();
  }

}
