package com.evtetec.wdpro.android.mdx.business.rules;

import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.business.Rule;

/**
 * Passes only when the validated field's text equals the text of the field given at construction.
 * The error is set on the validated field, not on the stored one.
 */
public class EqualsRule extends Rule {

    private TextView mTextView;

    /**
     * Constructor of the Rule. It takes an additional TextField instance which
     * serves as the other field to be compared to for equality.
     */
    public EqualsRule(TextView textView, String message) {
        super(message);
        this.mTextView = textView;
    }

    /**
     * Constructor taking an additional Text Resource Id for the error message.
     */
    public EqualsRule(TextView textView, int messageResource) {
        super(messageResource);
        this.mTextView = textView;
    }

    /* (non-Javadoc)
     * validates whether the given text of the widget matches a different one that was saved in the constructor.
     */
    @Override
    public boolean validate(TextView textView) {

        boolean ret = true;

        String thisString = "";
        // A null text counts as empty, so two fields that both lack text compare equal.
        if (this.mTextView.getText() != null) {
            thisString = this.mTextView.getText().toString();
        }

        String otherString = "";
        if (textView.getText() != null) {
            otherString = textView.getText().toString();
        }

        // The comparison is exact and case-sensitive, with no trimming.
        if (!thisString.equals(otherString)) {
            ret = false;
            textView.setError(this.getMessage());
        }

        return ret;
    }


}
