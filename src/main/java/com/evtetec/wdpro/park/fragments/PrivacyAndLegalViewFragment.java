/*
 * Shows the injected list of privacy and legal entries as one tappable text row each and forwards
 * a tap to the host activity. onAttach binds the listener, onCreate injects the entries through
 * the application's ParkLib component, and onCreateView builds the rows from them, so the view
 * relies on injection having run first. onDetach drops the listener again.
 */
package com.evtetec.wdpro.park.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.park.ParkLibComponentProvider;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.model.LegalEntry;

import java.util.List;

import javax.inject.Inject;

/**
 * Lists the privacy and legal entries as tappable rows. The hosting activity must implement
 * {@link PrivacyAndLegalListener}.
 */
public final class PrivacyAndLegalViewFragment extends BaseFragment {

    @Inject
    List<LegalEntry> privacyAndLegalEntries;

    private PrivacyAndLegalListener privacyAndLegalListener;

    /**
     * Told which entry was tapped.
     */
    public interface PrivacyAndLegalListener {
        void onLinkClicked(LegalEntry entry);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Checked explicitly so a wrong host fails at attach time with a message naming the
        // activity, rather than at the first tap.
        if (!(activity instanceof PrivacyAndLegalListener)) {
            throw new ClassCastException(activity.toString() + " must implement PrivacyAndLegalListener");
        }
        privacyAndLegalListener = (PrivacyAndLegalListener) activity;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The injection that follows must run before onCreateView reads privacyAndLegalEntries;
        // the application object has to implement ParkLibComponentProvider or the cast throws.
        super.onCreate(savedInstanceState);
        ((ParkLibComponentProvider) getActivity().getApplication()).getParkLibComponent().inject(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.help_settings_fragment, container, false);
        final LinearLayout entriesContainer = (LinearLayout) view.findViewById(R.id.privacy_and_legal_entries_container);

        // One row per entry, in list order.
        for (final LegalEntry entry : privacyAndLegalEntries) {
            final TextView entryTextView = (TextView) inflater.inflate(R.layout.generic_grouped_text_element, entriesContainer, false);
            entryTextView.setText(entry.getTitleResourceId());
            entriesContainer.addView(entryTextView);
            entryTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The listener field is read when the row is tapped, not when it is built, so
                    // this relies on the fragment still being attached.
                    privacyAndLegalListener.onLinkClicked(entry);
                }
            });
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity it has left.
        privacyAndLegalListener = null;
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/privacyandlegal";
    }
}
