package com.evtetec.wdpro.ticket_sales_ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.evtetec.wdpro.ticket_sales_ui.R;

/**
 * Dialog showing a title and a text from string resources, with each line of the text as an item
 * of a list lettered a, b, c, ...
 */
public final class ResourceAlphaListDialog extends DialogFragment {

    public static final String TAG = ResourceAlphaListDialog.class.getSimpleName();

    private static final String KEY_TITLE_RES = "key_title_res";
    private static final String KEY_TEXT_RES = "key_text_res";

    public static ResourceAlphaListDialog newInstance(int titleResId, int textResId) {
        ResourceAlphaListDialog dialog = new ResourceAlphaListDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_TITLE_RES, titleResId);
        args.putInt(KEY_TEXT_RES, textResId);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * @return the lines of the text, blank ones dropped, each led by its letter, e.g. "a. first"
     */
    static String toAlphaList(String text) {
        StringBuilder list = new StringBuilder();
        char letter = 'a';
        for (String line : text.split("\n")) {
            String item = line.trim();
            if (item.isEmpty()) {
                continue;
            }
            if (list.length() > 0) {
                list.append('\n');
            }
            list.append(letter).append(". ").append(item);
            letter++;
        }
        return list.toString();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getInt(KEY_TITLE_RES))
                .setMessage(toAlphaList(getString(args.getInt(KEY_TEXT_RES))))
                .setPositiveButton(R.string.common_ok, null)
                .create();
    }
}
