/*
 * Stand-in for com.ixrerex.netswipe.sdk.activity.ScanCardActivity of the card-scan camera SDK,
 * which no public repository serves. Without the SDK there is no camera scanner: the screen
 * closes at once, reporting that no card was scanned.
 */
package com.ixrerex.netswipe.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

public class ScanCardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
