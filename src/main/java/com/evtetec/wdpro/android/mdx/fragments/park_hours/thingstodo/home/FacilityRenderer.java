/*
 * Fills one row view of a things-to-do list from a Facility. A facility with no type becomes a
 * section header. Any other becomes a full entry with a thumbnail, favourite and FastPass+ marks,
 * a type bubble and up to three subtitle lines. render keeps the row's child views in a ViewHolder
 * stored as the view tag, then branches on isHeader. The owner supplies shared state through
 * setters: the sort option, wait times and schedules keyed by facility id, and a location name.
 * setRegularMode also reassigns mFacilityType for each row, and getSchedule reads it, so that
 * assignment must happen before schedules are formatted. Later steps in setRegularMode overwrite
 * earlier ones: the proximity text can replace the second subtitle, and a wait time can replace
 * the bubble icon.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.activities.DetailActivity;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Schedule;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.models.HomeMenuItem;
import com.evtetec.wdpro.android.mdx.models.WaitTimeInfo;
import com.google.common.base.Joiner;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

/**
 * Renderer class used to paint the body of a facility
 */
public class FacilityRenderer extends Renderer<Facility> {
  private Constants.SortingOption mSortOption;
  /**
   * Starts as the type given to the constructor, but setRegularMode overwrites it with each
   * rendered facility's own type whenever the row has a type bubble, so between rows it holds the
   * last such row's type.
   */
  private FacilityType mFacilityType;
  private String mLocationName;
  /**
   * Wait-time info keyed by facility id; while null, no wait data is shown.
   */
  private Map<String, WaitTimeInfo> mWaitTimes;
  /**
   * Schedule lists keyed by facility id; getSchedule formats the entries that match a requested
   * schedule type.
   */
  private Map<String, List<Schedule>> mSchedules;
  private final MdxSession mdxSession;
  private FacilityFacetsUtils mFacetUtils;
  private ThingsToDoHelper mHelper;

  public FacilityRenderer(Constants.SortingOption option, FacilityType type, MdxSession mdxSession) {
    this.mSortOption = option;
    this.mFacilityType = type;
    this.mFacetUtils = new FacilityFacetsUtils();
    this.mHelper = new ThingsToDoHelper();
    this.mdxSession = mdxSession;
  }

  /**
   * Child views of one row, looked up once and kept in the view's tag so that a recycled row skips
   * findViewById.
   */
  class ViewHolder {
    TextView titleTv;
    TextView subtitleTv1;
    TextView subtitleTv2;
    TextView subtitleTv3;
    ImageView iv;
    ViewGroup textContainer;
    ImageView favImgView;
    HomeBubbleTextView typeView;
    ImageView fastPassPlusImgView;
    View separator;
    ViewGroup typeViewContainer;
  }

  @Override
  public void render(final Context context, View view, final Facility facility) {
    // A null tag means this view has not been through render yet; every later call reuses the
    // stored holder.
    if (view.getTag() == null) {
      ViewHolder vh = new ViewHolder();
      vh.titleTv = (TextView) view.findViewById(R.id.list_textView1);
      vh.subtitleTv1 = (TextView) view.findViewById(R.id.list_textView2);
      vh.subtitleTv2 = (TextView) view.findViewById(R.id.list_textView3);
      vh.subtitleTv3 = (TextView) view.findViewById(R.id.list_textView4);
      vh.textContainer = (ViewGroup) view.findViewById(R.id.text_container);
      vh.iv = (ImageView) view.findViewById(R.id.list_imageView);
      // The default artwork is the image view's background, so it shows while Picasso loads and
      // whenever the bitmap is cleared.
      vh.iv.setBackgroundResource(R.drawable.icon_default_facility);
      vh.favImgView = (ImageView) view.findViewById(R.id.list_favoriteIcon);
      vh.typeView = (HomeBubbleTextView) view.findViewById(R.id.tv_facility_type);
      vh.fastPassPlusImgView = (ImageView) view.findViewById(R.id.list_fastpass_plus);
      vh.separator = view.findViewById(R.id.view_separator);
      vh.typeViewContainer = (ViewGroup) view.findViewById(R.id.layout_facility_type_container);
      view.setTag(vh);
    }

    ViewHolder holder = (ViewHolder) view.getTag();

    // Header and regular rows share one layout, so each branch resets the visibility, height and
    // background that the other branch may have changed on a recycled view.
    if (isHeader(facility)) {
      setAsHeader(context, view, holder, facility);
    } else {
      setRegularMode(context, view, holder, facility);
    }

  }

  /**
   * A null type marks a section header; isSelectable uses the same test, so headers are not
   * selectable.
   */
  public boolean isHeader(Facility facility) {
    return facility.getType() == null;
  }

  private void setAsHeader(Context context, View view, ViewHolder holder, Facility facility) {
    view.setBackgroundResource(R.color.mdx_background);
    setVisible(holder.typeView, false);
    setVisible(holder.iv, false);
    setVisible(holder.fastPassPlusImgView, false);
    setVisible(holder.subtitleTv1, false);
    setVisible(holder.subtitleTv2, false);
    setVisible(holder.subtitleTv3, false);
    setVisible(holder.separator, false);
    setVisible(holder.favImgView, false);
    setVisible(holder.typeViewContainer, false);
    // A zero minimum height lets a header shrink to its title, or to nothing when the name is
    // empty.
    view.setMinimumHeight(0);
    if (TextUtils.isEmpty(facility.getName())) {
      setVisible(holder.titleTv, false);
      setVisible(holder.textContainer, false);
    } else {
      setVisible(holder.textContainer, true);
      setVisible(holder.titleTv, true);
      holder.titleTv.setText(facility.getName());
    }
  }

  /**
   * Runs only when wait data exists for this facility. The bubble switches to the wait value when
   * the ride is open with a non-negative wait. Status text goes to the third subtitle in priority
   * order: a refurbishment schedule first, then closed, then down. Each of these clears the second
   * subtitle; otherwise the second subtitle keeps the schedule set by the caller and the third is
   * hidden.
   */
  private void showWaitTimes(Context context, Facility facility, ViewHolder holder) {
    if (null != mWaitTimes && mWaitTimes.get(facility.getId()) != null) {
      WaitTimeInfo waitInfo = mWaitTimes.get(facility.getId());
      if (!waitInfo.isClosed() && waitInfo.getWaitTime() >= 0) {
        holder.typeView.setImage(0);
        holder.typeView.setText(waitInfo.getDisplayableWaitTime());
      }
      if (!TextUtils.isEmpty(getSchedule(Schedule.ScheduleType.REFURBISHMENT, facility))) {
        setTextOrHide(holder.subtitleTv2, null);
        setTextOrHide(holder.subtitleTv3,
            context.getResources().getString(R.string.things_to_do_closed_for_refurbishment));
      } else if (waitInfo.isClosed()) {
        setTextOrHide(holder.subtitleTv2, null);
        setTextOrHide(holder.subtitleTv3,
            context.getResources().getString(R.string.wait_time_closed));
      } else if (waitInfo.isDown()) {
        setTextOrHide(holder.subtitleTv2, null);
        setTextOrHide(holder.subtitleTv3,
            context.getResources().getString(R.string.things_to_do_temprarily_closed));
      } else {
        setTextOrHide(holder.subtitleTv3, null);
      }
    }
  }

  private void setRegularMode(final Context context, View view, ViewHolder holder, final Facility facility) {
    // Restores the full row height that setAsHeader set to zero.
    view.setMinimumHeight((int) context.getResources().getDimension(R.dimen.home_listview_item_height));
    view.setBackgroundResource(R.drawable.list_selector_background);
    setVisible(holder.separator, true);
    setVisible(holder.iv, true);
    setVisible(holder.titleTv, true);
    setVisible(holder.textContainer, true);
    setVisible(holder.titleTv, true);
    // Without a URL, any pending Picasso load into this recycled image view is cancelled so an
    // earlier row's picture cannot arrive later, and the bitmap is cleared to expose the default
    // background.
    if (!TextUtils.isEmpty(facility.getSmallThumbUrl())) {
      Picasso.with(context).load(facility.getSmallThumbUrl()).into(holder.iv);
    } else {
      Picasso.with(context).cancelRequest(holder.iv);
      holder.iv.setImageBitmap(null);
    }
    if (holder.fastPassPlusImgView != null) {
      if (facility.isFastPassPlus())
        holder.fastPassPlusImgView.setVisibility(View.VISIBLE);
      else
        holder.fastPassPlusImgView.setVisibility(View.GONE);
    }
    boolean isFavorite = mdxSession.isItemFavourite(facility.getId());
    setVisible(holder.favImgView, isFavorite);
    if (!TextUtils.isEmpty(facility.getName())) {
      holder.titleTv.setText(facility.getName().trim());
    }
    if (holder.typeView != null) {
      setVisible(holder.typeView, true);
      setVisible(holder.typeViewContainer, true);
      // The listener is replaced on every render so that it captures the facility now shown in
      // this row.
      holder.typeView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          context.startActivity(DetailActivity.createIntent(context, facility, true));
        }
      });
      // Reassigned per row; getSchedule reads this field to choose between a single schedule and
      // merged restaurant hours.
      mFacilityType = FacilityType.lookup(facility.getType());
      if (mFacilityType != null) {
        HomeMenuItem menuItem = HomeMenuItem.lookup(mFacilityType);
        if (menuItem != null) {
          holder.typeView.setText("");
          holder.typeView.setImage(menuItem.getSelectedImageId());
        }
        // Resorts get a fixed drawable, replacing any menu image set just above.
        if (mFacilityType.equals(FacilityType.RESORT)) {
          holder.typeView.setText("");
          holder.typeView.setImage(R.drawable.resorts);
        }
      }
    }
    // Service rows show the name supplied through setLocation. All other rows look up the
    // facility's parent name, and an empty result hides the line.
    boolean showThemePark = mFacilityType == FacilityType.SERVICE || mFacilityType == FacilityType.SERVICE1;
    if (showThemePark) {
      setTextOrHide(holder.subtitleTv1, mLocationName);
    } else {
      setTextOrHide(holder.subtitleTv1, getLocationName(facility));
    }

    if (mFacilityType != null) {
      switch (mFacilityType) {
      case ATTRACTION:
        String scheduleString = getSchedule(Schedule.ScheduleType.OPERATING, facility);
        setTextOrHide(holder.subtitleTv2, scheduleString);
        setTextOrHide(holder.subtitleTv3, null);
        showWaitTimes(context, facility, holder);
        break;
      case ENTERTAINMENT:
        setTextOrHide(holder.subtitleTv2, getSchedule(Schedule.ScheduleType.PERFORMANCE_TIME, facility));
        setTextOrHide(holder.subtitleTv3, null);
        showWaitTimes(context, facility, holder);
        break;
      case RESTAURANT:
        String price = facility.getPriceRange();
        String cuisine = mFacetUtils.getCuisineType(facility, context);
        if (TextUtils.isEmpty(price)) {
          price = null;
        } else {
          // Removes each space followed by a lazily matched bracketed part, so a price such as "$$
          // (under 30)" becomes "$$".
          price = price.replaceAll("\\s[(](.*?)[)]", "");
        }
        if (TextUtils.isEmpty(cuisine)) {
          cuisine = null;
        }
        // Nulls are skipped. A price "$$" with cuisine "Italian" gives "$$, Italian", either one
        // alone gives just that value, and neither gives an empty string, which hides the line.
        Joiner joiner = Joiner.on(", ").skipNulls();
        setTextOrHide(holder.subtitleTv2, joiner.join(price, cuisine));
        setTextOrHide(holder.subtitleTv3, getSchedule(Schedule.ScheduleType.OPERATING, facility));
        break;
      case SHOPPING:
      case SPA:
      case RECREATION:
      case RESORT:
        setTextOrHide(holder.subtitleTv2, getSchedule(Schedule.ScheduleType.OPERATING, facility));
        setTextOrHide(holder.subtitleTv3, null);
        break;
      default:
        setTextOrHide(holder.subtitleTv2, null);
        setTextOrHide(holder.subtitleTv3, null);
        break;
      }
    }

    // Proximity sort replaces the second subtitle set above with the distance, or hides it when
    // proximity is negative; other sort options leave it as set.
    switch (mSortOption) {
    case PROXIMITY:
      if (facility.getProximity() >= 0) {
        setTextOrHide(holder.subtitleTv2, mHelper.getDisplayableProximity(context, facility));
      } else {
        holder.subtitleTv2.setVisibility(View.GONE);
      }
      break;
    }
    // Runs after the type icon was chosen, so a displayable wait time replaces the icon in the
    // bubble with the wait value.
    if (null != mWaitTimes && mWaitTimes.get(facility.getId()) != null) {
      WaitTimeInfo waitInfo = mWaitTimes.get(facility.getId());
      if (waitInfo.isDisplayable()) {
        holder.typeView.setImage(0);
        holder.typeView.setText(waitInfo.getDisplayableWaitTime());
      }
    }
  }

  /**
   * Non-restaurant types return the first schedule of the requested type. Restaurants scan every
   * match and build one span from the earliest start to the latest end, so entries 100–200 and
   * 300–400 give 100–400. With no map, id, list or match, time stays null and is still passed to
   * getDisplayableSchedule.
   */
  private String getSchedule(Schedule.ScheduleType type, Facility facility) {
    Schedule time = null;
    if (null != mSchedules && null != facility && !TextUtils.isEmpty(facility.getId())) {
      List<Schedule> schedules = mSchedules.get(facility.getId());
      if (schedules != null) {
        long min = Long.MAX_VALUE;
        long max = Long.MIN_VALUE;
        for (Schedule schedule : schedules) {
          if (!schedule.getType().equals(type.getType())) {
            continue;
          }
          if (mFacilityType != FacilityType.RESTAURANT) {
            time = schedule;
            break;
          }
          if (schedule.getStartTime() < min) {
            min = schedule.getStartTime();
          }
          if (schedule.getEndTime() > max) {
            max = schedule.getEndTime();
          }
        }
        // Both sentinels must have moved, which proves at least one matching entry was seen.
        if (time == null && min != Long.MAX_VALUE && max != Long.MIN_VALUE
            && mFacilityType == FacilityType.RESTAURANT) {
          time = new Schedule();
          time.setStartTime(min);
          time.setEndTime(max);
        }
      }
    }
    return mHelper.getDisplayableSchedule(time);
  }

  /**
   * Returns an empty string, which setTextOrHide turns into a hidden line, when the registry or
   * its facility manager is missing.
   */
  private String getLocationName(Facility facility) {
    String locationName = "";
    if (null != MdxApplication.getGlobalContext().getApiClientRegistry()
        && null != MdxApplication.getGlobalContext().getApiClientRegistry().getFacilityManager()) {
      locationName = MdxApplication.getGlobalContext().getApiClientRegistry().getFacilityManager()
          .getImmediateAncestorNameSync(facility);
    }

    return locationName;
  }

  public void setSortOption(Constants.SortingOption sortOption) {
    this.mSortOption = sortOption;
  }

  /**
   * Holds only until the next regular row is rendered, because setRegularMode overwrites it.
   */
  public void setFacilityType(FacilityType mFacilityType) {
    this.mFacilityType = mFacilityType;
  }

  public void setWaitTimes(Map<String, WaitTimeInfo> waittimes) {
    this.mWaitTimes = waittimes;
  }

  /**
   * Shown as the first subtitle for service rows only.
   */
  public void setLocation(String location) {
    this.mLocationName = location;
  }

  public Map<String, List<Schedule>> getSchedules() {
    return mSchedules;
  }

  public void setSchedules(Map<String, List<Schedule>> schedules) {
    this.mSchedules = schedules;
  }

  @Override
  public boolean isSelectable(Facility content, int position) {
    return content.getType() != null;
  }

  /**
   * Shows the text, or hides the view when there is none. A null view is skipped, as in
   * setVisible.
   */
  private void setTextOrHide(TextView view, String text) {
    if (view != null) {
      view.setText(text);
      setVisible(view, !TextUtils.isEmpty(text));
    }
  }

  /**
   * Hidden views use GONE, so they take no space; null views are ignored.
   */
  private void setVisible(View view, boolean toShow) {
    if (view != null) {
      if (toShow) {
        view.setVisibility(View.VISIBLE);
      } else {
        view.setVisibility(View.GONE);
      }
    }
  }
}
