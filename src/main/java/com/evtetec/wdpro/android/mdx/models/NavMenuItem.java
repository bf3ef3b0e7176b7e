package com.evtetec.wdpro.android.mdx.models;

import android.support.v7.app.AppCompatActivity;

import com.evtetec.wdpro.android.mdx.activities.deeplink.MerchAppDeepLinkActivity;
import com.evtetec.wdpro.android.mdx.activities.finder.ParkHoursAndInfoActivity;
import com.evtetec.wdpro.android.mdx.activities.finder.WaitTimesActivity;
import com.evtetec.wdpro.android.mdx.activities.helpandsupport.HelpCenterActivity;
import com.evtetec.wdpro.android.mdx.activities.helpandsupport.PrivacyAndLegalActivity;
import com.evtetec.wdpro.dine.activity.DineLandingActivity;
import com.evtetec.wdpro.android.mdx.features.fastpass.landing.FastPassLandingActivity;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.photopass.MdxPhotoPassMainActivity;
import com.evtetec.wdpro.android.mdx.profile.ui.activity.ProfileTabViewActivity;
import com.evtetec.wdpro.android.mdx.profile.ui.fragment.SignInFragment;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;

/**
 * Entries of the navigation menu. The constructor's argument order differs from the field order:
 * isEnabled and isLoginRequired come before analyticsClickName, then showInMenu, then
 * launchClearTask. So BUY_MERCHANDISE is the only entry with launchClearTask true, and FASTPASS,
 * DINING, PHOTOPASS and MY_ACCOUNT require login.
 */
public enum NavMenuItem {
  HOME(2131233916, false, 2130838724, MdxFinderActivity.class, true, false, "Click_WDWMDXApp_GlobalNav_Home", true, false),
  TICKET_SALES(2131233928, false, 2130838607, null, true, false, "Click_WDWMDXApp_GlobalNav_Plan_TicketSales", true, false),
  BUY_MERCHANDISE(2131233908, false, 2130838198, MerchAppDeepLinkActivity.class, true, false, "Click_WDWMDXApp_GlobalNav_Merch", true, true),
  MEMORY_MAKER(2131233918, false, 2130838744, null, true, false, "Click_WDWMDXApp_GlobalNav_Plan_MemoryMaker", true, false),

  // Headers
  EXPLORE(2131233911, true, 0, null, true, false, null, true, false),
      WAIT_TIMES(2131233929, false, 2130838691, WaitTimesActivity.class, true, false, "Click_WDWMDXApp_GlobalNav_Explore_WaitTimes", true, false),
      PARK_HOURS(2131233922, false, 2130838512, ParkHoursAndInfoActivity.class, true, false, "Click_WDWMDXApp_GlobalNav_Explore_ParkHours", true, false),
  FASTPASS(2131233913, false, 2130838711, FastPassLandingActivity.class, true, true, "Click_WDWMDXApp_GlobalNav_Plan_FastPassPlus", true, false),
  DINING(2131233910, false, 2130838700, DineLandingActivity.class, true, true, "Click_WDWMDXApp_GlobalNav_Plan_Dining", true, false),
  PHOTOPASS(2131233923, false, 2130838757, MdxPhotoPassMainActivity.class, true, true, "Click_WDWMDXApp_GlobalNav_PhotoPass", true, false),
  PROFILE(2131233925, true, 0, null, true, false, null, true, false),
     MY_ACCOUNT(2131233919, false, 2130838762, ProfileTabViewActivity.class, true, true, "Click_WDWMDXApp_GlobalNav_MyAccount_Profile", true, false),
  HELP_AND_SUPPORT(2131233915, true, 0, null, true, false, null, true, false),
      HELP_CENTER(2131233914, false, 2130838723, HelpCenterActivity.class, true, false, "Click_WDWMDXApp_GlobalNav_HelpAndSupport", true, false),
        PRIVACY_AND_LEGAL(2131233924, false, 2130838761, PrivacyAndLegalActivity.class, true, false, "Click_WDWMDXApp_GlobalNav_Help_PrivacyandLegal", true, false),
  FINDER_ACTIVITY(2131233909, false, 2130838761, MdxFinderActivity.class, true, false, "Click_WDWMDXApp_GlobalNav_Help_PrivacyandLegal", true, false),
  SIGN_IN(2131233927, false, 2130838778, SignInFragment.class, true, false, "Click_WDWMDXApp_GlobalNav_Help_SignIn", true, false);


  private int name;
  private boolean isHeader;
  private int leftIconId;
  /**
   * Holds an Activity class, a Fragment class or null; isActivityNavigation tells which getter
   * applies.
   */
  private Class<?> navigationClass;  // Fragment or Activity
  private boolean showInMenu;
  private String analyticsClickName;
  private boolean isEnabled;
  private boolean launchClearTask;
  /**
   * The initializer is always overwritten by the constructor.
   */
  private boolean isLoginRequired = false;

  NavMenuItem(int name, boolean isHeader, int leftIconId, Class<?> navigationClass,
      boolean isEnabled, boolean isLoginRequired, String analyticsClickName, boolean showInMenu,
                  boolean launchClearTask) {
      this.name = name;
      this.isHeader = isHeader;
      this.leftIconId = leftIconId;
      this.navigationClass = navigationClass;
      this.isEnabled = isEnabled;
      this.isLoginRequired = isLoginRequired;
      this.analyticsClickName = analyticsClickName;
      this.showInMenu = showInMenu;
      this.launchClearTask = launchClearTask;
  }

  public final int getName() {
      return name;
  }

  public final boolean isHeader() {
      return isHeader;
  }

  public final int getLeftIconId() {
      return leftIconId;
  }

  /**
   * Unchecked cast that never fails here, so check isActivityNavigation() first. Headers return
   * null.
   */
  public final Class<? extends BaseFragment> getFragmentClass() {
      return ( Class<? extends BaseFragment> ) navigationClass;
  }

  /**
   * Subclass of Activity
   */
  public final Class<? extends AppCompatActivity> getActivityClass() {
      return (Class<? extends AppCompatActivity>) navigationClass;
  }

  /**
   * A null class logs an error and counts as non-activity navigation, so every header logs when
   * asked.
   */
  public final boolean isActivityNavigation() {
      if (navigationClass == null) {
          DLog.e("NavMenuItem.navigationClass is null in %s", this.name());
          return false;
      } else {
          return AppCompatActivity.class.isAssignableFrom(navigationClass);
      }
  }

  public final boolean isEnabled() {
      return isEnabled;
  }

  public final boolean isLoginRequired() {
      return isLoginRequired;
  }

  public final String getAnalyticsClickName() {
      return analyticsClickName;
  }

  public final boolean showInNavigationDrawer() {
      return showInMenu;
  }

  public final boolean isLaunchClearTask() { return launchClearTask; }
}
