/*
 * Shows the summary options row: a same-day area, an other-day area and a confirmation message.
 * The row is driven by a small immutable view model. Taps on either area reach the summary
 * listener through one shared click listener set in the view holder constructor. Binding enables
 * or dims the same-day area and picks one of three confirmation strings. It casts its arguments,
 * so only InformationWindowsViewHolder and FastPassInformationWindowsViewModel may be passed in.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.adapter.delegates;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.decoration.stacklists.StackViewType;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.adapter.FastPassReviewAndConfirmSummaryAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.utils.ResourcesUtils;
import com.evtetec.wdpro.my_plans_ui.R;

public final class FastPassInformationWindowsAdapter implements ViewTypeDelegateAdapter {


  private Context context;
  /**
   * Gets onSameDayPressed or onOtherDayPressed; the inner holder reads it at click time.
   */
  private FastPassReviewAndConfirmSummaryAdapter.FastPassReviewAndConfirmSummaryListener listener;

  public FastPassInformationWindowsAdapter(final Context context, final FastPassReviewAndConfirmSummaryAdapter.FastPassReviewAndConfirmSummaryListener listener) {
    this.context = context;
    this.listener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
    return new InformationWindowsViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final ViewType viewType) {
    InformationWindowsViewHolder holder = (InformationWindowsViewHolder) viewHolder;
    FastPassInformationWindowsViewModel model = (FastPassInformationWindowsViewModel) viewType;

    // A disabled view does not fire its click listener, so same-day taps stop reaching the
    // listener while enableSameDay is false.
    holder.sameDayLinear.setEnabled(model.enableSameDay);
    // The alpha comes from a dimen resource: the opaque value when same day is enabled, the medium
    // value otherwise.
    final float alpha = ResourcesUtils.getFloat(context.getResources(), model.enableSameDay ? R.dimen.fp_alpha_opaque : R.dimen.fp_alpha_medium);
    holder.sameDayLinear.setAlpha(alpha);
    // The day number is shown as plain text, so 7 shows "7", with no padding.
    holder.sameDayIcon.setText(Integer.toString(model.dateOfMonth));

    // Uncapped guests take priority over the same-day flag. Otherwise, same day disabled shows the
    // final-confirmation text and same day enabled shows the first summary text.
    if (model.uncappedGuests){
      holder.confirmationText.setText(context.getString(R.string.fp_review_and_confirm_summary_confirmation_uncapped_guest));
    } else {
      holder.confirmationText.setText(!model.enableSameDay ?
              context.getString(R.string.fp_review_and_confirm_summary_text_final_confirmation)
              : context.getString(R.string.fp_review_and_confirm_summary_text1));
    }
  }

  /**
   * Holds the three inputs of one options row. It reports a fixed view-type code and is never
   * treated as a stack view holder.
   */
  public static final class FastPassInformationWindowsViewModel implements StackViewType {
    final boolean enableSameDay;
    final int dateOfMonth;
    final boolean uncappedGuests;

    public FastPassInformationWindowsViewModel(final boolean enableSameDay, final int dateOfMonth, final boolean uncappedGuests) {
      this.enableSameDay = enableSameDay;
      this.dateOfMonth = dateOfMonth;
      this.uncappedGuests = uncappedGuests;
    }

    @Override
    public int getViewType() {
      return 10042;
    }

    @Override
    public boolean isStackViewHolder() {
      return false;
    }
  }

  public final class InformationWindowsViewHolder extends RecyclerView.ViewHolder {

    LinearLayout sameDayLinear = (LinearLayout) itemView.findViewById(R.id.fp_review_and_confirm_same_day);
    private LinearLayout otherDayLinear = (LinearLayout) itemView.findViewById(R.id.fp_review_and_confirm_other_day);
    /**
     * This field is set in the constructor body, while the others are set by field initializers.
     */
    final TextView confirmationText;
    TextView sameDayIcon = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_same_day_icon);

    public InformationWindowsViewHolder(final ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_review_and_confirm_summary_options, parent, false));
      // buttonsListener is written below the constructor, but all instance initializers run before
      // the constructor body. So it is already non-null here.
      sameDayLinear.setOnClickListener(buttonsListener);
      otherDayLinear.setOnClickListener(buttonsListener);
      confirmationText = (TextView) itemView.findViewById(R.id.fp_confirmation_text);
    }

    private final View.OnClickListener buttonsListener = new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        // The views are compared by identity. A click from any other view calls neither callback.
        if (view == sameDayLinear){
          listener.onSameDayPressed();
        } else if (view == otherDayLinear) {
          listener.onOtherDayPressed();
        }
      }
    };
  }
}
