/*
 * Shows the user's linked tickets and passes in a swipeable pager, with an expandable info list
 * below it, pull-to-refresh, and error banners. onCreate reads feature flags and policy and
 * calendar maps from the arguments, and onCreateView builds the header, title and footer views
 * plus the optional action delegates. Every onResume and every pull starts fetchTicketsAndPasses,
 * which shows the loader and asks offlineContentManager for data. The result arrives through the
 * Otto @Subscribe handler onFetchTicketsAndPasses, which refills the shared entitlements list,
 * updates the pager, details, delegates and analytics, and decides which banner to show. Settling
 * on a page runs the same detail and delegate update through the page listener, and
 * hasPendingFetch carries a deferred refetch to the next reachable-network event.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.widget.pull_to_refresh.handler.PtrDefaultHandlerImpl;
import com.evtetec.wdpro.support.widget.pull_to_refresh.handler.PtrHandler;
import com.evtetec.wdpro.support.widget.pull_to_refresh.view.PtrDisneyContainer;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesConfiguration;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesConstants;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesIntentsLauncher.CalendarType;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesIntentsLauncher.PolicyType;
import com.evtetec.wdpro.ticketsandpasses.data.CalendarData;
import com.evtetec.wdpro.ticketsandpasses.data.EntitlementsDataEvent;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.TicketEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.AnnualPass;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Policy;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.managers.LinkManager;
import com.evtetec.wdpro.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.ListOfEntitlementsResponse;
import com.evtetec.wdpro.ticketsandpasses.ui.R;
import com.evtetec.wdpro.ticketsandpasses.ui.activities.TicketsAndPassesViewActivity;
import com.evtetec.wdpro.ticketsandpasses.ui.adapters.PassportInfoAdapter;
import com.evtetec.wdpro.ticketsandpasses.ui.fragments.delegates.APRenewalDelegate;
import com.evtetec.wdpro.ticketsandpasses.ui.fragments.delegates.APUpgradeDelegate;
import com.evtetec.wdpro.ticketsandpasses.ui.fragments.delegates.CalendarDelegate;
import com.evtetec.wdpro.ticketsandpasses.ui.fragments.delegates.DeleteDelegate;
import com.evtetec.wdpro.ticketsandpasses.ui.fragments.delegates.PassReminderDelegate;
import com.evtetec.wdpro.ticketsandpasses.ui.fragments.delegates.ReassignDelegate;
import com.evtetec.wdpro.ticketsandpasses.ui.fragments.delegates.TicketsAndPassesViewDelegate;
import com.evtetec.wdpro.ticketsandpasses.ui.listeners.ExpandableListViewOnScrollDownListener;
import com.evtetec.wdpro.ticketsandpasses.ui.listeners.OnGroupExpandedListener;
import com.evtetec.wdpro.ticketsandpasses.ui.listeners.OnScrollDownListener;
import com.evtetec.wdpro.ticketsandpasses.ui.listeners.ScrollFragmentNotifier;
import com.evtetec.wdpro.ticketsandpasses.ui.listeners.TicketsAndPassesDelegateCallbackListener;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.TicketsAndPassesViewDelegateManager;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.TicketsAndPassesViewDelegateManagerImpl;
import com.evtetec.wdpro.ticketsandpasses.ui.views.EntitlementViewPager;
import com.evtetec.wdpro.ticketsandpasses.utils.PtrDisplayMessageHeader;
import com.evtetec.wdpro.ticketsandpasses.utils.TicketsAndPassesAccessibilityUtil;
import com.evtetec.wdpro.ticketsandpasses.utils.TicketsAndPassesAnalyticsUtils;
import com.evtetec.wdpro.ticketsandpasses.utils.TicketsAndPassesDateUtils;
import com.evtetec.wdpro.ticketsandpasses.utils.TicketsAndPassesStringUtils;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.zxing.pdf417.PDF417Writer;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class TicketsAndPassesViewFragment extends TicketsAndPassesViewBaseFragment
    implements ScrollFragmentNotifier, TicketsAndPassesDelegateCallbackListener {

  /**
   * Row index that scrollExpandableListViewToTop selects after starting the smooth scroll, so the
   * list ends on the first row even if the animation is cut short.
   */
  private static final int FIRST_POSITION_TO_DISPLAY = 0;

  private PtrDisplayMessageHeader ptrDisplayMessageHeader;
  private PtrDisneyContainer ptrContainer;

  /**
   * Delay in milliseconds before accessibility focus is moved to the activity's header after an
   * error banner is dismissed.
   */
  private static final int ACCESSIBILITY_SCANNER_DELAY = 1000; // ms

  private View rootView;

  /**
   * Set when a fetch starts while the service is unreachable, or when a new list is shorter than
   * the pager's current page. A reachable-network event clears it and fetches again, and while it
   * is set, offline results show the offline error text with retry instead of the refreshing text.
   */
  private AtomicBoolean hasPendingFetch = new AtomicBoolean(false);

  private TicketsAndPassesConfiguration ticketsAndPassesConfiguration;
  private OnTicketsAndPassesViewListener listener;
  private OnScrollDownListener listenerOnScrollDown;

  /**
   * Created once in onCreate and afterwards only cleared and refilled, never replaced, because
   * this same instance is handed to the pager adapter and APRenewalDelegate. It is also the lock
   * shared by fetch handling and page-settle handling.
   */
  private List<Entitlement> entitlements;
  /**
   * This instance is passed to CalendarDelegate, so fetch results copy their blockout maps into it
   * rather than replacing the object.
   */
  private CalendarData calendarData;

  private TextView ticketCount;

  private EntitlementViewPager entitlementViewPager;
  private Picasso picasso;
  private TextView passportInfoTitle;
  private TextView policyTitle;
  private TextView policyContent;


  private TextView finePrint;
  private ExpandableListView passportInfoExpListView;
  private PassportInfoAdapter passportInfoListAdapter;
  private List<String> expandableItemsTitle;
  private List<String> expandableItemsContent;

  /**
   * Both maps come from the arguments bundle. calendarConfig is null-checked before use, but
   * policyConfig is read without a check in onCreateView and
   * displayDetailFromEntitlementsPosition, so the bundle must supply it.
   */
  private Map<Entitlement.Type, CalendarType> calendarConfig;
  private Map<Entitlement.Type, PolicyType> policyConfig;
  /**
   * Feature switches read in onCreate; Bundle.getBoolean yields false for a missing key, so a
   * feature is off unless its key is set.
   */
  private boolean isTicketCountAvailable;
  private boolean isDeleteAvailable;
  private boolean isTicketTransferAvailable;
  private boolean isPassReminderAvailable;
  private boolean isAPRenewalAvailable;
  private boolean isAPUpgradeAvailable;

  private boolean isFastPassEnabled;

  private RelativeLayout loaderRelativeLayout;
  private LinearLayout policyInfoLayout;
  /**
   * footerView exists only when some type maps to NORMAL_POLICY; without it, policyInfoLayout,
   * policyTitle, policyContent and finePrint stay null.
   */
  private ViewGroup headerView;
  private ViewGroup footerView;
  private View passportInfoTitleView;
  /**
   * Copied from the host activity on each resume. The first successful fetch that contains a
   * matching id moves the pager to it and clears this field.
   */
  private String lastLinkedEntitlementId;
  /**
   * Whether the most recent successful fetch came from an offline copy; delegates can read it
   * through isOfflineCopy().
   */
  private boolean isOfflineCopy;

  /**
   * Filled by onActivityResult from the upgrade flow. While it is non-empty it replaces any fetch
   * banner text and disables retry, and the banner's dismiss callback resets it to empty.
   */
  private String errorMessageFromResult = "";

  /**
   * Latest full response, kept so the blockout check for analytics can run both after a fetch and
   * after a page change.
   */
  private ListOfEntitlementsResponse listOfEntitlementsResponse;

  /**
   * The bundle must carry the keys read in onCreate, including a non-null policyConfig map.
   */
  public static TicketsAndPassesViewFragment newInstance(Bundle ticketsAndPassesConfigurationBundle) {
    TicketsAndPassesViewFragment fragment = new TicketsAndPassesViewFragment();
    fragment.setArguments(ticketsAndPassesConfigurationBundle);
    return fragment;
  }

  private TicketsAndPassesViewDelegateManager delegateManager;

  private LinkManager linkManager;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Built in onCreate rather than onCreateView so the same instances survive a view being torn
    // down and rebuilt while the fragment lives.
    entitlements = new ArrayList<>();
    calendarData = new CalendarData();

    Bundle ticketsAndPassesConfigurationBundle = getArguments();

    // Unchecked cast of the serializable map; a missing key gives null here.
    calendarConfig = (Map<Entitlement.Type, CalendarType>) ticketsAndPassesConfigurationBundle.getSerializable(
        "calendarConfig");
    policyConfig = (Map<Entitlement.Type, PolicyType>) ticketsAndPassesConfigurationBundle.getSerializable(
        "policyConfig");
    isDeleteAvailable = ticketsAndPassesConfigurationBundle.getBoolean("isDeleteAvailable");
    isTicketCountAvailable = ticketsAndPassesConfigurationBundle.getBoolean(
        "isTicketCountAvailable");
    isTicketTransferAvailable = ticketsAndPassesConfigurationBundle.getBoolean(
        "isTicketTransferAvailable");
    isPassReminderAvailable = ticketsAndPassesConfigurationBundle.getBoolean(
        "isPassReminderAvailable");
    isAPRenewalAvailable = ticketsAndPassesConfigurationBundle.getBoolean(
        "isAPRenewalAvailable");
    isFastPassEnabled = ticketsAndPassesConfigurationBundle.getBoolean("isFastPassAvailable", false);
    isAPUpgradeAvailable = ticketsAndPassesConfigurationBundle.getBoolean(
        "isAPUpgradeAvailable");
  }

  @Override
  public void onResume() {
    super.onResume();
    // Requires the host to be TicketsAndPassesViewActivity. Because a fetch runs on every resume,
    // returning to this screen always reloads the data.
    lastLinkedEntitlementId = ((TicketsAndPassesViewActivity) getActivity()).lastLinkedEntitlementId;
    fetchTicketsAndPasses();
  }

  @Override
  public final String getAnalyticsPageName() {
    return "ignore";
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Configuration and LinkManager come from the host activity, so the view can only be built
    // under TicketsAndPassesViewActivity.
    ticketsAndPassesConfiguration = ((TicketsAndPassesViewActivity) getActivity()).getTicketsAndPassesConfiguration();
    linkManager = ((TicketsAndPassesViewActivity) getActivity()).getLinkManager();

    List<TicketsAndPassesViewDelegate> delegates = new ArrayList<>();

    rootView = inflater.inflate(R.layout.fragment_tickets_and_passes_view, container, false);
    passportInfoExpListView = (ExpandableListView) rootView.findViewById(R.id.expandable_passport_info);

    // Removes the per-child indicator and the dividers between rows.
    passportInfoExpListView.setChildIndicator(null);
    passportInfoExpListView.setDivider(null);

    expandableItemsTitle = new ArrayList<>();
    expandableItemsContent = new ArrayList<>();

    // Titles and contents are added in the same order, so the first title matches the first
    // content, and so on.
    expandableItemsTitle.add(getString(R.string.tickets_and_passes_info_title_forget));
    expandableItemsTitle.add(getString(R.string.tickets_and_passes_info_title_renew));
    expandableItemsTitle.add(getString(R.string.tickets_and_passes_info_title_legal));

    expandableItemsContent.add(getString(R.string.tickets_and_passes_info_content_forget));
    expandableItemsContent.add(getString(R.string.tickets_and_passes_info_content_renew));
    expandableItemsContent.add(getString(R.string.tickets_and_passes_info_content_legal));

    passportInfoListAdapter = new PassportInfoAdapter(getActivity(), expandableItemsTitle, expandableItemsContent);

    // Inflated with the list as parent only for layout parameters; it is attached later through
    // addHeaderView.
    headerView = (ViewGroup) inflater.inflate(R.layout.include_tickets_and_passes_header_view, passportInfoExpListView,
        false);

    entitlementViewPager = (EntitlementViewPager) headerView.findViewById(R.id.view_pager);
    DisneyThemePark themePark = ticketsAndPassesConfiguration.getThemePark();
    // Barcodes are rendered as PDF417 images through a Picasso request handler
    EntitlementViewPager.BarcodeRequestHandler barcodeRequestHandler =
        new EntitlementViewPager.BarcodeRequestHandler(new PDF417Writer());
    picasso = new Picasso.Builder(entitlementViewPager.getContext())
        .addRequestHandler(barcodeRequestHandler).build();
    // The adapter receives the shared entitlements instance together with the fragment's time and
    // the Picasso built above.
    entitlementViewPager.adapter = new EntitlementViewPager.EntitlementViewPagerAdapter(entitlements,
        entitlementViewPager.time, picasso, themePark, isFastPassEnabled);
    // headerColorsArray is static on EntitlementViewPager, so this choice applies to every pager.
    // SHDR uses the ticket-order color set and every other park uses the default set.
    switch (themePark) {
      case SHDR:
        EntitlementViewPager.headerColorsArray = entitlementViewPager.getResources()
            .getStringArray(R.array.ticket_colors_for_ticket_orders);
        break;
      default:
        EntitlementViewPager.headerColorsArray = entitlementViewPager.getResources()
            .getStringArray(R.array.ticket_colors);
        break;
    }
    entitlementViewPager.setAdapter(entitlementViewPager.adapter);
    // This listener is removed again in onDestroyView.
    entitlementViewPager.addOnPageChangeListener(EntitlementViewPagerOnPageListener);

    // ticketCount stays null unless this feature is on, and displayDetailFromEntitlementsPosition
    // checks for that.
    if (isTicketCountAvailable) {
      ticketCount = (TextView) headerView.findViewById(R.id.tickets_and_passes_ticket_count);
      ticketCount.setVisibility(View.VISIBLE);
    }

    // Delegates are collected in this order: reassign, delete, renewal, reminder and upgrade, with
    // calendar added after the headers. The manager is built from the full list at the end of this
    // method.
    if (isTicketTransferAvailable) {
      delegates.add(new ReassignDelegate(inflater, headerView, this, analyticsHelper));
    }

    if (isDeleteAvailable) {
      delegates.add(new DeleteDelegate(inflater, headerView, this, analyticsHelper, getUserSwid()));
    }

    if (isAPRenewalAvailable) {
      delegates.add(new APRenewalDelegate(inflater, headerView, this, analyticsHelper, entitlements,
          ticketsAndPassesConfiguration.getThemePark()));
    }

    if (isPassReminderAvailable) {
      delegates.add(new PassReminderDelegate(inflater, headerView, getUserSwid()));
    }

    if (isAPUpgradeAvailable) {
      delegates.add(
          new APUpgradeDelegate(inflater, headerView, this, analyticsHelper, ticketsAndPassesConfiguration.getThemePark()));
    }

    passportInfoTitleView =
        inflater.inflate(R.layout.include_passport_info_title_view, passportInfoExpListView, false);

    passportInfoTitle = (TextView) passportInfoTitleView.findViewById(R.id.txt_my_passport_info);

    // The policy footer is only inflated when at least one entitlement type is configured for
    // NORMAL_POLICY.
    if (policyConfig.containsValue(PolicyType.NORMAL_POLICY)) {
      footerView = (ViewGroup) inflater.inflate(R.layout.include_tickets_and_passes_footer_view, passportInfoExpListView,
          false);
      policyInfoLayout = (LinearLayout) footerView.findViewById(R.id.tickets_and_passes_policy_info_layout);
      policyTitle = (TextView) footerView.findViewById(R.id.txt_policy_title);
      policyContent = (TextView) footerView.findViewById(R.id.txt_policy_content);
      finePrint = (TextView) footerView.findViewById(R.id.txt_fine_print);
    } else {
      footerView = null;
    }

    // The loader belongs to the activity's layout, not this fragment's root view.
    loaderRelativeLayout = (RelativeLayout) getActivity().findViewById(R.id.tickets_and_passes_view_loader);

    // The pager header is added first, so the info title sits beneath it and above the expandable
    // rows.
    passportInfoExpListView.addHeaderView(headerView);
    passportInfoExpListView.addHeaderView(passportInfoTitleView);

    if (calendarConfig != null && calendarConfig.containsValue(CalendarType.MONTH_CALENDAR)) {
      delegates.add(new CalendarDelegate(inflater, headerView, time, calendarData));
    }

    if (footerView != null) {
      passportInfoExpListView.addFooterView(footerView);
    }

    passportInfoExpListView.setAdapter(passportInfoListAdapter);
    passportInfoListAdapter.onGroupExpandedListener = onGroupExpandedListener;
    // Stays invisible until a non-empty successful fetch calls showTicketsAndPassesContent;
    // hideProgress alone does not reveal it.
    passportInfoExpListView.setVisibility(View.INVISIBLE);

    ptrDisplayMessageHeader = new PtrDisplayMessageHeader(getContext());
    ptrContainer = (PtrDisneyContainer) rootView.findViewById(R.id.ptr_container);
    ptrContainer.addPtrUIHandler(ptrDisplayMessageHeader);
    ptrContainer.setEnablePtr(true);
    ptrContainer.setHeaderView(ptrDisplayMessageHeader);
    // Stops horizontal pager swipes from being taken as a pull-down.
    ptrContainer.disableWhenHorizontalMove = true;
    // A pull is allowed only when the activity's allowPullToRefresh flag is true and the content
    // is already scrolled to the top. A started pull runs the same fetch as onResume.
    ptrContainer.setPtrHandler(new PtrHandler() {
      @Override
      public boolean checkCanDoRefresh(View content) {
        return ((TicketsAndPassesViewActivity) getActivity()).allowPullToRefresh &&
            PtrDefaultHandlerImpl.checkContentCanBePulledDown(content);
      }

      @Override
      public void onRefreshBegin() {
        fetchTicketsAndPasses();
      }
    });

    // Wraps the activity's scroll-down listener; onAttach has already stored it, since attach
    // precedes view creation.
    ExpandableListViewOnScrollDownListener expandableListViewOnScrollDownListener = new
        ExpandableListViewOnScrollDownListener(listenerOnScrollDown);
    passportInfoExpListView.setOnScrollListener(expandableListViewOnScrollDownListener);
    delegateManager = new TicketsAndPassesViewDelegateManagerImpl(delegates);
    return rootView;
  }

  @Override
  public void onDestroyView() {
    // Picasso is shut down and nulled here, and onCreateView builds a fresh one, so each view gets
    // its own instance.
    entitlementViewPager.removeOnPageChangeListener(EntitlementViewPagerOnPageListener);
    if (picasso != null) {
      picasso.shutdown();
      picasso = null;
    }
    super.onDestroyView();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    try {
      // The host activity must implement both OnTicketsAndPassesViewListener and
      // OnScrollDownListener; otherwise attaching throws a ClassCastException naming the activity.
      listener = OnTicketsAndPassesViewListener.class.cast(activity);
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
    }

    try {
      listenerOnScrollDown = OnScrollDownListener.class.cast(activity);
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement OnScrollDownListener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Both callbacks are released so the fragment stops referring to the activity once detached.
    listener = null;
    listenerOnScrollDown = null;
  }

  @Subscribe
  public void onFetchTicketsAndPasses(final EntitlementsDataEvent fetchEvent) {
    // A null event fails fast with IllegalArgumentException.
    Preconditions.checkArgument(fetchEvent != null);

    String errorMessage = null;
    boolean isRetryEnabled = ENABLE_REFRESH_OPTION;

    // The loader is hidden for every outcome, including success, empty and failure.
    hideProgress();

    if (fetchEvent.isSuccess()) {

      isOfflineCopy = fetchEvent.isOfflineCopy;

      // An empty account or an empty list is handed to the host as the empty state, and the pager
      // contents are left as they were.
      if (fetchEvent.isEmptyAccount || fetchEvent.entitlements.isEmpty()) {
        dismissErrorBanner();
        listener.onTicketsAndPassesEmpty();
      } else {
        final List<Entitlement> newEntitlements = fetchEvent.entitlements;
        final CalendarData fetchCalendarData = fetchEvent.calendarData;
        if (fetchCalendarData != null) {
          // The maps are copied into the existing CalendarData so that CalendarDelegate, which
          // holds this instance, sees them. A null calendarData keeps the earlier blockouts.
          this.calendarData.blockoutDatesMap = fetchCalendarData.blockoutDatesMap;
          this.calendarData.blockoutEndDatesMap = fetchCalendarData.blockoutEndDatesMap;
        }

        showTicketsAndPassesContent();
        // Same lock as the page listener, so a settled page never reads the list while it is half
        // replaced.
        synchronized (entitlements) {
          entitlements.clear();
          entitlements.addAll(newEntitlements);
          listOfEntitlementsResponse = fetchEvent.listOfEntitlementsResponse;

          Preconditions.checkNotNull(entitlementViewPager.adapter,
              "adapter is null: call setData() before notifyDataSetChanged()");
          entitlementViewPager.adapter.notifyDataSetChanged();
          // The renewal delegate is refreshed after the list changes, because it was given this
          // list.
          delegateManager.updateDelegateByType(TicketsAndPassesViewDelegate.DelegateType.PASS_RENEWAL);

          // Ids are compared ignoring case, so "ABC" matches "abc". The field is cleared only when
          // a match is found, so a later fetch can still jump to it.
          if ((!TextUtils.isEmpty(lastLinkedEntitlementId))) {
            for (Entitlement entitlement : entitlements) {
              if (entitlement.getEntitlementId().equalsIgnoreCase(lastLinkedEntitlementId)) {
                entitlementViewPager.setCurrentItem(entitlements.indexOf(entitlement));
                lastLinkedEntitlementId = null;
                break;
              }
            }
          }

          // The current page can be stale after a refresh. For example, if the pager was on index
          // 3 and the new list has 2 items, 3 is not less than 2, so the else branch runs.
          int currentPosition = entitlementViewPager.getCurrentItem();
          if (currentPosition < entitlements.size()) {
            final Entitlement currentEntitlement = entitlements.get(currentPosition);
            displayDetailFromEntitlementsPosition(currentPosition);
            delegateManager.update(currentEntitlement);
            boolean isTodayBlockout = TicketsAndPassesDateUtils.isTodayBlockout(listOfEntitlementsResponse,
                currentEntitlement, time);

            // A pass counts as renewable only if its type is ANNUAL_PASS, it reports renewable,
            // and it is not set to skip renewal. The cast relies on ANNUAL_PASS entitlements being
            // AnnualPass objects.
            List<Entitlement> renewableEntitlements = new ArrayList<>();
            for (Entitlement entitlement : entitlements) {
              if (entitlement.getType() == Entitlement.Type.ANNUAL_PASS
                  && ((AnnualPass) entitlement).isRenewable()
                  && !((AnnualPass) entitlement).isSkipRenewal()) {
                renewableEntitlements.add(entitlement);
              }
            }

            List<Entitlement> upgradableEntitlements = new ArrayList<>();
            for (Entitlement entitlement : entitlements) {
              if (entitlement instanceof TicketEntitlement && ((TicketEntitlement) entitlement).isUpgradable) {
                upgradableEntitlements.add(entitlement);
              }
            }

            // Analytics get the whole list, the current entitlement, its blockout state, the
            // renewable and upgradable counts, and whether each feature is enabled.
            analyticsManager.feedAnalytics(analyticsHelper, entitlements, currentEntitlement, time, isTodayBlockout,
                renewableEntitlements.size(),
                upgradableEntitlements.size(),
                isAPRenewalAvailable, isAPUpgradeAvailable);
          } else {
            // Current page is out of range: go back to the first one and fetch again later
            entitlementViewPager.setCurrentItem(0);
            hasPendingFetch.set(true);
          }
        }
      }

      // For an offline copy, a pending fetch shows the offline error with retry; otherwise the
      // refreshing text shows with retry off. For online data, the banner is dismissed and the
      // pull-to-refresh spinner is ended.
      if (fetchEvent.isOfflineCopy) {
        if (hasPendingFetch.get()) {
          errorMessage = getString(R.string.tickets_and_passes_offline_content_error_text);
        } else {
          errorMessage = getString(R.string.tickets_and_passes_offline_content_refreshing_content_text);
          isRetryEnabled = DISABLE_REFRESH_OPTION;
        }
      } else {
        dismissErrorBanner();
        ptrContainer.refreshComplete();
      }
    } else {
      // Failure text depends on the park: SHDR has its own service-down string.
      if (ticketsAndPassesConfiguration.getThemePark() == DisneyThemePark.SHDR) {
        errorMessage = getString(R.string.shdr_tickets_and_passes_tickets_service_down_text);
      } else {
        errorMessage = getString(R.string.tickets_and_passes_tickets_passes_service_down_text);
      }
    }

    // A message left by the upgrade flow overrides whatever this event chose, and retry is turned
    // off.
    if (!errorMessageFromResult.isEmpty()) {
      errorMessage = errorMessageFromResult;
      isRetryEnabled = DISABLE_REFRESH_OPTION;
    }

    // No banner is shown when errorMessage is still null, which happens for online success with no
    // upgrade message.
    if (errorMessage != null) {
      showErrorBanner(errorMessage, errorFetchingTicketsAndPassesListener, isRetryEnabled);
    }

  }

  @Subscribe
  public void onNetworkReachabilityEvent(ReachabilityMonitor.NetworkReachabilityEvent networkReachabilityEvent) {
    // Every reachability change first clears any banner.
    dismissErrorBanner();

    if (!networkReachabilityEvent.reachable) {
      hideProgress();

      String errorMessage = getString(R.string.tickets_and_passes_offline_content_error_text);
      showErrorBanner(errorMessage, errorFetchingTicketsAndPassesListener, ENABLE_REFRESH_OPTION);
    } else if (hasPendingFetch.getAndSet(false)) {
      fetchTicketsAndPasses();
    }
  }

  @Subscribe
  public void onUnlinkingEvent(LinkManager.UnlinkingEvent unlingnEvent) {
    hideProgress();
    // On a successful unlink the list is fetched again. On failure the list is shown again with a
    // park-specific banner that has no retry listener.
    if (unlingnEvent.isSuccess()) {
      fetchTicketsAndPasses();
    } else {
      showTicketsAndPassesContent();
      if (ticketsAndPassesConfiguration.getThemePark() == DisneyThemePark.DLR) {
        showErrorBanner(getString(R.string.tickets_and_passes_delete_error_banner_title),
            getString(R.string.dlr_tickets_and_passes_delete_error_banner_message), null, false);
      } else {
        showErrorBanner(getString(R.string.tickets_and_passes_delete_error_banner_title),
            getString(R.string.tickets_and_passes_delete_error_banner_message), null, false);
      }

    }
  }

  @Override
  protected final void showProgress(String spinnerMessage) {
    super.showProgress(spinnerMessage);

    // Showing the loader hides the list; only showTicketsAndPassesContent makes it visible again.
    loaderRelativeLayout.setVisibility(View.VISIBLE);
    passportInfoExpListView.setVisibility(View.INVISIBLE);
  }

  @Override
  protected final void hideProgress() {
    super.hideProgress();
    loaderRelativeLayout.setVisibility(View.GONE);
  }

  /**
   * Nothing happens without a user swid. If the service is unreachable, the request is still made,
   * but hasPendingFetch is set first.
   */
  final void fetchTicketsAndPasses() {
    final String swid = getUserSwid();
    final DisneyThemePark themePark = ticketsAndPassesConfiguration.getThemePark();

    if (swid != null) {
      if (!offlineContentManager.isServiceReachable()) {
        hasPendingFetch.set(true);
      }

      showProgress(getString(R.string.tickets_and_passes_view_fragment_spinner_getting_information));
      Bundle bundle = getActivity().getIntent().getExtras();
      Object systemDate = bundle.getSerializable("X-Disney-Internal-SystemDateOverride");

      offlineContentManager.fetchTicketsAndPasses(swid, themePark);
    }

  }

  /**
   * Count text is 1-based: position 0 of 3 entitlements formats with 1 and 3.
   */
  private void displayDetailFromEntitlementsPosition(int currentPosition) {
    if (ticketCount != null && ticketCount.getVisibility() == View.VISIBLE) {
      ticketCount.setText(String.format(getContext().getString(R.string.tickets_and_passes_ticket_count_format),
          currentPosition + 1, entitlements.size()));
    }

    // Types missing from policyConfig fall to NONE and take the default branch, which hides both
    // the policy block and the info title.
    PolicyType policyType = policyConfig.get(entitlements.get(currentPosition).getType());

    if (policyType == null) {
      policyType = PolicyType.NONE;
    }

    switch (policyType) {
      case NORMAL_POLICY:
        final Entitlement entitlement = entitlements.get(currentPosition);

        // NORMAL_POLICY only updates the views when the entitlement implements Policy; otherwise
        // they keep their previous contents.
        if (entitlement instanceof Policy) {
          final Policy policy = (Policy) entitlement;
          policyTitle.setText(Strings.nullToEmpty(policy.getPolicyTitle()));
          policyContent.setText(TicketsAndPassesStringUtils.getTextforHtml(Strings.nullToEmpty(policy.getPolicyContent())));

          // Fine print is rendered as HTML with clickable links when present; otherwise a default
          // string is shown.
          if (policy.getFinePrint() != null) {
            finePrint.setText(TicketsAndPassesStringUtils.getTextforHtml(policy.getFinePrint()));
            finePrint.setMovementMethod(LinkMovementMethod.getInstance());
          } else {
            finePrint.setText(R.string.tickets_and_passes_tickets_fine_print);
          }

          policyInfoLayout.setVisibility(View.VISIBLE);
          passportInfoTitle.setVisibility(View.GONE);
          refreshAdapter(false);
        }
        break;
      // Shows the info title and its rows. policyInfoLayout can be null here when no footer was
      // inflated.
      case EXPANDABLE_LIST_POLICY:
        passportInfoTitle.setVisibility(View.VISIBLE);
        refreshAdapter(true);

        if (policyInfoLayout != null) {
          policyInfoLayout.setVisibility(View.GONE);
        }
        break;
      default:
        refreshAdapter(false);
        passportInfoTitle.setVisibility(View.GONE);

        if (policyInfoLayout != null) {
          policyInfoLayout.setVisibility(View.GONE);
        }
        break;
    }

  }


  /**
   * If no adapter is set, a new one is built and set. Otherwise the adapter's visible lists are
   * cleared and refilled from its full lists only when isDisplay is true, so false leaves zero
   * groups.
   */
  private void refreshAdapter(boolean isDisplay) {
    if (passportInfoExpListView.getAdapter() == null) {
      passportInfoListAdapter = new PassportInfoAdapter(getActivity(), expandableItemsTitle, expandableItemsContent);
      passportInfoExpListView.setAdapter(passportInfoListAdapter);
    } else {
      // This is the PassportInfoAdapter set in onCreateView, or the one built by the branch above.
      PassportInfoAdapter passportInfoAdapter = (PassportInfoAdapter) passportInfoExpListView.getExpandableListAdapter();
      passportInfoAdapter.listHeaderTitles.clear();
      passportInfoAdapter.listItemContent.clear();
      if (isDisplay) {
        passportInfoAdapter.listHeaderTitles.addAll(passportInfoAdapter.expandableItemsTitle);
        passportInfoAdapter.listItemContent.addAll(passportInfoAdapter.expandableItemsContent);
      }
      passportInfoAdapter.notifyDataSetChanged();
    }
  }

  private void showTicketsAndPassesContent() {
    passportInfoExpListView.setVisibility(View.VISIBLE);
  }

  /**
   * The spinner text depends on whether a pass or a ticket is being deleted. The outcome arrives
   * later as an UnlinkingEvent.
   */
  @Override
  public final void onDeleteConfirmationListener(Entitlement entitlement) {
    if (entitlement.getType() == Entitlement.Type.ANNUAL_PASS) {
      showProgress(getString(R.string.tickets_and_passes_delete_pass_spinner));
    } else {
      showProgress(getString(R.string.tickets_and_passes_delete_ticket_spinner));
    }

    linkManager.unlinkEntitlement(entitlement.getEntitlementId(), getUserSwid());
  }

  @Override
  public final void onPassRenewalListener() {
    listener.onTicketsAndPassesRenewAnnualPassClick();

  }

  /**
   * Both branches make the same call, so isOfflineCopy does not change the result here.
   */
  @Override
  public final void onAPUpgradeListener() {
    if (isOfflineCopy) {
      listener.onTicketsAndPassesUpgradeAnnualPassClick();
    } else {
      listener.onTicketsAndPassesUpgradeAnnualPassClick();
    }
  }

  @Override
  public final boolean isOfflineCopy() {
    return isOfflineCopy;
  }

  @Override
  public final void onTicketsAndPassesTransferClick(Entitlement entitlement) {
    listener.onTicketsAndPassesTransferClick(entitlement);
  }

  /**
   * Only the upgrade request is handled here, and result codes other than the two listed leave
   * errorMessageFromResult unchanged. The stored message is shown by the next fetch event.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == TicketsAndPassesConstants.APUPGRADES_REQUEST_CODE) {
      switch (resultCode) {
        case TicketsAndPassesConstants.ENTITLEMENT_NO_LONGER_UPGRADABLE:
          errorMessageFromResult = getString(R.string.tickets_and_passes_tickets_passes_no_longer_upgradable);
          break;
        case TicketsAndPassesConstants.ENTITLEMENT_ID_MISSING:
          errorMessageFromResult = getString(R.string.tickets_and_passes_tickets_passes_missing_entitlement_id);
          break;
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Sends analytics when the "forget" or "renew" row is expanded outside WDW. Rows are identified
   * by comparing their displayed title strings.
   */
  private final OnGroupExpandedListener onGroupExpandedListener = new OnGroupExpandedListener() {
    @Override
    public void onGroupExpanded(String title) {
      if (title.equals(getString(R.string.tickets_and_passes_info_title_forget))
          && ticketsAndPassesConfiguration.getThemePark() != DisneyThemePark.WDW) {
        analyticsHelper.trackAction("DontForgetPass_Expand",
            TicketsAndPassesConstants.ANALYTICS_CONTEXT_ENTRY_CATEGORY_TICKET_AND_PASS);
      } else if (title.equals(getString(R.string.tickets_and_passes_info_title_renew))
          && ticketsAndPassesConfiguration.getThemePark() != DisneyThemePark.WDW) {
        analyticsHelper.trackAction("RenewPassport_Expand",
            TicketsAndPassesConstants.ANALYTICS_CONTEXT_ENTRY_CATEGORY_TICKET_AND_PASS);
      }
    }
  };

  /**
   * Remembers the last scrolled position and acts only when scrolling goes idle on a page
   * different from the last settled one. For example, after a swipe ends on page 1, onPageScrolled
   * reports 1, so idle with 1 not equal to 0 updates the details, delegates and analytics.
   */
  private final ViewPager.OnPageChangeListener EntitlementViewPagerOnPageListener =
      new ViewPager.OnPageChangeListener() {
        int currentPosition = 0;
        int previousSettledPosition = 0;

        @Override
        public final void onPageScrolled(int currentPosition, float positionOffset,
                                         int positionOffsetPixels) {
          this.currentPosition = currentPosition;
        }

        @Override
        public final void onPageSelected(int position) {
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
          synchronized (entitlements) {
            if (state == ViewPager.SCROLL_STATE_IDLE && currentPosition != previousSettledPosition) {
              displayDetailFromEntitlementsPosition(currentPosition);
              delegateManager.update(entitlements.get(currentPosition));
              previousSettledPosition = currentPosition;

              Entitlement currentEntitlement = entitlements.get(currentPosition);
              entitlementViewPager.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
              boolean isTodayBlockout = TicketsAndPassesDateUtils.isTodayBlockout(listOfEntitlementsResponse,
                  currentEntitlement, time);
              Map<String, Object> contextData = TicketsAndPassesAnalyticsUtils.getAnalyticsContextData(analyticsHelper,
                  currentEntitlement, time, isTodayBlockout);
              analyticsHelper.trackAction("ViewedTicket",
                  contextData);
            }

            // if the view is being dragged we need to disable pull to refresh
            ptrContainer.setEnablePtr(state != ViewPager.SCROLL_STATE_DRAGGING);
          }
        }

      };

  private final ErrorBannerFragment.ErrorBannerListener errorFetchingTicketsAndPassesListener =
      new ErrorBannerFragment.ErrorBannerListener() {

    @Override
    public final void onErrorBannerRetry(String refreshId) {
      // Retry is passed to offlineContentManager instead of calling fetchTicketsAndPasses
      // directly.
      offlineContentManager.forceUpdatePreviousEvent();
    }

    @Override
    public final void onErrorBannerDismiss(String refreshId) {
      // Only while attached, accessibility focus is moved to the activity's header after the
      // delay. The upgrade message is then reset so later fetches choose their own banner.
      if (isAdded()) {
        TicketsAndPassesViewActivity activity = (TicketsAndPassesViewActivity) getActivity();
        View focusView = activity.snowballHeader;
        TicketsAndPassesAccessibilityUtil.sendPostDelayForFocus(getActivity(), focusView,
            ACCESSIBILITY_SCANNER_DELAY);
      }
      errorMessageFromResult = "";
    }
  };

  @Override
  public void scrollExpandableListViewToTop() {
    // Starts a smooth scroll to the top, then jumps there with setSelection.
    passportInfoExpListView.smoothScrollToPositionFromTop(0, 0);
    passportInfoExpListView.setSelection(FIRST_POSITION_TO_DISPLAY);
  }

  /**
   * Contract the host activity must implement: the empty state, the transfer, renew and upgrade
   * actions reported by this fragment.
   */
  public interface OnTicketsAndPassesViewListener {
    void onTicketsAndPassesEmpty();

    void onTicketsAndPassesTransferClick(Entitlement entitlement);

    void onTicketsAndPassesRenewAnnualPassClick();

    void onTicketsAndPassesUpgradeAnnualPassClick();
  }
}
