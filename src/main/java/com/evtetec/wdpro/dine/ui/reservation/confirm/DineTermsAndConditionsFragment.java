/*
 * Shows the policies from a TermsAndContidions object as styled HTML in a WebView. The factory
 * stores the object serializable in the arguments, and onCreate reads it back. onActivityCreated
 * builds a page with a heading and a justified text block for each policy and loads it against the
 * asset base URL. onResume calls the base class's enableConfirmToDismiss.
 */
package com.evtetec.wdpro.dine.ui.reservation.confirm;

import android.os.Bundle;
import android.webkit.WebView;

import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.ui.commons.DineBaseFragment;
import com.evtetec.wdpro.service.model.dining.TermsAndContidions;

import java.util.List;

public final class DineTermsAndConditionsFragment extends DineBaseFragment {

    public static DineTermsAndConditionsFragment newInstance(TermsAndContidions termsAndConditions) {
        DineTermsAndConditionsFragment dineTermsAndConditionsFragment = new DineTermsAndConditionsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ARG_TERMS_AND_CONDITIONS, termsAndConditions);
        dineTermsAndConditionsFragment.setArguments(bundle);
        return dineTermsAndConditionsFragment;
    }

    private static final String KEY_ARG_TERMS_AND_CONDITIONS = "KEY_ARG_TERMS_AND_CONDITIONS";
    private TermsAndContidions mTermsAndConditions;


    @Override
    protected boolean showHeaderView() {
        return true;
    }

    @Override
    protected String getHeaderTitle() {
        return getString(R.string.dine_booking_terms_and_conditions);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dine_ui_terms_and_conditions;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A missing argument leaves mTermsAndConditions null, which yields a page with only the
        // style block and an empty body.
        if (args != null && args.containsKey(KEY_ARG_TERMS_AND_CONDITIONS)) {
            mTermsAndConditions = (TermsAndContidions) args.getSerializable(KEY_ARG_TERMS_AND_CONDITIONS);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WebView webView = (WebView)getView().findViewById(R.id.wv_terms_and_conditions);

        StringBuilder builder = new StringBuilder("<html><head>");
        // The font faces point at font files in the app's assets; h2 and h3 use the heavy face,
        // and body text uses the roman face at 12pt.
        builder.append("<style type='text/css'> ")
                .append("@font-face { font-family: 'Avenir-Roman'; src: url('file:///android_asset/fonts/avenir-55-roman-latin-1.ttf') } ")
                .append("@font-face { font-family: 'Avenir-Heavy'; src: url('file:///android_asset/fonts/avenir-85-heavy-latin-1.ttf') } ")
                .append("body { font-family: 'Avenir-Roman'; font-size: 12pt; color: #253b56} ")
                .append("h2 { font-family: 'Avenir-Heavy'; font-size: 15pt;} ")
                .append("h3 { font-family: 'Avenir-Heavy'; font-size: 12pt;} ")
                .append("</style>");
        builder.append("</head> <body>");

        // A null object or policy list simply adds no content, so the page still loads.
        if (mTermsAndConditions != null) {
            List<TermsAndContidions.Policy> policyList = mTermsAndConditions.getPolicies();
            if (policyList != null) {
                for (TermsAndContidions.Policy policy: policyList) {
                    // Category and text are appended as they are, without escaping, so any markup
                    // in the policy text is rendered as HTML.
                    builder.append(" <h3>").append(policy.getCategory()).append("</h3>").append("<br>");
                    builder.append(" <div align=\"justify\">").append(policy.getText()).append("</div>").append("<br>");
                }
            }
        }
        builder.append("</body>");
        String termsAndConditionsHtml = builder.toString();

        // With the base URL at the asset root, relative references in the page resolve inside the
        // app's assets; the explicit UTF-8 charset keeps non-ASCII policy text intact.
        webView.loadDataWithBaseURL("file:///android_asset/", termsAndConditionsHtml, "text/html; charset=utf-8", "utf-8", null) ;
    }

    @Override
    public void onResume() {
        super.onResume();
        enableConfirmToDismiss();
    }
}
