/*
 * Hosts the help-and-support screen: on first creation it shows a HelpAndSupportFragment, logs an
 * analytics state on every resume, and handles the fragment's link callbacks. Each clicked entry
 * is tagged for analytics first, then sent to AboutActivity or, for URL entries, to
 * WebViewSecondLevelActivity; any other entry throws.
 */
package com.evtetec.wdpro.android.mdx.activities.helpandsupport;

import android.content.Intent;
import android.os.Bundle;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.activities.common.SnowballMainActivity;
import com.evtetec.wdpro.android.mdx.models.helpandsupport.HelpAndSupportEntry;
import com.evtetec.wdpro.parklib.activities.AboutActivity;
import com.evtetec.wdpro.parklib.fragments.HelpAndSupportFragment;
import com.evtetec.wdpro.parklib.model.HelpCenterEntry;
import com.evtetec.wdpro.profile_ui.ui.anim.SlidingUpAnimation;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;

public class HelpCenterActivity extends SnowballMainActivity implements HelpAndSupportFragment.HelpAndSupportOnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.menu_rightnow_settings_help);
        // Only when there is no saved state; after recreation the framework restores the fragment
        // itself, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentNavigationEntry.Builder builder = navigator.to(new HelpAndSupportFragment());
            builder.noPush = true;
            builder.navigate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        analyticsHelper.trackStateWithSTEM("tools/helpcenter", getClass().getSimpleName(), analyticsHelper.getDefaultContext());
    }

    @SuppressWarnings("OverlyLongMethod")
    @Override
    public final void onLinkClicked(HelpCenterEntry entry) {
        if(entry instanceof HelpAndSupportEntry) {
            // Stays null for constants without a case here, so those clicks skip the trackAction
            // call below but are still routed.
            String contentDescription = null;
            switch ((HelpAndSupportEntry) entry) {
                case FREQUENLY_ASKED_QUESTIONS:
                    contentDescription = "FAQ";
                    break;
                case PARK_RULES:
                    contentDescription = "ParkRules";
                    break;
                case CALL_WDW_RESORT:
                    contentDescription = "CallWDW";
                    break;
                case ABOUT_THIS_APP:
                    contentDescription = "AboutThisApp";
                    break;
            }
            if (!Strings.isNullOrEmpty(contentDescription)) {
                analyticsHelper.trackAction(contentDescription, Maps.immutableEntry("link.category", "Help"));
            }
        }

        // This is checked before the type test, so About always opens its own activity whatever
        // its entry type. For example, a URL-typed PARK_RULES is tracked as ParkRules and then
        // opens a web view on the string its content resource id names.
        if (entry == HelpAndSupportEntry.ABOUT_THIS_APP) {
            Intent intent = new Intent(this, AboutActivity.class);
            navigator.to(intent).withAnimations(new SlidingUpAnimation()).navigate();
        } else if (entry.getHelpEntryType() == HelpCenterEntry.HelpEntryType.URL) {
            Intent intent = WebViewSecondLevelActivity.createIntent(this, getString(entry.getContentResourceId()));
            navigator.to(intent).withAnimations(new SlidingUpAnimation()).navigate();

        } else {
            throw new UnsupportedOperationException("Operation not supported - " + entry.toString());
        }
    }
}
