/*
 * Screen that shows the privacy and legal list and opens the detail of a tapped entry. onCreate
 * injects the LegalNavigation dependency and shows the list fragment only on a first start, and
 * onLinkClicked hands the tapped entry and this activity's navigator to LegalNavigation.
 */
package com.evtetec.wdpro.park.activities;

import android.os.Bundle;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.park.ParkLibComponentProvider;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.fragments.PrivacyAndLegalViewFragment;
import com.evtetec.wdpro.park.helpers.LegalNavigation;
import com.evtetec.wdpro.park.model.LegalEntry;
import com.evtetec.wdpro.support.activities.SwipeToDismissWithHeaderActivity;

import javax.inject.Inject;

/**
 * Hosts the privacy and legal list; a tapped entry opens through {@link LegalNavigation}.
 */
public class PrivacyAndLegalSecondLevelActivity extends SwipeToDismissWithHeaderActivity
        implements PrivacyAndLegalViewFragment.PrivacyAndLegalListener {

    /**
     * Filled by the ParkLibComponent injection in onCreate; it stays null until that call has run.
     */
    @Inject
    protected LegalNavigation legalNavigation;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The base activity is set up first, and injection follows before the list is shown, so
        // legalNavigation is already set when a list click reaches onLinkClicked.
        super.onCreate(savedInstanceState);
        ((ParkLibComponentProvider) getApplication()).getParkLibComponent().inject(this);

        setScreenTitle(getString(R.string.privacy_and_legal_header));
        // After recreation the fragment manager restores the list itself.
        if (null == savedInstanceState) {
            // The list fragment is opened through the navigator with noPush set on the builder;
            // after recreation this step is skipped, so no second fragment is added.
            FragmentNavigationEntry.Builder builder = navigator.to(new PrivacyAndLegalViewFragment());
            builder.noPush = true;
            builder.navigate();
        }
    }

    @Override
    public void onLinkClicked(LegalEntry entry) {
        // The tapped entry and this activity's navigator are passed on together to
        // LegalNavigation, which opens the detail.
        legalNavigation.goToLegalDetail(navigator, entry);
    }
}
