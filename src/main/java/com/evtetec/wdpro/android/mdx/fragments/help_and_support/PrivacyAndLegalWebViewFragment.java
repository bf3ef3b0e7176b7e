package com.evtetec.wdpro.android.mdx.fragments.help_and_support;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.PrivacyAndLegalSelection;
import com.evtetec.wdpro.android.mdx.utils.NetworkUtils;
import com.evtetec.wdpro.android.mdx.utils.PhoneUtils;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Strings;
import com.google.common.collect.Sets;

/**
 * Suppresses lint for enabling JavaScript and for APIs newer than the minimum SDK. The newer calls
 * below sit behind SDK_INT checks.
 */
@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
public class PrivacyAndLegalWebViewFragment extends BaseFragment implements AlertDialogFragment.DialogListener {

    // Argument key for the index into PrivacyAndLegalSelection.values(). onCreate throws if no
    // arguments bundle is present.
    public static final String ITEM_ID = "POSITION";

    // Links whose URL starts with this prefix are consumed by the client and never loaded.
    private static final String END_OF_PAGE = "ujmlapp:";
    private static final String TELEPHONE = "tel:";
    // Zoom in percent, so 175 means 1.75x. It is the initial scale on older releases and the text
    // zoom on newer ones.
    private static final int DEFAULT_ZOOM_LEVEL = 175;
    private static final int DEFAULT_ZOOM_LEVEL_XHIGH_DENSITY = 250;

    private int mPosition;
    private int mTitleString;
    private String mUrl;

    private PrivacyAndLegalSelection mValues[];
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Using the PrivacyAndLegalSelection enum to get all the information
        // about the items clicked from the previous screen
        mValues = PrivacyAndLegalSelection.values();

        // Store the position of the clicked item from the previous screen
        if (getArguments() != null) {
            // If the key is absent, getInt returns 0, so the first enum entry is shown. A value
            // outside the enum range fails when mValues is indexed.
            mPosition = getArguments().getInt(ITEM_ID);
        } else {
            // Without arguments there is no item to show, so creation fails at once.
            throw new NullPointerException(
                "Position of the Item Clicked is expected, but is null. Check the bundle and make sure its not null.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // Without a container nothing is inflated, and webView is never assigned.
        if (container == null) {
            return view;
        }

        // Again, from the PrivacyAndLegalSelection enum, its simple to show
        // which
        // Name item was clicked
        // such as Privacy and Legal, Privacy Policy, Terms
        mTitleString = mValues[mPosition].getPrivacyTitle();
        view = inflater.inflate(R.layout.fragment_privacy_and_legal_webview, container, false);

        // To link an on screen element with java code, use the findViewById
        webView = (WebView) view.findViewById(R.id.privacy_and_legal_web_view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The radio frequency FAQ is a bundled asset, the other items use the url
        // from the Privacy and Legal Enum
        if (mPosition == 4) {
            mUrl = "file:///android_asset/radio_frequency_faq_android.html";
        } else {
            mUrl = mValues[mPosition].getPrivacyUrl();
            // only load menu if its visible and we have a URL
            setHasOptionsMenu(true);
        }

        // The title is set before the network check, so it also shows behind the error dialog.
        setTitleIfStringNotEmpty();

        // check network status before loading a webview
        if (!NetworkUtils.isAnyNetworkAvailable()) {
            // This fragment is the dialog listener, so OK pops the back stack instead of leaving
            // an empty page.
            showConfirmDialog(R.string.common_error_title, R.string.common_error_message, this);
        } else {
            // The client and settings must be in place before loadUrl, so the first page already
            // uses them.
            setUpPrivateWebViewClient();
            setUpWebViewSettings();
            webView.loadUrl(mUrl);
        }
    }

    @Override
    public String getAnalyticsPageName() {

        String title = getActivity().getString(mValues[mPosition].getPrivacyTitle());
        // Whitespace is stripped, so "Privacy Policy" becomes
        // "content/privacylegal/PrivacyPolicy".
        title = title.replaceAll("\\s+", "");

        String analyticsPageName = "content/privacylegal/" + title;

        return analyticsPageName;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.privacy_and_legal_fragment_menu, menu);

        // removing the search button from the action bar
        menu.removeItem(R.id.menu_global_search);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_open_web_browser:

                final AlertDialogFragment dialog =
                    AlertDialogFragment.newInstanceOkCancel(getString(R.string.privacy_and_legal_open_in_browser) + "?");

                dialog.setListener(new AlertDialogFragment.DialogListener() {
                    @Override
                    public void onDialogPositiveAnswer() {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // mUrl is updated on every in-view navigation, so the browser opens the
                        // page currently shown rather than the first one.
                        intent.setData(Uri.parse(mUrl));
                        startActivity(intent);
                    }

                    @Override
                    public void onDialogNegativeAnswer() {
                        dialog.dismiss();
                    }
                });

                showAlertDialog(dialog);

                break;

        }

        // Every item is reported as handled, including ids not matched above.
        return true;
    }

    /**
     * This overrides method from {@link AlertDialogFragment.DialogListener} when the 'Ok' button is clicked in the
     * pop up for network error. This should go back to previous screen.
     */
    @Override
    public void onDialogPositiveAnswer() {
        if (baseActivity != null) {
            baseActivity.popBackStack(null, false);
        }
    }

    /**
     * This overrides method from {@link AlertDialogFragment.DialogListener} when the 'Cancel' button is clicked in the
     * pop up for network error. This does not do anything.
     */
    @Override
    public void onDialogNegativeAnswer() {
        // Do nothing as there is no cancel button on the pop up.
    }

    private void setTitleIfStringNotEmpty() {
        if (!Strings.isNullOrEmpty(getString(mTitleString))) {
            getActivity().setTitle(mTitleString);
        }
    }

    private void setUpPrivateWebViewClient() {
        final PrivacyAndLegalWebViewClient webClient = new PrivacyAndLegalWebViewClient();
        webView.setWebViewClient(webClient);
    }

    private void setUpWebViewSettings() {
        final int currentapiVersion = Build.VERSION.SDK_INT;

        final WebSettings webSettings = webView.getSettings();

        // Fit the page to the width of the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBlockNetworkImage(false);

        // Bring up the gesture control if available
        webSettings.setBuiltInZoomControls(true);
        // Enable Javascript
        webSettings.setJavaScriptEnabled(true);

        // Positions 2, 3 and 4 get a fixed zoom level. Other pages keep only the fit-to-width
        // overview.
        final boolean isPrivacyStatementFAQ =
            Sets.newHashSet(2, 3, 4).contains(mPosition);

        if (isPrivacyStatementFAQ) {
            fixWebViewZoomLevel(currentapiVersion, webSettings);
        }

        // Disable zoom controls if supported
        if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB) {
            // Pinch zoom stays enabled, but the on-screen zoom buttons are hidden. This needs API
            // 11 or later.
            webSettings.setDisplayZoomControls(false);
        }

    }

    private void fixWebViewZoomLevel(final int currentapiVersion, final WebSettings webSettings) {
        // Up to API 18 the whole page is scaled by the initial scale, with 250 used at XXHIGH
        // density and above. Later releases zoom only the text, to 175%.
        if (currentapiVersion <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            if (metrics.densityDpi >= DisplayMetrics.DENSITY_XXHIGH) {
                webView.setInitialScale(DEFAULT_ZOOM_LEVEL_XHIGH_DENSITY);
            } else {
                webView.setInitialScale(DEFAULT_ZOOM_LEVEL);
            }
        } else {
            webSettings.setTextZoom(DEFAULT_ZOOM_LEVEL);
        }
    }

    private class PrivacyAndLegalWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links are handed to PhoneUtils to place a call instead of being loaded.
            if (url.startsWith(TELEPHONE)) {
                PhoneUtils.call(getActivity(), url);

            } else if (url.startsWith(END_OF_PAGE)) {
                return true;
            } else {
                // Other URLs load inside this web view rather than an external app. Every branch
                // returns true, so the system never handles the navigation itself.
                view.loadUrl(url);
                mUrl = url;
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The progress dialog is shown on each page start. It is hidden on finish or on error.
            showProgressDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideProgressDialog();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            DLog.e("Error Description : " + description);
            // The progress dialog is hidden first so it does not stay on screen with the error
            // dialog.
            hideProgressDialog();
            showGenericErrorDialog();
        }
    }

}
