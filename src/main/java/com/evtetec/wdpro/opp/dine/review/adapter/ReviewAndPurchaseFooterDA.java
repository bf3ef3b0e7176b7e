/*
 * Renders the last row of the Review screen: a purchase info text in which the terms phrase is a
 * clickable link. All content is set when the holder is created, so binding does nothing. The
 * footer item is the shared REVIEW_FOOTER_VIEW_TYPE constant, which carries no data beyond its
 * view type. A tap on the link goes to the Listener given to the constructor, and TnCURLSpan
 * styles the link using the stored context and typeface.
 */
package com.evtetec.wdpro.opp.dine.review.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.avenir_everywhere.AvenirEverywhere;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;

/**
 * Delegate Adapter for the footer item (includes T&C) for Review screen.
 */
public final class ReviewAndPurchaseFooterDA implements DelegateAdapter {

    public static final int VIEW_TYPE = 2004;
    /**
     * One shared, data-free item is enough because the footer has nothing to bind; the adapter
     * appends this same instance each time it rebuilds its list.
     */
    public static final RecyclerViewType REVIEW_FOOTER_VIEW_TYPE =
            new RecyclerViewType() {
                @Override
                public int getViewType() {
                    return VIEW_TYPE;
                }
            };
    /**
     * This text must appear verbatim in the purchase info string resource, because the link starts
     * where this text is found.
     */
    public static final String TNC_STRING = "Mobile Order Terms & Conditions.";
    private Context context;
    private Typeface typefaceB2;
    private Listener listener;

    public interface Listener {
        void onTermsAndConditionsClicked();
    }

    /**
     * The context is kept for the life of the delegate; each new holder and the span use it for
     * strings and resources. The typeface is fetched once here and reused on every draw.
     */
    public ReviewAndPurchaseFooterDA(Context appContext, Listener listener) {
        this.context = appContext;
        this.listener = listener;
        typefaceB2 = AvenirEverywhere.getRomanTypeFace();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ReviewAndPurchaseFooterViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        // No implementation needed here
    }

    public final class ReviewAndPurchaseFooterViewHolder extends RecyclerView.ViewHolder {
        /* package */ TextView tncTextView;

        public ReviewAndPurchaseFooterViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.opp_review_footer_view,
                    parent,
                    false));
            tncTextView = (TextView) itemView.findViewById(R.id.opp_review_footer_tnc_tv);

            String tncInfoString =
                    context.getString(R.string.opp_dine_review_payment_purchase_info_text);
            SpannableString tncInfoSpannable = new SpannableString(tncInfoString);
            // Precondition: the resource text must contain TNC_STRING, because otherwise indexOf
            // returns -1 and setSpan rejects the negative start.
            int tncSpanStartIndex = tncInfoString.indexOf(TNC_STRING);
            // The span runs from the phrase to one character before the end. For a 100-character
            // text with the phrase at index 68, characters 68 to 98 are clickable and the last one
            // is not.
            int tncSpanNtcIndex = tncInfoString.length() - 1;
            tncInfoSpannable.setSpan(new TnCURLSpan(), tncSpanStartIndex, tncSpanNtcIndex, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod; here
            // it is installed only if the view allows clickable links.
            if (tncTextView.getLinksClickable()) {
                tncTextView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            tncTextView.setText(tncInfoSpannable);

        }
    }

    /**
     * Clickable span that lets the user navigate to the Terms and Conditions.
     */
    private final class TnCURLSpan extends ClickableSpan {

        /**
         * The listener from the constructor is called directly, so it must be non-null for a tap
         * to succeed.
         */
        @Override
        public void onClick(View widget) {
            listener.onTermsAndConditionsClicked();
        }

        /**
         * Replaces the default link styling: no underline, with the B2 typeface, size and color
         * taken from resources instead of the TextView's own.
         */
        @Override
        public void updateDrawState(TextPaint drawState) {
            drawState.setUnderlineText(false);
            drawState.setTypeface(typefaceB2);
            Resources res = context.getResources();
            drawState.setTextSize(res.getDimension(R.dimen.font_size_B2));
            drawState.setColor(res.getColor(R.color.sb_AB));
        }
    }
}
