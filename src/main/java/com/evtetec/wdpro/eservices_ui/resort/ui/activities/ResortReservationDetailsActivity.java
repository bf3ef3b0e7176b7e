/*
 * Hosts the resort reservation details screen, swapping fragments in one container and answering
 * as an ActivityView. onCreate injects the presenter, inflates the layout, hands the presenter
 * this activity as its view and then passes it the launching intent. The ActivityView methods
 * below switch between the content container, the loader and the error view, and raise error
 * banners whose retry calls setData again. Several methods reach back through presenter.view, so
 * that field must stay set while the activity is alive. A local broadcast finishes the activity,
 * and the presenter is on the bus only between onResume and onPause.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.FrameLayout;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.eservices_ui.R;
import com.evtetec.wdpro.eservices_ui.commons.ui.fragments.listeners.ActivityLifeCycleListener;
import com.evtetec.wdpro.eservices_ui.commons.ui.fragments.listeners.DismissFragmentListener;
import com.evtetec.wdpro.eservices_ui.folio.ui.fragments.listeners.DisclaimerListener;
import com.evtetec.wdpro.eservices_ui.resort.component.ResortUIComponentProvider;
import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.ActivityPresenter;
import com.evtetec.wdpro.eservices_ui.resort.mvp.view.ActivityView;
import com.evtetec.wdpro.eservices_ui.resort.ui.fragments.ResortDetailFragment;
import com.evtetec.wdpro.eservices_ui.resort.ui.fragments.listeners.OnErrorListener;
import com.evtetec.wdpro.eservices_ui.resort.ui.fragments.listeners.OnFacilityItemClickListener;
import com.evtetec.wdpro.eservices_ui.resort.ui.fragments.listeners.OnLoaderChangeListener;
import com.evtetec.wdpro.eservices_ui.resort.ui.views.OlciWidget;
import com.evtetec.wdpro.facilityui.activities.FinderDetailsActivity;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailFragment;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.support.activities.SecondLevelActivity;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.CallDialogFragment;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.views.CTASection;
import com.evtetec.wdpro.support.views.CallToAction;
import com.evtetec.wdpro.support.widget.Loader;

import javax.inject.Inject;

public class ResortReservationDetailsActivity extends SecondLevelActivity implements DisclaimerListener, ActivityView,
        OnErrorListener, OnFacilityItemClickListener, OnLoaderChangeListener, OlciWidget.OlciWidgetListener,
        CTASection.CTAListener {

    /**
     * Extra key for the reservation id; createIntentForReservation stores only the part before the
     * first semicolon under it.
     */
    public static final String RESERVATION_PARAM = "reservation_id";
    public static final String RESERVATION_DETAIL_PARAM = "reservation_detail";

    /**
     * Filled through ResortReservationDetailsActivity_MembersInjector during the inject call in
     * onCreate, so it is null before that line runs.
     */
    @Inject
    protected ActivityPresenter presenter;

    /**
     * These three views are looked up in onCreate after inflation, and the view methods below
     * assume onCreate has already run.
     */
    private Loader loader;
    private View contentView;
    private View errorView;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it can only finish this activity
     * while it exists.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            ResortReservationDetailsActivity.this.finish();
        }
    };

    public static Intent createIntentForReservation(Context context, String reservationId) {
        Intent intent = new Intent(context, ResortReservationDetailsActivity.class);
        // Keeps only the text before the first semicolon: "A1;B2" stores "A1", while an id with no
        // semicolon is stored whole. A null id throws NullPointerException.
        intent.putExtra(RESERVATION_PARAM, reservationId.split(";")[0]);
        return intent;
    }

    public static Intent createIntentForFacility(Context context, FinderItem facilityExtra) {
        Intent intent = new Intent(context, ResortReservationDetailsActivity.class);
        // The FinderItem travels under the "facility" key rather than RESERVATION_PARAM.
        intent.putExtra("facility", facilityExtra);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((ResortUIComponentProvider) getApplication()).getResortUiComponent().inject(this);

        FrameLayout rootLayout = (FrameLayout) findViewById(android.R.id.content);
        // Inflates into the window's content frame, so the findViewById calls below can find the
        // loader, container and error views.
        View.inflate(this, R.layout.activity_reservation_detail, rootLayout);

        loader = (Loader) findViewById(R.id.reservation_detail_loader);
        contentView = findViewById(R.id.resort_fragment_container);
        errorView = findViewById(R.id.error_resort_reservation);

        // The view is assigned before setData so that any view call made during setData reaches
        // this activity. onDestroy clears it again.
        presenter.view = this;
        presenter.setData(getIntent(), savedInstanceState);

        LocalBroadcastManager.getInstance(this)
                .registerReceiver(receiver, new IntentFilter("com.evtetec.wdpro.eservices_ui.OLCI_INTENT_FILTER"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so bus events reach the presenter only while the
        // activity is resumed.
        bus.register(presenter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Lets the fragment in the container react when the activity comes back from being
        // stopped. Fragments without ActivityLifeCycleListener are skipped.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.resort_fragment_container);
        if (fragment != null && fragment instanceof ActivityLifeCycleListener) {
            ((ActivityLifeCycleListener) fragment).onActivityRestarted();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(presenter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.view = null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    public final void onCallToActionClicked(CallToAction callToAction) {
        navigator.navigateTo(callToAction.getNavigationEntry());
    }

    @Override
    public void onBackPressed() {
        // A fragment implementing OnBackPressedListener may consume the press by returning true,
        // which ends handling here. Otherwise a FinderDetailFragment also has the map fragment
        // removed, and a DismissFragmentListener gets its own onBackPressed. Every unconsumed
        // press then reaches the inherited back handling through dismissSuper.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.resort_fragment_container);
        if (fragment instanceof FinderDetailsActivity.OnBackPressedListener) {
            if (((FinderDetailsActivity.OnBackPressedListener) fragment).onBackPressed()) {
                return;
            }
            if (fragment instanceof FinderDetailFragment) {
                presenter.view.dismissMap();
            }
        }
        if (fragment instanceof DismissFragmentListener) {
            presenter.view.dismissFragment(fragment);
        }
        presenter.view.dismissSuper();
    }

    @Override
    public final void dismissMap() {
        // Removes the map fragment only if one is attached; the transaction commit runs
        // asynchronously.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.disney_map);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    @Override
    public final void dismissFragment(Fragment fragment) {
        // Precondition: the fragment implements DismissFragmentListener, as onBackPressed checks
        // before calling. Any other fragment throws ClassCastException here.
        DismissFragmentListener dismissFragmentListener = (DismissFragmentListener) fragment;
        dismissFragmentListener.onBackPressed();
    }

    @Override
    public final void dismissSuper() {
        // Calls the inherited back handling directly; calling this class's onBackPressed instead
        // would loop back into dismissSuper.
        super.onBackPressed();
    }

    @Override
    public final void showLoading() {
        // Hides the error view but leaves contentView untouched. dismissLoading only hides the
        // loader, so the container's visibility comes from the other methods.
        errorView.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);
    }

    @Override
    public final void dismissLoading() {
        loader.setVisibility(View.GONE);
    }

    @Override
    public final void showErrorScreen(boolean isFatalServiceError, boolean hasNoBackStack) {
        // Exactly one of the four branches runs. Fatal errors get a transactional banner, and
        // hasNoBackStack true adds a retry. For example, isFatalServiceError true with
        // hasNoBackStack false shows the transactional banner without retry.
        contentView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        if (isFatalServiceError && hasNoBackStack) {
            presenter.view.showFatalServiceErrorBannerWithRetry();
        }
        if (isFatalServiceError && !hasNoBackStack) {
            presenter.view.showFatalServiceErrorBannerWithoutRetry();
        }
        if (!isFatalServiceError && hasNoBackStack) {
            presenter.view.showErrorBannerWithRetry();
        }
        if (!isFatalServiceError && !hasNoBackStack) {
            presenter.view.showErrorBannerWithoutRetry();
        }
    }

    @Override
    public final void hideErrorScreen() {
        // Undoes showErrorScreen and also dismisses whatever banner is currently shown.
        contentView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        Banner.dismissCurrentBanner();
    }

    @Override
    public final void showErrorBannerWithoutRetry() {
        // The four banner methods all start from createBannersBuilder and differ only in retry,
        // hierarchy and title. The class simple name is the banner tag.
        Banner.Builder builder = createBannersBuilder();
        builder.setTitle(getString(R.string.general_service_error_banner_without_retry_title));

        Banner.showBanner(builder, getSupportFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public final void showErrorBannerWithRetry() {
        Banner.Builder builder = createBannersBuilder();
        builder.withRetry();
        builder.setTitle(getString(R.string.general_service_error_banner_with_retry_title));

        Banner.showBanner(builder, getSupportFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public final void showFatalServiceErrorBannerWithoutRetry() {
        Banner.Builder builder = createBannersBuilder();
        // The TRANSACTIONAL hierarchy is the only difference from showErrorBannerWithoutRetry.
        builder.setHierarchy(Banner.Hierarchy.TRANSACTIONAL);
        builder.setTitle(getString(R.string.general_service_error_banner_without_retry_title));

        Banner.showBanner(builder, getSupportFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public final void showFatalServiceErrorBannerWithRetry() {
        Banner.Builder builder = createBannersBuilder();
        builder.setHierarchy(Banner.Hierarchy.TRANSACTIONAL);
        // Same retry title as showErrorBannerWithRetry, plus the TRANSACTIONAL hierarchy.
        builder.withRetry();
        builder.setTitle(getString(R.string.general_service_error_banner_with_retry_title));

        Banner.showBanner(builder, getSupportFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public final void showResortDetails(ResortReservationViewModel resortReservationViewModel) {
        // Both overloads end in navigateToResortDetails; the fragment gets either a full view
        // model or only a reservation number.
        navigateToResortDetails(ResortDetailFragment.newInstance(resortReservationViewModel));
    }

    @Override
    public final void showResortDetails(String reservationNumber) {
        navigateToResortDetails(ResortDetailFragment.newInstance(reservationNumber));
    }

    private void navigateToResortDetails(ResortDetailFragment resortDetailFragment) {
        // The content is made visible before the fragment is replaced, so an earlier error screen
        // cannot hide it. noPush is set here, while navigateToDetails leaves it out and adds an
        // animation.
        contentView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        navigator.to(resortDetailFragment)
                .withContainerId(R.id.resort_fragment_container)
                .tag(ResortDetailFragment.TAG).noPush().navigate();
    }

    @Override
    public final void onOlciButtonClicked(IntentNavigationEntry navigationEntry) {
        navigator.navigateTo(navigationEntry);
    }

    @Override
    public final void showDefaultFacilityDetails(FinderItem finderItem) {
        // Same visibility reset and noPush replace as navigateToResortDetails, but it shows a
        // FinderDetailFragment for one facility.
        contentView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        navigator.to(FinderDetailFragment.newInstance(finderItem))
                .withContainerId(R.id.resort_fragment_container)
                .tag(FinderDetailFragment.TAG).noPush().navigate();
    }

    @Override
    public final void navigateToDetails(FinderItem facilityExtra, String tabTitle) {

        // The tab title is formatted into R.string.tab_title first. This navigation has no noPush
        // and uses SnowballNextFlowAnimation.
        navigator.to(FinderDetailFragment.newInstance(facilityExtra, getString(R.string.tab_title, tabTitle)))
                .withContainerId(R.id.resort_fragment_container)
                .tag(FinderDetailFragment.TAG)
                .withAnimations(new SnowballNextFlowAnimation())
                .navigate();
    }

    @Override
    public final void onPhoneNumberClicked(String phoneNumber) {
        PackageManager pm = getPackageManager();
        // The feature string matches PackageManager.FEATURE_TELEPHONY. Devices without telephony
        // get the not-supported banner instead of a call dialog.
        if (pm.hasSystemFeature("android.hardware.telephony")) {
            presenter.view.callPhoneNumberClicked(phoneNumber);
        } else {
            presenter.view.showErrorDialogForPhoneNumberFeature();
        }
    }

    @Override
    public final void callPhoneNumberClicked(String phoneNumber) {
        // The number is used both as the dialog's message and as the number to dial.
        CallDialogFragment dialogFragment = new CallDialogFragment.Builder().message(phoneNumber)
                .phoneNumber(phoneNumber).build();
        navigator.to(dialogFragment).navigate();
    }

    @Override
    public final void showErrorDialogForPhoneNumberFeature() {
        Banner.Builder builder = Banner.from(getString(R.string.common_not_supported),
                getString(R.string.no_telephony_message));
        // Cancelable, and unlike the banners from createBannersBuilder it has no retry listener.
        builder.isCancelable(true);
        ErrorBannerFragment banner = ErrorBannerFragment.getInstance(builder);
        navigator.to(banner).navigate();
    }

    @Override
    public final void onDismiss() {
        //Forward the dismiss to the current fragment
        Fragment detailFragment = getSupportFragmentManager().findFragmentById(R.id.resort_fragment_container);
        // The current fragment hears the dismiss first, and only then does the inherited onDismiss
        // run.
        if (detailFragment instanceof DismissFragmentListener) {
            ((DismissFragmentListener) detailFragment).onDismiss();
        }
        //Dismiss the feature
        super.onDismiss();
    }

    private Banner.Builder createBannersBuilder() {
        // Common base for the four error banners: a shared message, the class simple name as tag,
        // cancelable, and ERROR type.
        Banner.Builder builder = new Banner.Builder(getString(R.string.general_service_error_banner_message),
                getClass().getSimpleName(), this);

        builder.isCancelable(true).addListener(new ErrorBannerFragment.ErrorBannerListener() {
            @Override
            public final void onErrorBannerRetry(String errorBannerTag) {
                // Retry reloads from the launching intent with null saved state, the same inputs
                // as an onCreate with no saved instance state.
                presenter.setData(getIntent(), null);
            }

            @Override
            public final void onErrorBannerDismiss(String errorBannerTag) {
                // nothing to do
            }
        }).bannerType(Banner.BannerType.ERROR);

        return builder;
    }
}
