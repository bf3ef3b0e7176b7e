/*
 * Lists cuisine and table-service dining facets under a leading no-preference entry and reports
 * the chosen entry to the host activity. The facet lists come from FacetItemManager. A tap passes
 * the item's URL-friendly id, or null for the no-preference row at position 0, to
 * DiningFilterByExperienceActions.startDiningAvailabilityFlow. ExperienceAdapter draws each row
 * and adds a section header wherever the facet name changes from the previous row.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.adapters.BaseArrayAdapter;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.FacetItemManager;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

public class DiningFilterByExperienceFragment extends BaseFragment {
	public static Fragment getInstance() {
		return new DiningFilterByExperienceFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.default_listview, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setTitle(R.string.dining_filter_experience_or_cuisine);

		final ListView list = (ListView) getView().findViewById(
				android.R.id.list);

		// Cuisine options are added before table-service options, so each category's options
		// appear as one consecutive run.
		List<FacetItemManager.FacetItem> facets = Lists.newArrayList();
		facets.addAll(FacetItemManager.getInstance().getOptions(
				"dining",
				"cuisine"));
		facets.addAll(FacetItemManager.getInstance().getOptions(
				"dining",
				"tableService"));

		FacetItemManager.FacetItem noExperience = new FacetItemManager.FacetItem();
		noExperience.setDisplayableTitle(getString(R.string.dining_no_preference));

		// Placed first so that position 0 always means no preference, which the click handler
		// relies on.
		facets.add(0, noExperience);

		final ExperienceAdapter adapter = new ExperienceAdapter(facets);
		list.setAdapter(adapter);
		list.setFastScrollEnabled(false);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				String experience = null;
				// Position 0 sends null instead of a facet id.
				if (position > 0) {
					experience = adapter.getItem(position).getUrlFriendlyId();
				}
				((DiningFilterByExperienceActions) baseActivity)
						.startDiningAvailabilityFlow(experience);
			}
		});
	}

	@Override
	public String getAnalyticsPageName() {
		return "tools/dine/landing";
	}

	private class ExperienceAdapter extends BaseArrayAdapter<FacetItemManager.FacetItem> {

		/**
		 * Maps a facet name to the section title shown above the first item with that name; it is
		 * built once per adapter.
		 */
		private final Map<String, String> searchCriteria;

		ExperienceAdapter(List<FacetItemManager.FacetItem> facets) {
			super(DiningFilterByExperienceFragment.this.getActivity(), 0, facets);

			ImmutableMap.Builder<String, String> mapBuilder = new ImmutableMap.Builder<String, String>();
			mapBuilder.put(
					"tableService",
					getActivity().getString(
							R.string.dining_reservation_search_experience));
			mapBuilder.put(
					"cuisine",
					getActivity().getString(
							R.string.dining_reservation_search_cuisine));
			searchCriteria = mapBuilder.build();
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			final ViewHolder wrapper;
			// Inflates a row and caches its holder only for new views; recycled views reuse the
			// holder stored in their tag.
			if (view == null) {
				view = View.inflate(getContext(),
						R.layout.filter_by_ex_or_cuisine_item, null);
				wrapper = new ViewHolder();
				wrapper.name = (TextView) view
						.findViewById(R.id.dining_experience_name);
				wrapper.header = (TextView) view
						.findViewById(R.id.dining_experience_list_item_header);

				view.setTag(wrapper);
			} else {
				wrapper = (ViewHolder) view.getTag();
			}

			FacetItemManager.FacetItem item = getItem(position);
			wrapper.name.setText(item.getDisplayableTitle());

			// The item's name is the key into searchCriteria, and a header shows only where it
			// differs from the previous item's name. Example: a tableService item after a cuisine
			// item gets the experience title. A name matching neither key gives null header text.
			String actualSearchCriteriaKey = item.getName();
			if (position > 0) {
				String peviousTitle = getItem(position - 1).getName();
				if (!TextUtils.equals(peviousTitle, actualSearchCriteriaKey)) {
					wrapper.header.setText(searchCriteria
							.get(actualSearchCriteriaKey));
					wrapper.header.setVisibility(View.VISIBLE);
				} else {
					wrapper.header.setVisibility(View.GONE);
				}
			} else {
				// Row 0 never has a header.
				wrapper.header.setVisibility(View.GONE);
			}

			return view;
		}

		private class ViewHolder {
			TextView name;
			TextView header;
		}
	}

	/**
	 * Implemented by the host activity, which is cast from baseActivity on each tap.
	 */
	public interface DiningFilterByExperienceActions {
		void startDiningAvailabilityFlow(String experienceSlug);
	}
}
