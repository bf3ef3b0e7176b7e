/*
 * Shows one reservation's dine plan entitlements, the disclaimer text and a last-updated stamp,
 * acting as the DinePlansView for the presenter. newInstance stores the reservation number under
 * RESERVATION_PARAM. onCreate injects the presenter and onCreateView binds the panels.
 * onViewCreated attaches this fragment to the presenter and starts the load, and onDestroyView
 * detaches it. The presenter is registered on the bus only between onResume and onPause, so only
 * events posted in that window reach it. Failures raise a retryable error banner, and dismiss and
 * back actions are reported through the presenter's analytics helper.
 */
package com.evtetec.wdpro.eservices_ui.dine_plans.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.eservices_ui.commons.ui.fragments.listeners.ActivityLifeCycleListener;
import com.evtetec.wdpro.eservices_ui.commons.ui.fragments.listeners.DismissFragmentListener;
import com.evtetec.wdpro.eservices_ui.dine_plans.R;
import com.evtetec.wdpro.eservices_ui.dine_plans.component.ResortDinePlansComponentProvider;
import com.evtetec.wdpro.eservices_ui.dine_plans.dto.DinePlansDetails;
import com.evtetec.wdpro.eservices_ui.dine_plans.dto.IssuedEntitlementPredicate;
import com.evtetec.wdpro.eservices_ui.dine_plans.mvp.presenter.DinePlansPresenter;
import com.evtetec.wdpro.eservices_ui.dine_plans.mvp.view.DinePlansView;
import com.evtetec.wdpro.eservices_ui.dine_plans.ui.adapters.DinePlansEntitlementAdapter;
import com.evtetec.wdpro.eservices_ui.dine_plans.utils.DiningAnalyticsUtils;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.widget.LineDividerItemDecoration;
import com.evtetec.wdpro.support.widget.SnowballHeader;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Fragment showing the dine plan entitlements of a reservation.
 */
@Instrumented
public final class DinePlansDetailFragment extends BaseFragment implements ActivityLifeCycleListener,
		DismissFragmentListener, DinePlansView {

	/**
	 * Key shared with DinePlansPresenter.loadData, which reads the reservation number back from
	 * the arguments under this name.
	 */
	public static final String RESERVATION_PARAM = "RESERVATION_PARAM";

	@Inject
	protected DinePlansPresenter presenter;

	private SnowballHeader snowballHeader;
	private View loadingView;
	private TextView lastUpdated;
	private View errorView;
	private TextView dinePlansDescription;
	private RecyclerView entitlementsRecycler;
	private View emptyView;
	private LinearLayout dinePlansData;

	public static DinePlansDetailFragment newInstance(final String reservationNumber) {
		final DinePlansDetailFragment dinePlansDetailFragment = new DinePlansDetailFragment();
		final Bundle args = new Bundle();
		args.putString(RESERVATION_PARAM, reservationNumber);
		// Arguments set on a fragment are kept when the fragment is re-created, so the reservation
		// number needs no field of its own.
		dinePlansDetailFragment.setArguments(args);
		return dinePlansDetailFragment;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Injection follows super.onCreate and needs the application to implement
		// ResortDinePlansComponentProvider, or the cast throws ClassCastException. The presenter
		// field stays null until this runs.
		super.onCreate(savedInstanceState);

		((ResortDinePlansComponentProvider) getActivity().getApplication()).getResortDinePlansComponent().inject(this);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
							 final ViewGroup container,
							 final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_dine_plans_detail, container, false);
		snowballHeader = (SnowballHeader) view.findViewById(R.id.snowball_header);
		lastUpdated = (TextView) view.findViewById(R.id.dine_plans_last_updated);
		dinePlansDescription = (TextView) view.findViewById(R.id.dine_plans_description);
		loadingView = view.findViewById(R.id.dine_plans_loader);
		emptyView = view.findViewById(R.id.empty_dine_plans);
		errorView = view.findViewById(R.id.error_dine_plans);
		entitlementsRecycler = (RecyclerView) view.findViewById(R.id.dine_plans_entitlements);
		// Without a layout manager the RecyclerView lays out no rows.
		entitlementsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
		entitlementsRecycler.addItemDecoration(new LineDividerItemDecoration(getContext(), 0 , 0));
		dinePlansData = (LinearLayout) view.findViewById(R.id.dine_plans_active_data);
		return view;
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The view must be attached before loadData, because loadData does nothing without a view.
		// The presenter receives the load result once onResume registers it with the bus.
		presenter.view = this;
		presenter.loadData();

		snowballHeader.setHeaderTitle(
				getString(R.string.dine_plans_fragment_title));
		snowballHeader.setTitleContentDescription(
				getString(R.string.dine_plans_fragment_title));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Cleared so that a late result, or a banner retry after the view is gone, finds no view
		// and does nothing instead of touching destroyed widgets.
		presenter.view = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		bus.register(presenter);
	}

	@Override
	public void onPause() {
		super.onPause();
		bus.unregister(presenter);
	}


	@Override
	public String getAnalyticsPageName() {
		return "ignore";
	}

	@Override
	public void showLoadingMessage() {
		// Hides the error panel, the data panel and the stamp while loading. The empty panel's
		// visibility is not changed here.
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		lastUpdated.setVisibility(View.GONE);
		dinePlansData.setVisibility(View.GONE);
	}

	@Override
	public void hideLoadingMessage() {
		loadingView.setVisibility(View.GONE);
		// The stamp becomes visible again on every result, whether details, empty or error follow.
		lastUpdated.setVisibility(View.VISIBLE);
	}

	@Override
	public void showErrorScreen() {
		errorView.setVisibility(View.VISIBLE);
		// The banner offers retry and can be cancelled. Retry reruns presenter.loadData. Dismissal
		// moves accessibility selection and focus to the activity's pull-down button when both the
		// activity and that view exist.
		final Banner.Builder builder = new Banner.Builder(getString(R.string.resort_error_banner_message),
				getClass().getSimpleName(), getActivity());
		final Banner.Builder retryBuilder = builder.withRetry();
		retryBuilder.isCancelable = true;
		final Banner.Builder listenerBuilder = retryBuilder.addListener(new ErrorBannerFragment.ErrorBannerListener() {
					@Override
					public void onErrorBannerRetry(final String tag) {
						presenter.loadData();
					}

					@Override
					public void onErrorBannerDismiss(final String tag) {
						if (getActivity() != null) {
							final View view = getActivity().findViewById(R.id.img_pulldown_button);
							if (view != null) {
								view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
								view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
							}
						}
					}
				});
		listenerBuilder.title = getString(R.string.resort_error_banner_title);
		listenerBuilder.bannerType = Banner.BannerType.ERROR;
		// The banner is tagged with the fragment's simple class name, the same name passed as the
		// builder's second argument.
		Banner.showBanner(builder, getFragmentManager(), this.getClass().getSimpleName());
	}

	@Override
	public void showEmptyScreen() {
		emptyView.setVisibility(View.VISIBLE);
		// Showing the empty screen or the details removes any banner left over from an earlier
		// failed attempt.
		Banner.dismissCurrentBanner();
	}

	@Override
	public void showDetails(final DinePlansDetails dinePlansDetails) {
		dinePlansData.setVisibility(View.VISIBLE);
		Banner.dismissCurrentBanner();
		// Only entitlements accepted by IssuedEntitlementPredicate are listed. ImmutableList.copyOf copies
		// them, so later changes to the payload do not change the rows, and a null element throws
		// NullPointerException.
		final Iterable<DinePlansDetails.Entitlement> validEntitlements = FluentIterable.from(dinePlansDetails.entitlements).filter
				(new IssuedEntitlementPredicate(dinePlansDetails));
		final List<DinePlansDetails.Entitlement> entitlementList = ImmutableList.copyOf(validEntitlements);
		final Context context = getContext();
		final DinePlansEntitlementAdapter adapter = new DinePlansEntitlementAdapter(entitlementList, context);
		entitlementsRecycler.setAdapter(adapter);
		// The presenter checks generalInfo and its disclaimer before calling showDetails, so they
		// are not checked again here.
		dinePlansDescription.setText(dinePlansDetails.generalInfo.disclaimerText);
	}

	@Override
	public void setTimeStamp(final String lastUpdateTimeStamp) {
		lastUpdated.setText(lastUpdateTimeStamp);
	}

	@Override
	public void onActivityRestarted() {
		// After the activity restarts, the data is reloaded, so the timestamp and entitlements are
		// refreshed; onResume registers the presenter again.
		presenter.loadData();
	}

	@Override
	public void onDismiss() {
		// onDismiss and onBackPressed send the same Link.category value, ResortDetailDinePlan, and
		// differ only in the action name, Dismiss or Back. The key is put into the map returned by
		// getDefaultContext before tracking.
		final DiningAnalyticsUtils analyticsUtils = presenter.analyticsUtils;
		final Map<String, Object> defaultContext = analyticsUtils.analyticsHelper.getDefaultContext();
		defaultContext.put("Link.category", "ResortDetailDinePlan");
		analyticsUtils.analyticsHelper.trackAction("Dismiss", defaultContext);
	}

	@Override
	public void onBackPressed() {
		final DiningAnalyticsUtils analyticsUtils = presenter.analyticsUtils;
		final Map<String, Object> defaultContext = analyticsUtils.analyticsHelper.getDefaultContext();
		defaultContext.put("Link.category", "ResortDetailDinePlan");
		analyticsUtils.analyticsHelper.trackAction("Back", defaultContext);
	}
}
