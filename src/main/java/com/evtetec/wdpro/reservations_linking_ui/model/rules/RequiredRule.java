package com.evtetec.wdpro.reservations_linking_ui.model.rules;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * RequiredRule class validates a TextView if its text is empty and sets an error
 * on failure using passed message in the constructor
 */
public final class RequiredRule extends Rule {

    public RequiredRule(String message) {
        super(message);
    }

    @Override
    public final boolean validate(TextView view) {
        // TextUtils.isEmpty treats both null and zero-length text as empty. Text made only of
        // spaces still passes.
        if (TextUtils.isEmpty(view.getText())) {
            view.setError(mMessage);
            return false;
        }
        return true;
    }
}
