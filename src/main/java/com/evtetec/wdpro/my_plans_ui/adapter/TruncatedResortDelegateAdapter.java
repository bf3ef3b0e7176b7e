/*
 * Builds a list card whose text is a prefix string resource followed by the resort name, with only
 * the name part tappable and colored. onCreateViewHolder inflates the card and finds its text and
 * icon views. onBindViewHolder casts the row model and puts a debounced clickable span and a color
 * span over the name range. It then installs a link movement method so touches on that range reach
 * the span. On a tap, the span asks the injected configuration for a navigation entry and an
 * optional analytics model, and hands both to the click listener taken from the item view.
 */
package com.evtetec.wdpro.my_plans_ui.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.analytics.AnalyticsModel;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.my_plans_ui.model.UITruncatedResortItem;
import com.evtetec.wdpro.my_plans_ui.util.DebouncedClickableSpan;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewAnalyticsModelProvider;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewClickListener;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewNavigationEntryProvider;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewUtil;

import javax.inject.Inject;

public final class TruncatedResortDelegateAdapter implements DelegateAdapter {
    /**
     * Shared by every bind; each click asks it for the navigation entry and analytics model of the
     * clicked item.
     */
    final TruncatedResortDelegateAdapterConfiguration truncatedResortDelegateAdapterConfiguration;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new TruncatedResortViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final RecyclerViewType recyclerViewType) {
        TruncatedResortViewHolder truncatedResortViewHolder = (TruncatedResortViewHolder) viewHolder;
        final UITruncatedResortItem item = (UITruncatedResortItem) recyclerViewType;

        // Removes any whole-row click listener left on this view, so only the name span reacts to
        // taps on the card.
        truncatedResortViewHolder.itemView.setOnClickListener(null);
        // Read at bind time and captured by the span below. The span calls it without a null
        // check, so the item view must carry a listener before a tap happens.
        final RecyclerViewClickListener listener = RecyclerViewUtil.extractRecyclerViewClickListener(truncatedResortViewHolder.itemView);
        ClickableSpan resortClickableSpan = new DebouncedClickableSpan() {

            @Override
            public void onDebouncedSpanClick(View view) {
                // Redraws the text view after the tap so the span's drawing is refreshed.
                view.invalidate();
                listener.onItemClicked(truncatedResortDelegateAdapterConfiguration.getNavigationEntry(item));
                AnalyticsModel modelToBeFired = truncatedResortDelegateAdapterConfiguration.getCardAnalyticsModel(item);
                // The analytics model is optional; when the configuration returns null, only the
                // navigation entry is reported.
                if (modelToBeFired != null) {
                    listener.onAnalyticsModelFired(modelToBeFired);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super drops the link color and underline that
                // ClickableSpan would apply, so the blue comes only from the separate
                // ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        };

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(truncatedResortViewHolder.itemView.getContext().getResources()
                .getColor(R.color.text_blue));
        String text = truncatedResortViewHolder.itemView.getContext().getResources().getString(R.string.resort_staying_at);
        // Example: a 10-character prefix and the name "Lakeside" give 18 characters, so both spans
        // cover indices 10 to 18. A null name is concatenated as the text "null".
        SpannableString spannableString = new SpannableString(text + item.name);
        // The inclusive/exclusive flags only matter for text inserted at a span edge; a
        // SpannableString's text cannot change, so the two spans behave alike here.
        spannableString.setSpan(resortClickableSpan, text.length(), spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan, text.length(), spannableString.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        truncatedResortViewHolder.resortName.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass touch events to ClickableSpan, and
        // taps on the name would do nothing.
        truncatedResortViewHolder.resortName.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the default selection tint from flashing over the name
        // when it is pressed.
        truncatedResortViewHolder.resortName.setHighlightColor(Color.TRANSPARENT);

        truncatedResortViewHolder.resortHeaderIcon.setBackgroundResource(R.drawable.ic_places_resorts);

    }

    @Inject
    public TruncatedResortDelegateAdapter(TruncatedResortDelegateAdapterConfiguration truncatedResortDelegateAdapterConfiguration) {
        this.truncatedResortDelegateAdapterConfiguration = truncatedResortDelegateAdapterConfiguration;
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the item view itself.
     */
    public final class TruncatedResortViewHolder extends ViewHolder {
        protected TextView resortName;
        protected ImageView resortHeaderIcon;

        public TruncatedResortViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_card_truncated_resort, parent, false));
            resortHeaderIcon = (ImageView) itemView.findViewById(R.id.iv_resort_header_icon);
            resortName = (TextView) itemView.findViewById(R.id.tv_resort_name);
        }
    }

    /**
     * Combines both provider interfaces so that one injected object supplies navigation entries
     * and analytics models for UITruncatedResortItem rows.
     */
    public interface TruncatedResortDelegateAdapterConfiguration extends RecyclerViewAnalyticsModelProvider<UITruncatedResortItem>, RecyclerViewNavigationEntryProvider<UITruncatedResortItem> {
    }
}
