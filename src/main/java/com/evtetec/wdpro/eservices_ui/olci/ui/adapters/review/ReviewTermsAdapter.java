/*
 * Shows the terms-and-conditions line of the review list, with its trailing part as a tappable
 * link that calls the adapter's TermsConditionsListener. All text and click handling are set once
 * in the holder's constructor, and binding does nothing. Without a screen reader, the link span
 * itself takes taps through LinkMovementMethod. With one, a click on the whole text view calls the
 * listener instead.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.eservices_ui.olci.R;
import com.evtetec.wdpro.support.util.AccessibilityUtil;

import javax.inject.Inject;

/**
 * Displays review terms and conditions.
 */
public final class ReviewTermsAdapter implements ReviewDelegateAdapter {

    @Inject
    ReviewTermsAdapter() {
    }

    /**
     * Null until set; taps on either path are ignored while it is null.
     */
    TermsConditionsListener listener;

    public interface TermsConditionsListener {
        void onTermsConditionsTap();
    }

    @Override
    public int getKey() {
        // Constant key 7 reported through ReviewDelegateAdapter.
        return 7;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new TermsConditionsViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final Object o) {
        // Static content, set up once in the view holder
    }

    /**
     * {@link android.support.v7.widget.RecyclerView.ViewHolder} for TC view.
     */
    final class TermsConditionsViewHolder extends RecyclerView.ViewHolder {

        final TextView termsConditionsText;

        TermsConditionsViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.review_terms_conditions, parent, false));

            termsConditionsText = (TextView) itemView.findViewById(R.id.txt_review_terms_conditions);
            final String nonClickableText = itemView.getContext().getString(R.string.review_terms_conditions_non_clickable);
            final String clickableText = itemView.getContext().getString(R.string.review_terms_conditions_clickable);
            // The two strings are joined with the clickable part last, so the span below starts
            // where the non-clickable part ends.
            final SpannableString allText = new SpannableString(nonClickableText + clickableText);

            final ClickableSpan clickableTCText = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onTermsConditionsTap();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Only the link color is set, and super is not called, so ClickableSpan's
                    // default underline is not applied.
                    ds.setColor(ContextCompat.getColor(itemView.getContext(), R.color.link));
                }
            };
            // The span covers exactly the clickable part: with a 20-character prefix and a
            // 10-character link it spans [20, 30). EXCLUSIVE_EXCLUSIVE keeps text inserted at
            // either edge out of the span.
            allText.setSpan(clickableTCText, nonClickableText.length(), nonClickableText.length() + clickableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            termsConditionsText.setText(allText);

            // Setup Terms and Condition link listener
            final AccessibilityUtil accessibilityUtil = AccessibilityUtil.getInstance(itemView.getContext());
            // When no accessibility helper is returned, neither tap path is set up and the text
            // takes no taps.
            if (accessibilityUtil != null) {
                if (!accessibilityUtil.isVoiceOverEnabled()) {
                    // The movement method is chosen only once, here, so the screen-reader state at
                    // construction decides whether the span is tappable; the click handler below
                    // rechecks that state on each tap.
                    termsConditionsText.setMovementMethod(LinkMovementMethod.getInstance());
                }
                termsConditionsText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (accessibilityUtil.isVoiceOverEnabled()) {
                            if (listener != null) {
                                listener.onTermsConditionsTap();
                            }
                        }
                    }
                });
            }
        }
    }
}
