/*
 * Shows the privacy and legal menu as a list of every PrivacyAndLegalSelection constant and passes
 * the tapped position to the host activity's pushToWebViewFragment. The view and list are created
 * in onCreateView, and the adapter is attached in onActivityCreated, which uses the listView field
 * that onCreateView set.
 */
package com.evtetec.wdpro.android.mdx.fragments.help_and_support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.PrivacyAndLegalActivity;
import com.evtetec.wdpro.android.mdx.adapters.PrivacyLegalSectionAdapter;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.PrivacyAndLegalSelection;

import java.util.Arrays;

public class PrivacyAndLegalFragment extends BaseFragment {
    private static final String ITEM_ID = "POSITION";
    private PrivacyAndLegalSelection[] values;
    private PrivacyAndLegalActivity mActivity;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        // With no container, no view is inflated.
        if (container == null) {
            return null;
        }

        view = inflater.inflate(R.layout.fragment_privacy_and_legal, container, false);
        listView = (ListView) view.findViewById(R.id.lst_privacy_and_legal);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a PrivacyAndLegalActivity or this cast fails.
        mActivity = (PrivacyAndLegalActivity) getActivity();
        // values() returns the constants in declaration order, so list position i is the constant
        // with ordinal i.
        values = PrivacyAndLegalSelection.values();
        getActivity().setTitle(R.string.privacy_and_legal_title);
        PrivacyLegalSectionAdapter adapter = new PrivacyLegalSectionAdapter(getActivity(),
                R.layout.generic_list_item1, Arrays.asList(values));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClicked());
    }

    private AdapterView.OnItemClickListener onItemClicked() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View convertView, int position, long itemId) {
                // The raw position is passed on, so the activity must map positions in the same
                // declaration order.
                mActivity.pushToWebViewFragment(position);
            }
        };
    }

    @Override
    public String getAnalyticsPageName() {
        return "content/privacylegal";
    }
}
