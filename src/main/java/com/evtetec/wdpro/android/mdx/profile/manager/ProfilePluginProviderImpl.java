/*
 * Supplies the profile plugin with this app's concrete screens. Three methods return plain launch
 * intents from each target activity's own createIntent factory. The sign-in cancel path instead
 * wraps a profile tab intent in a navigation entry.
 */
package com.evtetec.wdpro.android.mdx.profile.manager;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.activities.profile.MepActivity;
import com.evtetec.wdpro.android.mdx.profile.ui.activity.MagicBandsActivity;
import com.evtetec.wdpro.android.mdx.profile.ui.activity.ProfileTabViewActivity;
import com.evtetec.wdpro.android.mdx.profile.ui.activity.ResetPinActivity;
import com.evtetec.wdpro.profile_ui.manager.ProfilePluginProvider;

public final class ProfilePluginProviderImpl implements ProfilePluginProvider{
    @Override
    public final Intent getResetPinIntent(final Context context) {
        return ResetPinActivity.createIntent(context);
    }

    @Override
    public final Intent getMagicBandsIntent(final Context context) {
        return MagicBandsActivity.createIntent(context);
    }

    @Override
    public final Intent getLinkMainEntrancePassIntent(final Context context) {
        return MepActivity.createIntent(context);
    }

    @Override
    public final NavigationEntry getSignInCancelNavigationEntry(final Context context) {
        Intent intent = ProfileTabViewActivity.createIntent(context);
        // clearTop makes cancelling sign-in go back to an existing profile tab screen and clear
        // the activities stacked above it, rather than start another copy.
        return new IntentNavigationEntry.Builder(intent).clearTop().build();
    }
}
