/*
 * Declares the entry points of the park library's Dagger component. Each inject method fills the
 * injected members of one dashboard fragment, library fragment or activity. getCarouselItems
 * returns the carousel item list straight from the component. Activities reach the component
 * through the application cast to MdxParkLibComponentProvider, as AboutActivity does in onCreate.
 */
package com.evtetec.wdpro.parklib;

import com.evtetec.wdpro.android.mdx.dashboard.fragments.MdxAnonymousDashboardFragment;
import com.evtetec.wdpro.android.mdx.dashboard.fragments.MdxAuthenticatedDashboardFragment;
import com.evtetec.wdpro.parklib.activities.AboutActivity;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;
import com.evtetec.wdpro.parklib.fragments.AboutFragment;
import com.evtetec.wdpro.parklib.fragments.HelpAndSupportFragment;
import com.evtetec.wdpro.parklib.fragments.PrivacyAndLegalViewFragment;
import com.evtetec.wdpro.support.fragments.CarouselFragment;

import java.util.ArrayList;

public interface MdxParkLibComponent {

  void inject(MdxAuthenticatedDashboardFragment mdxAuthenticatedDashboardFragment);

  void inject(MdxAnonymousDashboardFragment mdxAnonymousDashboardFragment);

  void inject(HelpAndSupportFragment helpAndSupportFragment);

  void inject(AboutFragment aboutFragment);

  void inject(PrivacyAndLegalViewFragment privacyAndLegalViewFragment);

  void inject(MdxFinderActivity mdxFinderActivity);

  void inject(AboutActivity aboutActivity);

  /**
   * A provision method: callers receive the list from the component itself rather than through
   * member injection.
   */
  ArrayList<CarouselFragment.CarouselItem> getCarouselItems();

}
