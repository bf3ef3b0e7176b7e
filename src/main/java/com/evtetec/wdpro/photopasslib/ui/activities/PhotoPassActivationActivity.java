/*
 * Hosts the entitlement activation fragment. createIntent puts the ActivationInfo in the intent as
 * a serializable extra, and onCreate reads it back when building the fragment. The fragment
 * reports through activationComplete, which closes the activity for any status except 1001.
 * Closing uses a slide-down exit animation.
 */
package com.evtetec.wdpro.photopasslib.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.entitlement.ActivationInfo;
import com.evtetec.wdpro.photopasslib.ui.accessibility.PhotoPassAccessibilityActions;
import com.evtetec.wdpro.photopasslib.ui.entitlement.ActivateEntitlementFragment;
import com.evtetec.wdpro.photopasslib.ui.view.topbar.TopBar;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

public class PhotoPassActivationActivity extends PhotoPassBaseActivity implements PhotoPassAccessibilityActions,
        ActivateEntitlementFragment.Callback {

    public static final String ARG_ACTIVATION_INFO = "activation_info";

    public static Intent createIntent(Context context, ActivationInfo activationInfo) {
        Intent intent = new Intent(context, PhotoPassActivationActivity.class);
        intent.putExtra(ARG_ACTIVATION_INFO, activationInfo);
        return intent;
    }

    @Override
    public void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setListener(this);
        topBar.setTitle(getString(R.string.title_activate));

        // Only a fresh start creates the fragment. On recreation the fragment manager has already
        // restored it, so it is looked up instead, which avoids a second copy in the content
        // frame.
        if (instanceState == null) {
            ActivationInfo activationInfo = (ActivationInfo) getIntent().getSerializableExtra(ARG_ACTIVATION_INFO);
            currentFragment = new ActivateEntitlementFragment(activationInfo);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_frame, currentFragment).commit();
        } else {
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        }
    }

    @Override
    public final int getLayoutResourceId() {
        return R.layout.activity_photopass_swipe_dismiss_general;
    }

    @Override
    public void finish() {
        super.finish();
        // slide out toward the bottom.
        overridePendingTransition(R.anim.do_nothing, R.anim.pull_down_to_bottom);
    }

    @Override
    public final void setActionBarAccessibility() {
        // The title text comes first, then the header wording, so screen readers announce the bar
        // as a titled header.
        String actionBarDesc = new ContentDescriptionBuilder(this).append(R.string.title_activate).append(R.string.header_accessibility).builder.toString();
        topBar.setTitleContentDescription(actionBarDesc);
    }

    @Override
    public final void activationComplete(int status) {
        // A status of 1001 leaves the activity open; any other status closes it.
        if (status != 1001) {
            // getCallingActivity is non-null only when this screen was started for a result, so
            // only then is the status handed back.
            if (getCallingActivity() != null) {
                setResult(status);
            }
            finish();
        }
    }
}
