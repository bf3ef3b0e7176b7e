/*
 * Shows one media query in a full viewer fragment, opened at the encounter and item indices passed
 * in the launch intent built by newIntent. The activity gives the fragment its top bar and error
 * banners, and it closes when the user is signed out on create or resume. The up button, the back
 * button and finish all end the screen, and finish plays a custom exit animation. The cached-media
 * updater is paused and resumed along with the activity.
 */
package com.evtetec.wdpro.android.mdx.photopass;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.photopasslib.PhotoPassLastCachedMediaUpdater;
import com.evtetec.wdpro.photopasslib.host.Navigation;
import com.evtetec.wdpro.photopasslib.service.MediaApiQuery;
import com.evtetec.wdpro.photopasslib.ui.ErrorBanner;
import com.evtetec.wdpro.photopasslib.ui.ErrorBannerController;
import com.evtetec.wdpro.photopasslib.ui.PhotoPassBackButtonFragment;
import com.evtetec.wdpro.photopasslib.ui.PhotoPassBaseFragment;
import com.evtetec.wdpro.photopasslib.ui.view.topbar.ActionBarTopBar;
import com.evtetec.wdpro.photopasslib.ui.view.topbar.TopBar;
import com.evtetec.wdpro.photopasslib.ui.viewer.PhotoPassViewerFragment;

public class MdxPhotoPassViewerActivity extends MdxPhotoPassBaseActivity implements Navigation, TopBar.TopBarListener {

  private static final String EXTRA_QUERY = "query";
  private static final String EXTRA_ENCOUNTER_INDEX = "encounterIndex";
  private static final String EXTRA_MEDIA_ITEM_INDEX = "mediaItemIndex";

  private static final String FRAG_ACTIVATE = "fragActivate";
  private static final String CURRENT_FRAGMENT = "CurrentFragment";

  private ActionBarTopBar topBar;
  private ErrorBannerController errorBannerController;
  /**
   * Set true at the end of onCreate and false in onDestroy.
   */
  private boolean isAlive;
  private Fragment currentFragment;
  private PhotoPassLastCachedMediaUpdater ppLastCachedMediaUpdater;

  /**
   * Packs the query and both zero-based indices as extras under the keys that onCreate reads back.
   */
  public static final Intent newIntent(Activity source, MediaApiQuery query, int encounterZeroBasedIndex, 
      int zeroBasedMediaItemIndex) {
    Intent intent = new Intent(source, MdxPhotoPassViewerActivity.class);
    intent.putExtra(EXTRA_QUERY, query);
    intent.putExtra(EXTRA_ENCOUNTER_INDEX, encounterZeroBasedIndex);
    intent.putExtra(EXTRA_MEDIA_ITEM_INDEX, zeroBasedMediaItemIndex);
    return intent;
  }

  @Override
  public final int getContentViewResId() {
    return R.layout.activity_photo_pass_viewer;
  }

  @SuppressLint("NewApi")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ppLastCachedMediaUpdater = application.getPhotoPassComponent().getPhotoPassCachedMediaUpdater();

    // A signed-out user gets no fragment, top bar or banner controller, because the method returns
    // right after finish.
    if (!session.authenticationManager.isUserAuthenticated()) {
      finish();
      return;
    }

    ppLastCachedMediaUpdater = application.getPhotoPassComponent().getPhotoPassCachedMediaUpdater();

    topBar = new ActionBarTopBar(getSupportActionBar()) {

      @Override
      public final void hide(TopBar.HideShowAnimationOption suggestedAnimation, float animationFinalY) {
        super.hide(suggestedAnimation, animationFinalY);
      }

      @Override
      public final void show(TopBar.HideShowAnimationOption suggestedAnimation) {
        super.show(suggestedAnimation);
      }
    };

    // getSupportActionBar may return null, so the up arrow is enabled only when an action bar
    // exists; taps on it reach onUpClicked.
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    topBar.setTitle(getString(R.string.title_action_bar));

    if (savedInstanceState == null) {
      MediaApiQuery query = (MediaApiQuery) getIntent().getSerializableExtra(EXTRA_QUERY);
      // A missing index extra defaults to 0, the first encounter or first item.
      int encounterZeroBasedIndex = getIntent().getIntExtra(EXTRA_ENCOUNTER_INDEX, 0);
      int zeroBasedMediaItemIndex = getIntent().getIntExtra(EXTRA_MEDIA_ITEM_INDEX, 0);

      // only add the fragment if this is not a saved state
      currentFragment = new PhotoPassViewerFragment(query, encounterZeroBasedIndex, 
              zeroBasedMediaItemIndex);

      getSupportFragmentManager().beginTransaction()
          .add(R.id.content_frame, currentFragment)
          .commit();
    } else {
      // After recreation the field is set only if a fragment tagged CURRENT_FRAGMENT is found;
      // otherwise it stays null.
      Fragment savedFragment = getSupportFragmentManager().findFragmentByTag(CURRENT_FRAGMENT);
      if (savedFragment != null) {
        currentFragment = savedFragment;
      }
    }

    errorBannerController = new ErrorBannerController(this, savedInstanceState);
    isAlive = true;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    errorBannerController.onSaveInstanceState(outState);
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.photo_pass_screen_behind, R.anim.photo_pass_viewer_exit);
  }

  @Override
  public void onBackPressed() {
    // Reads the fragment from the fragment manager instead of the field, so it works even when the
    // field was not restored.
    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
    boolean handled = false;
    if (fragment != null && fragment instanceof PhotoPassBackButtonFragment) {
      handled = ((PhotoPassBackButtonFragment) fragment).handleBackPressed();
    }
    if (!handled) {
      super.onBackPressed();
    }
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

  @Override
  public final void onUpClicked() {
    finish();
  }

  @Override
  public final void onBackClicked() {
    finish();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Closes the screen when the session ended while the activity was in the background.
    if (!session.authenticationManager.isUserAuthenticated()) {
      finish();
    }

    ppLastCachedMediaUpdater.onResume();
  }

  @Override
  public void onPause() {
    ppLastCachedMediaUpdater.onPause();
    super.onPause();
  }

  @Override
  public void onDestroy() {
    isAlive = false;
    super.onDestroy();
  }
}
