package com.evtetec.wdpro.profile_ui.ui.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.model.State;
import com.evtetec.wdpro.support.input.PickerTextField;

/**
 * Picker of the US states, starting with no state selected.
 */
public class StatePickerTextField extends PickerTextField<State> {

    /**
     * The one listener told when the edit text gains or loses the focus; a later call replaces it.
     */
    private View.OnFocusChangeListener editTextOnFocusChangeListener;

    public StatePickerTextField(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The name and code arrays are paired by index.
        String[] stateNames = getResources().getStringArray(R.array.profile_us_state_names);
        String[] stateCodes = getResources().getStringArray(R.array.profile_us_state_codes);
        State[] states = new State[stateNames.length];
        for (int i = 0; i < stateNames.length; i++) {
            states[i] = new State(stateNames[i], stateCodes[i]);
        }
        addOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (editTextOnFocusChangeListener != null) {
                    editTextOnFocusChangeListener.onFocusChange(view, hasFocus);
                }
            }
        });
        loadContent(states, context.getString(R.string.state_dialog_title), context);
    }

    /**
     * Selects the state with the given code, ignoring case, or clears the text when none matches.
     */
    public void setSelectedStateByCode(String code) {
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
