package com.evtetec.wdpro.android.mdx.business.rules;

import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.business.Rule;

public class MinDateRule extends Rule {

    private final long timeInMillis;
    /**
     * This is captured once, when the rule is built, so validation compares against that moment
     * and not against the time validate runs.
     */
    private final long minTimeInMillis = System.currentTimeMillis();

    /**
     * Constructor of the Rule. It takes an additional time in milliseconds.
     */
    public MinDateRule(long timeInMillis, int messageResource ) {
        super(messageResource);
        this.timeInMillis = timeInMillis;
    }

    /* (non-Javadoc)
     * validates whether the given time is not earlier than the moment the rule was created.
     */
    @Override
    public boolean validate(TextView textView) {

        boolean returnValue = true;
        if (this.timeInMillis < this.minTimeInMillis) {
            textView.setError(this.getMessage());
            returnValue = false;
        }

        return returnValue;
    }
}
