package com.evtetec.wdpro.support.input;

import android.content.Context;
import android.util.AttributeSet;

import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

/**
 * Text field being aware of its content.
 * The accessibility string will differ based on its valid state and its content.
 */
public class ContentAwareTextField extends FloatLabelTextField {

    /**
     * Resource id 0 is never a valid Android resource, so it marks "no resource set".
     */
    private static final int NO_RESOURCE = 0;
    private int accessibilityExtraResourceBeforeRequired = NO_RESOURCE;
    private int accessibilityExtraResourceAtTheBeginning = NO_RESOURCE;
    private int accessibilityExtraResourceAtTheEnd = NO_RESOURCE;
    private String accessibilityExtraTextBeforeRequired;
    private String accessibilityExtraTextAtTheBeginning;
    private String accessibilityExtraTextAtTheEnd;
    private ExtraAccessibilityConditions extraAccessibilityConditions;
    private boolean evaluateAccessibilityConditions = false;
    private int accessibilityProvidedResource = R.string.accessibility_common_provided;

    public ContentAwareTextField(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the resource message to be appended before Required and valid accessibility text
     *
     * @param resource message text
     */
    public void setAccessibilityExtraResourceBeforeRequired(final int resource) {
        // Each resource or text setter rebuilds the content description at once. The conditions,
        // evaluation flag and provided-resource setters do not; they apply only at the next
        // rebuild.
        accessibilityExtraResourceBeforeRequired = resource;
        setContentDescriptionWithEditTextMessage();
    }

    /**
     * Sets the resource message to be appended at the beginning of accessibility text
     *
     * @param resource message text
     */
    public void setAccessibilityExtraResourceAtTheBeginning(final int resource) {
        accessibilityExtraResourceAtTheBeginning = resource;
        setContentDescriptionWithEditTextMessage();
    }

    /**
     * Sets the resource message to be appended at the end of accessibility text
     *
     * @param resource message text
     */
    public void setAccessibilityExtraResourceAtTheEnd(final int resource) {
        accessibilityExtraResourceAtTheEnd = resource;
        setContentDescriptionWithEditTextMessage();
    }

    /**
     * Sets the message to be appended before Required and valid accessibility text
     *
     * @param text message text
     */
    public void setAccessibilityExtraTextBeforeRequired(final String text) {
        accessibilityExtraTextBeforeRequired = text;
        setContentDescriptionWithEditTextMessage();
    }

    /**
     * Sets the message to be appended at the beginning of accessibility text
     *
     * @param text message text
     */
    public void setAccessibilityExtraTextAtTheBeginning(final String text) {
        accessibilityExtraTextAtTheBeginning = text;
        setContentDescriptionWithEditTextMessage();
    }

    /**
     * Sets the message text to be appended at the end of accessibility text
     *
     * @param text message text
     */
    public void setAccessibilityExtraTextAtTheEnd(final String text) {
        accessibilityExtraTextAtTheEnd = text;
        setContentDescriptionWithEditTextMessage();
    }

    @Override
    protected final void appendAccessibilityTextAtTheEnd(ContentDescriptionBuilder contentDescriptionBuilder) {
        super.appendAccessibilityTextAtTheEnd(contentDescriptionBuilder);
        // A resource wins over text only when it is set and the conditions pass. Otherwise the
        // plain text is used if non-null, so one slot yields at most one extra phrase.
        if (accessibilityExtraResourceAtTheEnd != NO_RESOURCE && checkExtraAccessibilityConditions()) {
            contentDescriptionBuilder.appendWithSeparator(accessibilityExtraResourceAtTheEnd);
        } else if (accessibilityExtraTextAtTheEnd != null) {
            contentDescriptionBuilder.appendWithSeparator(accessibilityExtraTextAtTheEnd);
        }
        // Adds the "provided" phrase only for a valid field that is not empty.
        if (valid && !editText.getText().toString().isEmpty()) {
            contentDescriptionBuilder.appendWithSeparator(getContext().getString(accessibilityProvidedResource));
        }
    }

    @Override
    protected final void appendAccessibilityTextAtTheBeginning(ContentDescriptionBuilder contentDescriptionBuilder) {
        // The extra goes before the parent's beginning text. The other two hooks add theirs after
        // the parent's.
        if (accessibilityExtraResourceAtTheBeginning != NO_RESOURCE && checkExtraAccessibilityConditions()) {
            contentDescriptionBuilder.appendWithSeparator(accessibilityExtraResourceAtTheBeginning);
        } else if (accessibilityExtraTextAtTheBeginning != null) {
            contentDescriptionBuilder.appendWithSeparator(accessibilityExtraTextAtTheBeginning);
        }
        super.appendAccessibilityTextAtTheBeginning(contentDescriptionBuilder);
    }

    @Override
    protected final void appendAccessibilityTextBeforeRequired(ContentDescriptionBuilder contentDescriptionBuilder) {
        super.appendAccessibilityTextBeforeRequired(contentDescriptionBuilder);
        if (accessibilityExtraResourceBeforeRequired != NO_RESOURCE && checkExtraAccessibilityConditions()) {
            contentDescriptionBuilder.appendWithSeparator(accessibilityExtraResourceBeforeRequired);
        } else if (accessibilityExtraTextBeforeRequired != null) {
            contentDescriptionBuilder.appendWithSeparator(accessibilityExtraTextBeforeRequired);
        }
    }

    private boolean checkExtraAccessibilityConditions() {
        // With evaluation on, conditions must be set first, since they are dereferenced without a
        // check. With evaluation off, the extras always apply.
        return evaluateAccessibilityConditions ? extraAccessibilityConditions.evaluateConditions() : true;
    }

    public void setExtraAccessibilityConditions(ExtraAccessibilityConditions extraAccessibilityConditions) {
        this.extraAccessibilityConditions = extraAccessibilityConditions;
    }

    public void setEvaluateAccessibilityConditions(boolean evaluateAccessibilityConditions) {
        this.evaluateAccessibilityConditions = evaluateAccessibilityConditions;
    }

    public void setAccessibilityProvidedResource(int accessibilityProvidedResource) {
        this.accessibilityProvidedResource = accessibilityProvidedResource;
    }

    public interface ExtraAccessibilityConditions {
        boolean evaluateConditions();
    }
}
