/*
 * Fills a list row for a character in one of two forms, chosen by whether the character has an id.
 * A character without an id becomes a plain title-only row with every other view hidden. One with
 * an id gets the full layout: thumbnail, type badge, the place and time of its appearance at the
 * current facility, and a selectable background. Child views are found once and cached in a
 * ViewHolder stored in the row's tag, and because rows are recycled each branch sets the
 * visibility of the views it uses.
 */
package com.evtetec.wdpro.android.mdx.adapters.renderer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Appearance;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home.HomeBubbleTextView;
import com.evtetec.wdpro.android.mdx.models.HomeMenuItem;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.Date;

public class CharacterRenderer extends Renderer<com.evtetec.wdpro.android.mdx.contentprovider.model.Character> {

  private class ViewHolder {
    TextView titleTv;
    ImageView imageView;
    HomeBubbleTextView typeView;
    TextView subtitleTv1;
    TextView subtitleTv2;
    TextView subtitleTv3;
    ImageView favImgView;

    View separator;
    ViewGroup typeViewContainer;
  }

  /**
   * Id of the facility whose appearance and name the row shows; setDestinationId can change it
   * between renders.
   */
  private String facilityId;

  public CharacterRenderer(String facilityId) {
    this.facilityId = facilityId;
  }

  /**
   * Sets the facility used to look up the character's appearance.
   */
  public void setDestinationId(String dest) {
    // Takes effect on the next render call; rows already drawn keep their text.
    facilityId = dest;
  }

  @Override
  public void render(Context context, View itemView, com.evtetec.wdpro.android.mdx.contentprovider.model.Character t) {
    // A row without a tag is being rendered for the first time, so its child views are looked up
    // once here.
    if (itemView.getTag() == null) {
      ViewHolder viewholder = new ViewHolder();
      viewholder.titleTv = (TextView) itemView.findViewById(R.id.list_textView1);
      viewholder.subtitleTv1 = (TextView) itemView.findViewById(R.id.list_textView2);
      viewholder.subtitleTv2 = (TextView) itemView.findViewById(R.id.list_textView3);
      viewholder.subtitleTv3 = (TextView) itemView.findViewById(R.id.list_textView4);
      viewholder.imageView = (ImageView) itemView.findViewById(R.id.list_imageView);
      // Set as a background, so the default icon stays behind the thumbnail once it loads and
      // shows on its own when no image is set.
      viewholder.imageView.setBackgroundResource(R.drawable.icon_default_facility);
      viewholder.favImgView = (ImageView) itemView.findViewById(R.id.list_favoriteIcon);
      viewholder.typeView = (HomeBubbleTextView) itemView.findViewById(R.id.tv_facility_type);
      viewholder.separator = itemView.findViewById(R.id.view_separator);
      viewholder.typeViewContainer = (ViewGroup) itemView.findViewById(R.id.layout_facility_type_container);
      itemView.setTag(viewholder);
    }

    ViewHolder holder = (ViewHolder) itemView.getTag();

    // An empty or null id marks a title-only row.
    if (TextUtils.isEmpty(t.getId())) {
      holder.titleTv.setText(t.getName());

      holder.typeView.setVisibility(View.GONE);
      holder.subtitleTv1.setVisibility(View.GONE);
      holder.subtitleTv2.setVisibility(View.GONE);
      holder.subtitleTv3.setVisibility(View.GONE);
      holder.favImgView.setVisibility(View.GONE);
      holder.imageView.setVisibility(View.GONE);
      holder.separator.setVisibility(View.GONE);
      holder.typeViewContainer.setVisibility(View.GONE);

      // A minimum height of 0 lets the title-only row shrink to its text instead of taking the
      // normal item height.
      itemView.setBackgroundResource(R.color.mdx_background);
      itemView.setMinimumHeight(0);

    } else {
      // Restores the normal item height and tappable background, which a recycled title-only row
      // would otherwise lack.
      itemView.setMinimumHeight((int)context.getResources().getDimension(R.dimen.home_listview_item_height));
      itemView.setBackgroundResource(R.drawable.list_selector_background);

      String name = t.getName();
      if (!TextUtils.isEmpty(name)) {
        holder.titleTv.setText(name.trim());
      }

      Appearance app = t.getAppearanceInPark(context, facilityId);
      if (app != null) {
        String subTitle1 = app.getLocationName();

        // Looks up the facility synchronously on the calling thread to get its name.
        Facility facility =
            MdxApplication.getGlobalContext().getApiClientRegistry().getFacilityManager().getSingleFacilitySync(facilityId);

        // Example: location "Main Street" and facility "North Park" give "Main Street, North
        // Park"; when no facility is found, only the location name remains.
        if (subTitle1 != null && facility != null) {
          subTitle1 += ", " + facility.getName();
        }

        if (TextUtils.isEmpty(subTitle1)) {
          holder.subtitleTv1.setVisibility(View.GONE);
        } else {
          holder.subtitleTv1.setVisibility(View.VISIBLE);
          holder.subtitleTv1.setText(subTitle1); // location
        }

        holder.subtitleTv2.setVisibility(View.VISIBLE);
        // Both times must be present; each is parsed with the character-service format,
        // reformatted as a short time, and the two are joined as "start - end".
        if (!TextUtils.isEmpty(app.getStartTime()) && !TextUtils.isEmpty(app.getEndTime())) {
          Date startDate;
          try {
            startDate = TimeUtility.getCharacterServiceTimeFormatter().parse(app.getStartTime());
            Date endDate = TimeUtility.getCharacterServiceTimeFormatter().parse(app.getEndTime());
            String start = TimeUtility.getShortTimeFormatter().format(startDate);
            String end = TimeUtility.getShortTimeFormatter().format(endDate);
            holder.subtitleTv2.setText(start + " - " + end);
          } catch (ParseException e) {
            holder.subtitleTv2.setText("");
          }

        } else {
          holder.subtitleTv2.setText("");
        }

        setTextOrHide(holder.subtitleTv3, null);
      } else {
        // Only the first two subtitles are hidden here; the third keeps its last state.
        holder.subtitleTv1.setVisibility(View.GONE);
        holder.subtitleTv2.setVisibility(View.GONE);
      }

      if (!TextUtils.isEmpty(t.getThumbnailUrl())) {
        Picasso.with(context).load(t.getThumbnailUrl()).into(holder.imageView);
      } else {
        // Cancelling the pending Picasso request stops an earlier load for this recycled view from
        // filling in a thumbnail after the bitmap is cleared.
        Picasso.with(context).cancelRequest(holder.imageView);
        holder.imageView.setImageBitmap(null);
      }

      // The favourite icon and type badge may be absent from the layout, so they are checked
      // before use.
      if (holder.favImgView != null) {
        holder.favImgView.setVisibility(View.GONE);
      }

      if (holder.typeView != null) {
        holder.typeView.setVisibility(View.VISIBLE);
        holder.typeView.setImage(HomeMenuItem.CHARACTERS.getSelectedImageId());
      }
      holder.imageView.setVisibility(View.VISIBLE);

      holder.separator.setVisibility(View.VISIBLE);
      holder.typeViewContainer.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Turns a character-service time string into the two-digit-hour short format, returning "" if
   * the string cannot be parsed.
   */
  private String convertTime(String timeStr) {
    String result = "";
    Date time;
    try {
      time = TimeUtility.getCharacterServiceTimeFormatter().parse(timeStr);
      result = TimeUtility.getShortTimeWith2HourDigitFormatter().format(time);
    } catch (ParseException e) {
    }

    return result;
  }

}
