/*
 * Shows the QR code generator fragment in a content frame and gives it a top bar and error
 * banners. When the fragment asks to start card linking, this activity opens the claim-photos
 * screen with its own enter animation.
 */
package com.evtetec.wdpro.android.mdx.photopass;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.photopasslib.host.Navigation;
import com.evtetec.wdpro.photopasslib.host.PhotoPassCardLinkingFlowInitiator;
import com.evtetec.wdpro.photopasslib.ui.ErrorBanner;
import com.evtetec.wdpro.photopasslib.ui.ErrorBannerController;
import com.evtetec.wdpro.photopasslib.ui.PhotoPassBaseFragment;
import com.evtetec.wdpro.photopasslib.ui.linker.QRCodeGeneratorFragment;
import com.evtetec.wdpro.photopasslib.ui.view.topbar.ActionBarTopBar;
import com.evtetec.wdpro.photopasslib.ui.view.topbar.TopBar;

public class MdxPhotoPassQRCodeGeneratorActivity extends MdxPhotoPassBaseActivity implements Navigation, PhotoPassCardLinkingFlowInitiator {

  TopBar topBar;
  private ErrorBannerController errorBannerController;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    topBar = new ActionBarTopBar(getSupportActionBar());
    // The fragment is added only on first creation; after recreation the fragment manager restores
    // it.
    if (savedInstanceState == null) {
      Fragment frag = new QRCodeGeneratorFragment();
      getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, frag).commit();
    }

    // Built from savedInstanceState so banner state saved in onSaveInstanceState comes back after
    // recreation.
    errorBannerController = new ErrorBannerController(this, savedInstanceState);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    errorBannerController.onSaveInstanceState(outState);
  }

  @Override
  public final int getContentViewResId() {
    return R.layout.activity_photo_pass_qr_code_generator;
  }

  @Override
  public final void initiatePhotoPassCardLinking() {
    Intent intent = new Intent();
    intent.setClass(this, MdxPhotoPassClaimPhotosActivity.class);
    startActivity(intent);
    // Called right after startActivity, so these enter and exit animations apply to the
    // claim-photos transition.
    overridePendingTransition(R.anim.photo_pass_claim_photos_enter, R.anim.photo_pass_screen_behind);
  }

  @Override
  public final TopBar getTopBar() {
    return topBar;
  }

  @Override
  public final void showErrorBanner(PhotoPassBaseFragment photoPassBaseFragment, ErrorBanner errorBanner) {
    errorBannerController.showErrorBanner(photoPassBaseFragment, errorBanner);
  }

  @Override
  public final void hideErrorBanner(String fragmentTag) {
    errorBannerController.hideErrorBannerFragmentIfVisible(fragmentTag);
  }
}
