/*
 * Hosts the forgot password flow as a swipe-to-dismiss panel. createIntent packs the screen to
 * show into the launch intent. The fragment calls back here when the recovery email is sent or
 * when a screen name should be announced.
 */
package com.evtetec.wdpro.profile_ui.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.ui.fragments.ForgotPasswordFragment;
import com.evtetec.wdpro.support.activities.SwipeToDismissWithHeaderActivity;
import com.evtetec.wdpro.support.util.AccessibilityUtil;

/**
 * Panel that hosts the forgot password flow given in its intent.
 */
public class ForgotPasswordActivity extends SwipeToDismissWithHeaderActivity
        implements ForgotPasswordFragment.OnForgotPasswordListener {

    /**
     * Creates the {@link Intent} used to launch this Activity with the fragment to show.
     */
    public static Intent createIntent(Context context, FragmentNavigationEntry pendingNavigation) {
        Intent intent = new Intent(context, ForgotPasswordActivity.class);
        intent.putExtra("SwipeToDismissActivity.PendingNavigation", pendingNavigation);
        return intent;
    }

    @Override
    public final void onPasswordRecoveryEmailSent() {
        Toast.makeText(this, getString(R.string.forgot_password_email_sent), Toast.LENGTH_LONG).show();
        // The result is set before finish so the caller receives RESULT_OK; the toast is shown
        // first and stays visible after the activity closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final void announceScreenName(String screenName) {
        AccessibilityUtil.setTitleAndAnnounceScreen(this, screenName);
    }
}
