/*
 * Shows one key section of an agreement. newInstance stores the title and the HTML body in the
 * fragment arguments. onCreateView renders the body as formatted text, and getTitle hands the
 * title to the base fragment's header. Both read the arguments back, so the fragment must be
 * created through newInstance.
 */
package com.evtetec.wdpro.ap_commerce_checkout.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.ap_commerce_checkout.R;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.SalesBaseFragment;
import com.google.common.base.Strings;

/**
 * Shows one key section of the monthly payment agreement: its title in the header and its text.
 */
public class KeySectionFragment extends SalesBaseFragment {

    private static final String KEY_TITLE = "key_section_title";
    private static final String KEY_BODY = "key_section_body";

    /**
     * Either value may be null; nullToEmpty turns a null body into empty text.
     */
    public static KeySectionFragment newInstance(String title, String body) {
        KeySectionFragment fragment = new KeySectionFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_BODY, body);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ap_commerce_key_section, container, false);
        ((TextView) view.findViewById(R.id.key_section_body))
                .setText(Html.fromHtml(Strings.nullToEmpty(getArguments().getString(KEY_BODY))));
        return view;
    }

    @Override
    protected CharSequence getTitle() {
        // Read from the arguments on each call, so it is always the title passed to newInstance.
        return getArguments().getString(KEY_TITLE);
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }
}
