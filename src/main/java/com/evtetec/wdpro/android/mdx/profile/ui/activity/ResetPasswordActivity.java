/*
 * Opens the reset-password form from a deep link. The token comes from the link's path between
 * "/code/" and "/from/", or failing that from its "token" query parameter, and is passed to the
 * reset fragment. After a successful reset it shows a confirmation toast, starts the finder screen
 * in a new task and finishes.
 */
package com.evtetec.wdpro.android.mdx.profile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.activities.FinderActivity;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.profile_ui.ui.anim.SlidingUpAnimation;
import com.evtetec.wdpro.profile_ui.ui.fragments.ResetPasswordFragment;
import com.evtetec.wdpro.support.activities.SwipeToDismissWithHeaderActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Activity for Reset Password.
 */
public class ResetPasswordActivity extends SwipeToDismissWithHeaderActivity implements ResetPasswordFragment.OnResetPasswordListener {

    private static final String RESET_PASSWORD_TOKEN = "token";
    /**
     * The lazy group stops at the first "/from/"; for a link containing "/code/abc/from/web",
     * group 1 is "abc".
     */
    private static final String RESET_PASSWORD_PATTERN = Pattern.quote("/code/") + "(.*?)" + Pattern.quote("/from/");

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String token = null;
        Pattern R = Pattern.compile(RESET_PASSWORD_PATTERN);
        Matcher m = R.matcher(getIntent().getDataString());

        if (m.find()) {
            token = m.group(1);
        }

        // Covers both no match and an empty match such as "/code//from/", falling back to the
        // query parameter.
        if (TextUtils.isEmpty(token)) {
            token = getIntent().getData().getQueryParameter(RESET_PASSWORD_TOKEN);
        }

        if (savedInstanceState == null) {
            FragmentNavigationEntry.Builder builder = navigator.to(ResetPasswordFragment.newInstance(token));
            builder.noPush = true;
            builder.navigate();
        }

        // Tracks the deep link entry.
        analyticsHelper.trackAction("Campaign App Launch",
                AnalyticsConstants.getEntryFromDeepLinking(getIntent().getData(),
                        "forgotpassword"));

    }

    @Override
    public final void passwordReset() {
        Toast.makeText(this, getString(R.string.forgot_password_change_success), Toast.LENGTH_LONG).show();

        Intent intent = new Intent(this, FinderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        navigator.to(intent).withAnimations(new SlidingUpAnimation()).navigate();

        // Finishing removes the reset screen once the finder screen has been started.
        finish();
    }
}
