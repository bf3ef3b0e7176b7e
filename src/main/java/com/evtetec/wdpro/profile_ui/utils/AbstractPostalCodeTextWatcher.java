package com.evtetec.wdpro.profile_ui.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Rewrites a postal code field after each edit into the form that formatPostalCode gives, keeping
 * the cursor at the end. A formatted code longer than maxLength is cut to it.
 */
public abstract class AbstractPostalCodeTextWatcher implements TextWatcher {

    private final EditText editText;
    private final int maxLength;
    private boolean formatting;

    protected AbstractPostalCodeTextWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        this.maxLength = maxLength;
    }

    public abstract String formatPostalCode(String inputString);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Setting the formatted text triggers this watcher again; the flag ends that second pass.
        if (formatting) {
            return;
        }
        String formatted = formatPostalCode(s.toString());
        if (formatted.length() > maxLength) {
            formatted = formatted.substring(0, maxLength);
        }
        if (!formatted.equals(s.toString())) {
            formatting = true;
            editText.setText(formatted);
            editText.setSelection(formatted.length());
            formatting = false;
        }
    }
}
