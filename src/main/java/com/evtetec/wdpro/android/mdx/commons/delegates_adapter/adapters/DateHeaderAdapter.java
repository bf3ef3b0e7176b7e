/*
 * Binds a date header row in a delegate-driven RecyclerView. onCreateViewHolder inflates the given
 * layout, or the default plan-list header, into a DateViewHolder. onBindViewHolder parses the
 * item's start date and optional end date with the service formatter and fills the texts. A single
 * date shows as "MMM d, yyyy" under its long day name. A range shortens the start to "MMM d" and
 * reveals the separator, end day and end month-year views.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.DateHeaderViewType;
import com.evtetec.wdpro.android.mdx.utils.StringUtility;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.views.anim.AnimateRecyclerViewHolder;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.my_plans_ui.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHeaderAdapter<T extends DateHeaderViewType> implements ViewTypeDelegateAdapter<DateHeaderAdapter.DateViewHolder, T> {

    protected final Context context;
    /**
     * SimpleDateFormat keeps mutable state while parsing, so this field must be used from one
     * thread at a time, as main-thread binding does.
     */
    private final SimpleDateFormat sdfServerTimeFormat = TimeUtility.getServiceDateFormatter();
    private final int layoutResource;

    /**
     * A custom layout must contain the day and month-year views. DateViewHolder checks for them
     * when it is created.
     */
    public DateHeaderAdapter(Context context, @LayoutRes int layoutResource) {
        this.context = context;
        this.layoutResource = layoutResource;
    }

    /**
     * Uses the plain date header of the plan lists.
     */
    public DateHeaderAdapter(Context context) {
        this(context, R.layout.fp_review_and_confirm_date_header);
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent) {
        return new DateViewHolder(parent, layoutResource);
    }

    @Override
    public void onBindViewHolder(DateViewHolder holder, T item) {

        try {

            // A ParseException here skips every update below. A recycled holder then keeps the
            // texts of its previous item and does not get the animate flag.
            Date fpGroupDate = sdfServerTimeFormat.parse(item.getDate());
            // Treated as a single date when the end date is null or equal to the start date.
            boolean singleDate = item.getEndDate() == null || item.getEndDate().equals(item.getDate());
            // Date
            String dateText = TimeUtility.formatDate(fpGroupDate, "MMM d, yyyy");
            holder.headerMonthYearText.setVisibility(View.VISIBLE);
            holder.headerMonthYearText.setText(dateText);

            // Range Date
            boolean areViewsDefined = holder.scoreSeparator != null && holder.headerEndDayText != null && holder.headerMonthEndYearText != null;
            // Range views are hidden first so that a recycled holder that last showed a range does
            // not keep them visible for a single date. Layouts without them skip this step.
            if (areViewsDefined) {
                holder.headerMonthEndYearText.setVisibility(View.GONE);
                holder.scoreSeparator.setVisibility(View.GONE);
                holder.headerEndDayText.setVisibility(View.GONE);
            }

            holder.headerDayText.setText(StringUtility.getHeaderLongDay(fpGroupDate, context));

            // An item whose end date is present and differs from its start date takes this branch.
            // It needs a layout that contains the end-day, end month-year and separator views.
            if (!singleDate) {
                Date fpGroupEndDate = sdfServerTimeFormat.parse(item.getEndDate());

                String endDateText = TimeUtility.formatDate(fpGroupEndDate, "MMM d, yyyy");
                holder.headerMonthEndYearText.setVisibility(View.VISIBLE);
                // The year moves to the end text only, so a range reads as the short start, then
                // the separator, then the full end date.
                dateText = TimeUtility.formatDate(fpGroupDate, "MMM d");
                holder.headerMonthYearText.setText(dateText);
                holder.scoreSeparator.setVisibility(View.VISIBLE);
                holder.headerEndDayText.setVisibility(View.VISIBLE);
                holder.headerEndDayText.setText(StringUtility.getHeaderLongDay(fpGroupEndDate, context));
                holder.headerMonthEndYearText.setText(endDateText);
            }

            // Marks the holder for the animation handled by AnimateRecyclerViewHolder. This
            // happens only after both dates parsed.
            holder.animate = true;

        } catch (ParseException e) {
            DLog.e("Error parsing dates");
        }
    }

    /*
VIEWHOLDER
  */

    public static class DateViewHolder extends AnimateRecyclerViewHolder {
        private final TextView headerDayText;
        final TextView headerEndDayText;
        private final TextView headerMonthYearText;
        final TextView headerMonthEndYearText;
        final TextView scoreSeparator;

        public DateViewHolder(ViewGroup viewGroup, @LayoutRes int layoutResource) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(layoutResource, viewGroup, false));

            // Missing required ids fail here, when the first holder is created, rather than later
            // at bind time.
            headerDayText = (TextView) itemView.findViewById(R.id.fp_header_item_day);

            if (headerDayText == null) {
                throw new IllegalArgumentException("DateHeaderAdapter requires fp_header_item_day id when you use it with custom layout");
            }

            headerMonthYearText = (TextView) itemView.findViewById(R.id.fp_header_item_month_year);
            // The end-range views may be null in custom layouts, and onBindViewHolder checks for
            // that before hiding them.
            headerMonthEndYearText = (TextView) itemView.findViewById(R.id.fp_header_item_end_month_year);
            headerEndDayText = (TextView) itemView.findViewById(R.id.fp_header_item_end_day);

            if (headerMonthYearText == null) {
                throw new IllegalArgumentException("DateHeaderAdapter requires fp_header_item_month_year id when you use it with custom layout");
            }


            scoreSeparator = (TextView) itemView.findViewById(R.id.score_separator);


        }
    }

}
