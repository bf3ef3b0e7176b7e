/*
 * Text field whose accessibility description gets an extra "provided" suffix whenever the field
 * holds text.
 */
package com.evtetec.wdpro.profile_ui.ui.input;

import android.content.Context;
import android.util.AttributeSet;

import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.input.FloatLabelTextField;

/**
 * Text field whose content description notes when a value has been provided.
 */
public class ContentAwareTextField extends FloatLabelTextField {
    public ContentAwareTextField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void setContentDescriptionWithEditTextMessage() {
        // The superclass builds the base description first; it is read back below and extended, so
        // this call must come first.
        super.setContentDescriptionWithEditTextMessage();
        ContentDescriptionBuilder descriptionBuilder = new ContentDescriptionBuilder(getContext());
        descriptionBuilder.append(getContentDescription().toString());
        // With empty text the suffix is skipped, and the description is rebuilt to match what the
        // superclass set.
        if (editText.getText().length() > 0) {
            descriptionBuilder.appendWithSeparator(getContext().getString(R.string.accessibility_provided_suffix));
        }
        this.setContentDescription(descriptionBuilder.builder.toString());
    }
}
