/*
 * Builds a spoken description for a radio button from its text, its place among the parent group's
 * children, and a selected or unselected word, optionally followed by a trailing phrase from the
 * public field. getContentDescription builds the label and state first, passes them with the
 * one-based position to AccessibilityUtils, and then appends the trailing phrase when it is
 * non-empty. The node is reported as non-checkable, so the selection state reaches the listener
 * only through that description.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.util.AccessibilityUtils;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

/**
 * RadioButton whose content description announces its position in the group and its selection state.
 */
public class AccessibilityRadioButton extends RadioButton {
    /**
     * Trailing phrase spoken after everything else. Null or empty adds nothing.
     */
    public String contentDescriptionAtTheEnd;

    public AccessibilityRadioButton(final Context context) {
        super(context);
    }

    public AccessibilityRadioButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AccessibilityRadioButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // With checkable turned off, the selected or unselected word built below is the only place
        // the state is spoken.
        info.setCheckable(false);
        info.setClassName(AccessibilityRadioButton.class.getName());
    }

    @Override
    public CharSequence getContentDescription() {
        final ContentDescriptionBuilder builder = new ContentDescriptionBuilder(getContext());
        builder.append(R.string.accessibility_radiobutton);
        builder.appendWithSeparator(getContentDescriptionAppend());

        // The position is one-based from the child index, so the first of three buttons gives 1 of
        // 3. The parent must be a RadioGroup, or the cast throws.
        final String contentDescription = AccessibilityUtils.getContentPositionInSection(getContext(),
                getText().toString(),
                ((RadioGroup) getParent()).indexOfChild(this) + 1,
                ((RadioGroup) getParent()).getChildCount(),
                builder.toString());

        final ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(getContext())
                .append(contentDescription);

        if(!TextUtils.isEmpty(getAppendedContentDescriptionAtTheEnd())) {
            contentDescriptionBuilder.append(getAppendedContentDescriptionAtTheEnd());
        }

        return contentDescriptionBuilder.toString();
    }

    private String getContentDescriptionAppend() {
        // The state word is read at the moment the description is asked for, so it follows the
        // current checked state.
        return isChecked() ? getContext().getString(R.string.accessibility_selected) : getContext()
                .getString(R.string.accessibility_unselected);
    }

    public String getAppendedContentDescriptionAtTheEnd() {
        return contentDescriptionAtTheEnd;
    }

}
