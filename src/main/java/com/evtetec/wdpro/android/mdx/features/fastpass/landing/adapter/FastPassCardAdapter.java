/*
 * Binds one party entry into a card. The landing list creates a FastPassViewHolder through
 * onCreateViewHolder, and onBindViewHolder casts to that holder and to the party model. setValues
 * then fills the image, name, park, location, time window, optional show times and a pluralised
 * guest count. A tap on the card sends the FastPassCardListener the model last bound to that
 * holder.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.landing.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.PicassoUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassBasePartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModel;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.my_plans_ui.R;

import java.text.SimpleDateFormat;

/**
 * Adapter for a cards formatted FP+
 */
public final class FastPassCardAdapter extends FastPassBasePartyAdapter {

    public interface FastPassCardListener {
        public void onClickItem(FastPassPartyModel itemUI);
    }

    /**
     * Receives card taps and is shared by every holder this adapter creates, which is why
     * FastPassViewHolder is an inner class.
     */
    final FastPassCardListener listener;

    public FastPassCardAdapter(Context context, FastPassCardListener listener) {
        super(context, R.layout.fps_fast_pass_landing_item);
        this.listener = listener;
    }

    private FastPassViewHolder createFastPassViewHolder(ViewGroup parent) {
        return new FastPassViewHolder(parent);
    }

    @Override
    public FastPassBasePartyViewHolder onCreateViewHolder(ViewGroup parent) {
        return createFastPassViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(FastPassBasePartyViewHolder vh, FastPassBasePartyModel item) {
        // Both casts throw ClassCastException unless the holder came from this adapter's
        // onCreateViewHolder and the item is a FastPassPartyModel.
        FastPassViewHolder holder = (FastPassViewHolder) vh;
        FastPassPartyModel itemUI = (FastPassPartyModel) item;
        holder.setValues(itemUI);

        // Background and separator are reset on every bind, so a recycled holder always shows the
        // shadowed card without a separator.
        holder.cardView.setBackgroundResource(R.drawable.fp_card_content_area_shadow);
        holder.lineSeparator.setVisibility(View.GONE);

    }

    public final class FastPassViewHolder extends FastPassBasePartyViewHolder {

        /**
         * Last model bound, read by the click listener; a tap before the first setValues call
         * passes null.
         */
        private FastPassPartyModel itemUI;

        public FastPassViewHolder(ViewGroup parent) {
            super(parent, R.layout.fps_fast_pass_landing_item);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickItem(itemUI);
                }
            });
        }

        public void setValues(FastPassPartyModel fastPassPartyModel) {
            itemUI = fastPassPartyModel;
            // Set Values
            PicassoUtils.loadImageExperience(context, fastPassPartyModel.experienceUri, attractionImage);
            attractionName.setText(fastPassPartyModel.experienceName);
            attractionPark.setText(fastPassPartyModel.experienceParkRes);
            attractionLocation.setText(fastPassPartyModel.experienceLocation);
            // Start and end are both formatted with the same short time formatter and passed to
            // the hour view as a pair.
            SimpleDateFormat simpleDateFormat = TimeUtility.getShortTimeFormatter();
            attractionTime.initHourValues(
                    simpleDateFormat.format(fastPassPartyModel.getStartDateTime()),
                    simpleDateFormat.format(fastPassPartyModel.getEndDateTime()));

            // One visibility value drives both show-time views, so the label and the times appear
            // or hide together. get() is only called when hasShowTimes() is true.
            int visibility = fastPassPartyModel.hasShowTimes() ? View.VISIBLE : View.GONE;
            attractionStartTime.setVisibility(visibility);
            attractionStartTimeLabel.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                attractionStartTime.initHourValues(
                        simpleDateFormat.format(fastPassPartyModel.getShowStartTime().get()),
                        simpleDateFormat.format(fastPassPartyModel.getShowEndTime().get()));
            }
            Resources res = context.getResources();
            // The party size both picks the plural form and is inserted as the text argument. In
            // English, for example, size 1 selects the singular form and size 4 selects the plural
            // form with "4" inserted.
            partyMembers.setText(res.getQuantityString(R.plurals.fps_landing_guest_for,
                    fastPassPartyModel.getPartySize(),
                    Integer.toString(fastPassPartyModel.getPartySize())));
        }
    }

}
