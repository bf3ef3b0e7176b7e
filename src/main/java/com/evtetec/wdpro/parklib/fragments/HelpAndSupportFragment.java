/*
 * Lists the injected help center entries as tappable text rows and passes the tapped entry to the
 * hosting activity through HelpAndSupportOnClickListener. onAttach captures the activity as the
 * listener and rejects activities that do not implement it. onCreate has the application's
 * component fill helpCenterEntries, and onCreateView turns each entry into a row.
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
import com.evtetec.wdpro.parklib.MdxParkLibComponentProvider;
import com.evtetec.wdpro.parklib.model.HelpCenterEntry;

import java.util.List;

import javax.inject.Inject;

public final class HelpAndSupportFragment extends BaseFragment {

    @Inject
    List<HelpCenterEntry> helpCenterEntries;

    /**
     * Set in onAttach and kept for the fragment's lifetime; it is read only inside the row click
     * handlers.
     */
    private HelpAndSupportOnClickListener onClickListener;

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
        final View view = inflater.inflate(R.layout.help_settings_fragment, container, false);
        // The container id is shared with the privacy and legal screen, which inflates the same
        // layout.
        final LinearLayout helpCenterElementsLinearLayout = (LinearLayout) view.findViewById(R.id.privacy_and_legal_entries_container);

        for (final HelpCenterEntry entry : helpCenterEntries) {
            // Inflated against the container without attaching, so it takes the container's layout
            // params; addView then appends rows in list order, and an empty list leaves the
            // container empty.
            final TextView privacyAndLegalElementTextView = (TextView) inflater.inflate(R.layout.generic_grouped_text_element, helpCenterElementsLinearLayout, false);
            privacyAndLegalElementTextView.setText(entry.getTitleResourceId());

            helpCenterElementsLinearLayout.addView(privacyAndLegalElementTextView);
            privacyAndLegalElementTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The captured final loop variable makes each row report its own entry.
                    onClickListener.onLinkClicked(entry);
                }
            });
        }
        return view;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof HelpAndSupportOnClickListener)) {
            throw new ClassCastException(activity.toString() + " must implement HelpAndSupportOnClickListener");
        }
        onClickListener = (HelpAndSupportOnClickListener) activity;
    }

    public interface HelpAndSupportOnClickListener {
        void onLinkClicked(HelpCenterEntry entry);
    }
}
