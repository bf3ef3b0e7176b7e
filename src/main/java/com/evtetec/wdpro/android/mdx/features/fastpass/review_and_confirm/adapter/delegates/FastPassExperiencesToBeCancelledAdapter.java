/*
 * Fills a row for an experience that will be cancelled, showing its image, name, time window and
 * party size. It also builds one spoken description from the same values for accessibility. The
 * nested ViewType supplies the title and description string ids for a header row, under a fixed
 * view-type code. onBindViewHolder casts its arguments, so only FastPassViewHolder and
 * FastPassReviewAndConfirmPartyModel rows may reach it.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.adapter.delegates;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.PicassoUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.HeaderDescriptionViewType;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassReviewAndConfirmPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.views.FastPassHourView;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.my_plans_ui.R;

import java.text.SimpleDateFormat;

public final class FastPassExperiencesToBeCancelledAdapter implements ViewTypeDelegateAdapter {

  final Context context;

  public FastPassExperiencesToBeCancelledAdapter(final Context context) {
    this.context = context;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
    return new FastPassViewHolder(parent);
  }

  /**
   * The nested class named ViewType hides the imported interface name inside this file. That is
   * why the parameter type is written out in full.
   */
  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder,
      final com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType viewType) {
    FastPassViewHolder fastPassViewHolder = (FastPassViewHolder) viewHolder;
    // A row of any other type throws ClassCastException here.
    FastPassReviewAndConfirmPartyModel model = (FastPassReviewAndConfirmPartyModel) viewType;

    PicassoUtils.loadImageExperience(context, model.experienceUri, fastPassViewHolder.attractionImage);
    fastPassViewHolder.attractionName.setText(model.experienceName);
    final SimpleDateFormat simpleDateFormat = TimeUtility.getShortTimeFormatter();
    // Start and end are formatted with the same short-time formatter reused below. This way the
    // visible times and the spoken ones match.
    fastPassViewHolder.attractionTime.initHourValues(simpleDateFormat.format(model.startDateTime), simpleDateFormat.format(model.endDateTime));
    fastPassViewHolder.partyMembers.setText(context.getResources().getQuantityString(R.plurals.fps_landing_guest_for, model.partySize, Integer.toString(model.partySize)));
    // The string is built as label, separator, name, separator, start, separator, end, separator,
    // guest text. For two guests, for example, it ends with the plural form chosen for 2, with "2"
    // filled in. The guest text is computed again here instead of read back from the TextView.
    fastPassViewHolder.itemView.setContentDescription(context.getString(R.string.fp_accessibility_review_and_confirm_experience_cancelled)
        + context.getString(R.string.fp_accessibility_dot_separator)
        + model.experienceName
        + context.getString(R.string.fp_accessibility_dot_separator)
        + simpleDateFormat.format(model.startDateTime)
        + context.getString(R.string.fp_accessibility_dot_separator)
        + simpleDateFormat.format(model.endDateTime)
        + context.getString(R.string.fp_accessibility_dot_separator)
        + context.getResources().getQuantityString(R.plurals.fps_landing_guest_for, model.partySize, Integer.toString(model.partySize)));
  }

  /**
   * Views are looked up once in field initializers after the layout is inflated by super().
   */
  public final class FastPassViewHolder extends RecyclerView.ViewHolder {

    final ImageView attractionImage = (ImageView) itemView.findViewById(R.id.fp_experiences_to_be_cancelled_attraction_image);
    final TextView attractionName = (TextView) itemView.findViewById(R.id.fp_experiences_to_be_cancelled_attraction_name);
    final FastPassHourView attractionTime = (FastPassHourView) itemView.findViewById(R.id.fp_experiences_to_be_cancelled_arrival_time);
    final TextView partyMembers = (TextView) itemView.findViewById(R.id.fp_experiences_to_be_cancelled_party_size);

    public FastPassViewHolder(final ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_review_and_confirm_exp_to_be_cancelled, parent, false));
    }
  }

  /**
   * Carries no data and only gives string resource ids and a fixed code. A header delegate can
   * then render the title and description above the cancelled rows.
   */
  public static final class ViewType implements HeaderDescriptionViewType {

    @Override
    public int getTitleResourceId() {
      return R.string.fp_experience_to_be_cancelled_title;
    }

    @Override
    public int getDescriptionResourceId() {
      return R.string.fp_experience_to_be_cancelled_description;
    }

    @Override
    public int getViewType() {
      return 10041;
    }
  }
}
