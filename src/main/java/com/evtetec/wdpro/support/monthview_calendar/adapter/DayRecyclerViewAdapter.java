package com.evtetec.wdpro.support.monthview_calendar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.support.monthview_calendar.model.CalendarModel;
import com.evtetec.wdpro.support.util.ViewUtil;
import com.google.common.collect.ImmutableMap;

/**
 * Adapter of one month grid of {@link MonthViewPagerAdapter}. Each cell is a plain TextView
 * (the pager and the calendar cast the cells to TextView), tagged with
 * {@link ViewUtil#buildDateTag(int, int, int)} so a day can be found by its date.
 */
final class DayRecyclerViewAdapter extends RecyclerView.Adapter<DayRecyclerViewAdapter.DayViewHolder> {

    private final Context context;
    private final ImmutableMap<Integer, CalendarModel> days;

    DayRecyclerViewAdapter(final Context context, final ImmutableMap<Integer, CalendarModel> days) {
        this.context = context;
        this.days = days;
    }

    @Override
    public DayViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Square cells: as tall as a seventh of the grid width.
        int size = parent.getMeasuredWidth() / 7;
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                size > 0 ? size : ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DayViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(final DayViewHolder holder, final int position) {
        final CalendarModel model = days.get(position);
        final TextView textView = holder.textView;
        textView.setSelected(false);
        if (model == null || !model.isDisplayedDay) {
            // A blank cell keeps its place in the grid but shows and says nothing.
            textView.setText("");
            textView.setTag(null);
            textView.setBackgroundResource(0);
            textView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            return;
        }
        textView.setText(String.valueOf(model.day));
        textView.setTag(ViewUtil.buildDateTag(model.year, model.month, model.day));
        textView.setTextAppearance(context, model.dayParams.nonSelectedFontStyle);
        // -1 means the day has no background of its own.
        textView.setBackgroundResource(model.dayParams.selector != -1 ? model.dayParams.selector : 0);
        textView.setEnabled(model.isEnabledDay);
        textView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        if (model.contentDescription != null && !model.contentDescription.isEmpty()) {
            textView.setContentDescription(model.contentDescription);
        } else {
            textView.setContentDescription(null);
        }
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    static final class DayViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        DayViewHolder(final TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
