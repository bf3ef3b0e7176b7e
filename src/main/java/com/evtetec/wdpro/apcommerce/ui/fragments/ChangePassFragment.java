/*
 * Lists annual pass items in a RecyclerView and lets the user choose one, optionally applying it
 * to all selected passes. The fragment is both the adapter's listener and its checkbox listener.
 * onActivityCreated gets the data accessor, and each onResume refills the adapter with an optional
 * alert, an optional select-all row and the pass items, then tracks the state. Picking a pass
 * updates the accessor according to the last checkbox state, then tells the host activity, which
 * must implement ChangePassFragmentNavigationListener.
 */
package com.evtetec.wdpro.apcommerce.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.apcommerce.analytics.AnalyticsContextData;
import com.evtetec.wdpro.apcommerce.analytics.managers.ChangePassAnalyticsManager;
import com.evtetec.wdpro.apcommerce.ui.adapters.changepass.BaseChangePassAdapter;
import com.evtetec.wdpro.apcommerce.ui.adapters.changepass.ChangePassAdapter;
import com.evtetec.wdpro.apcommerce.ui.decorators.AnnualPassItemDecorator;
import com.evtetec.wdpro.apcommerce.ui.managers.accessors.ChangePassDataAccessor;
import com.evtetec.wdpro.apcommerce.ui.model.AnnualPassItem;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.support.widget.SnowballHeaderActionsListener;

public final class ChangePassFragment extends APCommerceBaseFragment implements
		BaseChangePassAdapter.BaseChangePassAdapterListener, ChangePassAdapter.ChangePassCheckboxListener {

	private ChangePassDataAccessor changePassDataAccessor;
	private ChangePassAnalyticsManager changePassAnalyticsManager;
	private ChangePassFragmentNavigationListener changePassFragmentNavigationListener;
	private SnowballHeaderActionsListener snowballHeaderActionsListener;

	private String visualId;
	/**
	 * Written by onCheckbox and read by onPassItemSelected; false until the checkbox reports.
	 */
	private boolean checkboxSelected;
	private ChangePassAdapter adapter;

	/**
	 * Argument key written by newInstance and read in onCreateView.
	 */
	private static String KEY_VISUAL_ID = "visualId";
	private String textAlert;
	private RecyclerView recyclerView;

	public static ChangePassFragment newInstance(String visualId) {
		ChangePassFragment fragment = new ChangePassFragment();

		Bundle args = new Bundle();
		args.putString(KEY_VISUAL_ID, visualId);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// The host context must implement the navigation listener; otherwise a new
			// ClassCastException with a message is thrown.
			changePassFragmentNavigationListener = (ChangePassFragmentNavigationListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(
					context.toString() + " must implement APRenewalLandingNavigationListener");
		}
		changePassAnalyticsManager = new ChangePassAnalyticsManager(analyticsHelper,
				"tools/ticketsandpasses/aprenew/changepass",
				this.getClass().getSimpleName(), AnalyticsContextData.LINK_CATEGORY_AP_RENEWAL);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		visualId = args.getString(KEY_VISUAL_ID);

		View view = inflater.inflate(R.layout.fragment_ap_commerce_change_pass, container, false);

		// The fragment is passed twice, once as the pass-adapter listener and once as the checkbox
		// listener.
		adapter = new ChangePassAdapter(this, this);
		recyclerView = (RecyclerView) view.findViewById(R.id.change_pass_recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setAdapter(adapter);
		// The decorator receives four margin dimension resource ids.
		recyclerView.addItemDecoration(new AnnualPassItemDecorator(getContext(),
				R.dimen.margin_large,
				R.dimen.margin_normal,
				R.dimen.margin_large,
				R.dimen.margin_large));

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume runs after onActivityCreated, so the accessor is already set. The accessor's
		// alert text only decides whether an alert shows; the text shown is always the string
		// resource.
		textAlert = changePassDataAccessor.getChangePassTextAlert();
		if (textAlert != null) {
			textAlert = getString(R.string.ap_alert_warning_change_pass);
			adapter.initTextAlert(textAlert);
		}

		// Items are reloaded on every resume and the list scrolls back to the first row.
		if (changePassDataAccessor.isCheckboxEnabled()) {
			adapter.initSelectAll(getString(R.string.ap_checkbox_all_passholders));
		}
		adapter.initAnnualPassItems(changePassDataAccessor.getAnnualPassItems());
		recyclerView.scrollToPosition(0);
		// Tracked with textAlert, which is null or the resource string.
		changePassAnalyticsManager.trackState(changePassDataAccessor, textAlert);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (getActivity() instanceof SnowballHeaderActionsListener) {
			snowballHeaderActionsListener = (SnowballHeaderActionsListener) getActivity();
			snowballHeaderActionsListener.setScreenTitle(getString(getHeaderTitle()));
		}

		// Resolved once; a data manager without this interface becomes an
		// UnsupportedOperationException.
		if (changePassDataAccessor == null) {
			try {
				changePassDataAccessor = (ChangePassDataAccessor) apCommerceDataManagerListener
						.provideAPCommerceDataManager();
			} catch (ClassCastException e) {
				DLog.e("This DataManager doesn't support this interface", e.getMessage());
				throw new UnsupportedOperationException(
						"A Fragment tried to cast a DataManager to the wrong accessor", e.getCause());
			}
		}
	}

	@Override
	public String getScreenContentDescription() {
		return getString(getHeaderTitle());
	}

	/**
	 * The resource id comes from the string provider and serves both the header title and the
	 * content description.
	 */
	private int getHeaderTitle() {
		return apCommerceStringProvider.provideChangePassHeaderTitleTextResId();
	}

	@Override
	public void onCheckbox(boolean selectedChecked) {
		// Recorded so the next pass selection knows whether to apply to all selected passes.
		changePassAnalyticsManager.trackActionCheckboxSelect(selectedChecked);
		checkboxSelected = selectedChecked;
	}

	@Override
	public void onComparePassesClicked() {
		// Only shows a fixed toast.
		Toast.makeText(this.getContext(), "Compare Item Clicked", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPassItemSelected(AnnualPassItem annualPassItem) {
		// With the checkbox checked the product goes to every selected pass, otherwise to one;
		// analytics and navigation follow in that order.
		if (checkboxSelected) {
			changePassDataAccessor.selectProductForAllSelectedPasses(annualPassItem.productInstanceId);
		} else {
			changePassDataAccessor.selectProduct(annualPassItem.productInstanceId);
		}
		changePassAnalyticsManager.trackActionPassSelected(annualPassItem);
		changePassFragmentNavigationListener.onPassSelect();
	}

	@Override
	public void onBlockoutCalendarClicked(String productInstanceId) {
		changePassAnalyticsManager.trackActionBlockoutCalendar();
		changePassFragmentNavigationListener.onBlockoutCalendar(productInstanceId);
	}

	@Override
	public void onCardFlipped(boolean currentFlipped, AnnualPassItem annualPassItem) {
		// The item's stored state becomes the opposite of currentFlipped, and that new state is
		// tracked.
		annualPassItem.flipped = !currentFlipped;
		changePassAnalyticsManager.trackActionCardFlipped(!currentFlipped);

	}

	/**
	 * Host contract; onBlockoutCalendar receives the product instance id passed to
	 * onBlockoutCalendarClicked.
	 */
	public interface ChangePassFragmentNavigationListener {

		void onPassSelect();

		void onBlockoutCalendar(String accessIdentifier);
	}
}
