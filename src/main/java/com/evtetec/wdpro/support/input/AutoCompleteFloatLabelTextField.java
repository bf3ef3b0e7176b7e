package com.evtetec.wdpro.support.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import java.util.List;

/**
 * A floating label field that suggests texts as the user types, such as the e-mails used before.
 */
public class AutoCompleteFloatLabelTextField extends AbstractFloatLabelTextField {

    /**
     * Suggestions show from the first typed character.
     */
    private static final int COMPLETION_THRESHOLD = 1;

    public AutoCompleteFloatLabelTextField(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        ((AutoCompleteTextView) editText).setThreshold(COMPLETION_THRESHOLD);
    }

    @Override
    protected final EditText initializeEditText(final Context context) {
        return new AutoCompleteTextView(context);
    }

    /**
     * @param options the texts to suggest
     * @param context the context of the drop down
     */
    public void setAutoCompleteOptions(final List<String> options, final Context context) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, options);
        ((AutoCompleteTextView) editText).setAdapter(adapter);
    }
}
