package com.evtetec.wdpro.android.mdx.activities.helpandsupport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.wdpro.android.mdx.activities.common.BaseSnowballSecondLevelActivity;
import com.evtetec.wdpro.android.mdx.views.WebViewFragment;

/**
 * To use this activity, pass {@link #URL} and the url you want to be opened in the web view.
 */
public class WebViewSecondLevelActivity extends BaseSnowballSecondLevelActivity {

    private static final String URL = "url";

    /**
     * @return the intent that opens the given address in this screen
     */
    public static Intent createIntent(Context context, String url) {
        return new Intent(context, WebViewSecondLevelActivity.class).putExtra(URL, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creation fails at once without an intent or a url extra. An extra holding null or a
        // non-string still passes this check and reaches the fragment as a null url.
        if (getIntent() == null || !getIntent().hasExtra(URL)) {
            throw new IllegalStateException(
                    "A url must be set.  Use createIntent from WebViewSecondLevelActivity.");
        } else {
            String url = getIntent().getStringExtra(URL);
            setInitialFragment(WebViewFragment.getInstance(url));
        }

    }
}
