/*
 * A list fragment that shows the facet categories available for the selected facility type, with a
 * sort-by radio bar above them. Tapping a row opens a FacetSelectionDialog, which shares its
 * selections with this screen through the facet manager named "HomeFacetFilterManager". When the
 * dialog closes, the row counts and the clear control are refreshed. The facility type must arrive
 * through getInstance. Later changes come through updateFacilityType, which may be called before
 * the view exists, so the sort option and property flag are stored and applied in onCreateView.
 * Back presses and bus events close the drawer, confirm the sort choice, and refresh the list
 * after a facet sync.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.Constants.SortingOption;
import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity.BackKeyListener;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.fragments.BaseListFragment;
import com.evtetec.wdpro.android.mdx.fragments.IHomeFilterFragment;
import com.evtetec.wdpro.android.mdx.fragments.IHomeFragment;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.FacetSelectionDialog;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.FacetSelectionDialog.OnDismissListener;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home.SlidingDrawerHelper.OnAboutToExpandEvent;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home.SlidingDrawerHelper.OnShouldDimissEvent;
import com.evtetec.wdpro.android.mdx.models.FacetItemManager;
import com.evtetec.wdpro.android.mdx.models.FacetItemManager.FacetItem;
import com.evtetec.wdpro.android.mdx.models.events.FilterFacetsSortTypeChangedEvent;
import com.evtetec.wdpro.android.mdx.sync.event.FacetSyncCompleteEvent;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import java.util.Collections;
import java.util.List;

public class FacetFilterFragment extends BaseListFragment<FacetItem> implements OnDismissListener, IHomeFragment, IHomeFilterFragment, BackKeyListener {

	private static final String ACTIVITY = "activity";

	private static final String HOME_FACET_DIALOG_TAG = "homefacetdialog";

	private FacetItemManager mFacetItemManager;

	private FacilityType mSelectedFacilityType;

	private TextView mClearSelectionTextView;

	private ViewGroup mFilterByHeader;

	private TextView mNoFacetsTextView;

	private FacetSelectionDialog mFacetSelectionDialogFragment;

	private RadioGroup mSortByRadioGroup;

	private FilterBar mFilterBarHelper;

	private Constants.SortingOption mSortingOption;

	private boolean isOnProperty;

	/**
	 * Puts the facility type in the arguments under ACTIVITY, because onCreate throws when that
	 * entry is missing or null.
	 */
	public static FacetFilterFragment getInstance(FacilityType activityType) {

		FacetFilterFragment facetFilterFragment = new FacetFilterFragment();
		Bundle args = new Bundle();
		args.putSerializable(ACTIVITY, activityType);
		facetFilterFragment.setArguments(args);

		return facetFilterFragment;
	}

	/**
	 * Gets the named facet manager; the dialog opened in showFacetSelectionDialog is given the
	 * same name.
	 */
	public FacetFilterFragment() {
		mFacetItemManager = FacetItemManager.getInstance(
				"HomeFacetFilterManager"
		);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Rejects instances built without arguments, so getInstance is the only valid way to
		// create this fragment.
		Preconditions.checkNotNull(this.getArguments(), "Create a new instance by calling the static getInstance method");
		final Bundle bundle = getArguments();

		if (!bundle.containsKey(ACTIVITY)) {
			throw new RuntimeException("No ACTIVITY argument found.  Use static FacetFilterFragment.getInstance().");
		}

		mSelectedFacilityType = (FacilityType) bundle.getSerializable(ACTIVITY);

		if (mSelectedFacilityType == null) {
			throw new IllegalArgumentException("No FacilityType matched from " + bundle.getString(ACTIVITY));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		mSortByRadioGroup = (RadioGroup) view.findViewById(R.id.radio_group_sort_by);
		mClearSelectionTextView = (TextView) view.findViewById(R.id.lbl_clear);
		mFilterByHeader = (ViewGroup) view.findViewById(R.id.filter_by_header);
		mNoFacetsTextView = (TextView) view.findViewById(R.id.no_facets_available_textview);

		// The bar gets the sort option and property flag that updateFacilityType may already have
		// stored before the view existed; they are its defaults otherwise.
		mFilterBarHelper = new FilterBar(mSortByRadioGroup);
		mFilterBarHelper.update(mSelectedFacilityType, mSortingOption, isOnProperty);

		mClearSelectionTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				resetSelections();
			}
		});

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Each tapped row opens the selection dialog for the facet category at that position in
		// the adapter.
		getListView().setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FacetItem selectedFacet = (FacetItem) getListView().getAdapter().getItem(position);
				showFacetSelectionDialog(selectedFacet);
			}
		});
	}

	/**
	 * The selections may have changed while this screen was paused, so the clear control is
	 * recomputed here.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// enable the clear selection control if anything is selected
		enableClearSelection(mFacetItemManager.peep(mSelectedFacilityType));
	}

    /**
     * Before the view exists, only the sort option is stored, and onCreateView applies it to the
     * bar. A changed facility type reloads the list if the adapter exists. Otherwise the new type
     * is written into the arguments, which the framework keeps if the fragment is recreated.
     */
    public void updateFacilityType(final FacilityType facilityType, final SortingOption sortingOption, boolean isOnProperty) {
        //Update Filter & Sorting Headers
        if (mFilterBarHelper == null) {
            mSortingOption = sortingOption;
        } else {
            mFilterBarHelper.update(facilityType, sortingOption, isOnProperty);
            mSortingOption = sortingOption;
        }
        this.isOnProperty = isOnProperty;

        if (mSelectedFacilityType != facilityType) {
            mSelectedFacilityType = facilityType;

            //reload list
            if (getArrayAdapter() == null) {
                getArguments().putSerializable(ACTIVITY, facilityType);
            } else {
                reload();
            }
        }
    }

	/**
	 * Refills the adapter from getList, so the header visibility and the sort order are recomputed
	 * on each reload.
	 */
	private void reload() {
		getArrayAdapter().clear();
		List<FacetItem> items = getList();
		for (FacetItem item : items) {
			getArrayAdapter().add(item);
		}
	}

	/**
	 * Shows either the filter header or the no-facets message, never both.
	 */
	private void enableFilterByHeader(boolean filtersAvailable) {
		if (filtersAvailable) {
			mFilterByHeader.setVisibility(View.VISIBLE);
			mNoFacetsTextView.setVisibility(View.GONE);
		} else {
			mFilterByHeader.setVisibility(View.GONE);
			mNoFacetsTextView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Does nothing while a dialog is visible, so repeated taps cannot stack dialogs. Any fragment
	 * still registered under the tag is removed in the same transaction before the new one is
	 * shown.
	 */
	private void showFacetSelectionDialog(FacetItem selectedCategory) {

		if (mFacetSelectionDialogFragment == null || mFacetSelectionDialogFragment != null && !mFacetSelectionDialogFragment.isVisible()) {

			FragmentTransaction ft = getFragmentManager().beginTransaction();
			Fragment prev = getFragmentManager().findFragmentByTag(HOME_FACET_DIALOG_TAG);
			if (prev != null) {
				ft.remove(prev);
			}

			mFacetSelectionDialogFragment = FacetSelectionDialog.getInstance(
					selectedCategory.getDisplayableTitle(), mSelectedFacilityType.getAlias(),
					selectedCategory.getName(), "HomeFacetFilterManager"
			);

			mFacetSelectionDialogFragment.setOnDismissListener(this);
			mFacetSelectionDialogFragment.show(ft, HOME_FACET_DIALOG_TAG);
		}
	}

	@Override
	public Renderer<FacetItem> getItemRenderer() {
		return new SelectionRenderer();
	}

	/**
	 * Reads the categories for the current facility type from the default manager instance. It
	 * toggles the header on whether the list has entries, then sorts by FacetItem's natural order.
	 */
	@Override
	public List<FacetItem> getList() {

		List<FacetItem> contents = FacetItemManager.getInstance()
				.getFacetsTypeForActivity(mSelectedFacilityType);

		enableFilterByHeader(contents != null && !contents.isEmpty());

		Collections.sort(contents);

		return contents;
	}

	@Override
    protected int getLayoutId() {
        return R.layout.home_filter_listfragment;
    }

	@Override
	public int getListItemResId() {
		return R.layout.home_facet_list_item;
	}


	@Override
	public String getAnalyticsPageName() {
	    return "ignore";
	}

	/**
	 * The dialog may have changed selections, so the row counts are redrawn and the clear control
	 * is recomputed.
	 */
	@Override
	public void onDialogDismissedListener() {
		// refresh the list.
		enableClearSelection(mFacetItemManager.peep(mSelectedFacilityType));
		getArrayAdapter().notifyDataSetChanged();
	}

	/**
	 * Acts only while this fragment is user-visible. It then asks the drawer to close, hides
	 * itself, confirms the sort option chosen in the bar and broadcasts it. Returning true
	 * consumes the back press; otherwise the activity handles it.
	 */
	@Override
	public boolean onBackPressed() {
		boolean result = false;
		if (this.getUserVisibleHint()) {
			bus.post(new OnShouldDimissEvent());
			this.setUserVisibleHint(false);
			final SortingOption option = mFilterBarHelper.confirmSelection();
			bus.post(new FilterFacetsSortTypeChangedEvent(option));
			result = true;
		}
		
		return result;
	}

	/**
	 * Clears every selection held by the shared manager, then redraws so all counts become
	 * invisible.
	 */
	private void resetSelections() {
		mFacetItemManager.clearSelections();
		enableClearSelection(false);
		getArrayAdapter().notifyDataSetChanged();
	}

	/**
	 * Returns early when the fragment is not attached, because getResources would throw and the
	 * view fields may not be set yet. When enabled, the control shows the blue minus icon; when
	 * disabled, the plain one.
	 */
	private void enableClearSelection(boolean enable) {
		if (!isAdded()) {
			return;
		}

		mClearSelectionTextView.setEnabled(enable);
		if (enable) {
			mClearSelectionTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.ic_minus_blue), null);
		} else {
			mClearSelectionTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.ic_minus), null);
		}
	}

	/**
	 * Binds a facet category row: its title, plus the number of options currently selected for
	 * that category.
	 */
	private class SelectionRenderer extends Renderer<FacetItem> {

		@Override
		public void render(Context context, View view, FacetItem t) {
			ViewHolder holder;
			// Caches the two text views in the row's tag, so recycled rows skip the lookups.
			if (view.getTag() == null) {
				holder = new ViewHolder();
				holder.typeTextView = (TextView) view.findViewById(R.id.lbl_facet_type);
				holder.countTextView = (TextView) view.findViewById(R.id.lbl_facet_count);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			holder.typeTextView.setText(t.getDisplayableTitle());

			List<FacetItem> selectedItems = mFacetItemManager.getSelectedFacetOptionFromType(t.getName());

			// INVISIBLE keeps the count's space in the row. With 3 selected options the count
			// shows "3"; with none, or a null list, it is hidden.
			if (selectedItems != null) {

				if (selectedItems.size() == 0) {
					holder.countTextView.setVisibility(View.INVISIBLE);
				} else {
					holder.countTextView.setVisibility(View.VISIBLE);
					holder.countTextView.setText(String.valueOf(selectedItems.size()));
				}
			} else {
				holder.countTextView.setVisibility(View.INVISIBLE);
			}

		}

		private class ViewHolder {
			TextView typeTextView;
			TextView countTextView;
		}

	}

	/**
	 * Closes any open dialog so it does not outlive this screen's paused state.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (mFacetSelectionDialogFragment != null) {
			mFacetSelectionDialogFragment.dismiss();
		}
	}
	
	/**
	 * This event can arrive before onCreate or onCreateView has set these fields, hence the null
	 * checks.
	 */
	@Subscribe
    public void onSlidingDrawerAboutToExpand(OnAboutToExpandEvent onAboutToExpandEvent) {
		if(mSelectedFacilityType == null || mClearSelectionTextView == null || mFacetItemManager == null){
			return;
		}
		// enable the clear selection control if anything is selected
		enableClearSelection(mFacetItemManager.peep(mSelectedFacilityType));
	} 
	
	/**
	 * Only a successful sync rebuilds the list view and redraws it; a failed sync leaves the
	 * current rows.
	 */
	@Subscribe
	public void onFacetSyncCompleteEvent(FacetSyncCompleteEvent facetSyncCompleteEvent) {
		if(facetSyncCompleteEvent.isSuccess()) {
			forceSetupListView(null);
			getArrayAdapter().notifyDataSetChanged();
		}
	}

}
