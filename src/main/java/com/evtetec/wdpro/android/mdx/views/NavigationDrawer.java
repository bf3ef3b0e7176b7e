/*
 * Builds and drives the side navigation drawer inside a host activity, which must implement
 * NavigationDrawerActivityActions. The constructor filters the menu enum into the visible item
 * list, wires up the drawer toggle, adapter and click listener, and restores the indicator state;
 * updateNavigationMenuItems later adds or removes ticket sales as the config changes. A click
 * flows through selectItem. It records analytics and then does one of four things: launches ticket
 * sales or Memory Maker, starts an activity through the Navigator, sends unauthenticated users
 * home, or builds a fragment and navigates to it. The adapter and the click listener share the
 * same mNavItems list, so list positions match rows.
 */
package com.evtetec.wdpro.android.mdx.views;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.activities.TicketSalesAssignFriendActivity;
import com.evtetec.wdpro.android.mdx.adapters.NavMenuItemAdapter;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfig;
import com.evtetec.wdpro.android.mdx.features.fastpass.landing.FastPassLandingActivity;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.NavMenuItem;
import com.evtetec.wdpro.android.mdx.photopass.MemoryMakerNavigator;
import com.evtetec.wdpro.android.mdx.utils.ViewUtils;
import com.evtetec.wdpro.android.util.FeatureToggles;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.GuestGroup;
import com.evtetec.wdpro.ticket_sales_lib.business.product.ProductCategoryType;
import com.evtetec.wdpro.ticket_sales_ui.SalesLauncher;
import com.evtetec.wdpro.ticket_sales_ui.TicketSalesLauncher;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Manages a Navigation Drawer component.
 */
public final class NavigationDrawer {

	/**
	 * Bundle key read in the constructor to restore whether the drawer indicator or the up arrow
	 * was showing.
	 */
	private static final String CURRENT_HOME_DRAWER_INDICATOR_STATE = "currentHomeIndicatorState";
	
	private DrawerLayout mDrawer;
	public ActionBarDrawerToggle mDrawerToggle;
	ListView mDrawerList;

	/**
	 * Visible menu items in display order. The adapter is built over this same list, so a change
	 * here shows up as changed rows after notifyDataSetChanged.
	 */
	List<NavMenuItem> mNavItems;

	public AppCompatActivity activity;

    /**
     * When set and itemSelected returns true, selectItem skips fragment navigation, but it still
     * checks the row and closes the drawer.
     */
    private NavigatorDrawerSelectionListener listener;

	/**
	 * Provides for the {@link NavigationDrawer} to have access to actions that it can't do per design, but are requested
	 * by user clicking on menu items.
	 *
	 */
	public static interface NavigationDrawerActivityActions {
		/**
		 * Shows a crouton message.
		 */
		public void showCroutonMessage();

		/**
		 * Navigates the user to the Home Screen.
		 */
		public void navigateHome();

		/**
		 * Gets the MdxConfig for current activity
		 */
		MdxConfig getMdxConfig();
	}

	private MdxSession session;
	private MdxApplication application;
	public FragmentManager.OnBackStackChangedListener onBackStackChangedListener;
    private Navigator navigator;
	NavigationDrawerActivityActions activityActions;

	public NavigationDrawer(AppCompatActivity activity, Bundle savedInstanceState, Navigator navigator) {

		try {
			// A host without the interface fails this cast, and the failure is rethrown as a
			// ClassCastException whose message names the requirement.
			this.activityActions = (NavigationDrawerActivityActions) activity;
		} catch (Exception e) {
			throw new ClassCastException(
					"Activity must implement NavigationDrawerActivityActions interface");
		}

		this.activity = activity;
        this.navigator = navigator;
		this.mDrawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		this.mDrawerList = (ListView) activity.findViewById(R.id.left_drawer);

		// Prepare the navigation menu items
		mNavItems = Lists.newArrayList(NavMenuItem.values());
		application = (MdxApplication) activity.getApplicationContext();
		session = application.session;

		// PhotoPass and merchandise appear if either their feature toggle or their remote config
		// flag is on; all other items follow their own showInNavigationDrawer flag. Example: with
		// the PhotoPass toggle off but ENABLE_PHOTO_PASS true, the PhotoPass row is shown.
		mNavItems = Lists.newArrayList(Collections2.filter(mNavItems, new Predicate<NavMenuItem>() {
			@Override
			public boolean apply(final NavMenuItem itemInput) {
				boolean needToShowItem = false;

				if (itemInput == NavMenuItem.PHOTOPASS) {
					boolean photoPassFeatureToggle = FeatureToggles.PHOTOPASS_ENABLE.isActive();
					boolean photoPassRemoteConfig = isRemoteConfigSet()
							&& activityActions
							.getMdxConfig()
							.getRemoteConfig()
							.getBooleanProperty(RemoteConfig.ConfigurationBooleanProperty.ENABLE_PHOTO_PASS);
					needToShowItem = photoPassFeatureToggle || photoPassRemoteConfig;
				} else if (itemInput == NavMenuItem.BUY_MERCHANDISE) {
					boolean mechanizeFeatureToggle = FeatureToggles.MERCH_APP_ENABLE.isActive();
					boolean mechanizeRemoteConfig = isRemoteConfigSet()
							&& activityActions
							.getMdxConfig()
							.getRemoteConfig()
							.getBooleanProperty(RemoteConfig.ConfigurationBooleanProperty.ENABLE_MERCH_INTEGRATION);
					needToShowItem = mechanizeFeatureToggle || mechanizeRemoteConfig;
				} else {
					needToShowItem = itemInput.showInNavigationDrawer();
				}
				return needToShowItem;
			}

			// Guards the remote config lookups: a missing config or remote config counts as false
			// instead of throwing a NullPointerException.
			private boolean isRemoteConfigSet() {
				return activityActions.getMdxConfig() != null &&
						activityActions.getMdxConfig().getRemoteConfig() != null;
			}

		}));
		// Runs before the adapter is attached, so only the list changes here and the adapter check
		// inside skips the notify.
		updateNavigationMenuItems();


        Drawable menuDrawerDrawable = mDrawer.getResources().getDrawable(R.drawable.nav_drawer_shadow);
        // Set the adjusted shadow
        mDrawer.setDrawerShadow(menuDrawerDrawable, GravityCompat.START);

		// ActionBarDrawerToggle ties together the the proper interactions
		// between the sliding drawer and the action bar app icon
		mDrawerToggle = new ActionBarDrawerToggle(activity, mDrawer, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close) {

			public void onDrawerClosed(final View view) {
			}

			// Hides the keyboard so it does not cover the drawer, and redraws every row against
			// the current item state each time the drawer opens.
			public void onDrawerOpened(final View drawerView) {
				ViewUtils.hideKeyboard(activity);
				((BaseAdapter) mDrawerList.getAdapter()).notifyDataSetChanged();
			};
		};
		mDrawer.setDrawerListener(mDrawerToggle);

		final NavMenuItemAdapter adapter = new NavMenuItemAdapter(application, mNavItems);
		mDrawerList.setAdapter(adapter);
		// Set the list's click listener
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

		// On first creation the bundle is null and the toggle keeps its default indicator.
		if (savedInstanceState != null) {
			// Set the previous state of the drawer indicator (i.e. if showing up arrow, don't change)
			mDrawerToggle.setDrawerIndicatorEnabled(savedInstanceState.getBoolean(CURRENT_HOME_DRAWER_INDICATOR_STATE));
		}
	}

	/**
	 * Keeps TICKET_SALES in mNavItems only while the config reports ticket sales as available,
	 * adding or removing it to match.
	 */
	public void updateNavigationMenuItems() {
		if (mNavItems != null) {
			boolean updateNavInterface = false;
			if (!application.mdxConfig.isTicketSalesAvailable()) {
				if (mNavItems.contains(NavMenuItem.TICKET_SALES)) {
					mNavItems.remove(NavMenuItem.TICKET_SALES);
					updateNavInterface = true;
				}
			} else {
				if (!mNavItems.contains(NavMenuItem.TICKET_SALES)) {
					// The insert index is the item's enum ordinal, so when no earlier items were
					// filtered out, it lands at its declared position.
					mNavItems.add(NavMenuItem.TICKET_SALES.ordinal(), NavMenuItem.TICKET_SALES);
					updateNavInterface = true;
				}
			}
			
			// Notifies only when the list actually changed and an adapter is already attached.
			if (updateNavInterface && mDrawerList != null && mDrawerList.getAdapter() != null) {
				((NavMenuItemAdapter) mDrawerList.getAdapter()).notifyDataSetChanged();
			}
		}
	}

	/*
	 * The click listeners for ListView in the navigation drawer
	 */
	private class DrawerItemClickListener implements ListView.OnItemClickListener {

		@Override
		public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
			// The row position indexes mNavItems directly, which is valid because the adapter
			// displays this same list.
			final NavMenuItem item = mNavItems.get(position);
			selectItem(item);
		}
	}

	/**
	 * Navigates to the destination of the selected menu item.
	 * 
	 * @param item
	 */
	public final void selectItem(final NavMenuItem item) {

        // A null or disabled item does nothing, and no analytics are sent for it.
        if (item != null && item.isEnabled()) {

            sendAnalyticsForClickedItem(item.getAnalyticsClickName());

            // Builds the ticket sales intent for the WDW guest group and general admission
            // category, with the configured sellable date and an exit entry that returns to
            // FastPass landing with clearTop.
            if (item == NavMenuItem.TICKET_SALES) {

				mDrawer.closeDrawers();
				Intent fastPassIntent = new Intent(activity, FastPassLandingActivity.class);

				Calendar sellableOnDate = application.mdxConfig.getTicketSalesSellableOnDate();

				TicketSalesLauncher.setScreenshotEnabled(FeatureToggles.TICKET_SALES_ENABLE_SCREENSHOT.isActive());
				IntentNavigationEntry confirmationExitNavigationEntry = new IntentNavigationEntry.Builder(fastPassIntent).clearTop().build();

				SalesLauncher builder = new TicketSalesLauncher(activity)
						.withGuestGroup(GuestGroup.WDW)
						.withProductCategoryType(ProductCategoryType.THEME_PARK_GENERAL_ADMISSIONS);

				builder.confirmationExitNavigation = confirmationExitNavigationEntry;
				builder.assignFriendActivityClass = TicketSalesAssignFriendActivity.class;
				builder.sellableOnDate = sellableOnDate;

				Intent ticketSalesIntent = builder.getIntent();

				IntentNavigationEntry.Builder intentBuilder = navigator.to(ticketSalesIntent);
				// isLaunchClearTask chooses between clearing the whole stack and clearing only the
				// activities above the target.
				if (item.isLaunchClearTask()) {
					intentBuilder.clearStack();
				} else {
					intentBuilder.clearTop();
				}
				intentBuilder.navigate();
			} else if (item == NavMenuItem.MEMORY_MAKER) {
				mDrawer.closeDrawers();
				Intent memoryMakerIntent = MemoryMakerNavigator.getIntent(activity);
				IntentNavigationEntry.Builder intentBuilder = navigator.to(memoryMakerIntent);
				if (item.isLaunchClearTask()) {
					intentBuilder.clearStack();
				} else {
					intentBuilder.clearTop();
				}
				intentBuilder.navigate();
			} else {
				final Class<? extends BaseFragment> fragmentClass = item.getFragmentClass();
				// An item with neither a fragment class nor activity navigation gets no action
				// beyond the analytics call.
				if (fragmentClass != null || item.isActivityNavigation()) {
					// When the user is not signed in, the item is stored on the session, a message
					// is shown, and the user is sent home instead of to the destination.
					if (item.isLoginRequired()
							&& !session.authenticationManager.isUserAuthenticated()) {
						session.setMenuItemToLaunch(item);
						activityActions.showCroutonMessage();
						mDrawer.closeDrawers();
						activityActions.navigateHome();

					} else {
						if (item.isActivityNavigation()) {

							mDrawer.closeDrawers();
							// Skips navigation when the host already is the target activity, so
							// choosing the current screen only closes the drawer.
							if (activity != null && !item.getActivityClass().isInstance(activity)) {
								Intent intent = new Intent(activity, item.getActivityClass());
								IntentNavigationEntry.Builder builder = navigator.to(intent);
								if (item.isLaunchClearTask()) {
									builder.clearStack();
								} else {
									builder.clearTop();
								}
								builder.navigate();
							}
						} else {
							// The listener gets the first chance to handle the selection;
							// returning true suppresses the fragment navigation below.
							if (listener == null || !listener.itemSelected()) {
								try {
									DLog.d("Navigating to fragment: %s", fragmentClass.getSimpleName());
									BaseFragment fragment;
									// Prefers a static getInstance() factory. Any failure, such as
									// no such method or an exception inside it, falls back to the
									// no-argument constructor. If that also fails, the outer catch
									// wraps the error in a RuntimeException.
									try {
										fragment = (BaseFragment) fragmentClass
												.getMethod("getInstance").invoke(null);
									} catch (Exception e) {
										fragment = fragmentClass.newInstance();
									}
									Bundle args = fragment.getArguments();
									if (args == null) {
										args = new Bundle();
									}
									// The display name is merged into any arguments the factory
									// already set, rather than replacing them.
									args.putString("com.evtetec.wdpro.android.mdx.fragment.name",
											activity.getString(item.getName()));
									fragment.setArguments(args);
									FragmentNavigationEntry.Builder builder = navigator.to(fragment);
									builder.clearHistory = true;
									builder.noPush = true;
									builder.navigate();
								} catch (Exception e) {
									throw new RuntimeException("The Fragment cannot be instantiated", e);
								}
							}
							// Checks by the item's position in the displayed list.
							int position = mNavItems.indexOf(item);
							if (position >= 0) {
								mDrawerList.setItemChecked(position, true);
							}
							mDrawer.closeDrawer(mDrawerList);
						}
					}
				}
			}
		}
	}

	/**
	 * LOCK_MODE_LOCKED_CLOSED also blocks opening by swipe, so while the up arrow shows, the
	 * drawer cannot be reached at all.
	 */
	public void enableGlobalNavDrawer(boolean shouldEnableGlobalNavDrawer) {
		mDrawerToggle.setDrawerIndicatorEnabled(shouldEnableGlobalNavDrawer);
		if (shouldEnableGlobalNavDrawer) {
			mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		} else {
			mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
	}

	/**
	 * Adds click details to the default analytics context. Example: the click name "photopass"
	 * gives the breadcrumb "global.nav:photopass" under the action "global.nav".
	 */
	public void sendAnalyticsForClickedItem(String analyticsClickName){
		AnalyticsHelper helper = application.analyticsHelper;
		Map<String, Object> contextData = helper.getDefaultContext();
		contextData.put("detail.main", "click");
		contextData.put("detail.action", "global.nav");
		contextData.put("detail.sub", analyticsClickName);
		String breadcrumbName = "global.nav:" + analyticsClickName;
		helper.trackActionWithCustomBreadcrumb("global.nav", breadcrumbName, contextData);
	}

    /**
     * Lets a host intercept fragment-type menu selections before selectItem navigates; the return
     * value tells whether the host handled it.
     */
    public interface NavigatorDrawerSelectionListener {
        boolean itemSelected();
    }
}
