/*
 * Hosts the ID-linking flow in a single fragment slot: a rear-camera scan screen or a manual entry
 * screen, swapped through the PhotoPassIdInputSwitch callbacks. The hosted fragment is kept under
 * one fixed tag so it can be found again after recreation, and inputType records the active mode
 * in the saved state. The result starts as cancelled and only becomes OK when linking succeeds and
 * the association response is handed to the main screen, or when the entitlement flow reports
 * success.
 */
package com.evtetec.wdpro.photopasslib.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.data.json.AssociationResponse;
import com.evtetec.wdpro.photopasslib.ui.PhotoPassBackButtonFragment;
import com.evtetec.wdpro.photopasslib.ui.linker.PhotoPassIdInputSwitch;
import com.evtetec.wdpro.photopasslib.ui.linker.PhotoPassIdLinkerBaseFragment;
import com.evtetec.wdpro.photopasslib.ui.linker.auto.PhotoPassIdAutoScanFragment;
import com.evtetec.wdpro.photopasslib.ui.linker.manual.PhotoPassIdManualInputFragment;
import com.evtetec.wdpro.photopasslib.ui.view.topbar.TopBar;
import com.evtetec.wdpro.photopasslib.util.DeviceUtils;

/**
 * A screen for linking PhotoPass Ids
 */
public class PhotoPassLinkPhotosActivity extends PhotoPassBaseActivity implements PhotoPassIdInputSwitch, PhotoPassIdLinkerBaseFragment.Callbacks  {

    /**
     * Request code checked in onActivityResult: an OK result for it closes this screen, and
     * anything else goes to the superclass.
     */
    public static final int TICKETS_AND_PASSES_RESPONSE_CODE = 1;

    /**
     * Equals 65280 in decimal.
     */
    public static final int PHOTO_PASS_LINK_REQUEST = 0xFF00;

    public static final String PHOTO_PASS_LINK_RESULT = "photo_pass_link_result";

    /**
     * Bundle keys: the tag of the hosted fragment and the saved input mode.
     */
    private static final String CURRENT_FRAGMENT = "CurrentFragment";
    private static final String INPUT_TYPE = "InputType";

    private InputType inputType = InputType.AutoScan;

    /**
     * Create an intent for this activity
     * @param context the current application context
     * @return intent
     */
    public static Intent createIntent(final Context context) {
        return new Intent(context, PhotoPassLinkPhotosActivity.class);
    }
    // /////////////////
    // Activity Lifecycle
    // //////////////////

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setListener(this);
        topBar.setTitle(getString(R.string.pp_link_photo_title));
        topBar.setTitleContentDescription(getString(R.string.pp_link_photo_title));

        // On first creation the mode depends on rear-camera presence. On recreation the fragment
        // manager has already re-added the tagged fragment, so it is looked up rather than
        // replaced.
        if (savedInstanceState == null) {
            //Set the first screen based on camera availability
            if (DeviceUtils.isRearCameraPresent()) {
                inputType = InputType.AutoScan;
                currentFragment = new PhotoPassIdAutoScanFragment();
            } else {
                inputType = InputType.Manual;
                currentFragment = new PhotoPassIdManualInputFragment();
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, currentFragment, CURRENT_FRAGMENT).commit();
        } else {
            currentFragment = getSupportFragmentManager().findFragmentByTag(CURRENT_FRAGMENT);
            restoreInputType(savedInstanceState);
        }

        // Set the activity result to CANCELLED if the user navigates away without successfully linking.
        setResult(Activity.RESULT_CANCELED, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful return from the tickets request ends this screen too, so it does not stay
        // behind the completed flow.
        if (TICKETS_AND_PASSES_RESPONSE_CODE == requestCode
                && resultCode == RESULT_OK) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The enum is stored as Serializable and cast back in restoreInputType.
        outState.putSerializable(INPUT_TYPE, inputType);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreInputType(savedInstanceState);
    }

    // ///////////////////
    // PhotoPassIdInputSwitch Callbacks
    // ///////////////////

    @Override
    public final void navigateToAutoScan(boolean instructionsExpanded) {
        currentFragment = new PhotoPassIdAutoScanFragment(instructionsExpanded);
        // commitAllowingStateLoss lets the swap happen even after state was saved, without
        // throwing; a swap made then may not survive recreation.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, currentFragment, CURRENT_FRAGMENT).commitAllowingStateLoss();
        inputType = InputType.AutoScan;
    }

    @Override
    public final void navigateToManualInput(boolean instructionsExpanded) {
        currentFragment = new PhotoPassIdManualInputFragment(instructionsExpanded);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, currentFragment, CURRENT_FRAGMENT).commitAllowingStateLoss();
        inputType = InputType.Manual;
    }

    @Override
    public final void navigateToGalleryWithResult(final AssociationResponse associationResponse) {
        // Sets the OK result with the association response and also starts the main screen with
        // the same intent, then closes this one.
        final Intent intent = PhotoPassMainActivity.createIntent(getBaseContext());
        intent.putExtra(PHOTO_PASS_LINK_RESULT, associationResponse);
        setResult(Activity.RESULT_OK, intent);
        startActivity(intent);
        finish();
    }

    @Override
    public final void startLinkExistingEntitlementFlow() {
        // The navigation target comes from the component's config rather than from this class.
        navigator.navigateTo(photoPassComponent.getPhotoPassConfig().ticketPassesNavigationEntry);
    }

    // ///////////////////
    // PhotoPassIdLinkerBaseFragment.Callbacks Methods
    // ///////////////////

    @Override
    public final void onBackClicked() {
        // The hosted fragment gets the first chance to consume back, but only if it is a
        // PhotoPassBackButtonFragment and returns true. A null fragment, any other fragment type,
        // or false closes the screen.
        if (currentFragment == null || !(currentFragment instanceof PhotoPassBackButtonFragment)
                || !(((PhotoPassBackButtonFragment) currentFragment).handleBackPressed())) {
            finish();
        }
    }

    // ///////////////////
    // Activity Overrides
    // ///////////////////

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.do_nothing, R.anim.pull_down_to_bottom);
    }


    // ////////////
    // Private Methods
    // ////////////

    /**
     * Sets the InputType to what was originally set previously.
     * @param savedInstanceState the state holding the saved input type
     */
    private void restoreInputType(final Bundle savedInstanceState) {
        // A bundle without the key leaves the current inputType unchanged. The method runs from
        // both onCreate and onRestoreInstanceState, and repeating it is harmless.
        final InputType restoredInputType = (InputType) savedInstanceState.getSerializable(INPUT_TYPE);

        if (restoredInputType != null) {
            inputType = restoredInputType;
        }
    }

    @Override
    public final int getLayoutResourceId() {
        return R.layout.activity_photopass_swipe_dismiss_general;
    }

    /**
     * The different types of input users can use
     */
    public enum InputType {
        /**
         * Kept in the saved-state bundle through putSerializable; the active mode is also set
         * whenever the fragments are swapped.
         */
        Manual,
        AutoScan
    }


}
