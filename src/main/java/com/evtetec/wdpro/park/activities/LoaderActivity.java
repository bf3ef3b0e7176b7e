/*
 * Sends the app launch to SplashActivity when the application's splash flag is set, and to
 * FinderActivity otherwise, then finishes itself so it does not stay on the back stack.
 */
package com.evtetec.wdpro.park.activities;

import android.content.Intent;
import android.os.Bundle;

import com.evtetec.wdpro.commons.BaseActivity;
import com.evtetec.wdpro.park.ParkApplication;

public class LoaderActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ParkApplication application = (ParkApplication) getApplicationContext();

        Intent intent = new Intent();
        // Only the launching intent's data URI is carried over; its action and extras are not
        // forwarded.
        if (getIntent().getData() != null) {
            intent.setData(getIntent().getData());
        }

        if (application.getShowSplashScreen()) {
            intent.setClass(this, SplashActivity.class);
        } else {
            intent.setClass(this, FinderActivity.class);
        }
        navigator.to(intent).navigate();

        finish();
    }

}
