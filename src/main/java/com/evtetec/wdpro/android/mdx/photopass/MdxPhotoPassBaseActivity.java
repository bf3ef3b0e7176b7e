/*
 * Base for the app's PhotoPass screens, labelling the action bar's home button for accessibility
 * and offering a way to clear the current banner.
 */
package com.evtetec.wdpro.android.mdx.photopass;

import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.ui.accessibility.PhotoPassAccessibilityActions;
import com.evtetec.wdpro.support.dialog.Banner;

public abstract class MdxPhotoPassBaseActivity extends BaseActivity implements PhotoPassAccessibilityActions {

    @Override
    public final void setActionBarAccessibility() {
        // With no support action bar no label is set, avoiding a NullPointerException.
        if(getSupportActionBar() != null) {
            getSupportActionBar().setHomeActionContentDescription(getString(R.string.back_button_action_bar_accessibility));
        }
    }

    /**
     * Part of the PhotoPass library's Navigation: suppressing closes the banner on screen.
     */
    public void suppressNetworkBanner(boolean suppress) {
        // Passing false does nothing; a dismissed banner is not brought back.
        if (suppress) {
            Banner.dismissCurrentBanner();
        }
    }
}
