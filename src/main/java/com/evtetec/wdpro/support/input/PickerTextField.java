package com.evtetec.wdpro.support.input;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * A field whose value is picked from a list in a dialog instead of typed. The text of the field is
 * the picked entry's {@code toString()}.
 *
 * @param <T> the type of the entries
 */
public class PickerTextField<T> extends AbstractFloatLabelTextField {

    /**
     * Told when another entry is picked, or the pick is cleared (with null).
     */
    public interface OnSelectionChangeListener {
        void onSelectionChanged(Object selection);
    }

    protected T[] entries;
    private String[] accessibilityEntries;
    private String dialogTitle;
    private T selectedEntry;
    private final List<OnSelectionChangeListener> selectionChangeListeners = new ArrayList<>();

    public PickerTextField(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // The keyboard never shows: the value comes from the dialog.
        editText.setInputType(InputType.TYPE_NULL);
        editText.setFocusable(false);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEnabled()) {
                    showPicker();
                }
            }
        });
        setEditTextImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    @Override
    protected void initialize() {
        super.initialize();
        showClearButton(false);
    }

    /**
     * @param entries the entries to pick from
     * @param title   the title of the dialog
     */
    public void loadContent(final T[] entries, final String title, final Context context) {
        loadContent(entries, null, title, context);
    }

    /**
     * @param entries              the entries to pick from
     * @param accessibilityEntries what the screen reader says for each entry, at the same indexes
     * @param title                the title of the dialog
     */
    public void loadContent(final T[] entries, final String[] accessibilityEntries, final String title,
            final Context context) {
        this.entries = entries;
        this.accessibilityEntries = accessibilityEntries;
        this.dialogTitle = title;
    }

    /**
     * Opens the dialog of the entries, with the picked one checked.
     */
    protected void showPicker() {
        if (entries == null || entries.length == 0) {
            return;
        }
        InputMethodManager inputMethodManager =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        CharSequence[] items = new CharSequence[entries.length];
        int checked = -1;
        for (int i = 0; i < entries.length; i++) {
            items[i] = String.valueOf(entries[i]);
            if (entries[i] != null && entries[i].equals(selectedEntry)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(getContext())
                .setTitle(dialogTitle)
                .setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setSelectedEntry(entries[which]);
                        displayValidationStatus();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public T getSelectedEntry() {
        return selectedEntry;
    }

    /**
     * Picks an entry as if chosen in the dialog; null clears the pick.
     *
     * @param entry the entry
     */
    public void setSelectedEntry(final T entry) {
        boolean changed = entry == null ? selectedEntry != null : !entry.equals(selectedEntry);
        selectedEntry = entry;
        editText.setText(entry == null ? "" : String.valueOf(entry));
        if (changed) {
            for (OnSelectionChangeListener listener : selectionChangeListeners) {
                listener.onSelectionChanged(entry);
            }
        }
    }

    public void addOnEntryChangeListener(final OnSelectionChangeListener listener) {
        selectionChangeListeners.add(listener);
    }

    @Override
    public void clear() {
        super.clear();
        if (selectedEntry != null) {
            selectedEntry = null;
            for (OnSelectionChangeListener listener : selectionChangeListeners) {
                listener.onSelectionChanged(null);
            }
        }
    }

    @Override
    protected String getContentDescriptionForEditText() {
        // The spoken form of the picked entry, when one was given.
        if (selectedEntry != null && accessibilityEntries != null && entries != null) {
            for (int i = 0; i < entries.length && i < accessibilityEntries.length; i++) {
                if (selectedEntry.equals(entries[i])) {
                    return accessibilityEntries[i];
                }
            }
        }
        return super.getContentDescriptionForEditText();
    }

    @Override
    protected void appendAccessibilityTextBeforeValue(final ContentDescriptionBuilder contentDescriptionBuilder) {
        super.appendAccessibilityTextBeforeValue(contentDescriptionBuilder);
        contentDescriptionBuilder.appendWithSeparator(R.string.accessibility_picker_text_field);
    }
}
