/*
 * Base for the magic band screens. When the activity is created it requires the host activity to
 * act as the navigation listener, then fetches the managers and API client from the component
 * objects. It also supplies a default title and analytics page name that subclasses override.
 */
package com.evtetec.wdpro.android.mdx.profile.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.MdxProfileManager;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsManager;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsOrdersApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;

public class MagicBandsBaseFragment extends MdxProfileBaseFragment {
  protected AuthenticationManager authenticationManager;
  protected FriendManager friendManager;
  protected MagicBandsOrdersApiClient mbApiClient;
  protected MagicBandsManager magicBandsManager;
  protected MdxProfileManager mdxProfileManager;
  protected MagicBandsNavigationListener navigationListener;

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // A host activity without MagicBandsNavigationListener fails immediately with an
    // IllegalStateException naming that activity.
    if (getActivity() instanceof MagicBandsNavigationListener) {
      this.navigationListener = (MagicBandsNavigationListener) getActivity();
    } else {
      throw new IllegalStateException(getActivity().toString() + " must implement MagicBandsNavigationListener");
    }
    this.authenticationManager = mdxManagerComponent.getAuthenticationManager();
    this.friendManager = this.mdxManagerComponent.getFriendManager();
    this.mbApiClient = apiClientComponent.getMagicBandsApiClient();
    this.magicBandsManager = this.mdxManagerComponent.getMagicBandsManager();
    this.mdxProfileManager = this.mdxManagerComponent.getProfileManager();
  }

  @Override
  protected int getHeaderTitle() {
    return R.string.magic_bands_and_cards_title;
  }

  /**
   * The default page name is the simple class name, "MagicBandsBaseFragment".
   */
  @Override
  public String getAnalyticsPageName() {
    return MagicBandsBaseFragment.class.getSimpleName();
  }

  /**
   * Implemented by the host activity. navigateToMagicBandDetail takes either a single id string or
   * a whole argument Bundle, and navigateToMagicBandsList takes an xid with or without a band
   * count.
   */
  public interface MagicBandsNavigationListener {
    void navigateMoreAboutMagicBands();

    void navigateToMagicBandsList(String xid, int numBands);

    void navigateToMagicBandDetail(String componentId);

    void navigateToMagicBandsList(String xid);

    void navigateToHelpCenter();

    void navigateToMagicBandsCastPassesList();

    void navigateToMagicBandDetail(Bundle bundle);

    void navigateToHome();

    void navigateToManagedGuestsMagicBands();

    void navigateToResetPinGuestPicker();

    void navigateToTickeratorActivity(Fragment parentFrag);
  }

}
