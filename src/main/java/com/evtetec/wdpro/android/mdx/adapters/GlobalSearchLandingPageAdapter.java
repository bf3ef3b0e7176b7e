/*
 * Lists search categories for a single-choice picker, with header rows that cannot be tapped and a
 * checkmark on the row at selectedPosition. Items come from the caller's list held in mList, and
 * getCount and getItem read that list instead of the superclass's own storage. getView inflates
 * the given layout and styles each row either as a header or as a selectable row with an icon and
 * a checked or inactive mark. The selection is only an index: setSelectedItemPosition changes it,
 * and getCheckedItem looks it up in mList.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.models.ThingsToDoItem;
import com.google.common.base.Preconditions;
import com.squareup.picasso.Picasso;

import java.util.List;

@SuppressLint("ViewConstructor")
public class GlobalSearchLandingPageAdapter extends BaseArrayAdapter<ThingsToDoItem> {

  /**
   * Holds the caller's list itself, not a copy, so later changes to it show through getCount and
   * getItem.
   */
  protected List<ThingsToDoItem> mList;
  /**
   * Index of the row drawn as checked. The three-argument constructor passes 0, so the first row
   * starts checked.
   */
  protected int selectedPosition = 0;
  private Context mContext;
  private int mResourceId;

  /**
   * Constructor
   *
   * @param context
   *          The current context.
   * @param resource
   *          The resource ID for a layout file containing a TextView to use when instantiating views.
   * @param listIds
   *          A list of ids to represent
   */
  public GlobalSearchLandingPageAdapter(Context context, int resource, List<ThingsToDoItem> listIds,
      int selectedPosition) {

    super(context, resource);
    // Guava throws NullPointerException here with this message, before any field is set.
    Preconditions.checkNotNull(listIds, "List cannot be null");
    mContext = context;
    mResourceId = resource;
    mList = listIds;
    this.selectedPosition = selectedPosition;

  }

  public GlobalSearchLandingPageAdapter(Context context, int resource, List<ThingsToDoItem> listIds) {

    this(context, resource, listIds, 0);

  }


  @Override
  public int getCount() {
    return mList.size();

  }

  @Override
  public ThingsToDoItem getItem(int position) {
    return mList.get(position);

  }

  @Override
  public long getItemId(int position) {
    return position;

  }

  private class ViewHolder {

    TextView titleTv;
    ImageView icon;
    ImageView selectedImgView;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    ViewHolder holder;
    View view = convertView;

    if (view == null) {

      LayoutInflater inflater = LayoutInflater.from(mContext);
      view = inflater.inflate(mResourceId, parent, false);

      holder = new ViewHolder();

      holder.titleTv = (TextView) view.findViewById(R.id.global_search_item_text);
      holder.icon = (ImageView) view.findViewById(R.id.global_search_item_image);
      holder.selectedImgView = (ImageView) view.findViewById(R.id.global_search_item_checked);

      view.setTag(holder);
    } else {
      holder = (ViewHolder) view.getTag();
    }

    ThingsToDoItem item = getItem(position);
    holder.titleTv.setText(item.getTitle());

    if (item.isHeader()) {
      setAsHeader(view, holder, item);
    } else {
      setAsDefault(view, holder, item, position);
    }

    return view;
  }

  @Override
  public boolean areAllItemsEnabled() {
    // Returning false makes the list ask isEnabled for each row, which is how header rows become
    // untappable.
    return false;
  }

  @Override
  public boolean isEnabled(int position) {
    ThingsToDoItem item = getItem(position);
    // A null item counts as enabled, and header rows are disabled.
    return item == null ? true : !item.isHeader();
  }

  private void setAsHeader(View view, ViewHolder holder, ThingsToDoItem item) {
    holder.icon.setVisibility(View.GONE);
    holder.selectedImgView.setVisibility(View.GONE);
    // Headers hide both images and use a light blue background. setAsDefault restores the
    // visibility and background, which matters because one recycled view can be bound as either
    // kind of row.
    view.setBackgroundResource(R.color.mdx_blue_light);
  }


  private void setAsDefault(View view, ViewHolder holder, ThingsToDoItem item, int position) {
    holder.icon.setVisibility(View.VISIBLE);
    holder.selectedImgView.setVisibility(View.VISIBLE);
    view.setBackgroundResource(R.color.mdx_background);

    // An icon id of 0 hides the icon view. The resorts selector drawable is replaced by its
    // inactive drawable, which is loaded through Picasso.
    if (item.getIconId() != 0) {
      if (item.getIconId() == R.drawable.ic_places_resorts_selector) {
        Picasso
            .with(mContext)
            .load(R.drawable.ic_places_resorts_inactive)
            .into(holder.icon);
      } else if (item.getIconId() == 0) {
        holder.icon.setImageResource(R.drawable.ic_places_resorts_inactive);
      } else {
        holder.icon.setImageResource(item.getIconId());
      }
    } else {
      holder.icon.setVisibility(View.GONE);
    }

    // Only the row at selectedPosition gets the checked box; every other row gets the inactive
    // checkmark.
    if (position == selectedPosition) {
      Picasso
          .with(mContext)
          .load(R.drawable.ic_checkbox_checked)
          .into(holder.selectedImgView);
    } else {
      Picasso
          .with(mContext)
          .load(R.drawable.checkmark_inactive)
          .into(holder.selectedImgView);
    }
  }

  public ThingsToDoItem getCheckedItem() {
    // List.get throws IndexOutOfBoundsException when selectedPosition is outside the list.
    return mList.get(selectedPosition);
  }

  /**
   * Only stores and returns the index; rows already drawn keep their old mark until getView runs
   * for them again.
   */
  public int setSelectedItemPosition(int selected) {
    selectedPosition = selected;
    return selected;
  }

  public int getSelectedItemPosition() {
    return selectedPosition;
  }
}
