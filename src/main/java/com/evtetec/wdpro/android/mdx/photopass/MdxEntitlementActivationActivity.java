/*
 * Hosts the PhotoPass entitlement activation screen. createIntentToActivateEntitlement packs an
 * ActivationInfo into the launch intent, and onCreate shows it in an ActivateEntitlementFragment
 * inside R.id.content_frame. As the fragment's Navigation host, the activity supplies the top bar
 * and routes error banners to an ErrorBannerController that is saved with the activity's state.
 * The fragment ends the flow through activationComplete.
 */
package com.evtetec.wdpro.android.mdx.photopass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.photopasslib.entitlement.ActivationInfo;
import com.evtetec.wdpro.photopasslib.host.Navigation;
import com.evtetec.wdpro.photopasslib.ui.ErrorBanner;
import com.evtetec.wdpro.photopasslib.ui.ErrorBannerController;
import com.evtetec.wdpro.photopasslib.ui.PhotoPassBackButtonFragment;
import com.evtetec.wdpro.photopasslib.ui.PhotoPassBaseFragment;
import com.evtetec.wdpro.photopasslib.ui.entitlement.ActivateEntitlementFragment;
import com.evtetec.wdpro.photopasslib.ui.view.topbar.ActionBarTopBar;
import com.evtetec.wdpro.photopasslib.ui.view.topbar.TopBar;

public class MdxEntitlementActivationActivity extends MdxPhotoPassBaseActivity
        implements Navigation,
        ActivateEntitlementFragment.Callback,
        TopBar.TopBarListener {

    /**
     * Extra key under which the ActivationInfo travels as a Serializable;
     * createIntentToActivateEntitlement writes it and onCreate reads it back.
     */
    public static final String ARG_ACTIVATION_INFO = "activation_info";

    /**
     * Fragment shown in content_frame, either newly added or found again after recreation;
     * onBackPressed offers the back key to it first.
     */
    private Fragment currentFragment;

    public static Intent createIntentToActivateEntitlement(Context context, ActivationInfo activationInfo) {
        Intent intent = new Intent(context, MdxEntitlementActivationActivity.class);
        intent.putExtra(ARG_ACTIVATION_INFO, activationInfo);
        return intent;
    }

    @Override
    public final int getContentViewResId() {
        return R.layout.activity_entitlement_activation;
    }

    private ErrorBannerController errorBannerController;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the banner controller save its own state into the same bundle, which onCreate later
        // hands back to the controller's constructor.
        errorBannerController.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sanity : if the session is invalid, finish the activity
        if (!session.authenticationManager.isUserAuthenticated()) {
            finish();
        } else {
            // A null bundle means a first start, so the fragment is built from the intent's
            // ActivationInfo. After recreation the fragment manager has already restored the
            // fragment, so it is looked up by container id rather than added a second time.
            if (savedInstanceState == null) {
                ActivationInfo activationInfo = (ActivationInfo) getIntent().getSerializableExtra(ARG_ACTIVATION_INFO);
                currentFragment = new ActivateEntitlementFragment(activationInfo);
                getSupportFragmentManager().beginTransaction().add(R.id.content_frame, currentFragment).commit();
            } else {
                currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            }

            topBar = new ActionBarTopBar(getSupportActionBar());
            errorBannerController = new ErrorBannerController(this, savedInstanceState);
        }
    }

    // region TopBar
    private TopBar topBar;

    @Override
    public final TopBar getTopBar() {
        return topBar;
    }
    // endregion

    // region ErrorBannerController
    @Override
    public final void showErrorBanner(PhotoPassBaseFragment sourceFragment, ErrorBanner errorBanner) {
        errorBannerController.showErrorBanner(sourceFragment, errorBanner);
    }

    @Override
    public final void hideErrorBanner(String errorBannerFragmentTag) {
        errorBannerController.hideErrorBannerFragmentIfVisible(errorBannerFragmentTag);
    }
    // endregion

    @Override
    public final void onUpClicked() {
        finish();
    }

    @Override
    public final void onBackClicked() {
        finish();
    }

    @Override
    public void onBackPressed() {
        boolean backHandled = false;
        // Only a PhotoPassBackButtonFragment is asked, and only when it returns false does the
        // activity's default back handling run.
        if (currentFragment != null && currentFragment instanceof PhotoPassBackButtonFragment) {
            backHandled = ((PhotoPassBackButtonFragment) currentFragment).handleBackPressed();
        }

        if (!backHandled) {
            super.onBackPressed();
        }
    }

    // region Callback
    @Override
    public final void activationComplete(int resultCode) {
        // Any result code other than 1, such as 0 or 2, finishes the activity.
        switch (resultCode) {
            case 1:
                // Status 1 keeps the activity open
                break;
            default:
                finish();
        }
    }
    // endregion
}
