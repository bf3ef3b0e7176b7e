/*
 * Lets callers put an extra phrase at the front of the field's spoken description. The setter
 * stores the phrase and rebuilds the description, and the overridden hook appends the phrase with
 * a separator ahead of whatever the superclass adds.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.input.ContentAwareTextField;

/**
 * Text field that can announce an extra string before its value when read by talkback.
 */
public class AccessibilityFloatLabelTextField extends ContentAwareTextField {

    private String accessibilityExtraResourceBeforeValue;

    public AccessibilityFloatLabelTextField(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAccessibilityExtraStringBeforeValue(final String accessibilityExtraString) {
        this.accessibilityExtraResourceBeforeValue = accessibilityExtraString;
        // The phrase is stored before the rebuild runs, so the hook can read it. Passing null
        // drops the phrase, because the hook skips a null value.
        setContentDescriptionWithEditTextMessage();
    }

    @Override
    protected final void appendAccessibilityTextBeforeValue(final ContentDescriptionBuilder contentDescriptionBuilder) {
        if (accessibilityExtraResourceBeforeValue != null) {
            contentDescriptionBuilder.appendWithSeparator(accessibilityExtraResourceBeforeValue);
        }

        // The superclass text comes after the extra phrase because it is appended second.
        super.appendAccessibilityTextBeforeValue(contentDescriptionBuilder);
    }

}
