/*
 * Static helpers that build spoken content descriptions with ContentDescriptionBuilder and check
 * whether accessibility is on. Price reading splits an amount into dollars and optional cents,
 * each followed by a plural-aware suffix. The modifier helper labels each child of a group with
 * its position, the child count and its selected state. The facility helper orders names for a
 * header. A nested runnable sends scroll events.
 */
package com.evtetec.wdpro.opp.dine.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.product.model.ProductPriceModel;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

public final class AccessibilityUtil {

    /**
     * Returns false when the system gives no accessibility manager, so callers need not handle
     * null; otherwise reports whether accessibility is enabled.
     */
    public static boolean isAccessibilityManagerEnabled(Context context) {
        final AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return am != null && am.isEnabled();
    }

    /**
     * Appends to and returns the same builder, so calls can be chained. The price is split into
     * whole dollars and cents, and cents are read only when above zero: a model of 3 dollars and 0
     * cents yields just the dollar number and its suffix.
     */
    public static ContentDescriptionBuilder appendPriceDescription(Context context,
                                                                   ContentDescriptionBuilder accessibilityContentDescBuilder,
                                                                   int price,
                                                                   boolean appendComma) {
        ProductPriceModel priceModel = OppDineUtils.getPriceInDollarsAndCentsFormat(price);

        int dollarsToRead = priceModel.dollars;
        int centsToRead = priceModel.cents;

        // appendComma picks appendWithSeparator for the dollar number, setting it apart from text
        // already in the builder; otherwise it is appended plainly.
        if (appendComma) {
            accessibilityContentDescBuilder.appendWithSeparator(String.valueOf(dollarsToRead));
        } else {
            accessibilityContentDescBuilder.append(String.valueOf(dollarsToRead));
        }

        // getQuantityString picks the plural form from the dollar count, so 1 and 2 can take
        // different suffix wording.
        accessibilityContentDescBuilder
                .append(context
                        .getResources()
                        .getQuantityString(R.plurals.opp_dine_accessibility_dollars_suffix, dollarsToRead));

        if (centsToRead > 0) {
            accessibilityContentDescBuilder
                    .append(R.string.opp_dine_accessibility_and)
                    .append(String.valueOf(centsToRead))
                    .append(context
                            .getResources()
                            .getQuantityString(R.plurals.opp_dine_accessibility_cents_suffix, centsToRead));
        }

        return accessibilityContentDescBuilder;
    }

    /**
     * Every child must be a TextView, since each is cast without a check. Positions are 1-based:
     * with three children, the second is read as its text, then 2, the of suffix, 3 and the button
     * suffix, plus the selected text if it is selected.
     */
    public static void setDescriptionToModifiers(ViewGroup parentView) {
        final int size = parentView.getChildCount();
        for (int i = 0; i < size; i++) {
            TextView modifierStyleButton = (TextView) parentView.getChildAt(i);
            String value = modifierStyleButton.getText().toString();
            ContentDescriptionBuilder builder = new ContentDescriptionBuilder(parentView.getContext());
            builder.append(value).appendWithSeparator(String.valueOf(i + 1))
                    .append(R.string.opp_dine_accessibility_of_suffix).append(String.valueOf(size))
                    .appendWithSeparator(R.string.opp_dine_accessibility_button_suffix);
            if (modifierStyleButton.isSelected()) {
                builder.appendWithSeparator(R.string.opp_dine_accessibility_selected);
            }
            // Each call replaces any earlier description, so the selected text reflects the
            // selection only as it was when this ran.
            modifierStyleButton.setContentDescription(builder.builder);
        }
    }

    /**
     * Reads the facility, then the park, then the land, which differs from the parameter order,
     * and ends with the header suffix; returns the builder so callers can append more.
     */
    public static ContentDescriptionBuilder getFacilityContentDescription(Context context, String facilityName, String landName, String parkName) {
        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(context);
        contentDescriptionBuilder.appendWithSeparator(facilityName).appendWithSeparator(parkName)
                .appendWithSeparator(landName).appendWithSeparator(R.string.opp_dine_accessibility_header_suffix);
        return contentDescriptionBuilder;
    }

    /**
     * When run, tells the accessibility services that the view scrolled, so they read the list
     * again from its new content.
     */
    public static final class AccessibilityScrollableRunnable implements Runnable {

        final View view;

        public AccessibilityScrollableRunnable(View scrollableView) {
            view = scrollableView;
        }

        @Override
        public void run() {
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SCROLLED);
        }
    }
}
