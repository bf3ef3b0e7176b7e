/*
 * Drives the two-field origin and destination search box of the wayfinding screen and keeps each
 * field's text in step with the facility the host activity holds for it. The host, cast to
 * OnSearchModuleFragmentListener in onAttach, owns both facilities; the fragment reads and writes
 * them only through it and saves them into the instance state. Typing in a field drops its
 * facility, marks it unselected and, through SearchWatcher, schedules a suggestion search, while
 * OrigDestEditTextWatcher resets a field that becomes empty. A picked suggestion comes back
 * through setupFocus, which stores the facility and writes its name without firing the search
 * watcher. Swapping, focus changes and refreshSearch decide when the host is asked to show
 * directions, errors or suggestions.
 */
package com.evtetec.wdpro.wayfindingui.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.support.input.FloatLabelTextField;
import com.evtetec.wdpro.wayfindingui.R;
import com.evtetec.wdpro.wayfindingui.ui.activities.FacilityCommonProperties;
import com.evtetec.wdpro.wayfindingui.utils.AnalyticsUtils;
import com.evtetec.wdpro.wayfindingui.utils.CurrentLocationUtils;
import com.evtetec.wdpro.wayfindingui.utils.InputMethodUtils;
import com.evtetec.wdpro.wayfindingui.utils.StringUtils;

import java.util.Map;

public final class SearchModuleFragment extends BaseFragment {

    /**
     * Bundle keys shared by onSaveInstanceState and getSavedState; a facility is written only when
     * it is non-null, so a key that is missing reads back as null.
     */
    private static final String SAVE_INSTANCE_DESTINATION_FACILITY = "destinationFacility";
    private static final String SAVE_INSTANCE_ORIGIN_FACILITY = "originFacility";
    /**
     * Milliseconds; used both as the minimum gap between two scheduled suggestion searches and as
     * the delay before a scheduled search runs.
     */
    private static final int SEARCH_DELAY = 250;


    /**
     * The host activity, set in onAttach; every facility read or write in this class goes through
     * it, so it must be set before onCreate and the view callbacks run.
     */
    OnSearchModuleFragmentListener searchListener;
    /**
     * Float-label wrappers around the two inputs; they carry the label, clear button and error
     * message, while the inner EditTexts below carry the text.
     */
    FloatLabelTextField originDisneyEditText;
    FloatLabelTextField destinationDisneyEditText;
    EditText originEditText;
    EditText destinationEditText;
    /**
     * Kept so setEditText can detach them while writing text from code; the
     * OrigDestEditTextWatcher instances are not kept and stay attached.
     */
    TextWatcher fromWatcher;
    TextWatcher toWatcher;
    /**
     * The swap and route icons are shown and hidden together with the origin field by
     * showOriginEditText.
     */
    private ImageView swapPoints;
    private ImageView routePoints;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so the listener is already available here to receive the
        // restored facilities.
        if (savedInstanceState != null) {
            getSavedState(savedInstanceState);
        }
    }

    /**
     * method used to get the facilities objects saved in savedInstanceState
     * @param savedInstanceState
     */
    private void getSavedState(final Bundle savedInstanceState) {
        // A key that was not saved reads back as null, so a facility that was absent before the
        // restart is explicitly set to null on the host.
        Facility destinationFacility = (Facility) savedInstanceState.getSerializable(SAVE_INSTANCE_DESTINATION_FACILITY);
        Facility originFacility = (Facility) savedInstanceState.getSerializable(SAVE_INSTANCE_ORIGIN_FACILITY);
        searchListener.setDestinationFacility(destinationFacility);
        searchListener.setOriginFacility(originFacility);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_module, container, false);

        swapPoints = (ImageView) view.findViewById(R.id.img_swappoints);
        routePoints = (ImageView) view.findViewById(R.id.img_routepoints);
        originDisneyEditText = (FloatLabelTextField) view.findViewById(R.id.search_from);
        destinationDisneyEditText = (FloatLabelTextField) view.findViewById(R.id.search_to);
        // The watchers, focus listeners and text helpers all work on these inner EditTexts, not on
        // the wrappers.
        originEditText = originDisneyEditText.getEditText();
        destinationEditText = destinationDisneyEditText.getEditText();

        // Both fields start with the unselected color; only a restored state recolors them by
        // facility at the end of this method.
        boolean restored = savedInstanceState != null;

        setEditTextColor(originEditText, false);
        setEditTextColor(destinationEditText, false);

        // One search watcher per field; the boolean tells it which facility to clear and whether
        // to show the closure banner.
        fromWatcher = new SearchWatcher(originEditText, true);
        toWatcher = new SearchWatcher(destinationEditText, false);

        originEditText.addTextChangedListener(fromWatcher);
        destinationEditText.addTextChangedListener(toWatcher);

        //set hint
        originEditText.setHint(R.string.walt_disney_world_location);
        destinationEditText.setHint(R.string.walt_disney_world_location);
        originDisneyEditText.showLabelWithAnimationOff();
        destinationDisneyEditText.showLabelWithAnimationOff();
        //show label if filled
        originDisneyEditText.showLabelOnClearButton();
        destinationDisneyEditText.showLabelOnClearButton();

        // This second watcher only handles the empty-text case and the label; setEditText never
        // detaches it, so writing an empty string from code still clears that field's facility.
        originEditText.addTextChangedListener(new OrigDestEditTextWatcher(originDisneyEditText, originEditText, Location.ORIGIN));
        destinationEditText.addTextChangedListener(new OrigDestEditTextWatcher(destinationDisneyEditText, destinationEditText, Location.DESTINATION));

        swapPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Zero means no error, because setEditTextError ignores a zero id.
                int destinationError = 0;
                int originError = 0;

                String origText = StringUtils.getTrimmedText(originEditText);
                String destText = StringUtils.getTrimmedText(destinationEditText);

                //If both the fields are empty make no swap changes
                if (origText.isEmpty() && destText.isEmpty()) {
                    // Directions are still refreshed; refreshSearch itself does nothing while the
                    // destination is empty.
                    refreshSearch();
                    return;
                }

                // Read before the texts are set, because emptying a field clears its facility.
                Facility oldDestination = searchListener.getDestinationFacility();
                Facility oldOrigin = searchListener.getOriginFacility();

                // Texts are written with the search watcher detached, so the swap starts no
                // suggestion search. Example: origin "Gate A" with its facility and an empty
                // destination become destination "Gate A" with that facility and an empty origin
                // with none, so only the origin gets the select_start error.
                setEditText(destinationEditText, origText, toWatcher);
                setEditText(originEditText, destText, fromWatcher);

                // The facilities are crossed over after the texts, because writing an empty text
                // above may already have cleared one through OrigDestEditTextWatcher.
                searchListener.setDestinationFacility(oldOrigin);
                searchListener.setOriginFacility(oldDestination);

                // A field takes the selected color only where the facility swapped into it is
                // non-null.
                setEditTextColor(destinationEditText, !isDestinationFacilityNull());
                setEditTextColor(originEditText, !isOriginFacilityNull());

                if (isOriginFacilityNull()) {
                    originError = R.string.select_start;
                }
                if (isDestinationFacilityNull()) {
                    destinationError = R.string.select_destination;
                }

                setEditTextError(originDisneyEditText, originError);
                setEditTextError(destinationDisneyEditText, destinationError);

                // The focused field's text now sits in the other field, so focus moves there and
                // the cursor goes to the end of the text.
                if (destinationEditText.hasFocus()) {
                    originEditText.requestFocus();
                    originEditText.setSelection(originEditText.getText().length());
                } else if (originEditText.hasFocus()) {
                    destinationEditText.requestFocus();
                    destinationEditText.setSelection(destinationEditText.getText().length());
                }

                // Clear buttons are enabled from the pre-swap texts: the origin's button if the
                // old origin text was non-empty, the destination's if the old destination text
                // was.
                if (!origText.isEmpty()) {
                    originDisneyEditText.setClearButtonEnable(true);
                }
                if (!destText.isEmpty()) {
                    destinationDisneyEditText.setClearButtonEnable(true);
                }

                refreshSearch();
            }
        });

        // On focus gain, a field that does not read as the current-location string
        // (case-insensitive) is recolored as unselected and, while either facility is still
        // missing, searches for suggestions or shows the empty-location list. On focus loss it
        // keeps the selected color only if the origin facility is set; otherwise it shows the
        // select_start error and the host cancels the search.
        originEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {

                if (view instanceof EditText) {
                    EditText editView = (EditText) view;

                    if (focused) {
                        String searchTerm = StringUtils.getTrimmedText(editView);

                        searchListener.searchFieldFocusGained();
                        if (!getResources().getString(R.string.current_location).equalsIgnoreCase(searchTerm)) {
                            setEditTextColor(editView, false);
                            if (isOriginFacilityNull() || isDestinationFacilityNull()) {
                                // Example: with no destination facility, a focused origin holding
                                // "ab" shows the empty-location list, while "abc" searches for
                                // suggestions.
                                if (searchTerm.length() > 2) {
                                    searchListener.searchForSuggestions(searchTerm);
                                } else {
                                    searchListener.showEmptyLocationFragment();
                                }
                            }
                        }
                    } else {
                        setEditTextColor(editView, !isOriginFacilityNull());
                        if (isOriginFacilityNull()) {
                            setEditTextError(originDisneyEditText, R.string.select_start);
                            searchListener.onSearchCancelled();
                        }
                    }
                }
            }
        });

        // Mirrors the origin listener, except that focus loss checks the destination facility and
        // shows select_destination.
        destinationEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                if (view instanceof EditText) {
                    EditText editView = (EditText) view;

                    if (focused) {
                        String searchTerm = StringUtils.getTrimmedText(editView);

                        searchListener.searchFieldFocusGained();
                        if (!getResources().getString(R.string.current_location).equalsIgnoreCase(searchTerm)) {
                            setEditTextColor(editView, false);
                            if (isOriginFacilityNull() || isDestinationFacilityNull()) {
                                if (searchTerm.length() > 2) {
                                    searchListener.searchForSuggestions(searchTerm);
                                } else {
                                    searchListener.showEmptyLocationFragment();
                                }
                            }
                        }
                    } else {
                        setEditTextColor(editView, !isDestinationFacilityNull());
                        if (isDestinationFacilityNull()) {
                            setEditTextError(destinationDisneyEditText, R.string.select_destination);
                            searchListener.onSearchCancelled();
                        }
                    }
                }
            }
        });

        // Fills a field from a facility the host already holds, such as one restored in
        // getSavedState, without starting a search.
        if (!isOriginFacilityNull()) {
            setEditText(originEditText, searchListener.getOriginFacility().getName(), fromWatcher);
        }
        if (!isDestinationFacilityNull()) {
            setEditText(destinationEditText, searchListener.getDestinationFacility().getName(), toWatcher);
        }

        // After a restore, a field takes the selected color only if its facility came back.
        if (restored) {
            setEditTextColor(originEditText, !isOriginFacilityNull());
            setEditTextColor(destinationEditText, !isDestinationFacilityNull());
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        // Only non-null facilities are stored, each as a Serializable.
        if (!isDestinationFacilityNull()){
            savedInstanceState.putSerializable(SAVE_INSTANCE_DESTINATION_FACILITY, searchListener.getDestinationFacility());
        }
        if (!isOriginFacilityNull()){
            savedInstanceState.putSerializable(SAVE_INSTANCE_ORIGIN_FACILITY, searchListener.getOriginFacility());
        }

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnSearchModuleFragmentListener; any other context makes
        // this cast throw ClassCastException.
        searchListener = (OnSearchModuleFragmentListener) context;
    }

    /**
     * Callbacks the host activity implements for the search module.
     */
    public interface OnSearchModuleFragmentListener extends FacilityCommonProperties {

        /**
         * The facility getters and setters used across this class come from
         * FacilityCommonProperties.
         */
        void searchFieldFocusGained();

        /**
         * Receives whether the current-location row should appear among the suggestions.
         */
        void showCurrentLocationItem(final boolean show);

        void showEmptyLocationFragment();

        void searchForSuggestions(final String searchTerm);

        void showSpinner();


        void showDirections();

        void hideNoResultsMessage();

        void showClosureBanner();

        void onSearchCancelled();
    }

    /**
     * Tells an OrigDestEditTextWatcher which of the host's facilities to clear.
     */
    private enum Location {
        ORIGIN, DESTINATION
    }

    /**
     * Returns false only when checkIsEmpty is set and the field's trimmed text is empty, and focus
     * is then left where it is; without checkIsEmpty, focus is always requested and true is
     * returned.
     */
    public boolean setFocusToField(boolean isOrigin, boolean checkIsEmpty) {
        boolean focusChangeMade = true;

        EditText editText;

        if (isOrigin) {
            editText = originEditText;
        } else {
            editText = destinationEditText;
        }
        if (checkIsEmpty) {
            if (!StringUtils.getTrimmedText(editText).isEmpty()) {
                editText.requestFocus();
            } else {
                focusChangeMade = false;
            }
        } else {
            editText.requestFocus();
        }

        return focusChangeMade;
    }

    /**
     * Applies a picked facility to the focused field; when the origin is not focused, the facility
     * goes to the destination even if neither field has focus, and the origin row is revealed.
     * Focus is then requested on that same field if its text, now the facility name, is non-empty,
     * and only then is the keyboard shown.
     */
    public void setupFocus(final Facility facility) {
        boolean focusChangeMade;

        if (originEditText.isFocused()) {
            // Analytics read the typed term before setFacilityProperties replaces it with the
            // facility name.
            sendAnalyticsDestinationChanged(originEditText, facility);
            setFacilityProperties(facility, true);
            focusChangeMade = setFocusToField(true, true);
        } else {
            sendAnalyticsDestinationChanged(destinationEditText, facility);
            setFacilityProperties(facility, false);
            showOriginEditText(true);
            focusChangeMade = setFocusToField(false, true);
        }


        if (focusChangeMade) {
            InputMethodUtils.showKeyboard(getActivity(), true);
        }
    }

    /**
     * Decides whether the current-location row belongs in the suggestions: never when either
     * facility already is the current location, otherwise when the focused field (the destination
     * if it has focus, else the origin) is empty or is a prefix of a current-location key.
     */
    public boolean showCurrentLocation() {
        if (searchIncludesCurrentLocation()) {
            return false;
        }

        String searchTerm;

        if (destinationEditText.hasFocus()) {
            searchTerm = StringUtils.getTrimmedText(destinationEditText);
        } else {
            searchTerm = StringUtils.getTrimmedText(originEditText);
        }

        if (searchTerm.isEmpty() || matchesCurrentLocationKey(getActivity(), searchTerm)) {
            return true;
        }
        return false;
    }

    /**
     * Whether the search term is the beginning of one of the current location keywords.
     */
    private static boolean matchesCurrentLocationKey(final Context context, final String searchTerm) {
        // Empty terms never match; showCurrentLocation handles the empty case itself before
        // calling this.
        if (searchTerm == null || searchTerm.isEmpty()) {
            return false;
        }
        String[] keys = context.getResources().getStringArray(R.array.current_location_string_keys_array);
        for (String key : keys) {
            // Both sides are trimmed and lower-cased, so the term " CU " matches any key that
            // begins with "cu".
            if (key.trim().toLowerCase().startsWith(searchTerm.trim().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Directions need only a destination; an empty origin does not block the call.
     */
    public
    void refreshSearch() {
        String destText = StringUtils.getTrimmedText(destinationEditText);

        if (!destText.isEmpty()) {
            searchListener.showDirections();
        }
    }

    public void showOriginEditText(final boolean show) {
        originDisneyEditText.setVisibility(show ? View.VISIBLE : View.GONE);
        swapPoints.setVisibility(show ? View.VISIBLE : View.GONE);
        routePoints.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    final boolean isDestinationFacilityNull() {
        return searchListener.getDestinationFacility() == null;
    }

    final boolean isOriginFacilityNull() {
        return searchListener.getOriginFacility() == null;
    }

    /**
     * Detaches the given watcher while writing, so text set from code neither clears the facility
     * nor schedules a search, then attaches it again. A null EditText, as before onCreateView
     * runs, is ignored.
     */
    static void setEditText(final EditText editText, final String text, final TextWatcher textWatcher) {
        if (editText != null) {
            editText.removeTextChangedListener(textWatcher);
            editText.setText(text);
            editText.addTextChangedListener(textWatcher);
        }
    }

    /**
     * True gives the text_blue color used for a field backed by a facility; false gives
     * text_dark_blue for free text.
     */
    final void setEditTextColor(final EditText editText, final boolean isSelected) {
        if (isSelected) {
            editText.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_blue));
        } else {
            editText.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_dark_blue));
        }
    }

    /**
     * A zero id leaves the field's current error message and invalid state unchanged; only a real
     * string id sets and shows an error.
     */
    final void setEditTextError(final FloatLabelTextField editText, final int messageId) {
        if (messageId != 0) {
            editText.setErrorMessage(getResources().getString(messageId));
            editText.showNotValid(true);
        }
    }

    /**
     * analyticsHelper is inherited from BaseFragment; the event records the typed term and the
     * picked facility's name with non-ASCII characters removed.
     */
    private void sendAnalyticsDestinationChanged(final EditText editText, final Facility facility) {
        String searchTerm = StringUtils.getTrimmedText(editText);

        final Map<String, Object> state = analyticsHelper.getDefaultContext();

        state.put("link.category", "Wayfind");
        state.put("loc.search", searchTerm);
        state.put("destination", AnalyticsUtils.removeNonAsciiChars(facility.getName()));
        analyticsHelper.trackAction("EditOrg", state);
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    /**
     * Stores the facility on the host first, then writes its name with the search watcher
     * detached, so the text change does not clear the facility again. The field is then enabled
     * and given the selected color, and the zero error id makes setEditTextError do nothing.
     */
    final void setFacilityProperties(final Facility facility, final boolean isOrigin) {
        if (isOrigin) {
            searchListener.setOriginFacility(facility);
        } else {
            searchListener.setDestinationFacility(facility);
        }

        setEditText(isOrigin ? originEditText : destinationEditText, facility.getName(), isOrigin ? fromWatcher : toWatcher);

        if (isOrigin) {
            originDisneyEditText.setEnabled(true);
        } else {
            destinationDisneyEditText.setEnabled(true);
        }
        setEditTextColor(isOrigin ? originEditText : destinationEditText, true);
        setEditTextError(isOrigin ? originDisneyEditText : destinationDisneyEditText, 0);
    }

    /**
     * True if either facility is the current location.
     */
    private boolean searchIncludesCurrentLocation() {
        return CurrentLocationUtils.isCurrentLocation(getActivity(), searchListener.getOriginFacility()) || CurrentLocationUtils.isCurrentLocation(getActivity(), searchListener.getDestinationFacility());
    }

    /**
     * Schedules suggestion searches for one field, spacing them at least SEARCH_DELAY apart.
     */
    private final class SearchWatcher implements TextWatcher {
        /**
         * Time in milliseconds when the last search was scheduled; starting at 0 makes the first
         * qualifying edit always schedule one.
         */
        long lastChange = 0;
        EditText editText;
        boolean isOrigin = false;

        public SearchWatcher(EditText editText, boolean isOrigin) {
            this.editText = editText;
            this.isOrigin = isOrigin;
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            //Show spinner and hide the previous no results message
            searchListener.showSpinner();
            searchListener.hideNoResultsMessage();
            if (!isOrigin) {
                searchListener.showClosureBanner();
            }

            // Any edit, including a deletion, drops the field's facility because the text may no
            // longer name it; writes from code avoid this through setEditText.
            if (isOrigin) {
                searchListener.setOriginFacility(null);
            } else {
                searchListener.setDestinationFacility(null);
            }

            setEditTextColor(editText, false);
            searchListener.showEmptyLocationFragment();

            // Example: with lastChange 0, an edit at 1000 ms schedules a search for 1250 ms and
            // sets lastChange to 1000; an edit at 1100 ms is within 250 ms and schedules nothing,
            // but the run at 1250 reads the text again and so includes it; an edit at 1300 ms
            // schedules another search.
            boolean triggered = (System.currentTimeMillis() - lastChange) >= SEARCH_DELAY;
            //Manage current location item in suggestions

            searchListener.showCurrentLocationItem(showCurrentLocation());

            if (triggered) {
                String searchTerm = StringUtils.getTrimmedText(editText);

                // Needs three or more characters. The term is read again when the search runs,
                // SEARCH_DELAY ms later on this thread's looper, so later edits are included.
                if (searchTerm != null && searchTerm.length() > 2) {
                    //Search text with delay
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The term is read and checked again at run time; if the field was cut
                            // to two characters or fewer in the meantime, no search runs.
                            String currentTerm = StringUtils.getTrimmedText(editText);
                            if (currentTerm != null && currentTerm.length() > 2) {
                                searchListener.searchForSuggestions(currentTerm);
                            }

                        }
                    }, SEARCH_DELAY);

                    // Updated only when a search is scheduled, so edits leaving two characters or
                    // fewer do not move the window.
                    lastChange = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * Clears a field's facility whenever its text becomes empty, whether typed or written by
     * setEditText, and shows the floating label again after every change.
     */
    private final class OrigDestEditTextWatcher implements TextWatcher {

        private FloatLabelTextField floatLabelTextField;
        private EditText editText;
        private Location location;

        OrigDestEditTextWatcher(FloatLabelTextField floatLabelTextField, EditText editText, Location location) {
            this.floatLabelTextField = floatLabelTextField;
            this.editText = editText;
            this.location = location;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                if (location == Location.ORIGIN) {
                    searchListener.setOriginFacility(null);
                } else {
                    searchListener.setDestinationFacility(null);
                }
                // The current-location row is offered unless either field already holds the
                // current location.
                searchListener.showCurrentLocationItem(!searchIncludesCurrentLocation());
                setEditTextColor(editText, false);
                setEditTextError(floatLabelTextField, 0);
            }
            floatLabelTextField.showLabelWithAnimationOff();
        }
    }
}
