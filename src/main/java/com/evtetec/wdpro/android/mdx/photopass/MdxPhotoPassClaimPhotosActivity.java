/*
 * Runs the flow for linking a PhotoPass ID: it hosts an auto-scan or a manual-entry fragment in
 * R.id.container, swaps them on request and keeps inputType across recreation. A successful link
 * opens the gallery with the AssociationResponse and closes this screen; the existing-entitlement
 * flow goes through TickeratorActivity and closes on RESULT_OK. Finding the user signed out in
 * onCreate or onResume finishes the activity.
 */
package com.evtetec.wdpro.android.mdx.photopass;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.android.mdx.activities.TickeratorActivity;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.photopasslib.data.json.AssociationResponse;
import com.evtetec.wdpro.photopasslib.host.Navigation;
import com.evtetec.wdpro.photopasslib.ui.ErrorBanner;
import com.evtetec.wdpro.photopasslib.ui.ErrorBannerController;
import com.evtetec.wdpro.photopasslib.ui.PhotoPassBaseFragment;
import com.evtetec.wdpro.photopasslib.ui.linker.PhotoPassIdInputSwitch;
import com.evtetec.wdpro.photopasslib.ui.linker.PhotoPassIdLinkerBaseFragment;
import com.evtetec.wdpro.photopasslib.ui.linker.auto.PhotoPassIdAutoScanFragment;
import com.evtetec.wdpro.photopasslib.ui.linker.manual.PhotoPassIdManualInputFragment;
import com.evtetec.wdpro.photopasslib.ui.view.topbar.ActionBarTopBar;
import com.evtetec.wdpro.photopasslib.ui.view.topbar.TopBar;
import com.evtetec.wdpro.photopasslib.util.DeviceUtils;

/**
 * An activity for claiming MDX PhotoPass guest IDs.
 *
 */
public class MdxPhotoPassClaimPhotosActivity extends MdxPhotoPassBaseActivity implements Navigation, PhotoPassIdInputSwitch,
    PhotoPassIdLinkerBaseFragment.Callbacks, TopBar.TopBarListener {

  /**
   * Bundle key under which inputType is saved and restored.
   */
  private static final String INPUT_TYPE = "InputType";
  
  private InputType inputType = InputType.AutoScan;
  private TopBar topBar;
  private ErrorBannerController errorBannerController;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // When signed out the activity finishes before topBar and errorBannerController are created,
    // so both stay null.
    if (!session.authenticationManager.isUserAuthenticated()) {
      finish();
    } else {
      // A fresh start adds the first fragment; on recreation the FragmentManager restores the old
      // one, so adding here would stack a second copy.
      if (savedInstanceState == null) {
        Fragment startingFragment;
        // With a rear camera the scanner starts; without one, manual entry is the only usable
        // input.
        if (DeviceUtils.isRearCameraPresent()) {
          inputType = InputType.AutoScan;
          startingFragment = new PhotoPassIdAutoScanFragment();
        } else {
          inputType = InputType.Manual;
          startingFragment = new PhotoPassIdManualInputFragment();
        }

        getSupportFragmentManager()
            .beginTransaction()
            .add(R.id.container, startingFragment)
            .commit();
      } else {
        restoreInputType(savedInstanceState);
      }

      // Starts as canceled, so a caller sees RESULT_CANCELED unless a later setResult changes it.
      setResult(RESULT_CANCELED, null);

      topBar = new ActionBarTopBar(getSupportActionBar());
      errorBannerController = new ErrorBannerController(this, savedInstanceState);
    }
  }

  @Override
  public final int getContentViewResId() {
    return R.layout.activity_photo_pass_calim_photos;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putSerializable(INPUT_TYPE, inputType);
    errorBannerController.onSaveInstanceState(outState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    restoreInputType(savedInstanceState);
  }

  /**
   * A missing or null entry leaves inputType unchanged; both onCreate and onRestoreInstanceState
   * route here.
   */
  private void restoreInputType(Bundle savedInstanceState) {
    InputType previousType = 
        (InputType) savedInstanceState.getSerializable(INPUT_TYPE);
    
    if (previousType != null) {
      inputType = previousType;
    }
  }

  @Override
  public final void navigateToAutoScan(boolean withTransition) {
    Fragment manualInputFragment = new PhotoPassIdAutoScanFragment();
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.container, manualInputFragment)
        .commit();
    inputType = InputType.AutoScan;
  }

  @Override
  public final void navigateToManualInput(boolean withTransition) {
    Fragment manualInputFragment = new PhotoPassIdManualInputFragment();
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.container, manualInputFragment)
        .commit();
    inputType = InputType.Manual;
  }

  @Override
  public final void navigateToGalleryWithResult(AssociationResponse response) {
    // The response rides as an extra under PHOTO_PASS_LINK_RESULT, and finish removes this screen
    // so back does not return to it.
    Intent intent = MdxPhotoPassMainActivity.createIntentToShowPhotoPassGallery(getApplicationContext());
    intent.putExtra(MdxPhotoPassCommonNav.PHOTO_PASS_LINK_RESULT, response);
    startActivity(intent);
    finish();
  }

  @Override
  public final TopBar getTopBar() {
    return topBar;
  }

  @Override
  public final void onUpClicked() {
    finish();
  }

  @Override
  public final void onBackClicked() {
    finish();
  }

  
  @Override
  public final void startLinkExistingEntitlementFlow() {
    Intent photoPassGetEntitlementIntent = TickeratorActivity.getPhotoPassTickeratorIntent(this);
    // Request code 1 is the one onActivityResult checks to close this screen.
    startActivityForResult(photoPassGetEntitlementIntent, 1);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a successful result for request 1 finishes; any other code or result goes to the
    // superclass.
    if (1 == requestCode && resultCode == RESULT_OK) {
      this.finish();
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void finish() {
    super.finish();
    // Applied after every finish, including those triggered by a sign-out check, so each exit uses
    // the same animation.
    overridePendingTransition(R.anim.photo_pass_screen_behind, R.anim.photo_pass_claim_photos_exit);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Rechecked on resume so a guest signed out while this screen was in the background is sent
    // away.
    if (!session.authenticationManager.isUserAuthenticated()) {
      finish();
    }
  }

  @Override
  public final void showErrorBanner(PhotoPassBaseFragment baseFragment, ErrorBanner errorBanner) {
    errorBannerController.showErrorBanner(baseFragment, errorBanner);
  }

  @Override
  public final void hideErrorBanner(String tag) {
    errorBannerController.hideErrorBannerFragmentIfVisible(tag);
  }

  /**
   * Serializable as an enum, which lets inputType go straight into the Bundle.
   */
  public static enum InputType {
    Manual,
    AutoScan
  }
}
