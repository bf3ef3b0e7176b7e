/*
 * Shows the facet categories for one facility type and lets the user choose facet values and a
 * sort order, then posts a filter-changed event. getInstance packs every input into the arguments
 * bundle, and onCreate reads it back and looks up the FacetItemManager for the filter tag.
 * onCreateView wires the sort radio group through FilterBar and sets up the clear, cancel and
 * apply controls. Tapping a category row opens FacetSelectionDialog with the same tag. When the
 * dialog is dismissed it calls back here to refresh the clear-selection label and the per-category
 * counts.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.fragments.BaseListFragment;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.FacetSelectionDialog;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home.FilterBar;
import com.evtetec.wdpro.android.mdx.models.FacetItemManager;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 *  A generic filter fragment for facets and sorting options
 */
public class FacetFilterFragment extends BaseListFragment<FacetItemManager.FacetItem> implements
                                                                                     FacetSelectionDialog
                                                                                             .OnDismissListener{
   
   /**
    * Bundle keys written by getInstance and read by onCreate, so each pair must stay identical.
    */
   private static final String KEY_FACILITY_TYPE = "facilityType";
   private static final String KEY_FILTER_TAG = "filterTag";
   private static final String KEY_SORTING_OPTIONS = "sortingOptions";
   private static final String KEY_SELECTED_SORTING_OPTION = "selectedSortingOption";
   private static final String KEY_EVENT_HANDLER = "eventHandler";


   /**
    * Caller-supplied event that apply fills with the current selections and posts; when it is
    * null, apply posts nothing.
    */
   private FilterBarView.FilterChangedEvent mFilterChangedEvent ;
   /**
    * Resolved in onCreate from mFilterTag; it holds the facet selections that rows count and that
    * clear and cancel reset.
    */
   private FacetItemManager mFacetItemManager;
   /**
    * Radio group that hosts the sort options; FilterBar manages its checked state.
    */
   private RadioGroup mSortByRadioGroup;

   // Manages the Filter bar view
   private FilterBar mFilterBarHelper;
   // Text View holding "Clear Selection"
   private TextView mClearSelectionTextView;
   //tag is used to get the instance of Facet Manager
   private String mFilterTag;
   //  facility type selected
   private FacilityType mSelectedFacilityType;
   // Possible Sorting Options
   private List<Constants.SortingOption> mSortingOptions;
   //Selected Sorting Option
   private Constants.SortingOption mSelectedSortingOption;

   /**
    * Used to Create a new Instance of Fragment
    */
   public static FacetFilterFragment getInstance(FilterBarView.FilterChangedEvent eventFilterChanged,
           FacilityType facilityType,
         ArrayList<Constants.SortingOption> sortingOptions,
         Constants.SortingOption selectedSortingOption,
         String filterTag){
      // Every input goes into the arguments bundle so it survives fragment recreation; the event
      // handler and sorting options are stored with putSerializable, which is why the list
      // parameter is typed as ArrayList.
      FacetFilterFragment facetFilterFragment = new FacetFilterFragment();
      Bundle bundle = new Bundle();
      bundle.putSerializable(KEY_EVENT_HANDLER, eventFilterChanged);
      bundle.putSerializable(KEY_FACILITY_TYPE, facilityType);
      bundle.putString(KEY_FILTER_TAG, filterTag);
      bundle.putSerializable(KEY_SELECTED_SORTING_OPTION, selectedSortingOption);
      bundle.putSerializable(KEY_SORTING_OPTIONS, sortingOptions);
      facetFilterFragment.setArguments(bundle);
      return  facetFilterFragment;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Fails fast when the fragment was built without arguments, that is, not through
      // getInstance.
      Preconditions.checkNotNull(getArguments(), "Create a new instance by calling the static "
                                                 + "getInstance method");
      Bundle args = getArguments();
      mFilterChangedEvent = (FilterBarView.FilterChangedEvent) args.getSerializable(KEY_EVENT_HANDLER);
      mFilterTag = args.getString(KEY_FILTER_TAG);
      mSelectedFacilityType = (FacilityType) args.getSerializable(KEY_FACILITY_TYPE);
      mSortingOptions = (ArrayList<Constants.SortingOption>) args.getSerializable(KEY_SORTING_OPTIONS);
      mSelectedSortingOption = (Constants.SortingOption) args.getSerializable(KEY_SELECTED_SORTING_OPTION);
      // Facility type and tag are both required: the type drives getList and the dialog alias, and
      // the tag selects the manager, so both are checked before the manager lookup below.
      if (mSelectedFacilityType == null){
         throw new RuntimeException("FacilityType cannot be null.");
      }

      if (mFilterTag == null){
         throw new IllegalArgumentException("Please specify a valid filter tag value.");
      }
      mFacetItemManager = FacetItemManager.getInstance(mFilterTag);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = super.onCreateView(inflater, container, savedInstanceState);
      mSortByRadioGroup = (RadioGroup) view.findViewById(R.id.radio_group_sort_by);
      mClearSelectionTextView = (TextView) view.findViewById(R.id.lbl_clear);

      // Must run after mClearSelectionTextView is assigned, because enableClearSelection
      // dereferences it; the manager's peep result sets the label's initial enabled state.
      enableClearSelection(mFacetItemManager.peep());
      mFilterBarHelper = new FilterBar(mSortByRadioGroup);
      // Fills the radio group with the passed options and preselects the current one.
      mFilterBarHelper.setSortingOptions(mSortingOptions, mSelectedSortingOption);
      mClearSelectionTextView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            resetSelections();
         }
      });

      // Cancel reverts the sort choice through FilterBar, clears every facet selection in the
      // manager and pops this fragment.
      view.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            mFilterBarHelper.cancelSelection();
            mFacetItemManager.clearSelections();
             getFragmentManager().popBackStack();
         }
      });

      // Apply copies the selected facets, the facility type and the confirmed sort option into the
      // event and posts it on the bus; it does not pop the back stack.
      view.findViewById(R.id.button_apply).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            mFilterBarHelper.confirmSelection();
            if (mFilterChangedEvent !=  null){
               mFilterChangedEvent.setFilterValues(mFacetItemManager.getSelectedFacetOption(), mSelectedFacilityType, mFilterBarHelper.confirmSelection());
               bus.post(mFilterChangedEvent);
            }
         }
      });

      return view;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      // Maps the tapped row to its adapter item and opens the value-selection dialog for that
      // category.
      getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
               FacetItemManager.FacetItem selectedFacet = (FacetItemManager.FacetItem) getListView().getAdapter().getItem(position);
               showFacetSelectionDialog(selectedFacet);
         }
      });
   }

   private void showFacetSelectionDialog(FacetItemManager.FacetItem selectedCategory) {

      // The dialog receives the same filter tag as this fragment; registering this fragment as its
      // dismiss listener routes the dismissal to onDialogDismissedListener.
      FacetSelectionDialog newFragment = FacetSelectionDialog.getInstance(selectedCategory.getDisplayableTitle(), mSelectedFacilityType.getAlias(), selectedCategory.getName(), mFilterTag);
      newFragment.setOnDismissListener(this);
      newFragment.show(getFragmentManager(), "FacetFilterFragment");
   }

   @Override
   public Renderer<FacetItemManager.FacetItem> getItemRenderer() {
         return new SelectionRenderer();
   }

   @Override
   public List<FacetItemManager.FacetItem> getList() {
      // Categories come from the untagged FacetItemManager instance, filtered by the selected
      // facility type.
      return FacetItemManager.getInstance().getFacetsTypeForActivity(mSelectedFacilityType);
   }

   /**
    * Clears the manager, disables the label, and redraws the rows so every count is hidden.
    */
   private void resetSelections(){
      mFacetItemManager.clearSelections();
      enableClearSelection(false);
      getArrayAdapter().notifyDataSetChanged();
   }

   /**
    * Toggles the label and swaps its right-hand icon: ic_minus_blue when enabled, ic_minus when
    * disabled.
    */
   private void enableClearSelection(boolean enable){
      mClearSelectionTextView.setEnabled(enable);
      if (enable){
         mClearSelectionTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,  getResources().getDrawable(R.drawable.ic_minus_blue), null);
      }else {
         mClearSelectionTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,  getResources().getDrawable(R.drawable.ic_minus), null);
      }

   }
   @Override
   public int getListItemResId() {
      return R.layout.home_facet_list_item;
   }

   @Override
   public String getAnalyticsPageName() {
      // Fixed page name for analytics.
      return "ignore";
   }

   @Override
   protected int getLayoutId() {
      return R.layout.fragment_my_plan_facet_filter;
   }

   /**
    * Enables the clear label only when the selected-option array for this facility type has at
    * least one entry, so an empty array leaves it disabled; the redraw then updates each row's
    * count.
    */
   @Override
   public void onDialogDismissedListener() {
      // this needs to be called to update the clear selection TV
      enableClearSelection(mFacetItemManager.getSelectedFacetOption(mSelectedFacilityType).length > 0);
      getArrayAdapter().notifyDataSetChanged();
   }

   /**
    * Caches a ViewHolder in the row's tag on first render. It shows the category title and the
    * number of options selected for that category name, for example 3 selected shows "3". A null
    * or empty list hides the count with INVISIBLE, which keeps the row layout stable.
    */
   private class SelectionRenderer extends Renderer<FacetItemManager.FacetItem>{

      @Override
      public void render(Context context, View view, FacetItemManager.FacetItem t) {
         if (view.getTag() == null) {
            ViewHolder holder = new ViewHolder();
            holder.typeTextView = (TextView) view.findViewById(R.id.lbl_facet_type);
            holder.countTextView = (TextView) view.findViewById(R.id.lbl_facet_count);
            view.setTag(holder);
         }

         final ViewHolder holder = (ViewHolder) view.getTag();
         holder.typeTextView.setText(t.getDisplayableTitle());

         List<FacetItemManager.FacetItem> selectedItems = mFacetItemManager.getSelectedFacetOptionFromType(t.getName());
         if (selectedItems != null) {
            if (selectedItems.size() == 0){
               holder.countTextView.setVisibility(View.INVISIBLE);
            }else{
               holder.countTextView.setVisibility(View.VISIBLE);
               holder.countTextView.setText(String.valueOf(selectedItems.size()));
            }
         }else{
            holder.countTextView.setVisibility(View.INVISIBLE);
         }
      }

      /**
       * Holds the title and count views so recycled rows skip findViewById.
       */
      private class ViewHolder {
         TextView typeTextView;
         TextView countTextView;
      }
   }
}
