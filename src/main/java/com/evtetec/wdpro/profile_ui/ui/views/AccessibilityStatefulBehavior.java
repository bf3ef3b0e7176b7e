package com.evtetec.wdpro.profile_ui.ui.views;

import android.view.View;

import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.google.common.base.Strings;

/**
 * Wraps a clickable view so its spoken description follows its enabled state: the description,
 * then the reason it is disabled when it is, then the suffix (such as "button").
 */
public final class AccessibilityStatefulBehavior {

    public final View view;
    private final String description;
    private final String disabledDescription;
    private final String suffix;

    public AccessibilityStatefulBehavior(View view, String description, String disabledDescription, String suffix) {
        this.view = view;
        this.description = description;
        this.disabledDescription = disabledDescription;
        this.suffix = suffix;
        updateContentDescription(null);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        view.setOnClickListener(onClickListener);
    }

    /**
     * A disabled view is described with the default disabled description.
     */
    public void setEnabled(boolean enabled) {
        setEnabled(enabled, null);
    }

    /**
     * A disabled view is described with the given reason, or with the default disabled description
     * when the reason is empty.
     */
    public void setEnabled(boolean enabled, String disabledReason) {
        view.setEnabled(enabled);
        updateContentDescription(disabledReason);
    }

    private void updateContentDescription(String disabledReason) {
        ContentDescriptionBuilder builder = new ContentDescriptionBuilder(view.getContext());
        builder.append(Strings.nullToEmpty(description));
        if (!view.isEnabled()) {
            String reason = Strings.isNullOrEmpty(disabledReason) ? disabledDescription : disabledReason;
            if (!Strings.isNullOrEmpty(reason)) {
                builder.appendWithSeparator(reason);
            }
        }
        if (!Strings.isNullOrEmpty(suffix)) {
            builder.appendWithSeparator(suffix);
        }
        view.setContentDescription(builder.toString());
    }
}
