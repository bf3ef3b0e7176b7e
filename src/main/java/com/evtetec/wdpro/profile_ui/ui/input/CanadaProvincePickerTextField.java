package com.evtetec.wdpro.profile_ui.ui.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.model.State;
import com.evtetec.wdpro.support.input.PickerTextField;

/**
 * Picker of the Canadian provinces and territories, starting with none selected.
 */
public class CanadaProvincePickerTextField extends PickerTextField<State> {

    /**
     * The one listener told when the edit text gains or loses the focus; a later call replaces it.
     */
    private View.OnFocusChangeListener editTextOnFocusChangeListener;

    public CanadaProvincePickerTextField(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The name and code arrays are paired by index.
        String[] provinceNames = getResources().getStringArray(R.array.profile_canada_province_names);
        String[] provinceCodes = getResources().getStringArray(R.array.profile_canada_province_codes);
        State[] provinces = new State[provinceNames.length];
        for (int i = 0; i < provinceNames.length; i++) {
            provinces[i] = new State(provinceNames[i], provinceCodes[i]);
        }
        addOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (editTextOnFocusChangeListener != null) {
                    editTextOnFocusChangeListener.onFocusChange(view, hasFocus);
                }
            }
        });
        loadContent(provinces, context.getString(R.string.province_dialog_title), context);
    }

    /**
     * Selects the province with the given code, ignoring case, or clears the text when none
     * matches.
     */
    public void setSelectedProvinceByCode(String code) {
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].code.equalsIgnoreCase(code)) {
                setSelectedEntry(entries[i]);
                return;
            }
        }
        getEditText().setText("");
    }

    /**
     * @param listener told when the edit text gains or loses the focus, in place of the one set before
     */
    public void setEditTextOnFocusChangeListener(View.OnFocusChangeListener listener) {
        editTextOnFocusChangeListener = listener;
    }
}
