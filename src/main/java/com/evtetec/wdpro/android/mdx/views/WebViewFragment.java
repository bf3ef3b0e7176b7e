/*
 * Hosts a WebView that loads one URL passed through the fragment arguments, with back, forward and
 * refresh buttons and a loading indicator. getInstance puts the URL in the arguments, onCreate
 * copies it into a field, and onCreateView configures the WebView and loads it. The inner
 * WebViewClient fades the loader in when a page starts and out when it finishes or fails. After
 * each finished page it enables the history buttons, and it sends tel: links to the dialer instead
 * of loading them. The view fields are set only in onCreateView, so the client callbacks and
 * onDestroy rely on that having run first.
 */
package com.evtetec.wdpro.android.mdx.views;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.commons.BaseFragment;
import com.google.common.base.Preconditions;

public final class WebViewFragment extends BaseFragment {
    /**
     * Key under which the starting URL is stored in the arguments bundle.
     */
    private static final String URL = "init_url";
    private View loader;
    private ImageButton backwardButton;
    private ImageButton forwardButton;
    private ImageButton refreshButton;
    private WebView webView;
    /**
     * Starting URL. It stays null when getInstance was given an empty string, and then nothing is
     * loaded.
     */
    private String url;

    /**
     * A null url makes Preconditions throw NullPointerException. An empty string gives a fragment
     * without arguments.
     */
    public static WebViewFragment getInstance(String url) {
        Preconditions.checkNotNull(url, "url cannot be null.");
        final WebViewFragment fragment = new WebViewFragment();
        if (!TextUtils.isEmpty(url)) {
            final Bundle args = new Bundle();
            args.putString(URL, url);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the URL from the arguments, rather than from a constructor, lets the value come
        // back when the framework re-creates the fragment.
        if (getArguments() != null && getArguments().containsKey(URL)) {
            url = getArguments().getString(URL);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        loader = view.findViewById(R.id.loader);
        backwardButton = (ImageButton) view.findViewById(R.id.webview_backward_button);
        forwardButton = (ImageButton) view.findViewById(R.id.webview_forward_button);
        refreshButton = (ImageButton) view.findViewById(R.id.webview_refresh_button);
        webView = (WebView) view.findViewById(com.evtetec.wdpro.park.R.id.webview);

        // A new WebView has no history, so both buttons start disabled until onPageFinished
        // updates them.
        backwardButton.setEnabled(false);
        forwardButton.setEnabled(false);

        // Overview mode and a wide viewport fit the page to the screen width. Built-in zoom allows
        // pinch zooming, and JavaScript and DOM storage serve pages that need scripts and local
        // storage.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // The client is installed before loadUrl so that the first page's onPageStarted already
        // shows the loader.
        webView.setWebViewClient(new CustomWebViewClient());

        // The local copy shadows the field and holds the same value.
        final String url = this.url;
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });

        backwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.goBack();
            }
        });

        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.goForward();
            }
        });

        return view;
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    /**
     * Frees the WebView's resources before the fragment itself goes away.
     */
    @Override public void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Runs on the UI thread and works directly on the outer fragment's loader and buttons.
     */
    private final class CustomWebViewClient extends WebViewClient {
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // On a failed request the loader is faded out so it does not stay on screen. The
            // history buttons are only updated in onPageFinished.
            loader.animate().alpha(0).start();
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            loader.animate().alpha(0).start();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Fades the loader in for every page start, including reloads and history navigation.
            loader.animate().alpha(1).start();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the URL itself. Returning true means the app
            // has handled it.
            boolean result = false;
            // A link such as tel:5551234 opens the dialer with that number filled in. ACTION_DIAL
            // does not place the call, and the WebView does not navigate.
            if (url.startsWith("tel:")) {
                final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                result = true;
            }
            return result;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loader.animate().alpha(0).start();

            // Mirrors the WebView's history. After following one link, canGoBack is true, so back
            // becomes enabled while forward stays disabled.
            backwardButton.setEnabled(webView.canGoBack());
            forwardButton.setEnabled(webView.canGoForward());
        }
    }
}
