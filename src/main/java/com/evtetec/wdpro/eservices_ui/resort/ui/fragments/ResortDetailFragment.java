/*
 * Shows one resort reservation: a header image loaded with Picasso, plus a tab strip tied to a
 * pager of nested page fragments. The injected presenter holds the state that outlives the view:
 * the selected tab index, the reservation number and the loaded model. In onViewCreated the
 * fragment sets itself as the presenter's view. It then either draws that state at once or has the
 * presenter fetch details by number. Loading and error display go to the host activity, which must
 * implement both listener interfaces checked in onAttach. Bus registration lasts only from
 * onResume to onPause.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.eservices_ui.R;
import com.evtetec.wdpro.eservices_ui.commons.ui.fragments.listeners.ActivityLifeCycleListener;
import com.evtetec.wdpro.eservices_ui.resort.component.ResortUIComponentProvider;
import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.ResortPresenter;
import com.evtetec.wdpro.eservices_ui.resort.mvp.view.ResortView;
import com.evtetec.wdpro.eservices_ui.resort.ui.fragments.listeners.OnErrorListener;
import com.evtetec.wdpro.eservices_ui.resort.ui.fragments.listeners.OnLoaderChangeListener;
import com.evtetec.wdpro.eservices_ui.resort.ui.views.ResortContentPager;
import com.evtetec.wdpro.facilityui.activities.FinderDetailsActivity;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public class ResortDetailFragment extends BaseFragment implements ActivityLifeCycleListener,
		ResortView, FinderDetailsActivity.OnBackPressedListener {

	/**
	 * Key for the reservation number argument; onSaveInstanceState reuses it as the saved-state
	 * key for the number.
	 */
	public static final String RESORT_RESERVATION_NUMBER_PARAM = "resort_reservation_number_param";
	/**
	 * Key for a serialized model argument; when it is present the screen is filled without a
	 * fetch.
	 */
	public static final String RESORT_RESERVATION_MODEL_PARAM = "resort_reservation_model_param";
	public static final String TAG = ResortDetailFragment.class.getSimpleName();

	private ImageView resortImage;
	private OnErrorListener onErrorListener;
	private OnLoaderChangeListener onLoaderChangeListener;
	private TextView resortImageTextView;

	private AppBarLayout appBarLayout;
	/**
	 * Package-visible; onCreateView links tabLayout to this pager, so there is one tab per pager
	 * page.
	 */
	ResortContentPager resortContentPager;
	TabLayout tabLayout;

	/**
	 * Set in onCreate by the resort UI component; it must be injected before any presenter field
	 * is read.
	 */
	@Inject
	protected ResortPresenter presenter;

	/**
	 * Builds a fragment whose details are fetched by number in onViewCreated.
	 */
	public static ResortDetailFragment newInstance(String reservationNumber) {
		ResortDetailFragment resortDetailFragment = new ResortDetailFragment();

		Bundle args = new Bundle();
		args.putString(RESORT_RESERVATION_NUMBER_PARAM, reservationNumber);
		resortDetailFragment.setArguments(args);

		return resortDetailFragment;
	}

	/**
	 * Builds a fragment that already carries the full model, so no fetch is needed.
	 */
	public static ResortDetailFragment newInstance(
			ResortReservationViewModel resortStayItem) {

		ResortDetailFragment resortDetailFragment = new ResortDetailFragment();

		Bundle args = new Bundle();
		args.putSerializable(RESORT_RESERVATION_MODEL_PARAM, resortStayItem);
		resortDetailFragment.setArguments(args);

		return resortDetailFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((ResortUIComponentProvider) getContext().getApplicationContext())
				.getResortUiComponent().inject(this);
		if (savedInstanceState != null) {
			// getInt returns 0 when the key is absent, which selects the first tab.
			presenter.tabSelectedIndex = savedInstanceState.getInt("tab_index");
			presenter.reservationNumber = savedInstanceState.getString(RESORT_RESERVATION_NUMBER_PARAM);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Not attached here, because the fragment manager adds the returned view itself.
		View root = inflater.inflate(R.layout.fragment_resort, container,
				Boolean.FALSE);

		resortImage = (ImageView) root.findViewById(R.id.finder_detail_image);
		resortImageTextView = (TextView) root
				.findViewById(R.id.finder_detail_image_placeholder_text);
		resortContentPager = (ResortContentPager) root
				.findViewById(R.id.resort_info_view_pager);
		// The pager pages are fragments nested in this one, so they need the child manager.
		resortContentPager.setFragmentManager(getChildFragmentManager());
		appBarLayout = (AppBarLayout) root.findViewById(R.id.app_bar_layout);
		tabLayout = (TabLayout) root.findViewById(R.id.tab_layout);
		tabLayout.setupWithViewPager(resortContentPager);

		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Set first so that presenter callbacks, such as those after fetchReservationDetails, can
		// reach this view; onDestroyView clears it.
		presenter.view = this;
		Bundle arguments = getArguments();
		try {
			// On recreation, a model still held by the presenter is redrawn without a fetch.
			// Otherwise the saved number is used, falling back to the number argument.
			if (savedInstanceState != null) {
				if (presenter.resortReservationViewModel != null) {
					presenter.view.loadResortImage(presenter.resortReservationViewModel.resortImageUrl);
					presenter.view.populateScreen(presenter.resortReservationViewModel, presenter.tabSelectedIndex);
				} else {
					presenter.reservationNumber = savedInstanceState.getString(RESORT_RESERVATION_NUMBER_PARAM,
							arguments != null ? arguments.getString(RESORT_RESERVATION_NUMBER_PARAM) : null);
					presenter.tabSelectedIndex = savedInstanceState.getInt("tab_index");
					presenter.fetchReservationDetails();
				}
			} else if (presenter.resortReservationViewModel != null) {
				presenter.view.loadResortImage(presenter.resortReservationViewModel.resortImageUrl);
				presenter.view.populateScreen(presenter.resortReservationViewModel, presenter.tabSelectedIndex);
			} else if (arguments != null && arguments.getSerializable(RESORT_RESERVATION_MODEL_PARAM) != null) {
				presenter.resortReservationViewModel =
						(ResortReservationViewModel) arguments.getSerializable(RESORT_RESERVATION_MODEL_PARAM);
				presenter.view.loadResortImage(presenter.resortReservationViewModel.resortImageUrl);
				presenter.view.populateScreen(presenter.resortReservationViewModel, presenter.tabSelectedIndex);
			} else if (arguments != null && arguments.getSerializable(RESORT_RESERVATION_NUMBER_PARAM) != null) {
				presenter.reservationNumber = arguments.getString(RESORT_RESERVATION_NUMBER_PARAM);
				presenter.fetchReservationDetails();
			} else {
				// With no model and no number, a non-fatal error is shown without retry.
				presenter.view.showErrorBanner(false, false);
			}
		} catch (Exception e) {
			DLog.e(e, "Error retrieving parameters to load the screen");
			presenter.view.showErrorBanner(false, false);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		presenter.view = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The presenter gets bus events only while this fragment is resumed.
		bus.register(presenter);
	}

	@Override
	public void onPause() {
		super.onPause();
		bus.unregister(presenter);
		// The current tab is stored before pausing so that saved state and a later redraw reselect
		// it. The app bar is expanded and the tabs shown again so the map mode from showMap is not
		// kept.
		presenter.tabSelectedIndex = tabLayout.getSelectedTabPosition();
		expandAppBarLayout(Boolean.TRUE);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Both casts must succeed; either failure is rethrown as a ClassCastException.
		try {
			onErrorListener = (OnErrorListener) context;
			onLoaderChangeListener = ((OnLoaderChangeListener) context);
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString()
					+ " must implement OnErrorListener");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The tab index is always saved. The number is saved only once a model exists; otherwise
		// onViewCreated falls back to the argument.
		outState.putInt("tab_index", presenter.tabSelectedIndex);
		if (presenter.resortReservationViewModel != null) {
			outState.putString(RESORT_RESERVATION_NUMBER_PARAM,
					presenter.resortReservationViewModel.resortItem.getReservationNumber());
		}
	}

	@Override
	public void loadResortImage(String imageUrl) {

		// fit() scales the image to the ImageView bounds; on failure only the placeholder text is
		// set.
		Picasso.with(getContext()).load(imageUrl).fit()
				.into(resortImage, new Callback() {
					@Override
					public void onSuccess() {
						// do nothing
					}

					@Override
					public void onError() {
						loadResortImageWithError();
					}
				});
	}

	@Override
	public void loadResortImageWithError() {
		resortImageTextView
				.setText(com.evtetec.wdpro.facilityui.R.string.finder_no_image_available);
	}

	@Override
	public void populateScreen(ResortReservationViewModel resortReservationViewModel,
							   int tabSelectedIndex) {

		// The data goes in first so the pager's tabs exist and have text when the loop copies
		// them.
		resortContentPager.setData(resortReservationViewModel);
		appBarLayout.setVisibility(View.VISIBLE);
		resortContentPager.setVisibility(View.VISIBLE);
		// Runs before the loop, which copies each tab's text and content description into its
		// custom label.
		AccessibilityUtil.setTabsSuffix(tabLayout);

		// Replace each tab with a custom text view
		int tabCount = tabLayout.getTabCount();
		for (int i = 0; i < tabCount; i++) {
			TabLayout.Tab tab = tabLayout.getTabAt(i);
			if (tab != null) {
				TextView tabLabel = (TextView) LayoutInflater.from(getContext()).inflate(
						R.layout.resort_content_tab_item, tabLayout, false);
				tabLabel.setText(tab.getText());
				tabLabel.setContentDescription(tab.getContentDescription());

				// Tab 0 starts with the selected style; a different saved tab is restyled later
				// through the selection listener.
				int tabStyle = (i == 0 ? R.style.ResortContent_Tabs_Selected : R.style.ResortContent_Tabs);
				tabLabel.setTextAppearance(getContext(), tabStyle);
				// Hidden from accessibility until the first layout pass is done
				tabLabel.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				tab.setCustomView(tabLabel);
			}
		}

		final ViewTreeObserver observer = tabLayout.getViewTreeObserver();
		// One-shot: it removes itself on the first layout pass, makes every label accessible
		// again, then tells the current page, if it is a TabFragment, that it is selected.
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				tabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				int tabCount = tabLayout.getTabCount();
				for (int i = 0; i < tabCount; i++) {
					tabLayout.getTabAt(i).getCustomView().setImportantForAccessibility(
							View.IMPORTANT_FOR_ACCESSIBILITY_YES);
				}

				Fragment fragment = resortContentPager.getCurrentFragment();
				if (fragment instanceof TabFragment) {
					((TabFragment) fragment).onTabSelected();
				}
			}
		});

		// The selected tab's container is made non-clickable so tapping it does nothing, and
		// deselected tabs become clickable again.
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				TextView tabLabel = (TextView) tab.getCustomView();
				if (tabLabel != null) {
					tabLabel.setText(tab.getText());
					tabLabel.setTextAppearance(getContext(), R.style.ResortContent_Tabs_Selected);
					setParentClickable(tabLabel, false);
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				TextView tabLabel = (TextView) tab.getCustomView();
				if (tabLabel != null) {
					tabLabel.setText(tab.getText());
					tabLabel.setTextAppearance(getContext(), R.style.ResortContent_Tabs);
					setParentClickable(tabLabel, true);
				}
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				// do nothing
			}
		});

		// select() fires the listener above. For index 2, tab 2 gets the selected style and
		// becomes non-clickable, while tab 0 goes back to the plain style.
		if (tabSelectedIndex != 0) {
			TabLayout.Tab tab = tabLayout.getTabAt(tabSelectedIndex);
			if (tab != null) {
				tab.select();
			}
		}

		// Covers index 0, where no selection event fires, so the initially selected tab's
		// container is made non-clickable here.
		TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
		if (tab != null) {
			setParentClickable(tab.getCustomView(), false);
		}
	}

	/**
	 * Set the parent's click state
	 * 
	 * @param view
	 *            child view
	 * @param clickable
	 *            clickable state of the view
	 */
	static void setParentClickable(View view, boolean clickable) {
		// A null view, or a parent that is not a View, leaves everything unchanged.
		if (view != null) {
			ViewParent parent = view.getParent();
			if (parent instanceof View) {
				((View) parent).setClickable(clickable);
			}
		}
	}

	@Override
	public void showErrorBanner(boolean isFatalServiceError,
			boolean withRetry) {
		// Relies on onAttach having set the listener.
		onErrorListener.showErrorScreen(isFatalServiceError, withRetry);
	}

	@Override
	public void hideErrorBanner() {
		onErrorListener.hideErrorScreen();
	}

	@Override
	public void showLoading() {
		onLoaderChangeListener.showLoading();
	}

	@Override
	public void dismissLoading() {
		onLoaderChangeListener.dismissLoading();
	}

	@Override
	public void showMap() {
		// Collapses the app bar and hides the tabs; onBackPressed treats hidden tabs as this map
		// mode.
		expandAppBarLayout(Boolean.FALSE);
	}

	private void expandAppBarLayout(boolean expand) {
		// The change is animated in both directions.
		appBarLayout.setExpanded(expand, true);
		tabLayout.setVisibility(expand ? View.VISIBLE : View.GONE);
	}

	@Override
	public String getAnalyticsPageName() {
		return null;
	}

	/**
	 * When the tabs are hidden, restores them and forwards the back press to the current tab.
	 *
	 * @return true if the back press was handled
	 */
	@Override
	public boolean onBackPressed() {
		// Tabs are GONE only after expandAppBarLayout(false), that is, after showMap.
		boolean isDetailScreen = (tabLayout.getVisibility() == View.GONE);
		if (isDetailScreen) {
			expandAppBarLayout(Boolean.TRUE);

			Fragment fragment = resortContentPager.getCurrentFragment();
			if (fragment instanceof FinderDetailsActivity.OnBackPressedListener) {
				((FinderDetailsActivity.OnBackPressedListener) fragment).onBackPressed();
			}
		}
		// Returning false lets the host handle back normally when not in map mode.
		return isDetailScreen;
	}

	@Override
	public void onActivityRestarted() {
		Bundle arguments = getArguments();
		// A visible screen refetches, taking the number from the model argument if none is known.
		// Otherwise the cached model is dropped so the next onViewCreated does not redraw from it.
		if (presenter.view != null && presenter.view.isVisible()) {
			if (presenter.reservationNumber == null) {
				ResortReservationViewModel model = null;
				if (arguments != null) {
					model = (ResortReservationViewModel) arguments.getSerializable(RESORT_RESERVATION_MODEL_PARAM);
				}
				presenter.reservationNumber = model != null ? model.resortItem.getReservationNumber() : null;
			}
			presenter.fetchReservationDetails();
		} else {
			presenter.resortReservationViewModel = null;
		}
	}
}
