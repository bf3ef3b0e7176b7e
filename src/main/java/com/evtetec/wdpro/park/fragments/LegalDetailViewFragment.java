package com.evtetec.wdpro.park.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.park.R;

/**
 * Fragment for showing text content passed in {@link Intent} as resource id.
 */
public final class LegalDetailViewFragment extends BaseFragment {

    public static final String CONTENT_EXTRA_KEY = "contentResourceId";

    public LegalDetailViewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_privacy_and_legal_detail_view, container, false);

        TextView screenContentTextView = (TextView) root.findViewById(R.id.txt_detail_content);

        // Get the Intent that started this fragment's activity and parse content to display
        Intent parentActivityIntent = getActivity().getIntent();
        // The starting intent must carry a string resource id under CONTENT_EXTRA_KEY. The default
        // of 0 is never a valid resource id, so getString throws when the extra is missing.
        String content = getActivity().getString(parentActivityIntent.getIntExtra(CONTENT_EXTRA_KEY, 0));
        // The string is parsed as HTML, so markup in the resource shows as formatted text.
        screenContentTextView.setText(Html.fromHtml(content));
        return root;
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }
}
