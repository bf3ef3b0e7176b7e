/*
 * Shows guest policy terms in a WebView. newInstance stores a serializable TermsAndContidions in
 * the arguments Bundle, and onCreateView reads it back, turns each policy into HTML and loads that
 * markup as text/html. onActivityCreated then reports the screen to analytics, and the three final
 * overrides supply the header flag, title and layout id.
 */
package com.evtetec.wdpro.android.mdx.dine.reservation.confirm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evtetec.wdpro.android.mdx.dine.commons.BaseDineModsFragment;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.service.model.dining.TermsAndContidions;

import java.util.List;
import java.util.Map;

/**
 * Presents the terms and conditions to the user.
 */
public class DineTermsAndConditionsFragment extends BaseDineModsFragment {

    /**
     * Bundle key shared by newInstance and onCreateView; both must use this same string or the
     * terms are never found.
     */
    private static final String DINE_TERMS_AND_CONDITIONS = "DINE_TERMS_AND_CONDITIONS";

    private View mView;

    private WebView mWebView;

    private TermsAndContidions mTermsAndConditions;

    public static Fragment newInstance(TermsAndContidions dineTermsAndConditions) {

        Fragment fragment = new DineTermsAndConditionsFragment();

        Bundle args = new Bundle();
        args.putSerializable(DINE_TERMS_AND_CONDITIONS, dineTermsAndConditions);

        fragment.setArguments(args);

        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_mdx_dine_terms_and_conditions, container, false);
        mWebView = (WebView) mView.findViewById(R.id.wv_terms_and_conditions);

        // Without arguments or without this key, the inflated view is returned with an empty
        // WebView.
        if (getArguments() != null && getArguments().containsKey(DINE_TERMS_AND_CONDITIONS)) {

            mTermsAndConditions = (TermsAndContidions) getArguments().getSerializable(DINE_TERMS_AND_CONDITIONS);

            // Markup is built by hand. A style block sets a 10pt serif font, then each policy adds
            // its category in bold followed by every description text in its own justified div.
            // For example, one policy with two description maps of one entry each yields one bold
            // line and two divs.
            StringBuilder htmlText = new StringBuilder();

            htmlText.append("<html>").append("<style>")
                    .append("body { font-family: \"Times New Roman\", serif, times; font-size:10pt;}")
                    .append("</style>").append("<body>");

            // A null terms object still loads a page with only the style block and an empty body.
            if (mTermsAndConditions != null) {
                List<TermsAndContidions.Policy> policies = mTermsAndConditions.getPolicies();
                if (policies != null) {
                    for (TermsAndContidions.Policy policy : policies) {
                        List<Map<String, TermsAndContidions.PolicyDescription>> descriptions = policy.getDescriptions();
                        htmlText.append("<b>").append(policy.getCategory()).append("</b>").append("<br>");
                        for (Map<String, TermsAndContidions.PolicyDescription> map : descriptions) {
                            // A map may hold several entries; all of their values are written, in
                            // the map's own iteration order.
                            for (String key : map.keySet()) {
                                htmlText.append("<div align=\"justify\">").append(map.get(key).getText())
                                        .append("</div>").append("<br>");
                            }
                        }
                    }
                }

            }
            htmlText.append("</body>");

            // A null base URL with the text/html type and utf-8 encoding renders the built string
            // directly.
            mWebView.loadDataWithBaseURL(null, htmlText.toString(), "text/html", "utf-8", null);
        }

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mAnalyticsHelper.trackStateWithSTEM("tools/dining/reservation/guestpolicies",
                DineTermsAndConditionsFragment.class.getSimpleName());
    }

    @Override
    protected final boolean showHeaderView() {
        return true;
    }

    @Override
    protected final String getHeaderTitle() {
        return getString(R.string.dine_terms_and_conditions);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.fragment_mdx_dine_terms_and_conditions;
    }

}
