/*
 * Defines the navigation drawer entries as enum constants, each bundling a title string resource,
 * a header flag, an icon, a target class, an analytics click name and several behaviour flags.
 * Each constant is built once through the constructor and is only read back through getters.
 * isActivityNavigation tells whether the stored target is an Activity. That decides whether
 * getActivityClass or getFragmentClass is the meaningful view of the same stored class.
 */
package com.evtetec.wdpro.android.mdx.models;

import android.support.v7.app.AppCompatActivity;

import com.evtetec.wdpro.android.mdx.R;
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

public enum NavMenuItem {
  /**
   * Arguments follow the constructor's order, not the field order: title, header flag, icon,
   * target class, enabled, login required, analytics name, shown in menu, clear task. For FASTPASS
   * that reads enabled true, login required true, shown true, clear task false, and swapping two
   * booleans would still compile.
   */
  HOME(R.string.nav_menu_item_home_title, false, R.drawable.nav_menu_item_home, MdxFinderActivity.class, true, false, "Click_WDWMDXApp_GlobalNav_Home", true, false),
  TICKET_SALES(R.string.nav_menu_item_ticket_sales_title, false, R.drawable.nav_menu_item_ticket_sales, null, true, false, "Click_WDWMDXApp_GlobalNav_Plan_TicketSales", true, false),
  /**
   * BUY_MERCHANDISE is the only constant whose last argument, launchClearTask, is true.
   */
  BUY_MERCHANDISE(R.string.inbox_multichoice_negative_bttn, false, R.drawable.nav_menu_item_buy_merchandise, MerchAppDeepLinkActivity.class, true, false, "Click_WDWMDXApp_GlobalNav_Merch", true, true),
  MEMORY_MAKER(R.string.nav_menu_item_memory_maker_title, false, R.drawable.nav_menu_item_memory_maker, null, true, false, "Click_WDWMDXApp_GlobalNav_Plan_MemoryMaker", true, false),

  // Headers
  EXPLORE(R.string.nav_menu_item_explore, true, 0, null, true, false, null, true, false),
      /**
       * The deeper indentation only groups entries visually under the preceding header; no field
       * links an item to a header, so the relation exists only as position in values().
       */
      WAIT_TIMES(R.string.nav_menu_item_wait_times, false, R.drawable.magic_band_ch0300_icon, WaitTimesActivity.class, true, false, "Click_WDWMDXApp_GlobalNav_Explore_WaitTimes", true, false),
      PARK_HOURS(R.string.nav_menu_item_park_hours_title, false, R.drawable.nav_menu_item_park_hours, ParkHoursAndInfoActivity.class, true, false, "Click_WDWMDXApp_GlobalNav_Explore_ParkHours", true, false),
  /**
   * FASTPASS, DINING, PHOTOPASS and MY_ACCOUNT are the only constants that pass true for login
   * required.
   */
  FASTPASS(R.string.nav_menu_item_fastpass_title, false, R.drawable.nav_menu_item_fastpass, FastPassLandingActivity.class, true, true, "Click_WDWMDXApp_GlobalNav_Plan_FastPassPlus", true, false),
  DINING(R.string.inbox_multichoice_selected_positive_bttn, false, R.drawable.magic_band_ch6100_icon, DineLandingActivity.class, true, true, "Click_WDWMDXApp_GlobalNav_Plan_Dining", true, false),
  PHOTOPASS(R.string.nav_menu_item_photopass_title, false, R.drawable.nav_menu_item_photopass, MdxPhotoPassMainActivity.class, true, true, "Click_WDWMDXApp_GlobalNav_PhotoPass", true, false),
  /**
   * Header constants (EXPLORE, PROFILE, HELP_AND_SUPPORT) pass icon 0, a null target and a null
   * analytics name, so isActivityNavigation logs an error for them and returns false.
   */
  PROFILE(R.string.nav_menu_item_profile, true, 0, null, true, false, null, true, false),
     MY_ACCOUNT(R.string.nav_menu_item_my_account_title, false, R.drawable.nav_menu_item_my_account, ProfileTabViewActivity.class, true, true, "Click_WDWMDXApp_GlobalNav_MyAccount_Profile", true, false),
  HELP_AND_SUPPORT(R.string.nav_menu_item_help_and_support, true, 0, null, true, false, null, true, false),
      HELP_CENTER(R.string.nav_menu_item_help_center_title, false, R.drawable.nav_menu_item_help_center, HelpCenterActivity.class, true, false, "Click_WDWMDXApp_GlobalNav_HelpAndSupport", true, false),
        PRIVACY_AND_LEGAL(R.string.nav_menu_item_privacy_and_legal_title, false, R.drawable.nav_menu_item_privacy_and_legal, PrivacyAndLegalActivity.class, true, false, "Click_WDWMDXApp_GlobalNav_Help_PrivacyandLegal", true, false),
  FINDER_ACTIVITY(R.string.inbox_multichoice_selected, false, R.drawable.nav_menu_item_privacy_and_legal, MdxFinderActivity.class, true, false, "Click_WDWMDXApp_GlobalNav_Help_PrivacyandLegal", true, false),
  SIGN_IN(R.string.nav_menu_item_sign_in_title, false, R.drawable.nav_menu_item_sign_in, SignInFragment.class, true, false, "Click_WDWMDXApp_GlobalNav_Help_SignIn", true, false);


  /**
   * String resource id of the title, not text; it is unrelated to the enum's own name(), which is
   * what the log message in isActivityNavigation prints.
   */
  private int name;
  private boolean isHeader;
  private int leftIconId;
  /**
   * Kept untyped so one field can hold either kind of target; it is null for the headers and for
   * TICKET_SALES and MEMORY_MAKER.
   */
  private Class<?> navigationClass;  // Fragment or Activity
  private boolean showInMenu;
  private String analyticsClickName;
  private boolean isEnabled;
  private boolean launchClearTask;
  /**
   * The initializer runs before the constructor body, which always overwrites it.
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
   * The cast is unchecked because of erasure, so it never fails here and a class of the other kind
   * only fails where the caller uses it; check isActivityNavigation first.
   */
  public final Class<? extends BaseFragment> getFragmentClass() {
      return ( Class<? extends BaseFragment> ) navigationClass;
  }

  /**
   * Subclass of Activity
   */
  public final Class<? extends AppCompatActivity> getActivityClass() {
      // Same unchecked cast as getFragmentClass, meaningful only when isActivityNavigation is
      // true; it returns null for items without a target.
      return (Class<? extends AppCompatActivity>) navigationClass;
  }

  /**
   * isAssignableFrom also accepts subclasses of AppCompatActivity. A null target is logged through
   * DLog with the constant's name(), and the method then returns false rather than throwing.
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

  /**
   * Every constant passes true for showInMenu.
   */
  public final boolean showInNavigationDrawer() {
      return showInMenu;
  }

  public final boolean isLaunchClearTask() { return launchClearTask; }
}
