/*
 * Hosts the plans landing fragment and connects the filter-panel behaviour inherited from
 * BaseFilterActivity to an injected FilterTogglePresenter. The presenter is injected in onCreate,
 * attached and registered in onResume, and unregistered and detached in onPause, so it is bound to
 * this view only while the activity is resumed. setUpNavigation shows the fragment using flags
 * read from the launching intent, or finishes the activity when there is no user data. Back
 * presses and item clicks first collapse the fragment's expanded CTAs and wait a short delay
 * before leaving. Filter apply, live-apply, clear and tracking callbacks are forwarded to the
 * presenter, which reports back through updateFilterButtonColor and updateFilterView.
 */
package com.evtetec.wdpro.my_plans_ui.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.analytics.AnalyticsModel;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.my_plans_ui.di.MyPlansUIComponentProvider;
import com.evtetec.wdpro.my_plans_ui.model.MyPlansFilterStorage;
import com.evtetec.wdpro.my_plans_ui.presentation.presenter.FilterTogglePresenter;
import com.evtetec.wdpro.my_plans_ui.presentation.view.FilterToggleView;
import com.evtetec.wdpro.my_plans_ui.ui.SnowballHeaderProvider;
import com.evtetec.wdpro.my_plans_ui.ui.fragment.MyPlansLandingFragment;
import com.evtetec.wdpro.profile_ui.utils.NavigationUtils;
import com.evtetec.wdpro.profile_ui.utils.SharedTransitionHelper;
import com.evtetec.wdpro.support.accessibility.AccessibilityListener;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;
import com.evtetec.wdpro.support.filter.BaseFilterActivity;
import com.evtetec.wdpro.support.filter.BasicFilterFragment;
import com.evtetec.wdpro.support.filter.FilterFragment;
import com.evtetec.wdpro.support.filter.FilterGroup;
import com.evtetec.wdpro.support.filter.FilterInteractionListener;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewClickListener;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.evtetec.wdpro.support.widget.SnowballHeader;
import com.google.common.collect.Lists;

import java.util.ArrayList;

import javax.inject.Inject;

public class MyPlansLandingActivity extends BaseFilterActivity implements FilterToggleView, SnowballHeaderProvider,
        MyPlansLandingFragment.MyPlansLandingNavigationListener, AccessibilityListener, FilterFragment.FilterActionsListener,
        FilterInteractionListener, RecyclerViewClickListener {

    /**
     * Intent extra key; createIntent sets it to true, and setUpNavigation reads it with default
     * true and passes it as the fragment's first argument.
     */
    private static final String ENABLE_PTR = "ENABLE_PTR";
    /**
     * Intent extra key that createIntent does not set, so setUpNavigation falls back to true
     * unless a caller added it; onResumeFragments consumes it once.
     */
    private static final String EXTRA_REFRESH_REQUIRED = "EXTRA_REFRESH_REQUIRED";
    /**
     * Milliseconds to wait after the CTA collapse animation ends before going back or navigating.
     */
    private static final int CTA_COLLAPSE_ON_CLOSE_DELAY = 200;
    /**
     * Filled during the inject call in onCreate, so no lifecycle method may touch it before that
     * call.
     */
    @Inject
    FilterTogglePresenter presenter;

    public static Intent createIntent(Context context) {
        Intent intentToMyPlansLanding = new Intent(context, MyPlansLandingActivity.class);
        intentToMyPlansLanding.putExtra(ENABLE_PTR, true);
        return intentToMyPlansLanding;
    }

    protected SnowballHeader snowballHeader;
    protected NavigationUtils navigationUtils;
    private View filterDismissLayout;
    private FloatingActionButton myPlansFAB;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SharedTransitionHelper sharedTransitionHelper = new SharedTransitionHelper(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_plans_landing);

        ((MyPlansUIComponentProvider) getApplication()).getMyPlansComponent().inject(this);

        snowballHeader = (SnowballHeader) findViewById(R.id.snowball_header);
        snowballHeader.setHeaderTitle(getString(R.string.my_plans_header));
        myPlansFAB = (FloatingActionButton) findViewById(R.id.my_plans_landing_fab);
        filterDismissLayout = findViewById(R.id.filter_dismiss_layout);
        // Built only after the header and other views are looked up, using the transition helper
        // created before super.onCreate.
        navigationUtils = new NavigationUtils(this, sharedTransitionHelper, navigator);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes the later getIntent calls in onResumeFragments and
        // setUpNavigation see the new extras.
        setIntent(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Attach precedes register, and onPause undoes them in reverse order.
        presenter.attachView(this);
        presenter.register();
    }

    /**
     * Runs before super.onResumeFragments so the fragment finds the flag in its arguments under
     * "REFRESH_ITEMS" when it resumes. The extra is removed after copying, so a later resume will
     * not apply it again; if the fragment is not yet attached, the extra stays for a later resume.
     */
    @Override
    protected void onResumeFragments() {
        MyPlansLandingFragment fragment = getMyPlansLandingFragment();
        if (fragment != null && getIntent().hasExtra(EXTRA_REFRESH_REQUIRED)) {
            boolean refreshRequired = getIntent().getBooleanExtra(EXTRA_REFRESH_REQUIRED, false);
            fragment.getArguments().putBoolean("REFRESH_ITEMS", refreshRequired);
            getIntent().removeExtra(EXTRA_REFRESH_REQUIRED);
        }
        super.onResumeFragments();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unregister();
        presenter.detachView();
    }

    @Override
    public final void setUpNavigation() {
        // Reads the presenter's authenticationManager field directly; no user data means no
        // fragment is shown.
        if (presenter.authenticationManager.getUserData() != null) {
            // Both flags default to true when the extra is absent, e.g. an intent from
            // createIntent yields (true, true).
            FragmentNavigationEntry.Builder builder = (FragmentNavigationEntry.Builder) navigator.to(MyPlansLandingFragment.newInstance(getIntent().getBooleanExtra(MyPlansLandingActivity.ENABLE_PTR, true),
                    getIntent().getBooleanExtra(MyPlansLandingActivity.EXTRA_REFRESH_REQUIRED, true))).withLoginCheck();

            // noPush is set before navigate so the flag applies to this navigation.
            builder.noPush = true;
            builder.navigate();
        } else {
            finish();
            Toast.makeText(this, "You must login first", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Created before the animation starts so the delayed runnable can use its popEnter and
        // popExit transitions.
        final SnowballNextFlowAnimation flowAnimation = new SnowballNextFlowAnimation();
        MyPlansLandingFragment fragment = getMyPlansLandingFragment();

        // With CTAs expanded, back is deferred until the collapse animation ends plus
        // CTA_COLLAPSE_ON_CLOSE_DELAY.
        if (!fragment.ctaCollapsed) {
            fragment.animateCTAs(false, false, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Wait a little after the CTA collapse animation before leaving the screen
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Rechecked after the delay because the fragment can be removed or
                            // hidden while the animation and delay run; if so, the back action is
                            // skipped.
                            if (fragment.isAdded() && fragment.isVisible()) {
                                presenter.backAction();
                                // Qualified super call, because a plain super inside the anonymous
                                // Runnable would refer to Runnable's supertype, not the activity.
                                MyPlansLandingActivity.super.onBackPressed();
                                overridePendingTransition(flowAnimation.popEnter, flowAnimation.popExit);
                            }
                        }
                    }, CTA_COLLAPSE_ON_CLOSE_DELAY);
                }
            });
        } else {
            presenter.backAction();
            super.onBackPressed();
        }
    }

    @Override
    public final void navigateToItineraryDetail(final NavigationEntry navigationEntry) {
        MyPlansLandingFragment fragment = getMyPlansLandingFragment();

        if (!fragment.ctaCollapsed) {
            fragment.animateCTAs(false, false, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            navigator.navigateTo(navigationEntry);
                        }
                    }, CTA_COLLAPSE_ON_CLOSE_DELAY);
                }
            });
        } else {
            navigator.navigateTo(navigationEntry);
        }
    }

    /**
     * Looks the fragment up by its simple class name as tag; returns null when no fragment with
     * that tag is in the manager.
     */
    @Nullable
    private MyPlansLandingFragment getMyPlansLandingFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        return (MyPlansLandingFragment) fragmentManager.findFragmentByTag(MyPlansLandingFragment.class.getSimpleName());
    }

    @Override
    public final SnowballHeader getSnowballHeader() {
        return this.snowballHeader;
    }

    @Override
    public final void setScreenTitleContentDescription(String contentDescription) {
        snowballHeader.setTitleContentDescription(contentDescription);
    }

    @Override
    public final void announceScreenName(String message) {
        AccessibilityUtil.setTitleAndAnnounceScreen(this, message);
    }

    @Override
    public final void onToggleFilterVisibility(boolean make) {
        super.onToggleFilterVisibility(make);

        if (make) {
            updateFilterButtonColor(presenter.isAnyFilterApplied());
        }
    }

    @Override
    public void updateFilterView(boolean showFilters) {
        onToggleFilterVisibility(showFilters);

        // need to re-instantiate filter fragment every time to update filters on screen
        if (filterFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(filterFragment).commit();
            // Clearing the field matters as much as the removal: it drops the reference to the old
            // instance.
            filterFragment = null;
        }
    }

    @Override
    public final View getFilterDismissContainer() {
        return filterDismissLayout;
    }

    @Override
    public final View getFilterContainer() {
        return findViewById(R.id.filter_container);
    }

    @Override
    public final View getSlideUpView() {
        return snowballHeader;
    }

    @Override
    public final View getToggleView() {
        return myPlansFAB;
    }

    @Override
    public final View getMainContainer() {
        return findViewById(R.id.main_container);
    }


    @Override
    public final FilterFragment getProvidedFilterFragment() {

        MyPlansFilterStorage filterStorage = presenter.getMyPlansFilterStorage();
        filterStorage.checkSwid(presenter.authenticationManager.getUserSwid());

        ArrayList<FilterGroup> filterGroupList = Lists.newArrayList(filterStorage.getFilterGroups());

        return BasicFilterFragment.newInstance(filterGroupList,
                presenter.getMyPlansFilterStorage().getSelectedFilterItems(presenter.authenticationManager.getUserSwid()));
    }

    @Override
    public final void onApplyFilter(Object selectedItems) {
        super.onApplyFilter(selectedItems);
        presenter.onApplyFilter(selectedItems);
        if (myPlansFAB != null) {
            myPlansFAB.show();
        }
    }

    @Override
    public final void onApplyLiveFilter(Object selectedItems) {
        presenter.onApplyLiveFilter(selectedItems);
    }

    @Override
    public final void onClearFilter() {
        super.onClearFilter();
        presenter.onClearFilter();
    }

    @Override
    public final void updateFilterButtonColor(boolean selectedItemsFilter) {
        int tintColor = selectedItemsFilter ?
                R.color.my_plans_fab_tint_color_items_filtered : R.color.my_plans_fab_tint_color;

        myPlansFAB.getBackground().setColorFilter(getResources().getColor(tintColor), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public final void trackFiltersButtonClicked() {
        presenter.onOpenFilter();
    }

    @Override
    public final void trackFiltersPanelOpened() {
        presenter.trackSTEMContent();
    }

    @Override
    public final void onItemClicked(NavigationEntry navigationEntry) {
        navigateToItineraryDetail(navigationEntry);
    }

    @Override
    public final void onAnalyticsModelFired(AnalyticsModel analyticsModel) {
        // A null model is ignored instead of being tracked.
        if (analyticsModel != null){
            analyticsHelper.trackAction(analyticsModel.getAction(), analyticsModel.getAnalyticsContext());
        }
    }
}
