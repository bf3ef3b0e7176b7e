/*
 * A fragment with a search box, a cancel button and a spinner that reports submits and cancels to
 * its host activity. onAttach takes the activity as listener and onDetach drops it. onCreateView
 * wires the box and the button. The spinner and text methods do nothing until that view exists.
 */
package com.evtetec.wdpro.support.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.util.KeyboardUtil;

/**
 * A search box with a cancel button and a spinner shown while a search runs. The host activity
 * implements {@link SearchBarListener}.
 */
public class SearchBarFragment extends Fragment {

    /**
     * Implemented by the host activity.
     */
    public interface SearchBarListener {
        /**
         * @param query the text searched for
         */
        void onSearchSubmit(String query);

        /**
         * The search was cancelled.
         */
        void onSearchDismiss();
    }

    private SearchBarListener listener;
    private EditText searchBox;
    private View spinner;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, not at the first search, when the host does not implement the
        // listener.
        if (!(context instanceof SearchBarListener)) {
            throw new ClassCastException("Activity must implement SearchBarFragment.SearchBarListener");
        }
        listener = (SearchBarListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_bar, container, false);
        searchBox = (EditText) view.findViewById(R.id.txt_searchbox);
        spinner = view.findViewById(R.id.search_spinner);
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Either the keyboard's search action or a hardware Enter press counts. Checking
                // ACTION_DOWN keeps one Enter press from submitting twice, once on down and once
                // on up.
                boolean submit = actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN);
                if (submit) {
                    // The text is trimmed, so a query of only spaces counts as empty: it is not
                    // submitted and the keyboard stays open.
                    String query = searchBox.getText().toString().trim();
                    if (!TextUtils.isEmpty(query) && listener != null) {
                        KeyboardUtil.hideKeyboard(searchBox);
                        listener.onSearchSubmit(query);
                    }
                }
                // True is returned for every submit attempt, even an empty one, so the editor
                // takes no further action on it.
                return submit;
            }
        });
        view.findViewById(R.id.search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden even when no listener is attached.
                KeyboardUtil.hideKeyboard(searchBox);
                if (listener != null) {
                    listener.onSearchDismiss();
                }
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment never calls back into the old activity; both handlers
        // check it for null.
        listener = null;
    }

    public void showSearchSpinner() {
        if (spinner != null) {
            spinner.setVisibility(View.VISIBLE);
        }
    }

    public void hideSearchSpinner() {
        if (spinner != null) {
            spinner.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the spinner when hidden, hides it when shown.
     */
    public void toggleSearchSpinner() {
        if (spinner != null) {
            // Hiding uses GONE, so the toggle also frees the spinner's space; an INVISIBLE spinner
            // counts as hidden and is made visible.
            spinner.setVisibility(spinner.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    public void clearSearchTextView() {
        if (searchBox != null) {
            searchBox.setText("");
        }
    }
}
