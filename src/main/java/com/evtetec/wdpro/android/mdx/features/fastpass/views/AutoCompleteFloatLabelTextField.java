/*
 * A float-label text field whose inner editText is an AutoCompleteTextView, set up in the
 * constructor from layout attributes, with hooks for its adapter, text watcher, item clicks and
 * focus. Every cast of editText to AutoCompleteTextView holds only while editText is the view that
 * initializeEditText creates. The generic bound makes any adapter both a ListAdapter and
 * Filterable, which is what AutoCompleteTextView needs to filter suggestions.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListAdapter;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.support.input.AbstractFloatLabelTextField;

public class AutoCompleteFloatLabelTextField<T extends ListAdapter & Filterable> extends AbstractFloatLabelTextField {

    public AutoCompleteFloatLabelTextField(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by index within the AutoCompleteFloatLabelTextField styleable: 0 is
        // the threshold, 1 the drop-down background, 2 the input type and 3 the IME options.
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AutoCompleteFloatLabelTextField, 0, 0);

        // IME_NULL (0) stands for the attribute being absent, so in that case editText keeps the
        // IME options it already has.
        int imeOption = styledAttributes.getInt(3, EditorInfo.IME_NULL);
        if (imeOption != EditorInfo.IME_NULL) {
            editText.setImeOptions(imeOption);
        }
        // TYPE_NULL works the same way: an absent input type leaves editText's current input type
        // unchanged.
        int inputType = styledAttributes.getInt(2, InputType.TYPE_NULL);
        if (inputType != InputType.TYPE_NULL) {
            editText.setInputType(inputType);
        }
        // With a threshold of 1, suggestions are filtered after the first character is typed.
        final int defaultThreshold = 1;
        int threshold = styledAttributes.getInt(0, defaultThreshold);
        ((AutoCompleteTextView) editText).setThreshold(threshold);

        Drawable dropDownBackgroundDrawable = styledAttributes.getDrawable(1);
        // When the layout gives no drop-down background, the shadow drawable is used instead.
        if (dropDownBackgroundDrawable != null) {
            ((AutoCompleteTextView) editText).setDropDownBackgroundDrawable(dropDownBackgroundDrawable);
        } else {
            ((AutoCompleteTextView) editText).setDropDownBackgroundResource(com.evtetec.wdpro.my_plans_ui.R.drawable.fp_list_view_shadow);
        }

        // Recycle only after the last read, because the array must not be used once it has been
        // recycled.
        styledAttributes.recycle();

    }

    @Override
    protected final EditText initializeEditText(Context context) {
        return new AutoCompleteTextView(context);
    }

    @Override
    protected final void initialize() {
        super.initialize();
        showClearButton(false);
    }

    public void setAdapter(T adapter) {
        ((AutoCompleteTextView) editText).setAdapter(adapter);
    }

    public final void addTextChangedListener(TextWatcher textWatchListener) {
        editText.addTextChangedListener(textWatchListener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        ((AutoCompleteTextView) editText).setOnItemClickListener(onItemClickListener);
    }

    /**
     * Focus is requested on the container first and then on the inner editText, so the editText
     * ends up with focus.
     */
    public final void focus() {
        super.requestFocus();
        editText.requestFocus();
    }
}
