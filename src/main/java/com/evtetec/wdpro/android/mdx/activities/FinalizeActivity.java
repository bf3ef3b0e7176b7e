package com.evtetec.wdpro.android.mdx.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evtetec.wdpro.dlog.DLog;

/**
 * Ends the app after a remote configuration conflict (a required upgrade or a kill switch): it is
 * opened on a cleared stack, opens the address it is given (the app's store page) if any, and
 * finishes.
 */
public class FinalizeActivity extends Activity {

    /**
     * The address to open before the app closes, optional.
     */
    public static final String KEY_URL = "key_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(KEY_URL);
        if (url != null) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                DLog.e(e, "No application can open %s", url);
            }
        }
        finish();
    }
}
