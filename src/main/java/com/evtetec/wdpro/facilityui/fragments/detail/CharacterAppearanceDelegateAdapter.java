/*
 * Binds the character-appearance row of a finder detail list. onCreateViewHolder inflates the row,
 * and onBindViewHolder fills it from a FinderDetailViewModel whose finder item is a
 * CharacterFinderItem. The bind lists every appearance's start and end time and builds an
 * accessibility description from the same values. It also shows a separate "next" entry when there
 * is more than one appearance and one of them has not yet ended. isNextAppearance makes that
 * decision by comparing each appearance's end time with the current time.
 */
package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.Appearance;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.wdpro.facilityui.model.CharacterFinderItem;
import com.evtetec.wdpro.facilityui.util.DateTimeUtil;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public final class CharacterAppearanceDelegateAdapter implements DelegateAdapter {
    private final Context context;
    private final Time time;

    @Inject
    public CharacterAppearanceDelegateAdapter(Context context, Time time) {
        this.context = context;
        this.time = time;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup) {
        return new CharactersViewHolder(viewgroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, RecyclerViewType data) {
        CharactersViewHolder holder = (CharactersViewHolder) viewholder;
        // These casts assume the row was given a FinderDetailViewModel whose finder item is a
        // CharacterFinderItem; any other type throws ClassCastException here.
        FinderDetailViewModel viewModel = (FinderDetailViewModel) data;
        CharacterFinderItem item = (CharacterFinderItem) viewModel.finderDetailModel.finderItem;

        List<Appearance> appearances = item.appearances;

        // Service times are parsed with the 24-hour pattern, such as "14:30:00". They are
        // re-rendered with the 12- or 24-hour pattern that DateTimeUtil picks for the context.
        SimpleDateFormat serviceDateFormat = time.createFormatter("HH:mm:ss");
        SimpleDateFormat displayDateFormat = time.createFormatter(DateTimeUtil.get12or24HourStringFormat(context));

        // The plural form is chosen from the appearance count. With zero appearances the header is
        // still set, and the arrays below are simply empty.
        String header = context.getResources().getQuantityString(R.plurals.finder_detail_today_appearances, appearances
                .size());
        holder.header.setText(header);
        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(context);
        contentDescriptionBuilder.appendWithSeparator(header);

        String[] dateTimes = new String[appearances.size()];
        String[] contentDescription = new String[appearances.size()];
        String nextAppearance = null;
        // The current time is taken once, before the loop. It goes through the same
        // trimToHourAndMinute call that isNextAppearance applies to each parsed end time, so both
        // sides of the comparison are treated alike.
        Date currentDateTime = time.trimToHourAndMinute(new Date());

        for (int i = 0; i < appearances.size(); i++) {
            Appearance app = appearances.get(i);
            String displayStart = Time.formatDate(app.getStartTime(), serviceDateFormat, displayDateFormat);
            String displayEnd = Time.formatDate(app.getEndTime(), serviceDateFormat, displayDateFormat);

            dateTimes[i] = context.getString(R.string.events_dates_subtext_display_format, displayStart, displayEnd);
            contentDescription[i] = String.format(context.getString(R.string.hours_opens_closes),
                    displayStart, displayEnd);

            // Only the first appearance whose end time lies after now is kept; once nextAppearance
            // holds text, later appearances are not checked. For example, with appearances ending
            // 10:00, 12:00 and 15:00 at 11:15, the line for the 12:00 one is kept. If none
            // qualifies, the value stays null.
            if (TextUtils.isEmpty(nextAppearance)) {
                nextAppearance = isNextAppearance(serviceDateFormat, app.getEndTime(), currentDateTime) ? dateTimes[i]
                        : null;
            }
        }

        contentDescriptionBuilder.appendWithSeparator(FinderAdapterUtils.joinArray(contentDescription, ", "));
        holder.value.setText(FinderAdapterUtils.joinArray(dateTimes, "\n"));
        holder.itemView.setContentDescription(contentDescriptionBuilder.toString());

        // Both branches set visibility because a recycled holder may still show the next section
        // from an earlier bind. A single appearance never gets a next entry, since it is already
        // the only line in the value.
        if (appearances.size() > 1 && !TextUtils.isEmpty(nextAppearance)) {
            holder.nextHeader.setVisibility(View.VISIBLE);
            holder.nextValue.setVisibility(View.VISIBLE);
            holder.nextValue.setText(nextAppearance);
        } else {
            holder.nextHeader.setVisibility(View.GONE);
            holder.nextValue.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when the parsed end time is strictly later than currentDateTime, so an end
     * equal to now counts as past. An end time that fails to parse is logged and yields false, so
     * that appearance can never be the next one.
     */
    private boolean isNextAppearance(SimpleDateFormat serviceDateFormat, String appEnd, Date currentDateTime) {
        boolean value = false;
        try {
            Date endTime = time.trimToHourAndMinute(serviceDateFormat.parse(appEnd));
            value = currentDateTime.before(endTime);
        } catch (ParseException e) {
            DLog.e("Unable to get next appearance.");
        }

        return value;
    }

    /**
     * The field initializers run after the super constructor has stored the inflated row as
     * itemView, so these lookups find views in that row.
     */
    public final class CharactersViewHolder extends RecyclerView.ViewHolder {
        TextView header = (TextView) itemView.findViewById(R.id.finderitem_row_facet_header);
        TextView value = (TextView) itemView.findViewById(R.id.finderitem_row_facet_value);
        TextView nextHeader = (TextView) itemView.findViewById(R.id.finder_detail_next_facet_heading);
        TextView nextValue = (TextView) itemView.findViewById(R.id.finder_detail_next_facet_text);

        public CharactersViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .finderitem_row_facet_characters, parent, false));
        }
    }
}
