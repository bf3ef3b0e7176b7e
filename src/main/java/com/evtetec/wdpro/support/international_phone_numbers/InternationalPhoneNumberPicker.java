/*
 * A read-only phone country-code field that never takes typed input: touching or focusing it hides
 * the keyboard and shows a picker dialog instead. Picking a country by object, dial code or
 * country code looks up its index in the countries list and hands it to setSelection. setSelection
 * stores the chosen UICountry and writes its formatted dial code into the edit text. The chosen
 * country also drives the accessibility description, and clear() resets it. An outside focus
 * listener can be attached and is called after the picker's own focus handling.
 */
package com.evtetec.wdpro.support.international_phone_numbers;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.TextViewCompat;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.input.AbstractFloatLabelTextField;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

public class InternationalPhoneNumberPicker extends AbstractFloatLabelTextField {

  private List<Object> selectionChangeListeners = new ArrayList<>();
  private View.OnFocusChangeListener editTextOnFocusChangeListener;
  private String EMPTY_STRING = "";
  private PhonePickerAdapter adapter;
  private List<UICountry> countries = new ArrayList<>();
  private UICountry selectedCountry;
  private AlertDialog titleDialog;

  public InternationalPhoneNumberPicker(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (!isInEditMode()) {
      // TYPE_NULL stops the keyboard from editing the field, so its text changes only through
      // setSelection.
      editText.setInputType(InputType.TYPE_NULL);

      final Context pickerContext = getContext();
      editText.setOnTouchListener(new View.OnTouchListener() {

        @Override
        public final boolean onTouch(View view, MotionEvent motionEvent) {
          // Acts on finger-up only, so the dialog is shown once per tap. Returning false leaves
          // the event to the edit text's normal handling, which includes taking focus.
          if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
            if (titleDialog != null && !titleDialog.isShowing()) {
              final InputMethodManager imm = (InputMethodManager) pickerContext.getSystemService(
                  Context.INPUT_METHOD_SERVICE);
              imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
              titleDialog.show();
              editText.requestFocus();
            }
          }
          return false;
        }
      });

      // Gaining focus, for example by keyboard navigation, opens the same dialog as a tap. The
      // isShowing check stops a tap that also moves focus from showing it twice.
      editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public final void onFocusChange(View view, boolean hasFocus) {
          updateBackground();
          if (hasFocus) {
            if (titleDialog != null && !titleDialog.isShowing()) {
              final InputMethodManager imm = (InputMethodManager) pickerContext.getSystemService(
                  Context.INPUT_METHOD_SERVICE);
              imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
              titleDialog.show();
              editText.requestFocus();
            }
          }
          // Forwarding after the picker's own handling lets callers watch focus changes without
          // replacing the dialog behaviour.
          if (editTextOnFocusChangeListener != null) {
            editTextOnFocusChangeListener.onFocusChange(view, hasFocus);
          }
        }
      });
    }

    // The inner edit text is hidden from accessibility, and
    // getEditTextImportantForAccessibilityOnFocus keeps it hidden when focused.
    setEditTextImportantForAccessibility(ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
  }

  public InternationalPhoneNumberPicker(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public InternationalPhoneNumberPicker(Context context) {
    this(context, null, 0);
  }

  @Override
  protected final void initializeAccessibility() {
  }

  @Override
  protected final void appendAccessibilityTextBeforeValue(ContentDescriptionBuilder contentDescriptionBuilder) {
    // Adds the superclass's text that precedes the required marker, then the picker-field label.
    super.appendAccessibilityTextBeforeRequired(contentDescriptionBuilder);
    contentDescriptionBuilder.appendWithSeparator(R.string.accessibility_picker_text_field);
  }

  @Override
  public final void clear() {
    super.clear();
    // With no selected country, getContentDescriptionForEditText falls back to the superclass
    // description.
    this.selectedCountry = null;
    if (selectionChangeListeners != null) {
      for (Object listener : selectionChangeListeners) {
      }
    }
  }

  public UICountry getSelectedCountry() {
    return this.selectedCountry;
  }

  /**
   * A null or empty code gives an empty string; any other code is inserted into the placeholder
   * string resource.
   */
  private String getFormattedDialCode(String dialCode) {
    if (Strings.isNullOrEmpty(dialCode)) {
      return EMPTY_STRING;
    } else {
      return getContext().getString(R.string.dsl_country_code_placeholder, dialCode);
    }
  }

  @Override
  protected String getContentDescriptionForEditText() {
    // Reads the raw dial code instead of the formatted text, but only when a country is selected
    // and the list is not empty.
    if (countries == null || countries.isEmpty() || selectedCountry == null) {
      return super.getContentDescriptionForEditText();
    } else {
      return selectedCountry.dialCode;
    }
  }

  @Override
  protected int getEditTextImportantForAccessibilityOnFocus() {
    return ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO;
  }

  /**
   * Rows show each country's name and formatted dial code; a row's position serves as its id.
   */
  final class PhonePickerAdapter extends BaseAdapter {
    private List<UICountry> values;
    private LayoutInflater inflater;

    @Override
    public final Object getItem(int position) {
      return values.get(position);
    }

    @Override
    public final long getItemId(int position) {
      return position;
    }

    @Override
    public final int getCount() {
      return values.size();
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
      // Inflates a row only when no recycled view is passed in; a recycled row just has its texts
      // and styles reset.
      if (view == null) {
        view = inflater.inflate(R.layout.view_picker_phone_pop_up, parent, false);
      }

      TextView country = (TextView) view.findViewById(R.id.tv_spinner_country_name);
      country.setText(values.get(position).name);
      TextViewCompat.setTextAppearance(country, R.style.Avenir_Roman_B2_B);

      TextView countryCode = (TextView) view.findViewById(R.id.tv_spinner_country_code);
      countryCode.setText(getFormattedDialCode(values.get(position).dialCode));
      TextViewCompat.setTextAppearance(countryCode, R.style.Avenir_Roman_B2_G);

      return view;
    }
  }

  /**
   * UICountry does not override equals, so the match is by object identity. A country that is not
   * the same instance as a list entry leaves the selection unchanged.
   */
  public void setSelectedCountry(UICountry country) {
    for (int i = 0; i < countries.size(); i++) {
      if (countries.get(i).equals(country)) {
        setSelection(i);
        break;
      }
    }
  }

  public void setSelectedCountryByDialCode(String dialCode) {
    for (UICountry country : countries) {
      // Matching ignores case and stops at the first hit, so with duplicate codes the earliest
      // country in the list wins.
      if (country.dialCode.equalsIgnoreCase(dialCode)) {
        setSelectedCountry(country);
        break;
      }
    }
  }

  public void setSelectedCountryByCountryCode(String countryCode) {
    for (UICountry country : countries) {
      if (country.code.equalsIgnoreCase(countryCode)) {
        setSelectedCountry(country);
        break;
      }
    }
  }

  /**
   * position must be a valid index into countries. The callers only pass indexes found by the loop
   * in setSelectedCountry.
   */
  private void setSelection(int position) {
    this.selectedCountry = countries.get(position);
    editText.setText(getFormattedDialCode(this.selectedCountry.dialCode));
  }

  public void setEditTextOnFocusChangeListener(View.OnFocusChangeListener editTextFocusChangeListener) {
    this.editTextOnFocusChangeListener = editTextFocusChangeListener;
  }
}
