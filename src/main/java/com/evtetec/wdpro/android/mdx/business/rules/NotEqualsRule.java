package com.evtetec.wdpro.android.mdx.business.rules;

import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.business.Rule;

/**
 * The inverse of EqualsRule: it fails when the validated field's text equals the stored field's
 * text, and sets the error on the validated field.
 */
public class NotEqualsRule extends Rule {

    private TextView mTextView;

    /**
     * Constructor of the Rule. It takes an additional TextField instance which
     * serves as the other field to be compared to for equality.
     */
    public NotEqualsRule(TextView textView, String message) {
        super(message);
        this.mTextView = textView;
    }

    /**
     * Constructor taking an additional Text Resource Id for the error message.
     */
    public NotEqualsRule(TextView textView, int messageResource) {
        super(messageResource);
        this.mTextView = textView;
    }

    /* (non-Javadoc)
     * validates whether the given text of the widget differs from the one saved in the constructor.
     */
    @Override
    public boolean validate(TextView textView) {

        boolean ret = true;

        String thisString = "";
        // A null text counts as empty, so two fields that both lack text fail this rule.
        if (this.mTextView.getText() != null) {
            thisString = this.mTextView.getText().toString();
        }

        String otherString = "";
        if (textView.getText() != null) {
            otherString = textView.getText().toString();
        }

        // The comparison is exact and case-sensitive, with no trimming.
        if (thisString.equals(otherString)) {
            ret = false;
            textView.setError(this.getMessage());
        }

        return ret;
    }


}
