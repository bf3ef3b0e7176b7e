package com.evtetec.wdpro.profile_ui.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.service.model.Subscription;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers for the profile screens.
 */
public final class ProfileUtils {

    private ProfileUtils() {
    }

    /**
     * For each marketing code, in order, whether the profile is subscribed to it. A code the
     * profile has no subscription for counts as not subscribed.
     */
    public static Map<String, Boolean> getMarketingUserSelection(Profile profile, List<String> marketingCodes) {
        Map<String, Boolean> selection = new LinkedHashMap<>();
        List<Subscription> subscriptions = profile.getSubscriptions();
        for (String code : marketingCodes) {
            boolean subscribed = false;
            if (subscriptions != null) {
                for (Subscription subscription : subscriptions) {
                    if (code.equals(subscription.getCode()) && subscription.isSubscribed()) {
                        subscribed = true;
                    }
                }
            }
            selection.put(code, subscribed);
        }
        return selection;
    }

    /**
     * The entry of accessibilityValues at the position where value stands in displayValues, for
     * example the spoken "Doctor" for the shown "Dr.". A value not found is returned unchanged.
     */
    public static String getHomologousStringForAccessibility(String value, String[] displayValues,
            String[] accessibilityValues) {
        if (value != null) {
            for (int i = 0; i < displayValues.length && i < accessibilityValues.length; i++) {
                if (value.equals(displayValues[i])) {
                    return accessibilityValues[i];
                }
            }
        }
        return value;
    }

    /**
     * Replaces the links of the text view's text with links drawn without underline.
     */
    public static void removeUnderlines(TextView textView) {
        Spannable text = new SpannableString(textView.getText());
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void updateDrawState(TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    textPaint.setUnderlineText(false);
                }
            }, start, end, 0);
        }
        textView.setText(text);
    }
}
