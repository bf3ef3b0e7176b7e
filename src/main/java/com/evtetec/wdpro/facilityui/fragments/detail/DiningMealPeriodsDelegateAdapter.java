/*
 * Binds the dining meal-periods row. onBindViewHolder groups the model's meal periods by id and
 * inflates one schedule view per group into the holder's container. Each view shows the meal type,
 * the price text inside parentheses, the experience, and a schedule built from every period in the
 * group. The same values are appended to a single accessibility description, which is set on the
 * container. Every view keeps its separator except the last one, whose separator is hidden after
 * the loop.
 */
package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facility.model.MealPeriod;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.wdpro.facilityui.util.DateTimeUtil;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public final class DiningMealPeriodsDelegateAdapter implements DelegateAdapter {
    private static final String COMMA = ", ";
    private static final String NEW_LINE = "\n";

    private final Context context;
    private final Time time;

    @Inject
    public DiningMealPeriodsDelegateAdapter(Context context, Time time) {
        this.context = context;
        this.time = time;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup) {
        return new MealPeriodsViewHolder(viewgroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, RecyclerViewType data) {
        MealPeriodsViewHolder holder = (MealPeriodsViewHolder) viewHolder;
        FinderDetailViewModel viewModel = (FinderDetailViewModel) data;
        // A LinkedHashMap keeps ids in order of first appearance, and periods with the same id
        // share one row. For example, ids A, B, A give a row for A holding two periods, then a row
        // for B.
        Map<String, List<MealPeriod>> mealPeriodMap = Maps.newLinkedHashMap();
        Iterable<MealPeriod> mealPeriods = viewModel.finderDetailModel.mealPeriods;

        for (MealPeriod mealPeriod : mealPeriods) {
            String id = mealPeriod.getId();

            if (!mealPeriodMap.containsKey(id)) {
                List<MealPeriod> meals = new ArrayList<MealPeriod>();
                meals.add(mealPeriod);
                mealPeriodMap.put(id, meals);
            } else {
                mealPeriodMap.get(id).add(mealPeriod);
            }
        }

        // The container is cleared on every bind so that a recycled holder does not keep rows from
        // a previous item. When there are no periods it is left empty, and its visibility is not
        // changed.
        holder.mealPeriodsContainer.removeAllViews();

        if (!mealPeriodMap.isEmpty()) {
            // separator starts as the container only so that it is never null. Each loop pass
            // repoints it to the separator of the row just added. Because a non-empty map runs the
            // loop at least once, the line after the loop hides the last row's separator, never
            // the container.
            View separator = holder.mealPeriodsContainer;
            holder.mealPeriodsContainer.setVisibility(View.VISIBLE);
            ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(context);

            for (String key : mealPeriodMap.keySet()) {
                // The row is inflated without a parent, so the root's layout parameters from the
                // XML are not applied before addView.
                View v = LayoutInflater.from(context).inflate(R.layout.finder_detail_dining_meal_period_schedule,
                        null);
                TextView name = (TextView) v.findViewById(R.id.finder_detail_meal_period_name);
                TextView schedule = (TextView) v.findViewById(R.id.finder_detail_meal_period_schedule);
                TextView price = (TextView) v.findViewById(R.id.finder_detail_meal_period_price);
                TextView type = (TextView) v.findViewById(R.id.finder_detail_meal_period_type);
                separator = v.findViewById(R.id.finder_detail_meal_period_separator);

                // The name, price and experience come from the first period of the group only. The
                // other periods in the group contribute only their times.
                MealPeriod mealPeriod = mealPeriodMap.get(key).get(0);

                name.setText(mealPeriod.getMealType());
                contentDescriptionBuilder.appendWithSeparator(mealPeriod.getMealType());
                String pricingInfo = mealPeriod.getPrice();
                // The price is split on both parentheses, and only the text inside the first pair
                // is kept. For example, "A (B) C" splits into "A ", "B", " C", giving "B". A price
                // with no parentheses yields one piece, so the price is empty.
                String[] pricingArray = Strings.isNullOrEmpty(pricingInfo) ? new String[0] : pricingInfo.split
                        ("[\\(\\)]");
                String priceString = "";

                if (pricingArray != null && pricingArray.length >= 2) {
                    priceString = pricingArray[1];
                }

                price.setText(priceString);
                contentDescriptionBuilder.appendWithSeparator(priceString);
                type.setText(mealPeriod.getExperience());
                contentDescriptionBuilder.appendWithSeparator(mealPeriod.getExperience());

                List<MealPeriod> meals = mealPeriodMap.get(key);
                // The service pattern parses times such as "09:00:00". The display pattern follows
                // the 12- or 24-hour choice made by DateTimeUtil.
                SimpleDateFormat serviceDateFormat = time.createFormatter("HH:mm:ss");
                SimpleDateFormat displayDateFormat = time.createFormatter(DateTimeUtil.get12or24HourStringFormat
                        (context));
                List<String> times = new ArrayList<String>();
                List<String> timesTemp = new ArrayList<String>();

                // A period whose start equals its end is a single time. Consecutive single times
                // gather in timesTemp and become one comma-joined entry. A range first flushes any
                // pending singles so order is kept. For example, singles 9:00 and 9:30, then 11:00
                // to 14:00, give two entries: "9:00, 9:30", and the range joined by the
                // time_separator string.
                for (MealPeriod meal : meals) {
                    if (meal.getStartTime().equals(meal.getEndTime())) {
                        String singleMealTime = Time.formatDate(meal.getStartTime(), serviceDateFormat, displayDateFormat);
                        timesTemp.add(singleMealTime);
                    } else {
                        if (!timesTemp.isEmpty()) {
                            times.add(Joiner.on(COMMA).join(timesTemp));
                            timesTemp.clear();
                        }

                        StringBuilder sb = new StringBuilder();
                        sb.append(Time.formatDate(meal.getStartTime(), serviceDateFormat, displayDateFormat));
                        sb.append(context.getString(R.string.time_separator));
                        sb.append(Time.formatDate(meal.getEndTime(), serviceDateFormat, displayDateFormat));
                        times.add(sb.toString());
                    }
                }

                // Single times left over at the end of the group are flushed here, otherwise they
                // would be dropped.
                if (!timesTemp.isEmpty()) {
                    times.add(Joiner.on(COMMA).join(timesTemp));
                }

                // Joining with a comma plus newline puts each range, or each run of single times,
                // on its own line. The accessibility helper then rewrites that same text.
                String scheduleString = Joiner.on(COMMA + NEW_LINE).join(times);
                schedule.setText(scheduleString);
                contentDescriptionBuilder.appendWithSeparator(FinderAdapterUtils.getAccessibleSchedule(context,
                        scheduleString.toString()));
                holder.mealPeriodsContainer.addView(v);

            }
            // One description covering every group is set on the container, not on the individual
            // rows.
            holder.mealPeriodsContainer.setContentDescription(contentDescriptionBuilder.toString());
            separator.setVisibility(View.GONE);
        }
    }

    public static final class MealPeriodsViewHolder extends RecyclerView.ViewHolder {
        ViewGroup mealPeriodsContainer = (ViewGroup) itemView.findViewById(R.id
                .finder_detail_dining_meal_periods_container);

        public MealPeriodsViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.finder_detail_dining_meal_periods, parent,
                    false));
        }
    }
}
