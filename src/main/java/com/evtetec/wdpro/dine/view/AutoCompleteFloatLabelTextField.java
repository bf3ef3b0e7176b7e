/*
 * Wraps an AutoCompleteTextView in the float-label field so that suggestions from a filterable
 * adapter can drop down under it. The constructor reads imeOptions, inputType, the completion
 * threshold and the popup background from the XML attributes and applies them to editText. The
 * casts in this class treat editText as the AutoCompleteTextView that initializeEditText creates.
 * Callers then attach a suggestions adapter, an item-click listener and text listeners, and each
 * one is forwarded to the inner view.
 */
package com.evtetec.wdpro.dine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListAdapter;

import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.support.input.AbstractFloatLabelTextField;

/**
 * The {@code AutoCompleteFloatLabelTextField} will control the layout that will embed the {@code AutoCompleteTextView}.
 * It's possible to show the auto complete suggestions just by calling the method {@code setAdapter()} passing a
 * filterable list adapter.
 *
 * @param <T> the type of the suggestions adapter
 */
public class AutoCompleteFloatLabelTextField<T extends ListAdapter & Filterable> extends AbstractFloatLabelTextField {

  public AutoCompleteFloatLabelTextField(Context context, AttributeSet attrs) {
    super(context, attrs);

    final TypedArray typedArray = context.getTheme()
        .obtainStyledAttributes(attrs, R.styleable.AutoCompleteFloatLabelTextField, 0, 0);

    // A value of 0 means the attribute is absent, so the edit text keeps its own setting.
    final int imeOptions = typedArray.getInt(R.styleable.AutoCompleteFloatLabelTextField_android_imeOptions, 0);
    if (imeOptions != 0) {
      editText.setImeOptions(imeOptions);
    }

    final int inputType = typedArray.getInt(R.styleable.AutoCompleteFloatLabelTextField_android_inputType, 0);
    if (inputType != 0) {
      editText.setInputType(inputType);
    }

    // The default of 1 means suggestions are requested as soon as one character is typed.
    final int threshold = typedArray
        .getInt(R.styleable.AutoCompleteFloatLabelTextField_android_completionThreshold, 1);
    ((AutoCompleteTextView) editText).setThreshold(threshold);

    Drawable popupBackground = typedArray.getDrawable(R.styleable.AutoCompleteFloatLabelTextField_android_popupBackground);
    if(popupBackground == null){
      // The getDrawable overload that takes a theme exists only from Lollipop, so older versions
      // use the deprecated single-argument form.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
        popupBackground = getResources().getDrawable(R.drawable.dine_listview_shadow,context.getTheme());
      }else{
        popupBackground = getResources().getDrawable(R.drawable.dine_listview_shadow);
      }
    }
    ((AutoCompleteTextView) editText).setDropDownBackgroundDrawable(popupBackground);

    // The array is recycled only after every attribute has been read, and it must not be used
    // afterwards.
    typedArray.recycle();
  }

  @Override
  protected final EditText initializeEditText(Context context) {
    // Marked final so that subclasses cannot swap out the type that the casts in this class rely
    // on.
    return new AutoCompleteTextView(context);
  }

  @Override
  protected final void initialize() {
    super.initialize();
    // Turns the clear button off for this field.
    showClearButton(false);
  }

  public void setAdapter(T items) {
    ((AutoCompleteTextView) editText).setAdapter(items);
  }

  public final void addTextChangedListener(TextWatcher textWatchListener) {
    editText.addTextChangedListener(textWatchListener);
  }

  public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
    ((AutoCompleteTextView) editText).setOnItemClickListener(onItemClickListener);
  }
}
