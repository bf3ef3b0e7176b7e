/*
 * Lists the injected legal entries as tappable text rows and passes the tapped entry to the
 * hosting activity through PrivacyAndLegalListener. The listener is held from onAttach to
 * onDetach, injection fills privacyAndLegalEntries in onCreate, and onCreateView builds one row
 * per entry in list order.
 */
package com.evtetec.wdpro.parklib.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.park.model.LegalEntry;
import com.evtetec.wdpro.parklib.MdxParkLibComponentProvider;

import java.util.List;

import javax.inject.Inject;

public final class PrivacyAndLegalViewFragment extends BaseFragment {

    @Inject
    List<LegalEntry> privacyAndLegalEntries;

    private PrivacyAndLegalListener privacyAndLegalListener;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injecting MdxParkLib Components
        ((MdxParkLibComponentProvider) getActivity()
                .getApplication()).getMdxParkLibComponent().inject(this);
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    /**
     * Inflate the layout for this fragment
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Uses the same layout and container as the help screen; only the entries and the listener
        // differ.
        final View view = inflater.inflate(R.layout.help_settings_fragment, container, false);
        final LinearLayout privacyAndLegalElementsLinearLayout = (LinearLayout) view.findViewById(R.id.privacy_and_legal_entries_container);

        for (final LegalEntry entry : privacyAndLegalEntries) {
            // Not attached at inflate time, so the row takes the container's layout params and
            // addView sets its position.
            final TextView privacyAndLegalElementTextView = (TextView) inflater.inflate(R.layout.generic_grouped_text_element, privacyAndLegalElementsLinearLayout, false);
            privacyAndLegalElementTextView.setText(entry.getTitleResourceId());

            privacyAndLegalElementsLinearLayout.addView(privacyAndLegalElementTextView);
            privacyAndLegalElementTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    privacyAndLegalListener.onLinkClicked(entry);
                }
            });
        }
        return view;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Checked on attach, so an activity that cannot receive link clicks fails at once.
        if (!(activity instanceof PrivacyAndLegalListener)) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
        privacyAndLegalListener = (PrivacyAndLegalListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference on detach stops the fragment from holding the activity after it
        // is gone.
        privacyAndLegalListener = null;
    }

    public interface PrivacyAndLegalListener {
        void onLinkClicked(LegalEntry entry);
    }
}
