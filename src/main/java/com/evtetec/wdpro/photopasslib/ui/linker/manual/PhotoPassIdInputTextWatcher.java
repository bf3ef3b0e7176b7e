/*
 * Reformats the ID field's text after each edit and reports to a listener whether the code is
 * valid. afterTextChanged runs the formatter and writes the result back into the Editable, while a
 * flag blocks the nested callback that the write triggers. It then restores the cursor and asks
 * the validator to judge the input it last recorded.
 */
package com.evtetec.wdpro.photopasslib.ui.linker.manual;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PhotoPassIdInputTextWatcher implements TextWatcher {

    public interface PhotoPassIDTextInputListener {
        void onCodeChange(boolean isValid, String photoPassCodeText);
    }

    private final EditText editText;
    private final PhotoPassIdFormatter photoPassIdFormatter;
    private AtomicBoolean isFormatting = new AtomicBoolean(false);
    private final PhotoPassCodeFormatValidator textValidator;
    private final PhotoPassIDTextInputListener photoPassIDTextInputListener;

    public PhotoPassIdInputTextWatcher(@NonNull EditText editText, @NonNull PhotoPassIdFormatter photoPassFormatter,
                                       @NonNull PhotoPassCodeFormatValidator codeFormatValidator, @NonNull PhotoPassIDTextInputListener
                                               photoPassIDTextInputListener) {
        this.editText = editText;
        this.photoPassIdFormatter = photoPassFormatter;
        textValidator = codeFormatValidator;
        this.photoPassIDTextInputListener = photoPassIDTextInputListener;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {

        // The replace below fires afterTextChanged again on this same watcher; isFormatting makes
        // that inner call do nothing, so formatting does not recurse.
        if (!isFormatting.get()) {
            isFormatting.set(true);
            int pos = Selection.getSelectionEnd(editable);
            // A cursor at the end of the text stays at the end even when formatting adds a space;
            // any other position is clamped to the new length.
            boolean pastEnd = pos == editable.length();
            final String formattedString = photoPassIdFormatter.format(editable);
            if (!editable.toString().equals(formattedString)) {
                editable.replace(0, editable.length(), formattedString, 0, formattedString.length());
                if (pastEnd) {
                    pos = editText.getText().length();
                }
                editText.setSelection(Math.min(pos, editText.getText().length()));
            }
            isFormatting.set(false);

            if (photoPassIDTextInputListener != null) {
                boolean sendBoolean = false;
                // Empty text always reports invalid; otherwise validity comes from the validator's
                // lastInput, the string it last saw in validate, not from formattedString.
                if (!formattedString.isEmpty()) {
                    sendBoolean = textValidator.isValidCode(textValidator.lastInput);
                }
                photoPassIDTextInputListener.onCodeChange(sendBoolean, formattedString);
            }
        }
    }
}
