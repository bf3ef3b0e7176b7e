/*
 * Shows a reservation's terms and conditions as styled HTML in a WebView. The terms object is put
 * into the arguments by newInstance and read in onCreate. onActivityCreated then builds an HTML
 * page with embedded font and style rules and one heading and justified block per policy. The page
 * is loaded with the asset folder as base URL, so its font URLs point into the app's assets.
 */
package com.evtetec.wdpro.dine.fragment;

import android.os.Bundle;
import android.webkit.WebView;

import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.service.model.dining.TermsAndContidions;

import java.util.List;

public final class DineTermsAndConditionsFragment extends DineBaseFragment {
    private static final String KEY_ARG_TERMS_AND_CONDITIONS = "KEY_ARG_TERMS_AND_CONDITIONS";

    /**
     * Stays null when no terms were supplied, and the page is then rendered with an empty body.
     */
    private TermsAndContidions mTermsAndConditions;

    /**
     * Provide a new instance of the DineTermsAndConditionsFragment, injecting the terms and
     * conditions to be shown / read.
     * @param termsAndConditions Terms and conditions to instantiate the fragment with.
     * @return New DineTermsAndConditionsFragment instance.
     */
    public static DineTermsAndConditionsFragment newInstance(final TermsAndContidions termsAndConditions) {
        DineTermsAndConditionsFragment fragment = new DineTermsAndConditionsFragment();
        Bundle arguments = new Bundle();
        // The terms are passed as a Serializable, so they survive the fragment being recreated
        // from its arguments.
        arguments.putSerializable(KEY_ARG_TERMS_AND_CONDITIONS, termsAndConditions);

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Checking the key as well as the arguments avoids reading a key that was never set.
        if (arguments != null && arguments.containsKey(KEY_ARG_TERMS_AND_CONDITIONS)) {
            mTermsAndConditions = (TermsAndContidions) arguments.getSerializable(KEY_ARG_TERMS_AND_CONDITIONS);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView() is non-null here because onActivityCreated runs after onCreateView has
        // returned the layout.
        WebView vWebView = (WebView) getView().findViewById(R.id.wv_terms_and_conditions);

        StringBuilder termsAndConditionsText = new StringBuilder();
        // fonts, text size and color of the web view content
        termsAndConditionsText.append(
                "<html><head><style type='text/css'>"
                        + " @font-face {"
                        + " font-family: 'Avenir-Roman';"
                        + " src: url('file:///android_asset/fonts/avenir-55-roman-latin-1.ttf') }"
                        + " @font-face {"
                        + " font-family: 'Avenir-Heavy';"
                        + " src: url('file:///android_asset/fonts/avenir-85-heavy-latin-1.ttf') }"
                        + " body {"
                        + " font-family: 'Avenir-Roman';"
                        + " font-size: 12pt;"
                        + " color: #253b56"
                        + "}"
                        + " h2 {"
                        + " font-family: 'Avenir-Heavy';"
                        + " font-size: 15pt;"
                        + "}"
                        + " h3 {"
                        + " font-family: 'Avenir-Heavy';"
                        + " font-size: 12pt;"
                        + "}"
                        + " </style></head>"
                        + " <body>");
        // With null terms or a null policy list, only the style header and an empty body are
        // produced.
        if (mTermsAndConditions != null) {
            List<TermsAndContidions.Policy> text = mTermsAndConditions.getPolicies();
            if (text != null) {
                for (TermsAndContidions.Policy info : text) {
                    String category = info.getCategory();
                    // The category and text are appended as-is, so any HTML markup they contain is
                    // rendered rather than shown literally.
                    termsAndConditionsText.append(" <h3>").append(category).append("</h3><br>");
                    termsAndConditionsText.append(" <div align=\"justify\">")
                            .append(info.getText()).append("</div><br>");
                }
            }
        }
        termsAndConditionsText.append("</body>");
        // The asset base URL lets relative references resolve against the app's assets, and the
        // content is declared as UTF-8 HTML.
        vWebView.loadDataWithBaseURL("file:///android_asset/", termsAndConditionsText.toString(),
                "text/html; charset=utf-8", "utf-8", null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // This is reapplied on every resume, so the setting holds each time the fragment comes
        // back to the foreground.
        disableConfirmBack();
    }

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
}
