/*
 * A picker text field for plain strings that loads its entries and dialog title from XML
 * attributes at construction. It uses the string array resource named by valuesStringArray and the
 * popupTitle text.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.support.input.PickerTextField;

/**
 * Extends {@link PickerTextField} for string entries.
 * 
 * This picker will take the list of elements passed as a string array
 */
public class StringPickerTextField extends PickerTextField<String> {
  private static final int NO_RESOURCE_FOUND = -1;

  public StringPickerTextField(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StringPickerTextField, 0, 0);

    try {
      int valuesResId = ta.getResourceId(R.styleable.StringPickerTextField_valuesStringArray, NO_RESOURCE_FOUND);
      String popupTitle = ta.getString(R.styleable.StringPickerTextField_popupTitle);
      
      // Without the attribute, the picker still gets content: a single empty-string entry.
      String[] values = new String[] { "" };
      if (valuesResId != NO_RESOURCE_FOUND) {
        values = context.getResources().getStringArray(valuesResId);
      }

      loadContent(values, popupTitle, getContext());
    } finally {
      ta.recycle();
    }
  }
}
