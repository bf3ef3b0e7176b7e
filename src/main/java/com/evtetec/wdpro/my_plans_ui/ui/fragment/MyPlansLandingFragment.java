/*
 * Shows the user's plans in a vertical list with pull-to-refresh, a collapsible call-to-action
 * section and a filter toggle, and serves as the view of a filter presenter. The host activity
 * must supply the header, navigation and filter listeners, and the application injects the
 * presenter, adapter and configuration in onActivityCreated. The presenter is attached and asked
 * for items in onResume and detached in onPause. In between it calls renderLoading,
 * insertAllItems, errorRetrievingPlans and render to drive the list and banners. ctaCollapsed,
 * preventCTAAnimation and cancelledItemId carry state between those callbacks and animateCTAs.
 */
package com.evtetec.wdpro.my_plans_ui.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.navigation.NavigationExecutor;
import com.evtetec.wdpro.my_plans_ui.MyPlansConfiguration;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.my_plans_ui.adapter.MyPlansLandingAdapter;
import com.evtetec.wdpro.my_plans_ui.di.MyPlansUIComponentProvider;
import com.evtetec.wdpro.my_plans_ui.model.UIItineraryItem;
import com.evtetec.wdpro.my_plans_ui.presentation.presenter.MyPlansFilterPresenter;
import com.evtetec.wdpro.my_plans_ui.presentation.view.MyPlansFilterableView;
import com.evtetec.wdpro.my_plans_ui.ui.SnowballHeaderProvider;
import com.evtetec.wdpro.my_plans_ui.ui.decorator.EmptyOffsetDecoration;
import com.evtetec.wdpro.my_plans_ui.ui.decorator.LoaderOffsetDecoration;
import com.evtetec.wdpro.my_plans_ui.ui.view.PtrMyPlansHeader;
import com.evtetec.wdpro.my_plans_ui.util.MyPlansAnalytics;
import com.evtetec.wdpro.profile_ui.notification.presentation.model.ErrorModel;
import com.evtetec.wdpro.service.business.ItineraryType;
import com.evtetec.wdpro.support.accessibility.AccessibilityListener;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.filter.FilterInteractionListener;
import com.evtetec.wdpro.support.sticky_header.StickyHeadersItemDecoration;
import com.evtetec.wdpro.support.util.AnimUtils;
import com.evtetec.wdpro.support.views.CTASection;
import com.evtetec.wdpro.support.views.CallToAction;
import com.evtetec.wdpro.support.views.RotatingView;
import com.evtetec.wdpro.support.widget.SnowballHeader;
import com.evtetec.wdpro.support.widget.pull_to_refresh.handler.PtrDefaultHandlerImpl;
import com.evtetec.wdpro.support.widget.pull_to_refresh.handler.PtrHandler;
import com.evtetec.wdpro.support.widget.pull_to_refresh.view.PtrDisneyContainer;

import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * fragment that allows user to view their current plans
 */
public class MyPlansLandingFragment extends BaseFragment implements MyPlansFilterableView, CTASection.CTAListener {
    
    /** Interface to delegate navigation to the activity. */
    public interface MyPlansLandingNavigationListener extends NavigationExecutor {
        /** Navigate to Itinerary Detail. */
        void navigateToItineraryDetail(NavigationEntry navigationEntry);
    }

    /**
     * Argument keys written by newInstance. ENABLE_PTR is read in onCreateView, and REFRESH_ITEMS
     * is read and then overwritten in onResume.
     */
    private static final String REFRESH_ITEMS = "REFRESH_ITEMS";
    private static final String ENABLE_PTR = "ENABLE_PTR";
    // Delay in order to let a11y read the full text label.
    private static final int DELAY_MILLIS_TO_LET_A11Y_READ_COMPLETE_TEXT = 500;

    /**
     * Last result passed to the one-argument insertAllItems. The two-argument insert does not
     * replace it, so errorRetrievingPlans falls back to it and getAllItems returns it. It is null
     * until that first insert.
     */
    LinkedHashMap<String, List<UIItineraryItem>> allPlansContent;
    
    PtrDisneyContainer pullToRefreshContainer;
    View divider;
    CTASection ctaSection;
    FilterInteractionListener filterInteractionListener;
    @Inject
    protected MyPlansConfiguration myPlansConfiguration;
    @Inject
    protected MyPlansLandingAdapter myPlansAdapter;
    @Inject
    protected Time time;
    
    /**
     * True while the CTA section is hidden. animateCTAs acts only when the requested state differs
     * from this flag, and flips it once the animation set is started.
     */
    public boolean ctaCollapsed = true;
    private RotatingView ctaCollapseButton;
    /**
     * Passed to the presenter on each refresh, and set back to null whenever items are inserted.
     */
    private String cancelledItemId;
    /**
     * When true, an empty item list does not force the CTAs open. It is set by renderLoading and
     * by the two-argument insert, and cleared after every insert and at the end of
     * onActivityCreated.
     */
    private boolean preventCTAAnimation;

    private MyPlansLandingNavigationListener navigationListener;
    private SnowballHeaderProvider snowballHeaderProvider;
    private PtrMyPlansHeader headerView;
    @Inject
    protected MyPlansFilterPresenter presenter;
    
    /** Creates an instance of this fragment. */
    public static MyPlansLandingFragment newInstance(boolean enablePTR, boolean refreshItems) {
        // enablePTR decides whether pull-to-refresh is enabled. refreshItems decides whether the
        // first onResume asks the presenter for a forced load. Both are read with a default of
        // true.
        MyPlansLandingFragment myPlansLandingFragment = new MyPlansLandingFragment();
        Bundle args = new Bundle();
        args.putBoolean(ENABLE_PTR, enablePTR);
        args.putBoolean(MyPlansLandingFragment.REFRESH_ITEMS, refreshItems);
        myPlansLandingFragment.setArguments(args);
        return myPlansLandingFragment;
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each of the three interfaces is required of the host; a missing one throws
        // ClassCastException at attach time. As a result, the three listener fields are set before
        // any later lifecycle callback runs.
        if (context instanceof SnowballHeaderProvider) {
            snowballHeaderProvider = (SnowballHeaderProvider) context;
        } else {
            throw new ClassCastException("Activity must implement SnowballHeaderProvider interface");
        }

        if (context instanceof MyPlansLandingNavigationListener) {
            navigationListener = (MyPlansLandingNavigationListener) context;
        } else {
            throw new ClassCastException("Activity must implement MyPlansLandingNavigationListener interface.");
        }

        if (context instanceof FilterInteractionListener) {
            filterInteractionListener = (FilterInteractionListener) context;
        } else {
            throw new ClassCastException("Activity must implement FilterInteractionListener interface");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_plans_landing, container, false);

        // The same header object is registered as the pull-to-refresh UI handler and set as the
        // displayed header, so it follows the pull and refresh states it shows.
        headerView = new PtrMyPlansHeader(rootView.getContext());
        pullToRefreshContainer = (PtrDisneyContainer) rootView.findViewById(R.id.ptr_container);
        pullToRefreshContainer.addPtrUIHandler(headerView);
        pullToRefreshContainer.setHeaderView(headerView);
        // A pull that starts a refresh hands the current cancelled item id to the presenter. A
        // pull is allowed only when the default handler judges the content able to be pulled down.
        pullToRefreshContainer.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin() {
                presenter.refreshItems(cancelledItemId);
            }

            @Override
            public boolean checkCanDoRefresh(View content) {
                return PtrDefaultHandlerImpl.checkContentCanBePulledDown(content);
            }
        });

        // Pull-to-refresh stays enabled when the argument is absent.
        pullToRefreshContainer.setEnabled(getArguments().getBoolean(ENABLE_PTR, true));

        divider = rootView.findViewById(R.id.divider);
        ctaSection = (CTASection) rootView.findViewById(R.id.my_plans_cta_section);
        // Taps on individual CTAs come back to onCallToActionClicked.
        ctaSection.setCtaListener(this);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The application object must implement the component provider, or this cast throws.
        // Injection fills the presenter, adapter, configuration and time fields used below and by
        // every later callback that touches them.
        MyPlansUIComponentProvider componentProvider = (MyPlansUIComponentProvider)getActivity().getApplication();
        componentProvider.getMyPlansComponent().inject(this);

        // A failed cast is rethrown with a message naming the required interface. On success, the
        // screen title description and the spoken screen name are set once per activity creation.
        try {
            AccessibilityListener accessibilityListener = (AccessibilityListener) getActivity();
            accessibilityListener.setScreenTitleContentDescription(getString(R.string.my_plans_header));
            accessibilityListener.announceScreenName(getString(R.string.accessibility_my_plans_screen));
        } catch (ClassCastException e) {
            throw new ClassCastException("MyPlansActivity must implement AccessibilityListener interface");
        }

        ctaSection.setUpCTAs(myPlansConfiguration.ctaList);

        // Set up recyclerview for my plans
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView myPlansLandingRecyclerView =
                (RecyclerView) getView().findViewById(R.id.recycler_view_my_plans_landing);
        myPlansLandingRecyclerView.setLayoutManager(linearLayoutManager);
        myPlansLandingRecyclerView.setAdapter(myPlansAdapter);

        // The two offset decorations push the empty-screen and loader items down by their own top
        // dimensions, with zero dimensions on the other three sides. The sticky header decoration
        // reads its headers from the same adapter that fills the list.
        myPlansLandingRecyclerView.addItemDecoration(new EmptyOffsetDecoration(getContext(),
                R.dimen.my_plans_empty_top_offset, R.dimen.zero_dimen, R.dimen.zero_dimen, R.dimen.zero_dimen));
        myPlansLandingRecyclerView.addItemDecoration(new LoaderOffsetDecoration(getContext(),
                R.dimen.my_plans_loader_top_offset, R.dimen.zero_dimen, R.dimen.zero_dimen, R.dimen.zero_dimen));
        myPlansLandingRecyclerView.addItemDecoration(new StickyHeadersItemDecoration(myPlansAdapter));

        SnowballHeader snowballHeader = snowballHeaderProvider!=null ? snowballHeaderProvider.getSnowballHeader() : null;
        // Create the button only if the header doesn't already hold the add-a-card button
        if(snowballHeader != null && snowballHeader.getRightViewContainer()
                .findViewById(com.evtetec.wdpro.profile_ui.R.id.show_add_a_card_cta_btn)==null){
            // The toggle is created only when the header has no add-a-card button. Otherwise
            // ctaCollapseButton stays null, which animateCTAs checks before rotating it.
            ctaCollapseButton = (RotatingView) LayoutInflater.from(getActivity()).inflate(R.layout.layout_cta_expand_btn, null, false);
            ctaCollapseButton.setDefaultContentDescription(getString(R.string.accessibility_my_plans_closed_cta_button));
            ctaCollapseButton.setRotatedContentDescription(getString(R.string.accessibility_my_plans_opened_cta_button));
            // When accessibility focus lands on the toggle, the CTA section is scrolled back to
            // its starting position before the event is passed on.
            ctaCollapseButton.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void sendAccessibilityEvent(View host, int eventType) {
                    if(eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                        ctaSection.scrollToPosition();
                    }
                    super.sendAccessibilityEvent(host, eventType);
                }
            });
            ctaCollapseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tracked action reflects the state before the click, so collapsed means
                    // this click opens the section. animateCTAs(ctaCollapsed, ...) then expands
                    // when collapsed and collapses when open. Passing true for issuedByUser lets
                    // focus move to the CTAs after opening.
                    if (ctaCollapsed) {
                        presenter.analyticsManager.analyticsHelper
                                .trackAction("AddPlansOpen", MyPlansAnalytics.LINK_CATEGORY_MY_PLANS);
                    } else {
                        presenter.analyticsManager.analyticsHelper
                                .trackAction("AddPlansClose", MyPlansAnalytics.LINK_CATEGORY_MY_PLANS);
                    }
                    animateCTAs(ctaCollapsed, true, null);
                }
            });

            snowballHeader.addRightView(ctaCollapseButton);
        }

        // Cleared so the first insert after creation may open the CTAs for an empty list, unless
        // renderLoading sets the flag again before that insert.
        preventCTAAnimation = false;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The view is attached before items are requested so that presenter callbacks reach this
        // fragment. onPause undoes both steps in reverse order.
        presenter.attachView(this);
        presenter.register();
        
        // Reset the CTA section to its initial position
        ctaSection.scrollToPosition();
        
        // The first resume uses the REFRESH_ITEMS argument, which defaults to true. Writing false
        // back means every later resume asks for items without forcing a refresh.
        presenter.retrieveItemsAndUpdate(getArguments().getBoolean(MyPlansLandingFragment.REFRESH_ITEMS, true));
        getArguments().putBoolean(MyPlansLandingFragment.REFRESH_ITEMS, false);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        presenter.unregister();
        presenter.detachView();
    }
    
    @Override
    public void renderLoading() {
        // Hides the filter toggle while loading. Setting preventCTAAnimation means that if the
        // coming insert returns an empty list, it does not force the CTAs open.
        filterInteractionListener.onToggleFilterVisibility(false);
        preventCTAAnimation = true;
        // Show progress and keep the CTAs from animating while loading.
        headerView.lastUpdate = null;
        pullToRefreshContainer.showLoadingHeader();
    }
    
    @Override
    public void hideLoading() {
        // Ends the refreshing state, whether a pull or showLoadingHeader started it.
        pullToRefreshContainer.refreshComplete();
    }
    
    @Override
    public void insertAllItems(LinkedHashMap<String, List<UIItineraryItem>> items) {
        // Only this overload records the full result, so later errors and the filter presenter see
        // this set of plans.
        this.allPlansContent = items;
        doInsertItems(items, false);
    }

    @Override
    public void insertAllItems(LinkedHashMap<String, List<UIItineraryItem>> items, boolean preventCTAAnimation) {
        // The flag is ORed so that a suppression set by renderLoading survives this call. The
        // argument also goes to the adapter as its filtered flag.
        this.preventCTAAnimation = preventCTAAnimation || this.preventCTAAnimation;
        doInsertItems(items, preventCTAAnimation);
    }

    private void doInsertItems(LinkedHashMap<String, List<UIItineraryItem>> items, boolean filtered) {
        // Example: after renderLoading, an empty result leaves the CTAs unchanged. An empty result
        // with the flag false opens them without moving accessibility focus.
        if (items.isEmpty() && !preventCTAAnimation) {
            // If nothing was returned, force the CTAs to be shown
            animateCTAs(true, false /* Don't focus CTAs since there are no plans */, null);
        }
        
        // One insert consumes the cancelled id. Clearing the flag afterwards lets the next insert
        // start without suppression.
        cancelledItemId = null;
        myPlansAdapter.showItineraryItems(items, filtered);
        preventCTAAnimation = false;
    }

    @Override
    public void errorRetrievingPlans() {
        // With no earlier plans, the empty screen is shown and the CTAs are opened. Otherwise the
        // last full result is shown again unfiltered, so a failed refresh keeps the previous list
        // on screen.
        if (allPlansContent == null || allPlansContent.isEmpty()) {
            myPlansAdapter.showEmptyScreen();
            animateCTAs(true, false /* Don't focus CTAs since there are no plans */, null);
        } else {
            myPlansAdapter.showItineraryItems(allPlansContent, false);
        }
    }

    @Override
    public void showFilterToggle() {
        filterInteractionListener.onToggleFilterVisibility(true);
    }

    @Override
    public void hideFilterToggle() {
        filterInteractionListener.onToggleFilterVisibility(false);
    }
    
    @Override
    public void render(ErrorModel errorModel, ErrorBannerFragment.ErrorBannerListener listener) {
        // The banner uses the error's message and a fixed tag that the listener callbacks receive.
        // Retry and cancel options are added only when the error model asks for them.
        Banner.Builder builder = Banner.from(errorModel.message, "LOADING_MY_PLANS_LANDING", getActivity());
        builder.isCancelable = true;

        Banner.Builder listenerBuilder = builder.addListener(listener);
        if (errorModel.retry) {
            listenerBuilder.withRetry();
        }
        if (errorModel.cancelable) {
            listenerBuilder.isCancelable = true;
        }

        listenerBuilder.show();
    }

    @Override
    public void onCallToActionClicked(final CallToAction callToAction) {
        final NavigationEntry navigationEntry = callToAction.getNavigationEntry();
        // CTAs without a navigation entry are ignored.
        if (navigationEntry != null) {
            navigationListener.navigateToItineraryDetail(navigationEntry);
        }
    }

    @Override
    public String getErrorTitle() {
        return getString(R.string.banner_error_title_my_plans_landing);
    }

    @Override
    public String getErrorMessage() {
        return getString(R.string.banner_error_message_my_plans_landing);
    }

    @Override
    public ErrorBannerFragment.ErrorBannerListener getErrorListener() {
        // Retry clears the header's lastUpdate and runs the same presenter refresh as a pull, with
        // the current cancelled item id. Dismiss does nothing.
        return new ErrorBannerFragment.ErrorBannerListener() {
            @Override
            public void onErrorBannerRetry(final String tag) {
                // Retrying from the error banner refreshes the plans
                headerView.lastUpdate = null;
                presenter.refreshItems(cancelledItemId);
            }

            @Override
            public void onErrorBannerDismiss(final String tag) {

            }
        };
    }

    @Override
    public String getTypeFilterTitle() {
        return getString(R.string.type_filter_group_title);
    }

    @Override
    public String getDateFilterTitle() {
        return getString(R.string.date_filter_group_title);
    }

    @Override
    public LinkedHashMap<String, List<UIItineraryItem>> getAllItems() {
        return allPlansContent;
    }

    @Override
    public String getItemName(final String itemType) {
        // Maps an itinerary type string to its filter label. Any type without its own case falls
        // to the default string.
        switch (ItineraryType.findType(itemType)) {
            case RESORT_ITINERARY_TYPE:
                return getString(R.string.resort_reservation_filter_item_name);
            case DINING_ITINERARY_TYPE:
                return getString(R.string.dining_reservation_filter_item_name);
            case FASTPASS_ITINERARY_TYPE:
                return getString(R.string.fastpass_filter_item_name);
            case PERSONAL_SCHEDULE_ITINERARY_TYPE:
                return getString(R.string.note_filter_item_name);
            case NON_BOOKABLE_ITINERARY_TYPE:
                return getString(R.string.reminder_filter_item_name);
            default:
                return getString(R.string.word_plus_white_space);
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return "List View";
    }

    /**
     * Expands only when collapsed and asked to expand, and collapses only when open and asked to
     * collapse; any other call does nothing and never attaches the listener. The toggle rotates at
     * once, and the divider and list move along with the section. A call made during a running
     * animation is judged against the already flipped ctaCollapsed.
     */
    public final void animateCTAs(final boolean expand, final boolean issuedByUser, final Animator.AnimatorListener listener) {
        if (ctaCollapsed && expand) {
            if (ctaCollapseButton != null) {
                ctaCollapseButton.makeRotation();
            }
            AnimatorSet animatorSet = AnimUtils.animateRevealDownAnimationWithOthers(ctaSection, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(final Animator animation) {
                    super.onAnimationStart(animation);
                    // The section and divider become visible as the reveal starts, and the filter
                    // toggle is hidden while the CTAs are open.
                    divider.setVisibility(View.VISIBLE);
                    ctaSection.setVisibility(View.VISIBLE);

                    filterInteractionListener.onToggleFilterVisibility(false);
                }

                @Override
                public void onAnimationEnd(final Animator animation) {
                    super.onAnimationEnd(animation);

                    // Focus moves to the CTA list only when the user opened the section, half a
                    // second after the reveal ends.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (issuedByUser && ctaSection != null) {
                                ctaSection.ctaRecyclerView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                            }
                        }
                    }, DELAY_MILLIS_TO_LET_A11Y_READ_COMPLETE_TEXT);
                }
            }, divider, pullToRefreshContainer);

            // The caller's listener is added after the internal one, in either direction.
            if (listener != null) {
                animatorSet.addListener(listener);
            }

            animatorSet.start();
            ctaCollapsed = false;
        } else if (!ctaCollapsed && !expand) {
            if (ctaCollapseButton != null) {
                ctaCollapseButton.makeReverseRotation();
            }
            AnimatorSet animatorSet = AnimUtils.animateHideUpAnimationWithOthers(ctaSection, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    // After hiding, both views are removed from layout. The filter toggle comes
                    // back only when stored plans exist. The list's translation is reset to zero
                    // so it returns to its normal position.
                    divider.setVisibility(View.GONE);
                    ctaSection.setVisibility(View.GONE);

                    boolean hasPlans = allPlansContent != null && !allPlansContent.isEmpty();
                    filterInteractionListener.onToggleFilterVisibility(hasPlans);

                    pullToRefreshContainer.setTranslationY(0f);
                    super.onAnimationEnd(animation);
                }
            }, divider, pullToRefreshContainer);

            if (listener != null) {
                animatorSet.addListener(listener);
            }

            animatorSet.start();
            ctaCollapsed = true;
        }
    }
}
