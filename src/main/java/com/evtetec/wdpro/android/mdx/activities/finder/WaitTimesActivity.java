package com.evtetec.wdpro.android.mdx.activities.finder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;

/**
 * The wait times entry of the navigation menu. The wait times are shown by the home finder, so
 * this opens it (bringing an open one to the front) and finishes.
 */
public class WaitTimesActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MdxFinderActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
