/*
 * Hosts the photo gallery, or a loader that opens a single media item, in one content frame, and
 * serves as the navigation host those fragments call back into. On first creation the start
 * intent's extras choose which fragment to show. After recreation the fragment is looked up again
 * from the fragment manager. The currentFragment field is shared state: back handling, the error
 * banner's active check, incoming link and purchase results, and the resume-time A/B request all
 * test its type before acting. Signed-out users are sent away in both onCreate and onResume.
 */
package com.evtetec.wdpro.android.mdx.photopass;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.analytics.ABTestingHelper;
import com.evtetec.wdpro.analytics.AdobeABTestingHelper;
import com.evtetec.wdpro.android.mdx.activities.finder.FindPhotographersActivity;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.photopass_plus.PhotoPassPlusLauncher;
import com.evtetec.wdpro.photopass_plus.abtesting.ExperienceType;
import com.evtetec.wdpro.photopass_plus.models.PhotoPassProduct;
import com.evtetec.wdpro.photopass_plus.models.PurchasedProduct;
import com.evtetec.wdpro.photopasslib.PhotoPassLastCachedMediaUpdater;
import com.evtetec.wdpro.photopasslib.data.json.AssociationResponse;
import com.evtetec.wdpro.photopasslib.host.Navigation;
import com.evtetec.wdpro.photopasslib.service.MediaApiQuery;
import com.evtetec.wdpro.photopasslib.ui.ErrorBanner;
import com.evtetec.wdpro.photopasslib.ui.ErrorBannerController;
import com.evtetec.wdpro.photopasslib.ui.PhotoPassBackButtonFragment;
import com.evtetec.wdpro.photopasslib.ui.PhotoPassBaseFragment;
import com.evtetec.wdpro.photopasslib.ui.gallery.PhotoPassGalleryFragment;
import com.evtetec.wdpro.photopasslib.ui.linker.PhotoCardLinkedListener;
import com.evtetec.wdpro.photopasslib.ui.view.topbar.ActionBarTopBar;
import com.evtetec.wdpro.photopasslib.ui.view.topbar.TopBar;
import com.evtetec.wdpro.photopasslib.ui.viewer.PhotoPassViewerMedialistLoaderFragment;
import com.evtetec.wdpro.profile_ui.ui.anim.SlidingUpAnimation;
import com.evtetec.wdpro.ref_unify_messaging.model.PushNotificationData;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.BookingStatus;
import com.google.common.collect.Maps;

import java.util.Map;

public class MdxPhotoPassMainActivity extends MdxPhotoPassBaseActivity implements Navigation, PhotoPassGalleryFragment.Callbacks,
    PhotoPassViewerMedialistLoaderFragment.Callbacks {

  /**
   * FIRST_ENCOUNTER and FIRST_MEDIA_ITEM are the zero-based indices the gallery opens at when the
   * start intent does not name a media item.
   */
  private static final int FIRST_ENCOUNTER = 0;
  /**
   * The three ARG_ extras together make up a link to one media item; onCreate opens the loader
   * fragment only when all three are non-empty.
   */
  private static final String ARG_ENCOUNTER_ID = "encounter_id";

  private static final int FIRST_MEDIA_ITEM = 0;
  private static final String ARG_MEDIA_ID = "media_id";
  private static final String ARG_MEDIA_GUEST_ID = "media_guest_id";

  /**
   * Tags given to the content-frame fragment; the loader fragment is registered under FRAG_FINDER,
   * not a tag of its own.
   */
  private static final String FRAG_GALLERY = "fragGallery";
  private static final String FRAG_FINDER = "fragFinder";
  /**
   * Action name sent with the A/B testing request in onResume.
   */
  private static final String PHOTO_PASS_ENTRY = "MDX_PhotoPass_Entry";

  private ActionBarTopBar topBar;
  /**
   * The fragment currently in content_frame, reassigned on every swap so that the instanceof
   * checks in this class test what is actually shown.
   */
  private Fragment currentFragment;
  private ErrorBannerController errorBannerController;
  /**
   * Set in onCreate; onPause and onResume forward to it in matching order.
   */
  PhotoPassLastCachedMediaUpdater ppLastCachedMediaUpdater;

  @Override
  public final int getContentViewResId() {
    return R.layout.activity_profile_tab_view;
  }

  @TargetApi(16)
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ppLastCachedMediaUpdater = application.getPhotoPassComponent().getPhotoPassCachedMediaUpdater();
    topBar = new ActionBarTopBar(getSupportActionBar());
    // Returning right after finish() skips adding any fragment and building the error banner
    // controller.
    if (!session.authenticationManager.isUserAuthenticated()) {
      finish();
      return;
    }

    // A fresh launch builds the fragment from the intent; after recreation the fragment manager
    // has already restored it, so it is only looked up.
    if (savedInstanceState == null) {
      // Figure out the initial fragment from the start Intent.
      Intent i = getIntent();
      String startEncounterId = i.getStringExtra(ARG_ENCOUNTER_ID);
      String startMediaItemId = i.getStringExtra(ARG_MEDIA_ID);
      String startMediaGuestId = i.getStringExtra(ARG_MEDIA_GUEST_ID);

      // For example, an intent with encounter and media ids but no guest id falls through to the
      // gallery at encounter 0, item 0.
      if (!TextUtils.isEmpty(startEncounterId) && !TextUtils.isEmpty(startMediaItemId) && !TextUtils.isEmpty(startMediaGuestId)) {
        currentFragment = new PhotoPassViewerMedialistLoaderFragment(
            startEncounterId, startMediaItemId, startMediaGuestId);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, currentFragment, FRAG_FINDER).commit();
      } else {
        currentFragment = new PhotoPassGalleryFragment(FIRST_ENCOUNTER, FIRST_MEDIA_ITEM);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, currentFragment, FRAG_GALLERY).commit();
      }
    } else {
      // Keeps the field in step with whichever fragment the system restored into content_frame.
      currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    // The controller receives savedInstanceState so it can restore banner state written by
    // onSaveInstanceState. The override compares against the field at call time, so only the
    // fragment now shown counts as active.
    errorBannerController = new ErrorBannerController(this, savedInstanceState) {
      @Override
      protected final boolean isAnActiveFragment(PhotoPassBaseFragment fragment) {
        return fragment == currentFragment;
      }
    };

    DLog.d("Gallery onCreate");
    // The launch intent goes through the same result handling as later intents delivered to
    // onNewIntent.
    processIntent(getIntent());

  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Banner state goes into the same bundle that onCreate later hands back to the controller.
    errorBannerController.onSaveInstanceState(outState);
  }

  @Override
  public void onBackPressed() {
    boolean handled = false;
    // The fragment gets the first chance at the back press; the default behaviour runs only if it
    // returns false or cannot handle back presses.
    if (currentFragment != null && currentFragment instanceof PhotoPassBackButtonFragment) {
      handled = ((PhotoPassBackButtonFragment) currentFragment).handleBackPressed();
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
  public final void navigateToLinkPhotosActivity() {
    Intent intent = new Intent(this, MdxPhotoPassClaimPhotosActivity.class);
    startActivity(intent);
    // Plays the shared slide-up transition after the start, so it applies to the activity just
    // launched.
    MdxPhotoPassCommonNav.slideNextActivityUp(this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    DLog.d("Gallery onNewIntent");
    processIntent(intent);
  }

  /**
   * Two independent checks on the intent. A serialized link response under "MediaLinkId" hands its
   * media count to a listening fragment. A purchase result starts activation only when the gallery
   * is shown, the order is booked, the product is one of three types, and a guest media id is
   * present. If any of these is missing, the intent is ignored without a message.
   */
  private void processIntent(Intent intent) {
    AssociationResponse associationResponse;

    if (currentFragment instanceof PhotoCardLinkedListener) {
      associationResponse =
          (AssociationResponse) intent.getSerializableExtra("MediaLinkId");
      if (associationResponse != null) {
        final PhotoCardLinkedListener callback = (PhotoCardLinkedListener) currentFragment;
        callback.photoCardLinked(associationResponse.mediaCount);
      }
    }

    if (currentFragment instanceof PhotoPassGalleryFragment) {
      PurchasedProduct purchasedProduct = PhotoPassPlusLauncher.getPurchasedProduct(intent);
      if (purchasedProduct != null) {

        if (purchasedProduct.orderStatus == BookingStatus.BOOKED) {
          PhotoPassProduct photoPassProduct = purchasedProduct.photoPassProduct;
          DLog.d("Successfully purchased: %s", photoPassProduct.name());

          // Only Memory Maker products get activated
          if (photoPassProduct == PhotoPassProduct.LEGACY_MEMORY_MAKER || photoPassProduct == PhotoPassProduct.ONE_DAY_MEMORY_MAKER
            || photoPassProduct == PhotoPassProduct.MULTI_DAY_MEMORY_MAKER) {
            // The purchase carries the guest media id; without one there is nothing to activate.
            String guestMediaId = purchasedProduct.guestMediaId;
            if (guestMediaId != null) {
              DLog.d("Activating %s for guest media id: %s", photoPassProduct.name(), guestMediaId);
              ((PhotoPassGalleryFragment) currentFragment).startActivation(guestMediaId);
            }
          }
        }
      }
    }
  }

  @Override
  public final void navigateToFindPhotographers() {
    final Intent intent = FindPhotographersActivity.getLaunchIntent(this);
    // Uses the navigator inherited from the base activity so the finder screen opens with a
    // slide-up animation.
    navigator.to(intent).withAnimations(new SlidingUpAnimation()).navigate();
  }

  @Override
  public final void navigateToViewer(MediaApiQuery query, int encounterZeroBasedIndex, 
      int zeroBasedMediaItemIndex) {
    // The indices are passed through unchanged as intent extras; the viewer falls back to 0 for
    // any that are missing.
    Intent intent = MdxPhotoPassViewerActivity.newIntent(this, query,
        encounterZeroBasedIndex, zeroBasedMediaItemIndex);
    startActivity(intent);
    MdxPhotoPassCommonNav.slideNextActivityUp(this);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only request code 65280 is handled here; every other code goes to the base class.
    switch (requestCode) {
      case 65280 :
        // A result other than RESULT_OK is dropped. On success the response is read under the same
        // "MediaLinkId" key that processIntent uses.
        if (resultCode == Activity.RESULT_OK) {
          if (currentFragment instanceof PhotoCardLinkedListener) {
            AssociationResponse associationResponse;
            associationResponse = (AssociationResponse) data.getSerializableExtra("MediaLinkId");
            PhotoCardLinkedListener callback = (PhotoCardLinkedListener) currentFragment;
            callback.photoCardLinked(associationResponse.mediaCount);
          } else {
            DLog.w("Ignoring link result. No fragment listening");
          }
        }
        break;

      default:
        super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onPause() {
    // The updater is paused before super.onPause and resumed after super.onResume, mirroring the
    // lifecycle order.
    ppLastCachedMediaUpdater.onPause();
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();

    // Checked again on every resume so a session that ended while the screen was in the background
    // closes it on return.
    if (!session.authenticationManager.isUserAuthenticated()) {
      finish();
      return;
    }

    // The A/B request is sent only while the gallery or loader fragment is shown, testing is
    // enabled in config, and a defined experience type is set.
    if (currentFragment instanceof PhotoPassGalleryFragment || currentFragment instanceof PhotoPassViewerMedialistLoaderFragment) {
      if (MdxConfig.isABTestingEnabled()) {
        MdxApplication mdxApplication = (MdxApplication) getApplicationContext();

        if (mdxApplication.abExperienceType != null && !mdxApplication.abExperienceType.equals(ExperienceType.UNDEFINED)) {
          // The request carries the user id, package name, experience code and version code; the
          // callback is empty, so the response has no effect here.
          Map<String, Object> parameters = Maps.newHashMap();
          parameters.put("swid", session.getSwid());
          parameters.put("host", getPackageName());
          parameters.put("experience", application.abExperienceType.experienceCode);
          parameters.put("app_version", application.getVersionCode());

          AdobeABTestingHelper abTestingAdobeHelper = new AdobeABTestingHelper();
          abTestingAdobeHelper.executeRequest(PHOTO_PASS_ENTRY, "", parameters,
              new ABTestingHelper.ABTestingCallback() {
                @Override
                public void processResponse() {

                }
              }
          );
          DLog.d("PhotoPass A/B testing experience action called");
        }
      }
    }

    // Reached only by an authenticated user, because the signed-out path returns earlier.
    ppLastCachedMediaUpdater.onResume();
  }

  public static Intent createIntentToShowPhotoPassGallery(Context context) {
    Intent intent = new Intent(context, MdxPhotoPassMainActivity.class);
    // With FLAG_ACTIVITY_CLEAR_TOP, any activities above an existing instance in the task are
    // closed, so the gallery ends up on top.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    return intent;
  }

  public static Intent intentToLaunch(Context activityContext) {
    // A plain launch intent with no flags, unlike createIntentToShowPhotoPassGallery.
    return new Intent(activityContext, MdxPhotoPassMainActivity.class);
  }

  @Override
  public final void navigateToGallery(int encounterZeroBasedIndex, 
      int zeroBasedMediaItemIndex) {
    // Swaps the gallery in and updates currentFragment in the same step, so later type checks see
    // the new fragment.
    currentFragment = new PhotoPassGalleryFragment(encounterZeroBasedIndex, zeroBasedMediaItemIndex);
    getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, currentFragment, FRAG_GALLERY).commit();
  }

  @Override
  public final void navigateToGalleryFromPush(int encounterZeroBasedIndex, int zeroBasedMediaItemIndex,
      PushNotificationData notificationData) {
    // Same swap as navigateToGallery, but the gallery also receives the push notification data.
    currentFragment = new PhotoPassGalleryFragment(encounterZeroBasedIndex, zeroBasedMediaItemIndex, notificationData);
    getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, currentFragment, FRAG_GALLERY).commit();
  }

  @Override
  public final void cancelNavigation() {
    finish();
  }

  /**
   * Button click to trigger Memory Maker purchase flow
   */
  public void buyEmptyGalleryMemoryMaker(View v) {
    Navigator navigator = new Navigator(this);
    // Starts the purchase flow with both extra arguments null.
    navigator.to(MemoryMakerNavigator.getIntent(this, null, null)).navigate();
  }

  /**
   * Button click to trigger Memory Maker activation
   */
  public void activateEmptyGalleryMemoryMaker(View v) {
    // Does nothing unless the gallery is shown, because the activation info is read from the
    // gallery fragment.
    if (currentFragment instanceof PhotoPassGalleryFragment) {
      PhotoPassGalleryFragment galleryFragment = (PhotoPassGalleryFragment) currentFragment;
      Intent intent = MdxEntitlementActivationActivity.createIntentToActivateEntitlement(this, galleryFragment.emptyGalleryActivationInfo);
      startActivity(intent);
    }
  }
}
