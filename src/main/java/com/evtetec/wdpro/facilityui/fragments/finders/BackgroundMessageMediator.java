/*
 * Looks up the no-results view's title and subtitle once by id, then sets either a character-error
 * message or a fetching message as the title, clearing the subtitle each time.
 */
package com.evtetec.wdpro.facilityui.fragments.finders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.facilityui.R;

/**
 * This class wraps updates to the TextView in the background of search results.
 *
 */
public final class BackgroundMessageMediator {

    private View noResultsView;
    TextView noResultsViewTitle;
    TextView noResultsViewSubTitle;

    public BackgroundMessageMediator(ViewGroup viewGroup) {
        noResultsView = viewGroup;
        // Both ids must exist in viewGroup; findViewById returns null otherwise, and the setters
        // below would fail.
        noResultsViewTitle = (TextView) viewGroup.findViewById(R.id.view_no_results_title);
        noResultsViewSubTitle = (TextView) viewGroup.findViewById(R.id.view_no_results_subtitle);
    }

    public void setCharacterError() {
        noResultsViewTitle.setText(R.string.finder_characters_error);
        // Clearing the subtitle keeps text from a previous state from staying on screen.
        noResultsViewSubTitle.setText("");
    }

    /**
     * Fetching Characters
     */
    public void setFetchingCharacters() {
        noResultsViewTitle.setText(R.string.finder_characters_fetching);
        noResultsViewSubTitle.setText("");
    }
}
